package com.peldazo.mobile.mqfqt;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
