/*
 * Drives ExampleActivity the way a host would under Robolectric. Ad work reaches the main looper
 * as posted tasks, so the looper is idled after setup, after show and after dismiss before
 * anything is read. The run prints the banner's placement and whether the interstitial loaded,
 * then shows the interstitial and closes it. Last, it ends the session and prints only the log
 * lines under the three analytics tags.
 */
package com.common.android.example;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.common.android.ads.InterstitialAds;
import com.common.android.analyticscenter.AnalyticsCenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * Does the host's part for the example: starts ExampleActivity under Robolectric, lets the main looper
 * run, shows and closes the interstitial, ends the analytics session and prints what the library did.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleRun
{
	@Test
	public void run()
	{
		ExampleActivity activity = Robolectric.buildActivity(ExampleActivity.class).setup().get();
		// Runs the posted load and attach work, so the banner is in the content frame before it is
		// looked up.
		shadowOf(getMainLooper()).idle();

		ViewGroup content = activity.findViewById(android.R.id.content);
		// The activity's own text view was added first, so the banner is taken to be the frame's
		// last child.
		View banner = content.getChildAt(content.getChildCount() - 1);
		// The gravity is printed in hex: bottom centre is BOTTOM 0x50 | CENTER_HORIZONTAL 0x01,
		// which prints as 51.
		System.out.println("banner: " + banner.getClass().getSimpleName() + " in the content view: " + (banner.getParent() == content)
				+ ", gravity 0x" + Integer.toHexString(((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity));

		InterstitialAds interstitial = InterstitialAds.getInstance(activity);
		System.out.println("interstitial preloaded: " + interstitial.isPreloaded());
		interstitial.show();
		// The dialog only appears once the posted show has run.
		shadowOf(getMainLooper()).idle();
		Dialog shown = ShadowDialog.getLatestDialog();
		System.out.println("interstitial on screen: " + shown.isShowing());
		shown.dismiss();
		// Lets the close callbacks run, including the listener's analytics event.
		shadowOf(getMainLooper()).idle();
		System.out.println("interstitial on screen after closing: " + shown.isShowing());

		AnalyticsCenter.getInstace().endSession();
		for (ShadowLog.LogItem item : ShadowLog.getLogs())
			if (item.tag.equals("FlurryAgent") || item.tag.equals("Analytics") || item.tag.equals("GoogleAnalytics"))
				System.out.println(item.tag + ": " + item.msg);
	}
}
