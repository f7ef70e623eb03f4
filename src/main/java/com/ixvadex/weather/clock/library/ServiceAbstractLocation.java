package com.ixvadex.weather.clock.library;

import android.Manifest;
import android.app.Service;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;

import com.ixvadex.mobilerisecommonlibrary.Log;
import com.ixvadex.weather.clock.library.widget.WidgetUpdater;
import com.ixvadex.weatherlibrary.weatherapi.GeoCellWeather;
import com.ixvadex.weatherlibrary.weatherapi.HelperWeatherLibrary;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * A service that finds the device location, downloads its weather, stores it under the selected
 * weather id and then redraws the widgets and the notification. Its subclass does not call
 * onCreate here, so nothing is set up there.
 */
public abstract class ServiceAbstractLocation extends Service
{
	private static final ExecutorService DOWNLOAD_EXECUTOR = Executors.newSingleThreadExecutor();

	private LocationManager locationManager;
	private LocationListener pendingLocationListener;
	// the last download handed to the background thread
	Future<?> weatherDownload;

	/**
	 * Takes the device location (the newest last known one, else waits for one update) and
	 * downloads its weather off the main thread.
	 */
	public void requestLocationUpdate(final Context context)
	{
		if (context.checkPermission(Manifest.permission.ACCESS_COARSE_LOCATION, Process.myPid(), Process.myUid())
				!= PackageManager.PERMISSION_GRANTED
				&& context.checkPermission(Manifest.permission.ACCESS_FINE_LOCATION, Process.myPid(), Process.myUid())
				!= PackageManager.PERMISSION_GRANTED)
		{
			Log.d(Constants.LOG_TAG, "ServiceAbstractLocation requestLocationUpdate no location permission");
			return;
		}
		locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

		Location lastKnownLocation = null;
		for (String provider : locationManager.getProviders(true))
		{
			Location location = locationManager.getLastKnownLocation(provider);
			if (location != null && (lastKnownLocation == null || location.getTime() > lastKnownLocation.getTime()))
			{
				lastKnownLocation = location;
			}
		}
		if (lastKnownLocation != null)
		{
			downloadWeather(context, lastKnownLocation);
			return;
		}

		handleScreenOff();
		pendingLocationListener = new LocationListener()
		{
			@Override
			public void onLocationChanged(Location location)
			{
				handleScreenOff();
				downloadWeather(context, location);
			}

			@Override
			public void onStatusChanged(String provider, int status, Bundle extras)
			{
			}

			@Override
			public void onProviderEnabled(String provider)
			{
			}

			@Override
			public void onProviderDisabled(String provider)
			{
			}
		};
		for (String provider : locationManager.getProviders(true))
		{
			if (!LocationManager.PASSIVE_PROVIDER.equals(provider))
			{
				locationManager.requestLocationUpdates(provider, 0, 0, pendingLocationListener, Looper.getMainLooper());
			}
		}
	}

	/**
	 * Stops waiting for a location update.
	 */
	public void handleScreenOff()
	{
		if (locationManager != null && pendingLocationListener != null)
		{
			locationManager.removeUpdates(pendingLocationListener);
		}
		pendingLocationListener = null;
	}

	private void downloadWeather(final Context context, final Location location)
	{
		Log.d(Constants.LOG_TAG, "ServiceAbstractLocation downloadWeather " + location.getLatitude() + "," + location.getLongitude());
		final Handler mainHandler = new Handler(Looper.getMainLooper());
		weatherDownload = DOWNLOAD_EXECUTOR.submit(new Runnable()
		{
			@Override
			public void run()
			{
				HelperWeatherLibrary helperWeatherLibrary = new HelperWeatherLibrary();
				GeoCellWeather geoCellWeather = helperWeatherLibrary.downloadGeoCellWeather(context,
						location.getLatitude(), location.getLongitude());
				// A failed download keeps the weather stored before.
				if (geoCellWeather == null)
				{
					return;
				}
				helperWeatherLibrary.storeGeoCellWeatherWithWidgetId(context,
						HelperWeatherClockLibrary.getSelectedWeatherId(context), geoCellWeather);
				mainHandler.post(new Runnable()
				{
					@Override
					public void run()
					{
						WidgetUpdater.updateWidgets(context, false);
						new HelperWeatherClockLibrary().updateAllRemoteViews(context);
					}
				});
			}
		});
	}
}
