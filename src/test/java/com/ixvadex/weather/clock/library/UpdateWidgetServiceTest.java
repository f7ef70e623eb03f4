/*
 * Checks that UpdateWidgetService fetches weather for the device's location from a local
 * WeatherServer and stores the parsed GeoCellWeather where
 * readGeoCellWeatherWithWidgetIdFromMemory finds it. Before each test, startServer writes the rows
 * of two places to a temporary file, starts the server on it, points the "weatherServerBaseUrl"
 * preference at the server and grants fine location; stopServer shuts it down afterwards. Each
 * test calls runUpdate, which starts the service, may deliver a location fix, waits for the
 * service's weatherDownload future and reads back the stored weather.
 */
package com.ixvadex.weather.clock.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.ixvadex.weatherlibrary.weatherapi.Day;
import com.ixvadex.weatherlibrary.weatherapi.GeoCellWeather;
import com.ixvadex.weatherlibrary.weatherapi.HelperWeatherLibrary;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import weatherserver.WeatherServer;

@RunWith(RobolectricTestRunner.class)
public class UpdateWidgetServiceTest {

    private final Application context = RuntimeEnvironment.getApplication();
    private final LocationManager locationManager = context.getSystemService(LocationManager.class);
    private WeatherServer server;

    @Before
    public void startServer() throws Exception {
        // Near (10, 20), UTC: every day has rows at 0, 8 and 16 h, clear (113) until tomorrow 0 h.
        // Near (-30, 150), UTC+10: heavy snow (338) all along.
        StringBuilder data = new StringBuilder("location 10 20 0\n");
        // Each place gets three rows a day for five days, with temperature day * 3 + hour / 2, so
        // day 2 reads 6, 10 and 14 at 0, 8 and 16 h; && binds tighter than ||, so only day 0 and
        // day 1 at 0 h are 113.
        for (int day = 0; day < 5; day++) {
            for (int hour = 0; hour < 24; hour += 8) {
                data.append(day).append(' ').append(hour).append(' ').append(day * 3 + hour / 2)
                        .append(day == 0 || day == 1 && hour == 0 ? " 113" : " 296").append(" 12 180 0.5 70 10 1012 ").append(day).append('\n');
            }
        }
        // The second place has only two rows, on day 0 at 0 h and on day 4 at 23 h, and its header
        // carries offset 10.
        data.append("location -30 150 10\n0 0 -7 338 30 10 2.0 90 2 990 -12\n4 23 -2 338 30 10 2.0 90 2 990 -9\n");
        File file = File.createTempFile("weather", ".txt");
        Files.write(file.toPath(), data.toString().getBytes("UTF-8"));
        // The URL below takes its port from server.getPort(), not from the 0 passed here.
        server = WeatherServer.start(file.toPath(), 0);
        // commit writes synchronously, so the service sees the local URL as soon as it starts.
        context.getSharedPreferences(com.ixvadex.weatherlibrary.weatherapi.Constants.SHARED_PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString("weatherServerBaseUrl", "http://127.0.0.1:" + server.getPort() + "/premium/v1/weather.ashx")
                .commit();
        // Without this grant the service could not read the last known location or ask for
        // updates.
        shadowOf(context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void lastKnownLocationNearFirstPlaceStoresItsWeather() throws Exception {
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location(10.2, 19.9));

        GeoCellWeather weather = runUpdate(false);

        assertEquals("113", weather.getCurrent().getCondition());
        assertEquals(0f, weather.getUtcOffset(), 0);
        // The stored latitude is the device's 10.2, not the 10 of the server's row.
        assertEquals(10.2, weather.getLatitude(), 1e-9);
        assertEquals(5, weather.getDays().length);
        for (int d = 0; d < 5; d++) {
            Day day = weather.getDays()[d];
            // High and low come from the 16 h and 0 h rows; for d = 1 the high of 11 gives 11 *
            // 1.8 + 32 = 51.8, rounded to 52 °F.
            assertEquals("" + (d * 3 + 8), day.getHighCelcius());
            assertEquals("" + d * 3, day.getLowCelcius());
            assertEquals("" + Math.round((d * 3 + 8) * 1.8 + 32), day.getHighFahrenheit());
            // Eight three-hour slots with times in steps of 300, so slot 7 is "2100".
            assertEquals(8, day.getHourly().length);
            assertEquals("" + 7 * 300, day.getHourly()[7].getTime());
            // hourly24 keeps one slot per hour at index hour + 1, plus slot 0 for the previous
            // day's 23 h.
            assertEquals(25, day.getHourly24().length);
            // hour 4 lies between the rows at 0 and 8 and takes the earlier; hour 13 the row at 16
            assertEquals("" + d * 3, day.getHourly24()[4 + 1].getTemperatureC());
            assertEquals("" + (d * 3 + 8), day.getHourly24()[13 + 1].getTemperatureC());
            // slot 0 is the day before's hour 23, which takes this day's row at 0 h
            if (d > 0) {
                assertEquals("2300", day.getHourly24()[0].getTime());
                assertEquals("" + d * 3, day.getHourly24()[0].getTemperatureC());
            }
        }
        // Day 0 has no day before it, so its slot 0 stays empty.
        assertNull(weather.getDays()[0].getHourly24()[0]);
        // Day 1's own 0 h row is 113, yet its condition is 296, so the day's condition does not
        // come from that row.
        assertEquals("296", weather.getDays()[1].getCondition());
        // Slot 4 is "1200", and the rows' 12 in that column comes back as 7 in miles.
        assertEquals("7", weather.getDays()[1].getHourly()[4].getWindspeedMiles());
    }

    @Test
    public void oneLocationUpdateNearSecondPlaceStoresItsWeather() throws Exception {
        // No last known location is set, so the service only gets a position from the update that
        // runUpdate delivers.
        GeoCellWeather weather = runUpdate(true);

        assertEquals("338", weather.getCurrent().getCondition());
        // The offset 10 comes from the second place's header line, not from the device.
        assertEquals(10f, weather.getUtcOffset(), 0);
        assertEquals("-7", weather.getDays()[0].getHighCelcius());
        assertEquals("-2", weather.getDays()[4].getHighCelcius());
        // The rows' 30 comes back as 19 miles, and the current -7 °C as 19 °F (19.4 rounded).
        assertEquals("19", weather.getCurrent().getWindSpeedMiles());
        assertEquals("19", weather.getCurrent().getTemperatureF());
        // Day 4's high of -2 °C is 28.4 °F, rounded to 28.
        assertEquals("28", weather.getDays()[4].getHighFahrenheit());
    }

    @Test
    public void serverDownKeepsTheStoredWeather() throws Exception {
        GeoCellWeather stored = new GeoCellWeather();
        stored.setLastRefreshTime(1234);
        // Stored under widget id 0, while runUpdate reads back through getSelectedWeatherId, so
        // the two ids must match.
        new HelperWeatherLibrary().storeGeoCellWeatherWithWidgetId(context, 0, stored);
        // With the server stopped the download fails, and the test shows the stored weather is
        // kept rather than overwritten.
        server.stop();
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location(10, 20));

        assertEquals(1234, runUpdate(false).getLastRefreshTime());
    }

    private GeoCellWeather runUpdate(boolean deliverLocation) throws Exception {
        // startCommand(0, 1) runs onStartCommand with UPDATE_ALL_REMOTE_VIEWS, which begins the
        // location lookup and download.
        UpdateWidgetService service = Robolectric.buildService(UpdateWidgetService.class,
                new Intent().putExtra("UPDATE_ALL_REMOTE_VIEWS", true)).create().startCommand(0, 1).get();
        if (deliverLocation) {
            // The fix goes to the listeners the service registered; idling the main looper runs
            // their callbacks.
            shadowOf(locationManager).simulateLocation(location(-29.5, 151));
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Fails with a TimeoutException if the download has not finished within 30 seconds.
        service.weatherDownload.get(30, TimeUnit.SECONDS);
        // Runs work that the finished download posted to the main looper, before the stored
        // weather is read.
        shadowOf(Looper.getMainLooper()).idle();
        return new HelperWeatherLibrary().readGeoCellWeatherWithWidgetIdFromMemory(context,
                HelperWeatherClockLibrary.getSelectedWeatherId(context));
    }

    private static Location location(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        return location;
    }
}
