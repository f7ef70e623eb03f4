/*
 * Starts the Mobile Ads SDK and reports completion through the app's own listener type, with the
 * SDK's status wrapped in InitializationStatusMR.
 */
package com.ixvadex.ads;

import android.content.Context;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * Starts the Mobile Ads SDK.
 */
public class MobileAdsMR
{
	public static void initialize(Context context, final OnInitializationCompleteListenerMR listener)
	{
		MobileAds.initialize(context, new OnInitializationCompleteListener()
		{
			@Override
			public void onInitializationComplete(InitializationStatus status)
			{
				// Each completion gets a new wrapper around the status the SDK passed in.
				listener.onInitializationComplete(new InitializationStatusMR(status));
			}
		});
	}
}
