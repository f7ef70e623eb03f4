/*
 * Base activity that applies a full-screen black theme, sets up the ads SDK and manages one bottom
 * banner ad across the activity lifecycle. A subclass calls initializeAds, which waits for
 * MobileAdsMR to finish initializing and then runs loadAds. loadAds starts loading the shared
 * interstitial and then either hides the banner area or builds a banner through
 * initBottomBannerAdsMR. The banner lives in adViewGoogle and is paused, resumed and destroyed in
 * step with the activity. getNewAdRequest builds every ad request and applies the stored
 * personalized-ads preference. The class also reports analytics screen views and exposes the
 * consent information singleton.
 */
package com.ixvadex.weather.clock.library;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.ixvadex.ads.AdListenerMR;
import com.ixvadex.ads.AdRequestMR;
import com.ixvadex.ads.AdSizeMR;
import com.ixvadex.ads.AdViewMR;
import com.ixvadex.ads.InitializationStatusMR;
import com.ixvadex.ads.MobileAdsMR;
import com.ixvadex.ads.OnInitializationCompleteListenerMR;
import com.ixvadex.consent.ConsentInformationMR;
import com.ixvadex.mobilerisecommonlibrary.Log;
import com.ixvadex.weather.animated3d.R;

import java.util.Arrays;

public abstract class FragmentActivityAbstractAds extends FragmentActivity {

    /**
     * The single live banner; it stays null until initBottomBannerAdsMR runs, so every lifecycle
     * hook checks it for null first.
     */
    AdViewMR adViewGoogle;

    public boolean isInterstitialShownAtStartApp = false;
    public boolean isInterstitialShownAtStartAppTimeOut = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(R.style.Black_Background_And_Full_Screen_Style);
        if (Constants.isApplicationUnityWeather()) {
            // When isApplicationUnityWeather is true, the stored app style id is set to 6 again on
            // every creation.
            HelperWeatherClockLibrary.setAppStyleId(this, 6);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        // The banner is paused before the superclass pause, so it stops while the activity is
        // still in the foreground state.
        if (adViewGoogle != null) {
            adViewGoogle.pause();
            Log.d(Constants.LOG_TAG, "adViewGoogle pause");
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (adViewGoogle != null) {
            adViewGoogle.resume();
            Log.d(Constants.LOG_TAG, "adViewGoogle resume");
        }

        // This requires the subclass layout to contain linearLayoutForAd; without it findViewById
        // returns null and getVisibility throws.
        if (!Constants.isAdsRemoved(this)) {
            final LinearLayout linearLayoutForAd = findViewById(R.id.linearLayoutForAd);
            if (linearLayoutForAd.getVisibility() == View.INVISIBLE) {
                // Only a container left INVISIBLE is revealed, after 3000 ms on the view's own
                // message queue; a VISIBLE or GONE container is left unchanged.
                linearLayoutForAd.postDelayed(new Runnable() {
                    @Override public void run() {
                        linearLayoutForAd.setVisibility(View.VISIBLE);
                    }
                }, 3000L);
            }
        }
    }


    @Override
    public void onDestroy() {
        // The banner is destroyed before the superclass teardown, so the ad view is released while
        // the activity still exists.
        if (adViewGoogle != null) {
            adViewGoogle.destroy();
        }
        super.onDestroy();
    }

    public abstract void removeAds();

    /**
     * Static so any caller can build a request. Each call first pushes the test_device_ids string
     * array to the global SDK configuration. It then builds a request that is non-personalized
     * only when the stored preference forbids personalized ads.
     */
    public static AdRequestMR getNewAdRequest(Context context) {
        boolean isPersonalizedAdsAllowed = Constants.isPersonalizedAdsAllowed(context);

        String[] globalTestDevicesArray = context.getResources().getStringArray(R.array.test_device_ids);
        RequestConfiguration requestConfiguration =
                new RequestConfiguration.Builder().setTestDeviceIds(Arrays.asList(globalTestDevicesArray)).build();
        MobileAds.setRequestConfiguration(requestConfiguration);

        AdRequestMR.BuilderMR builder = new AdRequestMR.BuilderMR();
        AdRequestMR request;
        if (isPersonalizedAdsAllowed) {
            request = builder.build();
        } else {
            builder.setPersonalizedAdsAllowedFalse();
            request = builder.build();
        }

        return request;
    }

    public void initializeAds(final LinearLayout linearLayoutForAd, final boolean isPersonalizedAdsAllowed) {
        MobileAdsMR.initialize(this, new OnInitializationCompleteListenerMR() {
            @Override public void onInitializationComplete(InitializationStatusMR status) {
                loadAds(linearLayoutForAd, isPersonalizedAdsAllowed);
            }
        });
    }

    private void loadAds(final LinearLayout linearLayoutForAd, boolean isPersonalizedAdsAllowed) {
        // Prepare Advertisement Interstitial
        AdManagerInterstitial adManagerInterstitial = AdManagerInterstitial.getInstance(this);
        adManagerInterstitial.createAndLoadInterstitialAd(this);

        // Load banner ad
        int appId = Constants.getApplicationWeatherClockId();
        // For application id 6 the banner container and its bottom line are hidden and no banner
        // is created; every other id gets a bottom banner.
        if (appId == 6) {
            findViewById(R.id.linearLayoutBannerContainer).setVisibility(View.GONE);
            findViewById(R.id.imageViewBottomLine).setVisibility(View.GONE);
        } else {
            initBottomBannerAdsMR(linearLayoutForAd);
        }
    }

    /**
     * Called on every banner load; it does nothing here, so a subclass can override it to react to
     * a loaded ad.
     */
    public void showBannerAds() {
    }

    /**
     * A null container returns before any ad view is created, and any existing banner is kept.
     */
    public void initBottomBannerAdsMR(LinearLayout linearLayoutForAd) {
        if (linearLayoutForAd == null) {
            return;
        }
        String adUnitId = getResources().getString(R.string.admob_bottom_banner_on_home);
        AdSizeMR adSize = getAdaptiveBannerAdSize();
        // The old banner is destroyed before it is replaced, so at most one ad view is alive and
        // held by this activity.
        if (adViewGoogle != null) {
            adViewGoogle.destroy();
        }
        adViewGoogle = new AdViewMR(this);
        adViewGoogle.setAdSize(adSize);
        adViewGoogle.setAdUnitId(adUnitId);

        // The container is emptied so that the new ad view is its only child.
        if (linearLayoutForAd.getChildCount() > 0) {
            linearLayoutForAd.removeAllViews();
        }
        linearLayoutForAd.addView(adViewGoogle.getAdView());

        AdRequestMR adRequest = getNewAdRequest(this);
        // The listener is attached before loadAd, so it is already in place when the load
        // completes.
        adViewGoogle.setAdListener(new AdListenerMR() {
            @Override public void onAdLoaded() {
                showBannerAds();
            }
        });
        adViewGoogle.loadAd(adRequest);
    }

    public AdSizeMR getAdaptiveBannerAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // The ad width is in dp and the cast truncates. For example, 1080 px at density 2.75 gives
        // 392.7, so the width is 392.
        int adWidth = (int) (widthPixels / density);

        // Return the ad size
        AdSizeMR currentOrientationAnchoredAdaptiveBannerAdSize =
                AdSizeMR.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
        return currentOrientationAnchoredAdaptiveBannerAdSize;
    }

    /**
     * Sends the screen's name to analytics as a screen view.
     */
    public void reportFirebaseEventScreen(String screenName) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, screenName);
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, getClass().getSimpleName());
        FirebaseAnalytics.getInstance(this).logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
    }

    /**
     * Thin static wrapper, so callers holding only a Context can reach the consent singleton.
     */
    public static ConsentInformationMR getConsentInformation(Context applicationContext) {
        return ConsentInformationMR.getInstance(applicationContext);
    }

}
