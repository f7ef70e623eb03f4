/*
 * Hosts a Unity player inside a full-screen activity and feeds it weather state. onCreate creates
 * the player and sets edge-to-edge window flags. It then inflates one of two layouts, depending on
 * whether this is a MainFragmentActivity, embeds the player's frame and sizes a header spacer
 * after layout. Lifecycle, focus, configuration, memory, intent and permission callbacks are
 * passed to the shared mUnityPlayer, so onCreate must run before any of them. When the scene
 * reports that it has loaded, the cached weather for the selected location becomes a series of
 * string messages to the "Main Camera" object: time and location, clouds and precipitation, the
 * snow layer and wind speed.
 */
package com.ixvadex.weather.clock.library;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.ixvadex.mobilerisecommonlibrary.Log;
import com.ixvadex.weather.animated3d.R;
import com.ixvadex.weatherlibrary.weatherapi.Day;
import com.ixvadex.weatherlibrary.weatherapi.GeoCellWeather;
import com.ixvadex.weatherlibrary.weatherapi.HelperWeatherLibrary;
import com.ixvadex.weatherlibrary.weatherapi.Hourly;
import com.ixvadex.widgetdesigncommonlibrary.HelperWidgetDesignCommonLibrary;
import com.unity3d.player.IUnityPermissionRequestSupport;
import com.unity3d.player.IUnityPlayerLifecycleEvents;
import com.unity3d.player.IUnityPlayerSupport;
import com.unity3d.player.PermissionRequest;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerForActivityOrService;

import java.util.Calendar;

public abstract class ActivityUnityAbstract extends FragmentActivityAbstractAds implements
        IUnityPlayerLifecycleEvents, IUnityPermissionRequestSupport, IUnityPlayerSupport


{

  /**
   * onPause unregisters this receiver only when it is non-null.
   */
  private BroadcastReceiver broadcastReceiverForPause;

  /**
   * Tracks whether a touch gesture is in progress, so that dispatchTouchEvent sends an interaction
   * message only when the state flips, not on every move event.
   */
  private boolean isUserTouchingScreen = false;

  FrameLayout framelayoutForUnity;

  /**
   * Static, so every instance of every subclass shares it; onUnityError sets it to true and
   * nothing in this class resets it.
   */
  public static boolean isUnityError = false;


  @Override
  protected void onCreate (Bundle savedInstanceState)
  {
    super.onCreate (savedInstanceState);

    // requestWindowFeature has to run before setContentView, which comes further down; Android
    // rejects feature requests once content has been set.
    this.requestWindowFeature (Window.FEATURE_NO_TITLE);
    this.getWindow().setFlags (WindowManager.LayoutParams.FLAG_FULLSCREEN,
                               WindowManager.LayoutParams.FLAG_FULLSCREEN);

    // The "unity" extra passes through the subclass hook and is written back into the intent
    // before the player is constructed below, so the intent already holds the adjusted value at
    // that point.
    String cmdLine = updateUnityCommandLineArguments (getIntent().getStringExtra ("unity"));
    getIntent().putExtra ("unity", cmdLine);

    // transparent status and navigation bars
    Window window = getWindow();
    window.setStatusBarColor (Color.TRANSPARENT);
    window.setNavigationBarColor (Color.TRANSPARENT);

    // Each window call sits in its own try block, so an error on one device skips only that
    // setting; the errors are discarded.
    try
    {
      // Android 11+ (API 30)
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
      {
        window.setDecorFitsSystemWindows (false);
      }
    }
    catch (Throwable ignored)
    {
    }

    try
    {
      // Android 10 (API 29+)
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
      {
        window.setStatusBarContrastEnforced (false);
      }
    }
    catch (Throwable ignored)
    {
    }

    try
    {
      // Android 10 (API 29+)
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
      {
        window.setNavigationBarContrastEnforced (false);
      }
    }
    catch (Throwable ignored)
    {
    }

    // Created before the layout is set and before any callback forwarding; every lifecycle
    // override below uses this field without a null check.
    mUnityPlayer = new UnityPlayerForActivityOrService (this, this);

    getWindow().setBackgroundDrawable (null);
    // Both layouts must provide framelayoutForUnity, framelayoutForUnityLoading and
    // viewTransparentHeaderSpacer, because those lookups are used without null checks; the refresh
    // and notification containers may be absent.
    if (this instanceof MainFragmentActivity)
    {
      setContentView (R.layout.activity_main);
    }
    else
    {
      setContentView (R.layout.activity_tabbed);
    }

    framelayoutForUnity = findViewById (R.id.framelayoutForUnity);

    {
      // Consume the system window insets so the Unity view is not offset
      framelayoutForUnity.setOnApplyWindowInsetsListener ((v, insets) ->
      {
        // API 30 and later return the CONSUMED constant, and earlier levels consume the system
        // window insets. Either way no insets reach the Unity child, so the system bars do not pad
        // or shift it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
        {
          return WindowInsets.CONSUMED;
        }
        else
        {
          return insets.consumeSystemWindowInsets();
        }
      });

      // Requested after the listener is attached, so the next inset pass already goes through it.
      framelayoutForUnity.requestApplyInsets();

      framelayoutForUnity.addView (mUnityPlayer.getFrameLayout(), FrameLayout.LayoutParams.MATCH_PARENT,
                                   FrameLayout.LayoutParams.MATCH_PARENT);
      // The player is told it has focus and is resumed as soon as its frame is attached, rather
      // than waiting for onWindowFocusChanged and onResume.
      mUnityPlayer.windowFocusChanged (true);
      mUnityPlayer.resume();

      mUnityPlayer.getFrameLayout().requestFocus();
    }

    // Size the transparent header spacer once the layout has been measured
    View viewTransparentHeaderSpacer = findViewById(R.id.viewTransparentHeaderSpacer);
    final View topButtonsContainer = findViewById(R.id.linearLayoutRefreshContainer);
    final View notificationBarContainer = findViewById(R.id.linearLayoutNotificationBarContainer);

    // Posted so that it runs after the first layout pass, when getBottom() on the containers
    // returns measured positions rather than zero.
    viewTransparentHeaderSpacer.post(new Runnable()
    {
      @Override
      public void run()
      {
        // Uses the real display height, which includes the system bar areas; the navigation bar
        // height is subtracted separately below.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ActivityUnityAbstract.this.getWindowManager().getDefaultDisplay().getRealMetrics(displayMetrics);

        int heightPixels = displayMetrics.heightPixels;

        int topAlign = 0;
        if (topButtonsContainer != null && topButtonsContainer.getVisibility() == View.VISIBLE)
          topAlign = Math.max(topAlign, topButtonsContainer.getBottom());
        // bottomAligns is the lowest bottom edge among the visible containers, extended by the 110
        // dp weather info area. Example: a height of 2400 px, a refresh container bottom of 200, a
        // notification bottom of 300, density 2.75 and a 132 px nav bar give 300 + 303 = 603, and
        // a spacer of 2400 - 603 - 132 = 1665 px.
        int bottomAligns = topAlign;
        if (notificationBarContainer != null && notificationBarContainer.getVisibility() == View.VISIBLE)
          bottomAligns = Math.max(topAlign, notificationBarContainer.getBottom());

        int weatherInfoArea = 110;
        bottomAligns += dpToPx(weatherInfoArea);

        // Reads the platform's navigation_bar_height dimension; if the identifier is not found,
        // the lookup returns 0 and no inset is subtracted.
        int navResId = getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        int bottomInset = navResId > 0 ? getResources().getDimensionPixelSize(navResId) : 0;

        int margin = 0;
        int transparentHeader = heightPixels - bottomAligns - bottomInset - dpToPx(margin);

        // Clamped so that a short screen never produces a negative layout height.
        if (transparentHeader < 0) transparentHeader = 0;

        ViewGroup.LayoutParams lp = viewTransparentHeaderSpacer.getLayoutParams();
        lp.height = transparentHeader;
        viewTransparentHeaderSpacer.setLayoutParams(lp);
      }
    });
  }

  /**
   * Converts density-independent pixels with the current display density and rounds to the nearest
   * pixel: 110 dp at density 2.75 is 302.5, which rounds to 303.
   */
  public int dpToPx (int dp)
  {
    float density = getResources().getDisplayMetrics().density;
    return Math.round (dp * density);
  }

  /**
   * Null until onCreate runs, which is why manageAppSound and the weather methods check
   * getUnityPlayer() for null.
   */
  protected UnityPlayerForActivityOrService mUnityPlayer;

  @Override
  public UnityPlayerForActivityOrService getUnityPlayerConnection()
  {
    return mUnityPlayer;
  }


  @Override
  protected void onNewIntent (Intent intent)
  {
    super.onNewIntent (intent);

    // setIntent makes later getIntent() calls return the new intent, and only then is the intent
    // handed to the player.
    this.setIntent (intent);
    mUnityPlayer.newIntent (intent);
  }

  @Override
  public void onStart()
  {
    Log.e (Constants.LOG_TAG, "MainFragmentActivity onStart");
    super.onStart();
  }

  @Override
  public void onStop()
  {
    super.onStop();
  }

  @Override
  protected void onResume()
  {
    super.onResume();
    // The sound setting is sent again on every resume, before the player resumes rendering.
    manageAppSound (this);

    mUnityPlayer.resume();
  }

  /**
   * Hides the loading overlay through runOnUiThread, so the caller may be on any thread. It then
   * pushes the saved weather on the calling thread; calling it again re-sends the same state.
   */
  public void onSceneLoaded()
  {
    Log.d (Constants.LOG_TAG, "ActivityUnityAbstract onSceneLoaded");
    runOnUiThread (new Runnable()
    {
      @Override
      public void run()
      {
        findViewById (R.id.framelayoutForUnityLoading).setVisibility (View.GONE);
      }
    });


    processUnityWeatherStates (this);
  }

  /**
   * Follows the same path as a scene load, so after Unity resumes, the overlay is hidden and the
   * weather is sent again.
   */
  public void onUnityActivityResumed()
  {
    Log.d (Constants.LOG_TAG, "ActivityUnityAbstract onUnityActivityResumed");
    this.onSceneLoaded();
  }

  @Override
  public void onUnityPlayerQuitted()
  {

  }

  @Override
  public void onUnityPlayerUnloaded()
  {

  }


  /**
   * Sets the shared error flag and shows the loading overlay again; the name is used only for
   * logging.
   */
  public void onUnityError()
  {
    isUnityError = true;
    String name;
    if (this instanceof MainFragmentActivity)
    {
      name = "MainFragmentActivity";
      showUnityLoadingScreen();
    }
    else
    {
      name = "ActivityAtabbedDayDetails";
    }

    Log.d (Constants.LOG_TAG, "isUnityError " + name);
    showUnityLoadingScreen();
  }

  public void showUnityLoadingScreen()
  {
    runOnUiThread (new Runnable()
    {
      @Override
      public void run()
      {
        findViewById (R.id.framelayoutForUnityLoading).setVisibility (View.VISIBLE);
      }
    });
  }


  @Override
  public void onPause()
  {
    super.onPause();

    mUnityPlayer.pause();
    if (broadcastReceiverForPause != null)
    {
      unregisterReceiver (broadcastReceiverForPause);
    }


  }

  @Override
  public void onDestroy()
  {
    mUnityPlayer.destroy();
    super.onDestroy();
  }

  /**
   * Sends soundOn or soundOff to the Main Camera object with an empty argument, based on the app's
   * saved sound preference; it does nothing while the player does not exist.
   */
  private void manageAppSound (Context context)
  {

    UnityPlayer m_UnityPlayer = getUnityPlayer();
    if (m_UnityPlayer == null)
    {
      return;
    }
    boolean isSoundOn = Constants.isSoundOnApp (context);
    String methodName = "soundOff";
    if (isSoundOn)
    {
      methodName = "soundOn";
    }
    unitySendMessage (m_UnityPlayer, "Main Camera", methodName, "");

  }

  /**
   * Loads the cached weather for the selected location id and sends it with day id -1, which
   * selects current conditions.
   */
  protected void processUnityWeatherStates (Context context)
  {
    Log.d (Constants.LOG_TAG, "ActivityUnityAbstract processUnityWeatherStates 1");

    HelperWeatherLibrary mHelperWeatherLibrary = new HelperWeatherLibrary();

    GeoCellWeather mGeoCellWeather = mHelperWeatherLibrary
        .readGeoCellWeatherWithWidgetIdFromMemory (context,
                                                   HelperWeatherClockLibrary.getSelectedWeatherId (context));
    processUnityWeatherStates (context, mGeoCellWeather, -1);
  }

  protected void processUnityWeatherStates (Context context, GeoCellWeather mGeoCellWeather, int dayId)
  {
    UnityPlayer m_UnityPlayer = getUnityPlayer();
    if (m_UnityPlayer == null)
    {
      return;
    }
    Log.d (Constants.LOG_TAG, "ActivityUnityAbstract processUnityWeatherStates m_UnityPlayer not NULL  ");
    processUnityWeatherStates (context, m_UnityPlayer, mGeoCellWeather, dayId);
  }

  /**
   * Sends the full weather state for one location; a null weather sends nothing. Day ids 0 through
   * 4 use that day's condition, and any other value, such as -1, keeps the current condition.
   * getDays() must therefore hold at least dayId + 1 entries. Time and location go first, then
   * clouds and precipitation with a literal third field of "null", then the snow layer and wind.
   */
  private static void processUnityWeatherStates (Context context, UnityPlayer m_UnityPlayer,
                                                 GeoCellWeather mGeoCellWeather, int dayId)
  {

    if (mGeoCellWeather == null)
    {
      return;
    }

    Log.d (Constants.LOG_TAG, "ActivityUnityAbstract processUnityWeatherStates dayId=" + dayId);

    String conditionToUpdateUnity = mGeoCellWeather.getCurrent().getCondition();

    if (dayId >= 0 && dayId <= 4)
    {
      conditionToUpdateUnity = mGeoCellWeather.getDays()[dayId].getCondition();
    }
    // Element 0 is the cloud name and element 1 the precipitation effect, so the returned array
    // needs at least two entries.
    String[] weatherConditionAsArray = HelperActivityUnityAbstract
        .getWeatherConditionStringForUnity (context, conditionToUpdateUnity);

    String cloud = weatherConditionAsArray[0];
    String precipEffect = weatherConditionAsArray[1];

    setUnityWeatherTimeAndLocation (m_UnityPlayer, mGeoCellWeather, dayId);

    unitySendMessage (m_UnityPlayer, "Main Camera", "changeCloudsAndPrecipType", cloud + ":" + precipEffect + ":"
        + "null");

    setUnityWeatherSnowLayerIfNecessary (m_UnityPlayer, precipEffect);

    // Wind is always taken from current conditions, even when a forecast day was chosen.
    String windSpeedKmString = mGeoCellWeather.getCurrent().getWindSpeedKm();

    // For wind
    if (windSpeedKmString == null || windSpeedKmString.length() == 0 || windSpeedKmString.equals("null"))
    {
      windSpeedKmString = "1";
    }
    // A missing wind value becomes 1. The speed maps to Unity levels in steps of 5 km/h: 1 km/h
    // gives 0 + 1 = 1, and 23 km/h gives 4 + 1 = 5. A value that is not a number makes parseFloat
    // throw NumberFormatException.
    float windSpeedKmFloat = Float.parseFloat (windSpeedKmString);
    int windSpeedForUnity = (int) (windSpeedKmFloat / 5) + 1;

    int wallpaperId = Constants.getApplicationWeatherClockId();
    // The CreepyCatAnimations message is sent only when the application's clock id is 7.
    if (wallpaperId == 7)
    {
      unitySendMessage (m_UnityPlayer, "CreepyCatAnimations", "changePrecipType", precipEffect);
    }

    // For Wind
    unitySendMessage (m_UnityPlayer, "Main Camera", "setWindSpeed", "" + windSpeedForUnity);
  }

  /**
   * Does the same for one hourly slot, but it sends no time or location and puts 1 as the third
   * field of the clouds message. If the slot is null, it returns without sending anything.
   */
  protected static void processUnityWeatherStatesHourly (Context context, UnityPlayer m_UnityPlayer,
                                                         GeoCellWeather mGeoCellWeather, int hourId)
  {
    if (mGeoCellWeather == null)
    {
      return;
    }
    Log.d (Constants.LOG_TAG, "ActivityUnityAbstract processUnityWeatherStates hourId=" + hourId);

    int weatherProviderIdActivity = com.ixvadex.weatherlibrary.weatherapi.Constants
        .getWeatherProviderIdActivity (context);

    int dayId = 0;

    // Hours from 24 up read from day 1. For example hourId 30 becomes day 1 slot 7, and hourId 23
    // stays day 0 slot 24. Slots are offset by one, so getHourly24() must have at least hourId +
    // 2 entries.
    if (hourId >= 24)
    {
      // Any hourId of 24 or more, including 48 and above, is reduced modulo 24 and read from day
      // 1, so 50 becomes slot 3 of day 1.
      hourId = hourId % 24;
      dayId = 1;
    }

    Hourly newHourly = mGeoCellWeather.getDays()[dayId].getHourly24()[hourId + 1];
    if (newHourly == null)
    {
      return;
    }
    String conditionToUpdateUnity = newHourly.getWeatherCondition();


    String[] weatherConditionAsArray = HelperActivityUnityAbstract
        .getWeatherConditionStringForUnity (context, conditionToUpdateUnity);

    String cloud = weatherConditionAsArray[0];
    String precipEffect = weatherConditionAsArray[1];


    unitySendMessage (m_UnityPlayer, "Main Camera", "changeCloudsAndPrecipType", cloud + ":" + precipEffect + ":" + 1);

    setUnityWeatherSnowLayerIfNecessary (m_UnityPlayer, precipEffect);

    String windSpeedKmString;
    // Both provider branches read the same km/h field.
    if (weatherProviderIdActivity == 0 || weatherProviderIdActivity == 1)
    {
      windSpeedKmString = newHourly.getWindspeedKmph();
    }
    else
    {
      windSpeedKmString = newHourly.getWindspeedKmph();
    }

    // For wind
    if (windSpeedKmString == null || windSpeedKmString.length() == 0 || windSpeedKmString.equals("null"))
    {
      windSpeedKmString = "1";
    }
    // Uses the same mapping as the daily path: 10 km/h gives 2 + 1 = 3.
    float windSpeedKmFloat = Float.parseFloat (windSpeedKmString);
    int windSpeedForUnity = (int) (windSpeedKmFloat / 5) + 1;

    int wallpaperId = Constants.getApplicationWeatherClockId();
    if (wallpaperId == 7)
    {
      unitySendMessage (m_UnityPlayer, "CreepyCatAnimations", "changePrecipType", precipEffect);
    }

    // For Wind
    unitySendMessage (m_UnityPlayer, "Main Camera", "setWindSpeed", "" + windSpeedForUnity);
  }

  /**
   * Turns the snow layer on only when the effect is exactly "snow" and off for anything else;
   * precipEffect must not be null.
   */
  private static void setUnityWeatherSnowLayerIfNecessary (UnityPlayer m_UnityPlayer, String precipEffect)
  {
    String methodName = "setSnowLayer";
    String value = "false";
    if (precipEffect.equals ("snow"))
    {
      value = "true";
    }

    unitySendMessage (m_UnityPlayer, "Main Camera", methodName, value);
  }

  /**
   * Sends the location and the local date and time to Unity. For a dayId above 0, the calendar
   * moves forward that many days and the time is fixed at 14:00; otherwise the calendar's current
   * hour and minute are used. Sunrise and sunset always come from day 0.
   */
  private static void setUnityWeatherTimeAndLocation (UnityPlayer m_UnityPlayer, GeoCellWeather mGeoCellWeather,
                                                      int dayId)
  {
    Calendar mCalendar = HelperWidgetDesignCommonLibrary.getCalenderByTimeZoneOffset (mGeoCellWeather);
    int hourIndex;
    if (dayId > 0)
    {
      mCalendar.add (Calendar.DATE, dayId);
    }

    hourIndex = mCalendar.get (Calendar.HOUR_OF_DAY);

    int year = mCalendar.get (Calendar.YEAR);
    int month = mCalendar.get (Calendar.MONTH) + 1;
    int day = mCalendar.get (Calendar.DAY_OF_MONTH);
    int dayOfYear = mCalendar.get (Calendar.DAY_OF_YEAR);

    int timeOfDay;

    if (dayId > 0)
    {
      // 14:00 on the shown day: hour=14 minute=0
      timeOfDay = 840;
    }
    else
    {
      // Example: 07:30 gives 7 * 60 + 30 = 450 minutes, which becomes 27000 seconds below.
      timeOfDay = hourIndex * 60 + mCalendar.get (Calendar.MINUTE);
    }

    // minutes of the day to seconds of the day
    timeOfDay *= 60;
    Day today = mGeoCellWeather.getDays()[0];
    timeOfDay = getCorrectedTimeOfDay (timeOfDay, today);

    // getRawOffset leaves out daylight saving time, so during summer time this differs from the
    // wall-clock offset.
    int timeZoneOffsetSeconds = mCalendar.getTimeZone().getRawOffset() / 1000;

    String latitude = "" + mGeoCellWeather.getLatitude();
    String longitude = "" + mGeoCellWeather.getLongitude();
    unitySendMessage (m_UnityPlayer, "Main Camera", "setLatitude", latitude);
    unitySendMessage (m_UnityPlayer, "Main Camera", "setLongitude", longitude);
    // Day or night is judged from the calendar's actual hour and minute, not from the fixed 14:00
    // used for later days.
    boolean isDayTime = HelperWidgetDesignCommonLibrary.isDayTime (today.getSunrise (),
                                                                   today.getSunset (),
                                                                   mCalendar.get (Calendar.HOUR_OF_DAY),
                                                                   mCalendar.get (Calendar.MINUTE));
    int wallpaperId = Constants.getApplicationWeatherClockId();
    if (wallpaperId == 7)
    {
      unitySendMessage (m_UnityPlayer, "CreepyCatAnimations", "setDay", "" + isDayTime);
    }
    unitySendMessage (m_UnityPlayer, "Main Camera", "setTimeOfDay", "" + timeOfDay);
    unitySendMessage (m_UnityPlayer, "Main Camera", "setYear", "" + year);
    unitySendMessage (m_UnityPlayer, "Main Camera", "setMonth", "" + month);
    unitySendMessage (m_UnityPlayer, "Main Camera", "setDay", "" + day);
    unitySendMessage (m_UnityPlayer, "Main Camera", "setDayOfYear", "" + dayOfYear);
    unitySendMessage (m_UnityPlayer, "Main Camera", "setTimeZoneOffsetSeconds", "" + timeZoneOffsetSeconds);
  }

  /**
   * Logs the message, then sends it through the static Unity bridge, addressed by game object name
   * and method name with one string argument.
   */
  public static void unitySendMessage (UnityPlayer m_UnityPlayer, String gameObject, String methodName, String value)
  {
    Log.i (Constants.LOG_TAG, "unityPlayer.UnitySendMessage  Ixvadex Unity  " + gameObject + "  " + methodName +
        "(" +
        value + ")");
    UnityPlayer.UnitySendMessage (gameObject, methodName, value);
  }

  public UnityPlayer getUnityPlayer()
  {
    return mUnityPlayer;
  }

  @Override
  public void onLowMemory()
  {
    Log.e (Constants.LOG_TAG, "unityPlayer.UnitySendMessage  Ixvadex Unity  onLowMemory");
    super.onLowMemory();
    // A low-memory call is always passed to the player as Critical usage.
    mUnityPlayer.onTrimMemory (UnityPlayerForActivityOrService.MemoryUsage.Critical);
  }

  @Override
  public void onTrimMemory (int level)
  {
    Log.e (Constants.LOG_TAG, "unityPlayer.UnitySendMessage  Ixvadex Unity  onTrimMemory");
    super.onTrimMemory (level);
    switch (level)
    {
      case ComponentCallbacks2.TRIM_MEMORY_RUNNING_MODERATE:
        mUnityPlayer.onTrimMemory (UnityPlayerForActivityOrService.MemoryUsage.Medium);
        break;
      case ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW:
        mUnityPlayer.onTrimMemory (UnityPlayerForActivityOrService.MemoryUsage.High);
        break;
      case ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL:
        mUnityPlayer.onTrimMemory (UnityPlayerForActivityOrService.MemoryUsage.Critical);
        break;
    }
  }

  @Override
  public void onConfigurationChanged (Configuration newConfig)
  {
    super.onConfigurationChanged (newConfig);
    mUnityPlayer.configurationChanged (newConfig);
  }

  @Override
  public void onWindowFocusChanged (boolean hasFocus)
  {
    super.onWindowFocusChanged (hasFocus);
    mUnityPlayer.windowFocusChanged (hasFocus);
  }


  /**
   * Lets subclasses change the "unity" intent extra before the player is created; the default
   * returns it unchanged, null included.
   */
  protected String updateUnityCommandLineArguments (String cmdLine)
  {
    return cmdLine;
  }

  // Shifts the time of day (in seconds) by an hour when it is within an hour of sunrise or sunset
  public static int getCorrectedTimeOfDay (int timeOfDaySeconds, Day today)
  {
    int sunriseSeconds =
        HelperWidgetDesignCommonLibrary.getTimeOfDayInSecondsFromSunSetSunRise (today.getSunrise(), true);
    int sunsetSeconds =
        HelperWidgetDesignCommonLibrary.getTimeOfDayInSecondsFromSunSetSunRise (today.getSunset(), false);

    // Both windows are inclusive and the sunrise check runs first. Example: with sunrise at 06:00
    // (21600 s), 06:30 (23400 s) becomes 27000 s, which is 07:30. With sunset at 18:00 (64800 s),
    // 18:30 (66600 s) becomes 63000 s, which is 17:30.
    if (timeOfDaySeconds <= sunriseSeconds + 3600 && timeOfDaySeconds >= sunriseSeconds - 3600)
    {
      timeOfDaySeconds += 3600;
    }
    else if (timeOfDaySeconds <= sunsetSeconds + 3600 && timeOfDaySeconds >= sunsetSeconds - 3600)
    {
      timeOfDaySeconds -= 3600;
    }
    return timeOfDaySeconds;
  }


  @TargetApi(Build.VERSION_CODES.M)
  @Override
  public void requestPermissions (PermissionRequest permissionRequest)
  {
    // Hands the request to the player; the system's answer comes back through
    // onRequestPermissionsResult, which passes it to the player.
    mUnityPlayer.addPermissionRequest (permissionRequest);
  }

  @Override
  public void onRequestPermissionsResult (int requestCode, String[] permissions, int[] grantResults)
  {
    super.onRequestPermissionsResult (requestCode, permissions, grantResults);
    mUnityPlayer.permissionResponse (this, requestCode, permissions, grantResults);
  }

  @Override
  public boolean dispatchTouchEvent (MotionEvent ev)
  {
    // Interaction tracking applies only in the Unity weather app, and the event is passed on to
    // the superclass in every case.
    if (Constants.isApplicationUnityWeather ())
    {
      switch (ev.getActionMasked())
      {
        case MotionEvent.ACTION_DOWN:
        // A move also starts the interaction, so a gesture whose down event was not seen still
        // turns the mode on.
        case MotionEvent.ACTION_MOVE:
          if (!isUserTouchingScreen)
          {
            isUserTouchingScreen = true;
            sendInteractionStateToUnity (true);
          }
          break;

        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
          if (isUserTouchingScreen)
          {
            isUserTouchingScreen = false;
            sendInteractionStateToUnity (false);
          }
          break;

        default:
          break;
      }

    }

    return super.dispatchTouchEvent (ev);
  }

  /**
   * Sends "true" or "false" to SetInteractionMode on the Main Camera; it is skipped while the
   * player does not exist.
   */
  public void sendInteractionStateToUnity (boolean isInteractive)
  {

    UnityPlayer m_UnityPlayer = getUnityPlayer();
    if (m_UnityPlayer == null)
    {
      return;
    }
    unitySendMessage (m_UnityPlayer, "Main Camera", "SetInteractionMode", isInteractive ? "true" : "false");

  }
}
