/*
 * Holds int string resource IDs; pass them to getString or setText to get the text rather than the
 * number.
 */
package com.ixvadex.mobilerisecommonlibrary;

public final class R$string {
    public static final int cancel = 2131951705;
    public static final int checkout = 2131951714;
    public static final int dialog_buypro_title = 2131951762;
    public static final int dialog_info_title = 2131951775;
    public static final int menu_help = 2131951893;
}
