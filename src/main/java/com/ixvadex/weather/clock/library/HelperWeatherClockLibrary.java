package com.ixvadex.weather.clock.library;

/**
 * The app's helpers: the selected location, the update service and jobs, the app's style, and
 * drawing helpers for icons and backgrounds.
 */
public class HelperWeatherClockLibrary
{
}
