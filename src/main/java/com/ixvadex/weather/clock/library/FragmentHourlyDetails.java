/*
 * Shows the hourly breakdown for one day of the selected widget's cached weather in an expandable
 * list with sticky headers. onCreateView inflates the layout and reads the day from the "dayId"
 * argument. Each onResume then calls setFragmentsLayout, which looks up the cached GeoCellWeather
 * for the selected widget and passes it to initHourSliceListView. That method tells any earlier
 * adapter to stop loading, installs a new one, and collapses the sections. A section's detail
 * bitmap is loaded only when its header is clicked open.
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

public class FragmentHourlyDetails extends Fragment {
    private View viewPaint;
    private int fragmentPageId;
    Hourly[] hourlyNext24HoursArray;
    Context contextGlobal;
    AdapterListViewHourlyDetails adapterListViewHourlyDetails;
    ExpandableStickyListHeadersListView listViewHourSlices;
    HelperWeatherLibrary helperWeatherLibrary = new HelperWeatherLibrary();
    HelperWeatherClockLibrary helperWeatherClockLibrary = new HelperWeatherClockLibrary();
    /**
     * Stays -1 until onCreateView reads the "dayId" argument. It goes unchanged into the adapter's
     * constructor, and onCreateView runs before onResume builds the list, so the adapter never
     * sees the -1.
     */
    int dayId = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d(Constants.LOG_TAG, "Fragment10DayZip onCreate");
        // Arguments are optional here: without a Bundle the page id falls back to 1.
        fragmentPageId = getArguments() != null ? getArguments().getInt("num") : 1;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        Log.e(Constants.LOG_TAG, "Fragment10DayZip onStart");
        super.onStart();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Unlike onCreate, this read assumes arguments were supplied. A Bundle without a "dayId"
        // entry yields 0 from getInt, not the field's initial -1.
        dayId=getArguments().getInt("dayId");
        contextGlobal = getActivity();
        viewPaint = inflater.inflate(R.layout.fragment_hourly_details, container, false);
        HelperWeatherClockLibrary.getIntegerPrimaryHue(viewPaint.getContext());
        return viewPaint;
    }

    @Override
    public void onResume() {
        Log.d(Constants.LOG_TAG, "Fragment10DayZip onResume");
        // The helpers are already created at field declaration, so these checks only matter if
        // something cleared them. setFragmentsLayout dereferences helperWeatherLibrary without its
        // own null check.
        if (helperWeatherLibrary == null) {
            helperWeatherLibrary = new HelperWeatherLibrary();
        }
        if (helperWeatherClockLibrary == null) {
            helperWeatherClockLibrary = new HelperWeatherClockLibrary();
        }

        // The list is built here rather than in onCreateView, so every resume re-reads the cached
        // weather and installs a fresh adapter. The view inflated in onCreateView already exists
        // at this point.
        setFragmentsLayout(getActivity());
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
        // With no Activity there is no Context for the weather lookup, so nothing is shown or
        // changed.
        if (activity == null) {

            return;
        }
        if (viewPaint == null) {
            Log.d(Constants.LOG_TAG, "Fragment10DayZip setFragmentsLayout viewPaint is NULL");
            return;
        }

        LinearLayout linearLayoutFragmentContainer = viewPaint.findViewById(R.id.linearLayoutFragmentContainer);

        // The selected widget id decides which cached weather is displayed.
        int widgetIndex = HelperWeatherClockLibrary.getSelectedWeatherId(activity);
        GeoCellWeather geoCellWeather = helperWeatherLibrary.readGeoCellWeatherWithWidgetIdFromMemory(activity, widgetIndex);
        // When no weather is cached for that widget, the whole container is hidden and any adapter
        // from an earlier call stays attached.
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

        // An adapter left from an earlier resume is told to stop loading before the new one
        // replaces it on the list.
        if (adapterListViewHourlyDetails != null) {
            adapterListViewHourlyDetails.stopLoading();
        }
        adapterListViewHourlyDetails = new AdapterListViewHourlyDetails(activity, R.layout.list_view_hourslices_next24_item_zip, geoCellWeather,dayId);

        // Dividers take the primary glow colour except for application id 4 and the Unity weather
        // build. In those cases the list keeps whatever divider it already has.
        if (Constants.getApplicationWeatherClockId() != 4 && !Constants.isApplicationUnityWeather()) {
            int primaryGlowColor = ApplicationMain.getIntegerPrimaryGlowColor(getActivity());
            Drawable primaryGlowColorDrawable = new ColorDrawable(primaryGlowColor);
            listViewHourSlices.setDivider(primaryGlowColorDrawable);
        }

        listViewHourSlices.setAdapter(adapterListViewHourlyDetails);
        // Rows are not drawn beneath the pinned header.
        listViewHourSlices.setDrawingListUnderStickyHeader(false);

        listViewHourSlices.setOnHeaderClickListener(new StickyListHeadersListView.OnHeaderClickListener() {

            @Override
            public void onHeaderClick(StickyListHeadersListView l, View header, int itemPosition, long headerId, boolean currentlySticky) {
                // Expanding a section loads its detail bitmap
                if (listViewHourSlices.isHeaderCollapsed(headerId)) {
                    // Expanding is the only path that calls loadDetailBitmap, with the header id
                    // cast to int. notifyDataSetChanged then redraws the rows so the loaded bitmap
                    // can appear. Collapsing only hides the rows.
                    listViewHourSlices.expand(headerId);
                    adapterListViewHourlyDetails.loadDetailBitmap((int) headerId);
                    adapterListViewHourlyDetails.notifyDataSetChanged();
                } else {
                    listViewHourSlices.collapse(headerId);
                }



            }
        });
        // collapse is called for every id from 0 to getCount()-1, e.g. ids 0 to 23 for a count of
        // 24. The list therefore opens with those sections closed, and each one waits for a header
        // click.
        int sectionCount=adapterListViewHourlyDetails.getCount();
        for (int i = 0; i < sectionCount; i++) {
            listViewHourSlices.collapse(i);
        }
        adapterListViewHourlyDetails.notifyDataSetChanged();

    }

    @Override
    public void onDestroy() {

        if (adapterListViewHourlyDetails != null) {
            listViewHourSlices.setAdapter(adapterListViewHourlyDetails);
        }
        super.onDestroy();
    }
}
