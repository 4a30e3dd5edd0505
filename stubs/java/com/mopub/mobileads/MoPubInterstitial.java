/*
 * Stand-in for the MoPub SDK's interstitial (see README, "Stand-ins"); no ad server is reached.
 * A load fills when the ad unit id is present and not empty, and fails with NO_FILL otherwise; the
 * answer is posted to the main looper. show() opens a plain full-screen dialog: its showing reports
 * shown, a click on it clicked, and closing it dismissed.
 */
package com.mopub.mobileads;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

public class MoPubInterstitial
{
	public interface InterstitialAdListener
	{
		void onInterstitialLoaded(MoPubInterstitial interstitial);

		void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode);

		void onInterstitialShown(MoPubInterstitial interstitial);

		void onInterstitialClicked(MoPubInterstitial interstitial);

		void onInterstitialDismissed(MoPubInterstitial interstitial);
	}

	private final Activity			activity;

	private final String			adUnitId;

	private InterstitialAdListener	listener;

	private boolean					ready;

	public MoPubInterstitial(Activity activity, String adUnitId)
	{
		this.activity = activity;
		this.adUnitId = adUnitId;
	}

	public void setInterstitialAdListener(InterstitialAdListener listener)
	{
		this.listener = listener;
	}

	public void load()
	{
		new Handler(Looper.getMainLooper()).post(() -> {
			// With no listener the load is dropped and isReady stays false; MoPub loads without
			// one.
			if (listener == null)
				return;
			ready = adUnitId != null && !adUnitId.isEmpty();
			if (ready)
				listener.onInterstitialLoaded(this);
			else
				listener.onInterstitialFailed(this, MoPubErrorCode.NO_FILL);
		});
	}

	public boolean isReady()
	{
		return ready;
	}

	public void show()
	{
		if (!ready)
			return;
		ready = false;

		TextView ad = new TextView(activity);
		ad.setText("Interstitial " + adUnitId);
		ad.setGravity(Gravity.CENTER);
		ad.setTextColor(Color.WHITE);
		ad.setBackgroundColor(Color.rgb(46, 125, 50));
		ad.setOnClickListener(view -> listener.onInterstitialClicked(this));

		Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		dialog.setContentView(ad);
		dialog.setOnShowListener(shown -> listener.onInterstitialShown(this));
		dialog.setOnDismissListener(dismissed -> listener.onInterstitialDismissed(this));
		dialog.show();
	}

	public void destroy()
	{
		ready = false;
		listener = null;
	}
}
