/*
 * Robolectric tests of the live wallpaper settings screen. Each radio group must show the value
 * stored in Constants, and each click must store its new value. Turning on the use-selected-city
 * choice hides three groups, and the screen logs a screen view. The second test checks that ads
 * stay hidden after a pro purchase.
 */
package com.ixvadex.weather.clock.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.util.Pair;
import android.view.View;
import android.widget.RadioGroup;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.ixvadex.weather.animated3d.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ActivitySettingsLWPTest
{
	/**
	 * getCheckedRadioButtonId gives -1 when no button in the group is checked, so a missing stored
	 * value shows up as a failed equality.
	 */
	private static int checked(Activity activity, int groupId)
	{
		return ((RadioGroup) activity.findViewById(groupId)).getCheckedRadioButtonId();
	}

	private static void click(Activity activity, int buttonId)
	{
		// performClick runs the real listeners, so values are stored the same way a user tap
		// stores them.
		activity.findViewById(buttonId).performClick();
	}

	@Test
	public void groupsShowTheStoredValuesAndStoreEachChange()
	{
		Context context = RuntimeEnvironment.getApplication();
		// Values are stored before the activity is built, because setup reads them. Here precip 1
		// maps to rain, cloud 2 to medium and wind 0 to low.
		Constants.setPrecipTypeLWP(context, 1);
		Constants.setCloudTypeLWP(context, 2);
		Constants.setWindTypeLWP(context, 0);
		Constants.setSoundOnLWP(context, true);
		Activity activity = Robolectric.buildActivity(ActivitySettingsLWP.class).setup().get();

		assertEquals(R.id.radioButtonPrecipRain, checked(activity, R.id.radioGroupPrecipType));
		assertEquals(R.id.radioButtonCloudMedium, checked(activity, R.id.radioGroupCloudLWPChoice));
		assertEquals(R.id.radioButtonWindLow, checked(activity, R.id.radioGroupWindLWPChoice));
		assertEquals(R.id.radioButtonOn, checked(activity, R.id.radioGroupSoundLWPChoice));
		// The use-selected-city value is not set in this test, so the screen is expected to show
		// the off button.
		assertEquals(R.id.radioButtonOffUseSelectedCity, checked(activity, R.id.radioGroupUseSelectedCityChoice));

		click(activity, R.id.radioButtonPrecipSnow);
		click(activity, R.id.radioButtonCloudNone);
		click(activity, R.id.radioButtonWindMedium);
		click(activity, R.id.radioButtonOff);
		// Snow stores 2, none stores 0, medium wind stores 1 and sound off stores false; together
		// with the values set at the start, this fixes the mapping in both directions.
		assertEquals(2, Constants.getPrecipTypeLWP(context));
		assertEquals(0, Constants.getCloudTypeLWP(context));
		assertEquals(1, Constants.getWindTypeLWP(context));
		assertFalse(Constants.isSoundOnLWP(context));

		int[] groups = { R.id.radioGroupPrecipType, R.id.radioGroupCloudLWPChoice, R.id.radioGroupWindLWPChoice };
		// Turning the choice on hides the three groups as INVISIBLE, which keeps their space, and
		// turning it off shows them again.
		click(activity, R.id.radioButtonOnUseSelectedCity);
		assertTrue(Constants.isUseSelectedCityLWP(context));
		for (int group : groups)
		{
			assertEquals(View.INVISIBLE, activity.findViewById(group).getVisibility());
		}
		click(activity, R.id.radioButtonOffUseSelectedCity);
		assertFalse(Constants.isUseSelectedCityLWP(context));
		for (int group : groups)
		{
			assertEquals(View.VISIBLE, activity.findViewById(group).getVisibility());
		}

		// Only the last entry of the static LOGGED_EVENTS list is checked, so it must be the
		// screen view this activity logged.
		Pair<String, android.os.Bundle> event = FirebaseAnalytics.LOGGED_EVENTS.get(FirebaseAnalytics.LOGGED_EVENTS.size() - 1);
		assertEquals(FirebaseAnalytics.Event.SCREEN_VIEW, event.first);
		assertEquals("screen_activity_settings", event.second.getString(FirebaseAnalytics.Param.SCREEN_NAME));
	}

	@Test
	public void adsStayHiddenForAProPurchase()
	{
		Activity free = Robolectric.buildActivity(ActivitySettingsLWP.class).setup().get();
		// The free activity is built before the purchase flag is set and the pro one after it, so
		// each reads a different flag value at setup.
		Constants.setBuyProPurchased(RuntimeEnvironment.getApplication(), true);
		Activity pro = Robolectric.buildActivity(ActivitySettingsLWP.class).setup().get();
		// Advancing the main looper by four seconds lets delayed ad work run before any visibility
		// is checked.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));

		// Without the purchase the ads start (app id 6 then hides its banner line) and the ad
		// container is revealed; with it neither happens.
		assertEquals(View.GONE, free.findViewById(R.id.imageViewBottomLine).getVisibility());
		assertEquals(View.VISIBLE, free.findViewById(R.id.linearLayoutForAd).getVisibility());
		// For the pro purchase, the banner container is gone, the bottom line stays visible and
		// the ad layout stays invisible.
		assertEquals(View.GONE, pro.findViewById(R.id.linearLayoutBannerContainer).getVisibility());
		assertEquals(View.VISIBLE, pro.findViewById(R.id.imageViewBottomLine).getVisibility());
		assertEquals(View.INVISIBLE, pro.findViewById(R.id.linearLayoutForAd).getVisibility());
	}
}
