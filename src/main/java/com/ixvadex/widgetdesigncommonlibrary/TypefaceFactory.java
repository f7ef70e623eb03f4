/*
 * Keeps one cache for the whole process of typefaces keyed by asset file name. The first request
 * for a name reads the asset, and later ones return the same Typeface.
 */
package com.ixvadex.widgetdesigncommonlibrary;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;

/**
 * Fonts from the assets, loaded once per name.
 */
public class TypefaceFactory {

    private static final TypefaceFactory INSTANCE = new TypefaceFactory();

    private final HashMap<String, Typeface> fonts = new HashMap<String, Typeface>();

    public static TypefaceFactory getInstance() {
        return INSTANCE;
    }

    /**
     * synchronized so two threads cannot both create and store the same font; this is the only
     * method that reads or writes the map.
     */
    public synchronized Typeface getFont(Context context, String name) {
        Typeface typeface = fonts.get(name);
        if (typeface == null) {
            typeface = Typeface.createFromAsset(context.getAssets(), name);
            fonts.put(name, typeface);
        }
        return typeface;
    }
}
