/*
 * Starts analytics sessions with chosen SDK bit masks and compares what each SDK logs under its
 * own tag. The first test shows that events reach only the SDKs in the mask. The second shows that
 * debug mode, an empty event map and a blank tracker id each keep events from being sent.
 */
package com.common.android.analyticscenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsCenterTest
{
	private Activity		activity;

	private AnalyticsCenter	center;

	@Before
	public void startGame()
	{
		// Cleared so that a session or debug flag from another test cannot carry over.
		AnalyticsCenter.mInstance = null;
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		center = AnalyticsCenter.getInstace();
	}

	private static List<String> logged(String tag)
	{
		List<String> messages = new ArrayList<String>();
		// Timestamps change from run to run, so the digits are dropped: "timestamp:42;" becomes
		// "timestamp;".
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
			messages.add(item.msg.replaceAll("timestamp:\\d+;", "timestamp;"));
		return messages;
	}

	private static HashMap<String, String> map(String key, String value)
	{
		HashMap<String, String> map = new HashMap<String, String>();
		map.put(key, value);
		return map;
	}

	@Test
	public void eventsReachTheSdksWhoseBitsWereGiven()
	{
		center.startSession(activity, AnalyticsCenter.FLURRY | AnalyticsCenter.GOOGLE);
		center.sendEvent("level", "3");
		center.sendEvent("buy", map("item", "sword"));
		center.endSession();
		// This session uses only the ANALYTICS bit, so Flurry and Google log nothing for level 4.
		center.startSession(activity, AnalyticsCenter.ANALYTICS);
		center.sendEvent("level", "4");
		center.endSession();

		// Flurry logs its events as timed; Google builds an event hit with category Default for a
		// string value and UerEvent for a map, with the map folded into the label as key:value;.
		assertEquals(Arrays.asList("init EXAMPLEFLURRYKEY", "onStartSession", "onPageView", "logEvent MainScreen", "logEvent level timed=true",
				"logEvent buy {item=sword} timed=true", "onEndSession"), logged("FlurryAgent"));
		assertEquals(Arrays.asList("hit {&tid=UA-00000000-1, &cd=MainScreen, &t=screenview}",
				"hit {&tid=UA-00000000-1, &cd=MainScreen, &t=event, &ec=Default, &ea=level, &el=3timestamp;}",
				"hit {&tid=UA-00000000-1, &cd=MainScreen, &t=event, &ea=buy, &ec=UerEvent, &el=item:sword;timestamp;}"), logged("GoogleAnalytics"));
		assertEquals(Arrays.asList("setup 32", "doAnalytics level 4", "endSession"), logged("Analytics"));
	}

	@Test
	public void debugModeBlankTrackerAndEmptyMapSendNothing()
	{
		// Across the three sessions below, Flurry logs only init, one start and one end, so no
		// event or page view goes out.
		center.setDebugMode(true);
		center.startSession(activity, AnalyticsCenter.FLURRY | AnalyticsCenter.ANALYTICS | AnalyticsCenter.GOOGLE);
		center.sendEvent("level", "3");
		center.endSession();
		center.setDebugMode(false);

		center.startSession(activity, AnalyticsCenter.FLURRY);
		center.sendEvent("buy", new HashMap<String, String>());
		center.endSession();

		// A tracker id of a single space counts as blank: Google sends nothing and an error is
		// logged under the empty tag.
		shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).applicationInfo.metaData.putString(
				AnalyticsCenter.GOOGLEANALYTICS_TRACKERID, " ");
		center.startSession(activity, AnalyticsCenter.GOOGLE);
		center.sendEvent("level", "3");
		center.endSession();

		assertEquals(Arrays.asList("init EXAMPLEFLURRYKEY", "onStartSession", "onEndSession"), logged("FlurryAgent"));
		assertTrue(logged("Analytics").isEmpty());
		assertTrue(logged("GoogleAnalytics").isEmpty());
		assertEquals(Arrays.asList("Google Analytics.Send event failed,tracker is null."), logged(""));
	}
}
