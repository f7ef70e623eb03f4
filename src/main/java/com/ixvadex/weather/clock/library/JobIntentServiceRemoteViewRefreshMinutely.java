/*
 * Runs the minutely widget refresh as queued background work: it makes sure the widget update
 * service is running, then schedules the next refresh, forming a repeating chain. Work happens
 * only while widgets are placed. With none, the handler returns before rescheduling, so the chain
 * ends until something enqueues it again.
 */
package com.ixvadex.weather.clock.library;

import android.content.Context;
import android.content.Intent;

import androidx.core.app.JobIntentServiceWorkAround;

import com.ixvadex.mobilerisecommonlibrary.Log;

public class JobIntentServiceRemoteViewRefreshMinutely extends JobIntentServiceWorkAround
{

	public static void enqueueRefresh(final Context context, final Intent intent)
	{

		Log.i(Constants.LOG_TAG,"WigdetUpdate Examplesoft -- enqueueWork JobSchedule JobIntentServiceRemoteViewRefreshMinutely");
		// JobIntentService work for one class has to use the same job id every time, here 1000.
		enqueueWork(context, JobIntentServiceRemoteViewRefreshMinutely.class, 1000, intent);
	}

	@Override
	protected void onHandleWork(final Intent intent)
	{
		Context context = getApplicationContext();
		// Returning here also skips scheduleMinutelyRefresh below, which stops the minutely chain.
		if (!HelperWeatherClockLibrary.hasActiveWidgets(context))
			return;

		boolean isScreenOn = HelperWeatherClockLibrary.isScreenOn(context);

		Log.i(Constants.LOG_TAG,"WigdetUpdate Examplesoft -- onHandleWork JobSchedule JobIntentServiceRemoteViewRefreshMinutely isScreenOn=" + isScreenOn);

		// With the screen on this stays true, so the update service is always started.
		boolean restartService = true;

		// With the screen off, only restart when the update service is no longer running
		if (!isScreenOn)
		{

			// The service checked depends on useForegroundService(): the foreground service class
			// or UpdateWidgetService. Screen off with that service running gives no restart;
			// screen off with it gone gives a restart.
			restartService = !(Constants.useForegroundService() ?
					ServiceForegroundForRemoteViewsV26.isServiceRunning(context, ServiceForegroundForRemoteViewsV26.class)
					: ServiceForegroundForRemoteViewsV26.isServiceRunning(context, UpdateWidgetService.class));

			if (restartService)
				Log.i(Constants.LOG_TAG,"WigdetUpdate Examplesoft -- onHandleWork JobSchedule JobIntentServiceRemoteViewRefreshMinutely isScreenOn=" + isScreenOn + " screenoff but service killed, restarting...");
		}

		if (restartService)
			HelperWeatherClockLibrary.startUpdateService(context);

		// The next refresh is scheduled on every path that reaches here, whether or not the
		// service was restarted.
		HelperWeatherClockLibrary.scheduleMinutelyRefresh(this);
		stopSelf();
	}

}
