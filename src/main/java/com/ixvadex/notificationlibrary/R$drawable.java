/*
 * Holds one int drawable resource ID usable as an image or icon resource.
 */
package com.ixvadex.notificationlibrary;

public final class R$drawable {
    public static final int ntf_alarm = 2131231475;
}
