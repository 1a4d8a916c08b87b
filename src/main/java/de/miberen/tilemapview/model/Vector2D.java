package de.miberen.tilemapview.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Vector2D implements Parcelable {

    /**
     * [Description] x coordinate
     */
    public double xCoord;
    /**
     * [Description] y coordinate
     */
    public double yCoord;

    /**
     * [Description] The Constructor used during parceling
     *
     * @param in
     */
    private Vector2D(Parcel in) {
        // The fields are read in the same order writeDouble stores them: x first, then y.
        xCoord = in.readDouble();
        yCoord = in.readDouble();
    }

    /**
     * [Description] The Constructor for field-init
     *
     * @param vec
     */
    private Vector2D(Vector2D vec) {
        // Both fields are primitives, so copying them yields a fully independent vector.
        xCoord = vec.xCoord;
        yCoord = vec.yCoord;
    }

    /**
     * [Description] returns a deep copy of the current Vector
     *
     * @return Vector2D
     */
    public Vector2D copy() {
        return new Vector2D(this);
    }

    /**
     * [Description] Clones the Vector. Return type will be Object!
     *
     * @return Object
     */
    @Override
    public Object clone() {
        // This does not call super.clone, so subclasses get a plain Vector2D back.
        return copy();
    }

    /**
     * [Description] Describes the contents of the Parcelable
     *
     * @return int contents flag. Should be 0 in this case
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * [Description] Returns a String representation of this Vector2D
     *
     * @return String
     */
    @Override
    public String toString() {
        return "x: " + xCoord + ", y: " + yCoord;
    }

    /**
     * This is used by the CREATOR to write/ read the data during parceling.
     *
     * @param dest
     * @param flags
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(xCoord);
        dest.writeDouble(yCoord);

    }

    public static final Parcelable.Creator CREATOR = new Vector2DCreator();

    static final class Vector2DCreator implements Parcelable.Creator<Vector2D> {
        @Override
        public Vector2D createFromParcel(Parcel in) {
            return new Vector2D(in);
        }

        @Override
        public Vector2D[] newArray(int size) {
            return new Vector2D[size];
        }
    }

}
