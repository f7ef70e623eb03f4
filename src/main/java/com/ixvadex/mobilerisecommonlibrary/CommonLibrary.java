package com.ixvadex.mobilerisecommonlibrary;

/**
 * Switches shared by the common library.
 */
public class CommonLibrary {
    /**
     * While false, Log writes nothing at all.
     */
    public static boolean isLogEnabled = false;
}
