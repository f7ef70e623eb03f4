/*
 * Translates a weather id into two labels for Unity. Index 0 is a sky type (clear, partly_cloudy,
 * cloudy, very_cloudy) and index 1 a precipitation type (none, clear, rain, snow, sleet, hail).
 * The id is first resolved through HelperWWO to its condition text. That text is compared with
 * condition string resources one branch at a time, and the first equal one decides both labels. A
 * null id returns null instead of an array, and text matching no branch gets the fallback pair.
 */
package com.ixvadex.weather.clock.library;

import android.content.Context;

import com.ixvadex.mobilerisecommonlibrary.Log;
import com.ixvadex.weather.animated3d.R;
import com.ixvadex.weatherlibrary.weatherapi.WorldWeatherOnline.HelperWWO;

public class HelperActivityUnityAbstract {
    /**
     * Returns a new two-element array on each call. Callers must handle null when weatherId can be
     * null, and must read the sky label before the precipitation label by index.
     */
    public static String[] getWeatherConditionStringForUnity(Context context, String weatherId) {
        if (weatherId == null) {
            return null;
        }
        Log.d(Constants.LOG_TAG, "getWeatherConditionStringForUnity");
        // Matching uses the localized condition text, not the id. The text must equal a string
        // resource exactly in the same Context's locale.
        String weatherConditionText = HelperWWO.getWeatherIconObject(context, weatherId).getWeatherConditionText();

        // These starting values never reach the result, because every branch, including the final
        // else, assigns both variables.
        String skyType = "clear";
        String precipType = "none";

        if (weatherConditionText.equals(context.getString(R.string.weather_condition_clear_sunny))) {
            // Precipitation values pass through getPrecipTypeForUnity unchanged, so the literal in
            // each branch is exactly what is returned. A match on the clear/sunny string gives
            // {"clear", "none"}.
            precipType = getPrecipTypeForUnity("none");
            skyType = "clear";

        } else if (weatherConditionText.equals(context.getString(R.string.weather_condition_partly_cloudy))) {
            // Dry cloud cover is graded by condition: partly cloudy, cloudy and overcast map to
            // the three sky levels above clear, each with "none".
            precipType = getPrecipTypeForUnity("none");
            skyType = "partly_cloudy";

        } else if (weatherConditionText.equals(context.getString(R.string.weather_condition_cloudy))) {
            precipType = getPrecipTypeForUnity("none");
            skyType = "cloudy";

        } else if (weatherConditionText.equals(context.getString(R.string.weather_condition_overcast))) {
            precipType = getPrecipTypeForUnity("none");
            skyType = "very_cloudy";

        } else if (weatherConditionText.equals(context.getString(R.string.weather_condition_mist))) {
            // Mist is the only matched condition that returns precipitation "clear" instead of
            // "none". The unmatched fallback uses that same value, but mist keeps sky "clear",
            // giving {"clear", "clear"}.
            precipType = getPrecipTypeForUnity("clear");
            skyType = "clear";

        } else if (weatherConditionText.equals(context.getString(R.string.weather_condition_patchy_rain_nearby))) {
            // Patchy conditions nearby keep a "cloudy" sky, with the precipitation kind taken from
            // the condition.
            precipType = getPrecipTypeForUnity("rain");
            skyType = "cloudy";

        } else if (weatherConditionText.equals(context.getString(R.string.weather_condition_patchy_snow_nearby))) {
            precipType = getPrecipTypeForUnity("snow");
            skyType = "cloudy";

        } else if (weatherConditionText.equals(context.getString(R.string.weather_condition_patchy_sleet_nearby))) {
            precipType = getPrecipTypeForUnity("sleet");
            skyType = "cloudy";

        } else if (weatherConditionText.equals(context.getString(R.string.weather_condition_patchy_freezing_drizzle_nearby))) {
            // Freezing drizzle, freezing rain and ice pellets are all reported as "hail", because
            // the output has no separate freezing value.
            precipType = getPrecipTypeForUnity("hail");
            skyType = "cloudy";

        } else if (weatherConditionText.equals(context.getString(R.string.weather_condition_thundery_outbreaks_in_nearby))) {
            // Thunder has no label of its own. Thundery outbreaks become rain under a
            // "very_cloudy" sky, and the thunder conditions at the end of the chain reduce to rain
            // or snow the same way.
            precipType = getPrecipTypeForUnity("rain");
            skyType = "very_cloudy";

        } else if (weatherConditionText.equals(context.getString(R.string.weather_condition_blowing_snow))) {
            precipType = getPrecipTypeForUnity("snow");
            skyType = "cloudy";

        } else if (weatherConditionText.equals(context.getString(R.string.weather_condition_blizzard))) {
            precipType = getPrecipTypeForUnity("snow");
            skyType = "very_cloudy";

        } else if (weatherConditionText.equals(context.getString(R.string.weather_condition_fog))) {
            // Fog and freezing fog give no precipitation and only a "cloudy" sky; there is no
            // fog-specific value.
            precipType = getPrecipTypeForUnity("none");
            skyType = "cloudy";

        } else if (weatherConditionText.equals(context.getString(R.string.weather_condition_freezing_fog))) {
            precipType = getPrecipTypeForUnity("none");
            skyType = "cloudy";

        } else if (weatherConditionText.equals(context.getString(R.string.weather_condition_patchy_light_drizzle))) {
            // Drizzle counts as rain. The light drizzle forms keep "cloudy", while the freezing
            // drizzle forms below use "very_cloudy" with "hail".
            precipType = getPrecipTypeForUnity("rain");
            skyType = "cloudy";

        } else if (weatherConditionText.equals(context.getString(R.string.weather_condition_light_drizzle))) {
            precipType = getPrecipTypeForUnity("rain");
            skyType = "cloudy";

        } else if (weatherConditionText.equals(context.getString(R.string.weather_condition_freezing_drizzle))) {
            precipType = getPrecipTypeForUnity("hail");
            skyType = "very_cloudy";

        } else if (weatherConditionText.equals(context.getString(R.string.weather_condition_heavy_freezing_drizzle))) {
            precipType = getPrecipTypeForUnity("hail");
            skyType = "very_cloudy";

        } else if (weatherConditionText.equals(context.getString(R.string.weather_condition_patchy_light_rain))) {
            // Patchy light rain is the last rain condition with a "cloudy" sky. From light rain
            // onward, every remaining rain branch in the chain uses "very_cloudy".
            precipType = getPrecipTypeForUnity("rain");
            skyType = "cloudy";

        } else if (weatherConditionText.equals(context.getString(R.string.weather_condition_light_rain))) {
            precipType = getPrecipTypeForUnity("rain");
            skyType = "very_cloudy";

        } else if (weatherConditionText.equals(context.getString(R.string.weather_condition_moderate_rain_at_times))) {
            precipType = getPrecipTypeForUnity("rain");
            skyType = "very_cloudy";

        } else if (weatherConditionText.equals(context.getString(R.string.weather_condition_moderate_rain))) {
            precipType = getPrecipTypeForUnity("rain");
            skyType = "very_cloudy";

        } else if (weatherConditionText.equals(context.getString(R.string.weather_condition_heavy_rain_at_times))) {
            precipType = getPrecipTypeForUnity("rain");
            skyType = "very_cloudy";

        } else if (weatherConditionText.equals(context.getString(R.string.weather_condition_heavy_rain))) {
            precipType = getPrecipTypeForUnity("rain");
            skyType = "very_cloudy";

        } else if (weatherConditionText.equals(context.getString(R.string.weather_condition_light_freezing_rain))) {
            precipType = getPrecipTypeForUnity("hail");
            skyType = "very_cloudy";

        } else if (weatherConditionText.equals(context.getString(R.string.weather_condition_moderate_or_heavy_freezing_rain))) {
            precipType = getPrecipTypeForUnity("hail");
            skyType = "very_cloudy";

        } else if (weatherConditionText.equals(context.getString(R.string.weather_condition_light_sleet))) {
            // Among the sleet branches from here on, only light sleet keeps "cloudy"; heavier
            // sleet and both sleet-shower conditions use "very_cloudy".
            precipType = getPrecipTypeForUnity("sleet");
            skyType = "cloudy";

        } else if (weatherConditionText.equals(context.getString(R.string.weather_condition_moderate_or_heavy_sleet))) {
            precipType = getPrecipTypeForUnity("sleet");
            skyType = "very_cloudy";

        } else if (weatherConditionText.equals(context.getString(R.string.weather_condition_patchy_light_snow))) {
            // Snow from patchy light upward maps to "very_cloudy". Among the later snow branches,
            // only light snow showers drop back to "cloudy".
            precipType = getPrecipTypeForUnity("snow");
            skyType = "very_cloudy";

        } else if (weatherConditionText.equals(context.getString(R.string.weather_condition_light_snow))) {
            precipType = getPrecipTypeForUnity("snow");
            skyType = "very_cloudy";

        } else if (weatherConditionText.equals(context.getString(R.string.weather_condition_patchy_moderate_snow))) {
            precipType = getPrecipTypeForUnity("snow");
            skyType = "very_cloudy";

        } else if (weatherConditionText.equals(context.getString(R.string.weather_condition_moderate_snow))) {
            precipType = getPrecipTypeForUnity("snow");
            skyType = "very_cloudy";

        } else if (weatherConditionText.equals(context.getString(R.string.weather_condition_patchy_heavy_snow))) {
            precipType = getPrecipTypeForUnity("snow");
            skyType = "very_cloudy";

        } else if (weatherConditionText.equals(context.getString(R.string.weather_condition_heavy_snow))) {
            precipType = getPrecipTypeForUnity("snow");
            skyType = "very_cloudy";

        } else if (weatherConditionText.equals(context.getString(R.string.weather_condition_ice_pellets))) {
            // Ice pellets give "hail". Only the light showers of ice pellets use a "cloudy" sky;
            // the other ice-pellet branches use "very_cloudy".
            precipType = getPrecipTypeForUnity("hail");
            skyType = "very_cloudy";

        } else if (weatherConditionText.equals(context.getString(R.string.weather_condition_light_rain_shower))) {
            // Example: condition text equal to the light rain shower string returns
            // {"very_cloudy", "rain"}.
            precipType = getPrecipTypeForUnity("rain");
            skyType = "very_cloudy";

        } else if (weatherConditionText.equals(context.getString(R.string.weather_condition_moderate_or_heavy_rain_shower))) {
            precipType = getPrecipTypeForUnity("rain");
            skyType = "very_cloudy";

        } else if (weatherConditionText.equals(context.getString(R.string.weather_condition_torrential_rain_shower))) {
            precipType = getPrecipTypeForUnity("rain");
            skyType = "very_cloudy";

        } else if (weatherConditionText.equals(context.getString(R.string.weather_condition_light_sleet_showers))) {
            precipType = getPrecipTypeForUnity("sleet");
            skyType = "very_cloudy";

        } else if (weatherConditionText.equals(context.getString(R.string.weather_condition_moderate_or_heavy_sleet_showers))) {
            precipType = getPrecipTypeForUnity("sleet");
            skyType = "very_cloudy";

        } else if (weatherConditionText.equals(context.getString(R.string.weather_condition_light_snow_showers))) {
            precipType = getPrecipTypeForUnity("snow");
            skyType = "cloudy";

        } else if (weatherConditionText.equals(context.getString(R.string.weather_condition_moderate_or_heavy_snow_showers))) {
            precipType = getPrecipTypeForUnity("snow");
            skyType = "very_cloudy";

        } else if (weatherConditionText.equals(context.getString(R.string.weather_condition_light_showers_of_ice_pellets))) {
            precipType = getPrecipTypeForUnity("hail");
            skyType = "cloudy";

        } else if (weatherConditionText.equals(context.getString(R.string.weather_condition_moderate_or_heavy_showers_of_ice_pellets))) {
            precipType = getPrecipTypeForUnity("hail");
            skyType = "very_cloudy";

        } else if (weatherConditionText.equals(context.getString(R.string.weather_condition_patchy_light_rain_in_area_with_thunder))) {
            // Both rain-with-thunder conditions, light and heavy, give the same {"very_cloudy",
            // "rain"} pair, so intensity is not distinguished here.
            precipType = getPrecipTypeForUnity("rain");
            skyType = "very_cloudy";

        } else if (weatherConditionText.equals(context.getString(R.string.weather_condition_moderate_or_heavy_rain_in_area_with_thunder))) {
            precipType = getPrecipTypeForUnity("rain");
            skyType = "very_cloudy";

        } else if (weatherConditionText.equals(context.getString(R.string.weather_condition_patchy_light_snow_in_area_with_thunder))) {
            precipType = getPrecipTypeForUnity("snow");
            skyType = "very_cloudy";

        } else if (weatherConditionText.equals(context.getString(R.string.weather_condition_moderate_or_heavy_snow_in_area_with_thunder))) {
            precipType = getPrecipTypeForUnity("snow");
            skyType = "very_cloudy";

        } else {
            // Unknown condition
            precipType = getPrecipTypeForUnity("clear");
            // Any text not equal to one of the resources above yields {"very_cloudy", "clear"}.
            skyType = "very_cloudy";
        }
        return new String[]{skyType, precipType};
    }

    /**
     * Returns its argument unchanged, so each branch's literal is the value placed in the array.
     * Changing this method changes every branch's precipitation label at once.
     */
    private static String getPrecipTypeForUnity(String precipType) {
        return precipType;
    }
}
