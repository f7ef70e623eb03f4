package com.ixvadex.weather.clock.library.widget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;

import com.ixvadex.weather.clock.library.Constants;
import com.ixvadex.weather.clock.library.HelperWeatherClockLibrary;
import com.ixvadex.weather.clock.library.JobIntentServiceRemoteViewRefreshMinutely;

/**
 * The home-screen widget. Placing it starts the update service, which draws the weather into it,
 * and the minutely refresh; the refresh broadcast of JobServiceRemoteViewRefreshMinutely arrives
 * here too and is handed to JobIntentServiceRemoteViewRefreshMinutely.
 */
public class WidgetProvider extends AppWidgetProvider
{

	@Override
	public void onReceive(Context context, Intent intent)
	{
		if (Constants.getACTION_REFRESH(context).equals(intent.getAction()))
		{
			JobIntentServiceRemoteViewRefreshMinutely.enqueueRefresh(context, intent);
			return;
		}
		super.onReceive(context, intent);
	}

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds)
	{
		HelperWeatherClockLibrary.startUpdateService(context);
		HelperWeatherClockLibrary.scheduleMinutelyRefresh(context);
	}

}
