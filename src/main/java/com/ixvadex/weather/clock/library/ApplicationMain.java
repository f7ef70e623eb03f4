package com.ixvadex.weather.clock.library;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;

import com.ixvadex.weather.animated3d.R;

/**
 * The application: the app's colours and the receivers that live as long as the process.
 */
public class ApplicationMain extends Application
{

	// The app's colours: each is read from the colour resource "style_<id>_<name>" of the app style
	// id that HelperWeatherClockLibrary.setAppStyleId stores, or of the application id when that
	// style has no colour of its own.

	/**
	 * Alpha (0 to 255) of the primary main colour where text is drawn over the 3D scene.
	 */
	private static final int OPACITY = 200;

	public static int getIntegerPrimaryMainColor(Context context)
	{
		return getStyleColor(context, "primary_main");
	}

	public static int getIntegerSecondaryMainColor(Context context)
	{
		return getStyleColor(context, "secondary_main");
	}

	public static int getIntegerPrimaryGlowColor(Context context)
	{
		return getStyleColor(context, "primary_glow");
	}

	public static int getIntegerPrimaryStrokeColor(Context context)
	{
		return getStyleColor(context, "primary_stroke");
	}

	public static int getThemeColor(Context context)
	{
		return getStyleColor(context, "theme");
	}

	public static int getIntegerOpacity()
	{
		return OPACITY;
	}

	private static int getStyleColor(Context context, String name)
	{
		Resources resources = context.getResources();
		String packageName = resources.getResourcePackageName(R.string.app_name);
		int resId = resources.getIdentifier("style_" + HelperWeatherClockLibrary.getAppStyleId(context) + "_" + name, "color", packageName);
		if (resId == 0)
		{
			resId = resources.getIdentifier("style_" + Constants.getApplicationWeatherClockId() + "_" + name, "color", packageName);
		}
		return resources.getColor(resId, null);
	}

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
