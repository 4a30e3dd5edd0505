/*
 * Cross-promotion callbacks: loaded, failed with an AdsErrorCode, expanded, clicked and collapsed.
 */
package com.common.android.ads.listener;

import com.common.android.ads.AdsErrorCode;

public interface CrosspromoAdsListener
{
	void onCrosspromoLoaded();

	void onCrosspromoFailed(AdsErrorCode errorCode);

	void onCrosspromoExpanded();

	void onCrosspromoClicked();

	void onCrosspromoCollapsed();
}
