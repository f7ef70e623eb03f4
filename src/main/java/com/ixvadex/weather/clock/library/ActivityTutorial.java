/*
 * Shows a tutorial screen. A raw image resource becomes the background of a layout, and each of
 * two string resources is drawn into its own bitmap and set on an image view.
 * getBitmapTutorialText draws the text centred with a glow, made by drawing it again and again
 * with growing shadow radii. It gets its font from getTypeFace and its pixel format from
 * getBitmapConfig. These helpers are static and use no activity state.
 */
package com.ixvadex.weather.clock.library;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixvadex.weather.animated3d.R;
import com.ixvadex.widgetdesigncommonlibrary.TypefaceFactory;

public class ActivityTutorial extends Activity
{

	/**
	 * Inflates the tutorial layout and sets the help image as its container's background. It then
	 * renders both tutorial strings to bitmaps and shows them; a type of 15 selects the glowing
	 * branch of getBitmapTutorialText.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.tutorial_activity);

		LinearLayout mLinearLayoutHelpScreenImage = findViewById(R.id.linearLayoutHelpScreenImage);

		HelperWeatherClockLibrary.setBackgroundBitmap(getApplicationContext(), mLinearLayoutHelpScreenImage,
				R.raw.thermometer_help_screen);

		String text_line_1 = getString(R.string.tutorial_message_1);
		String text_line_2 = getString(R.string.tutorial_message_2);

		Bitmap mBitmap1 = getBitmapTutorialText(getApplicationContext(), text_line_1, Color.WHITE, 0xffffac51,
				15);

		Bitmap mBitmap2 = getBitmapTutorialText(getApplicationContext(), text_line_2, Color.WHITE, 0xffffac51,
				15);

		ImageView mImageViewTutorialText1 = findViewById(R.id.imageViewTutorialText1);

		ImageView mImageViewTutorialText2 = findViewById(R.id.imageViewTutorialText2);

		mImageViewTutorialText1.setImageBitmap(mBitmap1);
		mImageViewTutorialText2.setImageBitmap(mBitmap2);

	}

	/**
	 * Returns a new 900x100 bitmap with the text centred at x 450 on a baseline at y 65, in size
	 * 40 and the given color. Any type above zero draws a glow in secondColor behind the text;
	 * zero or less draws the text once with no shadow. Text wider than 900 pixels is clipped at
	 * both edges.
	 */
	public static Bitmap getBitmapTutorialText(Context context, String text, int color, int secondColor, int type)
	{
		Paint.Align align = Paint.Align.CENTER;
		float textSize = 40;

		float x = 450;
		float y = 65;

		int shadow_start_index = 0;
		// this is the max radius of shadow on both sides
		int shadow_max_radius = 20;

		Bitmap bitmap = Bitmap.createBitmap(900, 100, getBitmapConfig());
		Canvas canvas = new Canvas(bitmap);
		Paint p = new Paint();
		Typeface tf = getTypeFace(context, "ARIAL.TTF");
		p.setAntiAlias(true);
		p.setSubpixelText(true);
		p.setTypeface(tf);
		p.setStyle(Paint.Style.FILL_AND_STROKE);
		p.setTextSize(textSize);
		p.setTextAlign(align);
		p.setColor(color);
		canvas.drawText("", x, y, p);

		if (type > 0)
		{
			int shadow_increment = 2;
			// The j < 20 bound stops at 18, so with a step of 2 the text is drawn ten times, at
			// radii 0, 2, ..., 18, and each pass adds a halo over the earlier ones.
			for (int j = shadow_start_index; j < 20 && j <= shadow_max_radius; j += shadow_increment)
			{
				p.setShadowLayer(j, 0, 0, secondColor);

				canvas.drawText(text, x, y, p);
			}
		}
		else
		{
			canvas.drawText(text, x, y, p);
		}

		return bitmap;
	}

	/**
	 * Gets the font by asset path from the shared TypefaceFactory instance.
	 */
	private static Typeface getTypeFace(Context context, String path)
	{
		return TypefaceFactory.getInstance().getFont(context, path);
	}

	/**
	 * Returns ARGB_8888 on every API level, so the tutorial bitmaps have an alpha channel and stay
	 * transparent around the text.
	 */
	public static Bitmap.Config getBitmapConfig()
	{

		Bitmap.Config config;

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
		{
			config = Bitmap.Config.ARGB_8888;
		}
		else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD)
		{
			config = Bitmap.Config.ARGB_8888;
		}
		else
		{
			config = Bitmap.Config.ARGB_8888;
		}

		return config;
	}

}
