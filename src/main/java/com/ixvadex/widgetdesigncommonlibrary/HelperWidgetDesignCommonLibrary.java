package com.ixvadex.widgetdesigncommonlibrary;

import com.ixvadex.weatherlibrary.weatherapi.Day;
import com.ixvadex.weatherlibrary.weatherapi.GeoCellWeather;

import java.util.Calendar;
import java.util.Locale;
import java.util.SimpleTimeZone;

/**
 * Helpers shared by the widget designs: units, the location's time and today's weather.
 */
public class HelperWidgetDesignCommonLibrary {

    /**
     * Wind speed unit ids: 1 is km/h, 2 is mph. Only mph measures distance in miles.
     */
    public static boolean isUnitMetricDistanceByUnitId(int idUnitWindSpeed) {
        return idUnitWindSpeed != 2;
    }

    /**
     * The current time at the location, in a zone whose raw offset is the weather's UTC offset;
     * the device's own while no weather is stored (the clock's second hand asks before the first
     * download).
     */
    public static Calendar getCalenderByTimeZoneOffset(GeoCellWeather geoCellWeather) {
        if (geoCellWeather == null) {
            return Calendar.getInstance(Locale.US);
        }
        int offsetMillis = Math.round(geoCellWeather.getUtcOffset() * 3600000f);
        return Calendar.getInstance(new SimpleTimeZone(offsetMillis, "location"), Locale.US);
    }

    public static int getCurrentHourOfTheDay(GeoCellWeather geoCellWeather) {
        return getCalenderByTimeZoneOffset(geoCellWeather).get(Calendar.HOUR_OF_DAY);
    }

    /**
     * Seconds of the day of a time such as "07:12 AM". A time that cannot be read (a polar day
     * gives "No sunrise") counts as 06:00 for a sunrise and 18:00 for a sunset.
     */
    public static int getTimeOfDayInSecondsFromSunSetSunRise(String time, boolean isSunrise) {
        try {
            String[] parts = time.trim().split("[: ]+");
            int hour = Integer.parseInt(parts[0]) % 12;
            int minute = Integer.parseInt(parts[1]);
            if (parts.length > 2 && parts[2].equalsIgnoreCase("PM")) {
                hour += 12;
            }
            return hour * 3600 + minute * 60;
        } catch (RuntimeException e) {
            return isSunrise ? 6 * 3600 : 18 * 3600;
        }
    }

    public static boolean isDayTime(String sunrise, String sunset, int hourOfDay, int minute) {
        int seconds = hourOfDay * 3600 + minute * 60;
        return seconds >= getTimeOfDayInSecondsFromSunSetSunRise(sunrise, true)
                && seconds < getTimeOfDayInSecondsFromSunSetSunRise(sunset, false);
    }

    /**
     * The index of the day whose date is today at the location; 0 when none matches.
     */
    public static int getWeatherTodayId(GeoCellWeather geoCellWeather) {
        Calendar calendar = getCalenderByTimeZoneOffset(geoCellWeather);
        String today = String.format(Locale.US, "%04d-%02d-%02d", calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
        Day[] days = geoCellWeather.getDays();
        for (int i = 0; days != null && i < days.length; i++) {
            if (days[i] != null && today.equals(days[i].getDate())) {
                return i;
            }
        }
        return 0;
    }
}
