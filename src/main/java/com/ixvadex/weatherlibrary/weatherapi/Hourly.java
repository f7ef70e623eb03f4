/*
 * Holds one forecast slice as the provider's JSON gives it, with every value kept as text; readers
 * convert only what they show, as GenerateBitmap does when it turns pressure into inHg.
 * HelperWWO.parseHourly fills each field with optString and adds the day and night glyphs of the
 * condition code. GenerateBitmap reads slices through each day's 24-hour row. The class is
 * Serializable, so it is written out inside the GeoCellWeather that holds it.
 */
package com.ixvadex.weatherlibrary.weatherapi;

import java.io.Serializable;

/**
 * One hour or three-hour slice of a day, as the provider sends it: every value is text.
 */
public class Hourly implements Serializable
{
	// local start of the slice as hhmm without leading zeros: "0", "300", "1500"
	private String time;
	/**
	 * Celsius and Fahrenheit arrive as separate texts, and readers pick one by the metric setting
	 * instead of converting.
	 */
	private String temperatureC;
	private String temperatureF;
	private String feelsLikeC;
	private String feelsLikeF;
	// millimetres
	private String precip;
	// percent
	private String humidity;
	/**
	 * Both wind speeds are kept, and the wind unit id chooses which one is shown with km/h or mph.
	 */
	private String windspeedKmph;
	private String windspeedMiles;
	/**
	 * Direction in degrees, kept as text.
	 */
	private String winddirDegree;
	// millibars
	private String pressure;
	// kilometres
	private String visibility;
	// the provider's condition code, such as "113"
	private String weatherCondition;
	// glyph of the condition in WeatherFont.ttf, by day
	private String iconFontId;
	// the same by night
	private String iconFontNightId;

	/**
	 * parseGeoCellWeather parses this as an integer and divides by 100 to place the slice: "1500"
	 * gives hour 15 in slot 16, and "0" gives slot 1.
	 */
	public String getTime()
	{
		return time;
	}

	public void setTime(String time)
	{
		this.time = time;
	}

	public String getTemperatureC()
	{
		return temperatureC;
	}

	public void setTemperatureC(String temperatureC)
	{
		this.temperatureC = temperatureC;
	}

	public String getTemperatureF()
	{
		return temperatureF;
	}

	public void setTemperatureF(String temperatureF)
	{
		this.temperatureF = temperatureF;
	}

	public String getFeelsLikeC()
	{
		return feelsLikeC;
	}

	public void setFeelsLikeC(String feelsLikeC)
	{
		this.feelsLikeC = feelsLikeC;
	}

	public String getFeelsLikeF()
	{
		return feelsLikeF;
	}

	public void setFeelsLikeF(String feelsLikeF)
	{
		this.feelsLikeF = feelsLikeF;
	}

	public String getPrecip()
	{
		return precip;
	}

	public void setPrecip(String precip)
	{
		this.precip = precip;
	}

	public String getHumidity()
	{
		return humidity;
	}

	public void setHumidity(String humidity)
	{
		this.humidity = humidity;
	}

	public String getWindspeedKmph()
	{
		return windspeedKmph;
	}

	public void setWindspeedKmph(String windspeedKmph)
	{
		this.windspeedKmph = windspeedKmph;
	}

	public String getWindspeedMiles()
	{
		return windspeedMiles;
	}

	public void setWindspeedMiles(String windspeedMiles)
	{
		this.windspeedMiles = windspeedMiles;
	}

	public String getWinddirDegree()
	{
		return winddirDegree;
	}

	public void setWinddirDegree(String winddirDegree)
	{
		this.winddirDegree = winddirDegree;
	}

	public String getPressure()
	{
		return pressure;
	}

	public void setPressure(String pressure)
	{
		this.pressure = pressure;
	}

	public String getVisibility()
	{
		return visibility;
	}

	public void setVisibility(String visibility)
	{
		this.visibility = visibility;
	}

	public String getWeatherCondition()
	{
		return weatherCondition;
	}

	public void setWeatherCondition(String weatherCondition)
	{
		this.weatherCondition = weatherCondition;
	}

	public String getIconFontId()
	{
		return iconFontId;
	}

	public void setIconFontId(String iconFontId)
	{
		this.iconFontId = iconFontId;
	}

	public String getIconFontNightId()
	{
		return iconFontNightId;
	}

	public void setIconFontNightId(String iconFontNightId)
	{
		this.iconFontNightId = iconFontNightId;
	}
}
