/*
 * Stand-in for the game engine's native side of BannerAdsJni (see README, "Stand-ins"): a Robolectric
 * shadow whose methods take the place of the native functions. Each records its call, with its
 * argument, in the log under the tag "BannerAdsJni", and does nothing else.
 */
package com.common.android.ads.jni;

import android.util.Log;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(BannerAdsJni.class)
public class ShadowBannerAdsJni
{
	private static final String	TAG	= "BannerAdsJni";

	@Implementation
	protected void nativeInit()
	{
		Log.i(TAG, "nativeInit");
	}

	@Implementation
	protected void nativeOnBannerLoaded()
	{
		Log.i(TAG, "nativeOnBannerLoaded");
	}

	@Implementation
	protected void nativeOnBannerFailed(String errorCode)
	{
		Log.i(TAG, "nativeOnBannerFailed " + errorCode);
	}

	@Implementation
	protected void nativeOnBannerClicked()
	{
		Log.i(TAG, "nativeOnBannerClicked");
	}

	@Implementation
	protected void nativeOnBannerCollapsed()
	{
		Log.i(TAG, "nativeOnBannerCollapsed");
	}

	@Implementation
	protected void nativeOnBannerExpanded()
	{
		Log.i(TAG, "nativeOnBannerExpanded");
	}
}
