/*
 * Stand-in for the SponsorPay SDK's currency server error (see README, "Stand-ins").
 */
package com.sponsorpay.publisher.currency;

public class SPCurrencyServerErrorResponse
{
}
