/*
 * Holds the int layout resource ID that code passes to inflation calls.
 */
package com.ixvadex.geocoderlibrary;

public final class R$layout {
    public static final int list_item_autocomplete = 2131558514;
}
