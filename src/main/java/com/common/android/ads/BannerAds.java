/*
 * Shows one MoPub banner inside the activity's content frame and passes its events on to a
 * BannerAdsListener. getInstance builds a single shared object, and its constructor creates the
 * MoPubView and picks the ad unit by device class. preload loads an ad, and onBannerLoaded calls
 * show when auto-show is on. show, setVisible, remove and both setLayout overloads do their view
 * work on the UI thread through runOnUiThread. They share the banner, container and layout-params
 * fields. onDestroy removes the banner, clears those fields and the instance, and destroys the
 * view, so the next getInstance starts over.
 */
package com.common.android.ads;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;

import com.common.android.ads.listener.BannerAdsListener;
import com.common.android.ads.tools.AdsTools;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubView;

@SuppressLint("InlinedApi")
public class BannerAds implements MoPubView.BannerAdListener{

    /**
     * Metadata keys passed to AdsTools.getMetaData to look up the ad unit id for tablets and for
     * phones.
     */
    public static final String PHONE_BANNER_KEY = "MoPub_phone_banner";
    public static final String TABLET_BANNER_KEY = "MoPub_tablet_banner";
    /**
     * Position codes accepted by setLayout(int), running from 0xA0 to 0xA8; any other int leaves
     * the gravity unchanged.
     */
    public static final class LAYOUT_TYPE {
        public static final int kLayoutTopLeft       = 0X000000A0;
        public static final int kLayoutTopCenter     = 0X000000A1;
        public static final int kLayoutTopRight      = 0X000000A2;
        public static final int kLayoutCenterLeft    = 0X000000A3;
        public static final int kLayoutCenter        = 0X000000A4;
        public static final int kLayoutCenterRight   = 0X000000A5;
        public static final int kLayoutBottomLeft   = 0X000000A6;
        public static final int kLayoutBottomCenter  = 0X000000A7;
        public static final int kLayoutBottomRight   = 0X000000A8;
    }

    /**
     * The shared object returned by getInstance; onDestroy sets it back to null.
     */
    protected static BannerAds instance = null;
    protected BannerAdsListener listener;
    protected MoPubView banner;
    /**
     * Every use casts this to Activity, so it must be an Activity whatever the parameter name
     * says; onDestroy sets it to null.
     */
    protected Context context;
	protected boolean isDebug;
    /** use for controller adding and removing banner dynamic. */
    protected ViewGroup adViewContainer;
    /** use for controller position of banner. */
    protected FrameLayout.LayoutParams bannerAdViewLayoutParams;

	/**
	 * Read only by onBannerLoaded; with the default of true, every loaded ad triggers show.
	 */
	private boolean isAutoShow = true;

    protected BannerAds(Context applicationContext) {
        this.context = applicationContext;
        this.isDebug = false;

        // android.R.id.content is the activity's content frame, the parent that show adds the
        // banner to and remove takes it from.
        adViewContainer = (ViewGroup) ((Activity) context).findViewById(android.R.id.content);
        // Default placement is wrap-content, centered horizontally at the bottom; setLayout(int)
        // changes the gravity of this same object in place.
        bannerAdViewLayoutParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                                                                LayoutParams.WRAP_CONTENT,
                                                                Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        // init banner view
        initBannerView();
    }

    /**
     * Creates the object on the first call only; later calls return it and ignore their argument
     * until onDestroy clears instance.
     */
    @SuppressWarnings("deprecation")
    public static BannerAds getInstance(Context applicationContext) {
        if( instance == null ) {
            instance = new BannerAds(applicationContext);
        }

        return instance;
    }

	/**
	 * Registering this object as the listener routes the view's load, failure, click, expand and
	 * collapse events to the callbacks below; AdsTools.isTablet chooses which metadata key
	 * supplies the ad unit id.
	 */
	protected void initBannerView() {
		// init banner ads.
        banner = new MoPubView(context);
        banner.setBannerAdListener(this);
		if(AdsTools.isTablet(context)) {
			banner.setAdUnitId(AdsTools.getMetaData(context, TABLET_BANNER_KEY));
		} else {
			banner.setAdUnitId(AdsTools.getMetaData(context, PHONE_BANNER_KEY));
		}
	}

    public void setAdsListener(BannerAdsListener listener) {
        this.listener = listener;
    }

    public void preload() {
		if(isDebug)
			Log.i(getClass().getName(), "JavaLog preload Banner Ads.");

        ((Activity)context).runOnUiThread(new Runnable() {
            public void run() {
                if(banner == null)
                    initBannerView();

                banner.loadAd();
            }
        });
    }

    public void show() {
		if(isDebug)
			Log.i(getClass().getName(), "JavaLog show Banner Ads.");

		// The parent check decides between first attach and re-showing an already attached banner;
		// it is made again on the UI thread, so the view is never added to the container twice.
		if (banner != null && banner.getParent() == null) {
         	((Activity)context).runOnUiThread(new Runnable() {
                    public void run() {
                        synchronized(this) {
                            // The params field is read when this runs, so a setLayout(int) made
                            // before the post runs still takes effect on first attach.
                            banner.setLayoutParams(bannerAdViewLayoutParams);
                            if (banner.getParent() == null)
                                adViewContainer.addView(banner);
                            banner.setVisibility(MoPubView.VISIBLE);
                        }
                    }
                });

			// Fires on the caller's thread before the posted add has run, and only on first
			// attach; the re-show branch below fires nothing.
			if (listener != null) {
	            listener.onBannerExpanded();
	        }
		} else if (banner != null) {
			((Activity)context).runOnUiThread(new Runnable() {
                public void run() {
                    synchronized(this) {
                        banner.setVisibility(MoPubView.VISIBLE);
                    }
                }
            });
		}
    }
	
	/**
	 * Affects only later loads; a banner that is already loaded is neither shown nor hidden by
	 * this call.
	 */
	public void setAutoShow(boolean isAuto) {
		isAutoShow = isAuto;
	}
	
	public void setDebugMode(boolean isDebug) {
		this.isDebug = isDebug;
	}

	public boolean isAutoShow() {
		return isAutoShow;
	}

    public void setVisible(boolean isVisible) {
		if(isDebug)
			Log.i(getClass().getName(), "JavaLog set Banner Ads visible. visibiliy = " + isVisible);

        // INVISIBLE, not GONE, so the banner keeps its space; this never attaches or detaches the
        // view, so a banner without a parent stays off screen.
        final int visibility = isVisible ? View.VISIBLE : View.INVISIBLE;
        if (banner != null) {
            ((Activity)context).runOnUiThread(new Runnable() {
                public void run() {
                    banner.setVisibility(visibility);
                }
            });
        }
    }

    public void remove() {
		if(isDebug)
			Log.i(getClass().getName(), "JavaLog remove Banner Ads.");

		// If the banner was never attached, nothing is posted and no collapse event fires; the
		// listener otherwise hears of it before the posted removal runs.
		if (banner != null && banner.getParent() != null) {
			// Kept here, as onDestroy clears the field before a posted removal runs.
			final ViewGroup container = adViewContainer;
         	((Activity)context).runOnUiThread(new Runnable() {
                    public void run() {
                        synchronized(this) {
                            container.removeView(banner);
                        }
                    }
                });

			if (listener != null) {
	            listener.onBannerCollapsed();
	        }
		}
    }

    /**
     * Set the layout of banners.
     */
    public void setLayout(int posX, int posY) {
        // Wrap-content size for the banner.
        ViewGroup.MarginLayoutParams marginParams = new ViewGroup.MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        // Set ad where you'd like it to be located with respect to its parent container; right and
        // bottom margins would only narrow the room that the wrap-content banner is measured in.
        marginParams.setMargins(posX,
                posY,
                0,
                0);

        // The banner sits in the activity's content view, a FrameLayout, which needs its own params.
        final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(marginParams);

        ((Activity)context).runOnUiThread(new Runnable() {
            public void run() {
                // Sets new params on the view but leaves bannerAdViewLayoutParams as it was, so a
                // later show that attaches the banner again restores the gravity layout. Example:
                // posX 20, posY 40 puts the banner 20 px from the left and 40 px from the top of
                // the content frame.
                banner.setLayoutParams(layoutParams);
            }
        });
    }

    /**
     * Set the layout of banners.
     */
    public void setLayout(int layout) {
        // Rebuilt when onDestroy has cleared it; with Gravity.BOTTOM alone, a code that matches no
        // case leaves the banner at the bottom, left side.
        if (bannerAdViewLayoutParams == null)
            bannerAdViewLayoutParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);

        // Example: kLayoutTopRight (0xA2) gives RIGHT|TOP. An unlisted code matches no case and
        // keeps the current gravity, but the params are still reapplied below.
        switch (layout) {
            case LAYOUT_TYPE.kLayoutTopLeft:
                //left-top
                bannerAdViewLayoutParams.gravity = (Gravity.LEFT | Gravity.TOP);
                break;
            case LAYOUT_TYPE.kLayoutTopCenter:
                //center-top
                bannerAdViewLayoutParams.gravity = (Gravity.CENTER_HORIZONTAL | Gravity.TOP);
                break;
            case LAYOUT_TYPE.kLayoutBottomLeft:
                //left-bottom
                bannerAdViewLayoutParams.gravity = (Gravity.LEFT | Gravity.BOTTOM);
                break;
            case LAYOUT_TYPE.kLayoutBottomCenter:
                //center-bottom
                bannerAdViewLayoutParams.gravity = (Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
                break;
            case LAYOUT_TYPE.kLayoutTopRight:
                //right-top
                bannerAdViewLayoutParams.gravity = (Gravity.RIGHT | Gravity.TOP);
                break;
            case LAYOUT_TYPE.kLayoutBottomRight:
                //right-bottom
                bannerAdViewLayoutParams.gravity = (Gravity.RIGHT | Gravity.BOTTOM);
                break;
            case LAYOUT_TYPE.kLayoutCenterLeft:
                //left
                bannerAdViewLayoutParams.gravity = (Gravity.LEFT | Gravity.CENTER_VERTICAL);
                break;
            case LAYOUT_TYPE.kLayoutCenterRight:
                //right
                bannerAdViewLayoutParams.gravity = (Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                break;
            case LAYOUT_TYPE.kLayoutCenter:
                //center
                bannerAdViewLayoutParams.gravity = (Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                break;
        }

        ((Activity)context).runOnUiThread(new Runnable() {
            public void run() {
                // Passing the same object back to setLayoutParams makes the view request a new
                // layout, so the changed gravity shows on screen.
                banner.setLayoutParams(bannerAdViewLayoutParams);
            }
        });
    }

    /**
     * Order matters: remove() posts removal with the container it read, so clearing fields right
     * after is safe; banner.destroy() runs last on the caller's thread.
     */
    public void onDestroy() {
        remove();
        context = null;
        adViewContainer = null;
        bannerAdViewLayoutParams = null;

        // Once instance is cleared, getInstance builds a fresh object. This one must not be used
        // again, because its methods cast the now-null context; the view is destroyed on whichever
        // thread calls onDestroy.
        instance = null;
        banner.destroy();
    }

	@Override
	public void onBannerLoaded(MoPubView banner) {
		if(isDebug)
			Log.i(getClass().getName(), "JavaLog  onBannerLoaded. auto show : " + isAutoShow);

		// show is called, and on first attach fires its own expanded event, before
		// listener.onBannerLoaded runs.
		if(isAutoShow)
			show();

		if (listener != null) {
            listener.onBannerLoaded();
        }
	}

	@Override
	public void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode) {
		if(isDebug)
			Log.i(getClass().getName(), "JavaLog onBannerFailed errorCode = " + errorCode.toString());

		if (listener != null) {
			// Each MoPub code listed is mapped to the AdsErrorCode of the same name, and any other
			// code becomes UNSPECIFIED; nothing is retried, so a new attempt needs another
			// preload.
			switch(errorCode) {
	            case NO_FILL:
	            	listener.onBannerFailed(AdsErrorCode.NO_FILL);
	            	break;
	            case CANCELLED:
	            	listener.onBannerFailed(AdsErrorCode.CANCELLED);
	            	break;
	            case ADAPTER_NOT_FOUND:
	            	listener.onBannerFailed(AdsErrorCode.ADAPTER_NOT_FOUND);
	            	break;
	            case NETWORK_INVALID_STATE:
	            	listener.onBannerFailed(AdsErrorCode.NETWORK_INVALID_STATE);
	            	break;
	            case NETWORK_NO_FILL:
	            	listener.onBannerFailed(AdsErrorCode.NETWORK_NO_FILL);
	            	break;
	            case NETWORK_TIMEOUT:
	            	listener.onBannerFailed(AdsErrorCode.NETWORK_TIMEOUT);
	            	break;
	            case SERVER_ERROR:
	            	listener.onBannerFailed(AdsErrorCode.SERVER_ERROR);
	            	break;
	            case UNSPECIFIED:
	            	listener.onBannerFailed(AdsErrorCode.UNSPECIFIED);
	            	break;
	            case VIDEO_CACHE_ERROR:
	            	listener.onBannerFailed(AdsErrorCode.VIDEO_CACHE_ERROR);
	            	break;
	            case VIDEO_DOWNLOAD_ERROR:
	            	listener.onBannerFailed(AdsErrorCode.VIDEO_DOWNLOAD_ERROR);
	            	break;
	            case VIDEO_NOT_AVAILABLE:
	            	listener.onBannerFailed(AdsErrorCode.VIDEO_NOT_AVAILABLE);
	            	break;
	            case VIDEO_PLAYBACK_ERROR:
	            	listener.onBannerFailed(AdsErrorCode.VIDEO_PLAYBACK_ERROR);
	            	break;
	            default:
	            	listener.onBannerFailed(AdsErrorCode.UNSPECIFIED);
	            	break;
			}
        }
	}

	@Override
	public void onBannerClicked(MoPubView banner) {
		if(isDebug)
			Log.i(getClass().getName(), "JavaLog onBannerClicked.");

		if (listener != null) {
            listener.onBannerClicked();
        }
	}

	@Override
	public void onBannerExpanded(MoPubView banner) {
		if(isDebug)
			Log.i(getClass().getName(), "JavaLog onBannerExpanded.");

		if (listener != null) {
            listener.onBannerExpanded();
        }
	}

	@Override
	public void onBannerCollapsed(MoPubView banner) {
		if(isDebug)
			Log.i(getClass().getName(), "JavaLog onBannerCollapsed.");

		if (listener != null) {
            listener.onBannerCollapsed();
        }
	}
}
