package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads SDK (an ad service that is not served here): the load callbacks of a full-screen ad.
 */
public abstract class AdLoadCallback<AdT>
{
	public void onAdLoaded(AdT ad)
	{
	}

	public void onAdFailedToLoad(LoadAdError error)
	{
	}
}
