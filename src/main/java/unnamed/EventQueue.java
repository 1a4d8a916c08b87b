/*
 * Groups unrelated static helpers: spherical Mercator conversions between degrees and tile or
 * pixel positions, typeface building, protocol list encoding and parsing, view visibility mapping,
 * and path conversion. The interface methods mostly delegate to these helpers or return constants.
 * Only isSame and toString read the kind byte fixed at construction. Of the methods, only
 * isFdCountBelowLimit touches shared state, the static FdTracker fields, which it reads and
 * updates while holding FdTracker.LOCK.
 */
package unnamed;

import android.graphics.Typeface;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;

import java.io.File;

import okhttp3.Protocol;
import okio.Buffer;
import okio.Path;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class EventQueue implements RenderCallbackFactory, SessionKeyFilter, TypefaceFactory, HitTestStrategy, ValueInterpolator, ItemEquivalence, ProfileDiagnostics, FdLimitCheck, SizePredicate {
   /**
    * Read only by isSame and toString; every other method behaves the same whatever kind is.
    */
   public final byte kind;

   public EventQueue(byte kind) { this.kind = kind; }

    /**
     * Returns a pixel position across the whole map, not a tile index. With zoom 1 and tileSize
     * 256 the map is 512 pixels wide, so lon 0 gives 180/360*512 = 256.
     */
    public static double lonToTileXFraction(int zoom, int tileSize, double lon) {
        long tilesPerAxis = ((long) tileSize) << zoom;
        return (lon + 180.0) / 360.0 * tilesPerAxis;
    }
    public static long lonToTileX(EventQueue self, double lon, int zoom, int tileSize) {
        double xFrac = lonToTileXFraction(zoom, tileSize, lon);
        // Divides the pixel position by tileSize to get a tile index, then clamps it to
        // 0..2^zoom-1. With zoom 1 and tileSize 256, lon 0 gives 256/256 = 1, and lon 180 gives 2,
        // which is clamped to 1.
        return (long) Math.min(Math.max(xFrac / tileSize, 0.0), Math.pow(2.0, zoom) - 1.0);
    }
    /**
     * Like lonToTileXFraction, this returns a pixel position rather than a tile index. At lat 0,
     * sinLat is 0 and the log term is 0, so yFrac is 0.5, the vertical middle of the map.
     */
    public static double latToTileY(int zoom, int tileSize, double lat) {
        double sinLat = Math.sin(lat * (Math.PI / 180.0));
        double yFrac = 0.5 - Math.log((1 + sinLat) / (1 - sinLat)) / (4 * Math.PI);
        long tilesPerAxis = ((long)tileSize) << zoom;
        return yFrac * tilesPerAxis;
    }
    public static double tileXToLon(int zoom, int tileSize, long tileX) {
        long tilesPerAxis = ((long)tileSize) << zoom;
        // Here tileX is a tile index: multiplying by tileSize turns it back into pixels. With zoom
        // 1 and tileSize 256, tileX 0 gives -0.5*360 = -180 and tileX 1 gives 0.
        double xFrac = (double)(tileX * (long)tileSize) / (double)tilesPerAxis - 0.5;
        return 360.0 * xFrac;
    }
    public static double tileYToLat(int zoom, int tileSize, long tileY) {
        long tilesPerAxis = ((long)tileSize) << zoom;
        double yFrac = 0.5 - (double)(tileY * (long)tileSize) / (double)tilesPerAxis;
        // yFrac runs from 0.5 at the top edge to negative values further down. With zoom 1,
        // tileSize 256 and tileY 1, yFrac is 0, so y is 0, atan(exp(0)) is pi/4, and the result is
        // 90 - 90 = 0.
        double y = -yFrac * 6.283185307179586;
        double lat = 90.0 - Math.atan(Math.exp(y)) * 360.0 / 3.141592653589793;
        return lat;
    }
    public static double groundResolution(double lat, int zoom, float dpi) {
        double circ = 4.007501668557849E07; // equatorial circumference in meters
        // The width is fixed at 256 pixels per tile and scaled by dpi instead of taking a tile
        // size. At lat 0, zoom 0 and dpi 1 this gives about 156543 meters per pixel, and the value
        // shrinks with cos(lat) toward the poles.
        double metersPerPixel = Math.cos(lat * (Math.PI / 180.0)) * circ / ((256L << zoom) * dpi);
        return metersPerPixel;
    }

    public static Typeface createTypeface(String family, FontStyleSpec weight, int style) {
        Typeface typeface;
        // The shared default is returned only for style 0, NORMAL weight and no family; otherwise
        // a typeface is built with weight.value, italic when style is 1.
        if (style == 0 && StringUtils2.areEqual(weight, FontStyleSpec.NORMAL) && (family == null || family.length() == 0)) {
            typeface = Typeface.DEFAULT;
        } else {
            // An empty, non-null family only reaches this branch when style or weight is not the
            // default, and then it is passed to Typeface.create as is.
            if (family == null) {
                typeface = Typeface.DEFAULT;
            } else {
                typeface = Typeface.create(family, Typeface.NORMAL);
            }

            // Only style 1 gives italic; any other style value, such as 2, builds an upright face
            // of the given weight.
            typeface = Typeface.create(typeface, weight.value, style == 1);
        }

        return typeface;
    }

    /**
     * Writes each name as one length byte followed by its UTF-8 text. For example, HTTP_1_1 and
     * HTTP_2 give 8,"http/1.1",2,"h2", which is 12 bytes. The length byte comes from the String
     * length, so it equals the byte count only for ASCII names.
     */
    public static byte[] encodeStrings(List protocols) {
        Buffer buffer = new Buffer();
        List names = protocolsToNames(protocols);
        Iterator iterator = names.iterator();

        while(iterator.hasNext()) {
            String element = (String)iterator.next();
            buffer.writeByte(element.length());
            buffer.writeUtf8(element);
        }

        return buffer.readByteArray();
    }

    /**
     * Drops HTTP_1_0 and maps each remaining protocol to its toString text, keeping list order.
     */
    public static ArrayList protocolsToNames(List protocols) {
        ArrayList filtered = new ArrayList<>();
        for (Object protocol : protocols) {
            if (protocol != Protocol.HTTP_1_0) {
                filtered.add(protocol);
            }
        }
        ArrayList names = new ArrayList<>(ListUtils2.sizeOrDefault(filtered, 10));
        // The unchecked cast means any element that is not a Protocol throws ClassCastException
        // here.
        for (Protocol protocol : (ArrayList<Protocol>) filtered) {
            names.add(protocol.toString());
        }
        return names;
    }

    public static ViewVisibility visibilityOf(View view) {
        // A fully transparent view counts as invisible
        if (view.getAlpha() == 0.0F && view.getVisibility() == View.VISIBLE) {
            return ViewVisibility.INVISIBLE;
        }
        return fromVisibility(view.getVisibility());
    }

    /**
     * Accepts only View.VISIBLE, INVISIBLE and GONE; other values go to the failure call.
     */
    public static ViewVisibility fromVisibility(int visibility) {
        if (visibility != View.VISIBLE) {
            if (visibility != View.INVISIBLE) {
                if (visibility == View.GONE) {
                    return ViewVisibility.GONE;
                }
                // If the failure call returns instead of throwing, the result is null.
                Failures.fail(FragmentTransactions.appendInt(visibility, "Unknown visibility "));
                return null;
            }
            return ViewVisibility.INVISIBLE;
        }
        return ViewVisibility.VISIBLE;
    }

    public static Path stringToPath(String path) {
        okio.ByteString separator = PathUtils.DEFAULT_SEPARATOR;
        Buffer buffer = new Buffer();
        buffer.writeUtf8(path);
        // Hands the path's UTF-8 bytes to PathUtils.toPath in a fresh Buffer, with the flag false.
        return PathUtils.toPath(buffer, false);
    }

    /**
     * Exact names are checked in order. Anything starting with "h3", such as "h3-29", is then
     * looked up as the HTTP_3 constant by name, and Enum.valueOf throws IllegalArgumentException
     * if no such constant exists. Unknown names reach the failure call, and null is returned only
     * if that call returns.
     */
    public static Protocol parseProtocol(String name) {
        if (name.equals("http/1.0")) {
            return Protocol.HTTP_1_0;
        }
        if (name.equals("http/1.1")) {
            return Protocol.HTTP_1_1;
        }
        if (name.equals("h2_prior_knowledge")) {
            return Protocol.H2_PRIOR_KNOWLEDGE;
        }
        if (name.equals("h2")) {
            return Protocol.HTTP_2;
        }
        if (name.equals("spdy/3.1")) {
            return Protocol.SPDY_3;
        }
        if (name.equals("quic")) {
            return Protocol.QUIC;
        }
        if (StringUtils.startsWith(name, "h3", false)) {
            return Protocol.valueOf("HTTP_3");
        }
        Failures.illegalState("Unexpected protocol: ".concat(name));
        return null;
    }

    /**
     * Goes through File.toString, so a relative File gives a relative Path.
     */
    public static Path fileToPath(File file) {
        String separator = Path.DIRECTORY_SEPARATOR;
        String path = file.toString();
        return stringToPath(path);
    }

    @Override public RenderCallback createCallback(RenderParams params) {
        return new RenderCallbackImpl(params, (byte) 2);
    }

    @Override public boolean isExcluded(SessionKey key) {
        return false;
    }

    @Override public Typeface createDefault(FontStyleSpec weight, int style) {
        return createTypeface(null, weight, style);
    }

    /**
     * A fixed constant, the same for every kind.
     */
    @Override public int entityType() {
        return 8;
    }

    @Override public boolean isIncluded(SessionKey key) {
        // A missing value reads as false, so a key is included only when its stored state is true.
        return ActivityUtils.toBoolean(StateReader.read(Elements.from(key), false));
    }

    @Override public void childHitTest(UiNode node, long position, HitResults results, int pointerType, boolean isInLayer) {
        NodeChain chain = node.chain;
        Coordinator outer = (Coordinator) chain.outer;
        CoordinatorCompanion companion = Coordinator.COMPANION;
        // The position is first converted into the outer coordinator's local space, and the hit
        // test then runs there with SEMANTICS_SOURCE. The pointerType argument is ignored and 1 is
        // always passed.
        long localPosition = outer.toLocalPosition(position);
        ((Coordinator) chain.outer).hitTest(Coordinator.SEMANTICS_SOURCE, localPosition, results, 1, isInLayer);
    }

    /**
     * Linear interpolation: start 10, end 20 and fraction 0.25 give 12.5. If either value is null
     * the result is 0.0, not either endpoint.
     */
    @Override public double interpolate(InterpolationTarget target, NumericValue start, NumericValue end, double fraction, double unused) {
        if (start.value != null && end.value != null) {
            return (end.value - start.value) * fraction + start.value;
        }
        return 0.0;
    }

    @Override public boolean interceptOutOfBounds(HitResults results, UiNode node) {
        return false;
    }

    @Override public boolean shouldHitTestChildren(UiNode node) {
        SemanticsConfig config = node.semanticsConfig();
        // Children are skipped only when a semantics config exists and is clearing; a node with no
        // config is hit tested.
        return !(config != null && config.isClearing);
    }

    @Override public boolean isSame(Object first, Object second) {
        // Kind 3 compares items by id. Every other kind casts both items to KeyedItemImpl and
        // compares keys with ==, so other item types throw ClassCastException.
        switch (kind) {
            case 3: {
                IdItem left = (IdItem) first;
                IdItem right = (IdItem) second;
                return left.id == right.id;
            }
            default: {
                KeyedItem left = (KeyedItemImpl) first;
                KeyedItem right = (KeyedItemImpl) second;
                return left.key == right.key;
            }
        }
    }

    @Override public void logCompressedProfile() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
    }

    @Override public Typeface createNamed(FontFamilyName family, FontStyleSpec weight, int style) {
        return createTypeface(family.name, weight, style);
    }

    @Override public void onResultReceived(int code, Object data) {
        String message;
        switch (code) {
            case 1:
                message = "RESULT_INSTALL_SUCCESS";
                break;
            case 2:
                message = "RESULT_ALREADY_INSTALLED";
                break;
            case 3:
                message = "RESULT_UNSUPPORTED_ART_VERSION";
                break;
            case 4:
                message = "RESULT_NOT_WRITABLE";
                break;
            case 5:
                message = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
                break;
            case 6:
                message = "RESULT_BASELINE_PROFILE_NOT_FOUND";
                break;
            case 7:
                message = "RESULT_IO_EXCEPTION";
                break;
            case 8:
                message = "RESULT_PARSE_EXCEPTION";
                break;
            case 10:
                message = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
                break;
            case 11:
                message = "RESULT_DELETE_SKIP_FILE_SUCCESS";
                break;
            default:
                message = "";
                break;
        }
        // Codes 6, 7 and 8 are logged as errors, and data is cast to Throwable, so for those codes
        // data must be a Throwable or null. Unlisted codes such as 9 log an empty debug message.
        if (code != 6 && code != 7 && code != 8) {
            Log.d("ProfileInstaller", message);
            return;
        }
        Log.e("ProfileInstaller", message, (Throwable) data);
    }

    @Override public boolean isFdCountBelowLimit() {
        boolean belowLimit;
        synchronized (FdTracker.LOCK) {
            // Re-count open descriptors every 30 calls or after 30 seconds
            if (FdTracker.checkCount++ >= 30 || SystemClock.uptimeMillis() > FdTracker.lastCheckTime + 30000L) {
                FdTracker.checkCount = 0;
                FdTracker.lastCheckTime = SystemClock.uptimeMillis();
                String[] entries = FdTracker.fdDirectory.list();
                // A directory that cannot be listed counts as zero entries and therefore as below
                // the limit. Otherwise 799 entries is below the limit and 800 is not.
                FdTracker.belowLimit = (entries == null ? new String[0] : entries).length < 800;
            }
            belowLimit = FdTracker.belowLimit;
        }
        return belowLimit;
    }

    @Override public boolean isLarge(SizeSpec spec) {
        Dimension width = spec.width;
        boolean isPixels = width instanceof PixelDimension;
        int fallback = Integer.MAX_VALUE;
        // A dimension that is not in pixels counts as Integer.MAX_VALUE and always passes. Both
        // sides must exceed 100: width 200 with a non-pixel height gives true, while width 100
        // gives false.
        if ((isPixels ? ((PixelDimension) width).px : Integer.MAX_VALUE) > 100) {
            Dimension height = spec.height;
            if ((height instanceof PixelDimension ? ((PixelDimension) height).px : fallback) > 100) {
                return true;
            }
        }
        return false;
    }

    @Override public void onScrollLimit(int inputDeviceId, int source, int axis, boolean isStart) {}

    @Override public void onScrollProgress(int inputDeviceId, int source, int axis, int deltaInPixels) {}

    @Override
    public String toString() {
        byte kind = this.kind;
        // Kind 22 prints "CreationExtras.Key@" with the hex hash code and the simple name of
        // ExtrasKeyType. Kind 27 prints a fixed label, and every other kind uses the inherited
        // toString.
        if (kind == 22) {
            int hash = this.hashCode();
            AdsProvider.checkRadix(16);
            String hex = Integer.toString(hash, 16);
            return "CreationExtras.Key@" + hex + "<" + Reflection.getOrCreateKotlinClass(ExtrasKeyType.class).getSimpleName() + '>';
        } else if (kind != 27) {
            return super.toString();
        } else {
            return "SharingStarted.Lazily";
        }
    }
}
