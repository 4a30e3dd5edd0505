/*
 * Builds a one-view game screen, starts an analytics session for three SDKs and sends a first
 * event, then hands the banner and interstitial singletons print-only listeners and preloads both.
 * Everything happens in onCreate. The text view becomes the content view before any ad loads, so
 * the banner later sits after it in the content frame. The interstitial listener keeps the same
 * analytics object and sends one more event when the ad closes.
 */
package com.common.android.example;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.common.android.ads.AdsErrorCode;
import com.common.android.ads.BannerAds;
import com.common.android.ads.InterstitialAds;
import com.common.android.ads.listener.BannerAdsListener;
import com.common.android.ads.listener.InterstitialAdsListener;
import com.common.android.analyticscenter.AnalyticsCenter;

/**
 * The example game's Activity: starts analytics with all three SDKs, shows a banner and preloads an
 * interstitial, printing what its listeners hear.
 */
public class ExampleActivity extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		TextView game = new TextView(this);
		game.setText("Example game");
		setContentView(game);

		// Declared final so that the anonymous interstitial listener below can capture it.
		final AnalyticsCenter analytics = AnalyticsCenter.getInstace();
		// The SDK choices are bits OR-ed into one mask, so this one session covers all three SDKs.
		analytics.startSession(this, AnalyticsCenter.FLURRY | AnalyticsCenter.ANALYTICS | AnalyticsCenter.GOOGLE);
		analytics.sendEvent("level_start", "level1");

		BannerAds banner = BannerAds.getInstance(this);
		// The listener is set before preload, so it is already in place for every callback the
		// load produces.
		banner.setAdsListener(new BannerAdsListener()
		{
			public void onBannerLoaded()
			{
				System.out.println("banner listener: loaded");
			}

			public void onBannerFailed(AdsErrorCode errorCode)
			{
				System.out.println("banner listener: failed " + errorCode);
			}

			public void onBannerClicked()
			{
				System.out.println("banner listener: clicked");
			}

			public void onBannerExpanded()
			{
				System.out.println("banner listener: expanded");
			}

			public void onBannerCollapsed()
			{
				System.out.println("banner listener: collapsed");
			}
		});
		banner.preload();

		InterstitialAds interstitial = InterstitialAds.getInstance(this);
		interstitial.setAdsListener(new InterstitialAdsListener()
		{
			public void onInterstitialLoaded()
			{
				System.out.println("interstitial listener: loaded");
			}

			public void onInterstitialFailed(AdsErrorCode errorCode)
			{
				System.out.println("interstitial listener: failed " + errorCode);
			}

			public void onInterstitiaExpanded()
			{
				System.out.println("interstitial listener: expanded");
			}

			public void onInterstitialClicked()
			{
				System.out.println("interstitial listener: clicked");
			}

			public void onInterstitiaCollapsed()
			{
				System.out.println("interstitial listener: collapsed");
				// This is the only callback that does more than print: it records the close as an
				// analytics event through the captured session.
				analytics.sendEvent("interstitial", "closed");
			}
		});
		interstitial.preload();
	}
}
