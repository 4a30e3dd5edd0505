/*
 * Banner callbacks: loaded, failed with an AdsErrorCode, clicked, expanded and collapsed.
 */
package com.common.android.ads.listener;

import com.common.android.ads.AdsErrorCode;

public interface BannerAdsListener
{
	void onBannerLoaded();

	void onBannerFailed(AdsErrorCode errorCode);

	void onBannerClicked();

	void onBannerExpanded();

	void onBannerCollapsed();
}
