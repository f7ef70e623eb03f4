package com.ixvadex.weather.clock.library;

import android.app.Application;

/**
 * The application: the app's colours and the receivers that live as long as the process.
 */
public class ApplicationMain extends Application
{
}
