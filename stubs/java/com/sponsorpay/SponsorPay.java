/*
 * Stand-in for the SponsorPay SDK's entry point (see README, "Stand-ins"): keeps the app id that later
 * requests are made for.
 */
package com.sponsorpay;

import android.app.Activity;

public class SponsorPay
{
	private static String	appId;

	public static void start(String appId, String userId, String securityToken, Activity activity)
	{
		// The user id and token are ignored; SponsorPay uses them.
		SponsorPay.appId = appId;
	}

	/** The app id given to start, or null before it. */
	public static String getAppId()
	{
		return appId;
	}
}
