/*
 * Feeds a sticky-header list with 40 rows, each one three-hour slice of a five-day forecast held
 * in a GeoCellWeather. A row position splits into a day index (position / 8) and a slice index
 * (position % 8). Every eight rows share one header, showing the day name computed once in the
 * constructor and that day's low and high temperature. getView inflates or reuses a row and hands
 * it to bindHourSlice, which formats every value in metric or imperial units, colors today's slice
 * labels against the location's current hour, draws the day or night condition icon and rotates
 * the wind arrow. The weather data must therefore hold at least five days of eight hourly entries
 * each.
 */
package com.ixvadex.weather.clock.library;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvadex.mobilerisecommonlibrary.Log;
import com.ixvadex.weather.animated3d.R;
import com.ixvadex.weatherlibrary.weatherapi.Day;
import com.ixvadex.weatherlibrary.weatherapi.GeoCellWeather;
import com.ixvadex.weatherlibrary.weatherapi.Hourly;
import com.ixvadex.weatherlibrary.weatherapi.WorldWeatherOnline.HelperWWO;
import com.ixvadex.widgetdesigncommonlibrary.HelperWidgetDesignCommonLibrary;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class ListViewHourSlicesAdapter extends ArrayAdapter<Integer> implements
		StickyListHeadersAdapter {

	/**
	 * The index is the slice position, so this holds exactly HOUR_SLICES_PER_DAY labels. Slice i
	 * covers hours 3i to 3i+3.
	 */
	String hourSliceLabels24[] = { "00 - 03", "03 - 06", "06 - 09",
			"09 - 12", "12 - 15", "15 - 18", "18 - 21", "21 - 00", };

	/**
	 * Same indexing as hourSliceLabels24; bindHourSlice picks between the two arrays with
	 * DateFormat.is24HourFormat on every bind.
	 */
	String hourSliceLabels12[] = { "12-3 am", "3-6 am", "6-9 am", "9-12 am",
			"12-3 pm", "3-6 pm", "6-9 pm", "9-12 pm", };

	private LayoutInflater inflater;
	private int rowLayoutId;

	/**
	 * Read again on every header and row bind, and also used to build the location calendar, so it
	 * must stay non-null for the adapter's lifetime.
	 */
	private GeoCellWeather weather;

	/**
	 * Filled once in the constructor, so the names stay fixed even if the date changes while this
	 * adapter is alive.
	 */
	private String[] dayNames;

	private final Activity activity;

	public ListViewHourSlicesAdapter(Activity activity,
			int forecastListRowLayout, GeoCellWeather weather) {
		super(activity, forecastListRowLayout);
		this.inflater = LayoutInflater.from(activity);
		this.activity = activity;
		this.rowLayoutId = forecastListRowLayout;
		this.weather = weather;
		// Must run after this.weather is assigned, because getDayNames builds its calendar from
		// that field.
		dayNames = getDayNames();

	}

	/**
	 * Cached in the header view's tag so a recycled header skips the findViewById lookups.
	 */
	class HeaderViewHolder {
		TextView title;
		TextView minTemperature;
		TextView maxTemperature;
	}

	/**
	 * Returns five names starting with today, one per header, indexed by position /
	 * HOUR_SLICES_PER_DAY.
	 */
	public String[] getDayNames() {
		String[] dayNames = null;

		Calendar calendarLocation = HelperWidgetDesignCommonLibrary.getCalenderByTimeZoneOffset(weather);

		// Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), which is why each following
		// day wraps back to 1 after 7.
		int dayOfWeekOfToday = calendarLocation.get(Calendar.DAY_OF_WEEK);

		String dayOfWeekString1 = HelperWeatherClockLibrary.getTodayName();
		// Example: today is Saturday (7), so day2 wraps to 1 (Sunday), day3 is 2 and day4 is 3;
		// the first name comes from getTodayName rather than from this calendar.
		int day2 = dayOfWeekOfToday + 1 > 7 ? 1 : dayOfWeekOfToday + 1;
		String dayOfWeekString2 = HelperWeatherClockLibrary.getDayOfWeekName(calendarLocation,
				day2);

		int day3 = day2 + 1 > 7 ? 1 : day2 + 1;
		String dayOfWeekString3 = HelperWeatherClockLibrary.getDayOfWeekName(calendarLocation,
				day3);

		int day4 = day3 + 1 > 7 ? 1 : day3 + 1;
		String dayOfWeekString4 = HelperWeatherClockLibrary.getDayOfWeekName(calendarLocation,
				day4);

		int day5 = day4 + 1 > 7 ? 1 : day4 + 1;
		String dayOfWeekString5 = HelperWeatherClockLibrary.getDayOfWeekName(calendarLocation,
				day5);

		dayNames = new String[] { dayOfWeekString1, dayOfWeekString2,
				dayOfWeekString3, dayOfWeekString4, dayOfWeekString5 };

		return dayNames;
	}

	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		HeaderViewHolder holder;
		View view = convertView;
		// A new header is inflated and its holder stored in the tag; a recycled header gets its
		// holder back from that tag.
		if (convertView == null) {
			holder = new HeaderViewHolder();
			view = inflater.inflate(R.layout.header, parent, false);
			holder.title = view.findViewById(R.id.textViewTitle);

			holder.minTemperature = view
					.findViewById(R.id.textViewSelectedDayMinimumTemperature);
			holder.maxTemperature = view
					.findViewById(R.id.textViewSelectedDayMaximumTemperature);

			view.setTag(holder);

		} else {
			holder = (HeaderViewHolder) convertView.getTag();
		}
		// header text is the name of the day the hour slice belongs to
		String headerText = dayNames[position / HOUR_SLICES_PER_DAY];

		holder.title.setText(headerText);

		// The title is set above, and the temperatures and their color are filled here from the
		// matching Day.
		bindHeader(holder, position);
		return view;
	}

	private void bindHeader(HeaderViewHolder holder, int position) {
		// Example: position 17 gives day index 2, the third header.
		Day day = weather.getDays()[position / HOUR_SLICES_PER_DAY];

		// A null day leaves both temperature texts exactly as they were.
		if (day == null) {
			return;
		}

		// The unit setting is read on each bind, so a change shows as soon as a header is rebound.
		if (Constants.isUseMetricEnabled(activity)) {
			holder.minTemperature.setText(day.getLowCelcius() + "°");
			holder.maxTemperature.setText(day.getHighCelcius() + "°");
		} else {
			holder.minTemperature.setText(day.getLowFahrenheit() + "°");
			holder.maxTemperature.setText(day.getHighFahrenheit() + "°");
		}

		int textColor = activity.getResources().getColor(R.color.bluerise);

		holder.minTemperature.setTextColor(textColor);
		holder.maxTemperature.setTextColor(textColor);
	}

	/**
	 * Ids 0 to 4 match the dayNames indexes, so rows with the same id are grouped under one
	 * header.
	 */
	@Override
	public long getHeaderId(int position) {
		// one header per day
		return (position / HOUR_SLICES_PER_DAY);
	}

	/**
	 * Rows per day. getHeaderView, bindHeader, getHeaderId, getHourly, getSectionCount and
	 * bindHourSlice divide by it; getCount's 40 assumes 5 days of 8.
	 */
	private final static int HOUR_SLICES_PER_DAY = 8;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Log.d(Constants.LOG_TAG,
				"ListViewHourSlicesAdapter getView position=" + position);

		View rowView = null;
		HourSliceViewHolder viewHolder;

		// Every row subview is looked up once here and kept in the holder, which travels with the
		// row in its tag.
		if (convertView == null) {
			Log.d(Constants.LOG_TAG,
					"ListViewHourSlicesAdapter getView rowView == null");
			rowView = activity.getLayoutInflater().inflate(rowLayoutId, parent,
					false);

			// configure view holder
			viewHolder = new HourSliceViewHolder();

			viewHolder.feelsLike = rowView
					.findViewById(R.id.textViewFeelsLike);

			viewHolder.precip = rowView
					.findViewById(R.id.textViewPrecip);

			viewHolder.humidity = rowView
					.findViewById(R.id.textViewHumidity);

			viewHolder.windSpeed = rowView
					.findViewById(R.id.textViewWindSpeed);

			viewHolder.pressure = rowView
					.findViewById(R.id.textViewPressure);

			viewHolder.visibility = rowView
					.findViewById(R.id.textViewVisibility);

			viewHolder.windDir16Point = rowView
					.findViewById(R.id.textViewWindDir16Point);

			viewHolder.temperature = rowView
					.findViewById(R.id.textViewHourSliceWeatherTemperature);

			viewHolder.weatherCondition = rowView
					.findViewById(R.id.textViewHourSliceWeatherCondition);

			viewHolder.hourSliceLabel = rowView
					.findViewById(R.id.textViewSelectedHourSlice);
			// Keeps the label's layout colors so bindHourSlice can restore them on a recycled row
			// that earlier turned gray or red for a today slice.
			viewHolder.hourSliceLabelColors = viewHolder.hourSliceLabel.getTextColors();

			viewHolder.conditionIcon = rowView
					.findViewById(R.id.imageViewSelectedDayWeatherConditionIcon);

			viewHolder.windDirIcon = rowView
					.findViewById(R.id.imageViewWindDirDegree);

			rowView.setTag(viewHolder);
		} else {
			rowView = convertView;
			viewHolder = (HourSliceViewHolder) rowView.getTag();
		}

		Hourly hourly = getHourly(position);

		// These raw values are placeholders; bindHourSlice replaces every one of these texts with
		// a formatted string.
		viewHolder.feelsLike.setText(hourly.getFeelsLikeC());
		viewHolder.precip.setText(hourly.getPrecip());
		viewHolder.humidity.setText(hourly.getHumidity());
		viewHolder.windSpeed.setText(hourly.getWindspeedKmph());
		viewHolder.pressure.setText(hourly.getPressure());
		viewHolder.visibility.setText(hourly.getVisibility());
		viewHolder.windDir16Point.setText("  -    ");

		bindHourSlice(viewHolder, position);

		return rowView;
	}

	public int getSectionCount() {
		// With getCount fixed at 40 this is always 5.
		return getCount() / HOUR_SLICES_PER_DAY;
	}

	/**
	 * Each day must hold at least HOUR_SLICES_PER_DAY hourly entries, or this index throws.
	 */
	private Hourly getHourly(int position) {
		// Example: position 19 gives day 2 and slice 3, which is 09 - 12.
		int dayPos = position / HOUR_SLICES_PER_DAY;
		int hourSlicePos = position % HOUR_SLICES_PER_DAY;

		Hourly hourly = weather.getDays()[dayPos].getHourly()[hourSlicePos];

		return hourly;
	}

	private void bindHourSlice(HourSliceViewHolder viewHolder, int position) {

		// Repeats getHourly's split so position 19 again resolves to day 2, slice 3.
		int dayPos = position / HOUR_SLICES_PER_DAY;
		int hourSlicePos = position % HOUR_SLICES_PER_DAY;

		Hourly hourly = weather.getDays()[dayPos].getHourly()[hourSlicePos];

		if (Constants.isUseMetricEnabled(activity)) {
			viewHolder.temperature.setText(hourly.getTemperatureC() + "°");
		} else {
			viewHolder.temperature.setText(hourly.getTemperatureF() + "°");
		}

		String weatherCode = hourly.getWeatherCondition();

		// The hourly weather code is mapped through HelperWWO to a displayable condition text.
		String weatherCondition = HelperWWO
				.getWeatherIconObject(activity, weatherCode)
				.getWeatherConditionText();

		viewHolder.weatherCondition.setText(weatherCondition);

		String hourSlice = "";
		if (DateFormat.is24HourFormat(activity)) {
			hourSlice = "<b><u>" + hourSliceLabels24[hourSlicePos] + "<u><b>";
		} else {
			hourSlice = "<b><u>" + hourSliceLabels12[hourSlicePos] + "<u><b>";
		}

		// Html.fromHtml turns the tags into bold and underlined spans on the label.
		viewHolder.hourSliceLabel.setText(Html.fromHtml(hourSlice));

		// Either branch resets the label color, so a recycled row never keeps the gray or red set
		// below for another position.
		if (!Constants.useDefaultTextColors()) {
			viewHolder.temperature.setTextColor(Color.WHITE);
			viewHolder.weatherCondition.setTextColor(activity.getResources()
					.getColor(R.color.bluerise));
			viewHolder.hourSliceLabel.setTextColor(activity.getResources()
					.getColor(R.color.rise_opposite_color));
		} else {
			viewHolder.hourSliceLabel.setTextColor(viewHolder.hourSliceLabelColors);
		}

		// Only today's slices need the current hour, so other days keep 0. This hour is the
		// location's, in the zone of the location calendar read below.
		int currentHour = 0;

		if (dayPos == 0) {
			Date date = new Date();
			// Pattern "H" yields the hour 0 to 23, formatted in the location's time zone rather
			// than the device's.
			SimpleDateFormat dateFormat = new SimpleDateFormat("H");
			dateFormat.setTimeZone(HelperWidgetDesignCommonLibrary.getCalenderByTimeZoneOffset(weather).getTimeZone());
			String hourOfTheDay = dateFormat.format(date);
			try {

				// A parse failure falls back to 0, so only the first slice would be marked
				// current.
				currentHour = Integer.parseInt(hourOfTheDay);

			} catch (Exception e) {
				e.printStackTrace();
				currentHour = 0;
			}
		}

		// Example with currentHour 10: slices 0 to 3 start at 0, 3, 6 and 9, so all are grayed;
		// slice 3 (9 to 12) also contains 10, and the red set second overrides its gray.
		if (dayPos == 0) {
			int startHour = hourSlicePos * 3;

			// gray out hour slices that already started today
			if (startHour < currentHour) {
				viewHolder.hourSliceLabel.setTextColor(activity.getResources()
						.getColor(android.R.color.darker_gray));
			}

			// highlight the hour slice containing the current hour
			if (currentHour >= startHour
					&& currentHour < (hourSlicePos + 1) * 3) {
				viewHolder.hourSliceLabel.setTextColor(activity.getResources()
						.getColor(android.R.color.holo_red_dark));
			}
		}

		if (Constants.isUseMetricEnabled(activity)) {
			viewHolder.feelsLike.setText("  -    " + hourly.getFeelsLikeC()
					+ "°");
		} else {
			viewHolder.feelsLike.setText("  -    " + hourly.getFeelsLikeF()
					+ "°");
		}

		// The precipitation string must parse as a float, or this throws.
		float precipMmFloat = Float.parseFloat(hourly.getPrecip());

		// Values under 0.001 show a plain 0 in either unit system.
		if (precipMmFloat < 0.001) {
			viewHolder.precip.setText("  -    " + 0);
		} else if (Constants.isUseMetricEnabled(activity)) {
			viewHolder.precip.setText("  -    " + hourly.getPrecip()
					+ " in MM");
		} else {
			// Example: 2.5 mm times 0.0393700787 is about 0.0984, shown as "0.098".
			String precipInchStr = String.format("%.3f",
					toInches(precipMmFloat));

			viewHolder.precip.setText("  -    " + precipInchStr + " in inches");
		}

		viewHolder.humidity.setText("  -    % " + hourly.getHumidity());

		viewHolder.windDir16Point.setText("  -    ");

		if (Constants.isUseMetricEnabled(activity)) {
			viewHolder.windSpeed.setText("   "
					+ hourly.getWindspeedKmph() + " kmph");
		} else {
			viewHolder.windSpeed.setText("   "
					+ hourly.getWindspeedMiles() + " mph");
		}

		if (Constants.isUseMetricEnabled(activity)) {
			viewHolder.pressure.setText("  -    " + hourly.getPressure()
					+ " milli bar");
		} else {
			// Millibars become millimetres of mercury, truncated: 1013 times 0.7500615613 is about
			// 759.8, shown as 759.
			viewHolder.pressure.setText("  -    "
					+ (int) (Integer.parseInt(hourly.getPressure()) * 0.7500615613) + " milli hg");
		}

		if (Constants.isUseMetricEnabled(activity)) {
			viewHolder.visibility.setText("  -    " + hourly.getVisibility()
					+ " km");
		} else {
			// The km value is truncated to an integer before conversion: "9.8" becomes 9, then
			// 5.59 miles.
			String visibilityStr = String.format("%.2f",
					toMiles((int) (Float.parseFloat(hourly.getVisibility()))));

			viewHolder.visibility.setText("  -    " + visibilityStr + " miles");
		}

		Calendar calendarLocation = HelperWidgetDesignCommonLibrary.getCalenderByTimeZoneOffset(weather);

		// Only the minute is passed on; the hour given to isDayTime is the slice's start hour, not
		// the current hour.
		int currentMinuteLocation = calendarLocation
				.get(Calendar.MINUTE);

		// Sunrise and sunset are always taken from days[0], whatever day this row belongs to.
		boolean isDayTime = HelperWidgetDesignCommonLibrary.isDayTime(weather.getDays()[0]
				.getSunrise(), weather.getDays()[0]
				.getSunset(), hourSlicePos * 3,
				currentMinuteLocation);


		int bmpWidth = 95;
		int bmpHeight = 100;

		Bitmap weatherConditionIconBitmap = null;
		int customColor = activity.getResources().getColor(
				R.color.bluerise);

		// isDayTime selects the day or night glyph id, and both are drawn with the same font, size
		// and color.
		if (isDayTime) {
			weatherConditionIconBitmap = HelperWeatherClockLibrary.createWeatherIconBitmap(
					activity, hourly.getIconFontId(), bmpWidth, bmpHeight,
					100, "WeatherFont.ttf", false, customColor);

		} else {
			weatherConditionIconBitmap = HelperWeatherClockLibrary.createWeatherIconBitmap(
					activity, hourly.getIconFontNightId(), bmpWidth, bmpHeight,
					100, "WeatherFont.ttf", false, customColor);
		}

		viewHolder.conditionIcon
				.setImageBitmap(weatherConditionIconBitmap);

		viewHolder.windDirIcon.setImageResource(R.drawable.wind_direction);

		// This drawable is used only for its intrinsic size, whose center becomes the rotation
		// pivot.
		Drawable degreeImageDrawable = activity.getResources().getDrawable(
				R.drawable.selected_day_max_icon);

		Log.d(Constants.LOG_TAG,
				"image view height=" + degreeImageDrawable.getIntrinsicHeight()
				+ " image view width="
				+ degreeImageDrawable.getIntrinsicWidth());
		Matrix rotationMatrix = new Matrix();
		viewHolder.windDirIcon.setScaleType(ImageView.ScaleType.MATRIX); // required

		// Rotates the arrow by winddirDegree degrees around that center; for example, 90 turns it
		// a quarter turn clockwise on screen.
		rotationMatrix.postRotate(
				Float.parseFloat(hourly
						.getWinddirDegree()),
				degreeImageDrawable.getIntrinsicWidth() / 2,
				degreeImageDrawable.getIntrinsicHeight() / 2);

		viewHolder.windDirIcon.setImageMatrix(rotationMatrix);

	}

	/**
	 * Stored in each row's tag; hourSliceLabelColors holds the label's original colors captured at
	 * inflate time.
	 */
	private class HourSliceViewHolder {
		TextView temperature;
		TextView weatherCondition;
		TextView hourSliceLabel;
		ColorStateList hourSliceLabelColors;

		TextView feelsLike;
		TextView precip;
		TextView humidity;
		TextView windDir16Point;
		TextView windSpeed;
		TextView pressure;
		TextView visibility;

		ImageView conditionIcon;
		ImageView windDirIcon;
	}

	/**
	 * Example: 10 km times 0.62137119 is about 6.2137 miles.
	 */
	private float toMiles(int kmValue) {

		float result = (float) (kmValue * 0.62137119);

		return result;
	}

	private float toInches(float mmValue) {

		// Example: 2.5 mm gives about 0.0984 inches.
		float result = (float) (mmValue * 0.0393700787);

		return result;
	}

	@Override
	public int getCount() {
		// Fixed at five days of eight slices, independent of how many days the weather data holds.
		return 40;
	}
}
