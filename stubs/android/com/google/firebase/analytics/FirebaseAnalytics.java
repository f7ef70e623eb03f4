package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Firebase Analytics (an analytics service that is not served here): each event is
 * logged and recorded, in order, in LOGGED_EVENTS.
 */
public class FirebaseAnalytics
{
	public static final List<Pair<String, Bundle>> LOGGED_EVENTS = new ArrayList<>();

	private static FirebaseAnalytics instance;

	public static synchronized FirebaseAnalytics getInstance(Context context)
	{
		if (instance == null)
		{
			instance = new FirebaseAnalytics();
		}
		return instance;
	}

	public void logEvent(String name, Bundle params)
	{
		Log.i("FirebaseAnalytics", "logEvent " + name + " " + params);
		synchronized (LOGGED_EVENTS)
		{
			LOGGED_EVENTS.add(new Pair<>(name, params == null ? null : new Bundle(params)));
		}
	}

	public static class Event
	{
		public static final String SCREEN_VIEW = "screen_view";
	}

	public static class Param
	{
		public static final String SCREEN_NAME = "screen_name";
		public static final String SCREEN_CLASS = "screen_class";
	}
}
