/*
 * Holds one route as mutable lists of points and instructions, plus a name, description, duration
 * and distance, and carries it across Android parcels. Code in the same package fills it through
 * the package-private setters and adders, and other code reads it through the public getters.
 * writeToParcel and the Parcel constructor must handle fields in the same order (name, points,
 * instructions, description, duration, distance), or a rebuilt route gets mismatched values.
 */
package com.miberen.mapapp.routing;

import android.os.Parcel;
import android.os.Parcelable;

import de.miberen.tilemapview.model.AGeoPoint;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * A route with instructions.
 *
 * @see RouteInstruction
 * @see AGeoPoint
 */
public class Route implements Parcelable {

    /**
     * Neither marker is written to the parcel, so a route rebuilt from a parcel has both set to
     * null.
     */
    RouteMarker startMarker, endMarker;
    private String name, description;
    /**
     * Raw lists: writeToParcel copies them into AGeoPoint[] and RouteInstruction[] arrays, so any
     * element of another type makes that copy throw an ArrayStoreException.
     */
    private final ArrayList points;
    private final ArrayList instructions;
    private double distance, duration;

    public Route() {
        points = new ArrayList();
        instructions = new ArrayList();
    }

    Route(Parcel in) {
        name = in.readString();
        // The class loader of Route is passed so that the array elements can be recreated from
        // their recorded class names.
        Parcelable[] pointsArray = in.readParcelableArray(getClass().getClassLoader());
        points = new ArrayList(Arrays.asList(pointsArray));
        Parcelable[] instructionsArray = in.readParcelableArray(getClass().getClassLoader());
        instructions = new ArrayList(Arrays.asList(instructionsArray));
        description = in.readString();
        duration = in.readDouble();
        distance = in.readDouble();
    }

    public String getName() {
        return name;
    }

    void setDuration(double duration) {
        this.duration = duration;
    }

    void addInstruction(RouteInstruction instruction) {
        instructions.add(instruction);
    }

    final void addPoint(AGeoPoint p) {
        points.add(p);
    }

    void setName(String name) {
        this.name = name;
    }

    public double getDuration() {
        return this.duration;
    }

    void setDistance(double km) {
        this.distance = km;
    }

    void setDescription(String description) {
        this.description = description;
    }

    public double getDistance() {
        return this.distance;
    }

    public String getDescription() {
        return this.description;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Returns the live list rather than a copy, so a caller's changes alter this route and what it
     * later writes to a parcel.
     */
    public final ArrayList getPoints() {
        return points;
    }

    public final ArrayList getInstructions() {
        return instructions;
    }

    @Override
    public String toString() {
        return this.getClass().getName() + " " + name + ", distance: " + distance + ", points: " + points.size();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(this.name);

        out.writeParcelableArray(
                (AGeoPoint[]) points.toArray(new AGeoPoint[points.size()]),
                0);
        out.writeParcelableArray(
                (RouteInstruction[]) instructions.toArray(new RouteInstruction[instructions.size()]),
                0);
        out.writeString(this.description);
        out.writeDouble(duration);
        out.writeDouble(this.distance);
    }

    public static final Parcelable.Creator CREATOR = new RouteCreator();
}
