/*
 * Stand-in for the Chartboost SDK's logging settings (see README, "Stand-ins").
 */
package com.chartboost.sdk.Libraries;

public class CBLogging
{
	public enum Level
	{
		ALL
	}
}
