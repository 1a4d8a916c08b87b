/*
 * Yandex tile sources that build URLs by appending x, y, zoom and an API key to a preset base URL,
 * which ends in '&' so the parameters join the existing query.
 */
package de.miberen.tilemapview.tcs;

import de.miberen.tilemapview.DrawableIds;
import de.miberen.tilemapview.TileCacheInfo;

public class YandexTileCacheInfo extends TileCacheInfo {

    /**
     * API key for the Yandex tile service.
     */
    private final String apiKey;

    YandexTileCacheInfo(String baseUrl, String name, String fsDirName, String extension, int minZoom, int maxZoom){
        this(baseUrl, name, fsDirName, extension, minZoom, maxZoom, false);
    }

    YandexTileCacheInfo(String baseUrl, String name, String fsDirName, String extension, int minZoom, int maxZoom, boolean onlyOverlay){
        super(baseUrl, name, fsDirName, extension, minZoom, maxZoom, false, onlyOverlay);
        // The key is a fixed literal set for every instance and is appended unencoded to each URL.
        apiKey = "YOUR_YANDEX_API_KEY";
    }

    @Override
    public String buildTileUrl(int x, int y, int zoom) {
        // For x=3, y=5, zoom=7 this appends "x=3&y=5&z=7&key=" followed by the key.
        return baseUrl +
                "x=" + x +
                "&y=" + y +
                "&z=" + zoom +
                "&key=" + apiKey;
    }

    @Override
    public boolean isResumable() {
        return true;
    }

    @Override
    public int getLogoResId() {
        return DrawableIds.yandex_poweredby;
    }

    public static class YandexRoadmapTileCacheInfo extends YandexTileCacheInfo {
        public YandexRoadmapTileCacheInfo(){
            // The numbers 15 and 256 go to super's minZoom and maxZoom parameters; onlyOverlay
            // stays false.
            super("http://vec01.maps.yandex.net/tiles?l=map&v=2.26.0&lang=ru-RU&", "Yandex Roadmap", "yandex_roads", ".png", 15, 256);
        }
    }

    public static class YandexSatTileCacheInfo extends YandexTileCacheInfo {
        public YandexSatTileCacheInfo(){
            super("http://sat01.maps.yandex.net/tiles?l=sat&v=1.32.0&lang=ru-RU&", "Yandex Sat", "yandex_sat", ".jpg", 15, 256);
        }
    }
}
