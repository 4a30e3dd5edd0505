/*
 * Stand-in for the Chartboost SDK's errors (see README, "Stand-ins"): the impression errors that the
 * library maps.
 */
package com.chartboost.sdk.Model;

public class CBError
{
	public enum CBImpressionError
	{
		NO_AD_FOUND, INTERNET_UNAVAILABLE, INVALID_RESPONSE
	}
}
