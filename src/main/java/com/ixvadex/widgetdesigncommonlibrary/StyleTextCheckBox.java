package com.ixvadex.widgetdesigncommonlibrary;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.CheckBox;

/**
 * A check box whose text takes the theme colour.
 */
public class StyleTextCheckBox extends CheckBox {

    public static int themeColor = Color.WHITE;

    public StyleTextCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTextColor(themeColor);
    }
}
