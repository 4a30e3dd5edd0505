/*
 * Wraps Chartboost interstitials, cached and shown at the fixed location "Leaderboard", as a
 * FullScreenAds singleton. The constructor starts the SDK on the given Activity, installs the
 * delegate, and registers a receiver that passes activity lifecycle broadcasts on to Chartboost.
 * preload caches an ad and show displays it on the UI thread. The delegate callbacks keep isLoaded
 * and isAdsShowing current, notify the CrosspromoAdsListener, and start a new cache after each
 * dismissal. onDestroy can be reached from the game or from a destroy broadcast; it unregisters
 * the receiver and clears the shared instance.
 */
package com.common.android.ads;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.util.Log;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Libraries.CBLogging;
import com.chartboost.sdk.Model.CBError;
import com.common.android.ads.listener.CrosspromoAdsListener;
import com.common.android.ads.tools.AdsTools;

public class CrosspromoAds extends FullScreenAds{
	/**
	 * Broadcast action that the lifecycle receiver filters on; the LIFE_ values are the extras it
	 * acts on.
	 */
	public static final String ACTION_FILTER = "com.ssc.broadcast.life_cricle";
    public static final String LIFE_RESUME = "onResume";
    public static final String LIFE_DESTROY = "onDestroy";
    public static final String LIFE_PAUSE = "onPause";
    public static final String LIFE_START = "onStart";
    public static final String LIFE_STOP = "onStop";
    /**
     * Metadata keys passed to AdsTools.getMetaData for the Chartboost app id and signature.
     */
    public static final String APP_ID_KEY = "AppID";
    public static final String APP_SIGNATURE = "AppSignature";

	protected static CrosspromoAds instance = null;
	protected CrosspromoAdsListener listener;
	/**
	 * Set by didCacheInterstitial and cleared by preload, by a failed load and by dismissal;
	 * isPreloaded returns it.
	 */
	protected boolean isLoaded;
	protected boolean isDebug;
	
	/**
	 * Only stored and returned; nothing in this class shows an ad when one is cached.
	 */
	protected boolean isAutoSHow;
    /**
     * The broadcast is expected to carry a "life_circle" extra; one without it is ignored. The
     * receiver's context is cast to Activity, so it must be registered against one.
     */
    private BroadcastReceiver lifeCircleReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String lifeCircle = intent.getStringExtra("life_circle");
            if(LIFE_RESUME.equals(lifeCircle)){
                // Each known value goes to the matching Chartboost lifecycle call; any other value
                // matches no branch and does nothing.
                Chartboost.onResume((Activity)context);
				if(isDebug)
					Log.i(getClass().getName(), "JavaLog lifeCircleReceiver receive onResume.");
            } else if(LIFE_PAUSE.equals(lifeCircle)){
                Chartboost.onPause((Activity)context);
				if(isDebug)
					Log.i(getClass().getName(), "JavaLog lifeCircleReceiver receive onPause.");
            } else if(LIFE_START.equals(lifeCircle)){
                Chartboost.onStart((Activity)context);
				if(isDebug)
					Log.i(getClass().getName(), "JavaLog lifeCircleReceiver receive onStart.");
			} else if(LIFE_STOP.equals(lifeCircle)){
                Chartboost.onStop((Activity)context);
				if(isDebug)
					Log.i(getClass().getName(), "JavaLog lifeCircleReceiver receive onStop.");
            } else if(LIFE_DESTROY.equals(lifeCircle)){
                Chartboost.onDestroy((Activity)context);
				if(isDebug)
					Log.i(getClass().getName(), "JavaLog lifeCircleReceiver receive onDestroy.");

                // After destroy the receiver unregisters itself and the static instance is cleared.
                CrosspromoAds.this.onDestroy();
            }
        }
    };
	/**
	 * Returning true lets the SDK display any interstitial at any location.
	 */
	private ChartboostDelegate delegate = new ChartboostDelegate() {
		@Override
		public boolean shouldDisplayInterstitial(String location) {
			return true;
		}

		@Override
		public void didDismissInterstitial(String location) {
			if(isDebug)
				Log.i(getClass().getName(), "JavaLog onCrosspromoAdsDismissed.");
			
			isLoaded = false;
			isAdsShowing = false;
            // new Handler() binds to the Looper of the calling thread, so this callback needs a
            // thread that has one; 300 ms later isAdsShowing is cleared a second time.
            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    isAdsShowing = false;
                }
            }, 300);

			// Auto-caching is off in the constructor, so a new ad is cached only when asked for;
			// this queues the next one at once.
			preload();
			
			if (listener != null) {
	            listener.onCrosspromoCollapsed();
	        }
		}
	
		@Override
		public void didDisplayInterstitial(String location) {
			if(isDebug)
				Log.i(getClass().getName(), "JavaLog onCrosspromoAdsShown.");

			// show checks this flag, so a show call made while an ad is on screen does nothing.
			isAdsShowing = true;
			
			if (listener != null) {
	            listener.onCrosspromoExpanded();
	        }
		}
	
		@Override
		public void didClickInterstitial(String location) {
			if(isDebug)
				Log.i(getClass().getName(), "JavaLog onCrosspromoAdsClicked.");

			if (listener != null) {
	            listener.onCrosspromoClicked();
	        }
		}
	
		@Override
		public void didCacheInterstitial(String location) {
			if(isDebug)
				Log.i(getClass().getName(), "JavaLog onCrosspromoAdsLoaded.");

			isLoaded = true;
			
			if (listener != null) {
	            listener.onCrosspromoLoaded();
	        }
		}
	
		@Override
		public void didFailToLoadInterstitial(String location, CBError.CBImpressionError error) {
			if(isDebug)
				Log.i(getClass().getName(), "JavaLog onCrosspromoAdsFailed errorCode: " + error.toString());

			isLoaded = false;

			if (listener != null) {
				// Only three errors get their own codes: NO_AD_FOUND becomes NO_FILL,
				// INTERNET_UNAVAILABLE becomes NETWORK_TIMEOUT, and INVALID_RESPONSE becomes
				// SERVER_ERROR; every other error becomes UNSPECIFIED.
				if(error.compareTo(CBError.CBImpressionError.NO_AD_FOUND) == 0) {
					listener.onCrosspromoFailed(AdsErrorCode.NO_FILL);
				} else if(error.compareTo(CBError.CBImpressionError.INTERNET_UNAVAILABLE) == 0) {
					listener.onCrosspromoFailed(AdsErrorCode.NETWORK_TIMEOUT);
				} else if(error.compareTo(CBError.CBImpressionError.INVALID_RESPONSE) == 0) {
					listener.onCrosspromoFailed(AdsErrorCode.SERVER_ERROR);
				} else {
					listener.onCrosspromoFailed(AdsErrorCode.UNSPECIFIED);
				}
	        }
		}
	
		// Left empty; the state reset and the collapse event happen in didDismissInterstitial.
		@Override
		public void didCloseInterstitial(String location) {
		}

	};
	
	protected CrosspromoAds(Context applicationContext) {
		super(applicationContext);
		
		context = applicationContext;
		
		isAutoSHow = false;
		isLoaded = false;
		isDebug = false;

		// These SDK calls cast the context to Activity, so getInstance must be given an Activity.
		// With auto-caching off, ads are cached only through preload and the dismissal handler.
		Chartboost.startWithAppId((Activity)context,
                AdsTools.getMetaData(context, APP_ID_KEY),
				AdsTools.getMetaData(context, APP_SIGNATURE));
		Chartboost.setLoggingLevel(CBLogging.Level.ALL);
		Chartboost.setDelegate(delegate);
		Chartboost.setImpressionsUseActivities(false);
		Chartboost.setShouldRequestInterstitialsInFirstSession(true);
		Chartboost.setAutoCacheAds(false);
		Chartboost.setShouldDisplayLoadingViewForMoreApps(false);
		Chartboost.onCreate((Activity)context);
		
		// Registered on the supplied context; onDestroy must unregister on that same context. Not
		// exported where Android offers it, so only this app's own broadcasts reach it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
			applicationContext.registerReceiver(lifeCircleReceiver, new IntentFilter(ACTION_FILTER), Context.RECEIVER_NOT_EXPORTED);
		else
			applicationContext.registerReceiver(lifeCircleReceiver, new IntentFilter(ACTION_FILTER));
	}
	
	@SuppressWarnings("deprecation")
	public static CrosspromoAds getInstance(Context applicationContext) {
    	// Later calls return the same object and ignore their argument until onDestroy clears
    	// instance.
    	if( instance == null ) {
    		instance = new CrosspromoAds(applicationContext);
    	}

        return instance;
    }
	
	@Override
	public void preload() {
		if(isDebug)
			Log.i(getClass().getName(), "JavaLog preload Crosspromo ads.");
		
		// Reset at once, so isPreloaded stays false until didCacheInterstitial reports this
		// request.
		isLoaded = false;

        ((Activity)context).runOnUiThread(new Runnable() {
            public void run() {
                Chartboost.cacheInterstitial("Leaderboard");
            }
        });
	}
	
	@Override
	public boolean isPreloaded() {
		return isLoaded;
	}

	public void setDebugMode(boolean isDebug) {
		this.isDebug = isDebug;
	}
	
	@Override
	public boolean show() {
		if(isDebug)
			Log.i(getClass().getName(), "JavaLog show Crosspromo ads.");

		// Does nothing while an ad is displayed. The method returns true either way, and it calls
		// showInterstitial even when nothing is cached, so the result does not mean an ad
		// appeared.
		if(!isAdsShowing){
            ((Activity)context).runOnUiThread(new Runnable() {
                public void run() {												
                    String toastStr = "Loading Interstitial";
                    // hasInterstitial only picks the debug log text; showInterstitial runs
                    // whatever it returns.
                    if (Chartboost.hasInterstitial("Leaderboard")) {
                        toastStr = "Loading Interstitial From Cache";
                    }
					if(isDebug)
						Log.i(getClass().getName(), toastStr);

                    Chartboost.showInterstitial("Leaderboard");
                }	
            });
        } 
		
		return true;
	}
	
	@Override
	public void setAutoShow(boolean isAuto) {
		isAutoSHow = isAuto;
	}
	
	@Override
	public boolean isAutoShow() {
		return isAutoSHow;
	}
	
	public void setAdsListener(CrosspromoAdsListener listener) {
        this.listener = listener;
    }
	
	@Override
	public void onDestroy() {
        // Only the live instance unregisters, once: the destroy broadcast and the game may both
        // call this. The next getInstance builds a new one.
        if (instance == this) {
            instance = null;
            // context is the constructor argument, so this unregisters on the same object the
            // receiver was registered on.
            context.unregisterReceiver(lifeCircleReceiver);
        }
    }
}
