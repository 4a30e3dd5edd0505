/*
 * Shared setup for the ad tests. Before each test it clears every ad singleton and builds a fresh
 * Activity. Listeners are dynamic proxies that append each call to heard, so a test can compare
 * one ordered list. The helpers drain the main looper, drop a manifest meta-data key and collect
 * the log messages for a tag.
 */
package com.common.android.ads;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * A game's Activity running as the example app (its manifest's meta-data), fresh ad singletons, and
 * listeners that record what they hear as "method arg...".
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AdsTestBase
{
	protected Activity			activity;

	protected final List<String>	heard	= new ArrayList<String>();

	@Before
	public void startGame()
	{
		// Cleared before the Activity is built, so each getInstance makes a new object tied to
		// this test's Activity and not an earlier one.
		BannerAds.instance = null;
		RectAds.bannerInstance = null;
		InterstitialAds.instance = null;
		RewardedAds._instance = null;
		NativeAds.instance = null;
		CrosspromoAds.instance = null;
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	protected <T> T listener(Class<T> type)
	{
		return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, (proxy, method, args) -> {
			StringBuilder call = new StringBuilder(method.getName());
			// A call with no arguments gets a null args array, so it records only its name; a
			// failure records as "onBannerFailed NO_FILL".
			for (Object arg : args == null ? new Object[0] : args)
				call.append(' ').append(arg);
			heard.add(call.toString());
			return null;
		}));
	}

	protected static void idle()
	{
		shadowOf(getMainLooper()).idle();
	}

	protected void removeMetaData(String key)
	{
		shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).applicationInfo.metaData.remove(key);
	}

	protected static List<String> logged(String tag)
	{
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
			messages.add(item.msg);
		return messages;
	}
}
