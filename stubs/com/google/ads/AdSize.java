package com.google.ads;

/**
 * Stand-in for AdMob's banner size (the ad service can't be had here).
 */
public class AdSize {
	public static final AdSize BANNER = new AdSize(320, 50);

	final int width;
	final int height;

	AdSize(int width, int height) {
		this.width = width;
		this.height = height;
	}
}
