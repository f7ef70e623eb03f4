/*
 * Most methods walk the style's element list and change matching elements on the very WidgetStyle
 * object the caller passed, so the caller sees the result without any copy being made. Text
 * elements are picked out by isText, and a few setters also reach hands or any element at all. The
 * variants that take an old colour only touch elements whose current value equals it, so colours
 * that differ keep theirs. The hour setter instead writes one value on the style itself and hands
 * the same object back.
 */
package com.ixvadex.widgetdesigncommonlibrary;

import android.content.Context;

import com.ixvadex.widgetdesign.pojo.WidgetStyle;

/**
 * Changes a loaded widget style in place: colours, glow, texts and the hour it shows.
 */
public class HelperWidgetStyle {

    /**
     * The comparison is exact and case-sensitive, and the constant comes first, so an element with
     * a null type simply counts as not text instead of throwing.
     */
    private static boolean isText(WidgetStyle.Element element) {
        return "text".equals(element.type);
    }

    /**
     * Every text element gets the glow colour whatever it had before; hands and other element
     * kinds keep their own.
     */
    public static void changeWidgetStyleFontGlowColor(WidgetStyle widgetStyle, int color) {
        for (WidgetStyle.Element element : widgetStyle.getElements()) {
            if (isText(element)) element.glowColor = color;
        }
    }

    public static void changeWidgetStyleFontGlowSize(WidgetStyle widgetStyle, int glowSize) {
        for (WidgetStyle.Element element : widgetStyle.getElements()) {
            if (isText(element)) element.glowSize = glowSize;
        }
    }

    /**
     * Replaces the main colour of texts and clock hands that have the old colour.
     */
    public static void changeWidgetStyleFontMainColor(WidgetStyle widgetStyle, int oldColor, int newColor) {
        for (WidgetStyle.Element element : widgetStyle.getElements()) {
            // Hands are included here but not in the glow or stroke setters. With oldColor white,
            // a text whose main colour is black is left as it is.
            if ((isText(element) || "hand".equals(element.type)) && element.mainColor == oldColor) {
                element.mainColor = newColor;
            }
        }
    }

    /**
     * Unlike the overload above, this one overwrites the main colour of every text element
     * whatever its current value, and it leaves hands unchanged.
     */
    public static void changeWidgetStyleFontMainColor(Context context, WidgetStyle widgetStyle, int newColor) {
        for (WidgetStyle.Element element : widgetStyle.getElements()) {
            if (isText(element)) element.mainColor = newColor;
        }
    }

    public static void changeWidgetStyleFontStrokeColor(WidgetStyle widgetStyle, int oldColor, int newColor) {
        for (WidgetStyle.Element element : widgetStyle.getElements()) {
            // Only the stroke colour is matched and replaced, so a text with a different stroke
            // keeps it even when its main colour was changed.
            if (isText(element) && element.strokeColor == oldColor) element.strokeColor = newColor;
        }
    }

    public static void changeWidgetStyleFontText(WidgetStyle widgetStyle, String text) {
        for (WidgetStyle.Element element : widgetStyle.getElements()) {
            if (isText(element)) element.text = text;
        }
    }

    /**
     * Sets the text of the texts of one type ("B" big, "S" small).
     */
    public static void changeWidgetStyleFontText(WidgetStyle widgetStyle, String text, String textType) {
        for (WidgetStyle.Element element : widgetStyle.getElements()) {
            // equals is called on textType, so the argument must not be null; an element with a
            // null textType just does not match.
            if (isText(element) && textType.equals(element.textType)) element.text = text;
        }
    }

    /**
     * The text goes to the last text element in list order; earlier texts keep theirs, and a style
     * with no text element is left unchanged.
     */
    public static void changeWidgetStyleFontTextOfLastIndex(WidgetStyle widgetStyle, String text) {
        WidgetStyle.Element last = null;
        for (WidgetStyle.Element element : widgetStyle.getElements()) {
            if (isText(element)) last = element;
        }
        if (last != null) last.text = text;
    }

    public static void changeWidgetStyleWeatherObjectSvgColor(WidgetStyle widgetStyle, int oldColor, int newColor) {
        for (WidgetStyle.Element element : widgetStyle.getElements()) {
            // There is no type check here, so any element, text or not, whose weatherColor equals
            // oldColor is recoloured.
            if (element.weatherColor == oldColor) element.weatherColor = newColor;
        }
    }

    /**
     * The style is changed in place, and returning the same instance lets a caller chain this call
     * or assign its result.
     */
    public static WidgetStyle changeWidgetStyleHourId(Context context, WidgetStyle widgetStyle, int hourId) {
        widgetStyle.setHourId(hourId);
        return widgetStyle;
    }
}
