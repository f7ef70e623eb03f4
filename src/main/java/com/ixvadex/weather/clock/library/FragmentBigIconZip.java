/*
 * Builds a weather page from a resource list of layout tokens, turning each token into a row of
 * widget images, an hourly or minutely graph, or a sized spacer. As views are created, widget
 * styles read from zip assets are cached by name, and each is paired with a generated view id. On
 * each resume the selected weather is read from memory. Background tasks then render the widget
 * drawables, the condition icon, the next-hours row and the last-refresh widget, and set them on
 * views found by id on the UI thread. Scrolling the hourly graph moves an indicator and sends a
 * time of day to the Unity player.
 */
package com.ixvadex.weather.clock.library;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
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
import com.ixvadex.widgetdesigncommonlibrary.ScaledWidgetDrawable;
import com.ixvadex.widgetdesigncommonlibrary.WidgetDesignHelper;
import com.ixvadex.widgetdesigncommonlibrary.WidgetDrawable;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Hashtable;

import needle.Needle;
import needle.UiRelatedTask;

public class FragmentBigIconZip extends Fragment {
    /**
     * Weather of the selected location, replaced on every setFragmentsLayout call. It stays null
     * until then, and the scroll handler does nothing while it is null.
     */
    GeoCellWeather geoCellWeather;
    /**
     * Host activity, refreshed in onCreateView and onResume. The background tasks read it and
     * return nothing when it is null.
     */
    Activity activityGlobal;
    HelperWeatherLibrary helperWeatherLibrary = new HelperWeatherLibrary();
    HelperWeatherClockLibrary helperWeatherClockLibrary = new HelperWeatherClockLibrary();
    /**
     * Root view from onCreateView. Every lookup by id goes through it, including the lookups by
     * generated widget id.
     */
    private View viewPaint;
    /**
     * Kept so the next refresh can cancel a render that is still running before it starts a new
     * one.
     */
    LoadBitmapViewsAsyncTask loadBitmapViewsAsyncTask;
    /**
     * Maps a widget name to its style and view id, and is filled by createView. A name listed
     * twice overwrites its first entry, so only the view created last for that name receives a
     * rendered drawable.
     */
    Hashtable<String, WidgetContainer> hashtableWidget;
    /**
     * Maps a widget name to the style read from its zip. calculateWidthScaleRatio fills it and
     * createView reads it back.
     */
    Hashtable<String, WidgetStyle> hashtableWidgetStyle;
    /**
     * Layout tokens in resource order. Each is a single widget name, a comma-separated group,
     * "graphicshourly", "graphicsminutely" or an "empty(...)" spacer.
     */
    ArrayList<String> arrayListLayoutSource;
    DrawAnimatedWeatherIconAsyncTask drawAnimatedWeatherIconAsyncTask;
    private int fragmentPageId;
    AsyncTaskLoad24Hours asyncTaskLoad24Hours;

    boolean isCurrentConditionDetailsVisible = false;

    /**
     * Time of day in seconds last sent to Unity, or -1 before any send. It is used to skip sends
     * that differ from the last one by 60 seconds or less.
     */
    private int lastSentSeconds = -1;

    int bigIconInitialHeight = 220;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.i(Constants.LOG_TAG, "FragmentBigIcon onCreate Displayed");
        Bundle args = getArguments();
        // Page number from the "num" argument, falling back to 1 when the fragment was created
        // without arguments.
        fragmentPageId = args != null ? args.getInt("num") : 1;
        super.onCreate(savedInstanceState);

        hashtableWidget = new Hashtable<String, WidgetContainer>();
        hashtableWidgetStyle = new Hashtable<String, WidgetStyle>();

        Resources resources = getResources();
        String[] widgetsSourceArray = resources
                .getStringArray(R.array.string_array_widget_list);

        // The list is filled here in onCreate, which runs before onCreateView, so addWidgetLayouts
        // finds it ready.
        arrayListLayoutSource = new ArrayList<String>();
        for (int i = 0; i < widgetsSourceArray.length; i++) {
            arrayListLayoutSource.add(widgetsSourceArray[i]);
        }

    }

    @Override
    public void onStart() {
        Log.i(Constants.LOG_TAG, "FragmentBigIcon onStart  Displayed");
        super.onStart();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.i(Constants.LOG_TAG, "FragmentBigIcon onDestroyView");
        // Releases drawable callbacks and detaches child views once the fragment's view hierarchy
        // is destroyed.
        unbindDrawables(viewPaint);


    }

    /**
     * Walks the tree depth first, clearing each background's callback and emptying each container
     * after its children are handled. AdapterView is skipped because its removeAllViews throws
     * UnsupportedOperationException.
     */
    private void unbindDrawables(View view) {
        if (view == null) {
            return;
        }
        if (view.getBackground() != null) {
            // Without this, the background drawable keeps a reference back to its view through the
            // callback.
            view.getBackground().setCallback(null);
        }
        if (view instanceof ViewGroup && !(view instanceof AdapterView)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                unbindDrawables(((ViewGroup) view).getChildAt(i));
            }

            ((ViewGroup) view).removeAllViews();
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        Log.i(Constants.LOG_TAG, "FragmentBigIcon onCreateView");
        activityGlobal = getActivity();
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.main_big_icon_zip, container,
                false);

        // Returning false leaves each touch unconsumed, so the root view's normal touch handling
        // still runs.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });


        // Must be set before addWidgetLayouts, because every drawing method finds the fragment
        // container through it.
        viewPaint = view;

        // Builds every page view and fills both style tables. The render tasks started in onResume
        // rely on those entries.
        addWidgetLayouts();
        return view;
    }

    /**
     * Appends the hourly graph layout and ties its scroll position to the timeline indicator and
     * to Unity.
     */
    public void drawGraphicsHourly() {
        LinearLayout linearLayoutFragmentContainer = viewPaint
                .findViewById(R.id.linearLayoutFragmentContainer);

        View hourlyGraphView = getLayoutInflater().inflate(
                R.layout.main_big_icon_24_hours, null);

        linearLayoutFragmentContainer.addView(hourlyGraphView);

        HorizontalScrollView horizontalScrollViewHourlyGraph =
                hourlyGraphView.findViewById(R.id.horizontalScrollViewHourlyGraph);

        LinearLayout linearLayoutScrollViewMain =
                hourlyGraphView.findViewById(R.id.linearLayoutScrollViewMain);

        ImageView imageViewTimelineIndicator =
                hourlyGraphView.findViewById(R.id.imageViewTimelineIndicator);

        horizontalScrollViewHourlyGraph.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                int currentScrollX = horizontalScrollViewHourlyGraph.getScrollX();
                // Scroll range plus 20dp. Example: content 3000px, viewport 1000px and density 3
                // give 2000+60 = 2060. A scrollX of 1030 then gives factor 0.5, and the largest
                // scrollX, 2000, gives about 0.97.
                int totalWidth = linearLayoutScrollViewMain.getWidth() -
                        horizontalScrollViewHourlyGraph.getWidth() + dpToPx(20);

                // Also prevents a division by zero. It triggers when the content is narrower than
                // the viewport by 20dp or more.
                if (totalWidth <= 0) return;

                float scrollFactor = (float) currentScrollX / totalWidth;
                // Clamped to 0..1 so that overscroll cannot push the indicator outside its track.
                scrollFactor = scrollFactor < 0 ? 0 : scrollFactor;
                scrollFactor = scrollFactor > 1 ? 1 : scrollFactor;

                // The indicator travels from 0 up to the viewport width minus its own width minus
                // 55dp. With a 1000px viewport, a 30px indicator and density 3 that is 805px, so
                // factor 0.5 places it at 402.5px.
                float translationLimit = horizontalScrollViewHourlyGraph.getWidth()
                        - imageViewTimelineIndicator.getWidth() - dpToPx(55);
                float newTranslationX = translationLimit * scrollFactor;
                imageViewTimelineIndicator.setTranslationX(newTranslationX);

                // Unity receives the same clamped factor as the indicator, which keeps the two in
                // step.
                sendScrollToUnity(horizontalScrollViewHourlyGraph, linearLayoutScrollViewMain, scrollFactor);
            }
        });
    }

    // Maps the scroll position onto the forecast hours and sends the resulting time of day to Unity
    private void sendScrollToUnity(HorizontalScrollView horizontalScrollViewHourlyGraph, LinearLayout linearLayoutScrollViewMain, float scrollFactor) {
        // Without weather there is no starting hour to map from.
        if (geoCellWeather == null) return;

        int currentHourOfTheDay = HelperWidgetDesignCommonLibrary.getCurrentHourOfTheDay(geoCellWeather);

        // Provider 8 gets 13 hours and other providers 24, the same counts the next-hours task
        // renders. Subtracting one gives the span from the first hour to the last.
        int hoursCount = com.ixvadex.weatherlibrary.weatherapi.Constants.getWeatherProviderIdActivity(activityGlobal) == 8 ? 13 : 24;
        hoursCount -= 1;

        int timeMapperTotalSecond = hoursCount * 3600;
        // Example: current hour 22, 24 hours and factor 0.5 give a span of 23*3600 = 82800 and an
        // offset of 41400. newTime is 79200+41400 = 120600, which wraps to 34200 seconds, that is
        // 09:30.
        int offsetTimeInSeconds = (int) (scrollFactor * timeMapperTotalSecond);
        int newTime = (currentHourOfTheDay * 3600) + offsetTimeInSeconds;
        int timeOfDayInSeconds = newTime % 86400;

        // Sends only when the time has moved by more than a minute since the last send. Crossing
        // midnight, for example from 86390 to 10, counts as a large change and is sent.
        if (Math.abs(lastSentSeconds - timeOfDayInSeconds) > 60) {

            // The host activity must be a MainFragmentActivity, or this cast throws
            // ClassCastException.
            UnityPlayer unityPlayer =
                    ((MainFragmentActivity) activityGlobal).getUnityPlayer();

            // Returning here leaves lastSentSeconds unchanged, so the next scroll event tries
            // again.
            if (unityPlayer == null) return;

            // Hour counted from the start of the current day without wrapping; the example above
            // gives 33.
            int newHour = newTime / 3600;
            ActivityUnityAbstract.processUnityWeatherStatesHourly(activityGlobal, unityPlayer, geoCellWeather, newHour);


            ActivityUnityAbstract.unitySendMessage(unityPlayer, "Main Camera",
                    "setTimeOfDay",
                    String.valueOf(timeOfDayInSeconds));

            // Updated only after both messages have gone out.
            lastSentSeconds = timeOfDayInSeconds;
        }


    }

    /**
     * Converts density-independent pixels to pixels, truncating the result: 20dp at density 2.625
     * is 52.5, returned as 52.
     */
    public int dpToPx(int dp) {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int px = (int) (dp * displayMetrics.density);
        return px;
    }


    public void drawGraphicsMinutely() {
        LinearLayout linearLayoutFragmentContainer = viewPaint
                .findViewById(R.id.linearLayoutFragmentContainer);

        View linearLayout = getLayoutInflater().inflate(
                R.layout.main_big_icon_minutely, null);

        linearLayoutFragmentContainer.addView(linearLayout);
    }


    /**
     * Parses tokens of the form "empty(H_____W)". Example: "empty(40_____0)" splits into
     * "empty(40" and "0)", giving height 40 and width 0. A token without the separator throws
     * ArrayIndexOutOfBoundsException, and a non-numeric part throws NumberFormatException.
     */
    public void drawEmptyLayout(String layoutMetaInfo) {
        String[] parts = layoutMetaInfo.split("_____");

        String heightValueStringPart = parts[0];
        heightValueStringPart = heightValueStringPart.replace("empty(", "");

        String widthValueStringPart = parts[1];
        widthValueStringPart = widthValueStringPart.replace(")", "");

        int height = Integer.parseInt(heightValueStringPart);
        int width = Integer.parseInt(widthValueStringPart);

        // Only positive sizes are scaled. So 0 stays 0, and the negative constants -1 and -2 reach
        // the layout params unchanged as MATCH_PARENT and WRAP_CONTENT.
        if(height>0)
        {
            height = HelperWeatherClockLibrary.getScaledValue(activityGlobal, height);
        }

        if(width>0)
        {
            width = HelperWeatherClockLibrary.getScaledValue(activityGlobal, width);
        }


        LinearLayout linearLayoutEmptyLayout = (LinearLayout) getLayoutInflater()
                .inflate(R.layout.main_big_icon_linearlayout_horizantal, null);

        // Inflating with a null parent normally leaves the view without layout params, so the
        // first branch creates them. The second branch covers params that are already present.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) linearLayoutEmptyLayout.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new LinearLayout.LayoutParams(width,
                    height);
            linearLayoutEmptyLayout.setLayoutParams(layoutParams);
        } else {
            layoutParams.height = height;
            layoutParams.width = width;
        }


        LinearLayout linearLayoutFragmentContainer = viewPaint
                .findViewById(R.id.linearLayoutFragmentContainer);
        linearLayoutFragmentContainer.addView(linearLayoutEmptyLayout);
    }

    /**
     * The checks are ordered: any token containing a comma becomes a group before the other forms
     * are tested. A token matching none of the special forms is treated as one widget name. Within
     * a group, "#" stacks widgets vertically, so "a,b#c" gives a row with a beside a column of b
     * over c.
     */
    public void addWidgetLayouts() {
        Log.i(Constants.LOG_TAG, "FragmentBigIcon addWidgetLayouts");

        for (String widgetNameWithGroup : arrayListLayoutSource) {
            if (widgetNameWithGroup.contains(",")) {
                String[] widgetNames = widgetNameWithGroup.split(",");
                // split never returns null. A token made only of commas, such as ",", yields an
                // empty array because trailing empty strings are dropped.
                if (widgetNames != null && widgetNames.length > 0) {
                    addWidgetLayoutByWidgetName(widgetNames);
                }
            } else if (widgetNameWithGroup.equals("graphicshourly")) {
                drawGraphicsHourly();
            } else if (widgetNameWithGroup.equals("graphicsminutely")) {
                drawGraphicsMinutely();
            }
            else if (widgetNameWithGroup.contains("empty(")) {
                drawEmptyLayout(widgetNameWithGroup);
            }
            else {
                addWidgetLayoutByWidgetName(new String[]{widgetNameWithGroup});
            }
        }
    }

    /**
     * The total width counts every plain entry plus the widest member of each "#" stack. The ratio
     * stretches or shrinks that total to the width_standart dimension. Example: a 300 entry plus a
     * stack of 150 over 250 gives 300+250 = 550, and a 1080px dimension gives about 1.96. As a
     * side effect it caches each style it loads, which createView depends on.
     */
    public float calculateWidthScaleRatio(String[] widgetNames) {
        float scaleRatio = 1f;
        int totalWidth = 0;
        // An empty group keeps the ratio at 1, meaning no scaling.
        if (widgetNames.length == 0) return scaleRatio;
        for (int i = 0; i < widgetNames.length; i++) {
            String rawName = widgetNames[i].trim();
            if (rawName.contains("#")) {
                String[] vertWidgetNames = rawName.split("#");
                int maxWidthVertical = 0;
                for (int j = 0; j < vertWidgetNames.length; j++) {
                    String vertWidgetName = vertWidgetNames[j].trim();
                    String name = "widget_" + vertWidgetName + ".zip";
                    WidgetStyle widgetStyle =
                            GenerateBitmap.getWidgetStyleFromZipByZipName(activityGlobal, "main", name);
                    int widgetStyleWidth = WidgetDesignHelper.getScaledValue(activityGlobal,
                            widgetStyle.getWidth(), widgetStyle.getScaleWidgetRatio());

                    if (widgetStyleWidth > maxWidthVertical) {
                        maxWidthVertical = widgetStyleWidth;
                    }

                    hashtableWidgetStyle.put(vertWidgetName, widgetStyle);
                }
                totalWidth += maxWidthVertical;
            } else {
                String name = "widget_" + rawName + ".zip";
                WidgetStyle widgetStyle =
                        GenerateBitmap.getWidgetStyleFromZipByZipName(activityGlobal, "main", name);
                // A zip that yields no style adds no width and no cache entry.
                if (widgetStyle != null) {
                    int widgetStyleWidth = WidgetDesignHelper.getScaledValue(activityGlobal,
                            widgetStyle.getWidth(), widgetStyle.getScaleWidgetRatio());
                    totalWidth += widgetStyleWidth;
                    hashtableWidgetStyle.put(rawName, widgetStyle);
                }
            }
        }

        // getDimension returns the resource value converted to pixels as a float.
        float screenWidth = getResources().getDimension(R.dimen.width_standart);

        scaleRatio = screenWidth / totalWidth;

        return scaleRatio;
    }


    /**
     * All widgets built in one call share one coefficient, so the scaled widths of a group add up
     * to width_standart, before int truncation.
     */
    private void addWidgetLayoutByWidgetName(String[] widgetNames) {
        LinearLayout linearLayoutFragmentContainer = viewPaint
                .findViewById(R.id.linearLayoutFragmentContainer);

        if (widgetNames.length == 0) return;

        // Must run before createView, because it stores the styles that createView reads.
        float widthScaleCoefficient = calculateWidthScaleRatio(widgetNames);


        LinearLayout linearLayoutMain = (LinearLayout) getLayoutInflater().inflate(
                R.layout.main_big_icon_linearlayout_horizantal, null);

        for (int i = 0; i < widgetNames.length; i++) {
            String rawName = widgetNames[i].trim();

            if (rawName.contains("#")) {
                String[] vertWidgetNames = rawName.split("#");
                LinearLayout linearLayoutVertical = (LinearLayout) getLayoutInflater().inflate(
                        R.layout.main_big_icon_linearlayout_vertical, null);
                for (int j = 0; j < vertWidgetNames.length; j++) {
                    String vertWidgetName = vertWidgetNames[j].trim();
                    linearLayoutVertical.addView(createView(vertWidgetName, widthScaleCoefficient));
                }

                linearLayoutMain.addView(linearLayoutVertical);
            } else {
                View view = createView(rawName, widthScaleCoefficient);
                // A lone widget goes straight into the fragment container, while the entries of a
                // group go into the shared horizontal row.
                if (widgetNames.length > 1) {
                    linearLayoutMain.addView(view);
                } else {
                    linearLayoutFragmentContainer.addView(view);
                }
            }
        }

        // The row is attached only for multi-entry groups, and only after all its children have
        // been added.
        if (widgetNames.length > 1) {
            linearLayoutFragmentContainer.addView(linearLayoutMain);
        }
    }

    /**
     * Sizes the view at the widget's scaled size times the coefficient, truncated: a scaled
     * 300x150 widget with coefficient 1.2 gets 360x180. The style must already be cached under
     * this name by calculateWidthScaleRatio.
     */
    public View createView(String name, float widthScaleCoefficient) {
        WidgetStyle widgetStyle = hashtableWidgetStyle.get(name);
        widgetStyle.setZipAssetFolderName("main");
        int currentHeight = WidgetDesignHelper.getScaledValue(activityGlobal,
                widgetStyle.getHeight(), widgetStyle.getScaleWidgetRatio());
        int currentWidth = WidgetDesignHelper.getScaledValue(activityGlobal,
                widgetStyle.getWidth(), widgetStyle.getScaleWidgetRatio());

        int newHeight = (int) (currentHeight * widthScaleCoefficient);
        int newWidth = (int) (currentWidth * widthScaleCoefficient);

        View widgetView = getLayoutInflater().inflate(
                R.layout.main_big_icon_widget, null);

        // A fresh id lets the render tasks find this view again through viewPaint. Those tasks
        // assign the result to an ImageView, so the root of main_big_icon_widget must be one.
        widgetView.setId(View.generateViewId());

        widgetView.setTag(name);


        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) widgetView.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new LinearLayout.LayoutParams(newWidth,
                    newHeight);
            widgetView.setLayoutParams(layoutParams);
        } else {
            layoutParams.height = newHeight;
            layoutParams.width = newWidth;
        }

        WidgetContainer widgetContainer = new WidgetContainer();
        widgetContainer.zipName = "widget_" + name + ".zip";
        widgetContainer.widgetStyle = widgetStyle;
        widgetContainer.viewId = widgetView.getId();
        // Registers the widget for rendering; a later view with the same name replaces this entry.
        hashtableWidget.put(name, widgetContainer);

        return widgetView;
    }

    /**
     * Links a widget's style to the id of the view that shows it, so background rendering can
     * match each drawable to its view.
     */
    public class WidgetContainer {
        String zipName;
        WidgetStyle widgetStyle;
        int viewId;

        public WidgetStyle getWidgetStyle() {
            return widgetStyle;
        }

        public int getViewId() {
            return viewId;
        }
    }

    @Override
    public void onResume() {
        Log.i(Constants.LOG_TAG, "FragmentBigIcon onResume");
        if (helperWeatherLibrary == null) {
            helperWeatherLibrary = new HelperWeatherLibrary();
        }

        if (helperWeatherClockLibrary == null) {
            helperWeatherClockLibrary = new HelperWeatherClockLibrary();
        }
        // Refreshed before any refresh work starts, because the background tasks read
        // activityGlobal rather than a parameter.
        activityGlobal = getActivity();
        setFragmentsLayout(activityGlobal);
        // Reads the weather again on its own background thread, and requires
        // "lastrefresh_and_provider" among the layout widgets.
        setSecondFragmentLayout_LastRefreshTimeInformation(activityGlobal);


        super.onResume();
    }


    @Override
    public void onPause() {
        super.onPause();
        Log.i(Constants.LOG_TAG, "FragmentBigIcon onPause");
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.i(Constants.LOG_TAG, "FragmentBigIcon onStop");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Log.i(Constants.LOG_TAG, "FragmentBigIcon onDetach");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i(Constants.LOG_TAG, "FragmentBigIcon onDestroy");
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Log.i(Constants.LOG_TAG, "FragmentBigIcon onAttach");
    }


    /**
     * Main refresh. It reads the selected weather and hides the whole container when none is
     * stored. Otherwise it restarts the widget and icon tasks and rebuilds the graph backgrounds
     * and the next-hours row.
     */
    public void setFragmentsLayout(Activity activity) {
        if (activity == null) {
            return;
        }

        if (viewPaint == null) {
            Log.d(Constants.LOG_TAG,
                    "FragmentBigIcon setFragmentsLayout viewPaint is NULL");
            return;
        }

        isCurrentConditionDetailsVisible = false;

        LinearLayout linearLayoutFragmentContainer = viewPaint
                .findViewById(R.id.linearLayoutFragmentContainer);
        if (linearLayoutFragmentContainer == null) {
            return;
        }


        int selectedWeatherId = HelperWeatherClockLibrary.getSelectedWeatherId(activity);
        geoCellWeather = helperWeatherLibrary
                .readGeoCellWeatherWithWidgetIdFromMemory(activity,
                        selectedWeatherId);

        if (geoCellWeather == null) {
            linearLayoutFragmentContainer.setVisibility(View.GONE);
            return;
        }
        linearLayoutFragmentContainer.setVisibility(View.VISIBLE);

        boolean useMetric = Constants.isUseMetricEnabled(activity);


        // Cancelling the previous task stops its pending drawables from reaching the views,
        // because a cancelled AsyncTask no longer delivers progress updates.
        if (loadBitmapViewsAsyncTask != null) {
            loadBitmapViewsAsyncTask.cancel(true);
        }
        loadBitmapViewsAsyncTask =
                (LoadBitmapViewsAsyncTask) new LoadBitmapViewsAsyncTask().execute(geoCellWeather);


        ImageView imageViewWeatherConditionIcon = viewPaint
                .findViewById(R.id.imageViewWeatherConditionIcon);


        // These apps hide the icon and never start its task. The icon setter also ignores the view
        // while it is GONE.
        if (Constants.isApplicationUnityWeather() || Constants.isApplicationHuaweiNewApps()) {
            imageViewWeatherConditionIcon.setVisibility(View.GONE);
        } else {
            if (drawAnimatedWeatherIconAsyncTask != null) {
                drawAnimatedWeatherIconAsyncTask.cancel(true);
            }
            drawAnimatedWeatherIconAsyncTask =
                    (DrawAnimatedWeatherIconAsyncTask) new DrawAnimatedWeatherIconAsyncTask().execute(geoCellWeather);
        }




        // The early returns in this block also skip the minutely graph and next-hours row below.
        // Both therefore load only when the hourly scroll view exists and its background could be
        // built, or when app id 3 skips this block.
        if (Constants.getApplicationWeatherClockId() != 3) {
            HorizontalScrollView horizontalScrollViewHourlyGraph =
                    viewPaint.findViewById(R.id.horizontalScrollViewHourlyGraph);

            if (horizontalScrollViewHourlyGraph == null) return;


            // Posted so the reset runs after the pending layout pass, which puts the graph back at
            // factor 0, the current hour.
            horizontalScrollViewHourlyGraph.post(new Runnable() {
                @Override
                public void run() {
                    horizontalScrollViewHourlyGraph.smoothScrollTo(0, 0);
                }
            });


            WidgetDrawable hourlyGraphBackground = getWidgetDrawableHourlyGraphBackground(activity, geoCellWeather, useMetric);

            if (hourlyGraphBackground == null) return;

            horizontalScrollViewHourlyGraph.setBackground(
                    new ScaledWidgetDrawable(hourlyGraphBackground));
        }

        manageMinutelyGraph(activity, geoCellWeather, useMetric);


        // Load twenty four hours
        manageNext24HoursScrollView(activity, geoCellWeather, useMetric);
    }


    /**
     * Only provider 2 shows the minutely chart. For any other provider, or when no chart view is
     * returned, both containers are set to GONE.
     */
    private void manageMinutelyGraph(Activity activity, GeoCellWeather geoCellWeather, boolean useMetric) {
        int weatherProviderId = com.ixvadex.weatherlibrary.weatherapi.Constants.getWeatherProviderIdActivity(activity);
        LinearLayout linearLayoutMinutelyContainer =
                viewPaint.findViewById(R.id.linearLayoutMinutelyContainer);

        LinearLayout linearLayoutMinutely =
                viewPaint.findViewById(R.id.linearLayoutMinutely);

        if (weatherProviderId == 2) {
            Bitmap bitmapMinutelyGraphBackground = getBitmapMinutelyGraphBackground(activity, geoCellWeather, useMetric);
            Drawable drawableMinutelyGraphBackground = new BitmapDrawable(getResources(), bitmapMinutelyGraphBackground);
            linearLayoutMinutelyContainer.setBackground(drawableMinutelyGraphBackground);

            // Cleared first so that repeated refreshes do not stack charts on top of each other.
            linearLayoutMinutely.removeAllViews();
            View bitmapGraphChartPrecipMinutely =
                    new BitmapGraph().getBitmapGraphChartPrecipMinutely(activity);

            if (bitmapGraphChartPrecipMinutely != null) {
                linearLayoutMinutely.setVisibility(View.VISIBLE);
                linearLayoutMinutelyContainer.setVisibility(View.VISIBLE);
                linearLayoutMinutely.addView(bitmapGraphChartPrecipMinutely);
                Log.d(Constants.LOG_TAG, "linearLayoutMinutely VISIBLE");
            } else {
                linearLayoutMinutely.setVisibility(View.GONE);
                linearLayoutMinutelyContainer.setVisibility(View.GONE);
                Log.d(Constants.LOG_TAG, "linearLayoutMinutely GONE");
            }
        } else {
            linearLayoutMinutely.setVisibility(View.GONE);
            linearLayoutMinutelyContainer.setVisibility(View.GONE);
            Log.d(Constants.LOG_TAG, "linearLayoutMinutely GONE");
        }
    }

    /**
     * Renders one drawable per registered widget on a background thread and hands each to the UI
     * thread as progress. Its final result is null and onPostExecute does nothing with it.
     */
    private class LoadBitmapViewsAsyncTask extends
            AsyncTask<GeoCellWeather, ViewDrawablePojo, ArrayList<ViewDrawablePojo>> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected ArrayList<ViewDrawablePojo> doInBackground(
                GeoCellWeather... params) {
            if (activityGlobal == null) {
                return null;
            }
            GeoCellWeather geoCellWeather = params[0];
            if (geoCellWeather == null) {
                return null;
            }

            int alpha = ApplicationMain.getIntegerPrimaryGlowColor(activityGlobal);
            boolean useMetric = Constants.isUseMetricEnabled(activityGlobal);

            manageWidgetImageViews(activityGlobal, geoCellWeather, useMetric, alpha);

            return null;
        }

        private void manageWidgetImageViews(Activity activity,
                                            GeoCellWeather geoCellWeather, boolean useMetric, int alpha) {
            // Reads the table that createView filled. The theme is applied in place to the cached
            // style objects before drawing.
            for (WidgetContainer value : hashtableWidget.values()) {
                GenerateBitmap generateBitmap = new GenerateBitmap();

                applyTemaToWidgetStyleFromGenericWidget(activity, value.getWidgetStyle());
                WidgetDrawable drawable = new WidgetDrawable(activity,
                        generateBitmap, value.getWidgetStyle(), geoCellWeather,
                        useMetric);

                ViewDrawablePojo viewDrawablePojo = new ViewDrawablePojo(value.getViewId(), drawable);
                // Each drawable is delivered as soon as it is built, so the views fill in one by
                // one.
                publishProgress(viewDrawablePojo);
            }
        }

        @Override
        protected void onProgressUpdate(ViewDrawablePojo... values) {
            ViewDrawablePojo valueOfProgress = values[0];
            int viewId = valueOfProgress.getViewId();

            // The id was generated in createView; a view that is no longer in viewPaint is
            // skipped.
            ImageView imageView = viewPaint.findViewById(viewId);

            if (imageView != null) {
                if (valueOfProgress.getDrawableForView() != null) {
                    imageView.setImageDrawable(
                            valueOfProgress.getDrawableForView());
                } else {
                    imageView.setVisibility(View.GONE);
                }
            }
        }

        @Override
        protected void onPostExecute(ArrayList<ViewDrawablePojo> viewDrawablePojo) {
        }
    }

    /**
     * Carries a view id and its drawable from the background thread to onProgressUpdate.
     */
    public static class ViewDrawablePojo {
        Drawable drawableForView;
        int viewId;

        public ViewDrawablePojo(int viewId, Drawable drawableForView) {
            this.viewId = viewId;
            this.drawableForView = drawableForView;
        }

        public int getViewId() {
            return viewId;
        }

        public Drawable getDrawableForView() {
            return drawableForView;
        }
    }

    /**
     * Fades the view out, swaps the drawable when the fade-out ends, then fades it back in. The
     * image therefore changes only after the first animation finishes.
     */
    public static void imageViewAnimatedChange(Context c, final ImageView v, final Drawable new_image) {
        final Animation anim_out = AnimationUtils.loadAnimation(c, android.R.anim.fade_out);
        final Animation anim_in = AnimationUtils.loadAnimation(c, android.R.anim.fade_in);
        anim_out.setAnimationListener(new Animation.AnimationListener() {
            @Override public void onAnimationStart(Animation animation) {}
            @Override public void onAnimationRepeat(Animation animation) {}
            @Override public void onAnimationEnd(Animation animation)
            {
                v.setImageDrawable(new_image);
                anim_in.setAnimationListener(new Animation.AnimationListener() {
                    @Override public void onAnimationStart(Animation animation) {}
                    @Override public void onAnimationRepeat(Animation animation) {}
                    @Override public void onAnimationEnd(Animation animation) {}
                });
                v.startAnimation(anim_in);
            }
        });
        v.startAnimation(anim_out);
    }

    /**
     * Fades the whole layout out, adds the child when that fade ends, then fades the layout in, so
     * the new child appears with the fade-in.
     */
    public static void linearLayoutAddViewWithAnimation(
            final Context context, final LinearLayout linearLayout,
            final View viewChild) {
        final Animation animationOut = AnimationUtils.loadAnimation(context,
                android.R.anim.fade_out);
        final Animation animationIn = AnimationUtils.loadAnimation(context,
                android.R.anim.fade_in);
        animationOut.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {

                if ((linearLayout != null) && (viewChild != null)) {
                    linearLayout.addView(viewChild);

                    animationIn
                            .setAnimationListener(new Animation.AnimationListener() {

                                @Override
                                public void onAnimationStart(Animation animation) {
                                }

                                @Override
                                public void onAnimationRepeat(Animation animation) {
                                }

                                @Override
                                public void onAnimationEnd(Animation animation) {
                                }
                            });

                    linearLayout.startAnimation(animationIn);

                }
            }


        });

        linearLayout.startAnimation(animationOut);
    }

    /**
     * Themes the style with the first variant, then renders it with the constructor that takes no
     * wind or pressure unit ids.
     */
    private WidgetDrawable getWidgetDrawableFromGenericWidget(Activity activity,
                                                              WidgetStyle widgetStyle, GeoCellWeather geoCellWeather, boolean useMetric) {
        GenerateBitmap generateBitmap = new GenerateBitmap();

        applyTemaToWidgetStyleFromGenericWidget(activity, widgetStyle);
        WidgetDrawable drawable = new WidgetDrawable(activity,
                generateBitmap, widgetStyle, geoCellWeather,
                useMetric);
        return drawable;
    }


    /**
     * Branches are tested in order and only the first match is applied; an app id matching none
     * leaves the style unchanged. Each change swaps a source colour for a target. For example,
     * ColorUtils.setAlphaComponent(0xFF797979, 121) gives 0x79797979, the same grey at alpha 121.
     */
    private void applyTemaToWidgetStyleFromGenericWidget(Activity activity, WidgetStyle widgetStyle) {

        if (Constants.getApplicationWeatherClockId()
                == 2) {
            HelperWidgetStyle.changeWidgetStyleFontStrokeColor(widgetStyle, 0xFF000001,
                    ApplicationMain.getIntegerPrimaryStrokeColor(activity));
            HelperWidgetStyle.changeWidgetStyleFontMainColor(widgetStyle, 0xFF0084D0,
                    Color.BLACK);
        } else if (Constants.getApplicationWeatherClockId()
                == 1) {
            HelperWidgetStyle.changeWidgetStyleFontMainColor(widgetStyle, 0xFF797979,
                    ColorUtils.setAlphaComponent(0xFF797979, 121));
        }else if (Constants.getApplicationWeatherClockId()
                == 4) {
            HelperWidgetStyle.changeWidgetStyleFontMainColor(widgetStyle, 0xFF0084D0,
                    ApplicationMain.getIntegerPrimaryMainColor(activity));
        } else if (Constants.isApplicationUnityWeather()) {
            int newAlpha = ColorUtils.setAlphaComponent(ApplicationMain.getIntegerPrimaryMainColor(activity),
                    ApplicationMain.getIntegerOpacity());
            HelperWidgetStyle.changeWidgetStyleFontGlowSize(widgetStyle, 0);
            HelperWidgetStyle.changeWidgetStyleFontMainColor(widgetStyle, 0xFF0084D0, newAlpha);
        } else if (Constants.getApplicationWeatherClockId()
                == 3) {
            HelperWidgetStyle.changeWidgetStyleFontGlowColor(widgetStyle, ApplicationMain.getIntegerPrimaryGlowColor(activity));
        }
    }

    /**
     * Differs from the variant above in two ways. App id 1 recolours two greys instead of one. The
     * final else applies the glow colour to every app id not matched earlier, not only to id 3.
     */
    protected static void applyTemaToWidgetStyleFromGenericWidgetAlternative(Activity activity, WidgetStyle widgetStyle) {

        if (Constants.getApplicationWeatherClockId()
                == 2) {
            HelperWidgetStyle.changeWidgetStyleFontStrokeColor(widgetStyle, 0xFF000001,
                    ApplicationMain.getIntegerPrimaryStrokeColor(activity));
            HelperWidgetStyle.changeWidgetStyleFontMainColor(widgetStyle, 0xFF0084D0,
                    Color.BLACK);
        } else if (Constants.getApplicationWeatherClockId()
                == 1) {
            HelperWidgetStyle.changeWidgetStyleFontMainColor(widgetStyle, 0xFF929292,
                    ColorUtils.setAlphaComponent(0xFF929292, 121));
            HelperWidgetStyle.changeWidgetStyleFontMainColor(widgetStyle, 0xFF3F3F3F,
                    ColorUtils.setAlphaComponent(0xFF3F3F3F, 121));
        }else if (Constants.getApplicationWeatherClockId()
                == 4) {
            HelperWidgetStyle.changeWidgetStyleFontMainColor(widgetStyle, 0xFF0084D0,
                    ApplicationMain.getIntegerPrimaryMainColor(activity));
        } else if (Constants.isApplicationUnityWeather()) {
            int newAlpha = ColorUtils.setAlphaComponent(ApplicationMain.getIntegerPrimaryMainColor(activity),
                    ApplicationMain.getIntegerOpacity());
            HelperWidgetStyle.changeWidgetStyleFontGlowSize(widgetStyle, 0);
            HelperWidgetStyle.changeWidgetStyleFontMainColor(widgetStyle, 0xFF0084D0, newAlpha);
        } else {
            HelperWidgetStyle.changeWidgetStyleFontGlowColor(widgetStyle, ApplicationMain.getIntegerPrimaryGlowColor(activity));
        }
    }

    /**
     * Loads the style from the named zip in the "main" asset folder and renders it through the
     * overload below.
     */
    public static WidgetDrawable getWidgetDrawableFromZip(Activity activity,
                                                          GeoCellWeather geoCellWeather, boolean useMetric , String widgetZipName) {
        WidgetStyle widgetStyle = GenerateBitmap.getWidgetStyleFromZipByZipName(activity, "main",
                widgetZipName);
        return getWidgetDrawableFromZip(activity, geoCellWeather, useMetric, widgetStyle);
    }

    /**
     * Applies the second theme variant and passes the user's wind speed and pressure units, unlike
     * getWidgetDrawableFromGenericWidget.
     */
    public static WidgetDrawable getWidgetDrawableFromZip(Activity activity,
                                                          GeoCellWeather geoCellWeather, boolean useMetric , WidgetStyle widgetStyle) {
        GenerateBitmap generateBitmap = new GenerateBitmap();

        applyTemaToWidgetStyleFromGenericWidgetAlternative(activity, widgetStyle);

        int widgetIdUnitWindSpeed = Constants.getIdUnitWindSpeed(activity);
        int widgetIdUnitPressure = Constants.getIdUnitPressure(activity);

        WidgetDrawable drawable = new WidgetDrawable(activity,
                generateBitmap, widgetStyle, geoCellWeather,
                useMetric, widgetIdUnitWindSpeed, widgetIdUnitPressure);
        return drawable;
    }

    /**
     * Renders the hourly graph background zip with the second theme variant and the user's units.
     * setFragmentsLayout wraps the result in a ScaledWidgetDrawable.
     */
    private WidgetDrawable getWidgetDrawableHourlyGraphBackground(Activity activity,
                                                                  GeoCellWeather geoCellWeather, boolean useMetric) {
        GenerateBitmap generateBitmap = new GenerateBitmap();


        WidgetStyle widgetStyle = GenerateBitmap.getWidgetStyleFromZipByZipName(activity, "main",
                "widget_hourly_graph_background.zip");

        applyTemaToWidgetStyleFromGenericWidgetAlternative(activity, widgetStyle);

        int widgetIdUnitWindSpeed = Constants.getIdUnitWindSpeed(activity);
        int widgetIdUnitPressure = Constants.getIdUnitPressure(activity);

        WidgetDrawable drawable = new WidgetDrawable(activity,
                generateBitmap, widgetStyle, geoCellWeather,
                useMetric, widgetIdUnitWindSpeed, widgetIdUnitPressure);
        return drawable;
    }

    /**
     * Returns a Bitmap, which the caller wraps in a BitmapDrawable. If the string resources read
     * "Precip" and "hour", the label is "Precip 1 hour (mm)". The unit part follows the distance
     * unit setting, not useMetric.
     */
    private Bitmap getBitmapMinutelyGraphBackground(Activity activity,
                                                    GeoCellWeather geoCellWeather, boolean useMetric) {
        GenerateBitmap generateBitmap = new GenerateBitmap();

        WidgetStyle widgetStyle = GenerateBitmap.getWidgetStyleFromZipByZipName(activity, "main",
                "widget_minutely_graph_background.zip");

        String precipStr = getString(R.string.precip);
        String hourStr = "1 " + getString(R.string.hour);

        String unitDistancePartOfPrecip = Constants.isUnitMetricDistanceByUnitId(activity) ?
                " (mm)" : " (inches)";
        String fontText = precipStr + " " + hourStr + unitDistancePartOfPrecip;

        applyTemaToWidgetStyleFromGenericWidgetAlternative(activity, widgetStyle);

        // App id 4 replaces only the text of the last font entry. The other apps replace the text
        // and also set the glow colour again.
        if (Constants.getApplicationWeatherClockId()
                == 4) {
            HelperWidgetStyle.changeWidgetStyleFontTextOfLastIndex(
                    widgetStyle, fontText);
        } else {
            HelperWidgetStyle.changeWidgetStyleFontText(
                    widgetStyle, fontText);
            HelperWidgetStyle.changeWidgetStyleFontGlowColor(widgetStyle, ApplicationMain.getIntegerPrimaryGlowColor(activity));
        }

        int widgetIdUnitWindSpeed = Constants.getIdUnitWindSpeed(activity);
        int widgetIdUnitPressure = Constants.getIdUnitPressure(activity);

        return generateBitmap
                .getBitmapByWidgetStyle(activity, widgetStyle,
                        geoCellWeather, useMetric,
                        widgetIdUnitWindSpeed, widgetIdUnitPressure);
    }

    /**
     * Reads the weather again on a Needle background thread, renders the last-refresh widget
     * there, and sets it on the UI thread.
     */
    public void setSecondFragmentLayout_LastRefreshTimeInformation(final
                                                                   Activity activity) {
        if (activity == null) {
            return;
        }

        HelperWeatherLibrary helperWeatherLibrary = new HelperWeatherLibrary();
        Log.d(Constants.LOG_TAG, "MainFragment setLastRefreshTimeInformation");

        Needle.onBackgroundThread()
                .withTaskType("ui-loading")
                .execute(new UiRelatedTask<WidgetDrawable>() {
                    @Override
                    protected WidgetDrawable doWork() {
                        int selectedWeatherId = HelperWeatherClockLibrary.getSelectedWeatherId(activity);
                        GeoCellWeather geoCellWeather = helperWeatherLibrary
                                .readGeoCellWeatherWithWidgetIdFromMemory(activity,
                                        selectedWeatherId);
                        if (geoCellWeather == null) {
                            Log.e(Constants.LOG_TAG,
                                    "MainFragment setLastRefreshTimeInformation geopoint is null");
                            return null;
                        }
                        boolean useMetric = Constants.isUseMetricEnabled(activity);

                        // Requires "lastrefresh_and_provider" to be in the layout list, since this
                        // entry is created only by createView.
                        WidgetContainer value = hashtableWidget.get("lastrefresh_and_provider");

                        return getWidgetDrawableFromGenericWidget(activityGlobal, value.getWidgetStyle(), geoCellWeather, useMetric);
                    }

                    @Override
                    protected void thenDoUiRelatedWork(WidgetDrawable lastRefreshHrData) {
                        if (lastRefreshHrData == null) {
                            return;
                        }

                        if (viewPaint == null) return;
                        WidgetContainer value = hashtableWidget.get("lastrefresh_and_provider");
                        ImageView imageView = viewPaint.findViewById(value.getViewId());
                        if (imageView == null) return;
                        imageView.setImageDrawable(lastRefreshHrData);
                    }
                });
    }


    /**
     * The drawable passed in is used for app ids 4, 2 and 1 and for Unity apps. Other apps ignore
     * it and load the neon icon again on the UI thread.
     */
    private void setSecondFragmentLayout_WeatherConditionIcon(Activity activity,
                                                              Drawable currentDayWeatherConditionIconDrawable, boolean isAnimationsOn) {
        if (currentDayWeatherConditionIconDrawable == null) return;

        ImageView imageViewWeatherConditionIcon = viewPaint
                .findViewById(R.id.imageViewWeatherConditionIcon);
        if (imageViewWeatherConditionIcon == null) {
            return;
        }

        if (imageViewWeatherConditionIcon.getVisibility() == View.GONE) return;
        if (Constants.getApplicationWeatherClockId() == 4 || Constants.isApplicationUnityWeather() || Constants.getApplicationWeatherClockId()
                == 2 || Constants.getApplicationWeatherClockId()
                == 1) {

            imageViewAnimatedChange(activity, imageViewWeatherConditionIcon, currentDayWeatherConditionIconDrawable);
        } else {
            Drawable conditionIconDrawable = getCurrentDayWeatherConditionIconDrawable(activity);
            imageViewAnimatedChange(activity, imageViewWeatherConditionIcon, conditionIconDrawable);
        }

        // The scale animation starts only when requested, and the caller shown passes false.
        // Exceptions from loading the animation are ignored.
        if (isAnimationsOn) {
            try {
                imageViewWeatherConditionIcon.startAnimation(AnimationUtils.loadAnimation(activity,
                        R.anim.scale_animation));
            } catch (Exception e) {
            }
        }
    }


    /**
     * Builds the current condition icon on a background thread and passes it to the icon setter on
     * the UI thread.
     */
    class DrawAnimatedWeatherIconAsyncTask extends AsyncTask<GeoCellWeather, Integer, Drawable> {
        @Override
        protected Drawable doInBackground(GeoCellWeather... params) {
            if (activityGlobal == null) {
                return null;
            }

            GeoCellWeather geoCellWeather = params[0];
            if (geoCellWeather == null) {
                return null;
            }

            return getCurrentDayWeatherConditionIcon(activityGlobal, geoCellWeather, true);
        }

        @Override
        protected void onPreExecute() {
        }


        @Override
        protected void onPostExecute(Drawable result) {
            if (result != null && activityGlobal != null) {
                Log.d(Constants.LOG_TAG,
                        "DrawAnimatedWeatherIcon onPostExecute()");

                setSecondFragmentLayout_WeatherConditionIcon(activityGlobal, result, false);
            }
        }

    }

    /**
     * App ids 7, 1, 2 and 4 use the animated big-icon widget. Other apps first decide day or night
     * from today's sunrise and sunset at the location's local time. Unity apps then get the rise
     * icon, and all others the neon icon with 240 passed.
     */
    public Drawable getCurrentDayWeatherConditionIcon(Activity activity, GeoCellWeather geoCellWeather, boolean forceToIcon) {
        if (activity == null) return null;
        if (geoCellWeather == null) return null;

        if (Constants.getApplicationWeatherClockId() == 7 ||
             Constants.getApplicationWeatherClockId() == 1 ||
             Constants.getApplicationWeatherClockId() == 2 ||
             Constants.getApplicationWeatherClockId() == 4) {

            return getWeatherLiveAnimatedCurrentIconWidgetDrawable(activity, geoCellWeather);
        }

        Calendar rightNow = HelperWidgetDesignCommonLibrary.getCalenderByTimeZoneOffset(geoCellWeather);
        boolean isDayTime = HelperWidgetDesignCommonLibrary.isDayTime(
                geoCellWeather.getDays()[0].getSunrise(),
                geoCellWeather.getDays()[0].getSunset(),
                rightNow.get(Calendar.HOUR_OF_DAY), rightNow
                        .get(Calendar.MINUTE));

        if (Constants.isApplicationUnityWeather()) {
            return HelperWeatherClockLibrary.getWeatherRiseClockCurrentIconDrawable(activity, geoCellWeather, isDayTime);
        } else {
            return HelperWeatherClockLibrary.getWeatherNeonClockCurrentIconDrawable(activity, geoCellWeather, 240, isDayTime);
        }

    }



    /**
     * Loads the big-icon widget zip and recolours SVG parts of colour 0xFFFFAC51. They become
     * white for app id 4 and the primary main colour for app id 2.
     */
    public static Drawable getWeatherLiveAnimatedCurrentIconWidgetDrawable(Activity activity, GeoCellWeather geoCellWeather) {
        GenerateBitmap generateBitmap = new GenerateBitmap();

        WidgetStyle widgetStyle = GenerateBitmap.getWidgetStyleFromZipByZipName(activity, "main",
                "widget_bigicon.zip");

        if(Constants.getApplicationWeatherClockId() == 4)
        {
            HelperWidgetStyle.changeWidgetStyleWeatherObjectSvgColor(widgetStyle, 0xFFFFAC51, Color.WHITE);
        }

        if(Constants.getApplicationWeatherClockId() == 2)
        {
            HelperWidgetStyle.changeWidgetStyleWeatherObjectSvgColor(widgetStyle, 0xFFFFAC51, ApplicationMain.getIntegerPrimaryMainColor(activity));
        }

        // Fixed unit settings are used here instead of the user's preferences.
        boolean useMetric = false;
        int widgetIdUnitWindSpeed = 1;
        int widgetIdUnitPressure = 1;

        return new WidgetDrawable(activity,
                generateBitmap, widgetStyle, geoCellWeather,
                useMetric, widgetIdUnitWindSpeed, widgetIdUnitPressure);
    }


    /**
     * Reads the selected weather from memory on the calling thread and returns null when none is
     * stored.
     */
    public Drawable getCurrentDayWeatherConditionIconDrawable(Activity activity) {
        if (activity == null) return null;

        int selectedWeatherId = HelperWeatherClockLibrary.getSelectedWeatherId(activity);
        GeoCellWeather geoCellWeather = helperWeatherLibrary
                .readGeoCellWeatherWithWidgetIdFromMemory(activity,
                        selectedWeatherId);

        if (geoCellWeather == null) {
            return null;
        }
        Calendar rightNow = HelperWidgetDesignCommonLibrary.getCalenderByTimeZoneOffset(geoCellWeather);
        boolean isDayTime = HelperWidgetDesignCommonLibrary.isDayTime(
                geoCellWeather.getDays()[0].getSunrise(),
                geoCellWeather.getDays()[0].getSunset(),
                rightNow.get(Calendar.HOUR_OF_DAY), rightNow
                        .get(Calendar.MINUTE));
        Drawable weatherClockCurrentIconDrawable = HelperWeatherClockLibrary.getWeatherNeonClockCurrentIconDrawable(activity, geoCellWeather, 240, isDayTime);
        return weatherClockCurrentIconDrawable;
    }


    /**
     * Each missing level on the path from the weather to the hourly list stops the load, with a
     * log entry.
     */
    public void manageNext24HoursScrollView(Activity activity, GeoCellWeather geoCellWeather, boolean useMetric) {
        if (geoCellWeather == null) {
            Log.d(Constants.LOG_TAG,
                    "manageNext24HoursScrollView geoCellWeather==null");
            return;
        }

        if (geoCellWeather.getDays() == null) {
            Log.d(Constants.LOG_TAG,
                    "manageNext24HoursScrollView getDays()==null");
            return;
        }

        if (geoCellWeather.getDays()[0] == null) {
            Log.d(Constants.LOG_TAG,
                    "manageNext24HoursScrollView getDays()[0]==null");
            return;
        }

        if (geoCellWeather.getDays()[0].getHourly24() == null) {
            Log.d(Constants.LOG_TAG,
                    "manageNext24HoursScrollView geoCellWeather.getDays()[0].getHourly24()==null");
            return;
        }

        // isCancelled is false for a finished task too, so cancel may also be called on a load
        // that already completed, where it has no effect.
        if(asyncTaskLoad24Hours != null && !asyncTaskLoad24Hours.isCancelled())
        {
            Log.d(Constants.LOG_TAG,
                    "manageNext24HoursScrollView  cancelling asyncTaskLoad24Hours");
            asyncTaskLoad24Hours.cancel(true);
        }

        asyncTaskLoad24Hours = (AsyncTaskLoad24Hours) new AsyncTaskLoad24Hours(activity, geoCellWeather).execute();


    }

    /**
     * The UI thread clears the row and graph containers first. The background thread then renders
     * one drawable per hour and publishes each in order, and onPostExecute adds the temperature
     * graph. onPostExecute is not called once the task is cancelled.
     */
    class AsyncTaskLoad24Hours extends AsyncTask<Integer, WidgetDrawable, WidgetDrawable> {
        GeoCellWeather geoCellWeather;
        Activity activity;
        LinearLayout linearLayout24HoursHorizontal;
        LinearLayout linearLayoutForNext24Temperature;

        public AsyncTaskLoad24Hours(Activity activity, GeoCellWeather geoCellWeather) {
            this.activity = activity;
            this.geoCellWeather = geoCellWeather;
        }

        @Override
        protected void onPreExecute() {
            // Runs on the UI thread before the background work, so the previous hour views and
            // graph are gone before new ones arrive.
            linearLayout24HoursHorizontal = viewPaint
                    .findViewById(R.id.linearLayout24HoursHorizontal);
            linearLayout24HoursHorizontal.removeAllViews();

            linearLayoutForNext24Temperature = viewPaint
                    .findViewById(R.id.linearLayoutForNext24Temperature);
            linearLayoutForNext24Temperature.removeAllViews();
        }

        @Override
        protected WidgetDrawable doInBackground(Integer... params) {
            boolean useMetric = Constants.isUseMetricEnabled(activity);


            GenerateBitmap generateBitmap = new GenerateBitmap();

            // One template is loaded and themed once. Each hour then works on its own deep copy
            // with hour id 1000 plus its index, which gives 1000..1023, or 1000..1012 for provider
            // 8.
            WidgetStyle widgetStyle = GenerateBitmap.getWidgetStyleFromZipByZipName(activity, "main",
                    "widget_row_hr_next24_.zip");

            if (Constants.getApplicationWeatherClockId() == 4) {
                HelperWidgetStyle.changeWidgetStyleFontMainColor(widgetStyle, 0xFF0084D0,
                        ApplicationMain.getIntegerPrimaryMainColor(activity));
            }else {
                HelperWidgetStyle.changeWidgetStyleFontGlowColor(widgetStyle, ApplicationMain.getIntegerPrimaryGlowColor(activity));
            }

            int firstHourId;
            int maxHourCount = com.ixvadex.weatherlibrary.weatherapi.Constants.getWeatherProviderIdActivity(activity) == 8 ?
                    13 : 24;

            for (int i = 0; i < maxHourCount; i++) {
                // Checked once per hour, so a cancelled load stops before building the remaining
                // hours.
                if (isCancelled()) {
                    return null;
                }
                firstHourId = 1000;

                WidgetStyle widgetStyleDeepCopy = HelperWidgetStyle.changeWidgetStyleHourId(activity,
                        widgetStyle.deepCopy(), firstHourId + i);
                WidgetDrawable widgetDrawableNext24Hour = new WidgetDrawable(activityGlobal,
                        generateBitmap, widgetStyleDeepCopy, geoCellWeather,
                        useMetric);
                publishProgress(widgetDrawableNext24Hour);
            }


            return null;
        }


        @Override
        protected void onProgressUpdate(WidgetDrawable... values) {
            super.onProgressUpdate(values);
            WidgetDrawable widgetDrawableNext24Hour = values[0];
            Log.d(Constants.LOG_TAG,
                    "AdapterCityList ListLoadAsyncTask onProgressUpdate()");
            // Hours arrive in index order and are appended in that order.
            View hourView = createHourView(activity, widgetDrawableNext24Hour);
            linearLayout24HoursHorizontal.addView(hourView);

        }

        /**
         * The default onCancelled(Result) calls onCancelled(), so both overrides run and the
         * second clear finds the containers already empty.
         */
        @Override
        protected void onCancelled(WidgetDrawable widgetDrawableNext24Hour) {
            super.onCancelled(widgetDrawableNext24Hour);
            removeAllViews();
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            removeAllViews();
        }

        /**
         * Looks both containers up again through viewPaint and skips any that is absent.
         */
        public void removeAllViews() {
            Log.d(Constants.LOG_TAG,"removeAllViews");
            linearLayout24HoursHorizontal = viewPaint
                    .findViewById(R.id.linearLayout24HoursHorizontal);

            if(linearLayout24HoursHorizontal != null)
            {
                linearLayout24HoursHorizontal.removeAllViews();
            }

            linearLayoutForNext24Temperature = viewPaint
                    .findViewById(R.id.linearLayoutForNext24Temperature);

            if(linearLayoutForNext24Temperature != null)
            {
                linearLayoutForNext24Temperature.removeAllViews();
            }
        }

        @Override
        protected void onPostExecute(WidgetDrawable widgetDrawableNext24Hour) {
            Log.d(Constants.LOG_TAG,
                    "AdapterCityList ListLoadAsyncTask onPostExecute()");

            BitmapGraph bitmapGraph = new BitmapGraph();
            View bitmapGraphChartNext24HourDegree = bitmapGraph.getBitmapGraphChartNext24HourDegree(activity, geoCellWeather);
            // The graph width depends on the provider, 637 for provider 8 and 1185 otherwise.
            // setWidthOfView then scales it together with a fixed height of 100.
            int widthGraph = com.ixvadex.weatherlibrary.weatherapi.Constants.getWeatherProviderIdActivity(activity) == 8 ?
                    637 : 1185;
            setWidthOfView(activity, linearLayoutForNext24Temperature, widthGraph);
            linearLayoutAddViewWithAnimation(activity, linearLayoutForNext24Temperature, bitmapGraphChartNext24HourDegree);
        }
    }

    /**
     * Sizes the wrapper and the image from the drawable's intrinsic size. A null drawable, or a
     * size of zero or less such as the -1 a drawable reports when it has none, falls back to
     * WRAP_CONTENT.
     */
    public View createHourView(Context context, WidgetDrawable widgetDrawableNext24Hour) {
        int widthScaledValue = ViewGroup.LayoutParams.WRAP_CONTENT;
        int heightScaledValue = ViewGroup.LayoutParams.WRAP_CONTENT;

        if (widgetDrawableNext24Hour != null) {
            widthScaledValue = widgetDrawableNext24Hour.getIntrinsicWidth();
        }

        if (widgetDrawableNext24Hour != null) {
            heightScaledValue = widgetDrawableNext24Hour.getIntrinsicHeight();
        }

        if (widthScaledValue <= 0) {
            widthScaledValue = ViewGroup.LayoutParams.WRAP_CONTENT;
        }

        if (heightScaledValue <= 0) {
            heightScaledValue = ViewGroup.LayoutParams.WRAP_CONTENT;
        }




        LinearLayout layout = new LinearLayout(context);
        layout.setLayoutParams(new ViewGroup.LayoutParams(widthScaledValue,heightScaledValue));
        layout.setGravity(Gravity.CENTER);

        ImageView imageView = new ImageView(context);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(widthScaledValue,
                heightScaledValue));
        // CENTER_CROP keeps the aspect ratio and fills the view, cropping any overflow.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageDrawable(widgetDrawableNext24Hour);
        layout.addView(imageView);
        return layout;
    }

    /**
     * Replaces the view's layout params with LinearLayout params of the scaled width and a scaled
     * height of 100.
     */
    private void setWidthOfView(Context context, View view, int width) {
        int widthValue = HelperWeatherClockLibrary.getScaledValue(context,
                width);
        int heightValue = HelperWeatherClockLibrary.getScaledValue(context,
                100);
        view.setLayoutParams(new LinearLayout.LayoutParams(widthValue,
                heightValue));
    }
}
