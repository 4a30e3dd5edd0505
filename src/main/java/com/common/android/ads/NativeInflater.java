package com.common.android.ads;

/**
 * The caller's layout for a native ad row and the ids of its views, handed to NativeAds.inflate.
 */
public class NativeInflater
{
	/**
	 * These are resource ids within layoutId's layout. Callers may leave some unset.
	 */
	public int	layoutId;

	public int	titleId;

	public int	textId;

	public int	callToActionId;

	public int	mainImageId;

	public int	iconImageId;
}
