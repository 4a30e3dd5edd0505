/*
 * Interstitial callbacks for the game: loaded, failed with an AdsErrorCode, expanded, clicked and
 * collapsed.
 */
package com.common.android.ads.listener;

import com.common.android.ads.AdsErrorCode;

public interface InterstitialAdsListener
{
	void onInterstitialLoaded();

	void onInterstitialFailed(AdsErrorCode errorCode);

	void onInterstitiaExpanded();

	void onInterstitialClicked();

	void onInterstitiaCollapsed();
}
