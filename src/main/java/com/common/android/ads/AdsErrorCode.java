package com.common.android.ads;

/**
 * The library's own ad error codes, which each ad network's errors are mapped to.
 */
public enum AdsErrorCode
{
	/**
	 * Listeners get each MoPub error under the same constant name, as the tests expect.
	 */
	NO_FILL,
	CANCELLED,
	ADAPTER_NOT_FOUND,
	NETWORK_INVALID_STATE,
	NETWORK_NO_FILL,
	NETWORK_TIMEOUT,
	SERVER_ERROR,
	UNSPECIFIED,
	VIDEO_CACHE_ERROR,
	VIDEO_DOWNLOAD_ERROR,
	VIDEO_NOT_AVAILABLE,
	VIDEO_PLAYBACK_ERROR
}
