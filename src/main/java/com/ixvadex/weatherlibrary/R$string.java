/*
 * Declares one named int constant per weather condition description, including an unknown
 * condition. Each field is a blank static final set once by the static initializer below. Callers
 * read a field to obtain the number for a condition's text. Nothing here refers to the icon
 * constants, so pairing a condition with an icon is left to the code that reads both classes.
 */
package com.ixvadex.weatherlibrary;

/**
 * Final and without a declared constructor, so Java supplies a default public one, but instances
 * hold no state since all members are static.
 */
public final class R$string {
    /**
     * The 49 fields run in alphabetical order of name, and their values climb by one in that same
     * order, from 2131952176 here to 2131952224 for weather_condition_unknown.
     */
    public static final int weather_condition_blizzard;
    public static final int weather_condition_blowing_snow;
    public static final int weather_condition_clear_sunny;
    public static final int weather_condition_cloudy;
    public static final int weather_condition_fog;
    public static final int weather_condition_freezing_drizzle;
    public static final int weather_condition_freezing_fog;
    public static final int weather_condition_heavy_freezing_drizzle;
    public static final int weather_condition_heavy_rain;
    public static final int weather_condition_heavy_rain_at_times;
    public static final int weather_condition_heavy_snow;
    public static final int weather_condition_ice_pellets;
    public static final int weather_condition_light_drizzle;
    public static final int weather_condition_light_freezing_rain;
    public static final int weather_condition_light_rain;
    public static final int weather_condition_light_rain_shower;
    public static final int weather_condition_light_showers_of_ice_pellets;
    public static final int weather_condition_light_sleet;
    public static final int weather_condition_light_sleet_showers;
    public static final int weather_condition_light_snow;
    public static final int weather_condition_light_snow_showers;
    public static final int weather_condition_mist;
    /**
     * Names joined with or_heavy stand for a single value, so a reader of this field cannot tell
     * moderate from heavy conditions apart.
     */
    public static final int weather_condition_moderate_or_heavy_freezing_rain;
    public static final int weather_condition_moderate_or_heavy_rain_in_area_with_thunder;
    public static final int weather_condition_moderate_or_heavy_rain_shower;
    public static final int weather_condition_moderate_or_heavy_showers_of_ice_pellets;
    public static final int weather_condition_moderate_or_heavy_sleet;
    public static final int weather_condition_moderate_or_heavy_sleet_showers;
    public static final int weather_condition_moderate_or_heavy_snow_in_area_with_thunder;
    public static final int weather_condition_moderate_or_heavy_snow_showers;
    public static final int weather_condition_moderate_rain;
    public static final int weather_condition_moderate_rain_at_times;
    public static final int weather_condition_moderate_snow;
    public static final int weather_condition_overcast;
    public static final int weather_condition_partly_cloudy;
    public static final int weather_condition_patchy_freezing_drizzle_nearby;
    public static final int weather_condition_patchy_heavy_snow;
    public static final int weather_condition_patchy_light_drizzle;
    public static final int weather_condition_patchy_light_rain;
    public static final int weather_condition_patchy_light_rain_in_area_with_thunder;
    public static final int weather_condition_patchy_light_snow;
    public static final int weather_condition_patchy_light_snow_in_area_with_thunder;
    public static final int weather_condition_patchy_moderate_snow;
    public static final int weather_condition_patchy_rain_nearby;
    public static final int weather_condition_patchy_sleet_nearby;
    public static final int weather_condition_patchy_snow_nearby;
    public static final int weather_condition_thundery_outbreaks_in_nearby;
    public static final int weather_condition_torrential_rain_shower;
    /**
     * Holds the highest value in the class, 2131952224; being last alphabetically is what puts it
     * at the end of the sequence.
     */
    public static final int weather_condition_unknown;

    static {
        // Every blank static final above must be assigned here exactly once or the class fails to
        // compile. With no initializer at the declaration, none of these is a compile-time
        // constant, so none can serve as a switch case label, and the first access to any field
        // triggers this block.
        weather_condition_blizzard = 2131952176;
        weather_condition_blowing_snow = 2131952177;
        weather_condition_clear_sunny = 2131952178;
        weather_condition_cloudy = 2131952179;
        weather_condition_fog = 2131952180;
        weather_condition_freezing_drizzle = 2131952181;
        weather_condition_freezing_fog = 2131952182;
        weather_condition_heavy_freezing_drizzle = 2131952183;
        weather_condition_heavy_rain = 2131952184;
        weather_condition_heavy_rain_at_times = 2131952185;
        weather_condition_heavy_snow = 2131952186;
        weather_condition_ice_pellets = 2131952187;
        weather_condition_light_drizzle = 2131952188;
        weather_condition_light_freezing_rain = 2131952189;
        weather_condition_light_rain = 2131952190;
        weather_condition_light_rain_shower = 2131952191;
        weather_condition_light_showers_of_ice_pellets = 2131952192;
        weather_condition_light_sleet = 2131952193;
        weather_condition_light_sleet_showers = 2131952194;
        weather_condition_light_snow = 2131952195;
        weather_condition_light_snow_showers = 2131952196;
        weather_condition_mist = 2131952197;
        weather_condition_moderate_or_heavy_freezing_rain = 2131952198;
        weather_condition_moderate_or_heavy_rain_in_area_with_thunder = 2131952199;
        weather_condition_moderate_or_heavy_rain_shower = 2131952200;
        weather_condition_moderate_or_heavy_showers_of_ice_pellets = 2131952201;
        weather_condition_moderate_or_heavy_sleet = 2131952202;
        weather_condition_moderate_or_heavy_sleet_showers = 2131952203;
        weather_condition_moderate_or_heavy_snow_in_area_with_thunder = 2131952204;
        weather_condition_moderate_or_heavy_snow_showers = 2131952205;
        weather_condition_moderate_rain = 2131952206;
        weather_condition_moderate_rain_at_times = 2131952207;
        weather_condition_moderate_snow = 2131952208;
        weather_condition_overcast = 2131952209;
        weather_condition_partly_cloudy = 2131952210;
        weather_condition_patchy_freezing_drizzle_nearby = 2131952211;
        weather_condition_patchy_heavy_snow = 2131952212;
        weather_condition_patchy_light_drizzle = 2131952213;
        weather_condition_patchy_light_rain = 2131952214;
        weather_condition_patchy_light_rain_in_area_with_thunder = 2131952215;
        weather_condition_patchy_light_snow = 2131952216;
        weather_condition_patchy_light_snow_in_area_with_thunder = 2131952217;
        weather_condition_patchy_moderate_snow = 2131952218;
        weather_condition_patchy_rain_nearby = 2131952219;
        weather_condition_patchy_sleet_nearby = 2131952220;
        weather_condition_patchy_snow_nearby = 2131952221;
        weather_condition_thundery_outbreaks_in_nearby = 2131952222;
        weather_condition_torrential_rain_shower = 2131952223;
        // The last assignment closes the unbroken run of 49 values, yet callers should still refer
        // to each text by its field name rather than by an offset from another field.
        weather_condition_unknown = 2131952224;
    }
}
