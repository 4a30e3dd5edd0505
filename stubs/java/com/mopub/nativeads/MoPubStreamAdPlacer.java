/*
 * Stand-in for the MoPub SDK's ad placer (see README, "Stand-ins"): only named as a parameter type.
 */
package com.mopub.nativeads;

public class MoPubStreamAdPlacer
{
}
