package com.ixvadex.weatherlibrary.weatherapi;

import java.io.Serializable;

/**
 * The weather stored for one location: its current conditions and at least five days.
 */
public class GeoCellWeather implements Serializable
{
	private double latitude;
	private double longitude;
	// empty when only coordinates are known
	private String cityName;
	// hours east of UTC, from the provider's time zone
	private float utcOffset;
	// System.currentTimeMillis() of the download
	private long lastRefreshTime;
	private int weatherProviderId;
	private CurrentCondition current;
	private Day[] days;

	public double getLatitude()
	{
		return latitude;
	}

	public void setLatitude(double latitude)
	{
		this.latitude = latitude;
	}

	public double getLongitude()
	{
		return longitude;
	}

	public void setLongitude(double longitude)
	{
		this.longitude = longitude;
	}

	public String getCityName()
	{
		return cityName;
	}

	public void setCityName(String cityName)
	{
		this.cityName = cityName;
	}

	public float getUtcOffset()
	{
		return utcOffset;
	}

	public void setUtcOffset(float utcOffset)
	{
		this.utcOffset = utcOffset;
	}

	public long getLastRefreshTime()
	{
		return lastRefreshTime;
	}

	public void setLastRefreshTime(long lastRefreshTime)
	{
		this.lastRefreshTime = lastRefreshTime;
	}

	public int getWeatherProviderId()
	{
		return weatherProviderId;
	}

	public void setWeatherProviderId(int weatherProviderId)
	{
		this.weatherProviderId = weatherProviderId;
	}

	public CurrentCondition getCurrent()
	{
		return current;
	}

	public void setCurrent(CurrentCondition current)
	{
		this.current = current;
	}

	public Day[] getDays()
	{
		return days;
	}

	public void setDays(Day[] days)
	{
		this.days = days;
	}
}
