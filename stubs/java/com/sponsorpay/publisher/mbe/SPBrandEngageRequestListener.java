/*
 * Stand-in for the SponsorPay SDK's rewarded video request listener (see README, "Stand-ins").
 */
package com.sponsorpay.publisher.mbe;

import android.content.Intent;

public interface SPBrandEngageRequestListener
{
	void onSPBrandEngageOffersAvailable(Intent spBrandEngageActivity);

	void onSPBrandEngageOffersNotAvailable();

	void onSPBrandEngageError(String errorMessage);
}
