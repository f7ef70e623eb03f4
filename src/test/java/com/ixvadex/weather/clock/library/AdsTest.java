/*
 * Checks that a fresh ad request asks AdMob for non-personalized ads, with "npa" set to "1", and
 * that once personalized ads are allowed the request carries no AdMob extras bundle at all.
 */
package com.ixvadex.weather.clock.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.google.ads.mediation.admob.AdMobAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdsTest
{
	@Test
	public void adRequestIsNonPersonalizedUntilConsentIsStored()
	{
		Context context = RuntimeEnvironment.getApplication();
		assertEquals("1", FragmentActivityAbstractAds.getNewAdRequest(context).getAdRequest()
				.getNetworkExtrasBundle(AdMobAdapter.class).getString("npa"));

		// Order matters: the first assertion relies on no consent having been stored yet in this
		// test's application.
		Constants.setPersonalizedAdsAllowed(context, true);
		assertNull(FragmentActivityAbstractAds.getNewAdRequest(context).getAdRequest()
				.getNetworkExtrasBundle(AdMobAdapter.class));
	}
}
