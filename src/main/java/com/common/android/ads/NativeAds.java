/*
 * Inserts MoPub native ads into an existing list Adapter and renders each ad into layout and view
 * ids the caller supplies. Callers set the source adapter with setAdapter, the ids with inflate
 * and any extra view ids, then call loadAds. The first loadAds builds the renderer and the
 * wrapping MoPubAdAdapter from those values, and getAdapter returns that wrapper for the list to
 * use. Ad insertions and removals are passed on to the optional listener.
 */
package com.common.android.ads;

import android.content.Context;
import android.location.Location;
import android.support.annotation.NonNull;
import android.widget.Adapter;

import com.common.android.ads.listener.NativeAdsListener;
import com.common.android.ads.tools.AdsTools;
import com.mopub.nativeads.MoPubAdAdapter;
import com.mopub.nativeads.MoPubNativeAdLoadedListener;
import com.mopub.nativeads.MoPubStaticNativeAdRenderer;
import com.mopub.nativeads.RequestParameters;
import com.mopub.nativeads.RequestParameters.NativeAdAsset;
import com.mopub.nativeads.ViewBinder;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public class NativeAds implements MoPubNativeAdLoadedListener
{

	public static final String PHONE_NATIVE_KEY = "MoPub_phone_native";

	public static final String TABLET_NATIVE_KEY = "MoPub_tablet_native";

	protected static NativeAds instance = null;

	protected Context context;

	protected String mUnitId;

	protected RequestParameters mRequestParameters;

	protected MoPubAdAdapter adAdapter;

	protected Adapter originalAdapter;

	protected NativeAdsListener mListener;

	protected int layoutId;

	protected int titleId;

	protected int textId;

	protected int callToActionId;

	protected int mainImageId;

	protected int iconImageId;

	@NonNull
	protected Map<String, Integer> extras;

	protected NativeAds(Context context)
	{
		this.context = context;
		extras = new HashMap<String, Integer>();
	}

	/**
	 * The first context passed is kept, and later calls return the same instance and ignore their
	 * argument.
	 */
	public static NativeAds getInstace(Context context)
	{
		if (instance == null)
			instance = new NativeAds(context);

		return instance;
	}

	/**
	 * Reads every id, the extras and originalAdapter at this moment. Changes made after the first
	 * loadAds take effect only after destory and another loadAds.
	 */
	protected void initNativeAds()
	{
		if (AdsTools.isTablet(context))
			mUnitId = AdsTools.getMetaData(context, TABLET_NATIVE_KEY);
		else
			mUnitId = AdsTools.getMetaData(context, PHONE_NATIVE_KEY);

		MoPubStaticNativeAdRenderer adRenderer = new MoPubStaticNativeAdRenderer(new ViewBinder.Builder(layoutId).titleId(titleId).textId(textId).mainImageId(mainImageId).iconImageId(iconImageId).callToActionId(callToActionId).addExtras(extras).build());

		adAdapter = new MoPubAdAdapter(context, originalAdapter);
		adAdapter.setAdLoadedListener(this);
		adAdapter.registerAdRenderer(adRenderer);
	}

	public void loadAds()
	{
		if (adAdapter == null)
			initNativeAds();

		Location location = null;
		// A new RequestParameters is built on each call, asking for five assets and giving no
		// location.
		EnumSet<NativeAdAsset> desiredAssets = EnumSet.of(NativeAdAsset.TITLE, NativeAdAsset.TEXT, NativeAdAsset.ICON_IMAGE, NativeAdAsset.MAIN_IMAGE, NativeAdAsset.CALL_TO_ACTION_TEXT);
		mRequestParameters = new RequestParameters.Builder().location(location).keywords("key_native").desiredAssets(desiredAssets).build();

		adAdapter.loadAds(mUnitId, mRequestParameters);

	}

	public void setAdsListener(NativeAdsListener listener)
	{
		mListener = listener;
	}

	public void inflate(NativeInflater inflater)
	{
		this.layoutId = inflater.layoutId;
		this.titleId = inflater.titleId;
		this.textId = inflater.textId;
		this.callToActionId = inflater.callToActionId;
		this.mainImageId = inflater.mainImageId;
		this.iconImageId = inflater.iconImageId;
	}

	public void setAdapter(Adapter adapter)
	{
		originalAdapter = adapter;
	}

	/**
	 * Null until the first loadAds, and null again after destory.
	 */
	public Adapter getAdapter()
	{
		return adAdapter;
	}

	/**
	 * Replaces the map with a copy of resourceIds, which drops any entries added earlier by
	 * addExtra.
	 */
	public void addExtras(Map<String, Integer> resourceIds)
	{
		extras = new HashMap<String, Integer>(resourceIds);
	}

	public void addExtra(String key, int resourceId)
	{
		extras.put(key, resourceId);
	}

	/**
	 * Expects a prior loadAds, since adAdapter is used here without a null check. Clearing the
	 * field makes the next loadAds rebuild the wrapper.
	 */
	public void destory()
	{
		adAdapter.destroy();
		adAdapter = null;
	}

	@Override
	public void onAdLoaded(int position)
	{
		if (mListener != null)
			mListener.onNativeLoaded();
	}

	@Override
	public void onAdRemoved(int position)
	{
		if (mListener != null)
			mListener.onNativeCollapsed();
	}

}
