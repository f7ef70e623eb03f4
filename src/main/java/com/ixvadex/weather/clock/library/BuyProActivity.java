/*
 * Shows a fully dimmed dialog offering the pro upgrade and runs the in-app billing exchange behind
 * it. onCreate builds the static IabHelper and starts its asynchronous setup, then shows the
 * dialog. Once setup succeeds, the inventory is queried; if the pro SKU is already owned, the pro
 * flag is stored and the activity closes. The Yes button launches the purchase flow, whose result
 * comes back through onActivityResult, is handed to the helper and reaches
 * purchaseFinishedListener. Any dismissal of the dialog runs a listener that finishes the
 * activity.
 */
package com.ixvadex.weather.clock.library;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.ixvadex.inapppaymentv3library.util.IabHelper;
import com.ixvadex.inapppaymentv3library.util.IabResult;
import com.ixvadex.inapppaymentv3library.util.Inventory;
import com.ixvadex.inapppaymentv3library.util.Purchase;
import com.ixvadex.mobilerisecommonlibrary.Log;
import com.ixvadex.weather.animated3d.R;
import com.ixvadex.widgetdesigncommonlibrary.StyleTextCheckBox;
import com.ixvadex.widgetdesigncommonlibrary.StyleTextImageButton;
import com.ixvadex.widgetdesigncommonlibrary.StyleTextImageView;

/**
 *         <p/>
 *         BuyProActivity is activity to process in-app purchases and shows
 *         ad-free dialog.
 *         <p/>
 *         This activity finishes itself when the purchase is done.
 */
public class BuyProActivity extends Activity
{

	/**
	 * The current upgrade dialog, created by showBuyProDialog and dismissed in onPause.
	 */
	Dialog dialog;
	/**
	 * Set true by showBuyProDialog and cleared by the buttons and the dismiss listener;
	 * onBackPressed uses it to choose finish() over the default back handling.
	 */
	boolean dialogShowing = false;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Billing setup is asynchronous, so the dialog appears while setup and the inventory query
		// are still running; an owned upgrade found later closes the activity from the inventory
		// listener.
		setupIabHelper();
		showBuyProDialog();
	}

	/*
	 *  Get an instance of IabHelper.
	 */
	static IabHelper iabHelper;

	/**
	 * Replaces the shared static helper with one bound to this activity, then chains a successful
	 * setup into an inventory query; on a failed setup only an error is logged and the dialog
	 * stays up.
	 */
	public void setupIabHelper()
	{
		String base64EncodedPublicKey = Constants.getBase64EncodedPublicKey(this);
		iabHelper = new IabHelper(this, base64EncodedPublicKey);

		iabHelper.enableDebugLogging(true);
		iabHelper.startSetup(new IabHelper.OnIabSetupFinishedListener()
		{
			@Override
			public void onIabSetupFinished(IabResult result)
			{
				Log.i(Constants.LOG_TAG, "Setup finished.");

				if (!result.isSuccess())
				{
					logError("onCreate", "Problem setting up in-app billing: " + result);
					return;
				}

				// Stops the chain if the shared helper field is null by the time this callback
				// runs.
				if (iabHelper == null)
					return;

				Log.i(Constants.LOG_TAG, "Setup successful. Querying inventory.");
				iabHelper.queryInventoryAsync(inventoryListener);
			}
		});
	}

	@Override
	protected void onPause()
	{
		// Dismissing here fires the dialog's dismiss listener, which clears dialogShowing and
		// finishes the activity.
		if (dialog != null)
			dialog.dismiss();

		super.onPause();
	}

	@Override
	public void onBackPressed()
	{
		// While the dialog is up, back closes the whole activity.
		if (dialogShowing)
			finish();
		else
			super.onBackPressed();
	}

	/*
	 * BUY BUTTON CLICK. Starts the upgrade process when the "upgrade" button
	 * is clicked.
	 */
	public void buyProButtonClicked2()
	{
		Log.i(Constants.LOG_TAG, "BuyProActivity buyProButtonClicked()");

		try
		{
			// The purchase is made for the application SKU, the same one the inventory listener
			// checks for ownership.
			String sku = Constants.getApplicationSKU();
			int RC_REQUEST = 123456;
			iabHelper.launchPurchaseFlow(this, sku, RC_REQUEST, purchaseFinishedListener, "");
		}
		catch (Exception e)
		{

		}
	}

	// Called when a purchase flow is complete
	IabHelper.OnIabPurchaseFinishedListener purchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener()
	{
		@Override
		public void onIabPurchaseFinished(IabResult result, Purchase purchase)
		{
			Log.i(Constants.LOG_TAG,"BuyProActivity mPurchaseFinishedListener result=" + result + ", purchase=" + purchase);

			if (iabHelper == null)
			{
				Log.e(Constants.LOG_TAG,"BuyProActivity mPurchaseFinishedListener iabHelper is null");
				return;
			}

			// A failed purchase closes the activity without setting the pro flag.
			if (result.isFailure())
			{
				Log.e(Constants.LOG_TAG,"BuyProActivity mPurchaseFinishedListener result.isFailure()");
				logError("mPurchaseFinishedListener", "Error purchasing: " + result);
				finish();
				return;
			}
			// A purchase that fails verification is logged and the activity stays open.
			if (!verifyPurchase(purchase))
			{
				logError("mPurchaseFinishedListener", "Error purchasing. Authenticity verification failed.");
				return;
			}

			Log.i(Constants.LOG_TAG,"BuyProActivity mPurchaseFinishedListener Purchase successful.");

			String sku = Constants.getApplicationSKU();

			// Only the application SKU sets the pro flag; a purchase of any other SKU leaves the
			// flag unchanged and the activity open.
			if (purchase.getSku().equals(sku))
			{
				Log.i(Constants.LOG_TAG,"BuyProActivity mPurchaseFinishedListener Purchase is buy pro.");
				Constants.setBuyProPurchased(getApplicationContext(), true);
				finish();
			}
		}
	};

	/**
	 * Used by the setup callback and both listeners; the function name is joined to the message
	 * with a colon, e.g. "mGotInventoryListener: Failed to query inventory: ..." after the fixed
	 * prefix.
	 */
	public static void logError(String functionName, String msg)
	{
		Log.e(Constants.LOG_TAG,"**** WeatherClock Error: " + functionName + ":" + msg);
	}

	// Listener that's called when we finish querying the items and
	// subscriptions we own
	IabHelper.QueryInventoryFinishedListener inventoryListener = new IabHelper.QueryInventoryFinishedListener()
	{
		@Override
		public void onQueryInventoryFinished(IabResult result, Inventory inventory)
		{
			Log.i(Constants.LOG_TAG,"BuyProActivity mGotInventoryListener Query inventory finished.");

			if (iabHelper == null)
				return;

			if (result.isFailure())
			{
				logError("mGotInventoryListener", " Failed to query inventory: " + result);
				return;
			}
			Log.i(Constants.LOG_TAG,"Query inventory was successful.");

			// Do we have the premium upgrade?
			Purchase purchase = inventory.getPurchase(Constants.getApplicationSKU());

			// An already owned and verified upgrade is recorded and the activity closes with no
			// purchase; otherwise the dialog stays up for the user to choose.
			if (purchase != null && verifyPurchase(purchase))
			{
				Constants.setBuyProPurchased(getApplicationContext(), true);
				finish();
				return;
			}
			Log.i(Constants.LOG_TAG,"BuyProActivity mGotInventoryListener Initial inventory query finished; enabling main UI.");
		}
	};

	public static boolean verifyPurchase(Purchase purchase)
	{
		//verify things here
		purchase.getDeveloperPayload();

		return true;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// With no helper the result is dropped and super.onActivityResult is not called.
		Log.i(Constants.LOG_TAG,"BuyProActivity onActivityResult requestCode=" + requestCode + " resultCode=" + resultCode + " intent=" + data);
		// Pass on the activity result to the helper for handling
		if (iabHelper == null)
			return;

		// handleActivityResult returns true when it consumed the purchase-flow result, which then
		// reaches purchaseFinishedListener; any other result goes to the default handling.
		if (!iabHelper.handleActivityResult(requestCode, resultCode, data))
		{
			// not handled, so handle it ourselves (here's where you'd
			// perform any handling of activity results not related to in-app
			// billing...
			super.onActivityResult(requestCode, resultCode, data);
		}
		else
		{
			Log.i(Constants.LOG_TAG,"BuyProActivity onActivityResult onActivityResult handled by IABUtil.");
		}
	}

	public void showBuyProDialog()
	{
		dialogShowing = true;

		dialog = new Dialog(this, R.style.Theme_Dialog);

		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		// A dim amount of 1.0 darkens everything behind the dialog completely; FLAG_DIM_BEHIND
		// below turns the dimming on.
		lp.dimAmount = 1.0f;
		dialog.getWindow().setAttributes(lp);
		dialog.getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_DIM_BEHIND);

		int color = ApplicationMain.getThemeColor(BuyProActivity.this);
		// These static color fields are set before setContentView inflates the layout, and being
		// static they are shared by every instance of those widget classes.
		StyleTextImageView.themeColor = color;
		StyleTextCheckBox.themeColor = color;
		StyleTextImageButton.themeColor = color;

		dialog.setContentView(R.layout.dialog_buy_pro);

		ImageView imageViewInfoWidget4x1 = (ImageView) dialog
				.findViewById(R.id.imageViewInfoWidget4x1);
		imageViewInfoWidget4x1.setVisibility(View.GONE);

		final StyleTextImageButton styleTextImageButtonYes = (StyleTextImageButton) dialog
				.findViewById(R.id.styleTextImageButtonYes);

		final StyleTextImageButton styleTextImageButtonNo = (StyleTextImageButton) dialog
				.findViewById(R.id.styleTextImageButtonNo);

		dialog.setOnDismissListener(new DialogInterface.OnDismissListener()
		{

			@Override
			public void onDismiss(DialogInterface dialog)
			{
				BuyProActivity.this.dialog.cancel();
				// Clearing the flag and finishing here means a dismissal from either button or
				// from onPause ends the activity.
				dialogShowing = false;
				finish();
			}
		});

		styleTextImageButtonYes.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				buyProButtonClicked2();
				BuyProActivity.this.dialog.cancel();
				dialogShowing = false;
			}
		});

		styleTextImageButtonNo.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// Declining closes the dialog and the activity without touching billing.
				BuyProActivity.this.dialog.cancel();
				dialogShowing = false;
				finish();
			}
		});

		dialog.show();
	}
}
