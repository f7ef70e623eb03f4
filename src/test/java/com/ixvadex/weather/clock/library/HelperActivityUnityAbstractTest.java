/*
 * Checks how getWeatherConditionStringForUnity turns a condition code into a pair of sky and
 * precipitation names for the scene. For example "338" gives very_cloudy with snow, and "999"
 * gives very_cloudy with clear.
 */
package com.ixvadex.weather.clock.library;

import static org.junit.Assert.assertArrayEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HelperActivityUnityAbstractTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void conditionCodesGiveSkyAndPrecipitation() {
        assertArrayEquals(new String[]{"clear", "none"}, unity("113"));
        assertArrayEquals(new String[]{"very_cloudy", "snow"}, unity("338"));
        assertArrayEquals(new String[]{"very_cloudy", "hail"}, unity("350"));
        assertArrayEquals(new String[]{"very_cloudy", "clear"}, unity("999"));
    }

    /**
     * Wraps the call so each assertion names only its code.
     */
    private String[] unity(String code) {
        return HelperActivityUnityAbstract.getWeatherConditionStringForUnity(context, code);
    }
}
