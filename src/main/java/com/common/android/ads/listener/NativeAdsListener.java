/*
 * Native ad callbacks: only loaded and collapsed, with no failure report.
 */
package com.common.android.ads.listener;

public interface NativeAdsListener
{
	void onNativeLoaded();

	void onNativeCollapsed();
}
