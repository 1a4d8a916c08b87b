/*
 * Renders one zoom level of a bulk download as a grid of cells drawn into an offscreen bitmap.
 * onProgressUpdate fixes the level, the origin and the cell size, and drawTile then paints each
 * started, loaded or failed tile into that bitmap, using the tile image itself when a loaded file
 * decodes. onDraw copies the bitmap, writes the level number over it and outlines the cells still
 * in activeTiles. Geometry and the buffer are guarded by the view's own monitor, and the active
 * set by its own lock.
 */
package com.miberen.mapapp;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.miberen.sovietmaps.free.R;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Objects;

import unnamed.CellRange;
import unnamed.Defaults2;
import unnamed.PaintFactory;
import unnamed.TileListener;

public final class BulkDownloadProgressView extends View implements TileListener {

    /**
     * Cells started but not yet loaded or failed; added in onTileStarted, removed through findTile
     * and outlined in onDraw.
     */
    public final HashSet<CellRange> activeTiles = new HashSet<>();

    public final int startedColor;
    public final int loadedColor;
    public final int failedColor;
    public final int emptyColor = Color.parseColor("#ffeeeeee");

    public final Paint textPaint;
    public final Paint textOutlinePaint;
    public final Paint fillPaint;
    public final Paint strokePaint;
    public final Paint borderPaint;
    public final Paint bitmapPaint;

    public final Rect textBounds = new Rect();

    public final RectF tileRect = new RectF();
    /**
     * Zoom level currently shown; it is -1 until the first onProgressUpdate, and while -1 the
     * level text is hidden.
     */
    public int level = -1;
    public float viewWidth;
    public float viewHeight;
    /**
     * Pixel size of one cell; onProgressUpdate makes both axes equal.
     */
    public float scaleX;
    public float scaleY;
    /**
     * Tile coordinates of the cell drawn at the grid's top-left corner.
     */
    public long baseX;
    public long baseY;
    public float offsetX;
    public float offsetY;
    public float halfWidth;
    public float halfHeight;
    /**
     * Offscreen bitmap holding every painted cell; recreated on size change and recycled on
     * detach.
     */
    public Bitmap buffer;
    public Canvas bufferCanvas;

    /**
     * Cells no larger than this on a side get their outline built from the cell centre in onDraw.
     */
    public final float minSize;
    public final float dip;

    /**
     * When set, onDraw fills the whole view with the loaded colour instead of the buffer and skips
     * the active outlines.
     */
    public boolean finished;

    public BulkDownloadProgressView(@NotNull Context ctx, @Nullable AttributeSet attrs) {
        super(ctx, attrs);
        Resources res = ctx.getResources();

        startedColor = ctx.getColor(R.color.mc_blue1);
        loadedColor = ctx.getColor(R.color.mc_green1);
        failedColor = ctx.getColor(R.color.mc_red1);
        dip = res.getDimension(R.dimen.dip1);

        Paint fill = PaintFactory.createPaint(true);
        fill.setStyle(Paint.Style.FILL);
        fillPaint = fill;

        Paint stroke = PaintFactory.createPaint(true);
        stroke.setStyle(Paint.Style.STROKE);
        stroke.setStrokeWidth(dip);
        stroke.setColor(Color.parseColor("#66ffffff"));
        strokePaint = stroke;

        Paint border = new Paint();
        border.setAntiAlias(true);
        border.setStyle(Paint.Style.STROKE);
        border.setColor(Color.parseColor("#99ffffff"));
        border.setStrokeWidth(this.getResources().getDimension(R.dimen.dp1));
        borderPaint = border;

        Paint text = PaintFactory.createPaint(true);
        text.setTextAlign(Paint.Align.CENTER);
        text.setColor(Color.parseColor("#99ffffff"));
        text.setTypeface(Typeface.DEFAULT_BOLD);
        textPaint = text;

        // Copy of the text paint with a dark stroke, drawn after the fill so the digits get an
        // outline.
        Paint textOutline = new Paint(textPaint);
        textOutline.setColor(Color.parseColor("#99000000"));
        textOutline.setStyle(Paint.Style.STROKE);
        textOutline.setStrokeWidth(this.getResources().getDimension(R.dimen.dip3));
        textOutlinePaint = textOutline;

        bitmapPaint = PaintFactory.createPaint(true);

        minSize = getResources().getDimension(R.dimen.dip1);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        synchronized (this) {
            if (buffer != null) {
                buffer.recycle();
            }
            buffer = null;
            bufferCanvas = null;
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        synchronized (this) {
            // A buffer is created here only if layout has already sized the view; otherwise
            // onSizeChanged creates it.
            if (buffer == null && getWidth() > 0 && getHeight() > 0) {
                buffer = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
                bufferCanvas = new Canvas(buffer);
                bufferCanvas.drawARGB(255, 0, 0, 0);
            }
        }
    }

    @Override
    public void onDraw(@NotNull Canvas canvas) {
        if (finished) {
            fillPaint.setColor(loadedColor);
            canvas.drawRect(0.0F, 0.0F, viewWidth, viewHeight, fillPaint);
        } else if (buffer != null) {
            //noinspection ConstantConditions
            canvas.drawBitmap(buffer, 0.0F, 0.0F, fillPaint);
        }

        if (level != -1) {
            String levelText = String.valueOf(level);
            // drawText takes a baseline, so subtracting the bounds' centre Y puts the glyph box's
            // middle on the view's middle.
            float textY = halfHeight - textBounds.centerY();
            canvas.drawText(levelText, halfWidth, textY, textPaint);
            canvas.drawText(levelText, halfWidth, textY, textOutlinePaint);
        }

        if (!finished && !activeTiles.isEmpty()) {
            synchronized (activeTiles) {
                Iterator iterator = activeTiles.iterator();

                while (iterator.hasNext()) {
                    Object next = iterator.next();
                    CellRange cr = (CellRange) next;
                    float x = (cr.tileX - baseX) * scaleX + offsetX;
                    float y = (cr.tileY - baseY) * scaleY + offsetY;

                    // Cells wider than minSize get an outline on their own edges.
                    if (scaleX > minSize && scaleY > minSize) {
                        tileRect.set(x, y, scaleX + x, scaleY + y);
                    } else {
                        float centerX = x + scaleX / 2.0F;
                        float centerY = y + scaleY / 2.0F;
                        tileRect.set(centerX, centerY, centerX, centerY);
                        tileRect.inset(minSize, minSize);
                    }
                    canvas.drawRect(tileRect, borderPaint);
                }
            }
        }

    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = (float) w;
        viewHeight = (float) h;
        halfWidth = viewWidth / 2.0F;
        halfHeight = viewHeight / 2.0F;
        // The level number is sized to 95% of the shorter side, for example 190 px in a 200 by 300
        // view.
        textPaint.setTextSize(Math.min(w, h) * 0.95F);
        if (buffer != null) {
            //noinspection ConstantConditions
            buffer.recycle();
        }

        // Earlier drawing is discarded; the new buffer starts opaque black until tiles are painted
        // again.
        this.buffer = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        this.bufferCanvas = new Canvas(Objects.requireNonNull(buffer));
        bufferCanvas.drawARGB(255, 0, 0, 0);
    }

    @Override
    public void onTileStarted(int z, long x, long y) {
        this.drawTile(x, y, z, 1, null);
        synchronized (activeTiles) {
            this.activeTiles.add(new CellRange(x, y));
        }
    }

    @Override
    public void onProgressUpdate(int z, long baseX, long baseY, long maxX, long maxY) {
        synchronized (this) {
            // Counts are inclusive and at least 1. For example baseX 10, maxX 19, baseY 5 and maxY
            // 9 in a 300 by 200 view give 10 columns and 5 rows, so scaleX is 30 and scaleY is 40.
            // The smaller 30 is used for both, and offsetY comes from computeOffset for the
            // leftover height.
            long totalCols = Math.max(0L, maxX - baseX) + 1L;
            long totalRows = Math.max(0L, maxY - baseY) + 1L;
            level = z;
            this.baseX = baseX;
            this.baseY = baseY;
            this.offsetX = 0.0F;
            this.offsetY = 0.0F;
            scaleX = (float) ((double) viewWidth / totalCols);
            scaleY = (float) ((double) viewHeight / totalRows);

            if (scaleX < scaleY) {
                scaleY = scaleX;
                offsetY = PaintFactory.computeOffset(scaleX, totalRows, viewHeight, 2.0F);
            } else if (scaleY < scaleX) {
                scaleX = scaleY;
                offsetX = PaintFactory.computeOffset(scaleY, totalCols, viewWidth, 2.0F);
            }
            String label = String.valueOf(level);
            // textBounds is measured here once per level for onDraw's vertical centring.
            textPaint.getTextBounds(label, 0, label.length(), textBounds);

            if (bufferCanvas != null) {
                // A mostly opaque black layer covers the previous level's cells, which stay
                // faintly visible under it.
                bufferCanvas.drawARGB(204, 0, 0, 0);
            }
        }
    }

    @Override
    public void onTileLoaded(@NotNull String srcPath, long x, int z, long y) {
        this.drawTile(x, y, z, 2, srcPath);
        synchronized (this.activeTiles) {
            CellRange cr = this.findTile(x, y);
            if (cr != null) {
                this.activeTiles.remove(cr);
            }
        }
    }

    @Override
    public void onTileFailed(int z, long x, long y) {
        this.drawTile(x, y, z, 3, null);
        synchronized (this.activeTiles) {
            CellRange cr = this.findTile(x, y);
            if (cr != null) {
                this.activeTiles.remove(cr);
            }
        }

    }

    public void drawTile(long x, long y, int z, int state, String srcPath) {
        // Events for any other zoom level are ignored, as are all events before the buffer exists.
        if (z == this.level) {
            Canvas canvas = bufferCanvas;
            if (canvas != null) {
                synchronized (this) {
                    // For example tile x 13 with baseX 10, scaleX 30 and offsetX 0 lands at 90 px.
                    float drawAtX = (x - baseX) * scaleX + offsetX;
                    float drawAtY = (y - baseY) * scaleY + offsetY;
                    int saveCount;
                    if (srcPath != null && state == 2) {
                        try {
                            // A loaded tile with a file is drawn as its image scaled by scale/256,
                            // so a 256-pixel tile exactly fills a cell. A file that does not
                            // decode leaves the cell unchanged, and an Error while decoding or
                            // drawing is swallowed.
                            Bitmap tileBmp = BitmapFactory.decodeFile(srcPath);
                            if (tileBmp != null) {
                                saveCount = canvas.save();

                                try {
                                    canvas.translate(drawAtX, drawAtY);
                                    canvas.scale(scaleX / 256.0F, scaleY / 256.0F);

                                    canvas.drawBitmap(tileBmp, 0.0F, 0.0F, bitmapPaint);
                                } finally {
                                    canvas.restoreToCount(saveCount);
                                }
                                tileBmp.recycle();
                            }
                        } catch (Error e) {
                            int tag = Defaults2.logLevel;
                        }
                    } else {
                        int color;
                        // State 1 is started, 2 is loaded without a file and 3 is failed; any
                        // other value uses the empty colour.
                        switch (state) {
                            case 1:
                                color = startedColor;
                                break;
                            case 2:
                                color = loadedColor;
                                break;
                            case 3:
                                color = failedColor;
                                break;
                            default:
                                color = emptyColor;
                                break;
                        }

                        fillPaint.setColor(color);
                        canvas.drawRect(drawAtX, drawAtY, drawAtX + scaleX, drawAtY + scaleY, fillPaint);
                        // The light cell border is drawn only when a cell is wider than four dip
                        // on its shorter side.
                        if (Math.min(scaleX, scaleY) > 4.0F * dip) {
                            canvas.drawRect(drawAtX, drawAtY, drawAtX + scaleX, drawAtY + scaleY, strokePaint);
                        }
                    }

                }
            }
        }
    }

    /**
     * Linear scan for the stored cell with these coordinates, returning null when none matches;
     * callers hold the activeTiles lock while it iterates.
     */
    public CellRange findTile(long x, long y) {
        Iterator it = this.activeTiles.iterator();

        CellRange cell;
        do {
            if (!it.hasNext()) {
                return null;
            }
        } while (!((cell = (CellRange) it.next()).tileX == x && cell.tileY == y));

        return cell;
    }
}
