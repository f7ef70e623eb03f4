package com.ixvadex.weather.clock.library;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * The app's helpers: the selected location, the update service and jobs, the app's style, and
 * drawing helpers for icons and backgrounds.
 */
public class HelperWeatherClockLibrary
{
	// The main screen's names and icons (issue 8)

	/**
	 * The name of today's day of the week in the device's language, as the first header of the
	 * day lists.
	 */
	public static String getTodayName()
	{
		return new SimpleDateFormat("EEEE", Locale.getDefault()).format(new Date());
	}

	/**
	 * The name of the day of the week dayOfWeek (Calendar.SUNDAY to Calendar.SATURDAY), in the
	 * device's language.
	 */
	public static String getDayOfWeekName(Calendar calendar, int dayOfWeek)
	{
		Calendar day = (Calendar) calendar.clone();
		day.set(Calendar.DAY_OF_WEEK, dayOfWeek);
		return day.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault());
	}
}
