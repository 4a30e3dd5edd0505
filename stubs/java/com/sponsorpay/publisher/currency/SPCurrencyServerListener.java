/*
 * Stand-in for the SponsorPay SDK's currency server listener (see README, "Stand-ins").
 */
package com.sponsorpay.publisher.currency;

public interface SPCurrencyServerListener
{
	void onSPCurrencyServerError(SPCurrencyServerErrorResponse response);

	void onSPCurrencyDeltaReceived(SPCurrencyServerSuccessfulResponse response);
}
