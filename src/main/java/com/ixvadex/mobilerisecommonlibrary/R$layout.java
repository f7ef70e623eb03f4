/*
 * Holds int layout resource IDs for inflation; as static final constants their values are copied
 * into callers at compile time, so edits need dependents rebuilt.
 */
package com.ixvadex.mobilerisecommonlibrary;

public final class R$layout {
    public static final int about = 2131558428;
    public static final int action_item = 2131558432;
    public static final int buypro = 2131558456;
    public static final int help = 2131558503;
    public static final int list = 2131558512;
    public static final int quickaction = 2131558627;
    public static final int seek_bar_preference = 2131558628;
}
