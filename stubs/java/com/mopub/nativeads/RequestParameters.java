/*
 * Stand-in for the MoPub SDK's native ad request parameters (see README, "Stand-ins").
 */
package com.mopub.nativeads;

import android.location.Location;

import java.util.EnumSet;

public class RequestParameters
{
	public enum NativeAdAsset
	{
		TITLE, TEXT, ICON_IMAGE, MAIN_IMAGE, CALL_TO_ACTION_TEXT
	}

	final String					keywords;

	final EnumSet<NativeAdAsset>	desiredAssets;

	private RequestParameters(Builder builder)
	{
		keywords = builder.keywords;
		desiredAssets = builder.desiredAssets;
	}

	public static class Builder
	{
		private String					keywords;

		private EnumSet<NativeAdAsset>	desiredAssets	= EnumSet.allOf(NativeAdAsset.class);

		/** The stand-in places no ad by location, so the location is not kept. */
		public Builder location(Location location)
		{
			return this;
		}

		public Builder keywords(String keywords)
		{
			this.keywords = keywords;
			return this;
		}

		public Builder desiredAssets(EnumSet<NativeAdAsset> desiredAssets)
		{
			this.desiredAssets = desiredAssets;
			return this;
		}

		public RequestParameters build()
		{
			return new RequestParameters(this);
		}
	}
}
