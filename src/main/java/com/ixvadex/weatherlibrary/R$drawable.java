/*
 * Declares named int constants for weather condition icons and a few other images. Each field is a
 * blank static final filled in exactly once by the static initializer at the bottom. Callers read
 * a field to get the number for a chosen icon. Most weather names come in a plain form and a form
 * with a _256 suffix, and night forms sit beside the daytime ones. The class has no methods and no
 * mutable state, so reading it from any thread after initialization always sees the same values.
 */
package com.ixvadex.weatherlibrary;

/**
 * Being final with no declared constructor, the class gets Java's default public constructor, but
 * an instance would carry nothing because every member is static.
 */
public final class R$drawable {
    /**
     * Declared first but assigned last in the static block, and its value, 2131231498, lies below
     * the whole weather range that starts at 2131231554.
     */
    public static final int picture_for_reset_remoteviews;
    /**
     * Each icon name is followed by a _256 twin, and in the shown values the twin is always the
     * base plus one: weather_ic_blizzard is 2131231554 and weather_ic_blizzard_256 is 2131231555;
     * nothing in the class enforces that offset, so look twins up by name rather than by adding
     * one.
     */
    public static final int weather_ic_blizzard;
    public static final int weather_ic_blizzard_256;
    public static final int weather_ic_drizzle;
    public static final int weather_ic_drizzle_256;
    public static final int weather_ic_heavy_snow;
    public static final int weather_ic_heavy_snow_256;
    public static final int weather_ic_light_snow;
    public static final int weather_ic_light_snow_256;
    /**
     * The night names do not mirror the daytime names one for one: weather_ic_night_snowy_thunder
     * has no daytime twin, while weather_ic_rain_low and weather_ic_very_cloudy have no night
     * form, so code that builds a night name from a day name cannot assume the field exists.
     */
    public static final int weather_ic_night_blizzard;
    public static final int weather_ic_night_blizzard_256;
    public static final int weather_ic_night_cloudy;
    public static final int weather_ic_night_cloudy_256;
    public static final int weather_ic_night_drizzle;
    public static final int weather_ic_night_drizzle_256;
    public static final int weather_ic_night_heavy_snow;
    public static final int weather_ic_night_heavy_snow_256;
    public static final int weather_ic_night_light_snow;
    public static final int weather_ic_night_light_snow_256;
    public static final int weather_ic_night_misty;
    public static final int weather_ic_night_misty_256;
    public static final int weather_ic_night_rain_hail;
    public static final int weather_ic_night_rain_hail_256;
    public static final int weather_ic_night_rain_heavy;
    public static final int weather_ic_night_rain_heavy_256;
    public static final int weather_ic_night_rainy;
    public static final int weather_ic_night_rainy_256;
    public static final int weather_ic_night_rainy_chance;
    public static final int weather_ic_night_rainy_chance_256;
    public static final int weather_ic_night_rainy_snow;
    public static final int weather_ic_night_rainy_snow_256;
    public static final int weather_ic_night_sleet;
    public static final int weather_ic_night_sleet_256;
    public static final int weather_ic_night_sleet_chance;
    public static final int weather_ic_night_sleet_chance_256;
    public static final int weather_ic_night_snowy;
    public static final int weather_ic_night_snowy_256;
    public static final int weather_ic_night_snowy_chance;
    public static final int weather_ic_night_snowy_chance_256;
    public static final int weather_ic_night_snowy_thunder;
    public static final int weather_ic_night_snowy_thunder_256;
    /**
     * Of all the night fields, only this one and weather_ic_night_cloudy (beside
     * weather_ic_sunny_cloudy) have no daytime field of the same stem.
     */
    public static final int weather_ic_night_starry;
    public static final int weather_ic_night_starry_256;
    public static final int weather_ic_night_thunderstorm;
    public static final int weather_ic_night_thunderstorm_256;
    public static final int weather_ic_night_thunderstorm_chance;
    public static final int weather_ic_night_thunderstorm_chance_256;
    public static final int weather_ic_rain_hail;
    public static final int weather_ic_rain_hail_256;
    public static final int weather_ic_rain_heavy;
    public static final int weather_ic_rain_heavy_256;
    public static final int weather_ic_rain_low;
    public static final int weather_ic_rain_low_256;
    public static final int weather_ic_rainy;
    public static final int weather_ic_rainy_256;
    public static final int weather_ic_rainy_chance;
    public static final int weather_ic_rainy_chance_256;
    public static final int weather_ic_sleet;
    public static final int weather_ic_sleet_256;
    public static final int weather_ic_sleet_chance;
    public static final int weather_ic_sleet_chance_256;
    public static final int weather_ic_snowy;
    public static final int weather_ic_snowy_256;
    public static final int weather_ic_snowy_chance;
    public static final int weather_ic_snowy_chance_256;
    public static final int weather_ic_sunny_cloudy;
    public static final int weather_ic_sunny_cloudy_256;
    public static final int weather_ic_sunny_misty;
    public static final int weather_ic_sunny_misty_256;
    public static final int weather_ic_sunny_rainy_snow;
    public static final int weather_ic_sunny_rainy_snow_256;
    public static final int weather_ic_thunderstorm;
    public static final int weather_ic_thunderstorm_256;
    public static final int weather_ic_thunderstorm_chance;
    public static final int weather_ic_thunderstorm_chance_256;
    public static final int weather_ic_very_cloudy;
    public static final int weather_ic_very_cloudy_256;
    /**
     * Unlike weather_real_question and weather_real_sunny, this name has no _256 twin, so a lookup
     * that always appends _256 fails here.
     */
    public static final int weather_real_empty;
    public static final int weather_real_question;
    public static final int weather_real_question_256;
    public static final int weather_real_sunny;
    public static final int weather_real_sunny_256;

    static {
        // Java requires every blank static final to be assigned exactly once in this block, so the
        // class does not compile if one is skipped or set twice. Because the fields lack
        // initializers in their declarations, they are not compile-time constants: they cannot be
        // used as switch case labels, and the first read of any of them runs this block.
        weather_ic_blizzard = 2131231554;
        weather_ic_blizzard_256 = 2131231555;
        weather_ic_drizzle = 2131231556;
        weather_ic_drizzle_256 = 2131231557;
        weather_ic_heavy_snow = 2131231558;
        weather_ic_heavy_snow_256 = 2131231559;
        weather_ic_light_snow = 2131231560;
        weather_ic_light_snow_256 = 2131231561;
        weather_ic_night_blizzard = 2131231562;
        weather_ic_night_blizzard_256 = 2131231563;
        weather_ic_night_cloudy = 2131231564;
        weather_ic_night_cloudy_256 = 2131231565;
        weather_ic_night_drizzle = 2131231566;
        weather_ic_night_drizzle_256 = 2131231567;
        weather_ic_night_heavy_snow = 2131231568;
        weather_ic_night_heavy_snow_256 = 2131231569;
        weather_ic_night_light_snow = 2131231570;
        weather_ic_night_light_snow_256 = 2131231571;
        // The values are not contiguous (2131231571 is followed by 2131231574), so iterating
        // numerically from one icon to the next can land on numbers that no field here holds.
        weather_ic_night_misty = 2131231574;
        weather_ic_night_misty_256 = 2131231575;
        weather_ic_night_rain_hail = 2131231576;
        weather_ic_night_rain_hail_256 = 2131231577;
        weather_ic_night_rain_heavy = 2131231578;
        weather_ic_night_rain_heavy_256 = 2131231579;
        weather_ic_night_rainy = 2131231582;
        weather_ic_night_rainy_256 = 2131231583;
        weather_ic_night_rainy_chance = 2131231584;
        weather_ic_night_rainy_chance_256 = 2131231585;
        weather_ic_night_rainy_snow = 2131231586;
        weather_ic_night_rainy_snow_256 = 2131231587;
        weather_ic_night_sleet = 2131231588;
        weather_ic_night_sleet_256 = 2131231589;
        weather_ic_night_sleet_chance = 2131231590;
        weather_ic_night_sleet_chance_256 = 2131231591;
        weather_ic_night_snowy = 2131231592;
        weather_ic_night_snowy_256 = 2131231593;
        weather_ic_night_snowy_chance = 2131231594;
        weather_ic_night_snowy_chance_256 = 2131231595;
        weather_ic_night_snowy_thunder = 2131231596;
        weather_ic_night_snowy_thunder_256 = 2131231597;
        weather_ic_night_starry = 2131231598;
        weather_ic_night_starry_256 = 2131231599;
        weather_ic_night_thunderstorm = 2131231600;
        weather_ic_night_thunderstorm_256 = 2131231601;
        weather_ic_night_thunderstorm_chance = 2131231602;
        weather_ic_night_thunderstorm_chance_256 = 2131231603;
        weather_ic_rain_hail = 2131231604;
        weather_ic_rain_hail_256 = 2131231605;
        weather_ic_rain_heavy = 2131231606;
        weather_ic_rain_heavy_256 = 2131231607;
        weather_ic_rain_low = 2131231608;
        weather_ic_rain_low_256 = 2131231609;
        weather_ic_rainy = 2131231610;
        weather_ic_rainy_256 = 2131231611;
        weather_ic_rainy_chance = 2131231612;
        weather_ic_rainy_chance_256 = 2131231613;
        weather_ic_sleet = 2131231614;
        weather_ic_sleet_256 = 2131231615;
        weather_ic_sleet_chance = 2131231616;
        weather_ic_sleet_chance_256 = 2131231617;
        weather_ic_snowy = 2131231618;
        weather_ic_snowy_256 = 2131231619;
        weather_ic_snowy_chance = 2131231620;
        weather_ic_snowy_chance_256 = 2131231621;
        weather_ic_sunny_cloudy = 2131231622;
        weather_ic_sunny_cloudy_256 = 2131231623;
        weather_ic_sunny_misty = 2131231624;
        weather_ic_sunny_misty_256 = 2131231625;
        weather_ic_sunny_rainy_snow = 2131231626;
        weather_ic_sunny_rainy_snow_256 = 2131231627;
        weather_ic_thunderstorm = 2131231628;
        weather_ic_thunderstorm_256 = 2131231629;
        weather_ic_thunderstorm_chance = 2131231630;
        weather_ic_thunderstorm_chance_256 = 2131231631;
        weather_ic_very_cloudy = 2131231632;
        weather_ic_very_cloudy_256 = 2131231633;
        // The three weather_real values are spread apart (2131231638, 2131231647, 2131231665) and
        // sit above the weather_ic range, which ends at 2131231633.
        weather_real_empty = 2131231638;
        weather_real_question = 2131231647;
        weather_real_question_256 = 2131231648;
        weather_real_sunny = 2131231665;
        weather_real_sunny_256 = 2131231666;
        // Assignment order inside this block does not matter, since no field is computed from
        // another.
        picture_for_reset_remoteviews = 2131231498;
    }
}
