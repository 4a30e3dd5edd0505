/*
 * Forwards banner events to native code. The constructor calls nativeInit and registers this
 * object as its own BannerAds listener. Each listener callback then calls the matching native
 * method, and the error code is passed as its toString text.
 */
package com.common.android.ads.jni;

import android.content.Context;

import com.common.android.ads.AdsErrorCode;
import com.common.android.ads.BannerAds;
import com.common.android.ads.listener.BannerAdsListener;

public class BannerAdsJni extends BannerAds implements BannerAdsListener
{
	protected BannerAdsJni(Context context)
	{
		super(context);
		nativeInit();
		super.setAdsListener(this);
	}

	/**
	 * Only the first call builds the instance, until onDestroy clears it.
	 */
	public static BannerAds getInstance(Context context)
	{
		// The shared instance field comes from BannerAds; if it is already set, that object is
		// returned even if it is not a BannerAdsJni.
		if( instance == null )
		{
			instance = new BannerAdsJni(context);
		}

		return instance;
	}

	@Override
	public void setAdsListener(BannerAdsListener listener)
	{
		// The caller's listener is ignored and this object is registered again, so events keep
		// going to native code.
		super.setAdsListener(this);
	}

	@Override
	public void onBannerLoaded()
	{
		nativeOnBannerLoaded();
	}

	@Override
	public void onBannerFailed(AdsErrorCode errorCode)
	{
		nativeOnBannerFailed(errorCode.toString());
	}

	@Override
	public void onBannerClicked()
	{
		nativeOnBannerClicked();
	}

	@Override
	public void onBannerCollapsed()
	{
		nativeOnBannerCollapsed();
	}

	@Override
	public void onBannerExpanded()
	{
		nativeOnBannerExpanded();
	}

	// jni methods
	public native void nativeInit();

	public native void nativeOnBannerLoaded();

	public native void nativeOnBannerFailed(String errorCode);

	public native void nativeOnBannerClicked();

	public native void nativeOnBannerCollapsed();

	public native void nativeOnBannerExpanded();
}
