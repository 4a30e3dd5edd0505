/*
 * Takes the full-screen ads through load, show, click, close and reload. Interstitial and
 * cross-promotion ads appear as dialogs, so clickAndClose clicks the dialog's first content child
 * and then dismisses it. The rewarded ad instead starts RewardedIntentActivity, which starts the
 * video activity for a result and finishes once the result comes back. In heard, a reload after a
 * close shows up as a second loaded entry.
 */
package com.common.android.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import com.common.android.ads.listener.CrosspromoAdsListener;
import com.common.android.ads.listener.InterstitialAdsListener;
import com.common.android.ads.listener.RewardedAdsListener;
import com.mopub.mobileads.MoPubInterstitial;
import com.sponsorpay.publisher.currency.SPCurrencyServerErrorResponse;
import com.sponsorpay.publisher.currency.SPCurrencyServerSuccessfulResponse;
import com.sponsorpay.publisher.mbe.SPBrandEngageActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.List;

public class FullScreenAdsTest extends AdsTestBase
{
	/** Shows the ad's screen, clicks it and closes it. */
	private static void clickAndClose(Dialog dialog)
	{
		assertTrue(dialog.isShowing());
		((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0).performClick();
		dialog.dismiss();
		// The idle after dismiss lets the close callbacks, and the reload they start, run before
		// the caller checks state.
		idle();
	}

	@Test
	public void interstitialLoadsShowsAndPreloadsAgainWhenClosed()
	{
		InterstitialAds interstitial = InterstitialAds.getInstance(activity);
		interstitial.setAdsListener(listener(InterstitialAdsListener.class));
		interstitial.preload();
		// A show() while the ad is loading leaves that load running.
		MoPubInterstitial loading = interstitial.adsView;
		assertFalse(interstitial.show());
		// A show during the load returns false and keeps the same adsView, so no second request
		// replaces the first.
		assertSame(loading, interstitial.adsView);
		idle();
		assertTrue(interstitial.isPreloaded());

		// After the idle the ad is loaded, so show returns true; the dialog still needs another
		// idle to appear.
		assertTrue(interstitial.show());
		idle();
		clickAndClose(ShadowDialog.getLatestDialog());
		// Closing starts a new load, so the ad is preloaded again without any call from the game.
		assertTrue(interstitial.isPreloaded());
		assertEquals(Arrays.asList("onInterstitialLoaded", "onInterstitiaExpanded", "onInterstitialClicked", "onInterstitiaCollapsed", "onInterstitialLoaded"),
				heard);
		interstitial.onDestroy();
		// onDestroy drops the singleton, so the next getInstance builds a new object.
		assertNotSame(interstitial, InterstitialAds.getInstance(activity));
	}

	@Test
	public void rewardedVideoPlaysThroughItsActivityAndReportsRewards()
	{
		RewardedAds rewarded = RewardedAds.getInstance(activity);
		rewarded.setAdsListener(listener(RewardedAdsListener.class));
		rewarded.preload();
		idle();
		assertTrue(rewarded.isPreloaded());

		assertTrue(rewarded.show());
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(RewardedIntentActivity.class.getName(), started.getComponent().getClassName());
		// Robolectric does not launch started activities, so the player is built here from the
		// captured intent.
		RewardedIntentActivity player = Robolectric.buildActivity(RewardedIntentActivity.class, started).setup().get();
		Intent video = shadowOf(player).getNextStartedActivityForResult().intent;
		assertEquals(SPBrandEngageActivity.class.getName(), video.getComponent().getClassName());

		// A CLOSE_ABORTED status is expected to give one collapse and a skipped reward with an
		// empty name and -1, and the used ad is no longer preloaded.
		shadowOf(player).receiveResult(video, Activity.RESULT_OK, new Intent().putExtra("ENGAGEMENT_STATUS", "CLOSE_ABORTED"));
		assertTrue(player.isFinishing());
		assertFalse(rewarded.isPreloaded());
		// A player that closes without result data.
		RewardedIntentActivity closed = Robolectric.buildActivity(RewardedIntentActivity.class, started).setup().get();
		// A cancelled result with null data must still finish the player and give the same
		// collapse and skipped reward.
		shadowOf(closed).receiveResult(video, Activity.RESULT_CANCELED, null);
		assertTrue(closed.isFinishing());
		// 2.9 coins are reported as amount 2, so the delta is truncated rather than rounded.
		rewarded.onSPCurrencyDeltaReceived(new SPCurrencyServerSuccessfulResponse(2.9, "coins"));
		// A server error comes through as a skipped reward named error with amount -1.
		rewarded.onSPCurrencyServerError(new SPCurrencyServerErrorResponse());
		assertEquals(Arrays.asList("onRewardedLoaded", "onRewardedCollapsed", "onRewarded  -1 true", "onRewardedCollapsed", "onRewarded  -1 true",
				"onRewarded coins 2 false", "onRewarded error -1 true"), heard);
	}

	@Test
	public void rewardedVideoShownFromItsLoadedCallbackPlays()
	{
		RewardedAds rewarded = RewardedAds.getInstance(activity);
		// This listener calls show from inside each callback, so the test checks that show works
		// while the loaded callback is still running.
		rewarded.setAdsListener((RewardedAdsListener) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { RewardedAdsListener.class },
				(proxy, method, args) -> heard.add(method.getName() + " show " + rewarded.show())));
		rewarded.preload();
		idle();
		assertEquals(Arrays.asList("onRewardedLoaded show true"), heard);
		// The nested show has already started the player activity.
		assertEquals(RewardedIntentActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void crosspromoCachesShowsCachesAgainAndFollowsLifecycleBroadcasts()
	{
		CrosspromoAds crosspromo = CrosspromoAds.getInstance(activity);
		crosspromo.setAdsListener(listener(CrosspromoAdsListener.class));
		crosspromo.preload();
		idle();
		assertTrue(crosspromo.isPreloaded());

		crosspromo.show();
		idle();
		clickAndClose(ShadowDialog.getLatestDialog());
		// After the close the location is cached again, which gives the second loaded entry.
		assertTrue(crosspromo.isPreloaded());
		assertEquals(Arrays.asList("onCrosspromoLoaded", "onCrosspromoExpanded", "onCrosspromoClicked", "onCrosspromoCollapsed", "onCrosspromoLoaded"), heard);

		// Android hands a receiver the Activity that registered it; Robolectric does not, so the run does.
		List<ShadowApplication.Wrapper> receivers = shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers();
		assertEquals(1, receivers.size());
		// Exactly one receiver is registered, and it is registered as not exported.
		assertEquals(Context.RECEIVER_NOT_EXPORTED, receivers.get(0).flags & Context.RECEIVER_NOT_EXPORTED);
		BroadcastReceiver receiver = receivers.get(0).broadcastReceiver;
		receiver.onReceive(activity, new Intent(CrosspromoAds.ACTION_FILTER));
		receiver.onReceive(activity, new Intent(CrosspromoAds.ACTION_FILTER).putExtra("life_circle", CrosspromoAds.LIFE_PAUSE));
		receiver.onReceive(activity, new Intent(CrosspromoAds.ACTION_FILTER).putExtra("life_circle", CrosspromoAds.LIFE_DESTROY));
		assertEquals(Arrays.asList("onCreate Activity", "onPause Activity", "onDestroy Activity"), logged("Chartboost"));
		// After the destroy broadcast no receiver is left registered.
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().isEmpty());
		// The game's own destroy after the broadcast's, and a new start.
		crosspromo.onDestroy();
		assertNotSame(crosspromo, CrosspromoAds.getInstance(activity));
	}
}
