package com.google.ads.mediation.admob;

/**
 * Stand-in for the ads SDK's AdMob mediation adapter: the code only names its class (as the key
 * of the network extras it puts into an ad request). No ad is loaded here.
 */
public final class AdMobAdapter {
}
