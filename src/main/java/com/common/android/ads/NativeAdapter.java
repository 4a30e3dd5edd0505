/*
 * Wraps an existing list Adapter in MoPub's ad adapter by passing the context and that adapter to
 * its constructor.
 */
package com.common.android.ads;

import android.content.Context;
import android.widget.Adapter;

import com.mopub.nativeads.MoPubAdAdapter;
import com.mopub.nativeads.MoPubStreamAdPlacer;

public class NativeAdapter extends MoPubAdAdapter
{

	public NativeAdapter(Context context, Adapter originalAdapter, MoPubStreamAdPlacer adPlacer)
	{
		super(context, originalAdapter);
	}
}
