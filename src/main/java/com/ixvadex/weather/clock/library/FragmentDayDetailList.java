/*
 * Shows the hourly details for one day of the weather report cached for the currently selected
 * weather id. dayId is first taken from the "day_id" argument in onCreateView. It is then
 * overwritten by the saved "dayId" value in onActivityCreated, which runs later, so a restored
 * fragment keeps the day it was showing. Every onResume rebuilds the adapter with the final dayId,
 * so the list reflects the cache at that moment.
 */
package com.ixvadex.weather.clock.library;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.ixvadex.mobilerisecommonlibrary.Log;
import com.ixvadex.weather.animated3d.R;
import com.ixvadex.weatherlibrary.weatherapi.GeoCellWeather;
import com.ixvadex.weatherlibrary.weatherapi.HelperWeatherLibrary;

public class FragmentDayDetailList extends Fragment
{
	private View rootView;
	Context context;
	boolean active = false;
	/**
	 * Stays -1 when neither the arguments nor the saved state supply a day; it is passed unchanged
	 * to the adapter.
	 */
	int dayId = -1;
	HelperWeatherLibrary weatherApi = new HelperWeatherLibrary();
	HelperWeatherClockLibrary widgetUtils = new HelperWeatherClockLibrary();

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		Log.i(Constants.LOG_TAG, "MainFragment onCreate");
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		// The saved key "dayId" differs from the argument key "day_id"; only onActivityCreated
		// reads this one.
		outState.putInt("dayId", dayId);
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		if (savedInstanceState != null) // Restore previously saved state.
		{
			// Example: argument day_id 2 and saved dayId 4 give day 4, because this runs after
			// onCreateView has applied the argument.
			dayId = savedInstanceState.getInt("dayId");
		}
	}

	@Override
	public void onStart()
	{
		Log.e(Constants.LOG_TAG, "onStart");
		super.onStart();
	}

	private void restoreDayId(Bundle arguments)
	{
		if (arguments == null)
			return;

		// A missing "day_id" argument yields -1.
		dayId = arguments.getInt("day_id", -1);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		context = getActivity();

		rootView = inflater.inflate(R.layout.fragment_daydetaillist, container, false);

		Bundle args = getArguments();
		restoreDayId(args);

		return rootView;
	}

	@Override
	public void onResume()
	{
		Log.i(Constants.LOG_TAG, "MainFragment onResume");
		if (weatherApi == null)
			weatherApi = new HelperWeatherLibrary();

		if (widgetUtils == null)
			widgetUtils = new HelperWeatherClockLibrary();

		// Reload the weather list and reset the adapter
		loadWeatherList();
		super.onResume();
	}

	@Override
	public void onPause()
	{
		active = false;
		super.onPause();
	}

	@Override
	public void onStop()
	{
		active = false;
		super.onStop();
	}

	/**
	 * Needs rootView from onCreateView, so it may only run once the view exists. With no cached
	 * report for the selected id, the container is hidden and no new adapter is set.
	 */
	public void loadWeatherList()
	{
		LinearLayout linearLayoutFragmentContainer = rootView
				.findViewById(R.id.linearLayoutFragmentContainer);

		GeoCellWeather _weatherReport = weatherApi.readGeoCellWeatherWithWidgetIdFromMemory(getActivity(), HelperWeatherClockLibrary
				.getSelectedWeatherId(getActivity()));

		if (_weatherReport == null)
		{
			linearLayoutFragmentContainer.setVisibility(View.GONE);
			return;
		}

		linearLayoutFragmentContainer.setVisibility(View.VISIBLE);

		ListView _listViewHourSlices = rootView
				.findViewById(R.id.listViewHourSlices);

		setupAdapter(getActivity(), _listViewHourSlices, _weatherReport);
	}

	AdapterListViewHourlyDetails adapter;

	public void setupAdapter(Activity _activity, ListView _listView,
			GeoCellWeather _weatherReport)
	{
		// A new adapter is built on every call instead of the old one being updated, so each
		// resume starts from fresh data.
		adapter = new AdapterListViewHourlyDetails(_activity,
				R.layout.list_view_hourslices_next24_item_zip, _weatherReport, dayId);

		_listView.setAdapter(adapter);

		adapter.notifyDataSetChanged();

	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
	}
}
