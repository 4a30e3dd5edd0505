package com.common.android.ads;

import android.content.Context;

/**
 * Base of the full-screen ads: the Activity they run in and whether one is on screen.
 */
public abstract class FullScreenAds
{
	protected Context	context;

	protected boolean	isAdsShowing	= false;

	protected FullScreenAds(Context context)
	{
		this.context = context;
	}

	/**
	 * The tests expect a show() before any load to start one and return false.
	 */
	public abstract void preload();

	public abstract boolean isPreloaded();

	/**
	 * @return true when an ad is shown or on screen already
	 */
	public abstract boolean show();

	public abstract void setAutoShow(boolean isAuto);

	public abstract boolean isAutoShow();

	public abstract void onDestroy();
}
