package com.ixvadex.weatherlibrary.weatherapi;

import java.io.Serializable;

/**
 * One forecast day at the location.
 */
public class Day implements Serializable
{
	// yyyy-MM-dd, local
	private String date;
	// "07:12 AM"
	private String sunrise;
	// "04:31 PM"
	private String sunset;
	private String lowCelcius;
	private String highCelcius;
	private String lowFahrenheit;
	private String highFahrenheit;
	// condition code of the day (its midday slice)
	private String condition;
	// eight three-hour slices
	private Hourly[] hourly;
	// the day's hours from slot 1 on: slot 0 is the last hour of the day before, null on the first day
	private Hourly[] hourly24;

	public String getDate()
	{
		return date;
	}

	public void setDate(String date)
	{
		this.date = date;
	}

	public String getSunrise()
	{
		return sunrise;
	}

	public void setSunrise(String sunrise)
	{
		this.sunrise = sunrise;
	}

	public String getSunset()
	{
		return sunset;
	}

	public void setSunset(String sunset)
	{
		this.sunset = sunset;
	}

	public String getLowCelcius()
	{
		return lowCelcius;
	}

	public void setLowCelcius(String lowCelcius)
	{
		this.lowCelcius = lowCelcius;
	}

	public String getHighCelcius()
	{
		return highCelcius;
	}

	public void setHighCelcius(String highCelcius)
	{
		this.highCelcius = highCelcius;
	}

	public String getLowFahrenheit()
	{
		return lowFahrenheit;
	}

	public void setLowFahrenheit(String lowFahrenheit)
	{
		this.lowFahrenheit = lowFahrenheit;
	}

	public String getHighFahrenheit()
	{
		return highFahrenheit;
	}

	public void setHighFahrenheit(String highFahrenheit)
	{
		this.highFahrenheit = highFahrenheit;
	}

	public String getCondition()
	{
		return condition;
	}

	public void setCondition(String condition)
	{
		this.condition = condition;
	}

	public Hourly[] getHourly()
	{
		return hourly;
	}

	public void setHourly(Hourly[] hourly)
	{
		this.hourly = hourly;
	}

	public Hourly[] getHourly24()
	{
		return hourly24;
	}

	public void setHourly24(Hourly[] hourly24)
	{
		this.hourly24 = hourly24;
	}
}
