/*
 * Shows the cached weather report for the selected weather id as hour slices grouped under sticky,
 * collapsible section headers. The list is loaded once in onCreateView, so it is rebuilt only when
 * the view is recreated, not on every resume. Clicking a header toggles its section, and every
 * section starts collapsed after the adapter is attached.
 */
package com.ixvadex.weather.clock.library;

import android.app.Activity;
import android.content.Context;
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

import se.emilsjolander.stickylistheaders.ExpandableStickyListHeadersListView;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class FragmentHours40 extends Fragment
{
	private View rootView;
	ExpandableStickyListHeadersListView listView;
	ListViewHourSlicesAdapter adapter;

	private int pageNumber;
	Context context;
	boolean active = false;
	HelperWeatherLibrary weatherApi = new HelperWeatherLibrary();
	HelperWeatherClockLibrary widgetUtils = new HelperWeatherClockLibrary();

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		Log.i(Constants.LOG_TAG, "MainFragment onCreate");
		// Without arguments the page number defaults to 1; with arguments that lack "num", getInt
		// yields 0.
		pageNumber = getArguments() != null ? getArguments().getInt("num") : 1;

		super.onCreate(savedInstanceState);
	}

	@Override
	public void onStart()
	{
		Log.e(Constants.LOG_TAG, "onStart");
		super.onStart();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		context = getActivity();

		rootView = inflater.inflate(R.layout.main_fragment_hours40, container, false);

		// Must follow the inflate above, because loadWeatherList looks up views through rootView.
		loadWeatherList();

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

	public void loadWeatherList()
	{
		LinearLayout linearLayoutFragmentContainer = rootView
				.findViewById(R.id.linearLayoutFragmentContainer);

		GeoCellWeather _weatherReport = weatherApi.readGeoCellWeatherWithWidgetIdFromMemory(getActivity(),
				HelperWeatherClockLibrary.getSelectedWeatherId(getActivity()));

		// With no cached report the container is hidden and listView and adapter keep their
		// earlier values.
		if (_weatherReport == null)
		{
			linearLayoutFragmentContainer.setVisibility(View.GONE);
			return;
		}

		linearLayoutFragmentContainer.setVisibility(View.VISIBLE);

		listView = rootView
				.findViewById(R.id.listViewHourSlices);

		setupListView(getActivity(), listView, _weatherReport);
	}

	public void setupListView(Activity _activity,
			ExpandableStickyListHeadersListView _listView, GeoCellWeather _weatherReport)
	{
		adapter = new ListViewHourSlicesAdapter(_activity,
				R.layout.list_view_hourslices_item, _weatherReport);

		_listView.setAdapter(adapter);

		// Toggle a section when its header is clicked
		_listView.setOnHeaderClickListener(new StickyListHeadersListView.OnHeaderClickListener()
		{
			@Override
			public void onHeaderClick(StickyListHeadersListView lv, View header,
					int itemPosition,
					long headerId, boolean currentlySticky)
			{
				// Header ids serve as section keys: a collapsed section expands and an expanded
				// one collapses.
				if (_listView.isHeaderCollapsed(headerId))
				{
					_listView.expand(headerId);
				}
				else
				{
					_listView.collapse(headerId);
				}
			}

		});

		// The collapse loop after this treats header ids as 0 to getSectionCount()-1; with 3
		// sections it collapses ids 0, 1 and 2.
		adapter.notifyDataSetChanged();

		// Start with all sections collapsed
		for (int i = 0; i < adapter.getSectionCount(); i++)
			_listView.collapse(i);
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
	}
}
