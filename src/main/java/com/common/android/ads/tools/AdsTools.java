/*
 * Static helpers for ad setup: isTablet treats large and xlarge screen layouts as tablets, and
 * getMetaData reads a value from the app's manifest meta-data as a string.
 */
package com.common.android.ads.tools;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;

public class AdsTools
{
	@SuppressLint("NewApi")
	public static boolean isTablet(Context context)
	{
		// Masking screenLayout keeps only the size bits, so small and normal screens give false.
		boolean xlarge = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE);
		boolean large = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE);

		return (xlarge || large);
	}

	public static String getMetaData(Context context, String key)
	{
		String metaData = null;

		try
		{
			ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			Bundle bundle = ai.metaData;

			// bundle is null when the manifest has no meta-data; every key is then missing.
			Object value = bundle != null ? bundle.get(key) : null;
			// Non-string values such as integers come back through toString; a missing key gives
			// null.
			metaData = value != null ? value.toString(): null;
		}
		catch (PackageManager.NameNotFoundException e)
		{

		}

		// Stays null if the package lookup throws NameNotFoundException.
		return metaData;
	}
}
