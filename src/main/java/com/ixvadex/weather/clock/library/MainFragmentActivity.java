package com.ixvadex.weather.clock.library;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.ixvadex.weather.animated3d.R;
import com.ixvadex.weatherlibrary.weatherapi.HelperWeatherLibrary;

import needle.Needle;
import needle.UiRelatedTask;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * The app's start: the scene with the pages scrolling over it (the big icon page, the analog clock
 * and the next hours) and the day details a page opens. It starts the update service and asks for
 * the location it needs.
 */
public class MainFragmentActivity extends ActivityUnityAbstract
{
  public static int dayIdSelected = -1;

  @Override
  protected void onCreate (Bundle savedInstanceState)
  {
    super.onCreate (savedInstanceState);

    if (savedInstanceState == null)
    {
      getSupportFragmentManager().beginTransaction()
          .add (R.id.frameLayoutBigIcon, new FragmentBigIconZip())
          .add (R.id.frameLayoutAnalogClock, new FragmentAnalogClockZip())
          .add (R.id.frameLayoutNext24, new FragmentNext24())
          .commit();
    }

    if (Constants.isAdsRemoved (this))
    {
      removeAds();
    }
    else
    {
      initializeAds (findViewById (R.id.linearLayoutForAd), Constants.isPersonalizedAdsAllowed (this));
    }

    HelperWeatherClockLibrary.startUpdateService (this);
    if (ContextCompat.checkSelfPermission (this, Manifest.permission.ACCESS_FINE_LOCATION)
        != PackageManager.PERMISSION_GRANTED)
    {
      ActivityCompat.requestPermissions (this, new String[] {Manifest.permission.ACCESS_FINE_LOCATION,
          Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
    }
  }

  @Override
  public void onStart()
  {
    super.onStart();
    // The next hours' list scrolls inside the page's scroll view.
    StickyListHeadersListView list = findViewById (R.id.frameLayoutNext24).findViewById (R.id.listViewHourSlices);
    if (list != null)
    {
      list.getWrappedList().setNestedScrollingEnabled (true);
    }
  }

  @Override
  public void onRequestPermissionsResult (int requestCode, String[] permissions, int[] grantResults)
  {
    super.onRequestPermissionsResult (requestCode, permissions, grantResults);
    // With the location granted, the update service can now take it.
    if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
    {
      HelperWeatherClockLibrary.startUpdateService (this);
    }
  }

  @Override
  public void removeAds()
  {
    findViewById (R.id.linearLayoutBannerContainer).setVisibility (View.GONE);
    findViewById (R.id.imageViewBottomLine).setVisibility (View.GONE);
  }

  /**
   * The dot at the centre of the clock's second hand, in the app's main colour.
   */
  public static Bitmap getBitmapHourlySecondDot (Activity activity)
  {
    int size = HelperWeatherClockLibrary.getScaledValue (activity, 16);
    Bitmap bitmap = Bitmap.createBitmap (size, size, Bitmap.Config.ARGB_8888);
    Paint paint = new Paint (Paint.ANTI_ALIAS_FLAG);
    paint.setColor (ApplicationMain.getIntegerPrimaryMainColor (activity));
    new Canvas (bitmap).drawCircle (size / 2f, size / 2f, size / 2f, paint);
    return bitmap;
  }

  /**
   * Draws the button's word (its tag) with the radio button style in the background and sets the
   * pressed and plain states on the button.
   */
  public static void loadIntoButtonFromZipAsync (final Activity activity, int viewId, final int glowSize)
  {
    final ImageButton imageButton = activity.findViewById (viewId);
    if (imageButton == null)
    {
      return;
    }
    final String text = (String) imageButton.getTag();
    Needle.onBackgroundThread().execute (new UiRelatedTask<StateListDrawable>()
    {
      @Override
      protected StateListDrawable doWork()
      {
        return ActivitySettingsLWP.getStateListDrawablesForRadioButton (activity, "widget_text_radio_button.zip", text,
                                                                        glowSize);
      }

      @Override
      protected void thenDoUiRelatedWork (StateListDrawable stateListDrawable)
      {
        imageButton.setImageDrawable (stateListDrawable);
      }
    });
  }

  /**
   * Shows the hourly details of dayId over the pages and sends that day's weather to the scene;
   * hiding them returns the scene to the current weather.
   */
  public void showOrHideDayDetailsUi (boolean show, int dayId)
  {
    Fragment shown = getSupportFragmentManager().findFragmentById (R.id.frameLayoutDayDetails);
    if (show)
    {
      FragmentHourlyDetails fragmentHourlyDetails = new FragmentHourlyDetails();
      Bundle args = new Bundle();
      args.putInt ("dayId", dayId);
      fragmentHourlyDetails.setArguments (args);
      getSupportFragmentManager().beginTransaction().replace (R.id.frameLayoutDayDetails, fragmentHourlyDetails)
          .commitNow();
      processUnityWeatherStates (this, new HelperWeatherLibrary().readGeoCellWeatherWithWidgetIdFromMemory (this,
          HelperWeatherClockLibrary.getSelectedWeatherId (this)), dayId);
    }
    else
    {
      if (shown != null)
      {
        getSupportFragmentManager().beginTransaction().remove (shown).commitNow();
      }
      processUnityWeatherStates (this);
    }
    findViewById (R.id.frameLayoutDayDetails).setVisibility (show ? View.VISIBLE : View.GONE);
    findViewById (R.id.scrollViewMain).setVisibility (show ? View.GONE : View.VISIBLE);
  }

  @Override
  public void onBackPressed()
  {
    if (findViewById (R.id.frameLayoutDayDetails).getVisibility() == View.VISIBLE)
    {
      showOrHideDayDetailsUi (false, dayIdSelected);
      return;
    }
    super.onBackPressed();
  }
}
