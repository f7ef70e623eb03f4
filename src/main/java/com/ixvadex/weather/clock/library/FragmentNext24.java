/*
 * Displays the selected widget's cached hourly forecast in an expandable list whose sticky headers
 * toggle their sections on click. The list is built once, from onCreateView. setFragmentsLayout
 * reads the cached GeoCellWeather for the selected widget, then initHourSliceListView attaches a
 * new ListViewHourSlicesAdapter over it. onResume only makes sure the helper objects exist and
 * does not refresh the data.
 */
package com.ixvadex.weather.clock.library;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.ixvadex.mobilerisecommonlibrary.Log;
import com.ixvadex.weather.animated3d.R;
import com.ixvadex.weatherlibrary.weatherapi.GeoCellWeather;
import com.ixvadex.weatherlibrary.weatherapi.HelperWeatherLibrary;
import com.ixvadex.weatherlibrary.weatherapi.Hourly;

import se.emilsjolander.stickylistheaders.ExpandableStickyListHeadersListView;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class FragmentNext24 extends Fragment {
    private View viewPaint;
    private int fragmentPageId;
    Hourly[] hourlyNext24HoursArray;
    Context contextGlobal;
    ListViewHourSlicesAdapter listViewNext24AdapterZip;
    ExpandableStickyListHeadersListView listViewHourSlices;
    HelperWeatherLibrary helperWeatherLibrary = new HelperWeatherLibrary();
    HelperWeatherClockLibrary helperWeatherClockLibrary = new HelperWeatherClockLibrary();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d(Constants.LOG_TAG, "MainFragment onCreate");
        // Arguments are optional; without them the page id defaults to 1.
        fragmentPageId = getArguments() != null ? getArguments().getInt("num") : 1;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        Log.e(Constants.LOG_TAG, "onStart");
        super.onStart();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contextGlobal = getActivity();
        viewPaint = inflater.inflate(R.layout.main_fragment_next24, container, false);
        HelperWeatherClockLibrary.getIntegerPrimaryHue(viewPaint.getContext());
        // viewPaint is assigned just above, so the null check in setFragmentsLayout passes and the
        // list is filled before the view is returned. Because it is not rebuilt on resume, newer
        // cached weather appears only when the view is recreated.
        setFragmentsLayout(getActivity());
        return viewPaint;
    }

    @Override
    public void onResume() {
        Log.d(Constants.LOG_TAG, "MainFragment onResume");
        // The helpers are only recreated if cleared. Nothing here reloads or rebinds the list.
        if (helperWeatherLibrary == null) {
            helperWeatherLibrary = new HelperWeatherLibrary();
        }
        if (helperWeatherClockLibrary == null) {
            helperWeatherClockLibrary = new HelperWeatherClockLibrary();
        }

        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }


    public void setFragmentsLayout(Activity activity) {
        // Without an Activity the weather lookup has no Context, so the method returns without
        // touching the view.
        if (activity == null) {

            return;
        }
        if (viewPaint == null) {
            Log.d(Constants.LOG_TAG, "FragmentNext24 setFragmentsLayout viewPaint is NULL");
            return;
        }

        LinearLayout linearLayoutFragmentContainer = viewPaint.findViewById(R.id.linearLayoutFragmentContainer);
        int widgetIndex = HelperWeatherClockLibrary.getSelectedWeatherId(activity);
        GeoCellWeather geoCellWeather = helperWeatherLibrary.readGeoCellWeatherWithWidgetIdFromMemory(activity, widgetIndex);
        // When no weather is cached for the selected widget, the container is hidden instead of
        // showing an empty list.
        if (geoCellWeather == null) {
            linearLayoutFragmentContainer.setVisibility(View.GONE);
            return;
        }
        hourlyNext24HoursArray = new Hourly[24];
        linearLayoutFragmentContainer.setVisibility(View.VISIBLE);
        listViewHourSlices = viewPaint.findViewById(R.id.listViewHourSlices);
        initHourSliceListView(activity, listViewHourSlices, geoCellWeather);
    }


public void initHourSliceListView(Activity activity, ExpandableStickyListHeadersListView listViewHourSlices, GeoCellWeather geoCellWeather) {

    // Each call builds a fresh adapter over the given weather, with no day argument, and it
    // replaces whatever adapter the list had.
    listViewNext24AdapterZip = new ListViewHourSlicesAdapter(activity, R.layout.list_view_hourslices_next24_item_zip, geoCellWeather);
    // The glow-coloured divider applies to every application id except 4. Unlike the per-day
    // details fragment, the Unity build is not excluded here.
    if (Constants.getApplicationWeatherClockId() != 4  ) {
        int primaryGlowColor = ApplicationMain.getIntegerPrimaryGlowColor(getActivity());
        Drawable primaryGlowColorDrawable = new ColorDrawable(primaryGlowColor);
        listViewHourSlices.setDivider(primaryGlowColorDrawable);
    }

    listViewHourSlices.setAdapter(listViewNext24AdapterZip);
    // Rows are not drawn beneath the pinned header.
    listViewHourSlices.setDrawingListUnderStickyHeader(false);

    listViewHourSlices.setOnHeaderClickListener(new StickyListHeadersListView.OnHeaderClickListener() {

        @Override
        public void onHeaderClick(StickyListHeadersListView l, View header, int itemPosition, long headerId, boolean currentlySticky) {
            // A click only toggles the section's visibility; nothing extra is loaded on expand.
            if (listViewHourSlices.isHeaderCollapsed(headerId)) {
                listViewHourSlices.expand(headerId);
            } else {
                listViewHourSlices.collapse(headerId);
            }

        }
    });
    listViewNext24AdapterZip.notifyDataSetChanged();

}

    @Override
    public void onDestroy() {

        if (listViewNext24AdapterZip != null) {
            listViewHourSlices.setAdapter(listViewNext24AdapterZip);
        }
        super.onDestroy();
    }
}
