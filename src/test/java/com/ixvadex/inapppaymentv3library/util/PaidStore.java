/*
 * Stub of the billing service interface that answers each call from fixed values: billing is
 * supported, a buy intent is available, and one purchase of the application SKU is owned. bind
 * registers an instance with the Robolectric application for the store's component name, so a
 * bindService to that component gets this object.
 */
package com.ixvadex.inapppaymentv3library.util;

import static org.robolectric.Shadows.shadowOf;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

import com.android.vending.billing.IInAppBillingService;
import com.ixvadex.weather.clock.library.Constants;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Test code only: a store in which the user owns the pro product, bound in place of the store.
 */
public class PaidStore extends IInAppBillingService.Stub
{
	/**
	 * The purchase JSON names the application SKU with state 0, an empty payload and token "t";
	 * tests sign exactly these bytes and swap the token to break the signature.
	 */
	public static final String PURCHASE = "{\"orderId\":\"1\",\"productId\":\"" + Constants.getApplicationSKU()
			+ "\",\"purchaseState\":0,\"developerPayload\":\"\",\"purchaseToken\":\"t\"}";

	public static void bind()
	{
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
				new ComponentName("com.android.vending", "BillingService"), new PaidStore());
	}

	@Override
	public int isBillingSupported(int apiVersion, String packageName, String type)
	{
		// 0 is returned for every API version, package and type, so setup sees billing as
		// supported.
		return 0;
	}

	@Override
	public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload)
	{
		Bundle bundle = new Bundle();
		// The pending intent only needs to exist; the test hands the purchase result straight to
		// handleActivityResult.
		bundle.putParcelable(IabHelper.RESPONSE_BUY_INTENT, PendingIntent.getActivity(RuntimeEnvironment.getApplication(), 0,
				new Intent("store.BUY"), PendingIntent.FLAG_IMMUTABLE));
		return bundle;
	}

	@Override
	public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken)
	{
		Bundle bundle = new Bundle();
		// The three lists run in parallel with one entry each, so index 0 pairs the SKU with its
		// purchase data and its signature.
		bundle.putStringArrayList(IabHelper.RESPONSE_INAPP_ITEM_LIST, new ArrayList<>(Collections.singletonList(Constants.getApplicationSKU())));
		bundle.putStringArrayList(IabHelper.RESPONSE_INAPP_PURCHASE_DATA_LIST, new ArrayList<>(Collections.singletonList(PURCHASE)));
		bundle.putStringArrayList(IabHelper.RESPONSE_INAPP_SIGNATURE_LIST, new ArrayList<>(Collections.singletonList("")));
		return bundle;
	}
}
