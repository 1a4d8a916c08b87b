package de.miberen.tilemapview.model;

import unnamed.GeoPoint;

/**
 * A point in degrees whose altitude can be set.
 */
public interface GeoPointLike extends GeoPoint {
    double getLatitude();

    double getLongitude();

    float getAltitude();

    /**
     * Altitude is the one value an implementer must let callers change.
     */
    void setAltitude(float altitude);
}
