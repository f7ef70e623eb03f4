package com.ixvadex.weatherlibrary.weatherapi;

import android.content.Context;

import com.ixvadex.mobilerisecommonlibrary.Log;
import com.ixvadex.weather.animated3d.R;
import com.ixvadex.weatherlibrary.weatherapi.WorldWeatherOnline.HelperWWO;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * Downloads the weather of a place from the provider and keeps it, one file per weather id, in
 * the app's private files.
 */
public class HelperWeatherLibrary
{
	private static final String LOG_TAG = "Weather_Library";
	private static final int NUMBER_OF_DAYS = 5;

	/**
	 * The weather stored under this id, or null when none is stored or it cannot be read.
	 */
	public GeoCellWeather readGeoCellWeatherWithWidgetIdFromMemory(Context context, int weatherId)
	{
		File file = getGeoCellWeatherFile(context, weatherId);
		if (!file.exists())
		{
			return null;
		}
		try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file)))
		{
			return (GeoCellWeather) in.readObject();
		}
		catch (IOException | ClassNotFoundException | ClassCastException e)
		{
			Log.e(LOG_TAG, "readGeoCellWeatherWithWidgetIdFromMemory " + weatherId, e);
			return null;
		}
	}

	/**
	 * Replaces the weather stored under this id; a reader sees the old or the new weather whole.
	 */
	public synchronized void storeGeoCellWeatherWithWidgetId(Context context, int weatherId, GeoCellWeather geoCellWeather)
	{
		File file = getGeoCellWeatherFile(context, weatherId);
		File temporary = new File(file.getPath() + ".tmp");
		try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(temporary)))
		{
			out.writeObject(geoCellWeather);
		}
		catch (IOException e)
		{
			Log.e(LOG_TAG, "storeGeoCellWeatherWithWidgetId " + weatherId, e);
			temporary.delete();
			return;
		}
		temporary.renameTo(file);
	}

	/**
	 * Downloads the current conditions and the next days for a place from the provider; null
	 * when the provider cannot be reached or gives no weather. Runs off the main thread.
	 */
	public GeoCellWeather downloadGeoCellWeather(Context context, double latitude, double longitude)
	{
		try
		{
			GeoCellWeather geoCellWeather = HelperWWO.parseGeoCellWeather(context,
					download(getRequestUrl(context, latitude, longitude, 3)),
					download(getRequestUrl(context, latitude, longitude, 1)));
			geoCellWeather.setLatitude(latitude);
			geoCellWeather.setLongitude(longitude);
			geoCellWeather.setCityName("");
			geoCellWeather.setLastRefreshTime(System.currentTimeMillis());
			return geoCellWeather;
		}
		catch (Exception e)
		{
			Log.e(LOG_TAG, "downloadGeoCellWeather " + latitude + "," + longitude, e);
			return null;
		}
	}

	private static String getRequestUrl(Context context, double latitude, double longitude, int hoursPerSlice)
			throws IOException
	{
		return Constants.getWeatherServerBaseUrl(context) + "?q=" + latitude + "," + longitude
				+ "&num_of_days=" + NUMBER_OF_DAYS + "&tp=" + hoursPerSlice + "&format=json&showlocaltime=yes&key="
				+ URLEncoder.encode(context.getString(R.string.weather_api_key), "UTF-8");
	}

	private static String download(String url) throws IOException
	{
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setConnectTimeout(15000);
		connection.setReadTimeout(15000);
		try (InputStream in = connection.getInputStream())
		{
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) > 0; )
			{
				out.write(buffer, 0, n);
			}
			return new String(out.toByteArray(), StandardCharsets.UTF_8);
		}
		finally
		{
			connection.disconnect();
		}
	}

	private static File getGeoCellWeatherFile(Context context, int weatherId)
	{
		return new File(context.getFilesDir(), "geocellweather_" + weatherId);
	}
}
