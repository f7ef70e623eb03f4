/*
 * Maps World Weather Online condition codes to display text, drawable icons and WeatherFont
 * glyphs, and builds a GeoCellWeather from two JSON answers of the provider. The static block
 * fills two maps keyed by the code as text. getWeatherIconObject reads those maps, and parseHourly
 * calls it so that every parsed slice already carries its glyphs. parseGeoCellWeather takes the
 * current conditions, time zone, days and astronomy from the three-hourly answer, and uses the
 * hourly answer only to build each day's 25-slot hour row, carrying the last hour of one day into
 * the next. Every member is static, and the maps are written only during class initialization.
 */
package com.ixvadex.weatherlibrary.weatherapi.WorldWeatherOnline;

import android.content.Context;

import com.ixvadex.weatherlibrary.R$drawable;
import com.ixvadex.weatherlibrary.R$string;
import com.ixvadex.weatherlibrary.weatherapi.Constants;
import com.ixvadex.weatherlibrary.weatherapi.CurrentCondition;
import com.ixvadex.weatherlibrary.weatherapi.Day;
import com.ixvadex.weatherlibrary.weatherapi.GeoCellWeather;
import com.ixvadex.weatherlibrary.weatherapi.Hourly;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * World Weather Online: its condition codes (text, icons, glyphs) and the parser of its JSON.
 */
public class HelperWWO
{
	// glyphs of WeatherFont.ttf
	private static final String SUN = "\u2600";
	private static final String MOON = "\u263E";
	private static final String CLOUD = "\u2601";
	private static final String MIST = "\u2261";
	private static final String RAIN = "\u2602";
	private static final String SNOW = "\u2744";
	private static final String SLEET = "\u2745";
	private static final String THUNDER = "\u2608";
	private static final String UNKNOWN = "?";

	// condition code -> {text, day icon, night icon}
	private static final Map<String, int[]> CONDITIONS = new HashMap<>();
	// condition code -> {day glyph, night glyph}
	private static final Map<String, String[]> GLYPHS = new HashMap<>();

	/**
	 * Static initializers run in textual order, so this block runs after the two map fields above
	 * exist; placed above them, add would put into null maps. Each of the 48 codes appears once,
	 * so no entry overwrites another.
	 */
	static
	{
		// 113 is the only code whose day and night glyphs differ; every other code uses one glyph
		// for both and differs between day and night only in its drawable.
		add(113, R$string.weather_condition_clear_sunny, R$drawable.weather_real_sunny, R$drawable.weather_ic_night_starry, SUN, MOON);
		add(116, R$string.weather_condition_partly_cloudy, R$drawable.weather_ic_sunny_cloudy, R$drawable.weather_ic_night_cloudy, CLOUD, CLOUD);
		add(119, R$string.weather_condition_cloudy, R$drawable.weather_ic_very_cloudy, R$drawable.weather_ic_night_cloudy, CLOUD, CLOUD);
		add(122, R$string.weather_condition_overcast, R$drawable.weather_ic_very_cloudy, R$drawable.weather_ic_night_cloudy, CLOUD, CLOUD);
		add(143, R$string.weather_condition_mist, R$drawable.weather_ic_sunny_misty, R$drawable.weather_ic_night_misty, MIST, MIST);
		add(176, R$string.weather_condition_patchy_rain_nearby, R$drawable.weather_ic_rainy_chance, R$drawable.weather_ic_night_rainy_chance, RAIN, RAIN);
		add(179, R$string.weather_condition_patchy_snow_nearby, R$drawable.weather_ic_snowy_chance, R$drawable.weather_ic_night_snowy_chance, SNOW, SNOW);
		add(182, R$string.weather_condition_patchy_sleet_nearby, R$drawable.weather_ic_sleet_chance, R$drawable.weather_ic_night_sleet_chance, SLEET, SLEET);
		add(185, R$string.weather_condition_patchy_freezing_drizzle_nearby, R$drawable.weather_ic_drizzle, R$drawable.weather_ic_night_drizzle, SLEET, SLEET);
		add(200, R$string.weather_condition_thundery_outbreaks_in_nearby, R$drawable.weather_ic_thunderstorm_chance, R$drawable.weather_ic_night_thunderstorm_chance, THUNDER, THUNDER);
		add(227, R$string.weather_condition_blowing_snow, R$drawable.weather_ic_snowy, R$drawable.weather_ic_night_snowy, SNOW, SNOW);
		add(230, R$string.weather_condition_blizzard, R$drawable.weather_ic_blizzard, R$drawable.weather_ic_night_blizzard, SNOW, SNOW);
		add(248, R$string.weather_condition_fog, R$drawable.weather_ic_sunny_misty, R$drawable.weather_ic_night_misty, MIST, MIST);
		add(260, R$string.weather_condition_freezing_fog, R$drawable.weather_ic_sunny_misty, R$drawable.weather_ic_night_misty, MIST, MIST);
		add(263, R$string.weather_condition_patchy_light_drizzle, R$drawable.weather_ic_drizzle, R$drawable.weather_ic_night_drizzle, RAIN, RAIN);
		add(266, R$string.weather_condition_light_drizzle, R$drawable.weather_ic_drizzle, R$drawable.weather_ic_night_drizzle, RAIN, RAIN);
		add(281, R$string.weather_condition_freezing_drizzle, R$drawable.weather_ic_sleet, R$drawable.weather_ic_night_sleet, SLEET, SLEET);
		add(284, R$string.weather_condition_heavy_freezing_drizzle, R$drawable.weather_ic_sleet, R$drawable.weather_ic_night_sleet, SLEET, SLEET);
		add(293, R$string.weather_condition_patchy_light_rain, R$drawable.weather_ic_rain_low, R$drawable.weather_ic_night_rainy_chance, RAIN, RAIN);
		add(296, R$string.weather_condition_light_rain, R$drawable.weather_ic_rain_low, R$drawable.weather_ic_night_rainy, RAIN, RAIN);
		add(299, R$string.weather_condition_moderate_rain_at_times, R$drawable.weather_ic_rainy, R$drawable.weather_ic_night_rainy, RAIN, RAIN);
		add(302, R$string.weather_condition_moderate_rain, R$drawable.weather_ic_rainy, R$drawable.weather_ic_night_rainy, RAIN, RAIN);
		add(305, R$string.weather_condition_heavy_rain_at_times, R$drawable.weather_ic_rain_heavy, R$drawable.weather_ic_night_rain_heavy, RAIN, RAIN);
		add(308, R$string.weather_condition_heavy_rain, R$drawable.weather_ic_rain_heavy, R$drawable.weather_ic_night_rain_heavy, RAIN, RAIN);
		add(311, R$string.weather_condition_light_freezing_rain, R$drawable.weather_ic_sleet, R$drawable.weather_ic_night_sleet, SLEET, SLEET);
		add(314, R$string.weather_condition_moderate_or_heavy_freezing_rain, R$drawable.weather_ic_sleet, R$drawable.weather_ic_night_sleet, SLEET, SLEET);
		add(317, R$string.weather_condition_light_sleet, R$drawable.weather_ic_sunny_rainy_snow, R$drawable.weather_ic_night_rainy_snow, SLEET, SLEET);
		add(320, R$string.weather_condition_moderate_or_heavy_sleet, R$drawable.weather_ic_sleet, R$drawable.weather_ic_night_sleet, SLEET, SLEET);
		add(323, R$string.weather_condition_patchy_light_snow, R$drawable.weather_ic_light_snow, R$drawable.weather_ic_night_light_snow, SNOW, SNOW);
		add(326, R$string.weather_condition_light_snow, R$drawable.weather_ic_light_snow, R$drawable.weather_ic_night_light_snow, SNOW, SNOW);
		add(329, R$string.weather_condition_patchy_moderate_snow, R$drawable.weather_ic_snowy, R$drawable.weather_ic_night_snowy, SNOW, SNOW);
		add(332, R$string.weather_condition_moderate_snow, R$drawable.weather_ic_snowy, R$drawable.weather_ic_night_snowy, SNOW, SNOW);
		add(335, R$string.weather_condition_patchy_heavy_snow, R$drawable.weather_ic_heavy_snow, R$drawable.weather_ic_night_heavy_snow, SNOW, SNOW);
		add(338, R$string.weather_condition_heavy_snow, R$drawable.weather_ic_heavy_snow, R$drawable.weather_ic_night_heavy_snow, SNOW, SNOW);
		add(350, R$string.weather_condition_ice_pellets, R$drawable.weather_ic_rain_hail, R$drawable.weather_ic_night_rain_hail, SLEET, SLEET);
		add(353, R$string.weather_condition_light_rain_shower, R$drawable.weather_ic_rainy_chance, R$drawable.weather_ic_night_rainy_chance, RAIN, RAIN);
		add(356, R$string.weather_condition_moderate_or_heavy_rain_shower, R$drawable.weather_ic_rain_heavy, R$drawable.weather_ic_night_rain_heavy, RAIN, RAIN);
		add(359, R$string.weather_condition_torrential_rain_shower, R$drawable.weather_ic_rain_heavy, R$drawable.weather_ic_night_rain_heavy, RAIN, RAIN);
		add(362, R$string.weather_condition_light_sleet_showers, R$drawable.weather_ic_sleet_chance, R$drawable.weather_ic_night_sleet_chance, SLEET, SLEET);
		add(365, R$string.weather_condition_moderate_or_heavy_sleet_showers, R$drawable.weather_ic_sleet, R$drawable.weather_ic_night_sleet, SLEET, SLEET);
		add(368, R$string.weather_condition_light_snow_showers, R$drawable.weather_ic_snowy_chance, R$drawable.weather_ic_night_snowy_chance, SNOW, SNOW);
		add(371, R$string.weather_condition_moderate_or_heavy_snow_showers, R$drawable.weather_ic_heavy_snow, R$drawable.weather_ic_night_heavy_snow, SNOW, SNOW);
		add(374, R$string.weather_condition_light_showers_of_ice_pellets, R$drawable.weather_ic_rain_hail, R$drawable.weather_ic_night_rain_hail, SLEET, SLEET);
		add(377, R$string.weather_condition_moderate_or_heavy_showers_of_ice_pellets, R$drawable.weather_ic_rain_hail, R$drawable.weather_ic_night_rain_hail, SLEET, SLEET);
		add(386, R$string.weather_condition_patchy_light_rain_in_area_with_thunder, R$drawable.weather_ic_thunderstorm_chance, R$drawable.weather_ic_night_thunderstorm_chance, THUNDER, THUNDER);
		add(389, R$string.weather_condition_moderate_or_heavy_rain_in_area_with_thunder, R$drawable.weather_ic_thunderstorm, R$drawable.weather_ic_night_thunderstorm, THUNDER, THUNDER);
		add(392, R$string.weather_condition_patchy_light_snow_in_area_with_thunder, R$drawable.weather_ic_thunderstorm_chance, R$drawable.weather_ic_night_snowy_thunder, THUNDER, THUNDER);
		add(395, R$string.weather_condition_moderate_or_heavy_snow_in_area_with_thunder, R$drawable.weather_ic_thunderstorm, R$drawable.weather_ic_night_snowy_thunder, THUNDER, THUNDER);
	}

	/**
	 * Registers a code in both maps at once under its decimal text, so any code found in
	 * CONDITIONS is also in GLYPHS. getWeatherIconObject relies on this when it reads the glyphs
	 * without a null check. For example, add(113, ...) stores the entry under "113", which matches
	 * the weatherCode strings in the JSON.
	 */
	private static void add(int code, int textResId, int iconResId, int iconNightResId, String glyph, String glyphNight)
	{
		// Array order is text resource, day drawable, night drawable, and getWeatherIconObject
		// reads them by index in that order.
		CONDITIONS.put(String.valueOf(code), new int[]{textResId, iconResId, iconNightResId});
		GLYPHS.put(String.valueOf(code), new String[]{glyph, glyphNight});
	}

	/**
	 * The text, icons and glyphs of a condition code such as "113"; any other code gets the
	 * unknown condition.
	 */
	public static WeatherIconObject getWeatherIconObject(Context context, String weatherCode)
	{
		// A code missing from the table, the empty string that optString gives for an absent
		// weatherCode, and null all miss here, because HashMap allows a lookup with a null key.
		int[] condition = CONDITIONS.get(weatherCode);
		if (condition == null)
		{
			// The unknown condition uses the question-mark drawable and the "?" glyph for both day
			// and night. The text is looked up through the context on each call, so it follows the
			// resources that are current at that moment.
			return new WeatherIconObject(context.getString(R$string.weather_condition_unknown),
					R$drawable.weather_real_question, R$drawable.weather_real_question, UNKNOWN, UNKNOWN);
		}
		// Cannot be null here, because add fills both maps for the same code.
		String[] glyphs = GLYPHS.get(weatherCode);
		// Indices follow add: condition[0] is the text resource, [1] the day drawable and [2] the
		// night drawable; glyphs[0] is the day glyph and glyphs[1] the night glyph.
		return new WeatherIconObject(context.getString(condition[0]), condition[1], condition[2], glyphs[0], glyphs[1]);
	}

	/**
	 * Builds the weather from two answers of the provider for the same place: one with
	 * three-hourly slices (tp=3) and one hourly (tp=1). An answer without current conditions or
	 * days, such as the provider's error answer, throws JSONException.
	 */
	public static GeoCellWeather parseGeoCellWeather(Context context, String jsonThreeHourly, String jsonHourly)
			throws JSONException
	{
		// Current conditions, time zone and days all come from the three-hourly answer. A missing
		// "data", "weather" or "current_condition" key throws JSONException before anything is
		// returned.
		JSONObject data = new JSONObject(jsonThreeHourly).getJSONObject("data");
		JSONArray weather = data.getJSONArray("weather");
		// The hourly answer supplies only its days' hourly arrays, and those days are matched to
		// the three-hourly days by index, not by date.
		JSONArray weatherHourly = new JSONObject(jsonHourly).getJSONObject("data").getJSONArray("weather");

		GeoCellWeather geoCellWeather = new GeoCellWeather();
		geoCellWeather.setWeatherProviderId(Constants.WEATHER_PROVIDER_ID_WORLD_WEATHER_ONLINE);
		// Only the first entry of current_condition is used, and an empty array throws
		// JSONException.
		geoCellWeather.setCurrent(parseCurrentCondition(data.getJSONArray("current_condition").getJSONObject(0)));
		// Without the time zone the times are taken as UTC.
		JSONArray timeZone = data.optJSONArray("time_zone");
		if (timeZone != null)
		{
			// The offset is read with optDouble and narrowed to float, so a missing utcOffset key
			// gives 0. A time_zone array that is present but empty throws JSONException.
			geoCellWeather.setUtcOffset((float) timeZone.getJSONObject(0).optDouble("utcOffset", 0));
		}

		// There is one Day per entry of the three-hourly weather array, so the count is whatever
		// the provider sent, not a fixed number.
		Day[] days = new Day[weather.length()];
		// Carries hour 23 of one day into slot 0 of the next day; it starts as null, so the first
		// day's slot 0 stays null.
		Hourly lastHourOfDayBefore = null;
		for (int i = 0; i < days.length; i++)
		{
			JSONObject dayJson = weather.getJSONObject(i);
			Day day = new Day();
			day.setDate(dayJson.optString("date"));
			// The astronomy array must have at least one entry. Sunrise and sunset are kept as the
			// provider's text for the day-or-night test that reads them later.
			JSONObject astronomy = dayJson.getJSONArray("astronomy").getJSONObject(0);
			day.setSunrise(astronomy.optString("sunrise"));
			day.setSunset(astronomy.optString("sunset"));
			// Both units are stored as text, and the metric setting chooses one when a text is
			// drawn.
			day.setLowCelcius(dayJson.optString("mintempC"));
			day.setHighCelcius(dayJson.optString("maxtempC"));
			day.setLowFahrenheit(dayJson.optString("mintempF"));
			day.setHighFahrenheit(dayJson.optString("maxtempF"));
			// These slices come from the three-hourly answer, with times 0, 300 and so on, and
			// each slice is already paired with its glyphs.
			Hourly[] slices = parseHourly(context, dayJson.getJSONArray("hourly"));
			// With eight three-hourly slices (0 to 2100), index 8 / 2 = 4 picks the 1200 slice for
			// the day's condition. An empty hourly array makes this index 0 of an empty array,
			// which throws ArrayIndexOutOfBoundsException.
			day.setHourly(slices);
			// the midday slice stands for the day
			day.setCondition(slices[slices.length / 2].getWeatherCondition());

			// slot 0 is the last hour of the day before, slot h + 1 the local hour h
			Hourly[] hourly24 = new Hourly[25];
			hourly24[0] = lastHourOfDayBefore;
			// A day beyond the end of the hourly answer keeps slots 1 to 24 null, and because its
			// slot 24 is null, the carry into the next day becomes null as well.
			if (i < weatherHourly.length())
			{
				for (Hourly hour : parseHourly(context, weatherHourly.getJSONObject(i).getJSONArray("hourly")))
				{
					// The time is hhmm, so "2300" / 100 + 1 fills slot 24 and "0" fills slot 1. A
					// time that is not a number throws NumberFormatException, and a later slice
					// with the same hour replaces the earlier one.
					hourly24[Integer.parseInt(hour.getTime()) / 100 + 1] = hour;
				}
			}
			// Slot 24 holds hour 23, which becomes slot 0 of the following day.
			lastHourOfDayBefore = hourly24[24];
			day.setHourly24(hourly24);
			days[i] = day;
		}
		geoCellWeather.setDays(days);
		return geoCellWeather;
	}

	/**
	 * Copies the fields of the current block as text. optString gives "" for a missing key, so an
	 * absent value becomes an empty string, not null.
	 */
	private static CurrentCondition parseCurrentCondition(JSONObject json)
	{
		CurrentCondition current = new CurrentCondition();
		current.setCondition(json.optString("weatherCode"));
		current.setTemperatureC(json.optString("temp_C"));
		current.setTemperatureF(json.optString("temp_F"));
		current.setWindSpeedKm(json.optString("windspeedKmph"));
		current.setWindSpeedMiles(json.optString("windspeedMiles"));
		current.setHumidity(json.optString("humidity"));
		current.setPressure(json.optString("pressure"));
		return current;
	}

	/**
	 * Parses the slices in the order the provider sent them. It is used both for the three-hourly
	 * slices and for the hourly row.
	 */
	private static Hourly[] parseHourly(Context context, JSONArray array) throws JSONException
	{
		Hourly[] hourly = new Hourly[array.length()];
		for (int i = 0; i < hourly.length; i++)
		{
			JSONObject json = array.getJSONObject(i);
			Hourly hour = new Hourly();
			hour.setTime(json.optString("time"));
			hour.setTemperatureC(json.optString("tempC"));
			hour.setTemperatureF(json.optString("tempF"));
			hour.setFeelsLikeC(json.optString("FeelsLikeC"));
			hour.setFeelsLikeF(json.optString("FeelsLikeF"));
			hour.setPrecip(json.optString("precipMM"));
			hour.setHumidity(json.optString("humidity"));
			hour.setWindspeedKmph(json.optString("windspeedKmph"));
			hour.setWindspeedMiles(json.optString("windspeedMiles"));
			hour.setWinddirDegree(json.optString("winddirDegree"));
			hour.setPressure(json.optString("pressure"));
			hour.setVisibility(json.optString("visibility"));
			hour.setWeatherCondition(json.optString("weatherCode"));
			// Glyphs are resolved once here from the code and stored with the slice; a code not in
			// the table stores "?" for both day and night.
			WeatherIconObject icon = getWeatherIconObject(context, hour.getWeatherCondition());
			hour.setIconFontId(icon.getIconFontId());
			hour.setIconFontNightId(icon.getIconFontNightId());
			hourly[i] = hour;
		}
		return hourly;
	}
}
