package com.google.ads;

/**
 * Stand-in for an AdMob ad request (the ad service can't be had here).
 */
public class AdRequest {
}
