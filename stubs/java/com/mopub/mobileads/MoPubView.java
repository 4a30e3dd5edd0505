/*
 * Stand-in for the MoPub SDK's banner view (see README, "Stand-ins"); no ad server is reached.
 * A load fills when the ad unit id is present and not empty, and fails with NO_FILL otherwise; the
 * answer is posted to the main looper, as a network's comes later. A filled banner is a plain
 * coloured strip naming its ad unit; a click on it reports clicked.
 */
package com.mopub.mobileads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

public class MoPubView extends TextView
{
	public interface BannerAdListener
	{
		void onBannerLoaded(MoPubView banner);

		void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode);

		void onBannerClicked(MoPubView banner);

		/**
		 * This stub never calls these two; MoPub does when a banner expands and collapses.
		 */
		void onBannerExpanded(MoPubView banner);

		void onBannerCollapsed(MoPubView banner);
	}

	private BannerAdListener	listener;

	private String				adUnitId;

	public MoPubView(Context context)
	{
		super(context);
		setOnClickListener(view -> {
			if (listener != null)
				listener.onBannerClicked(this);
		});
	}

	public void setBannerAdListener(BannerAdListener listener)
	{
		this.listener = listener;
	}

	public void setAdUnitId(String adUnitId)
	{
		this.adUnitId = adUnitId;
	}

	public void loadAd()
	{
		new Handler(Looper.getMainLooper()).post(() -> {
			if (listener == null)
				return;
			if (adUnitId == null || adUnitId.isEmpty())
			{
				listener.onBannerFailed(this, MoPubErrorCode.NO_FILL);
				return;
			}
			setText("Ad " + adUnitId);
			setTextColor(Color.WHITE);
			setBackgroundColor(Color.rgb(21, 101, 192));
			listener.onBannerLoaded(this);
		});
	}

	public void destroy()
	{
		listener = null;
	}
}
