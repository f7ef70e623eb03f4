/*
 * Holds int view ID constants that code passes to findViewById or similar lookups; each name maps
 * to one fixed value.
 */
package com.ixvadex.mobilerisecommonlibrary;

/**
 * Each field is a compile-time constant, so Java copies its value into every class that reads it,
 * and changing one here needs those classes recompiled.
 */
public final class R$id {
    public static final int ImageButtonBuyPro = 2131361798;
    public static final int arrow_down = 2131361908;
    public static final int arrow_up = 2131361909;
    public static final int buttonDefault = 2131361943;
    public static final int buttonSet = 2131361955;
    public static final int iv_icon = 2131362312;
    public static final int seekBarPrefBarContainer = 2131362775;
    public static final int seekBarPrefUnitsLeft = 2131362776;
    public static final int seekBarPrefUnitsRight = 2131362777;
    public static final int seekBarPrefValue = 2131362778;
    public static final int t_name = 2131362862;
    public static final int tracks = 2131363002;
    public static final int tracks2 = 2131363003;
    public static final int tv_title = 2131363016;
}
