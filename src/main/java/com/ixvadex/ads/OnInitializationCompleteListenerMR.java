package com.ixvadex.ads;

/**
 * Called once the Mobile Ads SDK has started.
 */
public interface OnInitializationCompleteListenerMR
{
	void onInitializationComplete(InitializationStatusMR status);
}
