package com.ixvadex.ads;

/**
 * The banner's callbacks, called by AdViewMR.
 */
public abstract class AdListenerMR
{
	public void onAdLoaded()
	{
	}
}
