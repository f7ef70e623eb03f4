/*
 * Checks HelperWWO's mapping of condition codes to text, icons and glyphs, and its parsing of a
 * JSON answer into GeoCellWeather, with Robolectric supplying the context for resources.
 */
package com.ixvadex.weatherlibrary.weatherapi.WorldWeatherOnline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.content.Context;

import com.ixvadex.weatherlibrary.R$drawable;
import com.ixvadex.weatherlibrary.weatherapi.GeoCellWeather;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HelperWWOTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void conditionCodeGivesTextIconsAndGlyphs() {
        WeatherIconObject clear = HelperWWO.getWeatherIconObject(context, "113");
        assertEquals("Clear/Sunny", clear.getWeatherConditionText());
        assertEquals(R$drawable.weather_real_sunny, clear.getWeatherIconResId());
        assertEquals(R$drawable.weather_ic_night_starry, clear.getWeatherIconNightResId());
        // An unknown code falls back to the question-mark icon and the "?" glyph rather than
        // failing.
        WeatherIconObject unknown = HelperWWO.getWeatherIconObject(context, "1");
        assertEquals(R$drawable.weather_real_question, unknown.getWeatherIconResId());
        assertEquals("?", unknown.getIconFontNightId());
    }

    @Test
    public void answerWithoutTimeZoneIsTakenAsUtc() throws JSONException {
        // The answer has no time zone field and one day with rows at 0 and 1200; the day's
        // condition 122 comes from the noon row, and that row fills hourly24 slot 13 (hour 12 +
        // 1).
        String json = "{\"data\":{\"current_condition\":[{\"weatherCode\":\"116\"}],\"weather\":[{\"astronomy\":[{}],"
                + "\"hourly\":[{\"time\":\"0\",\"weatherCode\":\"113\"},{\"time\":\"1200\",\"weatherCode\":\"122\"}]}]}}";
        GeoCellWeather weather = HelperWWO.parseGeoCellWeather(context, json, json);
        assertEquals(0f, weather.getUtcOffset(), 0);
        assertEquals("122", weather.getDays()[0].getCondition());
        assertEquals("1200", weather.getDays()[0].getHourly24()[13].getTime());
    }

    @Test
    public void errorAnswerIsNoWeather() {
        // An answer that holds only an error throws JSONException rather than giving empty
        // weather.
        String json = "{\"data\":{\"error\":[{\"msg\":\"Unable to find any matching weather location\"}]}}";
        assertThrows(JSONException.class, () -> HelperWWO.parseGeoCellWeather(context, json, json));
    }
}
