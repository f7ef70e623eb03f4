package com.ixvadex.ads;

import android.content.Context;

import com.google.android.gms.ads.AdSize;

/**
 * A banner size: the Mobile Ads SDK's AdSize behind the app's own types.
 */
public class AdSizeMR
{
	private final AdSize adSize;

	private AdSizeMR(AdSize adSize)
	{
		this.adSize = adSize;
	}

	AdSize getAdSize()
	{
		return adSize;
	}

	/**
	 * @param width the banner's width in dp
	 */
	public static AdSizeMR getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width)
	{
		return new AdSizeMR(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, width));
	}
}
