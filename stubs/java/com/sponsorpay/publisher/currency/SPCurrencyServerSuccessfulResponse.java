/*
 * Stand-in for the SponsorPay SDK's currency server answer (see README, "Stand-ins"): the coins earned
 * since the last answer and the currency's name.
 */
package com.sponsorpay.publisher.currency;

public class SPCurrencyServerSuccessfulResponse
{
	private final double	deltaOfCoins;

	private final String	currencyName;

	public SPCurrencyServerSuccessfulResponse(double deltaOfCoins, String currencyName)
	{
		this.deltaOfCoins = deltaOfCoins;
		this.currencyName = currencyName;
	}

	public double getDeltaOfCoins()
	{
		return deltaOfCoins;
	}

	public String getCurrencyName()
	{
		return currencyName;
	}
}
