package com.ixvadex.weather.clock.library;

import android.preference.PreferenceManager;

import com.lostpolygon.unity.livewallpaper.UnityWallpaperService;
import com.unity3d.player.R;

public class LiveWallpaperServiceWithUnity extends UnityWallpaperService
{
	@Override
	public void onCreate() {
		// Set the default values from XML
		// Note that here we pass "false" for the readAgain parameter,
		// since we don't need to re-read the default values every time
		PreferenceManager.setDefaultValues(getApplicationContext(), R.xml.preferences, false);
		// Defaults are written before the superclass starts, so its startup sees populated
		// preferences. With readAgain false, values the user already set are kept.
		super.onCreate();
	}
}
