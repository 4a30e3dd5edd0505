/*
 * Exercises the failure paths of each ad type through direct callback calls and manifest changes.
 * Each MoPub error must reach the listener under the same name, and Chartboost impression errors
 * fold into three codes. Missing id keys, or a null meta-data bundle, fail loads with fixed codes.
 * The rewarded ad reports one failure once its retries run out. Further checks cover the reset
 * after errors with no listener, a remove with nothing attached, and the tablet unit id on a large
 * screen.
 */
package com.common.android.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Model.CBError.CBImpressionError;
import com.common.android.ads.listener.BannerAdsListener;
import com.common.android.ads.listener.CrosspromoAdsListener;
import com.common.android.ads.listener.InterstitialAdsListener;
import com.common.android.ads.listener.RectAdsListener;
import com.common.android.ads.listener.RewardedAdsListener;
import com.mopub.mobileads.MoPubErrorCode;
import com.sponsorpay.publisher.currency.SPCurrencyServerErrorResponse;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.Arrays;

/** The rules and error paths that the ad jobs rest on. */
public class ErrorPathsTest extends AdsTestBase
{
	@Test
	public void eachMoPubErrorMapsToItsAdsErrorCode()
	{
		BannerAds banner = BannerAds.getInstance(activity);
		banner.setAdsListener(listener(BannerAdsListener.class));
		RectAds rect = RectAds.getInstance(activity);
		rect.setAdsListener(listener(RectAdsListener.class));
		InterstitialAds interstitial = InterstitialAds.getInstance(activity);
		interstitial.setAdsListener(listener(InterstitialAdsListener.class));

		for (MoPubErrorCode code : MoPubErrorCode.values())
		{
			// Cleared each round, so the list holds only the three failures for this code.
			heard.clear();
			banner.onBannerFailed(null, code);
			rect.onBannerFailed(null, code);
			interstitial.onInterstitialFailed(null, code);
			// heard prints the AdsErrorCode by its name, so each MoPub code must map to the
			// constant of the same name; the null view shows the mapping does not read it.
			assertEquals(Arrays.asList("onBannerFailed " + code, "onRectFailed " + code, "onInterstitialFailed " + code), heard);
		}
	}

	@Test
	public void chartboostErrorsMapToAdsErrorCodes() throws Exception
	{
		CrosspromoAds crosspromo = CrosspromoAds.getInstance(activity);
		crosspromo.setAdsListener(listener(CrosspromoAdsListener.class));
		// The delegate is private, so reflection is used to reach it and feed it every impression
		// error.
		Field delegate = CrosspromoAds.class.getDeclaredField("delegate");
		delegate.setAccessible(true);
		for (CBImpressionError error : CBImpressionError.values())
			((ChartboostDelegate) delegate.get(crosspromo)).didFailToLoadInterstitial("Leaderboard", error);
		// However many impression errors are fed, the listener is expected to hear exactly these
		// three, in this order.
		assertEquals(Arrays.asList("onCrosspromoFailed NO_FILL", "onCrosspromoFailed NETWORK_TIMEOUT", "onCrosspromoFailed SERVER_ERROR"), heard);
	}

	@Test
	public void missingIdsFailTheLoads()
	{
		// Dropping the id keys from the manifest meta-data makes each load report a failure rather
		// than request an ad.
		removeMetaData(BannerAds.PHONE_BANNER_KEY);
		removeMetaData(InterstitialAds.PHONE_FULL_SCREEN_KEY);
		removeMetaData(RewardedAds.REWARD_APP_ID);
		removeMetaData(CrosspromoAds.APP_ID_KEY);
		BannerAds banner = BannerAds.getInstance(activity);
		banner.setAdsListener(listener(BannerAdsListener.class));
		banner.preload();
		RewardedAds rewarded = RewardedAds.getInstance(activity);
		rewarded.setAdsListener(listener(RewardedAdsListener.class));
		rewarded.preload();
		CrosspromoAds crosspromo = CrosspromoAds.getInstance(activity);
		crosspromo.setAdsListener(listener(CrosspromoAdsListener.class));
		crosspromo.preload();
		idle();

		// Before any load, show() starts one and reports that nothing was shown.
		InterstitialAds interstitial = InterstitialAds.getInstance(activity);
		interstitial.setAdsListener(listener(InterstitialAdsListener.class));
		assertFalse(interstitial.show());
		idle();
		assertFalse(interstitial.isPreloaded());
		// Rewarded reports UNSPECIFIED while the other ads report NO_FILL.
		assertEquals(Arrays.asList("onBannerFailed NO_FILL", "onRewardedFailed UNSPECIFIED", "onCrosspromoFailed NO_FILL", "onInterstitialFailed NO_FILL"),
				heard);
	}

	@Test
	public void noMetaDataAtAllFailsTheLoad()
	{
		// A null bundle, not just a missing key, must still fail the banner load with NO_FILL.
		shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).applicationInfo.metaData = null;
		BannerAds banner = BannerAds.getInstance(activity);
		banner.setAdsListener(listener(BannerAdsListener.class));
		banner.preload();
		idle();
		assertEquals(Arrays.asList("onBannerFailed NO_FILL"), heard);
	}

	@Test
	public void rewardedFailsAfterFiveRetriesWithoutOffers()
	{
		RewardedAds rewarded = RewardedAds.getInstance(activity);
		rewarded.setAdsListener(listener(RewardedAdsListener.class));
		// The loop runs MAX_REQUEST_TIMES + 1 times, and only the answer after the last retry
		// produces a failure, exactly once.
		for (int answer = 0; answer <= RewardedAds.MAX_REQUEST_TIMES; answer++)
			rewarded.onSPBrandEngageOffersNotAvailable();
		assertEquals(Arrays.asList("onRewardedFailed UNSPECIFIED"), heard);
	}

	@Test
	public void rewardedErrorsWithoutAListenerResetTheState()
	{
		// With no app id and no listener, an offer answer followed by a currency error must leave
		// no preloaded flag and no intent behind.
		removeMetaData(RewardedAds.REWARD_APP_ID);
		RewardedAds rewarded = RewardedAds.getInstance(activity);
		rewarded.preload();
		idle();
		rewarded.onSPBrandEngageOffersAvailable(new Intent());
		rewarded.onSPCurrencyServerError(new SPCurrencyServerErrorResponse());
		assertFalse(rewarded.isPreloaded());
		assertNull(rewarded.getAdsIntent());
	}

	@Test
	public void removeWithNothingAttachedReportsNothing()
	{
		BannerAds banner = BannerAds.getInstance(activity);
		banner.setAdsListener(listener(BannerAdsListener.class));
		// A remove before anything is attached must not report any callback.
		banner.remove();
		RectAds rect = RectAds.getInstance(activity);
		rect.setAdsListener(listener(RectAdsListener.class));
		rect.remove();
		assertEquals(0, heard.size());
	}

	/**
	 * The large qualifier gives a large-screen configuration, which is expected to pick the tablet
	 * unit id.
	 */
	@Test
	@Config(qualifiers = "large")
	public void largeScreenTakesTheTabletKeys()
	{
		NativeAds nativeAds = NativeAds.getInstace(activity);
		nativeAds.loadAds();
		assertEquals("example-tablet-native", nativeAds.mUnitId);
	}
}
