/*
 * Stand-in for the SponsorPay SDK's publisher calls (see README, "Stand-ins"); no server is reached.
 * A request for a rewarded video fills when the app id given to SponsorPay.start is present and not
 * empty, handing on the intent of the video screen, and fails with an error string otherwise; the
 * answer is posted to the main looper.
 */
package com.sponsorpay.publisher;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.sponsorpay.SponsorPay;
import com.sponsorpay.publisher.currency.SPCurrencyServerListener;
import com.sponsorpay.publisher.mbe.SPBrandEngageActivity;
import com.sponsorpay.publisher.mbe.SPBrandEngageRequestListener;

public class SponsorPayPublisher
{
	/** The currency listener hears the currency server, which the stand-in does not reach. */
	public static void getIntentForMBEActivity(Activity activity, SPBrandEngageRequestListener requestListener,
			SPCurrencyServerListener currencyListener)
	{
		new Handler(Looper.getMainLooper()).post(() -> {
			String appId = SponsorPay.getAppId();
			// Offers are never reported unavailable, unlike SponsorPay when it has no video.
			if (appId == null || appId.isEmpty())
				requestListener.onSPBrandEngageError("no app id: call SponsorPay.start with one");
			else
				requestListener.onSPBrandEngageOffersAvailable(new Intent(activity, SPBrandEngageActivity.class));
		});
	}
}
