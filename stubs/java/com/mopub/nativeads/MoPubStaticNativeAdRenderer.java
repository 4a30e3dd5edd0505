/*
 * Stand-in for the MoPub SDK's static native ad renderer (see README, "Stand-ins"): draws an ad row
 * from the caller's layout, binding the requested assets to the views that the binder names. The ad's
 * texts come from its request; its images are plain colour blocks, as nothing is fetched.
 */
package com.mopub.nativeads;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mopub.nativeads.RequestParameters.NativeAdAsset;

public class MoPubStaticNativeAdRenderer
{
	private final ViewBinder	viewBinder;

	public MoPubStaticNativeAdRenderer(ViewBinder viewBinder)
	{
		this.viewBinder = viewBinder;
	}

	View render(Context context, ViewGroup parent, String adUnitId, RequestParameters request)
	{
		View row = LayoutInflater.from(context).inflate(viewBinder.layoutId, parent, false);
		if (request.desiredAssets.contains(NativeAdAsset.TITLE))
			bindText(row, viewBinder.titleId, "Ad " + adUnitId);
		if (request.desiredAssets.contains(NativeAdAsset.TEXT))
			bindText(row, viewBinder.textId, request.keywords);
		if (request.desiredAssets.contains(NativeAdAsset.CALL_TO_ACTION_TEXT))
			bindText(row, viewBinder.callToActionId, "Open");
		if (request.desiredAssets.contains(NativeAdAsset.MAIN_IMAGE))
			bindImage(row, viewBinder.mainImageId, Color.rgb(21, 101, 192));
		if (request.desiredAssets.contains(NativeAdAsset.ICON_IMAGE))
			bindImage(row, viewBinder.iconImageId, Color.rgb(239, 108, 0));
		return row;
	}

	private static void bindText(View row, int id, String text)
	{
		View view = row.findViewById(id);
		if (view instanceof TextView)
			((TextView) view).setText(text);
	}

	private static void bindImage(View row, int id, int color)
	{
		View view = row.findViewById(id);
		if (view instanceof ImageView)
			((ImageView) view).setImageDrawable(new ColorDrawable(color));
	}
}
