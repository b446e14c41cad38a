package com.NordeRen.bodyscale;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
