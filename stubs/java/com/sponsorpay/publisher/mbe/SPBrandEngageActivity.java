/*
 * Stand-in for the SponsorPay SDK's rewarded video screen (see README, "Stand-ins"): a plain screen in
 * place of the video. A click on it finishes the video (ENGAGEMENT_STATUS "CLOSE_FINISHED"); leaving it
 * with Back aborts it ("CLOSE_ABORTED").
 */
package com.sponsorpay.publisher.mbe;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

public class SPBrandEngageActivity extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		TextView video = new TextView(this);
		video.setText("Rewarded video: tap to finish");
		video.setGravity(Gravity.CENTER);
		video.setTextColor(Color.WHITE);
		video.setBackgroundColor(Color.rgb(198, 40, 40));
		video.setOnClickListener(view -> {
			if (SPBrandEngageClient.INSTANCE.showRewardsNotification)
				Toast.makeText(this, "Reward earned", Toast.LENGTH_SHORT).show();
			close("CLOSE_FINISHED");
		});
		setContentView(video);
	}

	@Override
	public void onBackPressed()
	{
		close("CLOSE_ABORTED");
	}

	/**
	 * Only finished or aborted is reported; SponsorPay's screen can also report ERROR.
	 */
	private void close(String engagementStatus)
	{
		setResult(RESULT_OK, new Intent().putExtra("ENGAGEMENT_STATUS", engagementStatus));
		finish();
	}
}
