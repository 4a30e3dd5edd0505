/*
 * Plays the rewarded video. On its first resume it starts the intent stored in the RewardedAds
 * singleton for a result. When the player returns, it marks the ad as not loaded and tells the
 * listener the ad collapsed. It then reports a skipped reward unless the status extra is
 * CLOSE_FINISHED, and finishes.
 */
package com.common.android.ads;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * RewardVideo播放
 */

public class RewardedIntentActivity extends Activity
{
	private RewardedAds	rewardAdsInstance;
	// 标记第一次启动这个 activity
	private boolean		firstResumeFlag	= true;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		rewardAdsInstance = RewardedAds.getInstance();
		// 如果 rewardAd 实例为空则调用finish
		if( rewardAdsInstance == null )
		{
			finish();
		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();

		// The flag keeps the player from starting again when this activity resumes after the
		// player returns.
		if( firstResumeFlag )
		{
			startActivityForResult(rewardAdsInstance.getAdsIntent(), 1024);
		}

		firstResumeFlag = false;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		// 播放过程结束后把该标记设置为false
		rewardAdsInstance.setPreloadState(false);

		// data is null when the player is closed without a result; that counts as no status.
		String engagementResult = data != null ? data.getStringExtra("ENGAGEMENT_STATUS") : null;

		if( rewardAdsInstance.getAdsListener() != null )
		{
			rewardAdsInstance.getAdsListener().onRewardedCollapsed();
		}

		if( !"CLOSE_FINISHED".equals(engagementResult) && rewardAdsInstance.getAdsListener() != null )
		{
			rewardAdsInstance.getAdsListener().onRewarded("", -1, true);
		}
		finish();
	}
}
