/*
 * Stand-in for the MoPub SDK's native ad placement listener (see README, "Stand-ins").
 */
package com.mopub.nativeads;

public interface MoPubNativeAdLoadedListener
{
	void onAdLoaded(int position);

	void onAdRemoved(int position);
}
