/*
 * Shared Bing tile source that turns x, y and zoom into a quadkey and appends it to the base URL;
 * subclasses reuse buildTileUrl and may add the static market parameter.
 */
package de.miberen.tilemapview.tcs;

import de.miberen.tilemapview.DrawableIds;
import de.miberen.tilemapview.TileCacheInfo;

import java.util.Locale;

/**
 * Base "MS Virtual Earth" info.
 */
class VirtualEarthTileCacheInfo extends TileCacheInfo {

    /**
     * Computed once at class load from the default locale, for example "&mkt=de-DE"; later locale
     * changes are not picked up.
     */
    static final String marketParam;
    static {
        Locale locale = Locale.getDefault();
        marketParam = "&mkt="+locale.getLanguage()+"-"+locale.getCountry();
    }

    VirtualEarthTileCacheInfo() {
    }

    VirtualEarthTileCacheInfo(String baseUrl, String name, String dir, String ext, int minZoom, int maxZoom) {
        super(baseUrl, name, dir, ext, minZoom, maxZoom, false, false);
    }

    // Builds the quadkey of a tile: one digit per zoom level from the x and y bits.
    public static String quadKey(int x, int y, int zoom) {
        StringBuilder tileXY = new StringBuilder();
        for (int i = zoom; i > 0; i--) {
            char digit = '0';
            int mask = 1 << (i - 1);
            if ((x & mask) != 0) {
                // Bit i-1 of x adds 1 and the same bit of y adds 2: for x=3, y=1, zoom=2 the
                // digits are '1' then '3', giving "13"; zoom 0 yields an empty key.
                digit++;
            }
            if ((y & mask) != 0) {
                digit++;
                digit++;
            }
            tileXY.append(digit);
        }
        return tileXY.toString();
    }

    @Override
    public String buildTileUrl(int x, int y, int z) {
        String qk = quadKey(x, y, z);
        StringBuilder sb = new StringBuilder(baseUrl);
        sb.append(qk);
        sb.append(extension);
        // The query string starts here, so subclasses append further parameters with '&'.
        sb.append("?g=1062");
        return sb.toString();
    }

    @Override
    public boolean isResumable(){
        return true;
    }

    @Override
    public int getLogoResId() {
        return DrawableIds.bing_poweredby;
    }

}
