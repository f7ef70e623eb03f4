/*
 * Opens ActivityTutorial and TutorialActivity and checks that each has a bitmap background and two
 * text images. Each image must be 900 pixels wide and have drawn pixels on the line through its
 * glyphs.
 */
package com.ixvadex.weather.clock.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.ixvadex.weather.animated3d.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TutorialTest {

    @Test
    public void bothTutorialScreensShowTheirBackgroundAndTwoTexts() {
        // Both screens use the same view ids, so one loop checks both. The array is a raw Class
        // array because Java does not allow generic array creation.
        for (Class<? extends Activity> screen : new Class[]{ActivityTutorial.class, TutorialActivity.class}) {
            Activity activity = Robolectric.buildActivity(screen).setup().get();
            assertTrue(activity.findViewById(R.id.linearLayoutHelpScreenImage).getBackground() instanceof BitmapDrawable);
            for (int id : new int[]{R.id.imageViewTutorialText1, R.id.imageViewTutorialText2}) {
                Bitmap text = ((BitmapDrawable) ((ImageView) activity.findViewById(id)).getDrawable()).getBitmap();
                assertEquals(900, text.getWidth());
                // The screen's name is the failure message, so it tells which screen had blank
                // text.
                assertTrue(screen.getSimpleName(), hasInk(text));
            }
        }
    }

    /** Whether the text line through the glyphs has any drawn pixel. */
    private static boolean hasInk(Bitmap bitmap) {
        // Samples every third pixel of row 55 and stops at the first one with nonzero alpha. The
        // bitmap must be at least 56 pixels high, or getPixel throws.
        for (int x = 0; x < bitmap.getWidth(); x += 3) {
            if (Color.alpha(bitmap.getPixel(x, 55)) > 0) return true;
        }
        return false;
    }
}
