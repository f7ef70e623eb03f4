package com.ixvadex.weather.clock.library;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.ixvadex.weather.animated3d.R;
import com.ixvadex.weather.clock.library.widget.WidgetUpdater;

/**
 * The update service run in the foreground (Android 8 and later), with the ongoing notification
 * that shows the stored weather.
 */
public class ServiceForegroundForRemoteViewsV26 extends UpdateWidgetService
{

	static final int NOTIFICATION_ID = 1;
	private static final String NOTIFICATION_CHANNEL_ID = "weather_notification";

	@Override
	public int onStartCommand(Intent intent, int flags, int startId)
	{
		// A service started with startForegroundService must enter the foreground, also when it
		// then stops itself.
		startForeground(NOTIFICATION_ID, createNotification(this));
		return super.onStartCommand(intent, flags, startId);
	}

	public static boolean isServiceRunning(Context context, Class<?> serviceClass)
	{
		ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		for (ActivityManager.RunningServiceInfo service : activityManager.getRunningServices(Integer.MAX_VALUE))
		{
			if (serviceClass.getName().equals(service.service.getClassName()))
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * The ongoing notification with its channel; its remote view shows the stored weather once
	 * there is some.
	 */
	static Notification createNotification(Context context)
	{
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
		{
			((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(
					new NotificationChannel(NOTIFICATION_CHANNEL_ID, context.getString(R.string.notification_channel_name),
							NotificationManager.IMPORTANCE_LOW));
		}
		RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.custom_notification_with_zip);
		Bitmap bitmap = WidgetUpdater.getWeatherBitmap(context, "main", "widget_temperature.zip");
		if (bitmap != null)
		{
			remoteViews.setImageViewBitmap(R.id.imageViewZipNotificationBackground, bitmap);
		}
		return new NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID).setSmallIcon(R.drawable.ntf_alarm)
				.setCustomContentView(remoteViews).setOngoing(true).build();
	}

}
