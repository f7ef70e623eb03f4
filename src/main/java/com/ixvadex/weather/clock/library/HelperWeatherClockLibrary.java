package com.ixvadex.weather.clock.library;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.PowerManager;
import android.view.View;

import com.ixvadex.weather.animated3d.R;
import com.ixvadex.weather.clock.library.widget.WidgetProvider;
import com.ixvadex.weatherlibrary.weatherapi.GeoCellWeather;
import com.ixvadex.weatherlibrary.weatherapi.WorldWeatherOnline.HelperWWO;
import com.ixvadex.weatherlibrary.weatherapi.WorldWeatherOnline.WeatherIconObject;
import com.ixvadex.widgetdesigncommonlibrary.TypefaceFactory;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * The app's helpers: the selected location, the update service and jobs, the app's style, and
 * drawing helpers for icons and backgrounds.
 */
public class HelperWeatherClockLibrary
{

	// The selected weather

	public static final int WEATHER_ID_DEVICE_LOCATION = 0;

	/**
	 * The id under which the selected location's weather is stored; the device location's unless
	 * another is stored.
	 */
	public static int getSelectedWeatherId(Context context)
	{
		return context.getSharedPreferences(Constants.SHARED_PREFS_NAME, Context.MODE_PRIVATE)
				.getInt("selectedWeatherId", WEATHER_ID_DEVICE_LOCATION);
	}

	/**
	 * Starts the update service: it redraws the widgets and downloads the device location's weather.
	 */
	public static void startUpdateService(Context context)
	{
		startUpdateService(context, "UPDATE_ALL_REMOTE_VIEWS");
	}

	// The app's style: its id picks the colours of ApplicationMain and the main background.

	public static void setAppStyleId(Context context, int appStyleId)
	{
		context.getSharedPreferences(Constants.SHARED_PREFS_NAME, Context.MODE_PRIVATE).edit().putInt("appStyleId", appStyleId).apply();
	}

	/**
	 * The stored app style id; the application id until one is stored.
	 */
	public static int getAppStyleId(Context context)
	{
		return context.getSharedPreferences(Constants.SHARED_PREFS_NAME, Context.MODE_PRIVATE).getInt("appStyleId", Constants.getApplicationWeatherClockId());
	}

	/**
	 * The hue (0 to 359 degrees) of the style's primary main colour.
	 */
	public static int getIntegerPrimaryHue(Context context)
	{
		float[] hsv = new float[3];
		Color.colorToHSV(ApplicationMain.getIntegerPrimaryMainColor(context), hsv);
		return (int) hsv[0];
	}

	/**
	 * The style's main background, "main_background_<style id>", or main_background_0 when the
	 * style has none of its own.
	 */
	public static int getBackgroundMainDrawableResId(Context context)
	{
		int resId = context.getResources().getIdentifier("main_background_" + getAppStyleId(context), "drawable",
				context.getResources().getResourcePackageName(R.drawable.main_background_0));
		return resId != 0 ? resId : R.drawable.main_background_0;
	}

	// Drawing helpers: design sizes, raw backgrounds and icon-font glyphs.

	/**
	 * Design pixels to screen pixels: a design is 720 pixels across width_standart.
	 */
	public static int getScaledValue(Context context, int value)
	{
		return Math.round(value * context.getResources().getDimension(R.dimen.width_standart) / 720f);
	}

	/**
	 * Decodes a raw image and sets it as the view's background.
	 */
	public static void setBackgroundBitmap(Context context, View view, int rawResId)
	{
		Bitmap bitmap = BitmapFactory.decodeStream(context.getResources().openRawResource(rawResId));
		view.setBackground(new BitmapDrawable(context.getResources(), bitmap));
	}

	/**
	 * Draws an icon-font glyph centred in a bitmap of the given size, with a glow of its own colour
	 * when asked.
	 */
	public static Bitmap createWeatherIconBitmap(Context context, String glyph, int width, int height, int textSize,
			String fontName, boolean withGlow, int color)
	{
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setTypeface(TypefaceFactory.getInstance().getFont(context, fontName));
		paint.setTextSize(textSize);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setColor(color);
		if (withGlow)
		{
			paint.setShadowLayer(textSize / 10f, 0, 0, color);
		}
		Paint.FontMetrics metrics = paint.getFontMetrics();
		new Canvas(bitmap).drawText(glyph == null ? "" : glyph, width / 2f,
				height / 2f - (metrics.ascent + metrics.descent) / 2, paint);
		return bitmap;
	}

	// Widgets, the ongoing notification and the minutely refresh

	static final int JOB_ID_MINUTELY_REFRESH = 1;

	public static boolean hasActiveWidgets(Context context)
	{
		int[] appWidgetIds = AppWidgetManager.getInstance(context)
				.getAppWidgetIds(new ComponentName(context, WidgetProvider.class));
		return appWidgetIds.length > 0;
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


	// The main screen's names and icons

	/**
	 * The name of today's day of the week in the device's language, as the first header of the
	 * day lists.
	 */
	public static String getTodayName()
	{
		return new SimpleDateFormat("EEEE", Locale.getDefault()).format(new Date());
	}

	/**
	 * The name of the day of the week dayOfWeek (Calendar.SUNDAY to Calendar.SATURDAY), in the
	 * device's language.
	 */
	public static String getDayOfWeekName(Calendar calendar, int dayOfWeek)
	{
		Calendar day = (Calendar) calendar.clone();
		day.set(Calendar.DAY_OF_WEEK, dayOfWeek);
		return day.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault());
	}

	/**
	 * The current condition's day or night icon.
	 */
	public static Drawable getWeatherRiseClockCurrentIconDrawable(Activity activity, GeoCellWeather geoCellWeather,
			boolean isDayTime)
	{
		WeatherIconObject icon = HelperWWO.getWeatherIconObject(activity, geoCellWeather.getCurrent().getCondition());
		return activity.getResources().getDrawable(isDayTime ? icon.getWeatherIconResId() : icon.getWeatherIconNightResId());
	}

	/**
	 * The current condition's day or night icon, drawn size pixels square.
	 */
	public static Drawable getWeatherNeonClockCurrentIconDrawable(Activity activity, GeoCellWeather geoCellWeather,
			int size, boolean isDayTime)
	{
		Drawable icon = getWeatherRiseClockCurrentIconDrawable(activity, geoCellWeather, isDayTime);
		Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		icon.setBounds(0, 0, size, size);
		icon.draw(new Canvas(bitmap));
		return new BitmapDrawable(activity.getResources(), bitmap);
	}
}
