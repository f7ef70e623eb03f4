package com.google.android.gms.ads.initialization;

/**
 * Stand-in for the Google Mobile Ads SDK (an ad service that is not served here): the state of the ad network adapters after initialization.
 */
public interface InitializationStatus
{
}
