package com.google.ads.mediation.admob;

/**
 * Stand-in for the Google Mobile Ads SDK (an ad service that is not served here): the AdMob network adapter, the key of its request extras.
 */
public class AdMobAdapter
{
}
