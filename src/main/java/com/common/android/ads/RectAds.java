/*
 * Shows one MoPub banner of 300 by 250 dp, centred over the Activity's content view, as a
 * process-wide singleton. The constructor creates the view and reads its ad unit, and preload
 * loads it on the UI thread. Auto-show is on by default, and then onBannerLoaded calls show to
 * attach the view. show, setVisible and remove post their view changes to the UI thread but call
 * the listener at once on the caller's thread. onDestroy detaches and destroys the view and clears
 * the singleton.
 */
package com.common.android.ads;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.common.android.ads.listener.RectAdsListener;
import com.common.android.ads.tools.AdsTools;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubView;

public class RectAds implements MoPubView.BannerAdListener
{

	public static final String PHONE_RECT_KEY = "MoPub_phone_rect";
	public static final String TABLET_RECT_KEY = "MoPub_tablet_rect";
	/**
	 * Set by the first getInstance and cleared only by onDestroy, so later calls ignore their
	 * context.
	 */
	protected static RectAds bannerInstance = null;
	protected Context context;
	protected boolean isDebug;
	protected MoPubView adsView;
	protected ViewGroup adViewContainer;
	protected FrameLayout.LayoutParams rectAdViewLayoutParams;
	protected RectAdsListener listener;
	private boolean isAutoShow = true;

	// Constructer
	protected RectAds(Context context)
	{
		this.context = context;
		this.isDebug = false;
		// Needs an Activity, because the ad view is added to and removed from its content root.
		adViewContainer = (ViewGroup) ((Activity) context).findViewById(android.R.id.content);

		float density = context.getResources().getDisplayMetrics().density;
		// Sizes are in dp, scaled to pixels and truncated: at density 1.5 the box is 450 by 375
		// px, and at 2.0 it is 600 by 500.
		rectAdViewLayoutParams = new FrameLayout.LayoutParams((int) (300 * density), (int) (250 * density), Gravity.CENTER);

		initAdsView();
	}

	public static RectAds getInstance(Context context)
	{
		if (bannerInstance == null)
			bannerInstance = new RectAds(context);

		return bannerInstance;
	}

	/**
	 * Creates a view with no ad loaded. The ad unit is the value AdsTools.getMetaData gives for
	 * the tablet or phone key.
	 */
	protected void initAdsView()
	{
		adsView = new MoPubView(context);
		adsView.setBannerAdListener(this);

		if (AdsTools.isTablet(context))
			adsView.setAdUnitId(AdsTools.getMetaData(context, TABLET_RECT_KEY));
		else
			adsView.setAdUnitId(AdsTools.getMetaData(context, PHONE_RECT_KEY));
	}

	public void setAdsListener(RectAdsListener listener)
	{
		this.listener = listener;
	}

	public void preload()
	{
		if (isDebug)
			Log.i(getClass().getName(), "JavaLog preload Rect ads.");

		((Activity) context).runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				// Rebuilds the view only if the field is null, and a view that already exists is
				// asked to load again.
				if (adsView == null)
					initAdsView();

				adsView.loadAd();
			}
		});
	}

	public void show()
	{
		if (isDebug)
			Log.i(getClass().getName(), "JavaLog show Rect ads.");

		// The parent is checked on the caller's thread, and again when addView runs later on the UI
		// thread. A view that is already attached is only made visible again.
		if (adsView != null && adsView.getParent() == null)
		{
			((Activity) context).runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
					if (adsView.getParent() == null)
						adViewContainer.addView(adsView, rectAdViewLayoutParams);
				}
			});

			// onRectExpanded is sent as soon as the add is posted, before the view is attached.
			if (listener != null)
				listener.onRectExpanded();
		} else if (adsView != null)
		{
			((Activity) context).runOnUiThread(new Runnable()
			{

				@Override
				public void run()
				{
					// Undoes an earlier setVisible(false) on a view that is still attached.
					adsView.setVisibility(View.VISIBLE);
				}
			});

			if (listener != null)
				listener.onRectExpanded();
		}
	}

	public void setAutoShow(boolean isAuto)
	{
		isAutoShow = isAuto;
	}

	public boolean isAutoShow()
	{
		return isAutoShow;
	}

	public void setDebugMode(boolean isDebug)
	{
		this.isDebug = isDebug;
	}

	public void setVisible(boolean isVisible)
	{
		if (isDebug)
			Log.i(getClass().getName(), "JavaLog set Rect Ads visible. visibiliy = " + isVisible);

		// INVISIBLE hides the view but keeps it attached and sized, so show can bring it back
		// without adding it again.
		final int visibility = isVisible ? View.VISIBLE : View.INVISIBLE;

		if (adsView != null)
		{
			((Activity) context).runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
					adsView.setVisibility(visibility);
				}
			});
		}
	}

	public void remove()
	{
		if (isDebug)
			Log.i(getClass().getName(), "JavaLog remove Rect ads.");

		// Does nothing, and sends no callback, when the view is not attached.
		if (adsView != null && adsView.getParent() != null)
		{
			// Kept here, as onDestroy clears the field before a posted removal runs.
			final ViewGroup container = adViewContainer;
			((Activity) context).runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
					container.removeView(adsView);
				}
			});

			if (listener != null)
				listener.onRectCollapsed();
		}
	}

	/**
	 * Detaches and destroys the view and clears the static instance, so the next getInstance builds
	 * a new one with a new view.
	 */
	public void onDestroy()
	{
		remove();
		// The view is destroyed at once on the calling thread, while the removal posted by remove
		// runs later on the UI thread.
		adsView.destroy();

		context = null;
		adViewContainer = null;
		rectAdViewLayoutParams = null;
		bannerInstance = null;
	}

	@Override
	public void onBannerLoaded(MoPubView banner)
	{
		if (isDebug)
			Log.i(getClass().getName(), "JavaLog onRectLoaded.");

		// With auto-show on, each successful load attaches or re-shows the view before
		// onRectLoaded is sent, so the listener gets onRectExpanded first.
		if (isAutoShow)
			show();

		if (listener != null)
			listener.onRectLoaded();
	}

	@Override
	public void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode)
	{
		if (isDebug)
			Log.i(getClass().getName(), "JavaLog onRectLoadFailed errorCode: " + errorCode.toString());

		if (listener != null)
		{
			// Each MoPub code maps to the AdsErrorCode of the same name, and any other code
			// becomes UNSPECIFIED.
			switch (errorCode)
			{
			case NO_FILL:
				listener.onRectFailed(AdsErrorCode.NO_FILL);
				break;
			case CANCELLED:
				listener.onRectFailed(AdsErrorCode.CANCELLED);
				break;
			case ADAPTER_NOT_FOUND:
				listener.onRectFailed(AdsErrorCode.ADAPTER_NOT_FOUND);
				break;
			case NETWORK_INVALID_STATE:
				listener.onRectFailed(AdsErrorCode.NETWORK_INVALID_STATE);
				break;
			case NETWORK_NO_FILL:
				listener.onRectFailed(AdsErrorCode.NETWORK_NO_FILL);
				break;
			case NETWORK_TIMEOUT:
				listener.onRectFailed(AdsErrorCode.NETWORK_TIMEOUT);
				break;
			case SERVER_ERROR:
				listener.onRectFailed(AdsErrorCode.SERVER_ERROR);
				break;
			case UNSPECIFIED:
				listener.onRectFailed(AdsErrorCode.UNSPECIFIED);
				break;
			case VIDEO_CACHE_ERROR:
				listener.onRectFailed(AdsErrorCode.VIDEO_CACHE_ERROR);
				break;
			case VIDEO_DOWNLOAD_ERROR:
				listener.onRectFailed(AdsErrorCode.VIDEO_DOWNLOAD_ERROR);
				break;
			case VIDEO_NOT_AVAILABLE:
				listener.onRectFailed(AdsErrorCode.VIDEO_NOT_AVAILABLE);
				break;
			case VIDEO_PLAYBACK_ERROR:
				listener.onRectFailed(AdsErrorCode.VIDEO_PLAYBACK_ERROR);
				break;
			default:
				listener.onRectFailed(AdsErrorCode.UNSPECIFIED);
				break;
			}
		}
	}

	@Override
	public void onBannerClicked(MoPubView banner)
	{
		if (isDebug)
			Log.i(getClass().getName(), "JavaLog onRectClicked.");

		if (listener != null)
			listener.onRectClicked();
	}

	@Override
	public void onBannerExpanded(MoPubView banner)
	{
		if (isDebug)
			Log.i(getClass().getName(), "JavaLog onRectrExpanded.");

		// The listener receives onRectExpanded both here and from show, and onRectCollapsed both
		// from onBannerCollapsed and from remove.
		if (listener != null)
			listener.onRectExpanded();
	}

	@Override
	public void onBannerCollapsed(MoPubView banner)
	{
		if (isDebug)
			Log.i(getClass().getName(), "JavaLog onRectrCollapsed.");

		if (listener != null)
			listener.onRectCollapsed();
	}

}
