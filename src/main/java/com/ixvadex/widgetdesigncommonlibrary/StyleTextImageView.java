/*
 * Draws the view's String tag centred over its image in a shared static colour, with a cached
 * font; the image button calls the same drawWord.
 */
package com.ixvadex.widgetdesigncommonlibrary;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

/**
 * An image view that writes its word (its android:tag) over the image in the theme colour.
 */
public class StyleTextImageView extends ImageView {

    public static int themeColor = Color.WHITE;

    public StyleTextImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The word is drawn after super.onDraw so that it lands on top of the image.
        drawWord(this, canvas, themeColor);
    }

    static void drawWord(View view, Canvas canvas, int color) {
        // A view whose tag is null or not a String draws only its image.
        if (!(view.getTag() instanceof String)) return;
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setTypeface(TypefaceFactory.getInstance().getFont(view.getContext(), "ARIAL.TTF"));
        paint.setTextSize(view.getHeight() * 0.4f);
        paint.setTextAlign(Paint.Align.CENTER);
        // The text size is 40% of the height, with the baseline at 64% of it. For a view 200 px
        // wide and 100 px tall, that gives 40 px text centred at x 100 with its baseline at y 64.
        canvas.drawText((String) view.getTag(), view.getWidth() / 2f, view.getHeight() * 0.64f, paint);
    }
}
