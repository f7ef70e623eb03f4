package com.ixvadex.inapppaymentv3library.util;

import java.util.HashMap;
import java.util.Map;

/**
 * The purchases the user owns, by SKU, as the store reported them.
 */
public class Inventory
{
	Map<String, Purchase> mPurchaseMap = new HashMap<String, Purchase>();

	Inventory()
	{
	}

	/**
	 * The owned purchase of this SKU, or null.
	 */
	public Purchase getPurchase(String sku)
	{
		return mPurchaseMap.get(sku);
	}

	void addPurchase(Purchase purchase)
	{
		mPurchaseMap.put(purchase.getSku(), purchase);
	}
}
