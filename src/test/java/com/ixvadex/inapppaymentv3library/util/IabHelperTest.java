/*
 * A single Robolectric test drives IabHelper against PaidStore, which is bound in place of the
 * store service. It runs setup, then a purchase whose answer is signed with a freshly generated
 * RSA key, then the same answer tampered with, then a cancelled purchase. The two fields hold
 * whatever the last callback delivered.
 */
package com.ixvadex.inapppaymentv3library.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.util.Base64;

import com.ixvadex.weather.clock.library.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;

@RunWith(RobolectricTestRunner.class)
public class IabHelperTest
{
	IabResult result;
	Purchase purchase;

	@Test
	public void purchaseFlowAnswerIsVerifiedWithTheKey() throws Exception
	{
		// Binding has to happen before startSetup, since setup binds the billing service.
		PaidStore.bind();
		// The helper is given the Base64 public half of the new key, so only answers signed with
		// its private half verify.
		KeyPair keys = KeyPairGenerator.getInstance("RSA").generateKeyPair();
		IabHelper helper = new IabHelper(RuntimeEnvironment.getApplication(),
				Base64.encodeToString(keys.getPublic().getEncoded(), Base64.NO_WRAP));
		helper.startSetup(r -> result = r);
		// Running the main looper lets the bind and the setup callback finish before result is
		// read.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(result.isSuccess());

		Signature signer = Signature.getInstance("SHA1withRSA");
		signer.initSign(keys.getPrivate());
		// The exact bytes of PURCHASE are signed, so any change to that string after this point
		// breaks verification.
		signer.update(PaidStore.PURCHASE.getBytes("UTF-8"));
		Intent data = new Intent().putExtra(IabHelper.RESPONSE_CODE, 0)
				.putExtra(IabHelper.RESPONSE_INAPP_PURCHASE_DATA, PaidStore.PURCHASE)
				.putExtra(IabHelper.RESPONSE_INAPP_SIGNATURE, Base64.encodeToString(signer.sign(), Base64.NO_WRAP));
		Activity activity = Robolectric.buildActivity(Activity.class).create().get();
		IabHelper.OnIabPurchaseFinishedListener listener = (r, p) -> { result = r; purchase = p; };

		helper.launchPurchaseFlow(activity, Constants.getApplicationSKU(), 7, listener, "");
		// Request code 8 does not match the 7 the flow was launched with, so the helper declines
		// it and returns false; code 7 is then handled.
		assertFalse(helper.handleActivityResult(8, Activity.RESULT_OK, data));
		assertTrue(helper.handleActivityResult(7, Activity.RESULT_OK, data));
		assertTrue(result.isSuccess());
		assertEquals(Constants.getApplicationSKU(), purchase.getSku());

		helper.launchPurchaseFlow(activity, Constants.getApplicationSKU(), 7, listener, "");
		// Changing the purchase token from "t" to "u" after signing leaves the old signature on
		// different data.
		data.putExtra(IabHelper.RESPONSE_INAPP_PURCHASE_DATA, PaidStore.PURCHASE.replace("\"t\"", "\"u\""));
		helper.handleActivityResult(7, Activity.RESULT_OK, data);
		assertEquals(IabHelper.IABHELPER_VERIFICATION_FAILED, result.getResponse());

		helper.launchPurchaseFlow(activity, Constants.getApplicationSKU(), 7, listener, "");
		// A cancelled result with an empty intent must be reported as a user cancellation, not as
		// a failure of another kind.
		helper.handleActivityResult(7, Activity.RESULT_CANCELED, new Intent());
		assertEquals(IabHelper.IABHELPER_USER_CANCELLED, result.getResponse());
	}
}
