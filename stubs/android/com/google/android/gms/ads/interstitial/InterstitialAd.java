package com.google.android.gms.ads.interstitial;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

/**
 * Stand-in for the Google Mobile Ads SDK (an ad service that is not served here): a full-screen ad whose every load answers "no fill" on the main thread.
 */
public abstract class InterstitialAd
{
	public static void load(Context context, String adUnitId, AdRequest adRequest, final InterstitialAdLoadCallback callback)
	{
		new Handler(Looper.getMainLooper()).post(new Runnable()
		{
			@Override
			public void run()
			{
				callback.onAdFailedToLoad(new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill."));
			}
		});
	}
}
