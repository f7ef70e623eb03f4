/*
 * Immutable result of HelperWWO.getWeatherIconObject for one condition code. Callers choose
 * between the day and night values themselves, as GenerateBitmap does after its day-time test.
 */
package com.ixvadex.weatherlibrary.weatherapi.WorldWeatherOnline;

/**
 * How one condition code is shown: its text, its day and night icons, and its glyphs in
 * WeatherFont.ttf.
 */
public class WeatherIconObject
{
	private final String weatherConditionText;
	/**
	 * Drawable resource ids; the unknown condition uses the same question-mark drawable for day
	 * and for night.
	 */
	private final int weatherIconResId;
	private final int weatherIconNightResId;
	private final String iconFontId;
	private final String iconFontNightId;

	public WeatherIconObject(String weatherConditionText, int weatherIconResId, int weatherIconNightResId,
			String iconFontId, String iconFontNightId)
	{
		this.weatherConditionText = weatherConditionText;
		this.weatherIconResId = weatherIconResId;
		this.weatherIconNightResId = weatherIconNightResId;
		this.iconFontId = iconFontId;
		this.iconFontNightId = iconFontNightId;
	}

	public String getWeatherConditionText()
	{
		return weatherConditionText;
	}

	public int getWeatherIconResId()
	{
		return weatherIconResId;
	}

	public int getWeatherIconNightResId()
	{
		return weatherIconNightResId;
	}

	public String getIconFontId()
	{
		return iconFontId;
	}

	public String getIconFontNightId()
	{
		return iconFontNightId;
	}
}
