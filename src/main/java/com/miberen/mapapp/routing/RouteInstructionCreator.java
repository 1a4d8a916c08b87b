/*
 * Rebuilds a RouteInstruction from a parcel by passing the parcel to the class's parcel
 * constructor, and allocates typed arrays of the requested size for Parcelable.Creator.
 */
package com.miberen.mapapp.routing;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator of {@link RouteInstruction}.
 */
final class RouteInstructionCreator implements Parcelable.Creator<RouteInstruction> {
    @Override
    public RouteInstruction createFromParcel(Parcel in) {
        return new RouteInstruction(in);
    }

    @Override
    public RouteInstruction[] newArray(int size) {
        return new RouteInstruction[size];
    }
}
