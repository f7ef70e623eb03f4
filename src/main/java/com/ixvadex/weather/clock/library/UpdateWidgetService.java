/*
 * A long-running service that refreshes the app's widgets on request. onStartCommand first stops
 * the service if the widget service setting is disabled, then dispatches on the intent's extras:
 * UPDATE_ALL_REMOTE_VIEWS refreshes the remote views and widgets and requests a location update,
 * while SCREEN_OFF goes to handleScreenOff. Binding returns an empty LocalBinder.
 */
package com.ixvadex.weather.clock.library;

import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.ixvadex.mobilerisecommonlibrary.Log;
import com.ixvadex.weather.clock.library.widget.WidgetUpdater;

public class UpdateWidgetService extends ServiceAbstractLocation {

    private final IBinder binder = new LocalBinder();

    @Override
    public void onCreate() {

        if (Constants.isWidgetServiceDisabled(this)) {
            // stopSelf only requests the stop, so the log line below still runs.
            stopSelf();
        }

        Log.d(Constants.LOG_TAG, "WigdetUpdate Ixvadex -- UpdateWidgetService onCreate()");
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        Log.d(Constants.LOG_TAG,
                "WigdetUpdate Ixvadex -- UpdateWidgetService onTaskRemoved()");

        super.onTaskRemoved(rootIntent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        if (Constants.isWidgetServiceDisabled(this)) {
            stopSelf();

            // START_NOT_STICKY keeps the system from recreating the service after it is killed
            // while disabled.
            return START_NOT_STICKY;
        }

        Log.d(Constants.LOG_TAG,
                "WigdetUpdate Ixvadex -- UpdateWidgetService onStartCommand");

        // make sure we got something
        if (intent != null) {

            // The two extras are checked in order, so an intent that carries both takes only the
            // update branch.
            if (intent.hasExtra("UPDATE_ALL_REMOTE_VIEWS")) {

                new HelperWeatherClockLibrary().updateAllRemoteViews(this);

                WidgetUpdater.updateWidgets(this, false);

                requestLocationUpdate(this);

            } else if (intent.hasExtra("SCREEN_OFF")) {

                handleScreenOff();

            }

        }

        return START_STICKY;
    }

    @Override
    public void onDestroy() {

        Log.d(Constants.LOG_TAG, "WigdetUpdate Ixvadex -- UpdateWidgetService onDestroy");
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent i) {
        Log.d(Constants.LOG_TAG, "WigdetUpdate Ixvadex -- UpdateWidgetService onBind");
        return binder;
    }

    /**
     * Binder returned from onBind(Intent).
     */
    public class LocalBinder extends Binder {
    }
}
