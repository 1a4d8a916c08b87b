package com.miberen.mapapp;

import android.content.Context;

import androidx.multidex.MultiDex;

/**
 * Support a few more than 65k methods ;) by installing MultiDex.
 * <br/>
 * Uses {@link MultiDex#install(android.content.Context)}.
 */
public final class MultiDexMapApplication extends MapApplication {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Must come right after super.attachBaseContext, before any class from a secondary dex is
        // loaded.
        MultiDex.install(this);
    }
}
