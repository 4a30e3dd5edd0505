/*
 * Stand-in for the SponsorPay SDK's rewarded video client (see README, "Stand-ins"): whether a
 * finished video tells the user of the reward.
 */
package com.sponsorpay.publisher.mbe;

public enum SPBrandEngageClient
{
	INSTANCE;

	boolean	showRewardsNotification;

	public void setShowRewardsNotification(boolean showRewardsNotification)
	{
		this.showRewardsNotification = showRewardsNotification;
	}
}
