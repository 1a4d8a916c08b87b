package com.miberen.mapapp.ui;

/**
 * Told when a list item of a {@link TouchInterceptor} is removed.
 */
public interface RemoveListener {
    void remove(int which);
}
