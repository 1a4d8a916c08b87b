/*
 * Rebuilds a Route from a parcel through the Route parcel constructor, and allocates typed Route
 * arrays for Parcelable.Creator.
 */
package com.miberen.mapapp.routing;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator of {@link Route}.
 */
final class RouteCreator implements Parcelable.Creator<Route> {
    @Override
    public Route createFromParcel(Parcel in) {
        return new Route(in);
    }

    @Override
    public Route[] newArray(int size) {
        return new Route[size];
    }
}
