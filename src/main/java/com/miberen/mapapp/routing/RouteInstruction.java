/*
 * Holds one routing step (text, distance, street name, location point and an integer turn type)
 * and writes it to and reads it from an Android parcel. Route parcels its instructions as an array
 * of these objects. The order must therefore match between writeToParcel and the Parcel
 * constructor: text, distance, street name, location, turn type.
 */
package com.miberen.mapapp.routing;

import android.os.Parcel;
import android.os.Parcelable;

import de.miberen.tilemapview.model.AGeoPoint;

/**
 * Represents a routing instruction.
 *
 * @see AGeoPoint
 */
public class RouteInstruction implements Parcelable {
    private double distance;
    private AGeoPoint location;
    private String text;
    private int turnType;
    private String streetName;

    RouteInstruction() {
    }

    RouteInstruction(Parcel in) {
        this.text = in.readString();
        this.distance = in.readDouble();
        this.streetName = in.readString();
        // readParcelable recreates the object from the class name stored by writeParcelable, so
        // this loader must be able to load AGeoPoint for the cast to succeed.
        this.location = (AGeoPoint) in.readParcelable(getClass().getClassLoader());
        turnType = in.readInt();
    }

    public final String getText() {
        return this.text;
    }

    void setDistance(double d) {
        distance = d;
    }

    public void setTurnType(int tt) {
        turnType = tt;
    }

    final void setLocation(AGeoPoint loc) {
        location = loc;
    }

    void setText(String text) {
        this.text = text;
    }

    public final double getDistance() {
        return this.distance;
    }

    void setStreetName(String name) {
        streetName = name;
    }

    public final AGeoPoint getLocation() {
        return this.location;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(this.text);
        out.writeDouble(this.distance);
        out.writeString(this.streetName);
        out.writeParcelable(this.location, 0);
        out.writeInt(turnType);
    }

    public static final Parcelable.Creator CREATOR = new RouteInstructionCreator();
}
