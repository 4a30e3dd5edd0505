/*
 * Stand-in for the Flurry analytics SDK (see README, "Stand-ins"); no server is reached. Each call
 * writes what it would report to the log under the tag "FlurryAgent".
 */
package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class FlurryAgent
{
	private static final String	TAG	= "FlurryAgent";

	public static void init(Context context, String apiKey)
	{
		Log.i(TAG, "init " + apiKey);
	}

	public static void onStartSession(Context context)
	{
		Log.i(TAG, "onStartSession");
	}

	public static void onEndSession(Context context)
	{
		Log.i(TAG, "onEndSession");
	}

	public static void onPageView()
	{
		Log.i(TAG, "onPageView");
	}

	public static void logEvent(String eventId)
	{
		Log.i(TAG, "logEvent " + eventId);
	}

	public static void logEvent(String eventId, boolean timed)
	{
		Log.i(TAG, "logEvent " + eventId + " timed=" + timed);
	}

	public static void logEvent(String eventId, Map<String, String> parameters, boolean timed)
	{
		Log.i(TAG, "logEvent " + eventId + " " + parameters + " timed=" + timed);
	}
}
