package com.ixvadex.weather.clock.library;

import android.content.Context;

/**
 * The app's helpers: the selected location, the update service and jobs, the app's style, and
 * drawing helpers for icons and backgrounds.
 */
public class HelperWeatherClockLibrary
{

	// The selected weather (issue 3)

	public static final int WEATHER_ID_DEVICE_LOCATION = 0;

	/**
	 * The id under which the selected location's weather is stored; the device location's unless
	 * another is stored.
	 */
	public static int getSelectedWeatherId(Context context)
	{
		return context.getSharedPreferences(Constants.SHARED_PREFS_NAME, 0)
				.getInt("selectedWeatherId", WEATHER_ID_DEVICE_LOCATION);
	}
}
