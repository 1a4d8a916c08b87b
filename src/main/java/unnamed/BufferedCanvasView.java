package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

/**
 * A chart view that draws its content into an offscreen bitmap and repaints that bitmap only
 * after a change (setSthChanged) or a size change; each frame then just copies the bitmap.
 */
public abstract class BufferedCanvasView extends View {
    public boolean redrawNeeded;
    private Bitmap buffer;
    private Canvas bufferCanvas;

    public BufferedCanvasView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Draws the chart into the buffer. */
    public abstract void drawContent(Canvas canvas);

    /** The colour the buffer is cleared with before each repaint. */
    public abstract int getBgColor();

    public final void setSthChanged(boolean changed) {
        // Passing false cancels a pending repaint without invalidating.
        redrawNeeded = changed;
        if (changed) {
            invalidate();
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (buffer != null) {
            // The old bitmap is freed; the next draw makes one at the new size.
            buffer.recycle();
            buffer = null;
        }
        redrawNeeded = true;
    }

    @Override
    public void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        // Skipped before layout, since createBitmap throws on a zero width or height.
        if (w <= 0 || h <= 0) {
            return;
        }
        if (buffer == null) {
            buffer = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            bufferCanvas = new Canvas(buffer);
            // A new bitmap is blank, so it is always painted once.
            redrawNeeded = true;
        }
        if (redrawNeeded) {
            // Cleared first, so nothing from the last paint shows through.
            buffer.eraseColor(getBgColor());
            drawContent(bufferCanvas);
            redrawNeeded = false;
        }
        // Runs every frame, whether or not the buffer was repainted.
        canvas.drawBitmap(buffer, 0f, 0f, null);
    }
}
