/*
 * Starts LiveWallpaperServiceWithUnity under Robolectric. It checks that creation writes default
 * preferences without overwriting ones already set, and that the engine survives a show, hide,
 * show and destroy sequence.
 */
package com.ixvadex.weather.clock.library;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class LiveWallpaperServiceWithUnityTest {

    private final SharedPreferences preferences =
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    @Test
    public void creationWritesDefaultsAndKeepsUserValues() {
        // Written before the service exists, with commit so the write is synchronous; the defaults
        // must leave it true.
        preferences.edit().putBoolean("isSoundOnLWP", true).commit();

        Robolectric.setupService(LiveWallpaperServiceWithUnity.class);

        assertTrue(preferences.getBoolean("isSoundOnLWP", false));
        assertTrue(preferences.contains("isUseSelectedCity"));
        // It is read with a default of true, so false can only come from a value the service
        // stored.
        assertFalse(preferences.getBoolean("isUseSelectedCity", true));
    }

    @Test
    public void engineIsShownAndHidden() {
        WallpaperService.Engine engine =
                Robolectric.setupService(LiveWallpaperServiceWithUnity.class).onCreateEngine();

        engine.onVisibilityChanged(true);
        // Runs what the first show posted to the main looper. The test passes as long as no step
        // throws.
        ShadowLooper.idleMainLooper();
        engine.onVisibilityChanged(false);
        engine.onVisibilityChanged(true);
        engine.onDestroy();
        ShadowLooper.idleMainLooper();
    }
}
