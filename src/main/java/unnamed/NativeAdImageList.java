/*
 * Holds an ordered, raw list of segments, filled in one of two ways. The no-argument constructor
 * starts it empty with capacity 32, and the add methods append path commands: move, line, cubic,
 * quadratic, smooth, horizontal, vertical and close. The source constructor instead asks the
 * source to load and then collects its images, wrapping each one. A RemoteException in either step
 * is logged and leaves whatever was already collected.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.ArrayList;

public final class NativeAdImageList {
    public final ArrayList segments;

    public NativeAdImageList() {
        segments = new ArrayList<>(32);
    }

    public NativeAdImageList(AdImageSource source) {
        ArrayList images = new ArrayList();
        // The field points at the same list that the loop below fills.
        segments = images;

        try {
            // keeps the RemoteException handler valid for a call that does not declare it
            if (false) {
                throw (RemoteException) null;
            }
            // A failed load is only logged, and reading the images still goes ahead afterwards.
            source.load();
        } catch (RemoteException e) {
            AdLog.logError("", e);
        }

        try {
            if (false) {
                throw (RemoteException) null;
            }
            for (Object item : source.getImages()) {
                NativeAdImage img;
                // Items that are not IBinder objects give null and are skipped below.
                if (item instanceof IBinder) {
                    IBinder binder = (IBinder) item;
                    // Within the same process, queryLocalInterface returns the image object
                    // directly; otherwise NativeAdImageProxy wraps the binder for calls across
                    // processes.
                    IInterface local = binder.queryLocalInterface("com.google.android.gms.ads.internal.formats.client.INativeAdImage");
                    if (local instanceof NativeAdImage) {
                        img = (NativeAdImage) local;
                    } else {
                        img = new NativeAdImageProxy(binder);
                    }
                } else {
                    img = null;
                }

                if (img != null) {
                    images.add(new NativeAdImageWrapper(img));
                }
            }
        } catch (RemoteException e) {
            // An exception in the middle of the loop keeps the images added before it.
            AdLog.logError("", e);
        }

    }

    public void addClose() {
        // A close carries no coordinates, so one shared instance is appended each time.
        CloseSegment segment = CloseSegment.INSTANCE;
        segments.add(segment);
    }

    public void addCubicTo(float x, float y, float firstX, float firstY, float secondX, float secondY) {
        CubicSegment segment = new CubicSegment(x, y, firstX, firstY, secondX, secondY);
        segments.add(segment);
    }

    public void addHorizontalTo(float x) {
        HorizontalSegment segment = new HorizontalSegment(x);
        segments.add(segment);
    }

    public void addMoveTo(float x, float y) {
        MoveSegment segment = new MoveSegment(x, y);
        segments.add(segment);
    }

    public void addLineTo(float x, float y) {
        LineSegment segment = new LineSegment(x, y);
        segments.add(segment);
    }

    public void addSmoothTo(float x, float y) {
        SmoothSegment segment = new SmoothSegment(x, y);
        segments.add(segment);
    }

    public void addQuadTo(float x, float y, float firstX, float firstY) {
        QuadSegment segment = new QuadSegment(x, y, firstX, firstY);
        segments.add(segment);
    }

    public void addVerticalTo(float x) {
        VerticalSegment segment = new VerticalSegment(x);
        segments.add(segment);
    }
}
