package com.ixvadex.widgetdesigncommonlibrary;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.ImageButton;

/**
 * An image button that writes its word (its android:tag) in the theme colour.
 */
public class StyleTextImageButton extends ImageButton {

    public static int themeColor = Color.WHITE;

    public StyleTextImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        StyleTextImageView.drawWord(this, canvas, themeColor);
    }
}
