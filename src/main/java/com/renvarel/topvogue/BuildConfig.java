package com.renvarel.topvogue;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
