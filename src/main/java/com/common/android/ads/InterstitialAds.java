/*
 * Wraps one MoPub interstitial behind a process-wide singleton and tracks its load state in two
 * flags. preload sets isLoading at once, then on the UI thread destroys any earlier interstitial,
 * builds a new one with createAds and starts its load. The MoPub callbacks then set isLoaded, or
 * clear both flags, and pass the outcome to the optional listener. show displays only a ready ad,
 * and otherwise starts a preload when none is running. Each dismissal starts the next preload, so
 * a new ad is requested as soon as one is closed.
 */
package com.common.android.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.common.android.ads.listener.InterstitialAdsListener;
import com.common.android.ads.tools.AdsTools;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;

public class InterstitialAds extends FullScreenAds implements MoPubInterstitial.InterstitialAdListener
{
	public static final String PHONE_FULL_SCREEN_KEY = "MoPub_phone_fullscreen";

	public static final String TABLET_FULL_SCREEN_KEY = "MoPub_tablet_fullscreen";

	/**
	 * Shared by every getInstance caller until onDestroy clears it.
	 */
	protected static InterstitialAds instance = null;

	/**
	 * Null until the first preload's UI-thread task runs, and replaced on each preload after that.
	 */
	protected MoPubInterstitial adsView = null;

	protected boolean isAutoSHow = false;

	protected InterstitialAdsListener listener;

	/**
	 * isLoaded is true only between onInterstitialLoaded and the next preload, failure or
	 * dismissal, while isLoading runs from preload until the load succeeds or fails.
	 */
	protected boolean isLoaded = false;

	protected boolean isLoading = false;

	protected boolean isDebug = false;
	
	protected InterstitialAds(Context context)
	{
		super(context);
	}

	/**
	 * The first context passed wins until onDestroy. Later calls return the same instance and
	 * ignore their argument.
	 */
	public static InterstitialAds getInstance(Context context)
	{
		if (instance == null)
			instance = new InterstitialAds(context);

		return instance;
	}

	/**
	 * Needs context to be an Activity, since the cast throws otherwise. The ad unit is the value
	 * AdsTools.getMetaData gives for the tablet or phone key, and the listener is set before
	 * returning so that load callbacks reach this object.
	 */
	protected MoPubInterstitial createAds()
	{
		if (AdsTools.isTablet(context))
			adsView = new MoPubInterstitial((Activity) context, AdsTools.getMetaData(context, TABLET_FULL_SCREEN_KEY));
		else
			adsView = new MoPubInterstitial((Activity) context, AdsTools.getMetaData(context, PHONE_FULL_SCREEN_KEY));

		adsView.setInterstitialAdListener(this);

		return adsView;
	}

	@Override
	public void preload()
	{
		if (isDebug)
			Log.i(getClass().getName(), "JavaLog preload Interstitial ads.");

		// Set on the calling thread before the UI task is posted, so a show() made in between sees
		// a load in progress and does not start a second one.
		isLoaded = false;
		isLoading = true;
		
		((Activity) context).runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				// The previous interstitial is destroyed before the field is replaced, so at most
				// one is held at a time.
				if (adsView != null)
					adsView.destroy();

				adsView = createAds();
				adsView.load();
			}
		});
	}

	@Override
	public boolean isPreloaded()
	{
		return isLoaded;
	}
	
	@Override
	public boolean show()
	{
		if (isDebug)
			Log.i(getClass().getName(), "JavaLog show Interstitial ads.");
		
		boolean result = false;
		
		// Returns true while an ad is on screen, or within 300 ms after a dismissal, without
		// showing another.
		if (isAdsShowing)
			result = true;
		else if (adsView != null && adsView.isReady())
		{
			((Activity) context).runOnUiThread(new Runnable()
			{

				@Override
				public void run()
				{
					adsView.show();
				}

			});
			
			// Reports success once the display is posted, before onInterstitialShown confirms it.
			result = true;
		}
		// A load in progress is left to finish rather than replaced.
		else if (!isLoading)
			preload();
		
		return result;
	}

	@Override
	public void setAutoShow(boolean isAuto)
	{
		isAutoSHow = isAuto;
	}

	@Override
	public boolean isAutoShow()
	{
		return isAutoSHow;
	}

	public void setDebugMode(boolean isDebug)
	{
		this.isDebug = isDebug;
	}

	/**
	 * Destroys the interstitial and clears the static instance, so the next getInstance builds a
	 * new one for the Activity it is given.
	 */
	@Override
	public void onDestroy()
	{
		if (adsView != null)
			adsView.destroy();
		instance = null;
	}

	public void setAdsListener(InterstitialAdsListener listener)
	{
		this.listener = listener;
	}

	@Override
	public void onInterstitialLoaded(MoPubInterstitial interstitial)
	{
		if (isDebug)
			Log.i(getClass().getName(), "JavaLog onInterstitialLoaded.");
		
		isLoaded = true;
		isLoading = false;
		
		if (listener != null)
			listener.onInterstitialLoaded();
	}

	@Override
	public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode)
	{
		if (isDebug)
			Log.i(getClass().getName(), "JavaLog onInterstitialFailed errcode: " + errorCode.toString());

		// Both flags are cleared, so the next show() call starts a fresh preload instead of
		// waiting for one.
		isLoaded = false;
		isLoading = false;
		
		if (listener != null)
		{
			// Each MoPub code is passed on as the AdsErrorCode of the same name, and any other
			// code becomes UNSPECIFIED.
			switch (errorCode)
			{
			case NO_FILL:
				listener.onInterstitialFailed(AdsErrorCode.NO_FILL);
				break;
			case CANCELLED:
				listener.onInterstitialFailed(AdsErrorCode.CANCELLED);
				break;
			case ADAPTER_NOT_FOUND:
				listener.onInterstitialFailed(AdsErrorCode.ADAPTER_NOT_FOUND);
				break;
			case NETWORK_INVALID_STATE:
				listener.onInterstitialFailed(AdsErrorCode.NETWORK_INVALID_STATE);
				break;
			case NETWORK_NO_FILL:
				listener.onInterstitialFailed(AdsErrorCode.NETWORK_NO_FILL);
				break;
			case NETWORK_TIMEOUT:
				listener.onInterstitialFailed(AdsErrorCode.NETWORK_TIMEOUT);
				break;
			case SERVER_ERROR:
				listener.onInterstitialFailed(AdsErrorCode.SERVER_ERROR);
				break;
			case UNSPECIFIED:
				listener.onInterstitialFailed(AdsErrorCode.UNSPECIFIED);
				break;
			case VIDEO_CACHE_ERROR:
				listener.onInterstitialFailed(AdsErrorCode.VIDEO_CACHE_ERROR);
				break;
			case VIDEO_DOWNLOAD_ERROR:
				listener.onInterstitialFailed(AdsErrorCode.VIDEO_DOWNLOAD_ERROR);
				break;
			case VIDEO_NOT_AVAILABLE:
				listener.onInterstitialFailed(AdsErrorCode.VIDEO_NOT_AVAILABLE);
				break;
			case VIDEO_PLAYBACK_ERROR:
				listener.onInterstitialFailed(AdsErrorCode.VIDEO_PLAYBACK_ERROR);
				break;
			default:
				listener.onInterstitialFailed(AdsErrorCode.UNSPECIFIED);
				break;
			}
		}
	}

	@Override
	public void onInterstitialShown(MoPubInterstitial interstitial)
	{
		if (isDebug)
			Log.i(getClass().getName(), "JavaLog onInterstitialShown.");
		
		// Read by show() to report success without showing a second ad.
		isAdsShowing = true;
		
		if (listener != null)
			listener.onInterstitiaExpanded();
	}

	@Override
	public void onInterstitialClicked(MoPubInterstitial interstitial)
	{
		if (isDebug)
			Log.i(getClass().getName(), "JavaLog onInterstitialClicked.");
		
		if (listener != null)
			listener.onInterstitialClicked();
	}

	@Override
	public void onInterstitialDismissed(MoPubInterstitial interstitial)
	{
		// Cleared first, so isPreloaded reports false for the ad that was just closed.
		isLoaded = false;
		
		if (isDebug)
			Log.i(getClass().getName(), "JavaLog onInterstitialDismissed.");
		
		// The Handler uses the Looper of the thread running this callback. For 300 ms after the
		// dismissal isAdsShowing stays true, so a show() in that window returns true without
		// acting.
		Handler handler = new Handler();
		handler.postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				isAdsShowing = false;
			}
		}, 300);
		
		// The next ad starts loading right away and replaces the dismissed interstitial.
		preload();
		
		if (listener != null)
			listener.onInterstitiaCollapsed();
	}

}
