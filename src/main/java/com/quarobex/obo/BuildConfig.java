package com.quarobex.obo;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
