package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * Stand-in for the Google Mobile Ads SDK (an ad service that is not served here): initialization completes at once, on the main thread, and the request configuration is
 * kept.
 */
public class MobileAds
{
	private static RequestConfiguration requestConfiguration;

	public static void initialize(Context context, final OnInitializationCompleteListener listener)
	{
		new Handler(Looper.getMainLooper()).post(new Runnable()
		{
			@Override
			public void run()
			{
				listener.onInitializationComplete(new InitializationStatus()
				{
				});
			}
		});
	}

	public static void setRequestConfiguration(RequestConfiguration configuration)
	{
		requestConfiguration = configuration;
	}
}
