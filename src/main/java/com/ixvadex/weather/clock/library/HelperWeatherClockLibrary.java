package com.ixvadex.weather.clock.library;

import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

import com.ixvadex.weather.clock.library.widget.WidgetProvider;

/**
 * The app's helpers: the selected location, the update service and jobs, the app's style, and
 * drawing helpers for icons and backgrounds.
 */
public class HelperWeatherClockLibrary
{

	// Widgets, the ongoing notification and the minutely refresh

	static final int JOB_ID_MINUTELY_REFRESH = 1;

	public static boolean hasActiveWidgets(Context context)
	{
		int[] appWidgetIds = AppWidgetManager.getInstance(context)
				.getAppWidgetIds(new ComponentName(context, WidgetProvider.class));
		return appWidgetIds != null && appWidgetIds.length > 0;
	}

	public static boolean isScreenOn(Context context)
	{
		return ((PowerManager) context.getSystemService(Context.POWER_SERVICE)).isInteractive();
	}

	/**
	 * Starts the update service with the given extra: in the foreground where background services
	 * are limited.
	 */
	static void startUpdateService(Context context, String extra)
	{
		if (Constants.useForegroundService())
		{
			context.startForegroundService(new Intent(context, ServiceForegroundForRemoteViewsV26.class).putExtra(extra, true));
		}
		else
		{
			context.startService(new Intent(context, UpdateWidgetService.class).putExtra(extra, true));
		}
	}

	/**
	 * Schedules JobServiceRemoteViewRefreshMinutely about a minute ahead; it broadcasts the refresh
	 * action that the widget provider hands on.
	 */
	public static void scheduleMinutelyRefresh(Context context)
	{
		JobInfo jobInfo = new JobInfo.Builder(JOB_ID_MINUTELY_REFRESH,
				new ComponentName(context, JobServiceRemoteViewRefreshMinutely.class))
				.setMinimumLatency(60 * 1000).setOverrideDeadline(70 * 1000).build();
		((JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE)).schedule(jobInfo);
	}

	/**
	 * Redraws the ongoing notification's remote view with the stored weather.
	 */
	public void updateAllRemoteViews(Context context)
	{
		((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(
				ServiceForegroundForRemoteViewsV26.NOTIFICATION_ID,
				ServiceForegroundForRemoteViewsV26.createNotification(context));
	}

}
