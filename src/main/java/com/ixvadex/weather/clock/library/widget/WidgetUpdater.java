package com.ixvadex.weather.clock.library.widget;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.RemoteViews;

import com.ixvadex.weather.animated3d.R;
import com.ixvadex.weather.clock.library.Constants;
import com.ixvadex.weather.clock.library.HelperWeatherClockLibrary;
import com.ixvadex.weatherlibrary.weatherapi.GeoCellWeather;
import com.ixvadex.weatherlibrary.weatherapi.HelperWeatherLibrary;
import com.ixvadex.widgetdesign.pojo.WidgetStyle;
import com.ixvadex.widgetdesigncommonlibrary.GenerateBitmap;

/**
 * Draws widget styles with the stored weather of the selected location.
 */
public class WidgetUpdater
{

	/**
	 * Draws the analog clock style with the stored weather into every placed widget; nothing is
	 * drawn while no weather is stored. This one style is drawn alike for either value of
	 * forceUpdate.
	 */
	public static void updateWidgets(Context context, boolean forceUpdate)
	{
		AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
		int[] appWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(context, WidgetProvider.class));
		if (appWidgetIds.length == 0)
		{
			return;
		}
		Bitmap bitmap = getWeatherBitmap(context, "widget44", "widget_4.zip");
		if (bitmap == null)
		{
			return;
		}
		RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_weather);
		remoteViews.setImageViewBitmap(R.id.imageViewWidget, bitmap);
		appWidgetManager.updateAppWidget(appWidgetIds, remoteViews);
	}

	/**
	 * The style of the zip drawn with the stored weather of the selected location, or null while
	 * none is stored.
	 */
	public static Bitmap getWeatherBitmap(Context context, String zipAssetFolderName, String zipName)
	{
		GeoCellWeather geoCellWeather = new HelperWeatherLibrary().readGeoCellWeatherWithWidgetIdFromMemory(context,
				HelperWeatherClockLibrary.getSelectedWeatherId(context));
		if (geoCellWeather == null)
		{
			return null;
		}
		WidgetStyle widgetStyle = GenerateBitmap.getWidgetStyleFromZipByZipName(context, zipAssetFolderName, zipName);
		widgetStyle.setZipAssetFolderName(zipAssetFolderName);
		return new GenerateBitmap().getBitmapByWidgetStyle(context, widgetStyle, geoCellWeather,
				Constants.isUseMetricEnabled(context), Constants.getIdUnitWindSpeed(context),
				Constants.getIdUnitPressure(context));
	}

}
