/*
 * Talks to the store's billing service, API version 3, for one-time products only. startSetup
 * binds to the service and sets mSetupDone once billing is supported; queryInventoryAsync and
 * launchPurchaseFlow throw IllegalStateException until then. Inventory is read page by page on a
 * worker thread, and the result is posted to the main looper. A purchase takes two steps:
 * launchPurchaseFlow stores the request code and listener, then handleActivityResult, called from
 * the activity's onActivityResult, matches the code, clears the listener and reports a parsed,
 * signature-checked Purchase.
 */
package com.ixvadex.inapppaymentv3library.util;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Base64;

import com.android.vending.billing.IInAppBillingService;
import com.ixvadex.mobilerisecommonlibrary.Log;

import org.json.JSONException;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;

/**
 * In-app billing through the store's billing service (version 3): binds to the service, asks
 * which one-time products the user owns, and runs the store's purchase flow. Results reach the
 * listeners on the main thread.
 */
public class IabHelper
{
	/**
	 * These are codes sent by the store's billing service. Zero is the only success, and
	 * IabResult.isSuccess tests against it.
	 */
	public static final int BILLING_RESPONSE_RESULT_OK = 0;
	public static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;
	public static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;
	public static final int BILLING_RESPONSE_RESULT_ITEM_UNAVAILABLE = 4;
	public static final int BILLING_RESPONSE_RESULT_ERROR = 6;
	public static final int BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED = 7;

	// The helper's own results
	public static final int IABHELPER_REMOTE_EXCEPTION = -1001;
	/**
	 * These codes are negative so they can never clash with the store's own codes.
	 */
	public static final int IABHELPER_BAD_RESPONSE = -1002;
	public static final int IABHELPER_VERIFICATION_FAILED = -1003;
	public static final int IABHELPER_SEND_INTENT_FAILED = -1004;
	public static final int IABHELPER_USER_CANCELLED = -1005;
	public static final int IABHELPER_UNKNOWN_PURCHASE_RESPONSE = -1006;

	// Keys of the store's bundles and intents
	public static final String RESPONSE_CODE = "RESPONSE_CODE";
	public static final String RESPONSE_BUY_INTENT = "BUY_INTENT";
	public static final String RESPONSE_INAPP_PURCHASE_DATA = "INAPP_PURCHASE_DATA";
	public static final String RESPONSE_INAPP_SIGNATURE = "INAPP_DATA_SIGNATURE";
	public static final String RESPONSE_INAPP_ITEM_LIST = "INAPP_PURCHASE_ITEM_LIST";
	public static final String RESPONSE_INAPP_PURCHASE_DATA_LIST = "INAPP_PURCHASE_DATA_LIST";
	public static final String RESPONSE_INAPP_SIGNATURE_LIST = "INAPP_DATA_SIGNATURE_LIST";
	/**
	 * The store sets this key when getPurchases has more pages. queryInventory passes the token
	 * back until it comes back empty.
	 */
	public static final String INAPP_CONTINUATION_TOKEN = "INAPP_CONTINUATION_TOKEN";

	public static final String ITEM_TYPE_INAPP = "inapp";

	private static final String TAG = "IabHelper";

	/**
	 * Holds the application context, which outlives any activity passed in; the service is bound
	 * on it.
	 */
	Context mContext;
	String mSignatureBase64;
	boolean mDebugLog = false;
	/**
	 * Becomes true only in onServiceConnected, after isBillingSupported answers OK. Nothing shown
	 * sets it back to false, so a second startSetup after a successful one throws.
	 */
	boolean mSetupDone = false;
	/**
	 * Set in onServiceConnected and cleared in onServiceDisconnected. Every call to the store goes
	 * through it.
	 */
	IInAppBillingService mService;
	ServiceConnection mServiceConn;
	/**
	 * Bound to the main looper, so inventory results reach their listener on the UI thread even
	 * though the query runs on a worker.
	 */
	Handler mHandler = new Handler(Looper.getMainLooper());

	// The purchase flow in progress
	int mRequestCode;
	/**
	 * Holds the listener of the purchase in progress. handleActivityResult clears it before
	 * reporting, so each result is delivered once and a repeated result returns false.
	 */
	OnIabPurchaseFinishedListener mPurchaseListener;

	public interface OnIabSetupFinishedListener
	{
		void onIabSetupFinished(IabResult result);
	}

	public interface QueryInventoryFinishedListener
	{
		void onQueryInventoryFinished(IabResult result, Inventory inventory);
	}

	public interface OnIabPurchaseFinishedListener
	{
		void onIabPurchaseFinished(IabResult result, Purchase purchase);
	}

	/**
	 * @param base64PublicKey the app's public key from the store, which signs every purchase; when
	 *            it is empty, purchases are taken as the store reports them
	 */
	public IabHelper(Context context, String base64PublicKey)
	{
		mContext = context.getApplicationContext();
		mSignatureBase64 = base64PublicKey;
	}

	public void enableDebugLogging(boolean enable)
	{
		mDebugLog = enable;
	}

	/**
	 * Binds to the store's billing service and checks that it sells one-time products.
	 */
	public void startSetup(final OnIabSetupFinishedListener listener)
	{
		if (mSetupDone)
		{
			throw new IllegalStateException("IAB helper is already set up.");
		}
		mServiceConn = new ServiceConnection()
		{
			@Override
			public void onServiceDisconnected(ComponentName name)
			{
				logDebug("Billing service disconnected.");
				mService = null;
			}

			@Override
			public void onServiceConnected(ComponentName name, IBinder service)
			{
				logDebug("Billing service connected.");
				mService = IInAppBillingService.Stub.asInterface(service);
				try
				{
					// Asks whether API version 3 supports the inapp type. Any non-OK code ends
					// setup with that code and leaves mSetupDone false.
					int response = mService.isBillingSupported(3, mContext.getPackageName(), ITEM_TYPE_INAPP);
					if (response != BILLING_RESPONSE_RESULT_OK)
					{
						listener.onIabSetupFinished(new IabResult(response, "Error checking for billing v3 support."));
						return;
					}
				}
				catch (RemoteException e)
				{
					listener.onIabSetupFinished(new IabResult(IABHELPER_REMOTE_EXCEPTION, "RemoteException while setting up in-app billing."));
					return;
				}
				// Setup is marked done before the listener is told, so the listener may start a
				// query straight away.
				mSetupDone = true;
				listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful."));
			}
		};
		// The intent names its package, since Android only binds services through explicit
		// intents. When bindService returns false no connection callback will follow, so the
		// listener is told at once.
		Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
		serviceIntent.setPackage("com.android.vending");
		if (!mContext.bindService(serviceIntent, mServiceConn, Context.BIND_AUTO_CREATE))
		{
			listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE, "Billing service unavailable on device."));
		}
	}

	/**
	 * Asks the store, off the main thread, which products the user owns.
	 */
	public void queryInventoryAsync(final QueryInventoryFinishedListener listener)
	{
		checkSetupDone("queryInventory");
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				// Starts as success. An IabException replaces it with the exception's result and
				// leaves inventory null.
				IabResult result = new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful.");
				Inventory inventory = null;
				try
				{
					inventory = queryInventory();
				}
				catch (IabException e)
				{
					result = e.getResult();
				}
				final IabResult finalResult = result;
				final Inventory finalInventory = inventory;
				mHandler.post(new Runnable()
				{
					@Override
					public void run()
					{
						listener.onQueryInventoryFinished(finalResult, finalInventory);
					}
				});
			}
		}, "IabHelper queryInventory").start();
	}

	Inventory queryInventory() throws IabException
	{
		Inventory inventory = new Inventory();
		String continuationToken = null;
		try
		{
			// Each pass reads one page of owned items. The first call sends a null token.
			do
			{
				Bundle ownedItems = mService.getPurchases(3, mContext.getPackageName(), ITEM_TYPE_INAPP, continuationToken);
				int response = getResponseCodeFromBundle(ownedItems);
				if (response != BILLING_RESPONSE_RESULT_OK)
				{
					throw iabException(response, "Error refreshing inventory (querying owned items).");
				}
				ArrayList<String> dataList = ownedItems.getStringArrayList(RESPONSE_INAPP_PURCHASE_DATA_LIST);
				ArrayList<String> signatureList = ownedItems.getStringArrayList(RESPONSE_INAPP_SIGNATURE_LIST);
				// Data and signatures are paired by index, so both lists must exist and have the
				// same length.
				if (dataList == null || signatureList == null || dataList.size() != signatureList.size())
				{
					throw iabException(IABHELPER_BAD_RESPONSE, "Bundle returned from getPurchases() doesn't contain required fields.");
				}
				for (int i = 0; i < dataList.size(); i++)
				{
					// A purchase whose signature fails is logged and left out, and the rest of the
					// page still counts.
					if (verifySignature(dataList.get(i), signatureList.get(i)))
					{
						// Inventory keys purchases by SKU, so a later purchase of the same SKU
						// replaces an earlier one.
						inventory.addPurchase(new Purchase(ITEM_TYPE_INAPP, dataList.get(i), signatureList.get(i)));
					}
					else
					{
						logError("Purchase signature verification failed, not adding item: " + dataList.get(i));
					}
				}
				// A page with a non-empty token triggers another getPurchases call with that
				// token. A null or empty token ends the loop.
				continuationToken = ownedItems.getString(INAPP_CONTINUATION_TOKEN);
			}
			while (!TextUtils.isEmpty(continuationToken));
		}
		catch (RemoteException e)
		{
			throw iabException(IABHELPER_REMOTE_EXCEPTION, "Remote exception while refreshing inventory.");
		}
		catch (JSONException e)
		{
			// A JSON error in any single purchase discards the whole inventory, including pages
			// already read.
			throw iabException(IABHELPER_BAD_RESPONSE, "Error parsing JSON response while refreshing inventory.");
		}
		return inventory;
	}

	/**
	 * Starts the store's purchase screen for the SKU. Its answer comes back through the
	 * activity's onActivityResult, which hands it to handleActivityResult.
	 */
	public void launchPurchaseFlow(Activity activity, String sku, int requestCode, OnIabPurchaseFinishedListener listener,
			String extraData)
	{
		checkSetupDone("launchPurchaseFlow");
		try
		{
			logDebug("Constructing buy intent for " + sku);
			// extraData goes to the store as the developer payload, and it comes back in
			// Purchase.getDeveloperPayload.
			Bundle buyIntentBundle = mService.getBuyIntent(3, mContext.getPackageName(), sku, ITEM_TYPE_INAPP, extraData);
			int response = getResponseCodeFromBundle(buyIntentBundle);
			// For example, ITEM_ALREADY_OWNED (7) reaches the listener as code 7 with no purchase,
			// and no flow is left pending.
			if (response != BILLING_RESPONSE_RESULT_OK)
			{
				listener.onIabPurchaseFinished(new IabResult(response, "Unable to buy item"), null);
				return;
			}
			PendingIntent pendingIntent = buyIntentBundle.getParcelable(RESPONSE_BUY_INTENT);
			// The code and listener are stored only once a buy intent exists, so a failed start
			// leaves nothing for handleActivityResult to match.
			mRequestCode = requestCode;
			mPurchaseListener = listener;
			// The store's answer comes back later through the activity's onActivityResult with
			// this requestCode. The empty fill-in Intent and the zero flags change nothing.
			activity.startIntentSenderForResult(pendingIntent.getIntentSender(), requestCode, new Intent(), 0, 0, 0);
		}
		catch (IntentSender.SendIntentException e)
		{
			listener.onIabPurchaseFinished(new IabResult(IABHELPER_SEND_INTENT_FAILED, "Failed to send intent."), null);
		}
		catch (RemoteException e)
		{
			listener.onIabPurchaseFinished(new IabResult(IABHELPER_REMOTE_EXCEPTION, "Remote exception while starting purchase flow"), null);
		}
	}

	/**
	 * Handles the store's answer to the purchase flow started with this request code.
	 *
	 * @return false when the result belongs to another request
	 */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data)
	{
		// A different request code, or no flow pending, leaves the result for the caller to
		// handle.
		if (requestCode != mRequestCode || mPurchaseListener == null)
		{
			return false;
		}
		OnIabPurchaseFinishedListener listener = mPurchaseListener;
		mPurchaseListener = null;
		if (data == null)
		{
			listener.onIabPurchaseFinished(new IabResult(IABHELPER_BAD_RESPONSE, "Null data in IAB result"), null);
			return true;
		}
		int response = getResponseCodeFromBundle(data.getExtras());
		String purchaseData = data.getStringExtra(RESPONSE_INAPP_PURCHASE_DATA);
		String signature = data.getStringExtra(RESPONSE_INAPP_SIGNATURE);
		// Cases: RESULT_OK with code 0 is a purchase; RESULT_OK with code 7 reports 7;
		// RESULT_CANCELED reports -1005 whatever the code; any other resultCode reports -1006.
		if (resultCode == Activity.RESULT_OK && response == BILLING_RESPONSE_RESULT_OK)
		{
			if (purchaseData == null || signature == null)
			{
				listener.onIabPurchaseFinished(new IabResult(IABHELPER_BAD_RESPONSE, "IAB returned null purchaseData or dataSignature"), null);
				return true;
			}
			// This check always passes when no public key was given.
			if (!verifySignature(purchaseData, signature))
			{
				listener.onIabPurchaseFinished(new IabResult(IABHELPER_VERIFICATION_FAILED, "Signature verification failed"), null);
				return true;
			}
			try
			{
				Purchase purchase = new Purchase(ITEM_TYPE_INAPP, purchaseData, signature);
				listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Success"), purchase);
			}
			catch (JSONException e)
			{
				listener.onIabPurchaseFinished(new IabResult(IABHELPER_BAD_RESPONSE, "Failed to parse purchase data."), null);
			}
		}
		else if (resultCode == Activity.RESULT_OK)
		{
			listener.onIabPurchaseFinished(new IabResult(response, "Problem purchasing item."), null);
		}
		else if (resultCode == Activity.RESULT_CANCELED)
		{
			listener.onIabPurchaseFinished(new IabResult(IABHELPER_USER_CANCELLED, "User canceled."), null);
		}
		else
		{
			listener.onIabPurchaseFinished(new IabResult(IABHELPER_UNKNOWN_PURCHASE_RESPONSE, "Unknown purchase response."), null);
		}
		return true;
	}

	/**
	 * A missing code counts as OK, as the store leaves it out on success.
	 */
	static int getResponseCodeFromBundle(Bundle bundle)
	{
		// A null bundle and a missing key both give OK. An Integer or a Long gives its int value.
		// Any other type gives -1002.
		Object o = bundle == null ? null : bundle.get(RESPONSE_CODE);
		if (o == null)
		{
			return BILLING_RESPONSE_RESULT_OK;
		}
		if (o instanceof Number)
		{
			return ((Number) o).intValue();
		}
		return IABHELPER_BAD_RESPONSE;
	}

	public static String getResponseDesc(int code)
	{
		switch (code)
		{
		case BILLING_RESPONSE_RESULT_OK:
			return code + ":OK";
		case BILLING_RESPONSE_RESULT_USER_CANCELED:
			return code + ":User Canceled";
		case BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE:
			return code + ":Billing Unavailable";
		case BILLING_RESPONSE_RESULT_ITEM_UNAVAILABLE:
			return code + ":Item unavailable";
		case BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED:
			return code + ":Item Already Owned";
		case IABHELPER_VERIFICATION_FAILED:
			return code + ":Purchase signature verification failed";
		case IABHELPER_USER_CANCELLED:
			return code + ":User cancelled";
		}
		// Codes without a case, such as 6 or -1001, read as the number followed by ":Error".
		return code + ":Error";
	}

	/**
	 * Checks the store's signature of the purchase data with the app's public key (SHA1withRSA).
	 */
	boolean verifySignature(String signedData, String signature)
	{
		if (TextUtils.isEmpty(mSignatureBase64))
		{
			logDebug("No public key: the purchase is taken as the store reports it.");
			return true;
		}
		try
		{
			// The key is decoded and parsed on every call. A malformed key, a signature that is
			// not Base64 or a missing algorithm ends in the catch and counts as a failed check.
			PublicKey key = KeyFactory.getInstance("RSA").generatePublic(
					new X509EncodedKeySpec(Base64.decode(mSignatureBase64, Base64.DEFAULT)));
			Signature verifier = Signature.getInstance("SHA1withRSA");
			verifier.initVerify(key);
			// The signature covers the exact UTF-8 bytes of the JSON text, so the data must be
			// passed on as the store sent it.
			verifier.update(signedData.getBytes("UTF-8"));
			return verifier.verify(Base64.decode(signature, Base64.DEFAULT));
		}
		catch (Exception e)
		{
			logError("Signature check failed: " + e);
			return false;
		}
	}

	private static IabException iabException(int response, String message)
	{
		// The result is set directly on mResult, where getResult in queryInventoryAsync reads it
		// back.
		IabException e = new IabException();
		e.mResult = new IabResult(response, message);
		return e;
	}

	private void checkSetupDone(String operation)
	{
		if (!mSetupDone)
		{
			throw new IllegalStateException("IAB helper is not set up. Can't perform operation: " + operation);
		}
	}

	void logDebug(String msg)
	{
		if (mDebugLog)
		{
			Log.d(TAG, msg);
		}
	}

	void logError(String msg)
	{
		Log.e(TAG, "In-app billing error: " + msg);
	}
}
