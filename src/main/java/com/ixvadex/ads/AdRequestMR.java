package com.ixvadex.ads;

import android.os.Bundle;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;

/**
 * An ad request: the Mobile Ads SDK's AdRequest behind the app's own types.
 */
public class AdRequestMR
{
	private final AdRequest adRequest;

	private AdRequestMR(AdRequest adRequest)
	{
		this.adRequest = adRequest;
	}

	public AdRequest getAdRequest()
	{
		return adRequest;
	}

	public static class BuilderMR
	{
		private final AdRequest.Builder builder = new AdRequest.Builder();

		/**
		 * Asks AdMob for non-personalized ads: the extra "npa" set to "1".
		 */
		public BuilderMR setPersonalizedAdsAllowedFalse()
		{
			Bundle extras = new Bundle();
			extras.putString("npa", "1");
			builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
			return this;
		}

		public AdRequestMR build()
		{
			return new AdRequestMR(builder.build());
		}
	}
}
