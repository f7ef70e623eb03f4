package com.ixvadex.weather.clock.library;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.ixvadex.mobilerisecommonlibrary.Log;
import com.ixvadex.weather.animated3d.R;

/**
 * Keeps one interstitial ad for the application, loaded ahead of the moment it is shown.
 */
public class AdManagerInterstitial
{
	private static AdManagerInterstitial instance;

	private InterstitialAd interstitialAd;

	private AdManagerInterstitial()
	{
	}

	public static synchronized AdManagerInterstitial getInstance(Context context)
	{
		if (instance == null)
		{
			instance = new AdManagerInterstitial();
		}
		return instance;
	}

	/**
	 * Loads an interstitial with the same request as the banner, unless one is already loaded.
	 */
	public void createAndLoadInterstitialAd(Activity activity)
	{
		if (interstitialAd != null)
		{
			return;
		}
		InterstitialAd.load(activity, activity.getString(R.string.admob_interstitial),
				FragmentActivityAbstractAds.getNewAdRequest(activity).getAdRequest(), new InterstitialAdLoadCallback()
				{
					@Override
					public void onAdLoaded(InterstitialAd ad)
					{
						interstitialAd = ad;
					}

					@Override
					public void onAdFailedToLoad(LoadAdError error)
					{
						Log.d(Constants.LOG_TAG, "AdManagerInterstitial failed to load: " + error);
					}
				});
	}
}
