/*
 * Fans analytics out to up to three back ends, Flurry, the Analytics class and Google Analytics,
 * chosen by a bit mask given to startSession. startSession records which back ends are on and
 * starts them unless debug mode is set. sendEvent and sendScreenEvent then forward to each enabled
 * back end, or only log in debug mode, and endSession stops them and clears the flags.
 * setDebugMode has to come before startSession to keep the SDKs from starting, since the flags are
 * set either way.
 */
package com.common.android.analyticscenter;

import android.content.Context;
import android.util.Log;

import com.common.android.ads.tools.AdsTools;
import com.common.android.analytics.Analytics;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class AnalyticsCenter
{

	protected static final String	FLURRY_KEY	= "Flurry_Key";

	// 两个子分类
	protected static final String	CATEGORY_USER				= "UerEvent";
	protected static final String	CATEGORY_DEFAULT			= "Default";

	protected static final String	GOOGLEANALYTICS_TRACKERID	= "GoogleAnalytics_trackerID";

	/**
	 * Bit flags that can be combined: FLURRY | GOOGLE is 5 and enables Flurry and Google only.
	 */
	public static final int			FLURRY						= 1;
	public static final int			ANALYTICS					= 2;
	public static final int			GOOGLE						= 4;

	protected static AnalyticsCenter	mInstance	= null;

	protected Context					mContext;

	protected boolean					mIsFlurryInited		= false;
	protected boolean					mIsAnalyticsInited	= false;
	protected boolean					mIsGoogleInited		= false;
	/**
	 * When set, the back ends are neither started nor called and events go only to the log; each
	 * reporting method checks this before the init flags.
	 */
	protected boolean					mIsDubug			= false;

	protected GoogleAnalytics		analytics;
	protected Tracker				tracker;

	protected AnalyticsCenter()
	{}

	public static AnalyticsCenter getInstace()
	{
		if( mInstance == null )
		{
			mInstance = new AnalyticsCenter();
		}

		return mInstance;
	}

	public void startSession(Context context, int analyticsType)
	{
		mContext = context;

		// Each bit is tested on its own; for example, type 6 runs the Analytics and Google
		// branches but not Flurry.
		if( (analyticsType & FLURRY) == FLURRY )
		{
			String flurryKey = AdsTools.getMetaData(context, FLURRY_KEY);
			mIsFlurryInited = true;

			if( !mIsDubug )
			{
				FlurryAgent.init(context, flurryKey);
				FlurryAgent.onStartSession(context);
			}
		}

		if( (analyticsType & ANALYTICS) == ANALYTICS )
		{
			mIsAnalyticsInited = true;
			if( !mIsDubug )
			{
				Analytics.getInstance(context).setup(32);
			}
		}

		if( (analyticsType & GOOGLE) == GOOGLE )
		{
			mIsGoogleInited = true;
			String trackerID = AdsTools.getMetaData(mContext, GOOGLEANALYTICS_TRACKERID);
			if( mIsDubug )
			{
				Log.i("initGoogleAnalytics", "javaLog trakerID: " + trackerID);
			}
			// A tracker is built only for a non-blank ID outside debug mode; otherwise tracker
			// stays null while mIsGoogleInited is still true, so Google sends are skipped or
			// logged as failed.
			if( trackerID != null && !"".equals(trackerID.trim()) && !mIsDubug )
			{

				analytics = GoogleAnalytics.getInstance(mContext);
				analytics.setLocalDispatchPeriod(0);
				tracker = analytics.newTracker(trackerID);// 创建Tracker.
				tracker.enableExceptionReporting(true);
				tracker.enableAdvertisingIdCollection(true);
				tracker.enableAutoActivityTracking(true);
			}
			// The MainScreen view is sent even without a tracker; it then reaches only Flurry and
			// Analytics, if those are on.
			sendScreenEvent("MainScreen");
		}

	}

	/**
	 * 事件上报接口
	 * 
	 * @param eventName
	 * @param value
	 */
	public void sendEvent(String eventName, String value)
	{
		if( mIsDubug )
		{
			Log.i(getClass().getName(), "JavaLog sendEvent eventName: " + eventName + " value: " + value);
		}
		else
		{
			if( mIsFlurryInited )
			{
				// Flurry gets the event name as a timed event, without the value.
				FlurryAgent.logEvent(eventName, true);
			}
			if( mIsAnalyticsInited )
			{
				Analytics.getInstance(mContext).doAnalytics(eventName, value);
			}
			if( mIsGoogleInited )
			{
				// The value has no separator before the timestamp: value "7" at 1000 ms gives the
				// label "7timestamp:1000;".
				String timeStamp = "timestamp:" + System.currentTimeMillis() + ";";
				String label = value + timeStamp;
				if( tracker != null )
				{
					tracker.send(new HitBuilders.EventBuilder(CATEGORY_DEFAULT, eventName).setLabel(label).build());
				}
				else
				{
					Log.e("", "Google Analytics.Send event failed,tracker is null.");
				}

			}
		}
	}

	/**
	 * 事件上报接口
	 * 
	 * @param eventName
	 *            作为上报事件的Action
	 * @param dataMap
	 *            Google Analytics 与 Analytics 以"key:value;"的形式发送;
	 *            Flurry以Params的方式发送;
	 */
	public void sendEvent(String eventName, HashMap<String, String> dataMap)
	{
		if( mIsDubug )
		{
			Log.i(getClass().getName(), "JavaLog sendEvent ByHashMap  eventName: " + eventName);
		}
		else if( !dataMap.isEmpty() )
		{
			// An empty map sends nothing to any back end, Flurry included.
			if( mIsFlurryInited )// Flurry上报数据
			{
				FlurryAgent.logEvent(eventName, dataMap, true);
			}
			if( mIsGoogleInited || mIsAnalyticsInited )// Google Analytics / Analytics上报数据
			{
				Set<Map.Entry<String, String>> entries = dataMap.entrySet();
				Iterator<Map.Entry<String, String>> itr = entries.iterator();
				StringBuilder label = new StringBuilder();
				while( itr.hasNext() )
				{
					Map.Entry<String, String> entry = itr.next();
					String entryKey = entry.getKey();
					String entryValue = entry.getValue();
					// Example: {level=3} gives "level:3;"; with several pairs, HashMap iteration
					// order decides their order.
					label.append(entryKey).append(":").append(entryValue).append(";");
				}
				if( mIsGoogleInited )
				{
					String timeStamp = "timestamp:" + System.currentTimeMillis() + ";";
					label.append(timeStamp);
					if( tracker != null )
					{
						tracker.send(new HitBuilders.EventBuilder().setAction(eventName).setCategory(CATEGORY_USER).setLabel(label.toString())
								.build());
					}
				}
				// When Google is also on, Analytics receives the label with the timestamp already
				// appended.
				if( mIsAnalyticsInited )
				{
					Analytics.getInstance(mContext).doAnalytics(eventName, label.toString());
				}
				if( mIsDubug )
				{
					Log.i(getClass().getName(), "JavaLog sendEvent ByHashMap  value: " + label);
				}

			}

		}
	}

	/**
	 * android 界面跳转事件上报接口
	 * 
	 * @param screenName
	 */
	public void sendScreenEvent(String screenName)
	{
		if( mIsDubug )
		{
			Log.i(getClass().getName(), "JavaLog sendScreenEvent  screenName: " + screenName);
		}
		else
		{
			if( mIsGoogleInited && tracker != null )
			{
				tracker.setScreenName(screenName);
				tracker.send(new HitBuilders.ScreenViewBuilder().build());
			}
			if( mIsFlurryInited )
			{
				FlurryAgent.onPageView();
				FlurryAgent.logEvent(screenName);
			}
			if( mIsAnalyticsInited )
			{
				// Analytics gets the screen name as the event name, with a null value.
				Analytics.getInstance(mContext).doAnalytics(screenName, null);
			}
		}
	}

	public void setDebugMode(boolean isDebug)
	{
		mIsDubug = isDebug;
	}

	public boolean getDebugMode()
	{
		return mIsDubug;
	}

	public void endSession()
	{

		if( mIsFlurryInited )
		{
			// Each flag is cleared before stopping its back end, so later sends skip it and a
			// second endSession does nothing for it.
			mIsFlurryInited = false;
			if( !mIsDubug )
			{
				FlurryAgent.onEndSession(mContext);
			}
			if( mIsDubug )
			{
				Log.i(getClass().getName(), "JavaLog  endSession Flurry");
			}
		}

		if( mIsAnalyticsInited )
		{
			mIsAnalyticsInited = false;
			if( !mIsDubug )
			{
				Analytics.getInstance(mContext).endSession();
				Analytics.getInstance(mContext).distory();
			}
			if( mIsDubug )
			{
				Log.i(getClass().getName(), "JavaLog  endSession Analytics");
			}
		}
		if( mIsGoogleInited )
		{
			mIsGoogleInited = false;
			if( !mIsDubug && analytics != null )
			{

				analytics.dispatchLocalHits();
				tracker.send(new HitBuilders.EventBuilder("session_end", "session_end").build());
				// tracker is kept, but sendScreenEvent checks mIsGoogleInited, so no screens are
				// sent to Google after the session ends.
				analytics = null;
			}
			if( mIsDubug )
			{
				Log.i(getClass().getName(), "JavaLog  endSession Google");
			}
		}

	}

}
