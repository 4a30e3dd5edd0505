/*
 * Checks how banner and rectangle views join the Activity's content frame: their gravity, pixel
 * position, size, visibility and removal, and the order in which listener callbacks arrive. One
 * test uses BannerAdsJni, whose events go to its log tag instead of the Java listener. Another
 * makes its calls from a separate thread, and the views only change once the main looper is idled.
 */
package com.common.android.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.common.android.ads.jni.BannerAdsJni;
import com.common.android.ads.listener.BannerAdsListener;
import com.common.android.ads.listener.RectAdsListener;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubView;

import org.junit.Test;

import java.util.Arrays;

public class BannerAdsTest extends AdsTestBase
{
	private int gravity(View view)
	{
		return ((FrameLayout.LayoutParams) view.getLayoutParams()).gravity;
	}

	@Test
	public void bannerAttachesAtBottomCentreMovesAndIsRemoved()
	{
		BannerAds banner = BannerAds.getInstance(activity);
		banner.setAdsListener(listener(BannerAdsListener.class));
		banner.preload();
		idle();

		ViewGroup content = activity.findViewById(android.R.id.content);
		View view = banner.banner;
		assertSame(content, view.getParent());
		assertEquals(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, gravity(view));

		// A layout constant changes the gravity at once, with no idle in between.
		banner.setLayout(BannerAds.LAYOUT_TYPE.kLayoutTopRight);
		assertEquals(Gravity.RIGHT | Gravity.TOP, gravity(view));

		// With coordinates the view sits at an absolute offset; the frame is measured and laid out
		// by hand at 480x800 so that getLeft and getTop hold values.
		banner.setLayout(40, 60);
		content.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		content.layout(0, 0, 480, 800);
		assertEquals(40, view.getLeft());
		assertEquals(60, view.getTop());
		int width = view.getWidth();
		// At x 300 only 180 of the 480 pixels remain to the right, and the view is expected to
		// keep its width rather than shrink.
		banner.setLayout(300, 700);
		content.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		content.layout(0, 0, 480, 800);
		assertEquals(width, view.getWidth());

		banner.setVisible(false);
		assertEquals(View.INVISIBLE, view.getVisibility());
		// The click lands on a view that is already invisible and is still expected to reach the
		// listener.
		view.performClick();
		banner.remove();
		assertNull(view.getParent());
		banner.onDestroy();
		// The expected order puts expanded before loaded.
		assertEquals(Arrays.asList("onBannerExpanded", "onBannerLoaded", "onBannerClicked", "onBannerCollapsed"), heard);
	}

	@Test
	public void bannerAdsJniForwardsEachEventToNativeCode()
	{
		BannerAds banner = BannerAdsJni.getInstance(activity);
		banner.setAdsListener(listener(BannerAdsListener.class));
		banner.preload();
		idle();
		banner.banner.performClick();
		banner.remove();
		// Called directly with a MoPub error; the log shows the code under the same name.
		banner.onBannerFailed(banner.banner, MoPubErrorCode.NETWORK_TIMEOUT);

		assertEquals(Arrays.asList("nativeInit", "nativeOnBannerExpanded", "nativeOnBannerLoaded", "nativeOnBannerClicked", "nativeOnBannerCollapsed",
				"nativeOnBannerFailed NETWORK_TIMEOUT"), logged("BannerAdsJni"));
		// heard stays empty because this subclass reports to native code and not to the Java
		// listener.
		assertEquals(0, heard.size());
	}

	/** The game calls from its own thread; each call posts its view work to the UI thread. */
	private static void onGameThread(Runnable calls) throws InterruptedException
	{
		Thread game = new Thread(calls);
		// join makes the game thread's calls finish before the caller idles, so all of their
		// posted work runs in that idle.
		game.start();
		game.join();
	}

	@Test
	public void bannerAndRectShownTwiceAndDestroyedFromTheGameThread() throws InterruptedException
	{
		BannerAds banner = BannerAds.getInstance(activity);
		RectAds rect = RectAds.getInstance(activity);
		MoPubView rectView = rect.adsView;
		ViewGroup content = activity.findViewById(android.R.id.content);
		onGameThread(() -> {
			banner.show();
			banner.show();
			rect.show();
			rect.show();
		});
		idle();
		// Showing each ad twice still leaves one child per ad, in the order they were first shown.
		assertEquals(Arrays.asList(banner.banner, rectView), Arrays.asList(content.getChildAt(0), content.getChildAt(1)));
		assertEquals(2, content.getChildCount());

		onGameThread(() -> {
			banner.onDestroy();
			rect.onDestroy();
		});
		idle();
		// Both destroys remove the views from the frame only after their posted work runs.
		assertEquals(0, content.getChildCount());
		// A refresh of the destroyed rect reaches no one.
		rectView.loadAd();
		idle();
	}

	@Test
	public void rectAttachesCentredAtItsSizeAndIsRemoved()
	{
		RectAds rect = RectAds.getInstance(activity);
		rect.setAdsListener(listener(RectAdsListener.class));
		rect.preload();
		idle();

		View view = rect.adsView;
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
		float density = activity.getResources().getDisplayMetrics().density;
		assertSame(activity.findViewById(android.R.id.content), view.getParent());
		assertEquals(Gravity.CENTER, params.gravity);
		// The size is 300x250 scaled by density; at density 1.5 that is 450x375 pixels.
		assertEquals((int) (300 * density), params.width);
		assertEquals((int) (250 * density), params.height);

		view.performClick();
		rect.remove();
		assertNull(view.getParent());
		assertEquals(Arrays.asList("onRectExpanded", "onRectLoaded", "onRectClicked", "onRectCollapsed"), heard);
	}
}
