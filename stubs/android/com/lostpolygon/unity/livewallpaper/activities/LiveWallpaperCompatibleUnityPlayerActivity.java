// Stand-in for the Unity live-wallpaper plug-in's player activity (outside code, not rebuilt
// here): it shows a Unity player and hands it the activity's lifecycle.
package com.lostpolygon.unity.livewallpaper.activities;

import android.app.Activity;
import android.os.Bundle;

import com.unity3d.player.IUnityPlayerLifecycleEvents;
import com.unity3d.player.UnityPlayerForActivityOrService;

/**
 * Shows the player's frame layout as the content view and passes resume, pause, destroy and focus
 * changes on to the player.
 */
public class LiveWallpaperCompatibleUnityPlayerActivity extends Activity implements IUnityPlayerLifecycleEvents
{
	protected UnityPlayerForActivityOrService mUnityPlayer;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		mUnityPlayer = new UnityPlayerForActivityOrService(this, this);
		setContentView(mUnityPlayer.getFrameLayout());
		mUnityPlayer.getFrameLayout().requestFocus();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		mUnityPlayer.resume();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		mUnityPlayer.pause();
	}

	@Override
	protected void onDestroy()
	{
		mUnityPlayer.destroy();
		super.onDestroy();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus)
	{
		super.onWindowFocusChanged(hasFocus);
		mUnityPlayer.windowFocusChanged(hasFocus);
	}

	@Override
	public void onUnityPlayerUnloaded()
	{
	}

	@Override
	public void onUnityPlayerQuitted()
	{
	}
}
