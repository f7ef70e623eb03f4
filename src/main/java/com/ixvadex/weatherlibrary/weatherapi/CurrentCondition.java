/*
 * Holds the conditions observed now as plain strings, each with its own getter and setter and no
 * checks or conversion. The temperature and the wind speed are kept in both units side by side, so
 * callers pick one unit rather than convert. HelperWeatherClockLibrary passes the condition code
 * to HelperWWO to choose the current icon.
 */
package com.ixvadex.weatherlibrary.weatherapi;

import java.io.Serializable;

/**
 * The conditions observed now at the location.
 */
public class CurrentCondition implements Serializable
{
	// condition code
	private String condition;
	/**
	 * Both units are stored as given, and nothing here keeps them consistent with each other.
	 */
	private String temperatureC;
	private String temperatureF;
	/**
	 * The wind speed is likewise held in both units, and a caller picks one of the two.
	 */
	private String windSpeedKm;
	private String windSpeedMiles;
	private String humidity;
	private String pressure;

	public String getCondition()
	{
		return condition;
	}

	public void setCondition(String condition)
	{
		this.condition = condition;
	}

	/**
	 * Returns the text as stored, so a caller that needs a number must parse it.
	 */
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

	public String getWindSpeedKm()
	{
		return windSpeedKm;
	}

	public void setWindSpeedKm(String windSpeedKm)
	{
		this.windSpeedKm = windSpeedKm;
	}

	public String getWindSpeedMiles()
	{
		return windSpeedMiles;
	}

	public void setWindSpeedMiles(String windSpeedMiles)
	{
		this.windSpeedMiles = windSpeedMiles;
	}

	public String getHumidity()
	{
		return humidity;
	}

	public void setHumidity(String humidity)
	{
		this.humidity = humidity;
	}

	public String getPressure()
	{
		return pressure;
	}

	public void setPressure(String pressure)
	{
		this.pressure = pressure;
	}
}
