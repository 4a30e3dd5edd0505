/*
 * Stand-in for a Google Analytics tracker (see README, "Stand-ins"): each hit it sends carries its
 * tracking id and current screen name and waits in GoogleAnalytics' local queue.
 */
package com.google.android.gms.analytics;

import java.util.LinkedHashMap;
import java.util.Map;

public class Tracker
{
	private final GoogleAnalytics	analytics;

	private final String			trackingId;

	private String					screenName;

	Tracker(GoogleAnalytics analytics, String trackingId)
	{
		this.analytics = analytics;
		this.trackingId = trackingId;
	}

	/** The stand-in sees no crashes, advertising id or activities to report, so these collect nothing. */
	public void enableExceptionReporting(boolean enabled)
	{
	}

	public void enableAdvertisingIdCollection(boolean enabled)
	{
	}

	public void enableAutoActivityTracking(boolean enabled)
	{
	}

	public void setScreenName(String screenName)
	{
		this.screenName = screenName;
	}

	public void send(Map<String, String> params)
	{
		Map<String, String> hit = new LinkedHashMap<String, String>();
		hit.put("&tid", trackingId);
		if (screenName != null)
			hit.put("&cd", screenName);
		hit.putAll(params);
		analytics.queue(hit);
	}
}
