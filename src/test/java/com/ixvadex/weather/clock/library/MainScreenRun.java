/*
 * Runs the whole app once and saves two screenshots. It serves sample weather from a local
 * WeatherServer on loopback, writes that server's URL into the weather library's shared
 * preferences, grants location with a last known GPS fix, and binds IInAppBillingService.Unpaid as
 * the billing service. The first launch starts UpdateWidgetService, which the test builds from the
 * started intent; it then waits for the download and checks that weather was stored. A second
 * launch is drawn into PNG files, and native graphics mode makes the drawing produce real pixels.
 */
package com.ixvadex.weather.clock.library;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.android.vending.billing.IInAppBillingService;
import com.ixvadex.weather.animated3d.R;
import com.ixvadex.weatherlibrary.weatherapi.HelperWeatherLibrary;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.FileOutputStream;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.concurrent.TimeUnit;

import weatherserver.WeatherServer;

/**
 * Starts the app here, outside the default test run (README, "Start"): the weather server
 * stand-in on loopback with its sample data, a device location in Paris, the stand-in store; the
 * launcher activity starts the update service, whose weather arrives; the app opened again shows
 * it. Writes target/main-screen.png and target/day-details.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainScreenRun {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void start() throws Exception {
        // Pauses frames so the clock's continuous redraws cannot keep the main looper busy during
        // settle.
        ShadowChoreographer.setPaused(true);
        // The port is read back with getPort() rather than fixed.
        WeatherServer server = WeatherServer.start(Paths.get("stubs/server/weatherserver/weather-sample.txt"), 0);
        // Written with commit before the first launch, so the download started below finds the
        // URL.
        app.getSharedPreferences(com.ixvadex.weatherlibrary.weatherapi.Constants.SHARED_PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString("weatherServerBaseUrl", "http://127.0.0.1:" + server.getPort() + "/premium/v1/weather.ashx")
                .commit();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // A fresh fix at 48.86, 2.35 gives the app a device location without any real provider.
        Location paris = new Location(LocationManager.GPS_PROVIDER);
        paris.setLatitude(48.86);
        paris.setLongitude(2.35);
        paris.setTime(System.currentTimeMillis());
        shadowOf(app.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, paris);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName("com.android.vending", "BillingService"),
                new IInAppBillingService.Unpaid());

        // The first start asks the update service for the weather; it arrives and is stored.
        ActivityController<? extends Activity> first = launch();
        // The first launch is expected to have started the update service. Its intent names the
        // concrete class, which is loaded by name.
        Intent update = shadowOf(app).getNextStartedService();
        @SuppressWarnings("unchecked")
        UpdateWidgetService service = Robolectric.buildService(
                (Class<? extends UpdateWidgetService>) Class.forName(update.getComponent().getClassName()), update)
                .create().startCommand(0, 1).get();
        // Waits at most 60 s for the download.
        service.weatherDownload.get(60, TimeUnit.SECONDS);
        settle(1000);
        // Null under the selected id means nothing usable was stored, and the error message names
        // the server's port.
        if (new HelperWeatherLibrary().readGeoCellWeatherWithWidgetIdFromMemory(app,
                HelperWeatherClockLibrary.getSelectedWeatherId(app)) == null) {
            throw new IllegalStateException("no weather arrived from " + server.getPort());
        }
        // The first activity is closed so that the second launch starts anew and reads the stored
        // weather.
        first.pause().stop().destroy();

        // Opened again, the app shows the stored weather.
        ActivityController<? extends Activity> controller = launch();
        Activity activity = controller.get();
        settle(5000);
        // The first child of scrollViewMain holds the pages. Their first child is the scene's
        // transparent spacer, whose height is cut off the top of the image.
        ViewGroup pages = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.scrollViewMain)).getChildAt(0);
        write(pages, pages.getChildAt(0).getHeight(), "target/main-screen.png");

        activity.findViewById(R.id.imageButtonTodayInformation).performClick();
        settle(2000);
        View root = activity.getWindow().getDecorView();
        // skipTop of 0 draws the whole window, including the opened day details.
        write(root, 0, "target/day-details.png");
        System.out.println("Screenshots: target/main-screen.png, target/day-details.png");
        controller.pause().stop().destroy();
        server.stop();
    }

    private ActivityController<? extends Activity> launch() throws ClassNotFoundException {
        // Uses the manifest's launcher activity instead of a class named here.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(launcher, intent).setup();
    }

    /** Lets the background drawing finish and its results reach the views. */
    private static void settle(long millis) throws InterruptedException {
        // Has no condition to end on: it always runs for the full time, idling 50 ms of looper
        // time for each 20 ms of real sleep.
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    /** Draws the view below its first skipTop pixels (the scene's transparent spacer) to a PNG. */
    private static void write(View view, int skipTop, String file) throws Exception {
        // The height is the view's height minus skipTop, so skipTop must be smaller than the
        // view's height or createBitmap throws.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight() - skipTop, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The black fill goes first, so transparent parts of the view come out black in the PNG.
        canvas.drawColor(0xFF000000);
        // Shifting the canvas up by skipTop puts the view's row skipTop at the bitmap's top.
        canvas.translate(0, -skipTop);
        view.draw(canvas);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The quality value 100 has no effect for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
