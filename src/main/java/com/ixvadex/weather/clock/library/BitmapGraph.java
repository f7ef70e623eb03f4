package com.ixvadex.weather.clock.library;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

import com.ixvadex.weatherlibrary.weatherapi.GeoCellWeather;
import com.ixvadex.weatherlibrary.weatherapi.Hourly;
import com.ixvadex.widgetdesigncommonlibrary.HelperWidgetDesignCommonLibrary;

import java.util.ArrayList;

/**
 * The charts of the big icon page: the temperature line of the next hours and the minutely
 * precipitation.
 */
public class BitmapGraph
{
	/**
	 * A view drawing the temperatures of the next hours (24, or 13 for provider 8, as many as the
	 * hour cells above it) as a line across its width, each point with its value.
	 */
	public View getBitmapGraphChartNext24HourDegree(Activity activity, GeoCellWeather weather)
	{
		int hoursCount = com.ixvadex.weatherlibrary.weatherapi.Constants.getWeatherProviderIdActivity(activity) == 8 ? 13 : 24;
		boolean useMetric = Constants.isUseMetricEnabled(activity);
		int todayId = HelperWidgetDesignCommonLibrary.getWeatherTodayId(weather);
		int currentHour = HelperWidgetDesignCommonLibrary.getCurrentHourOfTheDay(weather);
		ArrayList<Float> temperatures = new ArrayList<Float>();
		for (int i = 0; i < hoursCount; i++)
		{
			int hour = currentHour + i;
			// Slot h + 1 of a day's hourly24 is its local hour h.
			Hourly hourly = weather.getDays()[todayId + hour / 24].getHourly24()[hour % 24 + 1];
			if (hourly == null)
			{
				break;
			}
			temperatures.add(Float.parseFloat(useMetric ? hourly.getTemperatureC() : hourly.getTemperatureF()));
		}
		return new LineGraphView(activity, temperatures, hoursCount, ApplicationMain.getIntegerPrimaryMainColor(activity));
	}

	/**
	 * Only provider 2 reports precipitation by the minute. No provider of this build delivers it,
	 * so there is no minutely data and no chart.
	 */
	public View getBitmapGraphChartPrecipMinutely(Activity activity)
	{
		return null;
	}

	static class LineGraphView extends View
	{
		private final ArrayList<Float> values;
		private final int slots;
		private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

		LineGraphView(Context context, ArrayList<Float> values, int slots, int color)
		{
			super(context);
			this.values = values;
			this.slots = slots;
			paint.setColor(color);
			paint.setTextAlign(Paint.Align.CENTER);
		}

		@Override
		protected void onDraw(Canvas canvas)
		{
			if (values.isEmpty())
			{
				return;
			}
			float min = values.get(0);
			float max = min;
			for (float value : values)
			{
				min = Math.min(min, value);
				max = Math.max(max, value);
			}
			float textSize = getHeight() / 5f;
			paint.setTextSize(textSize);
			paint.setStrokeWidth(textSize / 6);
			float slotWidth = getWidth() / (float) slots;
			float top = textSize * 1.5f;
			float range = getHeight() - top - textSize / 2;
			Path path = new Path();
			for (int i = 0; i < values.size(); i++)
			{
				// The warmest hour sits at the top, the coldest at the bottom; a flat line in the middle.
				float x = (i + 0.5f) * slotWidth;
				float y = top + (max == min ? range / 2 : (max - values.get(i)) / (max - min) * range);
				if (i == 0)
				{
					path.moveTo(x, y);
				}
				else
				{
					path.lineTo(x, y);
				}
				paint.setStyle(Paint.Style.FILL);
				canvas.drawCircle(x, y, textSize / 4, paint);
				canvas.drawText(Math.round(values.get(i)) + "°", x, y - textSize / 2, paint);
			}
			paint.setStyle(Paint.Style.STROKE);
			canvas.drawPath(path, paint);
		}
	}
}
