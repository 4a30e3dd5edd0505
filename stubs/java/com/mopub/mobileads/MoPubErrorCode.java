/*
 * Stand-in for the MoPub SDK's error codes (see README, "Stand-ins"): the codes that the library maps.
 */
package com.mopub.mobileads;

public enum MoPubErrorCode
{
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
