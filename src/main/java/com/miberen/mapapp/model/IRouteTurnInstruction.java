/*
 * Parcelable contract for one route turn instruction, exposing its distance and its turn type.
 */
package com.miberen.mapapp.model;

import android.os.Parcelable;

public interface IRouteTurnInstruction extends Parcelable {
    double getDistance();

    RouteInstruction.TurnType getTurnType();
}
