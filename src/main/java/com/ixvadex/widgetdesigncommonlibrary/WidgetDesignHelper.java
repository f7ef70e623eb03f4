package com.ixvadex.widgetdesigncommonlibrary;

import android.content.Context;

/**
 * Design pixels to screen pixels: a design is 720 pixels across a 360dp wide screen.
 */
public class WidgetDesignHelper {

    public static int getScaledValue(Context context, int value, float ratio) {
        return Math.round(value * ratio * context.getResources().getDisplayMetrics().density / 2f);
    }
}
