/*
 * Holds int view IDs for findViewById lookups; the values are constants fixed at build time, so
 * code should compare against these fields rather than the numbers themselves.
 */
package com.ixvadex.notificationlibrary;

public final class R$id {
    public static final int buttonEditNotification = 2131361944;
    public static final int imageViewListNotificationPreview = 2131362210;
    public static final int imageViewNotificationSelected = 2131362278;
    public static final int imageViewZipNotificationBackground = 2131362299;
    public static final int listViewNotificationsList = 2131362486;
    public static final int styleTextRadioButtonSelectNotification = 2131362855;
}
