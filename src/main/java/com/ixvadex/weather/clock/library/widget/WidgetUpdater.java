package com.ixvadex.weather.clock.library.widget;

import android.content.Context;

/**
 * Draws the placed widgets with the stored weather (issue 6 fills it).
 */
public class WidgetUpdater
{
	public static void updateWidgets(Context context, boolean forceUpdate)
	{
	}
}
