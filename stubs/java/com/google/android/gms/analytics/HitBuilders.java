/*
 * Stand-in for Google Analytics' hit builders (see README, "Stand-ins"): each builds a hit's
 * parameters under the measurement protocol's names.
 */
package com.google.android.gms.analytics;

import java.util.LinkedHashMap;
import java.util.Map;

public class HitBuilders
{
	public static class EventBuilder
	{
		private final Map<String, String>	params	= new LinkedHashMap<String, String>();

		public EventBuilder()
		{
			params.put("&t", "event");
		}

		public EventBuilder(String category, String action)
		{
			this();
			setCategory(category);
			setAction(action);
		}

		public EventBuilder setCategory(String category)
		{
			params.put("&ec", category);
			return this;
		}

		public EventBuilder setAction(String action)
		{
			params.put("&ea", action);
			return this;
		}

		public EventBuilder setLabel(String label)
		{
			params.put("&el", label);
			return this;
		}

		public Map<String, String> build()
		{
			return new LinkedHashMap<String, String>(params);
		}
	}

	public static class ScreenViewBuilder
	{
		public Map<String, String> build()
		{
			Map<String, String> params = new LinkedHashMap<String, String>();
			params.put("&t", "screenview");
			return params;
		}
	}
}
