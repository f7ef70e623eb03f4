package com.ixvadex.weather.clock.library;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * The application: the app's colours and the receivers that live as long as the process.
 */
public class ApplicationMain extends Application
{

	@Override
	public void onCreate()
	{
		super.onCreate();
		// The screen-off broadcast reaches only receivers registered at run time.
		registerReceiver(new BroadcastReceiver()
		{
			@Override
			public void onReceive(Context context, Intent intent)
			{
				HelperWeatherClockLibrary.startUpdateService(context, "SCREEN_OFF");
			}
		}, new IntentFilter(Intent.ACTION_SCREEN_OFF));
	}

}
