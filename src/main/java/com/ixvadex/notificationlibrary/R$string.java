/*
 * Holds int string resource IDs; the text itself is fetched at runtime through a Context's
 * getString.
 */
package com.ixvadex.notificationlibrary;

public final class R$string {
    public static final int app_name = 2131951674;
    public static final int default_notification_icon_id = 2131951753;
    public static final int loading = 2131951844;
    public static final int notification_click_launch_activity = 2131951997;
}
