/*
 * Wraps the Mobile Ads SDK's AdView so callers deal only with the app's own types. Each method
 * passes its call straight to the one AdView created in the constructor. The SDK expects a size
 * and an ad unit id before loadAd. getAdView supplies the view to place in a layout, and pause,
 * resume and destroy pass on the host's lifecycle.
 */
package com.ixvadex.ads;

import android.content.Context;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.ixvadex.mobilerisecommonlibrary.Log;

/**
 * The banner view: the Mobile Ads SDK's AdView behind the app's own types.
 */
public class AdViewMR
{
	private final AdView adView;

	public AdViewMR(Context context)
	{
		adView = new AdView(context);
	}

	public View getAdView()
	{
		return adView;
	}

	public void setAdSize(AdSizeMR adSize)
	{
		adView.setAdSize(adSize.getAdSize());
	}

	public void setAdUnitId(String adUnitId)
	{
		adView.setAdUnitId(adUnitId);
	}

	public void setAdListener(final AdListenerMR adListener)
	{
		// Only a successful load reaches the caller. A failure goes to the debug log alone,
		// because AdListenerMR has no failure callback.
		adView.setAdListener(new AdListener()
		{
			@Override
			public void onAdLoaded()
			{
				adListener.onAdLoaded();
			}

			@Override
			public void onAdFailedToLoad(LoadAdError error)
			{
				Log.d("AdViewMR", "banner failed to load: " + error);
			}
		});
	}

	public void loadAd(AdRequestMR adRequest)
	{
		// The request is unwrapped here, so an AdRequestMR from BuilderMR carries its
		// non-personalized extra into the SDK.
		adView.loadAd(adRequest.getAdRequest());
	}

	public void pause()
	{
		adView.pause();
	}

	public void resume()
	{
		adView.resume();
	}

	public void destroy()
	{
		adView.destroy();
	}
}
