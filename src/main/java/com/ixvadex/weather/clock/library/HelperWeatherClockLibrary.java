package com.ixvadex.weather.clock.library;

import android.content.Context;
import android.graphics.Color;

import com.ixvadex.weather.animated3d.R;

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

	// The app's style: its id picks the colours of ApplicationMain and the main background.

	public static void setAppStyleId(Context context, int appStyleId)
	{
		context.getSharedPreferences(Constants.SHARED_PREFS_NAME, 0).edit().putInt("appStyleId", appStyleId).apply();
	}

	/**
	 * The stored app style id; the application id until one is stored.
	 */
	public static int getAppStyleId(Context context)
	{
		return context.getSharedPreferences(Constants.SHARED_PREFS_NAME, 0).getInt("appStyleId", Constants.getApplicationWeatherClockId());
	}

	/**
	 * The hue (0 to 359 degrees) of the style's primary main colour.
	 */
	public static int getIntegerPrimaryHue(Context context)
	{
		float[] hsv = new float[3];
		Color.colorToHSV(ApplicationMain.getIntegerPrimaryMainColor(context), hsv);
		return (int) hsv[0];
	}

	/**
	 * The style's main background, "main_background_<style id>", or main_background_0 when the
	 * style has none of its own.
	 */
	public static int getBackgroundMainDrawableResId(Context context)
	{
		int resId = context.getResources().getIdentifier("main_background_" + getAppStyleId(context), "drawable",
				context.getResources().getResourcePackageName(R.drawable.main_background_0));
		return resId != 0 ? resId : R.drawable.main_background_0;
	}
}
