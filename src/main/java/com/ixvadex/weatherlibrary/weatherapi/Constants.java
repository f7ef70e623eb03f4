package com.ixvadex.weatherlibrary.weatherapi;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixvadex.weather.animated3d.R;

/**
 * The weather library's settings: the provider the screens show and the provider's address.
 */
public class Constants
{
	public static String SHARED_PREFS_NAME = "weather_library_shared_prefs_name";
	public static int WEATHER_PROVIDER_ID_WORLD_WEATHER_ONLINE = 0;

	public static int getWeatherProviderIdActivity(Context context)
	{
		SharedPreferences settings = context.getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE);
		return settings.getInt("weatherProviderIdActivity", WEATHER_PROVIDER_ID_WORLD_WEATHER_ONLINE);
	}

	/**
	 * The provider's address: a stored setting if there is one, else the string resource.
	 */
	public static String getWeatherServerBaseUrl(Context context)
	{
		SharedPreferences settings = context.getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE);
		return settings.getString("weatherServerBaseUrl", context.getString(R.string.weather_server_base_url));
	}
}
