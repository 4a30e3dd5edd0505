/*
 * Rewarded ad callbacks: loaded, failed, collapsed, and a reward's name, amount and skipped flag.
 */
package com.common.android.ads.listener;

import com.common.android.ads.AdsErrorCode;

public interface RewardedAdsListener
{
	void onRewardedLoaded();

	void onRewardedFailed(AdsErrorCode errorCode);

	void onRewarded(String name, int amount, boolean isSkipped);

	void onRewardedCollapsed();
}
