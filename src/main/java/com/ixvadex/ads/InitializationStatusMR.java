package com.ixvadex.ads;

import com.google.android.gms.ads.initialization.InitializationStatus;

/**
 * The Mobile Ads SDK's state after it started.
 */
public class InitializationStatusMR
{
	private final InitializationStatus initializationStatus;

	InitializationStatusMR(InitializationStatus initializationStatus)
	{
		this.initializationStatus = initializationStatus;
	}
}
