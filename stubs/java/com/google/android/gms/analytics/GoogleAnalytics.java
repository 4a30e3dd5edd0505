/*
 * Stand-in for Google Analytics (see README, "Stand-ins"); no server is reached. Trackers' hits wait
 * in a local queue; dispatchLocalHits, or the dispatch period when it is above 0, writes each to the
 * log under the tag "GoogleAnalytics" and empties the queue.
 */
package com.google.android.gms.analytics;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GoogleAnalytics
{
	private static final String				TAG			= "GoogleAnalytics";

	private static GoogleAnalytics			instance;

	private final List<Map<String, String>>	localHits	= new ArrayList<Map<String, String>>();

	/**
	 * Starts at 0, so hits wait for dispatchLocalHits; Google Analytics defaults to 30 minutes.
	 */
	private int								dispatchPeriod;

	public static GoogleAnalytics getInstance(Context context)
	{
		if (instance == null)
			instance = new GoogleAnalytics();
		return instance;
	}

	public void setLocalDispatchPeriod(int seconds)
	{
		dispatchPeriod = seconds;
	}

	public Tracker newTracker(String trackingId)
	{
		return new Tracker(this, trackingId);
	}

	void queue(Map<String, String> hit)
	{
		localHits.add(hit);
		// One pending dispatch empties the whole queue, so only the first hit of a batch posts it.
		if (dispatchPeriod > 0 && localHits.size() == 1)
			new Handler(Looper.getMainLooper()).postDelayed(this::dispatchLocalHits, dispatchPeriod * 1000L);
	}

	public void dispatchLocalHits()
	{
		for (Map<String, String> hit : localHits)
			Log.i(TAG, "hit " + hit);
		localHits.clear();
	}
}
