/*
 * Plain JUnit checks of HelperWidgetDesignCommonLibrary: reading sunrise and sunset strings as
 * seconds of the day, telling day from night by them, and finding today's entry by the location's
 * own date.
 */
package com.ixvadex.widgetdesigncommonlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ixvadex.weatherlibrary.weatherapi.Day;
import com.ixvadex.weatherlibrary.weatherapi.GeoCellWeather;

import org.junit.Test;

import java.time.LocalDate;
import java.time.ZoneOffset;

public class HelperWidgetDesignCommonLibraryTest {

    @Test
    public void sunriseAndSunsetTimesReadAsSecondsOfTheDay() {
        assertEquals(7 * 3600 + 12 * 60, HelperWidgetDesignCommonLibrary.getTimeOfDayInSecondsFromSunSetSunRise("07:12 AM", true));
        assertEquals(16 * 3600 + 31 * 60, HelperWidgetDesignCommonLibrary.getTimeOfDayInSecondsFromSunSetSunRise("04:31 PM", false));
        // 12 AM is midnight, so 12:05 AM is 300 s; 12 PM stays noon, so 12:30 PM is 45000 s.
        assertEquals(5 * 60, HelperWidgetDesignCommonLibrary.getTimeOfDayInSecondsFromSunSetSunRise("12:05 AM", true));
        assertEquals(12 * 3600 + 30 * 60, HelperWidgetDesignCommonLibrary.getTimeOfDayInSecondsFromSunSetSunRise("12:30 PM", false));
        // Text that cannot be read, or null, gives 6 h (21600 s) for a sunrise and 18 h (64800 s)
        // for a sunset; the boolean chooses which.
        assertEquals(6 * 3600, HelperWidgetDesignCommonLibrary.getTimeOfDayInSecondsFromSunSetSunRise("No sunrise", true));
        assertEquals(18 * 3600, HelperWidgetDesignCommonLibrary.getTimeOfDayInSecondsFromSunSetSunRise(null, false));
    }

    @Test
    public void dayRunsFromSunriseToSunset() {
        // Sunrise 07:12 counts as day from 7:12 on, and sunset 16:31 counts as night from 16:31
        // on: start inclusive, end exclusive.
        assertFalse(HelperWidgetDesignCommonLibrary.isDayTime("07:12 AM", "04:31 PM", 7, 11));
        assertTrue(HelperWidgetDesignCommonLibrary.isDayTime("07:12 AM", "04:31 PM", 7, 12));
        assertTrue(HelperWidgetDesignCommonLibrary.isDayTime("07:12 AM", "04:31 PM", 16, 30));
        assertFalse(HelperWidgetDesignCommonLibrary.isDayTime("07:12 AM", "04:31 PM", 16, 31));
        assertFalse(HelperWidgetDesignCommonLibrary.isDayTime("07:12 AM", "04:31 PM", 0, 0));
    }

    @Test
    public void todayIsFoundWhenTheFirstDayIsYesterdayAtTheLocation() {
        // At offsets -11, 0 and +14 the local date can differ from UTC; day 0 is always yesterday
        // there, so index 1 proves the lookup uses the location's date.
        for (int offset : new int[]{-11, 0, 14}) {
            GeoCellWeather weather = new GeoCellWeather();
            weather.setUtcOffset(offset);
            LocalDate today = LocalDate.now(ZoneOffset.ofHours(offset));
            Day[] days = new Day[3];
            for (int i = 0; i < 3; i++) {
                days[i] = new Day();
                days[i].setDate(today.plusDays(i - 1).toString());
            }
            weather.setDays(days);
            assertEquals("offset " + offset, 1, HelperWidgetDesignCommonLibrary.getWeatherTodayId(weather));
        }
    }
}
