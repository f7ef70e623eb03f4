/*
 * Holds int string resource IDs; the text is fetched through a Context.
 */
package com.ixvadex.geocoderlibrary;

public final class R$string {
    public static final int authority_search_suggestion_provider = 2131951676;
    public static final int unknow_location = 2131952165;
}
