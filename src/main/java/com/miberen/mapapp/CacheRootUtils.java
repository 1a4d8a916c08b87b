package com.miberen.mapapp;

import android.content.Context;

import unnamed.AppUtils;

/**
 * The tile cache root folder (AppUtils.getCacheRoot): whether it is there, and making it.
 */
public final class CacheRootUtils {

    public static final CacheRootCompanion companion = new CacheRootCompanion();

    private CacheRootUtils() {
    }

    public static final class CacheRootCompanion {

        private CacheRootCompanion() {
        }

        public boolean hasCacheRoot(Context ctx) {
            // This is false when nothing is at the path and also when a plain file is there.
            return AppUtils.getCacheRoot(ctx).isDirectory();
        }

        public void createCacheRoot(Context ctx) {
            // The result of mkdirs is not used; hasCacheRoot tells whether the folder now exists.
            AppUtils.getCacheRoot(ctx).mkdirs();
        }
    }
}
