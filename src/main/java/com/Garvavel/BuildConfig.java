package com.Garvavel;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
