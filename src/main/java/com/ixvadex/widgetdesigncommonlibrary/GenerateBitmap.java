/*
 * Reads a widget style from a zip in the assets and draws it onto a Canvas or a new Bitmap.
 * getWidgetStyleFromZipByZipName finds style.json inside the zip, and parse turns that JSON into a
 * WidgetStyle. getBitmapByWidgetStyle sizes a bitmap by the style's scale ratio and scales the
 * canvas, so drawWidgetStyle can work in design pixels. drawWidgetStyle walks the elements in list
 * order, so later elements paint over earlier ones. The weather drawing and the token filling both
 * use getHourly to find an hour in the days' 24-hour rows.
 */
package com.ixvadex.widgetdesigncommonlibrary;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.ixvadex.weatherlibrary.weatherapi.Constants;
import com.ixvadex.weatherlibrary.weatherapi.CurrentCondition;
import com.ixvadex.weatherlibrary.weatherapi.Day;
import com.ixvadex.weatherlibrary.weatherapi.GeoCellWeather;
import com.ixvadex.weatherlibrary.weatherapi.Hourly;
import com.ixvadex.weatherlibrary.weatherapi.WorldWeatherOnline.HelperWWO;
import com.ixvadex.weatherlibrary.weatherapi.WorldWeatherOnline.WeatherIconObject;
import com.ixvadex.widgetdesign.pojo.WidgetStyle;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Loads widget styles from the zips in the assets and draws them, with or without weather.
 * A zip holds style.json: {"width", "height", "scale", "elements": [...]}, each element with
 * the fields of WidgetStyle.Element (the main colour under "color"; colours as "#AARRGGBB").
 */
public class GenerateBitmap {

    /**
     * Returns null when the asset is missing, when it has no entry named style.json, or when
     * parsing fails: a missing width, height, elements or type, or a colour that is not hex. Each
     * failure is logged and not rethrown.
     */
    public static WidgetStyle getWidgetStyleFromZipByZipName(Context context, String folder, String zipName) {
        try {
            ZipInputStream zip = new ZipInputStream(context.getAssets().open(folder + "/" + zipName));
            try {
                ZipEntry entry;
                while ((entry = zip.getNextEntry()) != null) {
                    // Only an entry whose full name is exactly style.json counts, and the zip
                    // stream then yields only that entry's bytes.
                    if (entry.getName().equals("style.json")) {
                        WidgetStyle widgetStyle = parse(new JSONObject(read(zip)));
                        // The style keeps the asset folder, but not the zip name.
                        widgetStyle.setZipAssetFolderName(folder);
                        return widgetStyle;
                    }
                }
            } finally {
                zip.close();
            }
        } catch (Exception e) {
            android.util.Log.e("GenerateBitmap", "no widget style " + folder + "/" + zipName, e);
        }
        return null;
    }

    private static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // read returns -1 at the end of the entry, which ends the loop.
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toString("UTF-8");
    }

    private static int color(JSONObject json, String name) {
        // Drops the first character and parses the rest as hex into a long, because eight digits
        // with an alpha above 7F overflow Integer.parseInt; the cast keeps the low 32 bits. For
        // example, "#FF000000" gives 4278190080, which casts to -16777216, opaque black. A missing
        // key gives "#00000000", which is fully transparent, and six digits leave the alpha at 0.
        return (int) Long.parseLong(json.optString(name, "#00000000").substring(1), 16);
    }

    private static WidgetStyle parse(JSONObject json) throws org.json.JSONException {
        WidgetStyle widgetStyle = new WidgetStyle();
        // width, height and elements are required and throw when missing; scale defaults to 1.
        widgetStyle.setWidth(json.getInt("width"));
        widgetStyle.setHeight(json.getInt("height"));
        widgetStyle.setScaleWidgetRatio((float) json.optDouble("scale", 1));
        JSONArray elements = json.getJSONArray("elements");
        for (int i = 0; i < elements.length(); i++) {
            JSONObject o = elements.getJSONObject(i);
            WidgetStyle.Element e = new WidgetStyle.Element();
            e.type = o.getString("type");
            e.text = o.optString("text", "");
            e.textType = o.optString("textType", "");
            // font and align fall back to the defaults set in the Element field initializers.
            e.font = o.optString("font", e.font);
            e.align = o.optString("align", e.align);
            e.hand = o.optString("hand", "");
            e.x = (float) o.optDouble("x", 0);
            e.y = (float) o.optDouble("y", 0);
            e.size = (float) o.optDouble("size", 0);
            e.length = (float) o.optDouble("length", 0);
            e.strokeWidth = (float) o.optDouble("strokeWidth", 0);
            e.glowSize = o.optInt("glowSize", 0);
            // The JSON key for mainColor is "color".
            e.mainColor = color(o, "color");
            e.glowColor = color(o, "glowColor");
            e.strokeColor = color(o, "strokeColor");
            e.weatherColor = color(o, "weatherColor");
            widgetStyle.getElements().add(e);
        }
        return widgetStyle;
    }

    public Bitmap getBitmapByWidgetStyle(Context context, WidgetStyle widgetStyle) {
        // Draws a preview without weather, using metric units and 1 for both unit ids.
        return getBitmapByWidgetStyle(context, widgetStyle, null, true, 1, 1);
    }

    public Bitmap getBitmapByWidgetStyle(Context context, WidgetStyle widgetStyle, GeoCellWeather geoCellWeather,
                                         boolean useMetric, int widgetIdUnitWindSpeed, int widgetIdUnitPressure) {
        float ratio = widgetStyle.getScaleWidgetRatio();
        // The bitmap is the design size times the ratio, rounded and at least 1 pixel each way, so
        // 720 x 360 at 0.5 gives 360 x 180.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, Math.round(widgetStyle.getWidth() * ratio)),
                Math.max(1, Math.round(widgetStyle.getHeight() * ratio)), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Scaling the canvas by the same ratio lets every element keep its design-pixel
        // coordinates.
        canvas.scale(ratio, ratio);
        drawWidgetStyle(context, canvas, widgetStyle, geoCellWeather, useMetric, widgetIdUnitWindSpeed,
                widgetIdUnitPressure);
        return bitmap;
    }

    /**
     * Draws the style in design pixels. Without weather, texts are drawn as they are and the
     * weather elements and the hour and minute hands are left out.
     */
    public void drawWidgetStyle(Context context, Canvas canvas, WidgetStyle widgetStyle, GeoCellWeather weather,
                                boolean useMetric, int widgetIdUnitWindSpeed, int widgetIdUnitPressure) {
        // now is null exactly when there is no weather, and the branches below rely on that.
        Calendar now = weather == null ? null : HelperWidgetDesignCommonLibrary.getCalenderByTimeZoneOffset(weather);
        // An hour id of 1003 means 3 hours ahead; any id below 1000 gives 0, and values then come
        // from the current conditions.
        int hoursFromNow = widgetStyle.getHourId() >= 1000 ? widgetStyle.getHourId() - 1000 : 0;
        for (WidgetStyle.Element e : widgetStyle.getElements()) {
            if ("text".equals(e.type)) {
                String text = weather == null ? e.text
                        : fill(context, e.text, weather, now, widgetStyle.getHourId() >= 1000, hoursFromNow,
                        useMetric, widgetIdUnitWindSpeed, widgetIdUnitPressure);
                drawText(context, canvas, e, text);
            } else if ("hand".equals(e.type) && (now != null || "second".equals(e.hand))) {
                // Calendar.HOUR runs from 0 to 11, so at 3:30 the hour hand turns 3 * 30 + 30 *
                // 0.5 = 105 degrees and the minute hand 30 * 6 = 180 degrees, clockwise from
                // twelve.
                int minute = now == null ? 0 : now.get(Calendar.MINUTE);
                // a second hand is drawn at twelve; its view turns it
                double degrees = "hour".equals(e.hand) ? (now.get(Calendar.HOUR) * 30 + minute * 0.5)
                        : "minute".equals(e.hand) ? minute * 6 : 0;
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setColor(e.mainColor);
                paint.setStrokeWidth(e.size);
                paint.setStrokeCap(Paint.Cap.ROUND);
                double angle = Math.toRadians(degrees);
                // Sine for x and minus cosine for y because canvas y grows downward, so 0 degrees
                // points straight up and 90 degrees points right.
                canvas.drawLine(e.x, e.y, e.x + (float) (e.length * Math.sin(angle)),
                        e.y - (float) (e.length * Math.cos(angle)), paint);
            } else if (weather == null) {
                // Every element left after text and hand needs weather, and an element of any
                // other type draws nothing even when weather is present.
                continue;
            } else if ("weather".equals(e.type)) {
                drawWeather(context, canvas, e, weather, now, widgetStyle.getHourId() >= 1000, hoursFromNow, e.x, e.y);
            } else if ("ring".equals(e.type)) {
                for (int i = 0; i < 12; i++) {
                    // Slots follow the clock face: at 14:00, i = 0 sits at two o'clock (60
                    // degrees) and shows the current conditions, i = 1 sits at three o'clock and
                    // shows 15:00, and so on up to i = 11 at one o'clock.
                    double angle = Math.toRadians(((now.get(Calendar.HOUR_OF_DAY) + i) % 12) * 30);
                    drawWeather(context, canvas, e, weather, now, i > 0, i, e.x + (float) (e.length * Math.sin(angle)),
                            e.y - (float) (e.length * Math.cos(angle)));
                }
            }
        }
    }

    private void drawText(Context context, Canvas canvas, WidgetStyle.Element e, String text) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTypeface(TypefaceFactory.getInstance().getFont(context, e.font));
        paint.setTextSize(e.size);
        paint.setTextAlign("left".equals(e.align) ? Paint.Align.LEFT
                : "right".equals(e.align) ? Paint.Align.RIGHT : Paint.Align.CENTER);
        // The outline is drawn first in strokeColor, so the glow and fill passes land on top of
        // it.
        if (e.strokeWidth > 0) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(e.strokeWidth);
            paint.setColor(e.strokeColor);
            canvas.drawText(text, e.x, e.y, paint);
            paint.setStyle(Paint.Style.FILL);
        }
        paint.setColor(e.mainColor);
        // The glow builds up from passes with a growing shadow, the text itself drawn last.
        for (int radius = 2; radius <= e.glowSize; radius += 2) {
            // Radii go 2, 4 and so on up to glowSize: a glowSize of 5 gives passes at 2 and 4, and
            // anything below 2 gives none.
            paint.setShadowLayer(radius, 0, 0, e.glowColor);
            canvas.drawText(text, e.x, e.y, paint);
        }
        // Cleared so that the last pass draws the text without any shadow, on top of the glow
        // passes.
        paint.clearShadowLayer();
        canvas.drawText(text, e.x, e.y, paint);
    }

    /**
     * The condition's icon-font glyph, day or night, at x, y: the current condition's, or with
     * an hour id or in a ring that hour's; a plain disc where there is no condition.
     */
    private void drawWeather(Context context, Canvas canvas, WidgetStyle.Element e, GeoCellWeather weather,
                             Calendar now, boolean byHour, int hoursFromNow, float x, float y) {
        // An hour past the forecast gives no code, and the element then falls back to a disc whose
        // diameter is size.
        Hourly hourly = byHour ? getHourly(weather, now, hoursFromNow) : null;
        String code = byHour ? (hourly == null ? null : hourly.getWeatherCondition())
                : weather.getCurrent() == null ? null : weather.getCurrent().getCondition();
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(e.weatherColor);
        if (code == null) {
            canvas.drawCircle(x, y, e.size / 2, paint);
            return;
        }
        Day today = weather.getDays()[HelperWidgetDesignCommonLibrary.getWeatherTodayId(weather)];
        // Every slot is judged against today's sunrise and sunset. The hour wraps and the minute
        // is 0 for an hour slot, so at 22:40 three hours ahead tests hour 1.
        boolean isDay = HelperWidgetDesignCommonLibrary.isDayTime(today.getSunrise(), today.getSunset(),
                (now.get(Calendar.HOUR_OF_DAY) + hoursFromNow) % 24, byHour ? 0 : now.get(Calendar.MINUTE));
        WeatherIconObject icon = HelperWWO.getWeatherIconObject(context, code);
        paint.setTypeface(TypefaceFactory.getInstance().getFont(context, "WeatherFont.ttf"));
        paint.setTextSize(e.size);
        paint.setTextAlign(Paint.Align.CENTER);
        // drawText puts the baseline at y, so adding a third of the size lowers the glyph toward
        // sitting around x, y.
        canvas.drawText(isDay ? icon.getIconFontId() : icon.getIconFontNightId(), x, y + e.size / 3, paint);
    }

    /**
     * The hour that many hours from now at the location, from the days' 24-hour rows; null past
     * the forecast.
     */
    static Hourly getHourly(GeoCellWeather weather, Calendar now, int hoursFromNow) {
        // At 22:00 with 5 hours ahead, hour is 27, so dayId is today plus 1 and the slot is 27 %
        // 24 + 1 = 4, which is hour 3 of the next day.
        int hour = now.get(Calendar.HOUR_OF_DAY) + hoursFromNow;
        int dayId = HelperWidgetDesignCommonLibrary.getWeatherTodayId(weather) + hour / 24;
        Day[] days = weather.getDays();
        if (days == null || dayId >= days.length || days[dayId] == null) return null;
        Hourly[] hourly24 = days[dayId].getHourly24();
        // The +1 skips slot 0, which holds the previous day's last hour.
        return hourly24 == null || hourly24.length <= hour % 24 + 1 ? null : hourly24[hour % 24 + 1];
    }

    private static String orEmpty(String value) {
        return value == null ? "" : value;
    }

    /**
     * Fills the tokens of a text: {temp}, {high}, {low} (in the chosen unit), {cond}, {humidity},
     * {wind}, {pressure}, {city} (or the coordinates), {hour}, {refresh} and {provider}. With an
     * hour id the values are that hour's, else the current conditions'.
     */
    private String fill(Context context, String text, GeoCellWeather weather, Calendar now, boolean byHour,
                        int hoursFromNow, boolean useMetric, int windUnit, int pressureUnit) {
        // A text without a brace is returned unchanged, before any weather lookup.
        if (!text.contains("{")) return text;
        String temperature, wind, pressure, humidity, condition;
        // Past the forecast getHourly gives null, and the values then fall back to the current
        // conditions.
        Hourly hourly = byHour ? getHourly(weather, now, hoursFromNow) : null;
        CurrentCondition current = weather.getCurrent();
        if (hourly != null) {
            temperature = useMetric ? hourly.getTemperatureC() : hourly.getTemperatureF();
            wind = HelperWidgetDesignCommonLibrary.isUnitMetricDistanceByUnitId(windUnit)
                    ? hourly.getWindspeedKmph() : hourly.getWindspeedMiles();
            pressure = hourly.getPressure();
            humidity = hourly.getHumidity();
            condition = hourly.getWeatherCondition();
        } else if (current != null) {
            temperature = useMetric ? current.getTemperatureC() : current.getTemperatureF();
            wind = HelperWidgetDesignCommonLibrary.isUnitMetricDistanceByUnitId(windUnit)
                    ? current.getWindSpeedKm() : current.getWindSpeedMiles();
            pressure = current.getPressure();
            humidity = current.getHumidity();
            condition = current.getCondition();
        } else {
            // Without current conditions every value is empty, so the tokens still get their
            // units, such as "°" or " mb".
            temperature = wind = pressure = humidity = condition = "";
        }
        if (pressureUnit == 2 && pressure != null && pressure.length() > 0) {
            // Pressure comes in millibars. Unit 2 converts with 0.02953, so "1013" becomes "29.91
            // inHg"; any other unit keeps millibars, and a missing value gives " mb".
            pressure = String.format(Locale.US, "%.2f inHg", Float.parseFloat(pressure) * 0.02953f);
        } else {
            pressure = orEmpty(pressure) + " mb";
        }
        // {high} and {low} always use today's day, even when an hour id points into another day.
        Day today = weather.getDays() == null ? null
                : weather.getDays()[HelperWidgetDesignCommonLibrary.getWeatherTodayId(weather)];
        // Cloned because Calendar.add changes the object, and the shared now is still needed by
        // the other elements.
        Calendar hour = (Calendar) now.clone();
        hour.add(Calendar.HOUR_OF_DAY, hoursFromNow);
        // With no city name the coordinates are shown to two decimals, so 48.8566 and 2.3522
        // become "48.86, 2.35".
        String city = weather.getCityName() != null && weather.getCityName().length() > 0 ? weather.getCityName()
                : String.format(Locale.US, "%.2f, %.2f", weather.getLatitude(), weather.getLongitude());
        // Every token is replaced on each call, and each replace covers all of its occurrences.
        // {refresh} is formatted in the device's default time zone, because that is what
        // SimpleDateFormat uses.
        return text.replace("{temp}", orEmpty(temperature) + "°")
                .replace("{high}", today == null ? "" : (useMetric ? today.getHighCelcius() : today.getHighFahrenheit()) + "°")
                .replace("{low}", today == null ? "" : (useMetric ? today.getLowCelcius() : today.getLowFahrenheit()) + "°")
                .replace("{cond}", conditionText(context, condition))
                .replace("{humidity}", orEmpty(humidity) + "%")
                .replace("{wind}", orEmpty(wind) + (HelperWidgetDesignCommonLibrary.isUnitMetricDistanceByUnitId(windUnit) ? " km/h" : " mph"))
                .replace("{pressure}", pressure)
                .replace("{city}", city)
                .replace("{hour}", String.format(Locale.US, "%02d:00", hour.get(Calendar.HOUR_OF_DAY)))
                .replace("{refresh}", new SimpleDateFormat("HH:mm", Locale.US).format(new Date(weather.getLastRefreshTime())))
                .replace("{provider}", providerName(weather.getWeatherProviderId()));
    }

    private static String conditionText(Context context, String conditionCode) {
        // A null code gives an empty text, and an unknown code gives the unknown condition's text.
        return conditionCode == null ? "" : HelperWWO.getWeatherIconObject(context, conditionCode).getWeatherConditionText();
    }

    private static String providerName(int weatherProviderId) {
        // Any id other than World Weather Online's is shown as "Provider " followed by the number.
        return weatherProviderId == Constants.WEATHER_PROVIDER_ID_WORLD_WEATHER_ONLINE ? "World Weather Online" : "Provider " + weatherProviderId;
    }
}
