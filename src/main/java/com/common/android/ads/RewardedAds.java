/*
 * Wraps the SponsorPay brand-engage video as a single shared rewarded ad. The constructor starts
 * the SDK with an app ID and token read from manifest meta-data. preload asks for an offer, and
 * the SDK answers through the request callbacks, which store the intent and set isLoaded. show
 * starts RewardedIntentActivity to play that intent. The currency callbacks report the reward to
 * the listener, clear intent and isLoaded, and reset isAdsShowing after 300 ms. A "not available"
 * answer is retried every 5 seconds, up to MAX_REQUEST_TIMES times, before the listener hears a
 * failure.
 */
package com.common.android.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;

import com.common.android.ads.listener.RewardedAdsListener;
import com.common.android.ads.tools.AdsTools;
import com.sponsorpay.SponsorPay;
import com.sponsorpay.publisher.SponsorPayPublisher;
import com.sponsorpay.publisher.currency.SPCurrencyServerErrorResponse;
import com.sponsorpay.publisher.currency.SPCurrencyServerListener;
import com.sponsorpay.publisher.currency.SPCurrencyServerSuccessfulResponse;
import com.sponsorpay.publisher.mbe.SPBrandEngageClient;
import com.sponsorpay.publisher.mbe.SPBrandEngageRequestListener;

/**
 * 激励广告
 */
public class RewardedAds extends FullScreenAds implements
		SPBrandEngageRequestListener, SPCurrencyServerListener
{
	/**
	 * Manifest meta-data key read in the constructor; if the key is absent, null is passed to
	 * SponsorPay.start.
	 */
	protected static final String		REWARD_APP_ID			= "Reward_APPID";
	protected static final String		REWARD_SECURITY_TOKEN	= "Reward_SecurityToken";
	/**
	 * Set by getInstance(Context) and cleared by onDestroy; RewardedIntentActivity reads it
	 * through getInstance().
	 */
	protected static RewardedAds		_instance;
	protected Context					_context;
	protected boolean					isAutoShow;
	/**
	 * True only from onSPBrandEngageOffersAvailable until preload, a failure callback, a currency
	 * callback or setPreloadState(false) resets it.
	 */
	protected boolean					isLoaded;
	protected boolean					isDebug;
	protected boolean					isSkipped;
	protected RewardedAdsListener		listener;
	/**
	 * Offer intent from the SDK; show needs it non-null, and it is cleared after each currency
	 * callback.
	 */
	protected Intent					intent;
	// 尝试加载的最大次数
	protected static final int			MAX_REQUEST_TIMES	= 5;
	protected int						request_times;

	protected RewardedAds(Context context)
	{
		super(context);
		this._context = context;
		this.isAutoShow = false;
		this.isLoaded = false;
		this.isDebug = false;
		this.intent = null;
		this.request_times = 0;

		// The context is cast to Activity for SponsorPay.start, so building with a non-Activity
		// context throws ClassCastException.
		String app_id = AdsTools.getMetaData(context, REWARD_APP_ID);
		String security_token = AdsTools.getMetaData(context, REWARD_SECURITY_TOKEN);
		SponsorPay.start(app_id, null, security_token, (Activity)context);
		SPBrandEngageClient.INSTANCE.setShowRewardsNotification(isDebug);
	}

	/**
	 * Only the first call builds the instance, so later calls ignore their context argument until
	 * onDestroy.
	 */
	public static RewardedAds getInstance(Context context)
	{
		if( _instance == null )
		{
			_instance = new RewardedAds(context);
		}

		return _instance;
	}

	public static RewardedAds getInstance()
	{
		return _instance;
	}

	public void setAdsListener(RewardedAdsListener listener)
	{
		this.listener = listener;
	}

	public RewardedAdsListener getAdsListener()
	{
		return listener;
	}

	@Override
	public void preload()
	{
		if( isDebug )
		{
			Log.i(getClass().getName(), "JavaLog preload Rewarded ads.");
		}
		// Each load gets its own MAX_REQUEST_TIMES retries.
		request_times = 0;
		
		((Activity)_context).runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				// This object is passed as both the request listener and the currency listener, so
				// every SDK answer arrives through the callbacks below.
				SponsorPayPublisher.getIntentForMBEActivity((Activity)context, RewardedAds.this, RewardedAds.this);
				
				// 重新加载时将报告视频未加载完成;这些状态在回调函数之前设置;
				isLoaded = false;
			}
		});
	}

	/**
	 * 是否可以播放广告
	 * 
	 * @return
	 */
	@Override
	public boolean isPreloaded()
	{
		return isLoaded;
	}

	public void setPreloadState(boolean isLoaded)
	{
		this.isLoaded = isLoaded;
	}

	/**
	 * Rewards视频界面
	 * 
	 * @return
	 */
	public Intent getAdsIntent()
	{
		return intent;
	}

	@Override
	public boolean show()
	{
		if( isDebug )
		{
			Log.i(getClass().getName(), "JavaLog show Rewarded ads.");
		}
		// 如果已经显示;提供替代的可能只按一次 show 之前;
		if( isAdsShowing )
		{
			return true;
		}

		// 如果加载成功 和 intent 成功 播放广告视频.
		if( isLoaded && intent != null )
		{
			((Activity)_context).runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
					// RewardedIntentActivity is started instead of the SDK intent; it reads the
					// stored intent from the singleton and starts it for a result, so the player's
					// outcome comes back there.
					Intent myIntent = new Intent(context, RewardedIntentActivity.class);
					context.startActivity(myIntent);
				}
			});

			return true;
		}
		// 目前广告不可用,加载视频;
		else
		{
			// When no offer is ready, a fresh load starts with the retry count reset, and false is
			// returned; only a later show call plays the ad.
			preload();
			return false;
		}
	}

	@Override
	public void setAutoShow(boolean isAuto)
	{
		isAutoShow = isAuto;
	}

	@Override
	public boolean isAutoShow()
	{
		return isAutoShow;
	}

	public void setDebugMode(boolean isDebug)
	{
		this.isDebug = isDebug;
		SPBrandEngageClient.INSTANCE.setShowRewardsNotification(isDebug);
	}

	@Override
	public void onDestroy()
	{
		// Only the static reference is dropped, so the next getInstance(Context) builds a new
		// object and calls SponsorPay.start again.
		_instance = null;
	}

	/**
	 * 创建的回调函数
	 */
	@Override
	public void onSPBrandEngageOffersAvailable(Intent intent)
	{
		// isLoaded turns true before the listener is told, so a show() made inside
		// onRewardedLoaded plays the ad.
		this.intent = intent;
		isLoaded = true;
		if( isDebug )
		{
			Log.i(getClass().getName(), "JavaLog onRewardedVideoLoadSuccess.");
		}
		if( listener != null )
		{
			listener.onRewardedLoaded();
		}
	}

	/**
	 * 如果奖赏的视频不可用,但没有一个错误发生在服务器端,发生在创建。在这种情况下,我们会尝试重新 设置 setPreloadedFlag
	 * 真正创造的应用程序将创建一段时间后再试一次
	 **/
	@Override
	public void onSPBrandEngageOffersNotAvailable()
	{
		// Each retry counts, so after MAX_REQUEST_TIMES of them the listener hears the failure.
		if( request_times >= MAX_REQUEST_TIMES )
		{
			if( isDebug )
			{
				Log.i(getClass().getName(), "JavaLog: rewarded video is not available with an error");
			}

			if( listener != null )
			{
				listener.onRewardedFailed(AdsErrorCode.UNSPECIFIED);
			}
		}
		else
		{
			if( isDebug )
			{
				Log.i(getClass().getName(), "JavaLog: rewarded video is not available ,will try to reload it after 5sec.");
			}

			// Trace: after preload resets the count, answers one to five raise it to 5 and each
			// schedules a retry; the sixth answer reports onRewardedFailed and schedules nothing.
			request_times++;
			// new Handler() binds to the calling thread's Looper, so this callback needs a thread
			// that has one; the retry then runs on that thread 5000 ms later.
			Handler handler = new Handler();
			handler.postDelayed(new Runnable()
			{
				public void run()
				{
					SponsorPayPublisher.getIntentForMBEActivity((Activity)context, RewardedAds.this, RewardedAds.this);
				}
			}, 5000);

			// 重新加载时将报告视频未加载完成;这些状态在回调函数之前设置;
			isLoaded = false;
		}
	}

	@Override
	public void onSPBrandEngageError(String errorCode)
	{
		// 加载失败,将上面的状态设置为false；
		isLoaded = false;

		if( isDebug )
		{
			Log.i(getClass().getName(), "JavaLog onRewardedVideoLoadFailure errorCode: " + errorCode);
		}
		if( listener != null )
		{
			// Every SDK error string maps to UNSPECIFIED and triggers no retry; the string itself
			// reaches only the debug log.
			listener.onRewardedFailed(AdsErrorCode.UNSPECIFIED);
		}
	}

	/**
	 * 服务器端错误
	 * 
	 * @param errorResponse
	 */
	@Override
	public void onSPCurrencyServerError(SPCurrencyServerErrorResponse errorResponse)
	{
		// 当服务器出错则播放被取消.
		if( listener != null )
		{
			listener.onRewarded("error", -1, true);
		}
		isLoaded = false;

		// 用户关闭广告页之后,需要手动设置状态.
		intent = null;
		Handler handler = new Handler();
		// isAdsShowing is cleared only after 300 ms, so show keeps returning true during that
		// delay.
		handler.postDelayed(new Runnable()
		{
			public void run()
			{
				isAdsShowing = false;
			}
		}, 300);
	}

	/**
	 * 查询设备硬币价值成功响应服务器处理函数
	 * 
	 * @param deltaOfCoinsResponse
	 */
	@Override
	public void onSPCurrencyDeltaReceived(SPCurrencyServerSuccessfulResponse deltaOfCoinsResponse)
	{
		// 广告视频被加载,详情数据存储在一个 SPCurrencyServerSuccessfulResponse 对象;
		if( isDebug )
		{
			Log.i(getClass().getName(), "JavaLog onRewarded.");
			Log.i(getClass().getName(), "JavaLog Reward name : " + deltaOfCoinsResponse.getCurrencyName());
			Log.i(getClass().getName(), "JavaLog Reward amount : " + deltaOfCoinsResponse.getDeltaOfCoins());
		}
		isSkipped = false;
		if( listener != null )
		{
			listener.onRewarded(deltaOfCoinsResponse.getCurrencyName(), (int)deltaOfCoinsResponse.getDeltaOfCoins(), isSkipped);
		}

		// 用户关闭广告页之后,需要手动设置状态.
		isLoaded = false;
		// 播放过程结束后把intent设为null
		intent = null;
		final Handler handler = new Handler();
		handler.postDelayed(new Runnable()
		{
			public void run()
			{
				isAdsShowing = false;
			}
		}, 300);
	}
}
