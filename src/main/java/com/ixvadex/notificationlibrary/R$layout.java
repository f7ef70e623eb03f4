/*
 * Holds int layout resource IDs that code passes to inflation or setContentView calls.
 */
package com.ixvadex.notificationlibrary;

public final class R$layout {
    public static final int custom_notification_with_zip = 2131558465;
    public static final int list_view_notification_element = 2131558523;
    public static final int select_notification_activity = 2131558632;
}
