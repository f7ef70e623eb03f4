/*
 * Checks that the library's Log wrapper writes only wtf messages, and only while
 * CommonLibrary.isLogEnabled is true.
 */
package com.ixvadex.mobilerisecommonlibrary;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LogTest {

    @After
    public void disable() {
        // The flag is static, so it is reset after each test and later tests start with logging
        // off.
        CommonLibrary.isLogEnabled = false;
    }

    @Test
    public void onlyWtfWritesAndOnlyWhenEnabled() {
        // This call runs while logging is off, so "off" must not reach ShadowLog.
        Log.wtf("T", "off");
        CommonLibrary.isLogEnabled = true;
        Log.d("T", "d");
        Log.e("T", "e", new Exception());
        Log.i("T", "i");
        Log.wtf("T", "on");
        // The d, e and i calls are dropped even with logging on, which leaves "on" as the single
        // entry.
        assertEquals(1, ShadowLog.getLogsForTag("T").size());
        assertEquals("on", ShadowLog.getLogsForTag("T").get(0).msg);
    }
}
