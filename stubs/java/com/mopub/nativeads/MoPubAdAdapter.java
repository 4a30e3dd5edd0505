/*
 * Stand-in for the MoPub SDK's native ad adapter (see README, "Stand-ins"); no ad server is reached.
 * It wraps the caller's adapter; loadAds fills when the ad unit id is present and not empty, posting
 * to the main looper the insertion of one ad row at the top of the list; destroy removes it again.
 */
package com.mopub.nativeads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.BaseAdapter;

public class MoPubAdAdapter extends BaseAdapter
{
	private static final int			AD_POSITION	= 0;

	private final Context				context;

	private final Adapter				originalAdapter;

	private MoPubNativeAdLoadedListener	adLoadedListener;

	private MoPubStaticNativeAdRenderer	adRenderer;

	/** The placed ad's unit and request; null while the list holds no ad. */
	private String						adUnitId;

	private RequestParameters			request;

	public MoPubAdAdapter(Context context, Adapter originalAdapter)
	{
		this.context = context;
		this.originalAdapter = originalAdapter;
	}

	public void setAdLoadedListener(MoPubNativeAdLoadedListener listener)
	{
		adLoadedListener = listener;
	}

	public void registerAdRenderer(MoPubStaticNativeAdRenderer renderer)
	{
		adRenderer = renderer;
	}

	public void loadAds(String adUnitId, RequestParameters requestParameters)
	{
		new Handler(Looper.getMainLooper()).post(() -> {
			// A later call is dropped while an ad is placed; MoPub's loadAds instead clears placed
			// ads and loads again.
			if (adUnitId == null || adUnitId.isEmpty() || this.adUnitId != null)
				return;
			this.adUnitId = adUnitId;
			request = requestParameters;
			notifyDataSetChanged();
			if (adLoadedListener != null)
				adLoadedListener.onAdLoaded(AD_POSITION);
		});
	}

	public void destroy()
	{
		if (adUnitId == null)
			return;
		adUnitId = null;
		notifyDataSetChanged();
		if (adLoadedListener != null)
			adLoadedListener.onAdRemoved(AD_POSITION);
	}

	private boolean isAd(int position)
	{
		return adUnitId != null && position == AD_POSITION;
	}

	private int originalPosition(int position)
	{
		return adUnitId != null && position > AD_POSITION ? position - 1 : position;
	}

	@Override
	public int getCount()
	{
		return originalAdapter.getCount() + (adUnitId != null ? 1 : 0);
	}

	@Override
	public Object getItem(int position)
	{
		return isAd(position) ? adUnitId : originalAdapter.getItem(originalPosition(position));
	}

	@Override
	public long getItemId(int position)
	{
		return isAd(position) ? -1 : originalAdapter.getItemId(originalPosition(position));
	}

	@Override
	public int getViewTypeCount()
	{
		return originalAdapter.getViewTypeCount() + 1;
	}

	@Override
	public int getItemViewType(int position)
	{
		return isAd(position) ? originalAdapter.getViewTypeCount() : originalAdapter.getItemViewType(originalPosition(position));
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		if (isAd(position))
			return adRenderer.render(context, parent, adUnitId, request);
		return originalAdapter.getView(originalPosition(position), convertView, parent);
	}
}
