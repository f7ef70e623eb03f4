package com.ixvadex.consent;

import android.content.Context;

import com.google.ads.consent.ConsentInformation;

/**
 * The user's consent to ads: the consent library's ConsentInformation behind the app's own types,
 * one for the application.
 */
public class ConsentInformationMR
{
	private static ConsentInformationMR instance;

	private final ConsentInformation consentInformation;

	private ConsentInformationMR(Context context)
	{
		consentInformation = ConsentInformation.getInstance(context);
	}

	public static synchronized ConsentInformationMR getInstance(Context context)
	{
		if (instance == null)
		{
			instance = new ConsentInformationMR(context.getApplicationContext());
		}
		return instance;
	}
}
