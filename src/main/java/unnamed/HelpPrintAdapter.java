/*
 * Hands a file to the Android print framework unchanged. onLayout describes it as one document
 * named after the file, and onWrite then copies the file's bytes into the destination descriptor
 * the framework supplies.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Prints the help file (a PDF) as it stands. */
public final class HelpPrintAdapter extends PrintDocumentAdapter {
    public final Context context;
    public final File file;

    public HelpPrintAdapter(Context context, File file) {
        this.context = context;
        this.file = file;
    }

    @Override
    public void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes, CancellationSignal cancel, LayoutResultCallback callback, Bundle extras) {
        // A cancelled layout is reported through onLayoutCancelled alone, so the method returns
        // before building any document info.
        if (cancel.isCanceled()) {
            callback.onLayoutCancelled();
            return;
        }
        // Passing true tells the framework the layout changed, so it goes on to request a write.
        callback.onLayoutFinished(new PrintDocumentInfo.Builder(file.getName()).setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT).build(), true);
    }

    @Override
    public void onWrite(PageRange[] pages, ParcelFileDescriptor destination, CancellationSignal cancel, WriteResultCallback callback) {
        try (InputStream in = new FileInputStream(file); OutputStream out = new FileOutputStream(destination.getFileDescriptor())) {
            byte[] buf = new byte[8192];
            int n;
            // read returns -1 at end of file, so the loop copies the file in chunks of at most
            // 8192 bytes until then.
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            // ALL_PAGES reports that the whole file was written, whatever pages were requested.
            callback.onWriteFinished(new PageRange[]{PageRange.ALL_PAGES});
        } catch (IOException e) {
            callback.onWriteFailed(e.getMessage());
        }
    }
}
