package com.ixvadex.weatherlibrary.weatherapi;

import java.io.Serializable;

/**
 * The conditions observed now at the location.
 */
public class CurrentCondition implements Serializable
{
	// condition code
	private String condition;
	private String temperatureC;
	private String temperatureF;
	private String feelsLikeC;
	private String feelsLikeF;
	private String windSpeedKm;
	private String windSpeedMiles;
	private String winddirDegree;
	private String humidity;
	private String pressure;
	private String precip;
	private String visibility;

	public String getCondition()
	{
		return condition;
	}

	public void setCondition(String condition)
	{
		this.condition = condition;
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

	public String getWinddirDegree()
	{
		return winddirDegree;
	}

	public void setWinddirDegree(String winddirDegree)
	{
		this.winddirDegree = winddirDegree;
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

	public String getPrecip()
	{
		return precip;
	}

	public void setPrecip(String precip)
	{
		this.precip = precip;
	}

	public String getVisibility()
	{
		return visibility;
	}

	public void setVisibility(String visibility)
	{
		this.visibility = visibility;
	}
}
