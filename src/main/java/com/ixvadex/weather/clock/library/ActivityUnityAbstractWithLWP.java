/*
 * Declares an empty subclass of the live-wallpaper-compatible Unity player activity, which adds no
 * behaviour.
 */
package com.ixvadex.weather.clock.library;

import com.lostpolygon.unity.livewallpaper.activities.LiveWallpaperCompatibleUnityPlayerActivity;

public class ActivityUnityAbstractWithLWP extends LiveWallpaperCompatibleUnityPlayerActivity
{

}
