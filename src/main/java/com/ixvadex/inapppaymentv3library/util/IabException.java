package com.ixvadex.inapppaymentv3library.util;

/**
 * Exception thrown when something went wrong with in-app billing. An IabException has an associated IabResult object that can be used
 * to inspect the results.
 */
public class IabException extends Exception
{
	IabResult mResult;

	public IabResult getResult()
	{
		return mResult;
	}
}
