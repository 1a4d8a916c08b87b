package unnamed;

import android.os.Bundle;

import java.util.HashSet;

/**
 * What a WMS GetMap URL is built from: service URL, version, reference system, layers, styles,
 * image format, the order of the query parameters and a suffix added to every URL.
 */
public final class WmsSourceSettings {
    public final WmsVersion version;
    public final String serviceBase;
    /**
     * An EPSG code such as 3857 or 4326.
     */
    public final int crsCode;
    public final String layers;
    public final String styles;
    public final String imageFormat;
    /**
     * Defaults to the builder's own order. A caller may assign another array to reorder the query.
     */
    public WmsParam[] paramOrder = WmsMapUrlBuilder.ORDERED_PARAMS;
    public boolean transparent;
    public String suffix;

    public WmsSourceSettings(WmsVersion version, String serviceBase, int crsCode, String layers, String styles, String imageFormat) {
        this.version = version;
        this.serviceBase = serviceBase;
        this.crsCode = crsCode;
        this.layers = layers;
        this.styles = styles;
        this.imageFormat = imageFormat;
    }

    /** An ad request's test devices and network extras: CompositeAdapter kind 2 keeps them here. */
    public final Object testDeviceIds = new HashSet();
    public final Object extras = new Bundle();

    /**
     * The no-argument form leaves every GetMap field null or 0. Only testDeviceIds and extras hold
     * values.
     */
    public WmsSourceSettings() {
        this(null, null, 0, null, null, null);
    }
}
