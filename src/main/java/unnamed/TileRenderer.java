/*
 * Keeps a bounded pool of tile bitmaps for a tiled map and paints the visible ones each frame. A
 * frame runs update, which records the origin and any zoom step and frees every tile; then
 * requestTile once per visible position, which reclaims an existing tile, borrows a loaded parent
 * or child tile after a one-level zoom, or queues a request; then draw, which renders the borrowed
 * fills, allocates tiles for requests and paints the queue sorted by drawOrder. The tile list,
 * draw queue and borrow maps are shared between these calls, so this order matters.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.miberen.mapapp.TiledMapLayer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class TileRenderer {
    public final TileListener listener;
    public final boolean scaledCache;
    public final boolean transparent;
    public boolean drawDebugGrid;
    /**
     * obtainTile returns null once tiles holds this many entries and none is free.
     */
    public int maxTiles;
    public TiledMapLayer layer;
    public TiledMapLayer overlayLayer;
    public int tileSize;
    public final TileListPool tilePool;
    /**
     * Every Tile allocated so far, each owning a bitmap; entries are reused in place and only
     * removed by recycleTiles.
     */
    public final ArrayList tiles;
    /**
     * Tiles to paint in the next draw; rebuilt each frame and locked on its own monitor while
     * sorted and painted.
     */
    public final ArrayList drawQueue;
    /**
     * Positions that found no usable tile this frame; draw gives each one a tile from obtainTile
     * if the pool allows.
     */
    public final ArrayList pendingRequests;
    /**
     * Supplies reusable TileKey objects; update resets its use count, so keys from one frame are
     * handed out again in the next.
     */
    public final ObjectPool2 keyPool;
    public final Paint paint;
    /**
     * After zooming in one level: each new tile position mapped to the loaded parent tiles that
     * can fill it.
     */
    public final HashMap parentTiles;
    /**
     * Reverse of parentTiles: each parent tile mapped to the child positions still waiting on it,
     * so the parent stays in use until all are filled.
     */
    public final HashMap childKeys;
    /**
     * After zooming out one level: each new tile position mapped to the loaded child tiles that
     * can be shrunk into it.
     */
    public final HashMap pendingChildTiles;
    public final TileDrawOrder drawOrder;
    public boolean paused;
    /**
     * Zoom of the last drawn frame; set only at the end of draw, and compared against the new zoom
     * in update.
     */
    public int lastZoom;
    public long originX;
    public long originY;
    /**
     * True only when the last zoom change was exactly one level; the scaled fills in requestTile
     * and draw depend on it.
     */
    public boolean zoomStepped;
    public boolean zoomedIn;
    public boolean zoomedOut;
    /**
     * Tiles not yet claimed this frame; while positive, obtainTile reuses a free tile before
     * allocating a new one.
     */
    public int readyCount;
    /**
     * Scratch coordinate for the parent lookup in requestTile, reused across calls.
     */
    public final TileCoord parentKey;
    /**
     * Four scratch coordinates that TileMath.childCoords fills with a tile's children, indexed by
     * quadrant.
     */
    public final TileCoord[] quadKeys;
    /**
     * Scratch column and row parity for the zoom-in fill in draw.
     */
    public final int[] offsets;
    public final Matrix scratchMatrix;
    public final Paint borderPaint;

    public TileRenderer(TileListener listener, boolean scaledCache, boolean transparent, boolean drawDebugGrid, int maxTiles) {
        this.listener = listener;
        this.scaledCache = scaledCache;
        this.transparent = transparent;
        this.drawDebugGrid = drawDebugGrid;
        this.maxTiles = maxTiles;
        // Default size until setLayer supplies the layer's own tile size.
        this.tileSize = 256;
        ListFactory factory = new ListFactory((byte) 28);
        this.tilePool = new TileListPool(factory);
        this.tiles = new ArrayList();
        this.drawQueue = new ArrayList();
        this.pendingRequests = new ArrayList();
        this.keyPool = new ObjectPool2(new KeyFactory((byte) 1));
        this.paint = new Paint();
        this.parentTiles = new HashMap();
        this.childKeys = new HashMap();
        this.pendingChildTiles = new HashMap();
        this.drawOrder = new TileDrawOrder();
        this.parentKey = new TileCoord();
        TileCoord coords = new TileCoord();
        TileCoord coords2 = new TileCoord();
        TileCoord coords3 = new TileCoord();
        TileCoord coords4 = new TileCoord();
        this.quadKeys = new TileCoord[]{coords, coords2, coords3, coords4};
        this.offsets = new int[2];
        this.scratchMatrix = new Matrix();
        // One-pixel anti-aliased stroke used only for the debug cross.
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(1.0f);
        paint.setStyle(Paint.Style.STROKE);
        this.borderPaint = paint;
    }

    /**
     * Arguments come in the order x, zoom, y; must run before the frame's requestTile calls.
     */
    public final void update(long originX, int zoom, long originY, boolean paused) {
        this.originX = originX;
        this.originY = originY;
        // Step flags change only with scaledCache on and not paused: from lastZoom 5 to 6 the
        // delta is 1, setting zoomedIn and zoomStepped, while 5 to 7 sets zoomedIn but not
        // zoomStepped, so no scaled fill runs. The borrow maps are emptied because they describe
        // the previous zoom.
        if (this.scaledCache && !paused && this.lastZoom != zoom) {
            int delta = zoom - this.lastZoom;
            this.zoomedIn = delta > 0;
            this.zoomedOut = delta < 0;
            this.zoomStepped = Math.abs(delta) == 1;
            this.parentTiles.clear();
            this.childKeys.clear();
            this.pendingChildTiles.clear();
        }
        this.paused = paused;
        this.drawQueue.clear();
        // While paused, tiles keep their inUse marks and the key pool is not reset, so draw only
        // repaints tiles that requestTile finds again.
        if (paused) {
            return;
        }
        Iterator iterator = this.tiles.iterator();
        while (iterator.hasNext()) {
            // All tiles become free at the start of a frame; requestTile and draw mark the ones
            // they keep.
            Object next = iterator.next();
            ((Tile) next).inUse = false;
        }
        // Starting readyCount at the tile count lets obtainTile reuse free tiles before allocating
        // any new ones.
        this.readyCount = this.tiles.size();
        this.pendingRequests.clear();
        // hand out the pooled keys again from the start
        this.keyPool.used = 0;
        this.listener.onViewportChanged(zoom, originX, originY);
    }

    /**
     * Places a tile at tileKey's position and matrix, preferring a tile not marked in use,
     * allocating only while fewer than maxTiles exist, and otherwise returning null; callers set
     * inUse and loaded themselves.
     */
    public final Tile obtainTile(TileKey tileKey) {
        Tile result = null;
        // Reuse is tried when unclaimed tiles remain or the pool is full; with maxTiles 16, 16
        // tiles and none free, the scan finds nothing and the size check below returns null.
        if (this.readyCount > 0 || this.tiles.size() >= this.maxTiles) {
            Iterator iterator = this.tiles.iterator();
            while (true) {
                if (!iterator.hasNext()) {
                    break;
                }
                Object next = iterator.next();
                Tile candidate = (Tile) next;
                if (!candidate.inUse) {
                    result = candidate;
                    break;
                }
            }
            if (result != null) {
                result.setPosition(tileKey.zoom, tileKey.x, tileKey.y);
                result.matrix.set(tileKey.matrix);
                // Guarded so a reuse never drives the count below zero.
                if (this.readyCount > 0) {
                    this.readyCount--;
                }
                return result;
            }
        }
        if (this.tiles.size() >= this.maxTiles) {
            return null;
        }
        TiledMapLayer layer = this.layer;
        Object value = this.tilePool.getValue();
        // A new tile gets its list from tilePool and draws with the current layer and overlay
        // layer.
        Tile tile = new Tile(this, this.paint, this.listener, layer, this.overlayLayer, this.transparent, (ArrayList) value);
        tile.setPosition(tileKey.zoom, tileKey.x, tileKey.y);
        tile.matrix.set(tileKey.matrix);
        // Debug mode marks freshly allocated tiles with a cross.
        if (this.drawDebugGrid) {
            drawDebugCross(tile.canvas);
        }
        this.tiles.add(tile);
        return tile;
    }

    /**
     * Called once per visible position (tx, ty, z) with that position's screen matrix.
     */
    public final void requestTile(Matrix matrix, long tx, long ty, int z) {
        boolean success = false;
        Tile tile = findTile(z, tx, ty);
        // An exact match is kept as is and counts as one claimed tile.
        if (tile != null) {
            tile.matrix.set(matrix);
            tile.inUse = true;
            this.drawQueue.add(tile);
            this.readyCount--;
            success = true;
        } else if (this.scaledCache && this.zoomStepped) {
            boolean hasCapacity = false;
            // Borrowing only proceeds while tiles, both borrow maps and pending requests together
            // stay under maxTiles, since each borrow later needs a tile of its own; e.g. 12 + 3 +
            // 0 + 4 = 19 passes for maxTiles 20.
            int totalQueued = this.tiles.size() + this.parentTiles.size() + this.pendingChildTiles.size();
            if (totalQueued + this.pendingRequests.size() < this.maxTiles) {
                hasCapacity = true;
            }
            if (hasCapacity) {
                if (this.zoomedIn) {
                    TileCoord parent = this.parentKey;
                    // Integer halving gives the parent: (5, 6) at zoom 3 maps to (2, 3) at zoom 2.
                    if (z > 0) {
                        parent.x = tx / 2;
                        parent.y = ty / 2;
                        parent.zoom = z - 1;
                    }
                    long parentX = parent.x;
                    long parentY = parent.y;
                    Tile parentTile = findTile(parent.zoom, parentX, parentY);
                    // Only a parent with loaded content can be scaled up; marking it inUse keeps
                    // obtainTile from reusing it before draw copies from it.
                    if (parentTile != null && parentTile.loaded) {
                        TileKey parentKey = (TileKey) this.keyPool.obtain();
                        parentKey.x = tx;
                        parentKey.y = ty;
                        parentKey.zoom = z;
                        parentKey.matrix.set(matrix);
                        if (this.parentTiles.containsKey(parentKey)) {
                            ((ArrayList) this.parentTiles.get(parentKey)).add(parentTile);
                        } else {
                            ArrayList list = new ArrayList();
                            list.add(parentTile);
                            this.parentTiles.put(parentKey, list);
                        }
                        // childKeys lets draw hold the parent in use until every child position
                        // borrowing it has been filled.
                        if (this.childKeys.containsKey(parentTile)) {
                            ArrayList keys = (ArrayList) this.childKeys.get(parentTile);
                            if (keys != null) {
                                keys.add(parentKey);
                            }
                        } else {
                            ArrayList keys = new ArrayList();
                            keys.add(parentKey);
                            this.childKeys.put(parentTile, keys);
                        }
                        parentTile.inUse = true;
                        success = true;
                    }
                } else {
                    TileCoord[] coords = this.quadKeys;
                    // Fills the shared quadKeys with the four children of (tx, ty, z).
                    TileMath.childCoords(tx, ty, z, coords);
                    TileKey childKey = null;
                    boolean anyReady = false;
                    for (int i = 0; i < 4; i++) {
                        TileCoord coord = coords[i];
                        long childX = coord.x;
                        long childY = coord.y;
                        Tile childTile = findTile(coord.zoom, childX, childY);
                        if (childTile != null && childTile.loaded) {
                            anyReady = true;
                            // One key is created per position, so all ready children of this
                            // position share one list.
                            if (childKey == null) {
                                childKey = (TileKey) this.keyPool.obtain();
                                childKey.x = tx;
                                childKey.y = ty;
                                childKey.zoom = z;
                                childKey.matrix.set(matrix);
                            }
                            // The quadrant index records where in the new tile this child belongs;
                            // draw reads it back when scaling.
                            childTile.quadrant = i;
                            if (this.pendingChildTiles.containsKey(childKey)) {
                                ArrayList children = (ArrayList) this.pendingChildTiles.get(childKey);
                                if (children != null) {
                                    children.add(childTile);
                                }
                            } else {
                                ArrayList list2 = new ArrayList();
                                list2.add(childTile);
                                this.pendingChildTiles.put(childKey, list2);
                            }
                            childTile.inUse = true;
                        }
                    }
                    // Succeeds if at least one of the four children is ready.
                    success = anyReady;
                }
            }
        }
        // Anything not satisfied becomes a pending request, except while paused.
        if (!success && !this.paused) {
            TileKey requestKey = (TileKey) this.keyPool.obtain();
            requestKey.x = tx;
            requestKey.y = ty;
            requestKey.zoom = z;
            requestKey.matrix.set(matrix);
            this.pendingRequests.add(requestKey);
        }
    }

    public final void drawDebugCross(Canvas canvas) {
        float size = this.tileSize;
        Paint paint = this.borderPaint;
        canvas.drawLine(0.0f, 0.0f, size, size, paint);
        float size2 = this.tileSize;
        canvas.drawLine(0.0f, size2, size2, 0.0f, paint);
    }

    /**
     * Must follow update and the frame's requestTile calls; it turns the borrow maps and pending
     * requests into tiles, paints the queue, and records zoomLevel for the next update.
     */
    public final void draw(Context ctx, Canvas canvas, Paint paint, int zoomLevel) {
        if (this.zoomStepped) {
            if (this.zoomedIn) {
                // Zoomed in one level: fill each new tile from the scaled-up quarter of its parent.
                HashMap childKeys = this.childKeys;
                Matrix transform = this.scratchMatrix;
                int[] offsets = this.offsets;
                Iterator iterator = this.parentTiles.entrySet().iterator();
                while (true) {
                    if (iterator.hasNext()) {
                        Map.Entry entry = (Map.Entry) iterator.next();
                        TileKey key2 = (TileKey) entry.getKey();
                        // Only the first parent recorded for a position is used.
                        Tile parentTile = (Tile) ((ArrayList) entry.getValue()).get(0);
                        Bitmap bmp = parentTile.bitmap;
                        Tile tile = obtainTile(key2);
                        // Without a free or new tile this position gets no fill this frame.
                        if (tile == null) {
                            continue;
                        } else {
                            Canvas canvas2 = tile.canvas;
                            // Parity picks the quarter: for key (5, 6) and tileSize 256, offsets
                            // are (1, 0), and scaling by 2 about (256, 0) maps parent x 128..256
                            // and y 0..128 onto the whole tile, copying the parent's top-right
                            // quarter.
                            offsets[0] = (int) (key2.x % 2);
                            offsets[1] = (int) (key2.y % 2);
                            transform.setScale(2.0f, 2.0f, offsets[0] * this.tileSize, offsets[1] * this.tileSize);
                            canvas2.drawBitmap(bmp, transform, null);
                            if (this.drawDebugGrid) {
                                drawDebugCross(canvas2);
                            }
                            tile.loaded = true;
                            tile.matrix.set(key2.matrix);
                            tile.inUse = true;
                            this.drawQueue.add(tile);
                            if (childKeys.containsKey(parentTile)) {
                                ArrayList keys = (ArrayList) childKeys.get(parentTile);
                                if (keys != null && !keys.isEmpty()) {
                                    keys.remove(key2);
                                }
                            }
                            ArrayList children;
                            // The parent is released only when no child position still lists it.
                            parentTile.inUse = childKeys.containsKey(parentTile)
                                    && (children = (ArrayList) childKeys.get(parentTile)) != null
                                    && !children.isEmpty();
                        }
                    } else {
                        break;
                    }
                }
                // Both maps are emptied after one pass, so positions that got no tile are not
                // retried by this fill.
                this.parentTiles.clear();
                this.childKeys.clear();
            } else if (this.zoomedOut) {
                // Zoomed out one level: assemble each new tile from its scaled-down children.
                Matrix transform2 = this.scratchMatrix;
                Iterator iterator2 = this.pendingChildTiles.entrySet().iterator();
                while (true) {
                    if (iterator2.hasNext()) {
                        Map.Entry entry2 = (Map.Entry) iterator2.next();
                        TileKey key4 = (TileKey) entry2.getKey();
                        ArrayList children2 = (ArrayList) entry2.getValue();
                        long keyX = key4.x;
                        long keyY = key4.y;
                        int keyZoom = key4.zoom;
                        TileMath.childCoords(keyX, keyY, keyZoom, this.quadKeys);
                        Iterator iterator3 = children2.iterator();
                        Tile parentTile2 = null;
                        while (iterator3.hasNext()) {
                            Object next2 = iterator3.next();
                            Tile childTile = (Tile) next2;
                            int index = childTile.quadrant;
                            // The new parent tile is obtained at the first child and reused for
                            // the others; if none is available, the remaining children of this
                            // position are skipped.
                            if (parentTile2 == null) {
                                parentTile2 = obtainTile(key4);
                                if (parentTile2 == null) {
                                    break;
                                }
                            }
                            Canvas canvas3 = parentTile2.canvas;
                            Bitmap bmp2 = childTile.bitmap;
                            if (bmp2 != null) {
                                // Quadrant i goes to column i % 2 and row i / 2: for i = 3 and
                                // tileSize 256, scaling by 0.5 about (256, 256) places the child
                                // in 128..256 on both axes, the bottom-right quarter.
                                transform2.setScale(0.5f, 0.5f, (index % 2) * this.tileSize, (index / 2) * this.tileSize);
                                canvas3.drawBitmap(bmp2, transform2, null);
                                if (this.drawDebugGrid) {
                                    drawDebugCross(canvas3);
                                }
                                parentTile2.loaded = true;
                                parentTile2.matrix.set(key4.matrix);
                                parentTile2.inUse = true;
                                this.drawQueue.add(parentTile2);
                                // The child is freed once copied so later obtainTile calls can
                                // reuse it.
                                childTile.inUse = false;
                            }
                        }
                    } else {
                        break;
                    }
                }
                this.pendingChildTiles.clear();
            }
            // Clearing the flags limits the scaled fill to the one frame after a zoom step.
            this.zoomStepped = false;
            this.zoomedOut = false;
            this.zoomedIn = false;
        }
        if (!this.paused) {
            Iterator it2 = this.pendingRequests.iterator();
            while (it2.hasNext()) {
                Object next3 = it2.next();
                TileKey key5 = (TileKey) next3;
                Tile tile2 = obtainTile(key5);
                // A null tile means the pool is full; that position stays undrawn this frame.
                if (tile2 != null) {
                    this.drawQueue.add(tile2);
                    tile2.inUse = true;
                }
            }
            int logLevel = Defaults2.logLevel;
            this.drawQueue.size();
            this.pendingRequests.size();
            ArrayList arrayList2 = this.drawQueue;
            // Sorting and painting hold the drawQueue monitor, the same one recycleTiles takes
            // before clearing the queue.
            synchronized (arrayList2) {
                this.drawOrder.originX = this.originX;
                this.drawOrder.originY = this.originY;
                Collections.sort(this.drawQueue, this.drawOrder);
                Iterator iterator4 = this.drawQueue.iterator();
                while (iterator4.hasNext()) {
                    Object next4 = iterator4.next();
                    Tile drawTile = (Tile) next4;
                    drawTile.draw(ctx, canvas, paint);
                }
            }
        } else {
            // While paused the queue is painted in request order, without sorting or locking.
            Iterator iterator5 = this.drawQueue.iterator();
            while (iterator5.hasNext()) {
                Object next5 = iterator5.next();
                Tile tile3 = (Tile) next5;
                tile3.draw(ctx, canvas, paint);
            }
        }
        this.listener.onDrawComplete();
        // Recorded here so the next update measures its zoom step from the frame actually drawn.
        this.lastZoom = zoomLevel;
    }

    /**
     * Linear scan of all tiles that returns the first whose column, row and zoom match, or null;
     * the zoom comes from getTileInfo().
     */
    public final Tile findTile(int z, long tx, long ty) {
        Iterator it = this.tiles.iterator();
        while (it.hasNext()) {
            Object obj = it.next();
            Tile tile = (Tile) obj;
            if (tile.tileX == tx && tile.tileY == ty && tile.getTileInfo().zoom == z) {
                return tile;
            }
        }
        return null;
    }

    /**
     * Frees every tile bitmap and drops all tiles and borrow state, so obtainTile allocates from
     * scratch afterwards.
     */
    public final void recycleTiles() {
        synchronized (this.tiles) {
            Iterator it = this.tiles.iterator();
            while (it.hasNext()) {
                Object obj = it.next();
                ((Tile) obj).bitmap.recycle();
            }
            // readyCount may stay positive after this, but obtainTile then finds no tile to reuse
            // and falls through to allocation.
            this.tiles.clear();
            synchronized (this.drawQueue) {
                this.drawQueue.clear();
            }
            this.parentTiles.clear();
            this.childKeys.clear();
            this.pendingChildTiles.clear();
        }
    }

    /**
     * Locks the renderer; the tile size follows the new layer and every tile is recycled so no
     * bitmap drawn for the old layer is reused.
     */
    public final synchronized void setLayer(TiledMapLayer value) {
        this.layer = value;
        this.tileSize = value.tileSize;
        recycleTiles();
    }
}
