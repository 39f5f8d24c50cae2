package com.sytavan;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
