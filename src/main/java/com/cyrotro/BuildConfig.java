package com.cyrotro;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
