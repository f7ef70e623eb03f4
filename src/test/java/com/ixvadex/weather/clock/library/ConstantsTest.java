/*
 * Pins this build's application switches and SKUs in Constants and checks the values it keeps in
 * preferences. Ads are removed by either the subscription or the pro purchase. Unit ids are taken
 * from the default locale the first time they are read and then kept. Action and URI scheme names
 * are built from the package name. The default locale is put back after each test because one test
 * changes it, and JVM-wide state like that would otherwise leak into later tests.
 */
package com.ixvadex.weather.clock.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class ConstantsTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Captured when JUnit creates the instance for a test, before that test changes anything, so
     * restoreLocale can put back the original.
     */
    private final Locale locale = Locale.getDefault();

    @After
    public void restoreLocale() {
        Locale.setDefault(locale);
    }

    @Test
    public void appIdSixSwitchesAndSkus() {
        assertTrue(Constants.isApplicationSubscriptionEnabled());
        assertTrue(Constants.isApplicationOnePage());
        assertTrue(Constants.isApplicationUnityWeather());
        assertFalse(Constants.isApplicationNeonStyle());
        assertFalse(Constants.isApplicationAlarm());
        assertFalse(Constants.isApplicationBattery());
        assertTrue(Constants.isApplicationContainsWind());
        assertTrue(Constants.isApplicationContainsWeather());
        assertFalse(Constants.useDefaultTextColors());
        assertEquals("com.ixvadex.weather.animated3d.buypro", Constants.getApplicationSKU());
        assertEquals(context.getString(com.ixvadex.weather.animated3d.R.string.sku_monthly),
                Constants.getApplicationSubscriptionMonthlySKU(context));
        assertEquals("", Constants.getBase64EncodedPublicKey(context));
        assertFalse(Constants.isWidgetServiceDisabled(context));
    }

    @Test
    public void adsAreRemovedByEitherPurchase() {
        assertFalse(Constants.isAdsRemoved(context));
        Constants.setSubscriptionPurchased(context, true);
        assertTrue(Constants.isAdsRemoved(context));
        // The subscription is cleared first, so the next assertion can only pass through the pro
        // purchase.
        Constants.setSubscriptionPurchased(context, false);
        Constants.setBuyProPurchased(context, true);
        assertTrue(Constants.isAdsRemoved(context));
    }

    @Test
    public void unitsAreDerivedOnceFromTheLocaleThenKept() {
        Locale.setDefault(Locale.US);
        // The first read happens under the US locale: both ids are expected to be 2, and distances
        // non-metric.
        assertEquals(2, Constants.getIdUnitWindSpeed(context));
        assertEquals(2, Constants.getIdUnitPressure(context));
        assertFalse(Constants.isUnitMetricDistanceByUnitId(context));
        // Switching to Germany afterwards leaves both ids at 2. That shows the values stored at
        // the first read are returned, not recomputed from the new locale.
        Locale.setDefault(Locale.GERMANY);
        assertEquals(2, Constants.getIdUnitWindSpeed(context));
        assertEquals(2, Constants.getIdUnitPressure(context));
        assertTrue(Constants.isUseMetricEnabled(context));
    }

    @Test
    public void actionsFollowThePackageName() {
        String pkg = context.getPackageName();
        assertEquals(pkg + ".widget.WIDGET_CONTROL", Constants.getACTION_WIDGET_CONTROL(context));
        assertEquals(pkg + ".widget.URI_SCHEME", Constants.getURI_SCHEME(context));
        assertEquals(pkg + ".refresh", Constants.getACTION_REFRESH(context));
    }
}
