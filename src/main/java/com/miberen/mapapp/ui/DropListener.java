package com.miberen.mapapp.ui;

/**
 * Told when a list item dragged in a {@link TouchInterceptor} is dropped at another position.
 */
public interface DropListener {
    /**
     * from and to are list positions; TouchInterceptor only calls with them different.
     */
    void drop(int from, int to);
}
