/*
 * Holds int view IDs for resource lookups, one per field.
 */
package com.ixvadex.geocoderlibrary;

public final class R$id {
    public static final int text1 = 2131362880;
    public static final int text2 = 2131362881;
}
