package com.ixvetec.ane.facebooksso.android;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
