/*
 * Builds a native ad row from a platform two-line layout and merges it into the caller's two-row
 * adapter. In the merged adapter the ad takes position 0 and the caller's rows move down by one.
 * After destory the ads object no longer hands out the merged adapter, and the adapter already
 * read counts only the caller's two rows again.
 */
package com.common.android.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.Adapter;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.common.android.ads.listener.NativeAdsListener;

import org.junit.Test;

import java.util.Arrays;

public class NativeAdsTest extends AdsTestBase
{
	private static String text(Adapter adapter, int position, int viewId)
	{
		// Passing null for convertView and parent makes each call build a fresh row view.
		return ((TextView) adapter.getView(position, null, null).findViewById(viewId)).getText().toString();
	}

	@Test
	public void adRowJoinsTheCallersRowsUntilDestroyed()
	{
		NativeInflater inflater = new NativeInflater();
		inflater.layoutId = android.R.layout.simple_list_item_2;
		inflater.titleId = android.R.id.text1;
		inflater.textId = android.R.id.text2;
		NativeAds nativeAds = NativeAds.getInstace(activity);
		nativeAds.setAdsListener(listener(NativeAdsListener.class));
		nativeAds.inflate(inflater);
		nativeAds.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, Arrays.asList("level 1", "level 2")));
		nativeAds.loadAds();
		idle();

		Adapter rows = nativeAds.getAdapter();
		// Two caller rows plus one ad row give 3.
		assertEquals(3, rows.getCount());
		assertEquals("key_native", text(rows, 0, android.R.id.text2));
		assertEquals("level 1", text(rows, 1, android.R.id.text1));
		assertEquals("level 2", text(rows, 2, android.R.id.text1));

		nativeAds.destory();
		assertNull(nativeAds.getAdapter());
		assertEquals(2, rows.getCount());
		assertEquals(Arrays.asList("onNativeLoaded", "onNativeCollapsed"), heard);
	}
}
