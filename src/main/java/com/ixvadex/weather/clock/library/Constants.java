/*
 * Holds build-wide feature flags and per-install settings for a family of widget apps that share
 * one library. One fixed id from getApplicationWeatherClockId (6 here) feeds the switch tables
 * behind most feature checks and the store product ids, so changing that single return value
 * reconfigures the build. Intent action and URI names are built from the running package name, so
 * each package gets its own names. Every stored setting lives in one private SharedPreferences
 * file named by SHARED_PREFS_NAME; getters supply a default when a key is absent, and the two
 * unit-id getters write their computed default back on first read.
 */
package com.ixvadex.weather.clock.library;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.ixvadex.mobilerisecommonlibrary.Log;
import com.ixvadex.weather.animated3d.R;
import com.ixvadex.widgetdesigncommonlibrary.HelperWidgetDesignCommonLibrary;

import java.util.Locale;

public class Constants
{

	/**
	 * Every getter and setter below opens the preferences file under this name in private mode;
	 * renaming it leaves earlier saved values behind in the old file.
	 */
	public static String SHARED_PREFS_NAME = "weather_clock_shared_prefs_name";
	public static String LOG_TAG = "Weather_Clock_Library";
	public static int refreshMinuteForMainActivity = 10;
	/**
	 * Sensor kind ids 1 to 3; like the other fields here they are public non-final statics, so any
	 * caller can reassign them.
	 */
	public static int SENSOR_TYPE_TEMPERATURE = 1;
	public static int SENSOR_TYPE_HUMIDITY = 2;
	public static int SENSOR_TYPE_PRESSURE = 3;
	public static String WIDGET_CLICK_ACTION_OPEN_APPLICATION = "WIDGET_CLICK_ACTION_OPEN_APPLICATION";

	/**
	 * Builds the broadcast action for widget controls. The fixed name is returned only for id 2
	 * with a package name that lacks the checked substring; every other case appends a suffix to
	 * the package name, e.g. package "a.b" gives "a.b.widget.WIDGET_CONTROL". The contains check
	 * is case-sensitive.
	 */
	public static String getACTION_WIDGET_CONTROL(Context context)
	{
		String packageName = context.getPackageName();
		// Non-Huawei Weather Rise Clock builds keep a fixed action name
		if (Constants.getApplicationWeatherClockId() == 2 && !packageName.contains("huawei"))
		{
			return "com.ixvadex.weather.rise.clock.widget.WIDGET_CONTROL";
		}

		Log.d(LOG_TAG, "getACTION_WIDGET_CONTROL=" + packageName + ".widget.WIDGET_CONTROL");
		return packageName + ".widget.WIDGET_CONTROL";
	}

	/**
	 * Uses the same selection as getACTION_WIDGET_CONTROL with a URI_SCHEME suffix; the sending
	 * and receiving sides must both call this method for their schemes to match.
	 */
	public static String getURI_SCHEME(Context context)
	{
		String packageName = context.getPackageName();
		// Non-Huawei Weather Rise Clock builds keep a fixed URI scheme
		if (Constants.getApplicationWeatherClockId() == 2 && !packageName.contains("huawei"))
		{
			return "com.ixvadex.weather.rise.clock.widget.URI_SCHEME";
		}

		Log.d(LOG_TAG, "getURI_SCHEME=" + packageName + ".widget.URI_SCHEME");
		return packageName + ".widget.URI_SCHEME";

	}

	/**
	 * The action names from here on carry no id check: each is the package name plus a fixed
	 * suffix, logged on every call, so package "a.b" yields "a.b.action.ONEMINUTE".
	 */
	public static String getACTION_ONEMINUTEBROADCAST(Context context)
	{
		Log.d(LOG_TAG, "getACTION_ONEMINUTEBROADCAST=" + context.getPackageName() + ".action.ONEMINUTE");
		return context.getPackageName() + ".action.ONEMINUTE";
	}

	public static String getACTION_RESTARTSERVICEBROADCAST(Context context)
	{
		Log.d(LOG_TAG, "getACTION_RESTARTSERVICEBROADCAST=" + context.getPackageName() + ".action.RESTART_SERVICE");
		return context.getPackageName() + ".action.RESTART_SERVICE";
	}

	/**
	 * The suffix here is ".refresh" with no "action." segment, unlike the two methods above, so
	 * receivers must match this exact form.
	 */
	public static String getACTION_REFRESH(Context context)
	{
		Log.d(LOG_TAG, context.getPackageName() + ".refresh");
		return context.getPackageName() + ".refresh";
	}

	public static String getACTION_SERVICEMESSAGE(Context context)
	{
		Log.d(LOG_TAG, context.getPackageName() + ".servicemessage");
		return context.getPackageName() + ".servicemessage";
	}

	/**
	 * Hard-coded false; it reads neither the package name nor the id, unlike the action builders
	 * above, which test the package name.
	 */
	public static boolean isHuaweiBuild()
	{
		return false;
	}

	/**
	 * Returns a fixed string rather than reading the installed version from the package manager.
	 */
	public static String getAppVersionCode()
	{

		return "60578100001";

	}

	/**
	 * The single switch for the whole class: every id-based predicate and SKU lookup below reads
	 * this value. With 6 returned, for example, isApplicationUnityWeather and isApplicationOnePage
	 * are true and isApplicationNeonStyle is false.
	 */
	public static int getApplicationWeatherClockId()
	{

		return 6;

	}

	/**
	 * True only for id 1, so false for the fixed id 6.
	 */
	public static boolean isApplicationWeatherClock()
	{
		return getApplicationWeatherClockId() == 1;
	}

	/**
	 * Ids 3 and 6 enable subscriptions, the same two ids for which the subscription SKU getters
	 * read resource strings instead of fixed ids.
	 */
	public static boolean isApplicationSubscriptionEnabled()
	{
		switch (getApplicationWeatherClockId())
		{
		case 3:
			return true;
		case 6:
			return true;
		}
		return false;
	}

	/**
	 * The case order does not matter; any id not listed, such as 1, falls through to false.
	 */
	public static boolean isApplicationOnePage()
	{
		switch (getApplicationWeatherClockId())
		{
		case 7:
			return true;
		case 6:
			return true;
		case 12:
			return true;
		case 11:
			return true;
		case 28:
			return true;
		}
		return false;
	}

	public static boolean isApplicationUnityWeather()
	{
		switch (getApplicationWeatherClockId())
		{
		case 6:
			return true;
		case 7:
			return true;
		case 12:
			return true;
		case 11:
			return true;
		}
		return false;
	}

	/**
	 * Neon style covers 3, 8, 9 and 14, which spans weather, alarm and battery ids.
	 */
	public static boolean isApplicationNeonStyle()
	{
		switch (getApplicationWeatherClockId())
		{
		case 3:
			return true;
		case 9:
			return true;
		case 8:
			return true;
		case 14:
			return true;
		}
		return false;
	}

	/**
	 * Wind is hidden for id 9 and for every battery or alarm id. Id 9 is already an alarm id, so
	 * its explicit check does not change the result here. Id 6 passes all three checks and gets
	 * true.
	 */
	public static boolean isApplicationContainsWind()
	{
		if (Constants.getApplicationWeatherClockId() == 9)
		{
			return false;
		}
		if (Constants.isApplicationBattery())
		{
			return false;
		}
		if (Constants.isApplicationAlarm())
		{
			return false;
		}
		return true;
	}

	/**
	 * Follows the same rule as isApplicationContainsWind; the two must be changed together if the
	 * id sets change.
	 */
	public static boolean isApplicationContainsPressure()
	{
		if (Constants.getApplicationWeatherClockId() == 9)
		{
			return false;
		}
		if (Constants.isApplicationBattery())
		{
			return false;
		}
		if (Constants.isApplicationAlarm())
		{
			return false;
		}
		return true;
	}

	/**
	 * The id 9 check must run before isApplicationAlarm. Id 9 is also an alarm id, so testing it
	 * later would turn its true into false.
	 */
	public static boolean isApplicationContainsWeather()
	{
		if (Constants.getApplicationWeatherClockId() == 9)
		{
			return true;
		}
		if (Constants.isApplicationBattery())
		{
			return false;
		}
		if (Constants.isApplicationAlarm())
		{
			return false;
		}
		return true;
	}

	/**
	 * Lists the ids that return false; any other id, such as 11 or 28, returns true.
	 */
	public static boolean isApplicationHuaweiNewApps()
	{
		switch (Constants.getApplicationWeatherClockId())
		{
		case 7:
			return false;
		case 6:
			return false;
		case 12:
			return false;
		case 3:
			return false;
		case 4:
			return false;
		case 1:
			return false;
		case 2:
			return false;
		case 8:
			return false;
		case 9:
			return false;
		case 14:
			return false;
		}
		return true;
	}

	/**
	 * The alarm ids are 8, 9, 32, 33 and 34, the same set isApplicationAlarmClock uses. The two
	 * sets must stay equal for the weather, wind and temperature checks to agree.
	 */
	public static boolean isApplicationAlarm()
	{
		switch (Constants.getApplicationWeatherClockId())
		{
		case 8:
			return true;
		case 32:
			return true;
		case 33:
			return true;
		case 34:
			return true;
		case 9:
			return true;
		}
		return false;
	}

	/**
	 * The battery ids are 14 and 29 to 31; each of them hides wind, pressure and weather.
	 */
	public static boolean isApplicationBattery()
	{
		switch (Constants.getApplicationWeatherClockId())
		{
		case 14:
			return true;
		case 29:
			return true;
		case 30:
			return true;
		case 31:
			return true;
		}
		return false;
	}

	/**
	 * As in isApplicationContainsWeather, id 9 is tested first because it is also an alarm clock
	 * id and would otherwise get false.
	 */
	public static boolean isApplicationWithTemperature()
	{
		if (Constants.getApplicationWeatherClockId() == 9)
		{
			return true;
		}
		if (Constants.isApplicationAlarmClock())
		{
			return false;
		}
		return true;
	}

	/**
	 * Only ids 14 and 8 skip the status bar; every other id, including 6, gets true.
	 */
	public static boolean isApplicationNeedStatusBarForWidgets()
	{

		switch (Constants.getApplicationWeatherClockId())
		{
		case 14:
			return false;
		case 8:
			return false;
		}
		return true;
	}

	public static boolean isApplicationAlarmClock()
	{
		switch (Constants.getApplicationWeatherClockId())
		{
		case 9:
			return true;
		case 8:
			return true;
		case 32:
			return true;
		case 33:
			return true;
		case 34:
			return true;
		}
		return false;
	}

	// WEATHER CLOCK 1
	private static String SKU_BUY_PRO_PRODUCT_ID_WEATHERCLOCK = "com.ixvadex.weatherclock.buypro";

	// WEATHER ANIMATED 3D 6
	private static String SKU_BUY_PRO_PRODUCT_ID_WEATHERANIMATED3D = "com.ixvadex.weather.animated3d.buypro";

	// WEATHER NEON 3
	private static String SKU_BUY_PRO_PRODUCT_ID_WEATHERNEON = "com.ixvadex.weatherneon.buypro";

	// WEATHER Sky Blue 4
	private static String SKU_BUY_PRO_PRODUCT_ID_WEATHERSKYBLUE = "com.ixvadex.weather.skyblue.buypro";

	// WEATHER LIVE ANIMATED 7
	private static String SKU_BUY_PRO_PRODUCT_ID_WEATHERLIVEANIMATED = "com.ixvadex.weather.live.animated.buypro";

	// WEATHER NATURE 12
	private static String SKU_BUY_PRO_PRODUCT_ID_WEATHERNATURE = "com.ixvadex.weathernature.buypro";

	// NEON ALARM CLOCK 8
	private static String SKU_BUY_PRO_PRODUCT_ID_ALARMCLOCKNEON = "com.ixvadex.alarm.clock.neon.buypro";

	// NEON BATTERY WIDGET 14
	private static String SKU_BUY_PRO_PRODUCT_ID_BATTERYNEONWIDGET = "com.ixvadex.battery.widget.buypro";

	// DIGITAL ALARM CLOCK 9
	private static String SKU_BUY_PRO_PRODUCT_ID_ALARMCLOCKDIGITAL = "com.ixvadex.removeads";

	// WEATHER RISE CLOCK 2
	private static String SKU_BUY_PRO_PRODUCT_ID_WEATHERRISECLOCK = "com.ixvadex.weatherriseclock.buypro";

	/**
	 * Maps the id to a one-time purchase product id. Any unlisted id, for example 11, falls back
	 * to the neon product id, so a new id without its own case shares that product.
	 */
	public static String getApplicationSKU()
	{

		switch (Constants.getApplicationWeatherClockId())
		{
		case 1:
			return SKU_BUY_PRO_PRODUCT_ID_WEATHERCLOCK;
		case 2:
			return SKU_BUY_PRO_PRODUCT_ID_WEATHERRISECLOCK;
		case 3:
			return SKU_BUY_PRO_PRODUCT_ID_WEATHERNEON;
		case 4:
			return SKU_BUY_PRO_PRODUCT_ID_WEATHERSKYBLUE;
		case 6:
			return SKU_BUY_PRO_PRODUCT_ID_WEATHERANIMATED3D;
		case 7:
			return SKU_BUY_PRO_PRODUCT_ID_WEATHERLIVEANIMATED;
		case 8:
			return SKU_BUY_PRO_PRODUCT_ID_ALARMCLOCKNEON;
		case 9:
			return SKU_BUY_PRO_PRODUCT_ID_ALARMCLOCKDIGITAL;
		case 12:
			return SKU_BUY_PRO_PRODUCT_ID_WEATHERNATURE;
		case 14:
			return SKU_BUY_PRO_PRODUCT_ID_BATTERYNEONWIDGET;
		}
		return SKU_BUY_PRO_PRODUCT_ID_WEATHERNEON;

	}

	/**
	 * Ids 3 and 6 read the product id from the sku_monthly string resource, so those builds set it
	 * through resources; every other id gets a fixed neon subscription id.
	 */
	public static String getApplicationSubscriptionMonthlySKU(Context context)
	{
		switch (Constants.getApplicationWeatherClockId())
		{
		case 3:
			return context.getString(R.string.sku_monthly);
		case 6:
			return context.getString(R.string.sku_monthly);
		}
		return "com.ixvadex.weatherneon.subscription.monthly";

	}

	/**
	 * Works like the monthly lookup but reads sku_annually.
	 */
	public static String getApplicationSubscriptionAnnuallySKU(Context context)
	{
		switch (Constants.getApplicationWeatherClockId())
		{
		case 3:
			return context.getString(R.string.sku_annually);
		case 6:
			return context.getString(R.string.sku_annually);
		}
		return "com.ixvadex.weatherneon.subscription.annually";

	}

	/**
	 * Reads the flag that setSubscriptionPurchased stores. An absent key means false, so a fresh
	 * install counts as not subscribed.
	 */
	public static boolean isSubscriptionPurchased(Context context)
	{
		SharedPreferences settings = context.getSharedPreferences(SHARED_PREFS_NAME, 0);
		boolean isSubscriptionPurchased = settings.getBoolean("isSubscriptionPurchased", false);
		return isSubscriptionPurchased;
	}

	/**
	 * apply() updates the in-memory preferences at once and writes to disk in the background, so
	 * an isSubscriptionPurchased call made right after this one already sees the new value.
	 */
	public static void setSubscriptionPurchased(Context context, boolean isSubscriptionPurchased)
	{
		Log.d(LOG_TAG, "Constants setSubscriptionPurchased isSubscriptionPurchased=" + isSubscriptionPurchased);
		SharedPreferences settings = context.getSharedPreferences(SHARED_PREFS_NAME, 0);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean("isSubscriptionPurchased", isSubscriptionPurchased);
		editor.apply();
		return;
	}

	public static boolean isBuyProPurchased(Context context)
	{
		SharedPreferences settings = context.getSharedPreferences(SHARED_PREFS_NAME, 0);
		boolean isBuyProPurchased = settings.getBoolean("isBuyProPurchased", false);
		return isBuyProPurchased;
	}

	public static void setBuyProPurchased(Context context, boolean isBuyProPurchased)
	{
		Log.d(LOG_TAG, "Constants setBuyProPurchased isBuyProPurchased=" + isBuyProPurchased);

		SharedPreferences settings = context.getSharedPreferences(SHARED_PREFS_NAME, 0);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean("isBuyProPurchased", isBuyProPurchased);
		editor.apply();
		return;
	}

	/**
	 * Ads count as removed when either purchase flag is set. The one-time purchase is checked
	 * first, and when it is true the subscription flag is never read.
	 */
	public static boolean isAdsRemoved(Context context)
	{
		if (isBuyProPurchased(context))
		{
			return true;
		}
		else if (isSubscriptionPurchased(context))
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	/**
	 * Mode 0 in the methods above and MODE_PRIVATE here are the same value, so all methods share
	 * one file. This flag stays false until a value is stored.
	 */
	public static boolean isPersonalizedAdsAllowed(Context context)
	{
		SharedPreferences settings = context.getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE);
		boolean isPersonalizedAdsAllowed = settings.getBoolean("isPersonalizedAdsAllowed", false);
		return isPersonalizedAdsAllowed;
	}

	public static void setPersonalizedAdsAllowed(Context context, boolean isPersonalizedAdsAllowed)
	{
		Log.d(LOG_TAG, "Constants setPersonalizedAdsAllowed isPersonalizedAdsAllowed=" + isPersonalizedAdsAllowed);
		SharedPreferences settings = context.getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean("isPersonalizedAdsAllowed", isPersonalizedAdsAllowed);
		editor.apply();
		return;
	}

	/**
	 * Stays false until setConsentGDPRTaken stores true, so a new install always starts without
	 * recorded consent.
	 */
	public static boolean isConsentGDPRTaken(Context context)
	{
		SharedPreferences settings = context.getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE);
		boolean isConsentGDPRTaken = settings.getBoolean("isConsentGDPRTaken", false);
		return isConsentGDPRTaken;
	}

	public static void setConsentGDPRTaken(Context context, boolean isConsentGDPRTaken)
	{
		Log.d(LOG_TAG, "Constants setConsentGDPRTaken isConsentGDPRTaken=" + isConsentGDPRTaken);

		SharedPreferences settings = context.getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean("isConsentGDPRTaken", isConsentGDPRTaken);
		editor.apply();
		return;
	}

	/**
	 * With no stored choice, the default follows the device locale: metric unless the country is
	 * "US". That default is not written back, so it follows any later locale change until a value
	 * is saved.
	 */
	public static boolean isUseMetricEnabled(Context context)
	{
		SharedPreferences settings = context.getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE);
		boolean isUseMetricEnabled = settings.getBoolean("isUseMetricEnabled",
				Constants.isCurrentMeasurementMetric(context));
		return isUseMetricEnabled;
	}

	/**
	 * Once any value is stored, the locale no longer affects isUseMetricEnabled.
	 */
	public static void setUseMetricEnabled(Context context, boolean isUseMetricEnabled)
	{
		Log.d(LOG_TAG, "Constants setUseFahrenheitEnabled isUseMetricEnabled=" + isUseMetricEnabled);
		SharedPreferences settings = context.getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean("isUseMetricEnabled", isUseMetricEnabled);
		editor.apply();
		return;
	}

	/**
	 * Only ids 8 and 14 are treated as non-weather; id 9 counts as a weather app even though it is
	 * an alarm id.
	 */
	public static boolean isWeatherApp()
	{
		if (getApplicationWeatherClockId() == 8)
		{
			return false;
		}
		if (getApplicationWeatherClockId() == 14)
		{
			return false;
		}
		return true;
	}

	/**
	 * True only for id 9, the one id that is both an alarm clock and a weather app.
	 */
	public static boolean isWeatherAlarmApp()
	{
		if (getApplicationWeatherClockId() == 9)
		{
			return true;
		}
		return false;
	}

	/**
	 * Defaults to 2 when unset, while the cloud and wind types default to 0.
	 */
	public static int getPrecipTypeLWP(Context context)
	{
		SharedPreferences settings = context.getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE);
		int precipTypeLWP = settings.getInt("precipTypeLWP", 2);
		return precipTypeLWP;
	}

	public static void setPrecipTypeLWP(Context context, int precipTypeLWP)
	{
		Log.d(LOG_TAG, "Constants  precipTypeLWP=" + precipTypeLWP);

		SharedPreferences settings = context.getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt("precipTypeLWP", precipTypeLWP);
		editor.apply();
		return;
	}

	public static int getCloudTypeLWP(Context context)
	{
		SharedPreferences settings = context.getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE);
		int cloudTypeLWP = settings.getInt("cloudTypeLWP", 0);
		return cloudTypeLWP;
	}

	public static void setCloudTypeLWP(Context context, int cloudTypeLWP)
	{
		Log.d(LOG_TAG, "Constants setCloudTypeLWP =" + cloudTypeLWP);

		SharedPreferences settings = context.getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt("cloudTypeLWP", cloudTypeLWP);
		editor.apply();
		return;
	}

	public static int getWindTypeLWP(Context context)
	{
		SharedPreferences settings = context.getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE);
		int windTypeLWP = settings.getInt("windTypeLWP", 0);
		return windTypeLWP;
	}

	public static void setWindTypeLWP(Context context, int windTypeLWP)
	{
		Log.d(LOG_TAG, "Constants windTypeLWP =" + windTypeLWP);

		SharedPreferences settings = context.getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt("windTypeLWP", windTypeLWP);
		editor.apply();
		return;
	}

	/**
	 * Live wallpaper sound defaults to off, while app sound (isSoundOnApp) defaults to on.
	 */
	public static boolean isSoundOnLWP(Context context)
	{
		SharedPreferences settings = context.getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE);
		boolean isSoundOnLWP = settings.getBoolean("isSoundOnLWP", false);
		return isSoundOnLWP;
	}

	public static void setSoundOnLWP(Context context, boolean isSoundOnLWP)
	{
		Log.d(LOG_TAG, "Constants isSoundOnLWP=" + isSoundOnLWP);

		SharedPreferences settings = context.getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean("isSoundOnLWP", isSoundOnLWP);
		editor.apply();
		return;
	}

	public static boolean isSoundOnApp(Context context)
	{
		SharedPreferences settings = context.getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE);
		boolean isSoundOnApp = settings.getBoolean("isSoundOnApp", true);
		return isSoundOnApp;
	}

	public static void setSoundOnApp(Context context, boolean isSoundOnApp)
	{
		Log.d(LOG_TAG, "Constants isSoundOnApp=" + isSoundOnApp);

		SharedPreferences settings = context.getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean("isSoundOnApp", isSoundOnApp);
		editor.apply();
		return;
	}

	/**
	 * The value is stored under the key "isUseSelectedCity", without the LWP suffix.
	 * setUseSelectedCityLWP writes the same key, and any other reader must use it too.
	 */
	public static boolean isUseSelectedCityLWP(Context context)
	{
		SharedPreferences settings = context.getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE);
		boolean isUseSelectedCity = settings.getBoolean("isUseSelectedCity", false);
		return isUseSelectedCity;
	}

	public static void setUseSelectedCityLWP(Context context, boolean isUseSelectedCity)
	{
		Log.d(LOG_TAG, "Constants isUseSelectedCity=" + isUseSelectedCity);

		SharedPreferences settings = context.getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean("isUseSelectedCity", isUseSelectedCity);
		editor.apply();
		return;
	}

	/**
	 * Takes the answer from the wind speed unit id rather than the stored distance flag, so it
	 * follows the unit the user picked. Because it calls getIdUnitWindSpeed, it may also save a
	 * default id.
	 */
	public static boolean isUnitMetricDistanceByUnitId(Context context)
	{
		return HelperWidgetDesignCommonLibrary.isUnitMetricDistanceByUnitId(getIdUnitWindSpeed(context));
	}

	/**
	 * Read only by getIdUnitWindSpeed when no id is stored; without a stored flag it falls back to
	 * the locale rule.
	 */
	private static boolean isUnitMetricDistance(Context context)
	{
		SharedPreferences settings = context.getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE);
		boolean isUnitMetricDistance = settings.getBoolean("isUnitMetricDistance",
				Constants.isCurrentMeasurementMetric(context));
		return isUnitMetricDistance;
	}

	private static boolean isUnitMetricPressure(Context context)
	{
		SharedPreferences settings = context.getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE);
		boolean isUnitMetricPressure = settings.getBoolean("isUnitMetricPressure",
				Constants.isCurrentMeasurementMetric(context));
		return isUnitMetricPressure;
	}

	/**
	 * The value -1 marks an absent key. On first read the id becomes 1 if the distance flag is
	 * metric and 2 otherwise, and it is then saved, so later reads skip the locale check. For
	 * example, a "US" locale with no flag stored gives 2, and that value is kept even if the
	 * locale changes later.
	 */
	public static int getIdUnitWindSpeed(Context context)
	{
		SharedPreferences settings = context.getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE);
		int idUnitWindSpeed = settings.getInt("idUnitWindSpeed", -1);
		if (idUnitWindSpeed == -1)
		{

			if (isUnitMetricDistance(context))
			{
				idUnitWindSpeed = 1;
			}
			else
			{
				idUnitWindSpeed = 2;
			}
			setIdUnitWindSpeed(context, idUnitWindSpeed);
		}
		return idUnitWindSpeed;
	}

	public static void setIdUnitWindSpeed(Context context, int idUnitWindSpeed)
	{
		Log.d(LOG_TAG, "Constants setIdUnitWindSpeed=" + idUnitWindSpeed);

		SharedPreferences settings = context.getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt("idUnitWindSpeed", idUnitWindSpeed);
		editor.apply();
		return;
	}

	/**
	 * Uses the same first-read rule with the pressure flag: 1 for metric, 2 otherwise, then the
	 * value is saved.
	 */
	public static int getIdUnitPressure(Context context)
	{
		SharedPreferences settings = context.getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE);
		int idUnitPressure = settings.getInt("idUnitPressure", -1);
		if (idUnitPressure == -1)
		{

			if (isUnitMetricPressure(context))
			{
				idUnitPressure = 1;
			}
			else
			{
				idUnitPressure = 2;
			}
			setIdUnitPressure(context, idUnitPressure);
		}
		return idUnitPressure;
	}

	public static void setIdUnitPressure(Context context, int idUnitPressure)
	{
		Log.d(LOG_TAG, "Constants setIdUnitPressure=" + idUnitPressure);

		SharedPreferences settings = context.getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt("idUnitPressure", idUnitPressure);
		editor.apply();
		return;
	}

	/**
	 * The store's public key for the billing library, read from a string resource that this build
	 * leaves empty.
	 */
	public static String getBase64EncodedPublicKey(Context context)
	{
		return context.getString(R.string.base64_encoded_public_key);
	}

	/**
	 * This class has no setter for the flag. It defaults to false, so the widget service counts as
	 * enabled until something stores true.
	 */
	public static boolean isWidgetServiceDisabled(Context context)
	{
		SharedPreferences settings = context.getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE);
		boolean isWidgetServiceDisabled = settings.getBoolean("isWidgetServiceDisabled", false);
		return isWidgetServiceDisabled;
	}

	/**
	 * Id 6 colours its list rows itself; the other ids keep the default text colours.
	 */
	public static boolean useDefaultTextColors()
	{
		// With the id fixed at 6, this returns false.
		return getApplicationWeatherClockId() != 6;
	}

	/**
	 * From Android 8 (API 26) on, background services are limited, so the update service runs in
	 * the foreground.
	 */
	public static boolean useForegroundService()
	{
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
	}

	/**
	 * Only the default locale's country decides: any country other than "US", such as "GB" or
	 * "DE", counts as metric. The locale is read on every call, not cached.
	 */
	private static boolean isCurrentMeasurementMetric(Context context)
	{
		return !"US".equals(Locale.getDefault().getCountry());
	}

}
