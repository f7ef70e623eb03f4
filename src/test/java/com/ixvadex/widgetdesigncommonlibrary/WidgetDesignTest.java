/*
 * Renders widget styles loaded from zip assets with GenerateBitmap under Robolectric's native
 * graphics and compares bitmaps pixel by pixel with sameAs. Drawing with weather is checked
 * against the same style with its text set literally, so the tests need no fixed images. The
 * weather helper builds two days whose hour h reads 100 * day + h degrees, and
 * awayFromMinuteChange keeps two drawings within the same minute.
 */
package com.ixvadex.widgetdesigncommonlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.ixvadex.weatherlibrary.weatherapi.CurrentCondition;
import com.ixvadex.weatherlibrary.weatherapi.Day;
import com.ixvadex.weatherlibrary.weatherapi.GeoCellWeather;
import com.ixvadex.weatherlibrary.weatherapi.Hourly;
import com.ixvadex.widgetdesign.pojo.WidgetStyle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.Calendar;
import java.util.Iterator;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WidgetDesignTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final GenerateBitmap generateBitmap = new GenerateBitmap();

    /** Weather at UTC+offset: current temperature, today and tomorrow with hour h at 100 * day + h degrees. */
    static GeoCellWeather weather(float offsetHours, String temperatureC) {
        GeoCellWeather weather = new GeoCellWeather();
        weather.setUtcOffset(offsetHours);
        CurrentCondition current = new CurrentCondition();
        current.setTemperatureC(temperatureC);
        weather.setCurrent(current);
        // ofTotalSeconds allows half-hour offsets, as 0.5 h gives 1800 s; day 0 is then today at
        // the location.
        LocalDate today = LocalDate.now(ZoneOffset.ofTotalSeconds((int) (offsetHours * 3600)));
        Day[] days = new Day[2];
        for (int d = 0; d < 2; d++) {
            days[d] = new Day();
            days[d].setDate(today.plusDays(d).toString());
            days[d].setSunrise("07:00 AM");
            days[d].setSunset("05:00 PM");
            // Slot 0 stays empty and hour h goes to slot h + 1, so day 1 at 5 h reads 105.
            Hourly[] hourly24 = new Hourly[25];
            for (int h = 0; h < 24; h++) {
                hourly24[h + 1] = new Hourly();
                hourly24[h + 1].setTemperatureC("" + (100 * d + h));
            }
            days[d].setHourly24(hourly24);
        }
        weather.setDays(days);
        return weather;
    }

    /** Waits out the last seconds of a minute, so that the clock cannot move between two drawings. */
    private static void awayFromMinuteChange() throws InterruptedException {
        while (Calendar.getInstance().get(Calendar.SECOND) >= 55) Thread.sleep(200);
    }

    private WidgetStyle style(String folder, String zip) {
        return GenerateBitmap.getWidgetStyleFromZipByZipName(context, folder, zip);
    }

    private Bitmap draw(WidgetStyle style, GeoCellWeather weather) {
        return generateBitmap.getBitmapByWidgetStyle(context, style, weather, true, 1, 1);
    }

    private Bitmap drawText(WidgetStyle style, String text) {
        // The copy keeps the shared style's text unchanged for the drawings that follow.
        WidgetStyle literal = style.deepCopy();
        HelperWidgetStyle.changeWidgetStyleFontText(literal, text);
        return generateBitmap.getBitmapByWidgetStyle(context, literal);
    }

    @Test
    public void styleDrawnWithWeatherShowsTheWeathersValue() {
        WidgetStyle style = style("main", "widget_temperature.zip");
        Bitmap warm = draw(style, weather(0, "21"));
        // The weather's temperature is drawn with a degree sign, exactly as the literal "21°".
        assertTrue(warm.sameAs(drawText(style, "21°")));
        Bitmap cold = draw(style, weather(0, "-5"));
        assertTrue(cold.sameAs(drawText(style, "-5°")));
        assertFalse(cold.sameAs(warm));
        // A drawing with empty text differs, so the matches above are not trivially true.
        assertFalse(warm.sameAs(drawText(style, "")));
    }

    @Test
    public void mainColourChangeReplacesOnlyTheOldColour() {
        WidgetStyle style = style("main", "widget_details.zip");
        // Element 0 is given a colour other than 0xFF0084D0, so it must keep it while the other
        // elements, all 0xFF0084D0 in this zip, turn red.
        style.getElements().get(0).mainColor = 0xFF112233;
        HelperWidgetStyle.changeWidgetStyleFontMainColor(style, 0xFF0084D0, 0xFFFF0000);
        assertEquals(0xFF112233, style.getElements().get(0).mainColor);
        for (int i = 1; i < style.getElements().size(); i++) {
            assertEquals(0xFFFF0000, style.getElements().get(i).mainColor);
        }
    }

    @Test
    public void hourIdPicksThatHour() throws InterruptedException {
        awayFromMinuteChange();
        WidgetStyle row = style("main", "widget_row_hr_next24_.zip");
        // After this removal elements 0 and 1 are the hour text and the temperature text filled in
        // below.
        row.getElements().remove(1);
        GeoCellWeather weather = weather(0, "21");
        int hour = HelperWidgetDesignCommonLibrary.getCurrentHourOfTheDay(weather);
        for (int i : new int[]{0, 5, 23}) {
            // Hour id 1000 + i picks the hour i hours after the location's current hour.
            WidgetStyle copy = HelperWidgetStyle.changeWidgetStyleHourId(context, row.deepCopy(), 1000 + i);
            int h = (hour + i) % 24;
            WidgetStyle expected = row.deepCopy();
            expected.getElements().get(0).text = String.format(Locale.US, "%02d:00", h);
            // Hours past midnight come from tomorrow: at hour 20 with i = 5, h = 1 and (20 + 5) /
            // 24 = 1, so 100 + 1 = 101°.
            expected.getElements().get(1).text = (100 * ((hour + i) / 24) + h) + "°";
            assertTrue("hour " + i, draw(copy, weather).sameAs(generateBitmap.getBitmapByWidgetStyle(context, expected)));
        }
    }

    @Test
    public void clockHandsFollowTheLocationsTime() throws InterruptedException {
        awayFromMinuteChange();
        // Only the hands stay, so the pixel check below can hit nothing but a hand.
        WidgetStyle clock = style("widget44", "widget_4.zip");
        for (Iterator<WidgetStyle.Element> it = clock.getElements().iterator(); it.hasNext(); ) {
            if (!"hand".equals(it.next().type)) it.remove();
        }
        GeoCellWeather weather = weather(0, "21");
        Bitmap now = draw(clock, weather);
        Calendar calendar = HelperWidgetDesignCommonLibrary.getCalenderByTimeZoneOffset(weather);
        // The minute hand turns 6° a minute; the pixel 110 px from the centre (200, 200) on its
        // line must be drawn, as at minute 15 the point (310, 200).
        double minuteAngle = Math.toRadians(calendar.get(Calendar.MINUTE) * 6);
        assertTrue(Color.alpha(now.getPixel((int) (200 + 110 * Math.sin(minuteAngle)),
                (int) (200 - 110 * Math.cos(minuteAngle)))) > 0);
        // Three hours move the hour hand and half an hour moves the minute hand, while twelve
        // hours give the same hands, as the dial repeats every 12 h.
        assertFalse(now.sameAs(draw(clock, weather(3, "21"))));
        assertFalse(now.sameAs(draw(clock, weather(0.5f, "21"))));
        assertTrue(now.sameAs(draw(clock, weather(12, "21"))));
    }
}
