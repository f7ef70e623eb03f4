/*
 * Checks how widget refreshes start: placing a widget starts ServiceForegroundForRemoteViewsV26
 * and schedules the minutely job, the minutely job leads to job 1000, and enqueued refresh work
 * restarts the update service depending on the screen and the running services. The helpers shape
 * what Robolectric reports: placeWidget adds a WidgetProvider widget, storeWeather saves a one-day
 * forecast under the selected weather id, setScreenOn and setRunningServices set PowerManager and
 * ActivityManager answers, handleEnqueuedWork runs the refresh work directly, and
 * clearStartedServices empties the started-service queue so later assertions see only new starts.
 */
package com.ixvadex.weather.clock.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.NotificationManager;
import android.app.job.JobScheduler;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.PowerManager;
import android.widget.ImageView;

import com.ixvadex.weather.animated3d.R;
import com.ixvadex.weather.clock.library.widget.WidgetProvider;
import com.ixvadex.weatherlibrary.weatherapi.CurrentCondition;
import com.ixvadex.weatherlibrary.weatherapi.Day;
import com.ixvadex.weatherlibrary.weatherapi.GeoCellWeather;
import com.ixvadex.weatherlibrary.weatherapi.HelperWeatherLibrary;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;

import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WidgetRefreshTest {

    private final Application context = RuntimeEnvironment.getApplication();
    private final ShadowApplication shadowApplication = shadowOf(context);
    private final JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);

    private int placeWidget() {
        // Robolectric's createWidget sends the provider its update, which is what starts the
        // service and schedules the job seen in the first test.
        return shadowOf(AppWidgetManager.getInstance(context)).createWidget(WidgetProvider.class, R.layout.widget_weather);
    }

    private void storeWeather() {
        GeoCellWeather weather = new GeoCellWeather();
        CurrentCondition current = new CurrentCondition();
        current.setTemperatureC("21");
        current.setCondition("113");
        weather.setCurrent(current);
        Day today = new Day();
        // Dated today in UTC and given sunrise and sunset, so the update service has a current day
        // to draw.
        today.setDate(LocalDate.now(ZoneOffset.UTC).toString());
        today.setSunrise("07:00 AM");
        today.setSunset("05:00 PM");
        weather.setDays(new Day[] {today});
        new HelperWeatherLibrary().storeGeoCellWeatherWithWidgetId(context, HelperWeatherClockLibrary.getSelectedWeatherId(context), weather);
    }

    private void setScreenOn(boolean screenOn) {
        shadowOf((PowerManager) context.getSystemService(Context.POWER_SERVICE)).setIsInteractive(screenOn);
    }

    private void setRunningServices(Class<?>... services) {
        List<ActivityManager.RunningServiceInfo> infos = new ArrayList<>();
        for (Class<?> service : services) {
            ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
            info.service = new ComponentName(context, service);
            infos.add(info);
        }
        // Replaces the whole list that getRunningServices returns, so each call forgets the
        // services set before.
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setServices(infos);
    }

    private void handleEnqueuedWork() {
        // Calls onHandleWork directly with the refresh action rather than enqueuing work, so it
        // runs at once on this thread.
        Robolectric.buildService(JobIntentServiceRemoteViewRefreshMinutely.class).create().get()
                .onHandleWork(new Intent(Constants.getACTION_REFRESH(context)));
    }

    private void clearStartedServices() {
        // getNextStartedService removes each intent it returns; looping until null empties the
        // queue.
        while (shadowApplication.getNextStartedService() != null) {
        }
    }

    @Test
    public void placedWidgetStartsUpdateServiceWhichDrawsWidgetAndPostsNotification() {
        storeWeather();
        int widgetId = placeWidget();

        Intent started = shadowApplication.getNextStartedService();
        assertEquals(ServiceForegroundForRemoteViewsV26.class.getName(), started.getComponent().getClassName());
        // The minutely job must be pending straight after placing, before the service itself has
        // run.
        assertTrue(started.hasExtra("UPDATE_ALL_REMOTE_VIEWS"));
        assertNotNull(jobScheduler.getPendingJob(HelperWeatherClockLibrary.JOB_ID_MINUTELY_REFRESH));

        // Running the service with the intent it was started with is what draws the widget;
        // placing alone does not.
        ServiceController<ServiceForegroundForRemoteViewsV26> controller =
                Robolectric.buildService(ServiceForegroundForRemoteViewsV26.class, started).create().startCommand(0, 1);

        ImageView image = shadowOf(AppWidgetManager.getInstance(context)).getViewFor(widgetId).findViewById(R.id.imageViewWidget);
        assertNotNull(image.getDrawable());
        assertNotNull(shadowOf(controller.get()).getLastForegroundNotification());
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The foreground notification must also be posted under NOTIFICATION_ID on a channel
        // "weather_notification" that exists.
        assertNotNull(shadowOf(notificationManager).getNotification(ServiceForegroundForRemoteViewsV26.NOTIFICATION_ID));
        assertNotNull(notificationManager.getNotificationChannel("weather_notification"));
    }

    @Test
    public void minutelyJobBroadcastReachesProviderAndEnqueuedWorkRestartsServiceWithScreenOn() {
        placeWidget();
        // Cancelling and draining first means the job and started services checked below come only
        // from the job run.
        jobScheduler.cancelAll();
        clearStartedServices();

        Robolectric.buildService(JobServiceRemoteViewRefreshMinutely.class).create().get().onStartJob(null);
        // Runs the work the job posted to the main looper before checking for job 1000.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(jobScheduler.getPendingJob(1000));

        setScreenOn(true);
        handleEnqueuedWork();
        // With the screen on, the work starts the update service with UPDATE_ALL_REMOTE_VIEWS and
        // reschedules the minutely job on JobServiceRemoteViewRefreshMinutely.
        assertTrue(shadowApplication.getNextStartedService().hasExtra("UPDATE_ALL_REMOTE_VIEWS"));
        assertEquals(JobServiceRemoteViewRefreshMinutely.class.getName(), jobScheduler
                .getPendingJob(HelperWeatherClockLibrary.JOB_ID_MINUTELY_REFRESH).getService().getClassName());
    }

    @Test
    public void screenOffRestartsOnlyAStoppedService() {
        placeWidget();
        clearStartedServices();
        setScreenOn(false);

        // With the screen off, a running ServiceForegroundForRemoteViewsV26 is enough for the work
        // to start nothing.
        setRunningServices(ServiceForegroundForRemoteViewsV26.class);
        handleEnqueuedWork();
        assertNull(shadowApplication.getNextStartedService());

        // A running UpdateWidgetService alone does not count, so the work starts a service again.
        setRunningServices(UpdateWidgetService.class);
        handleEnqueuedWork();
        assertNotNull(shadowApplication.getNextStartedService());
    }

    @Test
    public void withoutWidgetTheEnqueuedWorkDoesNothing() {
        // Without a placed widget the work neither starts a service nor schedules any job.
        handleEnqueuedWork();
        assertNull(shadowApplication.getNextStartedService());
        assertTrue(jobScheduler.getAllPendingJobs().isEmpty());
    }

    @Test
    public void disabledWidgetServiceStopsItself() {
        storeWeather();
        int widgetId = placeWidget();
        // The flag is set after placing, so the started service finds it on its first command.
        context.getSharedPreferences(Constants.SHARED_PREFS_NAME, Context.MODE_PRIVATE).edit().putBoolean("isWidgetServiceDisabled", true).commit();

        UpdateWidgetService service = Robolectric.buildService(UpdateWidgetService.class,
                new Intent().putExtra("UPDATE_ALL_REMOTE_VIEWS", true)).create().startCommand(0, 1).get();

        assertTrue(shadowOf(service).isStoppedBySelf());
        ImageView image = shadowOf(AppWidgetManager.getInstance(context)).getViewFor(widgetId).findViewById(R.id.imageViewWidget);
        // The stored weather is not drawn: the widget's image stays empty.
        assertNull(image.getDrawable());
    }

    @Test
    public void screenOffStartsUpdateServiceWithScreenOffExtra() {
        // No widget is placed, so the start depends only on the broadcast, which idling the main
        // looper delivers.
        context.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowApplication.getNextStartedService();
        assertTrue(started.hasExtra("SCREEN_OFF"));
        assertFalse(started.hasExtra("UPDATE_ALL_REMOTE_VIEWS"));
    }
}
