/*
 * Shows a help screen: the layout gets a raw-resource background image, then two string resources
 * are rendered into glowing text bitmaps and placed in two ImageViews. renderTextBitmap draws
 * white, centered text on a fixed 900 by 100 ARGB_8888 bitmap, using a typeface fetched through
 * TypefaceFactory, and stacks shadow layers in an orange tone to make the glow. Text wider than
 * the bitmap is clipped at its edges.
 */
package com.ixvadex.weather.clock.library;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixvadex.weather.animated3d.R;
import com.ixvadex.widgetdesigncommonlibrary.TypefaceFactory;

public class TutorialActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.tutorial_activity);

		LinearLayout linearLayoutHelpScreenImage = findViewById(R.id.linearLayoutHelpScreenImage);

		HelperWeatherClockLibrary.setBackgroundBitmap(
				getApplicationContext(), linearLayoutHelpScreenImage,
				R.raw.thermometer_help_screen);

		String tutorialMessage1 = getString(R.string.tutorial_message_1);
		String tutorialMessage2 = getString(R.string.tutorial_message_2);

		// The radius 15 matters only as being greater than 0, which switches on the glow loop.
		Bitmap bitmap1 = renderTextBitmap(getApplicationContext(), tutorialMessage1, Color.WHITE,
				0xffffac51, 15);

		Bitmap bitmap2 = renderTextBitmap(getApplicationContext(), tutorialMessage2, Color.WHITE,
				0xffffac51, 15);

		((ImageView) findViewById(R.id.imageViewTutorialText1))
				.setImageBitmap(bitmap1);

		((ImageView) findViewById(R.id.imageViewTutorialText2))
				.setImageBitmap(bitmap2);

	}

	public static Bitmap renderTextBitmap(Context mContext, String text,
			int color, int shadowColor, int shadowRadius) {

		int width = 900;
		int height = 100;
		Paint.Align align = Paint.Align.CENTER;
		Bitmap bitmap = Bitmap.createBitmap(width, height, getBitmapConfig()); // this creates a MUTABLE bitmap
		Canvas canvas = new Canvas(bitmap);
		Paint paint = new Paint();
		Typeface tf = loadTypeface(mContext, "ARIAL.TTF");

		paint.setAntiAlias(true);
		paint.setSubpixelText(true);
		paint.setTypeface(tf);

		paint.setStyle(Paint.Style.FILL_AND_STROKE);
		paint.setTextSize(40);
		paint.setTextAlign(align);
		paint.setColor(color);

		// Paint.Align.CENTER makes x the horizontal center of the text, and y = 65 is the baseline
		// inside the 100 px height.
		float x = width / 2;
		float y = 65;
		int shadowStep = 2;

		canvas.drawText("", x, y, paint);

		if (shadowRadius > 0) {
			// draw the text repeatedly with a growing shadow to build a glow
			for (int shadow = 0; shadow < 20; shadow = shadow + shadowStep) {
				paint.setShadowLayer(shadow, 0, 0, shadowColor);

				canvas.drawText(text, x, y, paint);
			}
		} else {
			canvas.drawText(text, x, y, paint);
		}

		return bitmap;
	}

	/**
	 * Fonts come through TypefaceFactory, which is keyed by asset name.
	 */
	private static Typeface loadTypeface(Context mContext, String path) {
		return TypefaceFactory.getInstance().getFont(mContext, path);
	}

	public static Bitmap.Config getBitmapConfig() {
		return Bitmap.Config.ARGB_8888;
	}

}
