/*
 * Stand-in for the maker's own analytics SDK, a separate library reporting to its server (see README,
 * "Stand-ins"); no server is reached. Each call writes what it would report to the log under the tag
 * "Analytics".
 */
package com.common.android.analytics;

import android.content.Context;
import android.util.Log;

public class Analytics
{
	private static final String	TAG	= "Analytics";

	private static Analytics	instance;

	public static Analytics getInstance(Context context)
	{
		if (instance == null)
			instance = new Analytics();
		return instance;
	}

	public void setup(int flags)
	{
		Log.i(TAG, "setup " + flags);
	}

	public void doAnalytics(String event, String value)
	{
		Log.i(TAG, "doAnalytics " + event + " " + value);
	}

	public void endSession()
	{
		Log.i(TAG, "endSession");
	}

	/** Drops the instance; the next getInstance makes a new one. */
	public void distory()
	{
		instance = null;
	}
}
