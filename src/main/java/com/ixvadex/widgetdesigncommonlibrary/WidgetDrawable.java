/*
 * Holds a style, the weather and the unit choices, and on each draw maps the style's design
 * coordinates onto its bounds before GenerateBitmap paints into the canvas. The intrinsic size
 * comes from WidgetDesignHelper, so a view that wraps it gets the design's size on screen, while
 * other bounds simply stretch the picture.
 */
package com.ixvadex.widgetdesigncommonlibrary;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.ixvadex.weatherlibrary.weatherapi.GeoCellWeather;
import com.ixvadex.widgetdesign.pojo.WidgetStyle;

/**
 * A widget style drawn with the weather. Its intrinsic size is the style's scaled size; it
 * stretches to its bounds.
 */
public class WidgetDrawable extends Drawable {

    private final Context context;
    private final GenerateBitmap generateBitmap;
    private final WidgetStyle widgetStyle;
    private final GeoCellWeather geoCellWeather;
    private final boolean useMetric;
    private final int widgetIdUnitWindSpeed;
    private final int widgetIdUnitPressure;

    public WidgetDrawable(Context context, GenerateBitmap generateBitmap, WidgetStyle widgetStyle,
                          GeoCellWeather geoCellWeather, boolean useMetric) {
        // Both unit ids come from useMetric: metric gives 1 for wind speed and pressure, imperial
        // gives 2. A wind id of 2 is what makes the helper treat distances as miles.
        this(context, generateBitmap, widgetStyle, geoCellWeather, useMetric, useMetric ? 1 : 2, useMetric ? 1 : 2);
    }

    public WidgetDrawable(Context context, GenerateBitmap generateBitmap, WidgetStyle widgetStyle,
                          GeoCellWeather geoCellWeather, boolean useMetric, int widgetIdUnitWindSpeed,
                          int widgetIdUnitPressure) {
        // The application context is kept, so the drawable holds on to no activity.
        this.context = context.getApplicationContext();
        this.generateBitmap = generateBitmap;
        this.widgetStyle = widgetStyle;
        this.geoCellWeather = geoCellWeather;
        this.useMetric = useMetric;
        this.widgetIdUnitWindSpeed = widgetIdUnitWindSpeed;
        this.widgetIdUnitPressure = widgetIdUnitPressure;
    }

    @Override
    public int getIntrinsicWidth() {
        // With width 720, ratio 1 and density 2, this gives round(720 × 1 × 2 / 2) = 1440 px.
        return WidgetDesignHelper.getScaledValue(context, widgetStyle.getWidth(), widgetStyle.getScaleWidgetRatio());
    }

    @Override
    public int getIntrinsicHeight() {
        return WidgetDesignHelper.getScaledValue(context, widgetStyle.getHeight(), widgetStyle.getScaleWidgetRatio());
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        // Non-positive design sizes are rejected before the scale below divides by them, and empty
        // bounds draw nothing.
        if (bounds.isEmpty() || widgetStyle.getWidth() <= 0 || widgetStyle.getHeight() <= 0) return;
        int saveCount = canvas.save();
        canvas.translate(bounds.left, bounds.top);
        // A 720 × 360 style drawn into 360 × 180 bounds scales by 0.5 on each axis, so
        // GenerateBitmap keeps drawing in design pixels. The two axes scale on their own, so other
        // bounds change the aspect ratio.
        canvas.scale(bounds.width() / (float) widgetStyle.getWidth(), bounds.height() / (float) widgetStyle.getHeight());
        generateBitmap.drawWidgetStyle(context, canvas, widgetStyle, geoCellWeather, useMetric,
                widgetIdUnitWindSpeed, widgetIdUnitPressure);
        // Restoring to the saved count undoes the translate and scale, so later drawing on the
        // same canvas is not shifted or scaled.
        canvas.restoreToCount(saveCount);
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
