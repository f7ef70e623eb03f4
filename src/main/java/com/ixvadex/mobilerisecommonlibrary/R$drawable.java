/*
 * Holds one int drawable resource ID for lookups through Android's Resources.
 */
package com.ixvadex.mobilerisecommonlibrary;

public final class R$drawable {
    public static final int btn_star_big_on_selected = 2131230870;
}
