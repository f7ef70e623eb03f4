/*
 * Backs a sticky-header list with the 24 hours of one stored day. Each position is one hour: its
 * header shows the hour, condition and temperature, and its row shows the details in metric or
 * imperial units, as the app setting says. loadDetailBitmap draws condition icons on a background
 * thread and caches them in detailBitmaps, which is indexed like hours; a finished task stores its
 * bitmap and refreshes the list. stopLoading cancels every task started so far.
 */
package com.ixvadex.weather.clock.library;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvadex.weather.animated3d.R;
import com.ixvadex.weatherlibrary.weatherapi.Day;
import com.ixvadex.weatherlibrary.weatherapi.GeoCellWeather;
import com.ixvadex.weatherlibrary.weatherapi.Hourly;
import com.ixvadex.weatherlibrary.weatherapi.WorldWeatherOnline.HelperWWO;
import com.ixvadex.widgetdesigncommonlibrary.HelperWidgetDesignCommonLibrary;

import java.util.ArrayList;

import needle.Needle;
import needle.UiRelatedTask;
import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 * The hours of one day (dayId) of the stored weather, one section per hour: the header holds the
 * hour, its condition and temperature, the row its details. loadDetailBitmap draws a section's
 * condition icon in the background and stopLoading cancels what is still pending.
 */
public class AdapterListViewHourlyDetails extends BaseAdapter implements StickyListHeadersAdapter
{
	private final Activity activity;
	private final int rowLayoutId;
	private final Day day;
	/**
	 * Index h holds local hour h. An entry may be null, which the views and loadDetailBitmap treat
	 * as an hour without data.
	 */
	private final Hourly[] hours;
	private final Bitmap[] detailBitmaps;
	/**
	 * Tracks every task started, finished or not, until stopLoading empties the list.
	 */
	private final ArrayList<UiRelatedTask<Bitmap>> loadingTasks = new ArrayList<UiRelatedTask<Bitmap>>();

	public AdapterListViewHourlyDetails(Activity activity, int rowLayoutId, GeoCellWeather weather, int dayId)
	{
		this.activity = activity;
		this.rowLayoutId = rowLayoutId;
		// Without a day the list shows the first stored day; slot h + 1 of hourly24 is local hour h.
		day = weather.getDays()[Math.max(dayId, 0)];
		hours = new Hourly[24];
		// Copies slots 1 to 24, so hourly24 must hold at least 25 entries or arraycopy throws.
		System.arraycopy(day.getHourly24(), 1, hours, 0, 24);
		detailBitmaps = new Bitmap[24];
	}

	@Override
	public int getCount()
	{
		return hours.length;
	}

	@Override
	public Object getItem(int position)
	{
		return hours[position];
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public long getHeaderId(int position)
	{
		// Each position forms its own header group, so each hour gets its own sticky header.
		return position;
	}

	private String getHourLabel(int hour)
	{
		if (DateFormat.is24HourFormat(activity))
		{
			return String.format("%02d:00", hour);
		}
		// In 12-hour format, hour 0 reads "12 am", hour 12 reads "12 pm" and hour 15 reads "3 pm".
		// In 24-hour format, hour 7 reads "07:00".
		return (hour % 12 == 0 ? 12 : hour % 12) + (hour < 12 ? " am" : " pm");
	}

	private String getTemperature(String celsius, String fahrenheit)
	{
		// The stored value is shown as it is, with no conversion; only the choice of field depends
		// on the setting.
		return (Constants.isUseMetricEnabled(activity) ? celsius : fahrenheit) + "°";
	}

	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent)
	{
		View view = convertView != null ? convertView
				: activity.getLayoutInflater().inflate(R.layout.header, parent, false);
		Hourly hourly = hours[position];
		// The position doubles as the hour, because hours[h] is local hour h.
		String title = getHourLabel(position);
		String temperature = "";
		if (hourly != null)
		{
			title += "   " + HelperWWO.getWeatherIconObject(activity, hourly.getWeatherCondition())
					.getWeatherConditionText();
			temperature = getTemperature(hourly.getTemperatureC(), hourly.getTemperatureF());
		}
		((TextView) view.findViewById(R.id.textViewTitle)).setText(title);
		((TextView) view.findViewById(R.id.textViewSelectedDayMinimumTemperature)).setText(temperature);
		return view;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// A recycled view is reused as it is, so each field written below replaces what it showed
		// before.
		View view = convertView != null ? convertView
				: activity.getLayoutInflater().inflate(rowLayoutId, parent, false);
		Hourly hourly = hours[position];
		((TextView) view.findViewById(R.id.textViewSelectedHourSlice)).setText(getHourLabel(position));
		((ImageView) view.findViewById(R.id.imageViewSelectedDayWeatherConditionIcon))
				.setImageBitmap(detailBitmaps[position]);
		if (hourly == null)
		{
			return view;
		}
		boolean metric = Constants.isUseMetricEnabled(activity);
		setText(view, R.id.textViewHourSliceWeatherTemperature,
				getTemperature(hourly.getTemperatureC(), hourly.getTemperatureF()));
		setText(view, R.id.textViewHourSliceWeatherCondition,
				HelperWWO.getWeatherIconObject(activity, hourly.getWeatherCondition()).getWeatherConditionText());
		setText(view, R.id.textViewFeelsLike, getTemperature(hourly.getFeelsLikeC(), hourly.getFeelsLikeF()));
		// Millimetres are converted to inches; for example, 2.5 mm times 0.03937 gives "0.098 in".
		setText(view, R.id.textViewPrecip, metric ? hourly.getPrecip() + " mm"
				: String.format("%.3f in", Float.parseFloat(hourly.getPrecip()) * 0.0393700787f));
		setText(view, R.id.textViewHumidity, hourly.getHumidity() + " %");
		setText(view, R.id.textViewWindDir16Point, hourly.getWinddirDegree() + "°  ");
		setText(view, R.id.textViewWindSpeed, metric ? "  " + hourly.getWindspeedKmph() + " kmph"
				: "  " + hourly.getWindspeedMiles() + " mph");
		setText(view, R.id.textViewPressure, hourly.getPressure() + " mb");
		// Kilometres are converted to miles; for example, 10 km times 0.62137 gives "6.2 miles".
		setText(view, R.id.textViewVisibility, metric ? hourly.getVisibility() + " km"
				: String.format("%.1f miles", Float.parseFloat(hourly.getVisibility()) * 0.62137119f));
		ImageView windDirIcon = view.findViewById(R.id.imageViewWindDirDegree);
		windDirIcon.setImageResource(R.drawable.wind_direction);
		// The arrow turns clockwise by the wind direction in degrees; for example, 90 turns it a
		// quarter.
		windDirIcon.setRotation(Float.parseFloat(hourly.getWinddirDegree()));
		return view;
	}

	private static void setText(View row, int viewId, String text)
	{
		((TextView) row.findViewById(viewId)).setText(text);
	}

	/**
	 * Draws the condition icon of the section's hour, day or night by the day's sunrise and
	 * sunset, off the main thread; the row shows it once drawn.
	 */
	public void loadDetailBitmap(final int section)
	{
		// Skips sections out of range, hours without data and icons already drawn. A task still
		// running is not checked, so a repeated call before it finishes starts another task.
		if (section < 0 || section >= hours.length || hours[section] == null || detailBitmaps[section] != null)
		{
			return;
		}
		final Hourly hourly = hours[section];
		// The colour is read on the calling thread before the task starts.
		final int color = activity.getResources().getColor(R.color.bluerise);
		UiRelatedTask<Bitmap> task = new UiRelatedTask<Bitmap>()
		{
			@Override
			protected Bitmap doWork()
			{
				// The section number serves as the hour for the day-or-night test against the
				// day's sunrise and sunset.
				boolean isDayTime = HelperWidgetDesignCommonLibrary.isDayTime(day.getSunrise(), day.getSunset(), section, 0);
				return HelperWeatherClockLibrary.createWeatherIconBitmap(activity,
						isDayTime ? hourly.getIconFontId() : hourly.getIconFontNightId(), 95, 100, 100,
						"WeatherFont.ttf", false, color);
			}

			@Override
			protected void thenDoUiRelatedWork(Bitmap bitmap)
			{
				// Needle runs this step on the UI thread. The refresh makes getView pick up the
				// new bitmap.
				detailBitmaps[section] = bitmap;
				notifyDataSetChanged();
			}
		};
		loadingTasks.add(task);
		Needle.onBackgroundThread().withTaskType("hourly-details").execute(task);
	}

	public void stopLoading()
	{
		for (UiRelatedTask<Bitmap> task : loadingTasks)
		{
			task.cancel();
		}
		// The list is emptied, so the tasks are not kept after they are cancelled.
		loadingTasks.clear();
	}
}
