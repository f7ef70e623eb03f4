package com.ixvadex.widgetdesigncommonlibrary;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/**
 * A widget drawable scaled to fill whatever it is the background of. It has no intrinsic size,
 * so it never sizes its view.
 */
public class ScaledWidgetDrawable extends Drawable {

    private final WidgetDrawable widgetDrawable;

    public ScaledWidgetDrawable(WidgetDrawable widgetDrawable) {
        this.widgetDrawable = widgetDrawable;
    }

    @Override
    public void draw(Canvas canvas) {
        widgetDrawable.setBounds(getBounds());
        widgetDrawable.draw(canvas);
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
