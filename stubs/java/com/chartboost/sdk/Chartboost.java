/*
 * Stand-in for the Chartboost SDK (see README, "Stand-ins"); no ad server is reached.
 * A cache fills when the app id given to startWithAppId is present and not empty, and fails with
 * NO_AD_FOUND otherwise; each answer is posted to the main looper. showInterstitial shows the cached
 * ad (caching one first if there is none) as a plain full-screen dialog: its showing reports displayed,
 * a click on it clicked, and closing it closed and dismissed. Lifecycle calls are logged under the tag
 * "Chartboost" when the logging level is ALL.
 */
package com.chartboost.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.widget.TextView;

import com.chartboost.sdk.Libraries.CBLogging;
import com.chartboost.sdk.Model.CBError;

import java.util.HashSet;
import java.util.Set;

public class Chartboost
{
	private static final String			TAG				= "Chartboost";

	private static final Set<String>	cached			= new HashSet<String>();

	private static Activity				hostActivity;

	private static String				appId;

	private static ChartboostDelegate	delegate;

	private static CBLogging.Level		loggingLevel;

	private static boolean				autoCacheAds	= true;

	/**
	 * This stub ignores the signature, unlike the Chartboost SDK, which needs it with the app id
	 * to start.
	 */
	public static void startWithAppId(Activity activity, String appId, String appSignature)
	{
		hostActivity = activity;
		Chartboost.appId = appId;
		cached.clear();
	}

	public static void setLoggingLevel(CBLogging.Level level)
	{
		loggingLevel = level;
	}

	public static void setDelegate(ChartboostDelegate chartboostDelegate)
	{
		delegate = chartboostDelegate;
	}

	public static void setAutoCacheAds(boolean autoCache)
	{
		autoCacheAds = autoCache;
	}

	/** The stand-in's impressions are dialogs over the host Activity in any case. */
	public static void setImpressionsUseActivities(boolean useActivities)
	{
	}

	/** The stand-in has no sessions to tell apart. */
	public static void setShouldRequestInterstitialsInFirstSession(boolean shouldRequest)
	{
	}

	/** The stand-in has no "more apps" page. */
	public static void setShouldDisplayLoadingViewForMoreApps(boolean shouldDisplay)
	{
	}

	/**
	 * In this stub the lifecycle calls only log. The Chartboost SDK acts on them.
	 */
	public static void onCreate(Activity activity)
	{
		log("onCreate", activity);
	}

	public static void onStart(Activity activity)
	{
		log("onStart", activity);
	}

	public static void onResume(Activity activity)
	{
		log("onResume", activity);
	}

	public static void onPause(Activity activity)
	{
		log("onPause", activity);
	}

	public static void onStop(Activity activity)
	{
		log("onStop", activity);
	}

	public static void onDestroy(Activity activity)
	{
		log("onDestroy", activity);
	}

	public static void cacheInterstitial(String location)
	{
		cached.remove(location);
		new Handler(Looper.getMainLooper()).post(() -> fill(location));
	}

	public static boolean hasInterstitial(String location)
	{
		return cached.contains(location);
	}

	public static void showInterstitial(String location)
	{
		new Handler(Looper.getMainLooper()).post(() -> {
			if (fill(location) && delegate.shouldDisplayInterstitial(location))
				display(location);
		});
	}

	/** Caches an ad at the location unless one is there; false when none could be had. */
	private static boolean fill(String location)
	{
		if (cached.contains(location))
			return true;
		if (appId == null || appId.isEmpty())
		{
			delegate.didFailToLoadInterstitial(location, CBError.CBImpressionError.NO_AD_FOUND);
			return false;
		}
		cached.add(location);
		delegate.didCacheInterstitial(location);
		return true;
	}

	private static void display(String location)
	{
		cached.remove(location);

		TextView ad = new TextView(hostActivity);
		ad.setText("Chartboost " + location);
		ad.setGravity(Gravity.CENTER);
		ad.setTextColor(Color.WHITE);
		ad.setBackgroundColor(Color.rgb(106, 27, 154));
		ad.setOnClickListener(view -> delegate.didClickInterstitial(location));

		Dialog dialog = new Dialog(hostActivity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		dialog.setContentView(ad);
		dialog.setOnShowListener(shown -> delegate.didDisplayInterstitial(location));
		dialog.setOnDismissListener(dismissed -> {
			delegate.didCloseInterstitial(location);
			delegate.didDismissInterstitial(location);
			if (autoCacheAds)
				cacheInterstitial(location);
		});
		dialog.show();
	}

	private static void log(String event, Activity activity)
	{
		if (loggingLevel == CBLogging.Level.ALL)
			Log.i(TAG, event + " " + activity.getClass().getSimpleName());
	}
}
