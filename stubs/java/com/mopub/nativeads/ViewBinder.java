/*
 * Stand-in for the MoPub SDK's view binder (see README, "Stand-ins"): the caller's native ad layout
 * and the ids of its views.
 */
package com.mopub.nativeads;

import java.util.Map;

public class ViewBinder
{
	final int					layoutId;

	final int					titleId;

	final int					textId;

	final int					callToActionId;

	final int					mainImageId;

	final int					iconImageId;

	private ViewBinder(Builder builder)
	{
		layoutId = builder.layoutId;
		titleId = builder.titleId;
		textId = builder.textId;
		callToActionId = builder.callToActionId;
		mainImageId = builder.mainImageId;
		iconImageId = builder.iconImageId;
	}

	public static class Builder
	{
		private final int					layoutId;

		private int							titleId;

		private int							textId;

		private int							callToActionId;

		private int							mainImageId;

		private int							iconImageId;

		public Builder(int layoutId)
		{
			this.layoutId = layoutId;
		}

		public Builder titleId(int titleId)
		{
			this.titleId = titleId;
			return this;
		}

		public Builder textId(int textId)
		{
			this.textId = textId;
			return this;
		}

		public Builder callToActionId(int callToActionId)
		{
			this.callToActionId = callToActionId;
			return this;
		}

		public Builder mainImageId(int mainImageId)
		{
			this.mainImageId = mainImageId;
			return this;
		}

		public Builder iconImageId(int iconImageId)
		{
			this.iconImageId = iconImageId;
			return this;
		}

		/** The stand-in's ads carry no extra assets, so there is nothing to bind these views to. */
		public Builder addExtras(Map<String, Integer> resourceIds)
		{
			return this;
		}

		public ViewBinder build()
		{
			return new ViewBinder(this);
		}
	}
}
