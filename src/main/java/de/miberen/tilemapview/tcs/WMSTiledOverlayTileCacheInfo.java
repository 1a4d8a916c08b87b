/*
 * Overlay tile sources whose URLs come from a TileOverlay layer rather than a base URL, with
 * cached tiles judged by file age. NexradMesonet binds the layer to a radar WMS endpoint.
 * NexradMesonetWTime adds a TIME parameter rounded to five-minute steps and recomputed at most
 * every five minutes, keeping it in per-instance state between calls.
 */
package de.miberen.tilemapview.tcs;

import de.miberen.tilemapview.DebugLog;
import de.miberen.tilemapview.TileCacheInfo;
import de.miberen.tilemapview.layers.TileOverlay;
import de.miberen.tilemapview.model.BBoxE6;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * Base class for an overlay with single image tiles as WMS
 */
public class WMSTiledOverlayTileCacheInfo extends TileCacheInfo {

    public static final BBoxE6 usaBounds = new BBoxE6(50.0, -66.0, 24.0, -126.0);

    protected final TileOverlay layer;

    public WMSTiledOverlayTileCacheInfo(TileOverlay layer, String name, String fsDirName) {
        // baseUrl is null because buildTileUrl delegates to the layer; tiles are PNG and marked as
        // overlay.
        super(null, name, fsDirName, ".png", 18, 256, false, true);
        this.layer = layer;
    }

    @Override
    public String buildTileUrl(int col, int row, int zoom) {
        // Always asks the layer for a 256 by 256 image.
        return layer.getTileUrl(col, row, zoom, 256, 256);
    }

    @Override
    public boolean isFileValid(File tileFile) {
        // lastModified is 0 for a missing file, so diff is huge and the result is true; a file
        // written two minutes ago gives 120000 ms and false.
        long diff = System.currentTimeMillis() - tileFile.lastModified();
        return diff > 1000 * 60 * 5;
    }

    @Override
    public boolean isZoomValid(int tx, int ty, int zoom) {
        // Accepts every tile and zoom, so no range check limits requests.
        return true;
    }

    /**
     * Nexrad weather radar overlay.
     */
    public static class NexradMesonet extends WMSTiledOverlayTileCacheInfo {

        public NexradMesonet() {
            super(new TileOverlay("http://mesonet.agron.iastate.edu/cgi-bin/wms/nexrad/n0r.cgi?", "nexrad-n0r-m05m", TileOverlay.DEFAULT_PROJECTION), "Weather Radar Nexrad", "nexrad");
        }

        @Override
        public String buildTileUrl(int col, int row, int zoom) {
            return super.buildTileUrl(col, row, zoom);
        }
    }

    /**
     * Same as the above but adding a TIME param
     */
    public static class NexradMesonetWTime extends NexradMesonet {
        private static final TimeZone utcZone = TimeZone.getTimeZone("UTC");
        private static final SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        static {
            timeFormat.setTimeZone(utcZone);
        }

        private DateFormat displayFormat = DateFormat.getDateTimeInstance(DateFormat.DEFAULT, DateFormat.SHORT);

        /**
         * calendar, lastFetchMillis and timeParam form a cache; lastFetchMillis starts at 0, so
         * the first call always recomputes.
         */
        private Calendar calendar;
        private long lastFetchMillis;
        private TimeParam timeParam;

        /**
         * The TIME query parameter and the time it stands for.
         */
        static final class TimeParam {
            String urlParam;
            Date date;
        }

        public NexradMesonetWTime() {
            super();
        }

        private TimeParam updateTimeParam() throws UnsupportedEncodingException {
            boolean update = false;
            long diff = System.currentTimeMillis() - lastFetchMillis;
            // abs also triggers a refresh when the clock moved backwards by more than five
            // minutes.
            if (Math.abs(diff) > 1000 * 60 * 5) {
                update = true;
            }

            if (update || calendar == null) {
                calendar = Calendar.getInstance(utcZone);
                lastFetchMillis = System.currentTimeMillis();
            }

            if (update || timeParam == null) {
                calendar.set(Calendar.SECOND, 0);
                int minute = calendar.get(Calendar.MINUTE);
                // Rounds down to the five-minute block: 14:37:42 becomes 14:35:00, while 14:40:10
                // lands on 14:40 and the step below moves it to 14:35.
                int block = minute / 5;
                calendar.set(Calendar.MINUTE, block * 5);
                if (minute % 5 == 0) {
                    // on an exact 5 minute boundary step back one interval
                    calendar.add(Calendar.MINUTE, -5);
                }
                Date date = calendar.getTime();
                // The formatter is set to UTC in the static block, and encoding turns each ':'
                // into %3A.
                String encodedTime = URLEncoder.encode(timeFormat.format(date), "UTF-8");
                timeParam = new TimeParam();
                timeParam.urlParam = "&TIME=" + encodedTime;
                timeParam.date = date;
            }

            return timeParam;
        }

        @Override
        public String buildTileUrl(int col, int row, int zoom) {
            String permaLink = super.buildTileUrl(col, row, zoom);
            StringBuilder sb = new StringBuilder(permaLink);
            try {
                sb.append(updateTimeParam().urlParam);
            } catch (UnsupportedEncodingException e) {
                // If encoding fails, the error is logged and the URL is returned without a TIME
                // parameter.
                DebugLog.error(e);
            }
            return sb.toString();
        }
    }

}
