package com.calrinia;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
