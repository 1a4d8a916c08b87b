/*
 * Prints the map as one page. The coroutine body draws the current map view into an ARGB bitmap,
 * picks A4 landscape when the view is wider than tall, and hands a print adapter to the
 * PrintManager. The adapter reports a one-page photo document in onLayout and keeps the chosen
 * attributes. onWrite then renders the bitmap into a PDF page of that media size, scaled to fit
 * and centred, and streams it to the print destination.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.pdf.PdfDocument;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.print.PrintManager;
import android.widget.Toast;

import com.miberen.sovietmaps.free.R;

import java.io.FileOutputStream;
import java.io.IOException;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Prints the map as shown (menu "print"): the map view is drawn into a bitmap, which the system's
 * print dialog gets as one page, landscape when the map is wider than high, scaled to fit.
 */
public final class MapActivityTask implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    private final AbstractMapActivity activity;

    /**
     * The continuation is not kept; invoke returns Unit directly, so the body runs without
     * suspending.
     */
    public MapActivityTask(AbstractMapActivity activity, Continuation<?> continuation) {
        this.activity = activity;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        int width = activity.getMapView().getWidth();
        int height = activity.getMapView().getHeight();
        // A view not yet laid out has zero size, and createBitmap would throw for it, so an error
        // toast is shown instead.
        if (width <= 0 || height <= 0) {
            Toast.makeText(activity, R.string.error_occurred, Toast.LENGTH_SHORT).show();
            return Unit.INSTANCE;
        }
        final Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        activity.getMapView().drawToBitmapCenter(bitmap);
        // For example, a 1080x720 view gets landscape A4 and a 720x1080 view gets portrait A4.
        PrintAttributes attributes = new PrintAttributes.Builder()
                .setColorMode(PrintAttributes.COLOR_MODE_COLOR)
                .setMediaSize(width > height ? PrintAttributes.MediaSize.ISO_A4.asLandscape() : PrintAttributes.MediaSize.ISO_A4)
                .build();
        PrintManager printManager = (PrintManager) activity.getSystemService(Context.PRINT_SERVICE);
        printManager.print(activity.getString(R.string.app_name), new BitmapDocument(bitmap), attributes);
        return Unit.INSTANCE;
    }

    /** One page holding the bitmap, scaled to fit and centred. */
    private static final class BitmapDocument extends PrintDocumentAdapter {
        private final Bitmap bitmap;
        private PrintAttributes attributes;

        BitmapDocument(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        @Override
        public void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes, CancellationSignal cancel,
                LayoutResultCallback callback, Bundle extras) {
            // The attributes chosen in the print dialog are kept for onWrite; the true flag tells
            // the framework the layout changed, so it asks for a fresh write.
            attributes = newAttributes;
            callback.onLayoutFinished(new PrintDocumentInfo.Builder("map.pdf")
                    .setContentType(PrintDocumentInfo.CONTENT_TYPE_PHOTO).setPageCount(1).build(), true);
        }

        @Override
        public void onWrite(PageRange[] pages, ParcelFileDescriptor destination, CancellationSignal cancel,
                WriteResultCallback callback) {
            // Falls back to A4 when no layout has set attributes yet.
            PrintAttributes.MediaSize size = attributes != null && attributes.getMediaSize() != null
                    ? attributes.getMediaSize() : PrintAttributes.MediaSize.ISO_A4;
            // mils to points (1/72 inch)
            int pageWidth = size.getWidthMils() * 72 / 1000;
            // Integer division truncates: ISO A4's 8270 by 11690 mils become 595 by 841 points.
            int pageHeight = size.getHeightMils() * 72 / 1000;
            PdfDocument document = new PdfDocument();
            PdfDocument.Page page = document.startPage(new PdfDocument.PageInfo.Builder(pageWidth, pageHeight, 1).create());
            Canvas canvas = page.getCanvas();
            // The smaller ratio makes the whole bitmap fit. A 1080x720 bitmap on an 841x595
            // landscape page gives min(0.779, 0.826) = 0.779, so it spans the width and is centred
            // with about 17 points above and below.
            float scale = Math.min((float) pageWidth / bitmap.getWidth(), (float) pageHeight / bitmap.getHeight());
            Matrix matrix = new Matrix();
            matrix.postScale(scale, scale);
            matrix.postTranslate((pageWidth - bitmap.getWidth() * scale) / 2f, (pageHeight - bitmap.getHeight() * scale) / 2f);
            canvas.drawBitmap(bitmap, matrix, null);
            document.finishPage(page);
            // The stream is closed before document.close runs in finally. On an IOException the
            // framework gets the failure message instead of a finished range.
            try (FileOutputStream out = new FileOutputStream(destination.getFileDescriptor())) {
                document.writeTo(out);
                callback.onWriteFinished(new PageRange[]{PageRange.ALL_PAGES});
            } catch (IOException e) {
                callback.onWriteFailed(e.getLocalizedMessage());
            } finally {
                document.close();
            }
        }
    }
}
