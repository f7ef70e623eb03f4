// Stand-in for the Unity live-wallpaper plug-in's service (outside code, not rebuilt here): each
// engine holds a Unity player and resumes it while the wallpaper is visible, pausing it otherwise.
package com.lostpolygon.unity.livewallpaper;

import android.service.wallpaper.WallpaperService;

import com.unity3d.player.UnityPlayerForActivityOrService;

public class UnityWallpaperService extends WallpaperService
{
	@Override
	public Engine onCreateEngine()
	{
		return new UnityWallpaperEngine();
	}

	public class UnityWallpaperEngine extends Engine
	{
		private final UnityPlayerForActivityOrService unityPlayer =
				new UnityPlayerForActivityOrService(UnityWallpaperService.this, null);

		@Override
		public void onVisibilityChanged(boolean visible)
		{
			if (visible)
			{
				unityPlayer.resume();
			}
			else
			{
				unityPlayer.pause();
			}
		}

		@Override
		public void onDestroy()
		{
			unityPlayer.destroy();
			super.onDestroy();
		}
	}
}
