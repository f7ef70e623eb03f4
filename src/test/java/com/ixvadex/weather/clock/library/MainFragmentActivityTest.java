/*
 * Drives MainFragmentActivity with Robolectric after storing synthetic weather, then checks what
 * reaches the Unity scene and the pages. The scene is observed through messages logged under
 * UnityPlayer.LOG_TAG, which scene() collects, so calling ShadowLog.clear() before an action
 * isolates that action's messages. storeWeather runs before start() so the activity finds the
 * weather when it starts. Some results are drawn in the background, so waitFor alternates real
 * sleeps with main-looper idling until a condition holds.
 */
package com.ixvadex.weather.clock.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvadex.weather.animated3d.R;
import com.ixvadex.weatherlibrary.weatherapi.CurrentCondition;
import com.ixvadex.weatherlibrary.weatherapi.Day;
import com.ixvadex.weatherlibrary.weatherapi.GeoCellWeather;
import com.ixvadex.weatherlibrary.weatherapi.HelperWeatherLibrary;
import com.ixvadex.weatherlibrary.weatherapi.Hourly;
import com.unity3d.player.UnityPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

@RunWith(RobolectricTestRunner.class)
public class MainFragmentActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Set by start(). It stays null in tests that never start the activity, which is why tearDown
     * checks it.
     */
    private ActivityController<MainFragmentActivity> controller;
    private MainFragmentActivity activity;

    @Before
    public void setUp() {
        // Frames only as the clock moves on, so the clock's endless second hand cannot hold the looper.
        ShadowChoreographer.setPaused(true);
        // Metric units and a 24-hour system clock fix the texts the assertions expect, such as
        // "-10°" and "14:00".
        Constants.setUseMetricEnabled(context, true);
        Settings.System.putString(context.getContentResolver(), Settings.System.TIME_12_24, "24");
    }

    @After
    public void tearDown() {
        if (controller != null) {
            // Ends the lifecycle of any activity a test started, so it cannot outlive that test.
            controller.pause().stop().destroy();
        }
    }

    /**
     * Five days from today at the location (UTC): now heavy snow with 23.5 km/h wind, each day
     * sunny from -10 - d to 20 + d degrees, hour h of day d at h + d degrees.
     */
    static GeoCellWeather storeWeather(Context context) {
        GeoCellWeather weather = new GeoCellWeather();
        weather.setLatitude(48.25);
        weather.setLongitude(16.5);
        weather.setCityName("Testville");
        weather.setLastRefreshTime(System.currentTimeMillis());
        CurrentCondition current = new CurrentCondition();
        current.setCondition("338");
        current.setWindSpeedKm("23.5");
        current.setWindSpeedMiles("14.6");
        current.setTemperatureC("-3");
        current.setTemperatureF("27");
        weather.setCurrent(current);
        // Dates are consecutive UTC calendar days starting today, written as yyyy-MM-dd by %tF.
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        Day[] days = new Day[5];
        for (int d = 0; d < 5; d++) {
            Day day = days[d] = new Day();
            day.setDate(String.format(Locale.US, "%tF", calendar));
            calendar.add(Calendar.DATE, 1);
            day.setSunrise("07:00 AM");
            day.setSunset("05:00 PM");
            day.setLowCelcius("" + (-10 - d));
            day.setHighCelcius("" + (20 + d));
            day.setCondition("113");
            // hourly24 has 25 slots, and hour h goes into slot h + 1, so slot 0 stays null and
            // callers index it as hour + 1. hourly takes every third hour (h = 0, 3, ..., 21) into
            // slot h / 3, which fills all 8 slots.
            Hourly[] hourly24 = new Hourly[25];
            Hourly[] hourly = new Hourly[8];
            for (int h = 0; h < 24; h++) {
                Hourly hour = hourly24[h + 1] = new Hourly();
                // Times are h * 100 with no padding, for example "1400" for hour 14 and "0" for
                // midnight.
                hour.setTime("" + h * 100);
                // Every value of hour h on day d is h + d, so today's hour 14 reads 14.
                String value = "" + (h + d);
                hour.setTemperatureC(value);
                hour.setTemperatureF(value);
                hour.setFeelsLikeC(value);
                hour.setFeelsLikeF(value);
                hour.setPrecip("0.5");
                hour.setHumidity("80");
                hour.setWindspeedKmph("10");
                hour.setWindspeedMiles("6");
                hour.setWinddirDegree("90");
                hour.setPressure("1013");
                hour.setVisibility("10");
                hour.setWeatherCondition("116");
                hour.setIconFontId("A");
                hour.setIconFontNightId("B");
                if (h % 3 == 0) {
                    hourly[h / 3] = hour;
                }
            }
            day.setHourly24(hourly24);
            day.setHourly(hourly);
        }
        weather.setDays(days);
        // Stores the weather under the id getSelectedWeatherId gives, and also returns it so a
        // test can change it and pass it on directly.
        new HelperWeatherLibrary().storeGeoCellWeatherWithWidgetId(context,
                HelperWeatherClockLibrary.getSelectedWeatherId(context), weather);
        return weather;
    }

    private void start() {
        // setup() runs create, start, postCreate, resume and visible in one call.
        controller = Robolectric.buildActivity(MainFragmentActivity.class).setup();
        activity = controller.get();
    }

    /** Runs the main looper while background drawing finishes, until the condition holds. */
    private void waitFor(BooleanSupplier condition) {
        waitFor(condition, 20000);
    }

    private void waitFor(BooleanSupplier condition, long millis) {
        // The deadline uses wall-clock time because the awaited work runs on real threads. Each
        // pass advances the main looper's clock by 50 ms, running whatever became due, then sleeps
        // 10 ms so other threads can progress. The test fails with "timed out" once the deadline
        // passes while the condition is still false.
        long end = System.currentTimeMillis() + millis;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // waitFor declares no checked exceptions, so an interrupt ends the test as an
                // AssertionError.
                throw new AssertionError(e);
            }
        }
    }

    private static List<String> scene() {
        List<String> messages = new ArrayList<>();
        // Returns every message logged under the scene's tag since the test began or since the
        // last ShadowLog.clear(), in the order they were logged.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(UnityPlayer.LOG_TAG)) {
            messages.add(item.msg);
        }
        return messages;
    }

    private View page(int containerId, int viewId) {
        // Searches inside one fragment container, because several pages reuse ids such as
        // linearLayoutFragmentContainer and listViewHourSlices.
        return activity.findViewById(containerId).findViewById(viewId);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void startedWithStoredWeatherTheSceneAndPagesShowIt() {
        storeWeather(context);
        start();
        // The scene messages are read only after the loading overlay is gone.
        waitFor(() -> activity.findViewById(R.id.framelayoutForUnityLoading).getVisibility() == View.GONE);
        List<String> scene = scene();
        // The stored current condition 338 arrives as very_cloudy with snow, with null as the
        // third field. The hourly path in theSceneTakesEachHourFromItsOwnDay sends 1 there
        // instead.
        assertTrue(scene.contains("Main Camera.changeCloudsAndPrecipType(very_cloudy:snow:null)"));
        assertTrue(scene.contains("Main Camera.setSnowLayer(true)"));
        // The stored 23.5 km/h wind is expected to reach the scene as 5.
        assertTrue(scene.contains("Main Camera.setWindSpeed(5)"));
        assertTrue(scene.contains("Main Camera.setLatitude(48.25)"));
        assertTrue(scene.contains("Main Camera.setLongitude(16.5)"));
        Calendar now = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        assertTrue(scene.contains("Main Camera.setYear(" + now.get(Calendar.YEAR) + ")"));
        assertTrue(scene.contains("Main Camera.setDayOfYear(" + now.get(Calendar.DAY_OF_YEAR) + ")"));
        assertTrue(scene.stream().anyMatch(m -> m.startsWith("Main Camera.setTimeOfDay(")));

        // The next hours: today's high and low in the header, the first slice's label and temperature.
        StickyListHeadersListView list = (StickyListHeadersListView) page(R.id.frameLayoutNext24, R.id.listViewHourSlices);
        StickyListHeadersAdapter adapter = (StickyListHeadersAdapter) list.getAdapter();
        // The header at position 0 shows today's low and high: -10 - 0 and 20 + 0.
        View header = adapter.getHeaderView(0, null, list);
        assertEquals("-10°", text(header, R.id.textViewSelectedDayMinimumTemperature));
        assertEquals("20°", text(header, R.id.textViewSelectedDayMaximumTemperature));
        View row = adapter.getView(9, null, list);
        assertEquals("03 - 06", text(row, R.id.textViewSelectedHourSlice));
        assertEquals("4°", text(row, R.id.textViewHourSliceWeatherTemperature));

        // The big icon page's hour cells and the clock face are drawn.
        LinearLayout hours = (LinearLayout) page(R.id.frameLayoutBigIcon, R.id.linearLayout24HoursHorizontal);
        // The hour cells and the clock's weather icon are filled by background drawing, so they
        // are awaited rather than asserted right after start.
        waitFor(() -> hours.getChildCount() == 24
                && page(R.id.frameLayoutAnalogClock, R.id.imageViewNext12HourWeatherCondition).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, page(R.id.frameLayoutBigIcon, R.id.linearLayoutFragmentContainer).getVisibility());
    }

    @Test
    public void aSpacerInTheWidgetListTakesItsHeightAndWidth() {
        start();
        FragmentBigIconZip bigIcon = (FragmentBigIconZip) activity.getSupportFragmentManager()
                .findFragmentById(R.id.frameLayoutBigIcon);
        // The spec is expected to append a spacer at the end of the container, 30 scaled units
        // high and 0 wide.
        bigIcon.drawEmptyLayout("empty(30_____0)");
        LinearLayout container = (LinearLayout) page(R.id.frameLayoutBigIcon, R.id.linearLayoutFragmentContainer);
        ViewGroup.LayoutParams spacer = container.getChildAt(container.getChildCount() - 1).getLayoutParams();
        // The expected height goes through getScaledValue, so it follows the screen's scaling
        // rather than being a fixed 30 pixels.
        assertEquals(HelperWeatherClockLibrary.getScaledValue(activity, 30), spacer.height);
        assertEquals(0, spacer.width);
    }

    @Test
    public void theClocksSecondHandShowsAgainWhenItsPageIsShownWhileResumed() {
        storeWeather(context);
        start();
        View hand = page(R.id.frameLayoutAnalogClock, R.id.imageViewNext12HourWeatherConditionSecond);
        // The hand must first appear once the stored weather has been drawn.
        waitFor(() -> hand.getVisibility() == View.VISIBLE);
        // Clear of the minute's redraw, which shows the hand whatever else happens.
        waitFor(() -> Calendar.getInstance().get(Calendar.SECOND) >= 3
                && Calendar.getInstance().get(Calendar.SECOND) < 45, 30000);
        FragmentAnalogClockZip clock = (FragmentAnalogClockZip) activity.getSupportFragmentManager()
                .findFragmentById(R.id.frameLayoutAnalogClock);
        // The wait above leaves the second between 3 and 44. The 10 s wait below therefore ends by
        // second 54, before the next minute's redraw could be what shows the hand.
        clock.setUserVisibleHint(true);
        waitFor(() -> hand.getVisibility() == View.VISIBLE, 10000);
    }

    @Test
    public void withNothingStoredThePagesHide() {
        start();
        waitFor(() -> activity.findViewById(R.id.framelayoutForUnityLoading).getVisibility() == View.GONE);
        assertEquals(View.GONE, page(R.id.frameLayoutBigIcon, R.id.linearLayoutFragmentContainer).getVisibility());
        assertEquals(View.GONE, page(R.id.frameLayoutNext24, R.id.linearLayoutFragmentContainer).getVisibility());
        assertEquals(View.GONE, page(R.id.frameLayoutAnalogClock, R.id.imageViewNext12HourWeatherCondition).getVisibility());
        assertEquals(View.GONE, page(R.id.frameLayoutAnalogClock, R.id.imageButtonTodayInformation).getVisibility());
        // Checks the whole log since start, so no step during startup may send a condition.
        assertFalse(scene().stream().anyMatch(m -> m.contains("changeCloudsAndPrecipType")));
    }

    @Test
    public void aTouchSendsTheInteractionModeOnAndOff() {
        start();
        // Drops the startup messages, leaving only those caused by the touches.
        ShadowLog.clear();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            // All three events are at (10, 10) with time 0. Because the list must match exactly,
            // DOWN must send true, UP must send false, and MOVE must send nothing.
            activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10, 10, 0));
        }
        List<String> expected = new ArrayList<>();
        expected.add("Main Camera.SetInteractionMode(true)");
        expected.add("Main Camera.SetInteractionMode(false)");
        assertEquals(expected, scene());
    }

    @Test
    public void theClocksInformationButtonOpensTodaysDetails() {
        storeWeather(context);
        start();
        ShadowLog.clear();
        page(R.id.frameLayoutAnalogClock, R.id.imageButtonTodayInformation).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.frameLayoutDayDetails).getVisibility());
        // Opening the details switches the scene to today's day condition 113, sent as clear and
        // none.
        assertTrue(scene().contains("Main Camera.changeCloudsAndPrecipType(clear:none:null)"));

        StickyListHeadersListView list = (StickyListHeadersListView) page(R.id.frameLayoutDayDetails, R.id.listViewHourSlices);
        StickyListHeadersAdapter adapter = (StickyListHeadersAdapter) list.getAdapter();
        // One row for each of the 24 filled hours in today's hourly24.
        assertEquals(24, adapter.getCount());
        View row = adapter.getView(14, null, list);
        // Row 14 is hour 14: its time "1400" is shown as 14:00 under the 24-hour setting, and its
        // temperature is 14 + 0.
        assertEquals("14:00", text(row, R.id.textViewSelectedHourSlice));
        assertEquals("14°", text(row, R.id.textViewHourSliceWeatherTemperature));

        ShadowLog.clear();
        activity.onBackPressed();
        assertEquals(View.GONE, activity.findViewById(R.id.frameLayoutDayDetails).getVisibility());
        // Going back closes the details and restores the current condition in the scene.
        assertTrue(scene().contains("Main Camera.changeCloudsAndPrecipType(very_cloudy:snow:null)"));
    }

    @Test
    public void theSceneTakesEachHourFromItsOwnDay() {
        GeoCellWeather weather = storeWeather(context);
        // Indexes are hour + 1 because slot 0 is unused. Slot 24 is 23:00 of its day, and slot 1
        // is 00:00.
        weather.getDays()[0].getHourly24()[23 + 1].setWeatherCondition("338");
        weather.getDays()[1].getHourly24()[23 + 1].setWeatherCondition("113");
        weather.getDays()[1].getHourly24()[0 + 1].setWeatherCondition("350");
        // Hour 23 must come from day 0's 23:00 (snow), and hour 24 from day 1's 00:00 (hail).
        // Setting day 1's 23:00 to 113 makes reading hour 23 from the wrong day visible.
        for (int hour : new int[]{23, 24}) {
            // Called directly with a new UnityPlayer and no activity; its messages still reach
            // ShadowLog under the scene's tag.
            ActivityUnityAbstract.processUnityWeatherStatesHourly(context, new UnityPlayer(), weather, hour);
        }
        assertEquals(Arrays.asList("Main Camera.changeCloudsAndPrecipType(very_cloudy:snow:1)",
                "Main Camera.changeCloudsAndPrecipType(very_cloudy:hail:1)"),
                scene().stream().filter(m -> m.contains("changeClouds")).collect(Collectors.toList()));
    }

    @Test
    public void scrollingTheHourlyGraphMovesTheScenesTime() {
        storeWeather(context);
        start();
        LinearLayout hours = (LinearLayout) page(R.id.frameLayoutBigIcon, R.id.linearLayout24HoursHorizontal);
        HorizontalScrollView graph = (HorizontalScrollView) page(R.id.frameLayoutBigIcon, R.id.horizontalScrollViewHourlyGraph);
        // Waits until the drawn graph is wider than its view, so there is room to scroll.
        waitFor(() -> hours.getChildCount() == 24 && graph.getChildAt(0).getWidth() > graph.getWidth());
        // For example, 3000 px of content in a 1000 px view gives 2000: the test scrolls to 666,
        // then to 2000.
        int maxScroll = graph.getChildAt(0).getWidth() - graph.getWidth();
        ShadowLog.clear();
        graph.scrollTo(maxScroll / 3, 0);
        String time = scene().stream().filter(m -> m.startsWith("Main Camera.setTimeOfDay(")).findFirst().orElse(null);
        assertNotNull(time);
        ShadowLog.clear();
        graph.scrollTo(maxScroll, 0);
        assertTrue(scene().stream().anyMatch(m -> m.startsWith("Main Camera.setTimeOfDay(")));
        // Both positions must send a setTimeOfDay, and the two values must differ.
        assertNotEquals(time, scene().stream().filter(m -> m.startsWith("Main Camera.setTimeOfDay(")).findFirst().get());
    }
}
