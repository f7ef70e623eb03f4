/*
 * Drives BuyProActivity against the in-app payment library's store. After PaidStore.bind() the
 * activity is expected to record the pro purchase and finish by itself. Otherwise it shows a
 * dialog, and both its yes and no buttons finish without marking pro.
 */
package com.ixvadex.weather.clock.library;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ixvadex.inapppaymentv3library.util.PaidStore;
import com.ixvadex.weather.animated3d.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BuyProActivityTest
{
	/**
	 * Opens the screen and lets the store's setup and inventory query answer.
	 */
	private BuyProActivity open() throws InterruptedException
	{
		BuyProActivity activity = Robolectric.buildActivity(BuyProActivity.class).setup().get();
		// Polls at most 100 times, about one second of real sleep in all, so the store's replies
		// have time to arrive. Each pass runs what they posted to the main looper, and the loop
		// stops early once the activity finishes.
		for (int i = 0; i < 100 && !activity.isFinishing(); i++)
		{
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return activity;
	}

	@Test
	public void theStandInStoreLeavesTheAppUnpaidAndBothAnswersFinish() throws InterruptedException
	{
		for (int button : new int[] { R.id.styleTextImageButtonYes, R.id.styleTextImageButtonNo })
		{
			// Each button gets a fresh activity, since either click finishes the one it was shown
			// in.
			BuyProActivity activity = open();
			assertTrue(activity.dialog.isShowing());
			activity.dialog.findViewById(button).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			assertTrue(activity.isFinishing());
			assertFalse(Constants.isBuyProPurchased(activity));
		}
	}

	@Test
	public void aPaidStoreSetsPro() throws InterruptedException
	{
		PaidStore.bind();
		BuyProActivity activity = open();
		assertTrue(Constants.isBuyProPurchased(activity));
		assertTrue(activity.isFinishing());
	}
}
