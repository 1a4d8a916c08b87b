package de.miberen.tilemapview;

/**
 * Drawables of the tile map library.
 */
public final class DrawableIds {
    /**
     * R here is this package's own, so no import is needed.
     */
    public static final int bing_poweredby = R.drawable.bing_poweredby;
    public static final int yandex_poweredby = R.drawable.yandex_poweredby;

    private DrawableIds() {
    }
}
