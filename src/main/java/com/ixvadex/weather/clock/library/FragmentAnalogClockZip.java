/*
 * Shows one analog weather clock page: a clock face drawn in the background as a WidgetDrawable,
 * with a separately animated second hand and centre dot. On each resume, setFragmentsLayout reads
 * the selected location's weather, prepares the second-hand bitmap and either hides the clock when
 * there is no data or shows a progress bar and schedules a redraw. reScheduleDrawingAnalogClock
 * keeps one single-shot Timer that starts DrawMainClockAsyncTask. That task builds the face off
 * the UI thread, displays it, and schedules the next redraw at the next minute boundary while
 * isAnalogClockVisible is true. The second hand spins once per minute while the page is visible to
 * the user and is stopped when it is hidden or paused. viewPaint, the cached geoCellWeather and
 * the cached widgetStyleAnalogClock are shared by all these paths.
 */
package com.ixvadex.weather.clock.library;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.Fragment;

import com.ixvadex.mobilerisecommonlibrary.Log;
import com.ixvadex.weather.animated3d.R;
import com.ixvadex.weatherlibrary.weatherapi.GeoCellWeather;
import com.ixvadex.weatherlibrary.weatherapi.HelperWeatherLibrary;
import com.ixvadex.widgetdesign.pojo.WidgetStyle;
import com.ixvadex.widgetdesigncommonlibrary.GenerateBitmap;
import com.ixvadex.widgetdesigncommonlibrary.HelperWidgetDesignCommonLibrary;
import com.ixvadex.widgetdesigncommonlibrary.HelperWidgetStyle;
import com.ixvadex.widgetdesigncommonlibrary.WidgetDrawable;

import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

public class FragmentAnalogClockZip extends Fragment {
    private int fragmentPageId;
    /**
     * Set true by onResume and setFragmentsLayout, and false by onPause and onStop. onPostExecute
     * schedules the next minute's redraw only while it is true, so pausing ends the redraw loop.
     */
    boolean isAnalogClockVisible = false;
    Bitmap bitmapHourlySecondDot;
    ImageView imageViewNext12HourWeatherConditionSecond;
    /**
     * Cached weather for the selected location; it also supplies the time zone used to compute the
     * current second.
     */
    private GeoCellWeather geoCellWeather;
    /**
     * Only the most recent Timer is kept; each reschedule cancels the one before.
     */
    private Timer analogTimer;
    DrawMainClockAsyncTask drawMainClockAsyncTask;
    HelperWeatherLibrary helperWeatherLibrary = new HelperWeatherLibrary();
    HelperWeatherClockLibrary helperWeatherClockLibrary = new HelperWeatherClockLibrary();
    WidgetStyle widgetStyleAnalogClock;
    /**
     * Root view inflated in onCreateView; setFragmentsLayout falls back to getView when it is
     * null.
     */
    private View viewPaint;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d(Constants.LOG_TAG, "MainFragment onCreate");
        // Uses 1 when the fragment was created without arguments.
        fragmentPageId = getArguments() != null ? getArguments().getInt("num") : 1;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        Log.e(Constants.LOG_TAG, "onStart");
        super.onStart();
    }

    @Override public void setUserVisibleHint(boolean isVisibleToUser) {
        // This can run before the view exists, which is why startOrStopSecondAnimation checks the
        // hand field for null.
        super.setUserVisibleHint(isVisibleToUser);
        startOrStopSecondAnimation(isVisibleToUser);
        // A page shown while already resumed is redrawn now, so the hidden hand shows again.
        if (isVisibleToUser && isResumed()) {
            reScheduleDrawingAnalogClock(1);
        }
    }

    /**
     * Hiding clears the rotation and makes the hand INVISIBLE. Showing restarts the rotation but
     * still leaves the hand INVISIBLE until onPostExecute reveals it with a drawn face.
     */
    private void startOrStopSecondAnimation(boolean isVisibleToUser) {
        if (imageViewNext12HourWeatherConditionSecond != null) {
            if (isVisibleToUser) {
                Log.d(Constants.LOG_TAG, "setUserVisibleHint visible");
                initSecondAnimation(imageViewNext12HourWeatherConditionSecond);
            } else {
                Log.d(Constants.LOG_TAG, "setUserVisibleHint invisible");
                imageViewNext12HourWeatherConditionSecond.clearAnimation();
                imageViewNext12HourWeatherConditionSecond.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        Log.d(Constants.LOG_TAG, "onDestroyView FragmentAnalogClock");

        unbindDrawables(viewPaint);
    }

    /**
     * Recursively detaches background drawable callbacks and empties every ViewGroup. AdapterView
     * is skipped because it does not support removeAllViews and throws
     * UnsupportedOperationException.
     */
    private void unbindDrawables(View view) {
        if (view != null) {
            if (view.getBackground() != null) {
                view.getBackground().setCallback(null);
            }
            if (view instanceof ViewGroup && !(view instanceof AdapterView)) {
                // All children are visited before removeAllViews, so the child count stays fixed
                // during the loop.
                for (int indexI = 0; indexI < ((ViewGroup) view).getChildCount(); indexI++) {
                    unbindDrawables(((ViewGroup) view).getChildAt(indexI));
                }
                ((ViewGroup) view).removeAllViews();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        this.viewPaint = inflater.inflate(R.layout.main_fragment_analog_clock, container, false);
        return this.viewPaint;
    }

    @Override
    public void onResume() {
        isAnalogClockVisible = true;
        Log.d(Constants.LOG_TAG, "FragmentAnalogClockZip onResume");

        if (helperWeatherLibrary == null) {
            helperWeatherLibrary = new HelperWeatherLibrary();
        }
        if (helperWeatherClockLibrary == null) {
            helperWeatherClockLibrary = new HelperWeatherClockLibrary();
        }

        // The page is rebuilt on every resume: weather is reread, bitmaps are regenerated and a
        // redraw is scheduled.
        setFragmentsLayout(getActivity());

        // This restarts the rotation that onPause cleared, but only when the page is the one the
        // user sees.
        startOrStopSecondAnimation(getUserVisibleHint());

        super.onResume();
    }

    @Override public void onPause() {
        isAnalogClockVisible = false;
        // The hand is looked up directly from viewPaint, so onPause relies on onCreateView having
        // set it.
        ImageView imageViewNext12HourWeatherConditionSecond =
                viewPaint.findViewById(R.id.imageViewNext12HourWeatherConditionSecond);
        imageViewNext12HourWeatherConditionSecond.clearAnimation();
        super.onPause();
    }

    @Override public void onStop() {
        isAnalogClockVisible = false;
        super.onStop();
    }

    public void setFragmentsLayout(final Activity activity) {

        if (viewPaint == null) {
            viewPaint = getView();
        }
        if (activity == null) {
            Log.e(Constants.LOG_TAG, "FragmentAnalogClock setFragmentsLayout activity is NULL");
            return;
        }
        if (viewPaint == null) {
            Log.e(Constants.LOG_TAG, "FragmentAnalogClock setFragmentsLayout viewPaint is NULL");
            return;
        }

        // The centre dot bitmap comes from the hosting activity.
        bitmapHourlySecondDot = MainFragmentActivity.getBitmapHourlySecondDot(activity);

        ImageView imageViewNext12HourWeatherCondition =
                viewPaint.findViewById(R.id.imageViewNext12HourWeatherCondition);
        imageViewNext12HourWeatherConditionSecond =
                viewPaint.findViewById(R.id.imageViewNext12HourWeatherConditionSecond);
        ImageView imageViewNext12HourWeatherConditionSecondDot =
                viewPaint.findViewById(R.id.imageViewNext12HourWeatherConditionSecondDot);
        ImageButton imageButtonTodayInformation =
                viewPaint.findViewById(R.id.imageButtonTodayInformation);
        imageViewNext12HourWeatherConditionSecondDot.setImageBitmap(bitmapHourlySecondDot);

        GenerateBitmap generateBitmap = new GenerateBitmap();

        // The second hand is rendered from the widget_image_clock_second.zip style in the main
        // folder, with its glow recolored to the primary glow colour first.
        WidgetStyle widgetStyle =
                GenerateBitmap.getWidgetStyleFromZipByZipName(getActivity(), "main", "widget_image_clock_second.zip");
        HelperWidgetStyle.changeWidgetStyleFontGlowColor(widgetStyle, ApplicationMain.getIntegerPrimaryGlowColor(activity));
        Bitmap bitmapClockSecondHand = generateBitmap.getBitmapByWidgetStyle(activity, widgetStyle);
        imageViewNext12HourWeatherConditionSecond.setImageBitmap(bitmapClockSecondHand);

        // The weather is reread on each call and overwrites the cache, so getGeoCellWeather
        // returns this value until the next layout pass.
        geoCellWeather =
                helperWeatherLibrary.readGeoCellWeatherWithWidgetIdFromMemory(activity,
                        HelperWeatherClockLibrary.getSelectedWeatherId(activity));
        // With no weather data, the face, hand, dot and button are hidden and no redraw is
        // scheduled, so no redraw loop starts.
        if (geoCellWeather == null) {
            imageViewNext12HourWeatherCondition.setVisibility(View.GONE);
            imageViewNext12HourWeatherConditionSecond.setVisibility(View.INVISIBLE);
            imageViewNext12HourWeatherConditionSecond.clearAnimation();
            imageViewNext12HourWeatherConditionSecondDot.setVisibility(View.GONE);
            imageButtonTodayInformation.setVisibility(View.GONE);
            return;
        }
        LinearLayout linearLayoutMainFragment3ProgressBarContainer =
                viewPaint.findViewById(R.id.linearLayoutMainFragment3ProgressBarContainer);
        // The progress bar stays visible until onPostExecute hides it after the first face is
        // drawn.
        linearLayoutMainFragment3ProgressBarContainer.setVisibility(View.VISIBLE);

        isAnalogClockVisible = true;
        // A delay of 1 ms starts the first drawing almost at once, on the timer's thread.
        reScheduleDrawingAnalogClock(1);

        MainFragmentActivity.loadIntoButtonFromZipAsync(activity, R.id.imageButtonTodayInformation, 25);

        imageButtonTodayInformation.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // The click uses the cached weather, stores today's day id in the static
                // dayIdSelected and opens the details UI. The cast requires the host to be a
                // MainFragmentActivity.
                GeoCellWeather geoCellWeatherTemp = getGeoCellWeather(activity);
                int dayId = HelperWidgetDesignCommonLibrary.getWeatherTodayId(geoCellWeatherTemp);
                MainFragmentActivity.dayIdSelected = dayId;
                ((MainFragmentActivity) activity).showOrHideDayDetailsUi(true, dayId);
            }
        });
    }

    /**
     * The hand is first rotated statically to the current second, and the animation turns it from
     * there. For example, at second 15 the base rotation is 90 degrees, and the 0 to 360 rotation
     * over 60000 ms keeps it on the seconds, one turn per minute, repeating indefinitely. A 1000
     * ms alpha fade runs alongside.
     */
    private void initSecondAnimation(ImageView imageViewNext12HourWeatherConditionSecond) {

        if (imageViewNext12HourWeatherConditionSecond == null) {
            return;
        }
        imageViewNext12HourWeatherConditionSecond.setDrawingCacheEnabled(true);
        imageViewNext12HourWeatherConditionSecond.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        imageViewNext12HourWeatherConditionSecond.clearAnimation();
        // The second is taken in the location's time zone from geoCellWeather, so it matches the
        // drawn face.
        Calendar currentCalendar = HelperWidgetDesignCommonLibrary.getCalenderByTimeZoneOffset(geoCellWeather);
        int second = currentCalendar.get(Calendar.SECOND);

        Animation a = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        a.setDuration(60000);
        a.setRepeatCount(Animation.INFINITE);
        a.setRepeatMode(Animation.RESTART);
        a.setInterpolator(new LinearInterpolator());
        imageViewNext12HourWeatherConditionSecond.setRotation(6 * second);

        Animation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        alphaAnimation.setDuration(1000);

        // Passing true makes both animations share the set's LinearInterpolator, so the rotation
        // keeps a constant speed.
        AnimationSet s = new AnimationSet(true);
        s.setFillEnabled(true);
        s.setInterpolator(new LinearInterpolator());
        s.addAnimation(a);
        s.addAnimation(alphaAnimation);

        imageViewNext12HourWeatherConditionSecond.startAnimation(s);
        // The hand starts INVISIBLE; onPostExecute makes it VISIBLE once the face has been drawn.
        imageViewNext12HourWeatherConditionSecond.setVisibility(View.INVISIBLE);
    }

    private void reScheduleDrawingAnalogClock(long delay) {
        // Each call replaces the single-shot Timer, cancelling the one before; onDestroy cancels the
        // last.
        if (analogTimer != null) {
            analogTimer.cancel();
        }
        analogTimer = new Timer();
        // The previous AsyncTask is cancelled with interruption before a new one starts. A
        // cancelled AsyncTask does not reach onPostExecute, so only the latest drawing is shown
        // and reschedules.
        TimerTask drawMainClockTask = new TimerTask() {
            @Override
            public void run() {
                try {
                    if (drawMainClockAsyncTask != null) {
                        drawMainClockAsyncTask.cancel(true);
                    }
                    drawMainClockAsyncTask = new DrawMainClockAsyncTask();
                    drawMainClockAsyncTask.execute(0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        // Runs once after the delay with no period; repetition comes only from onPostExecute
        // calling back in.
        analogTimer.schedule(drawMainClockTask, delay);
    }

    @Override
    public void onDestroy() {
        if (analogTimer != null) {
            analogTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * doInBackground builds the face and returns null when the fragment is not added, there is no
     * activity, or there is no weather or current-conditions data. onPostExecute displays the
     * result on the UI thread and chains the next redraw.
     */
    class DrawMainClockAsyncTask extends AsyncTask<Integer, Integer, WidgetDrawable> {

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected WidgetDrawable doInBackground(Integer... integers) {
            Activity activity = getActivity();
            if (!isAdded()) {
                Log.e(Constants.LOG_TAG, "DrawMainClockAsyncTask doInBackground fragment not added");
                return null;
            }
            if (activity == null) {
                Log.e(Constants.LOG_TAG, "DrawMainClockAsyncTask doInBackground getActivity() is null");
                return null;
            }
            if (helperWeatherLibrary == null) {
                helperWeatherLibrary = new HelperWeatherLibrary();
            }
            GeoCellWeather geoCellWeatherTemp = getGeoCellWeather(activity);

            if (geoCellWeatherTemp == null) {
                return null;
            }
            if (geoCellWeatherTemp.getCurrent() == null) {
                return null;
            }

            GenerateBitmap generateBitmap = new GenerateBitmap();
            // The style is built on the first run and kept in widgetStyleAnalogClock, so later
            // redraws reuse it.
            widgetStyleAnalogClock = getAnalogClockWidgetStyle(activity);

            boolean isMetricUnitsSelected = Constants.isUseMetricEnabled(activity);

            // The drawable is built here, off the UI thread, from the style, the weather data and
            // the metric-units setting.
            WidgetDrawable widgetDrawable = new WidgetDrawable(activity, generateBitmap, widgetStyleAnalogClock, geoCellWeatherTemp,
                    isMetricUnitsSelected);
            return widgetDrawable;
        }

        @Override
        protected void onPostExecute(WidgetDrawable widgetDrawable) {
            Log.d(Constants.LOG_TAG, "DrawMainClockAsyncTask onPostExecute()");

            // A null result leaves the page unchanged and schedules no further redraw.
            if (widgetDrawable == null) {
                Log.d(Constants.LOG_TAG, "DrawMainClockAsyncTask onPostExecute() bitmap is NULL");
                return;
            }
            final ImageView imageViewNext12HourWeatherCondition =
                    viewPaint.findViewById(R.id.imageViewNext12HourWeatherCondition);
            if (imageViewNext12HourWeatherCondition == null) {
                return;
            }
            imageViewNext12HourWeatherCondition.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            imageViewNext12HourWeatherConditionSecond =
                    viewPaint.findViewById(R.id.imageViewNext12HourWeatherConditionSecond);
            ImageView imageViewNext12HourWeatherConditionSecondDot =
                    viewPaint.findViewById(R.id.imageViewNext12HourWeatherConditionSecondDot);
            ImageButton imageButtonTodayInformation =
                    viewPaint.findViewById(R.id.imageButtonTodayInformation);

            imageViewNext12HourWeatherCondition.setImageDrawable(widgetDrawable);
            imageViewNext12HourWeatherCondition.setVisibility(View.VISIBLE);
            imageViewNext12HourWeatherConditionSecond.setVisibility(View.VISIBLE);
            imageViewNext12HourWeatherConditionSecondDot.setVisibility(View.VISIBLE);
            imageButtonTodayInformation.setVisibility(View.VISIBLE);

            LinearLayout linearLayoutMainFragment3ProgressBarContainer =
                    viewPaint.findViewById(R.id.linearLayoutMainFragment3ProgressBarContainer);
            linearLayoutMainFragment3ProgressBarContainer.setVisibility(View.GONE);
            // The second uses the same time zone source as the hand animation.
            Calendar currentCalendar = HelperWidgetDesignCommonLibrary.getCalenderByTimeZoneOffset(geoCellWeather);
            int second = currentCalendar.get(Calendar.SECOND);

            if (isAnalogClockVisible) {
                // The next redraw lands on the next minute boundary. For example, at second 42 the
                // delay is (60 - 42) * 1000 = 18000 ms, and at second 0 it is 60000 ms.
                reScheduleDrawingAnalogClock((60 - second) * 1000);
            }
        }
    }

    /**
     * Reads the weather lazily with a fresh HelperWeatherLibrary; a null result is not cached, so
     * the next call tries again.
     */
    public GeoCellWeather getGeoCellWeather(Activity activity) {
        if (geoCellWeather == null) {
            geoCellWeather =
                    new HelperWeatherLibrary().readGeoCellWeatherWithWidgetIdFromMemory(activity,
                            HelperWeatherClockLibrary.getSelectedWeatherId(activity));
            Log.d(Constants.LOG_TAG,
                    "NextDayInformationActivity geoCellWeather appWidgetId=" + HelperWeatherClockLibrary.getSelectedWeatherId(activity));
        }
        return geoCellWeather;
    }

    /**
     * Returns the cached style when there is one. Otherwise it loads widget_4.zip from widget44
     * and recolors it by application: id 2 recolors the weather-object SVG colour, id 4 recolors
     * the main font colour, isApplicationUnityWeather applies the translucent primary colour with
     * no glow, and any other id only sets the glow colour. The caller stores the result.
     */
    public WidgetStyle getAnalogClockWidgetStyle(Activity activity) {
        if (widgetStyleAnalogClock != null) {
            return widgetStyleAnalogClock;
        }

        WidgetStyle widgetStyle = GenerateBitmap.getWidgetStyleFromZipByZipName(activity, "widget44", "widget_4.zip");
        widgetStyle.setZipAssetFolderName("widget44");

        if (Constants.getApplicationWeatherClockId() == 2) {
            int fontMainColor = 0xffffac51;
            int newColor = ApplicationMain.getIntegerPrimaryMainColor(activity);
            HelperWidgetStyle.changeWidgetStyleWeatherObjectSvgColor(widgetStyle, fontMainColor, newColor);
            return widgetStyle;
        } else if (Constants.getApplicationWeatherClockId() == 4) {
            int colorOld = 0xff0084d0;
            int colorNew = ApplicationMain.getIntegerPrimaryMainColor(activity);
            HelperWidgetStyle.changeWidgetStyleFontMainColor(widgetStyle, colorOld, colorNew);
            return widgetStyle;
        } else if (Constants.isApplicationUnityWeather()) {
            int fontMainColor = 0xff0084d0;
            int newColor = ApplicationMain.getIntegerPrimaryMainColor(activity);
            int opacity = ApplicationMain.getIntegerOpacity();
            // The alpha byte is replaced with getIntegerOpacity; ColorUtils throws
            // IllegalArgumentException for values outside 0 to 255.
            newColor = ColorUtils.setAlphaComponent(newColor, opacity);
            HelperWidgetStyle.changeWidgetStyleFontGlowSize(widgetStyle, 0);
            HelperWidgetStyle.changeWidgetStyleFontMainColor(widgetStyle, fontMainColor, newColor);
            return widgetStyle;
        } else {
            HelperWidgetStyle.changeWidgetStyleFontGlowColor(widgetStyle, ApplicationMain.getIntegerPrimaryGlowColor(activity));
            return widgetStyle;
        }
    }
}
