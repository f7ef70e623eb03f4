package com.google.ads.consent;

import android.content.Context;

/**
 * Stand-in for Google's consent library (part of an ad service that is not served here): the
 * per-app consent information, one for the application.
 */
public class ConsentInformation
{
	private static ConsentInformation instance;

	private ConsentInformation()
	{
	}

	public static synchronized ConsentInformation getInstance(Context context)
	{
		if (instance == null)
		{
			instance = new ConsentInformation();
		}
		return instance;
	}
}
