/*
 * Gathers several unrelated helpers: typeface creation, an NTP time query over UDP, tile lookup
 * from SQLite with bitmap decoding, a key-to-editor-action mapper, and small interface callbacks.
 * The static createTypeface is shared by createTypefaceForStyle and createNamed. fetchNtpTime
 * builds its request with writeNtpTimestamp, parses the reply with readUInt32 and
 * readNtpTimestamp, and passes the checked eight-slot result to storeTrueTimeResult.
 * loadTileBitmap gets its bytes from loadTileData, which converts the row with flipTileRow before
 * querying. The byte kind is fixed at construction and only changes what toString returns.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputContentInfo;

import com.miberen.mapapp.TiledMapLayer;
import com.miberen.sovietmaps.free.R;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

/**
 * Several of the interface overrides below return their argument unchanged or do nothing, so one
 * instance can fill each role.
 */
public class AppHelpers implements TypefaceProvider, TextStyleHandler, KeyHandler, FontResolver, ViewEventHandler, ResourceListener {

    // Selects what toString() reports
    public final byte kind;

    /**
     * The marker argument is not read. kind becomes 27, which matches no case in toString, so such
     * instances print Object's default form.
     */
    public AppHelpers(DefaultKindMarker marker) {
        kind = 27;
    }

    /**
     * Create a [Typeface] from provided [familyName], [fontStyleSpec] and [style].
     */
    public static Typeface createTypeface(String familyName, FontStyleSpec fontStyleSpec, int style) {
        int finalStyle;
        final Typeface originalTypeface;
        // Fast path: style 0, a NORMAL spec and no family give the shared Typeface.DEFAULT without
        // any lookup. Null and empty names are treated alike.
        if (style == 0 && StringUtils2.areEqual(fontStyleSpec, FontStyleSpec.NORMAL) && (familyName == null || familyName.length() == 0)) {
            originalTypeface = Typeface.DEFAULT;
        } else {
            // Every other combination is folded into one platform style int, and both branches
            // below use it.
            finalStyle = FontStyleUtils.toTypefaceStyle(fontStyleSpec, style);
            // With a family name, Typeface.create looks the family up, and the platform may return
            // a default typeface for an unknown name. createNamed relies on detecting that case.
            originalTypeface = (familyName == null || familyName.length() == 0) ? Typeface.defaultFromStyle(finalStyle) : Typeface.create(familyName, finalStyle);
        }
        return originalTypeface;
    }

    /**
     * Synchronized, so one query per instance runs at a time. The result has eight slots. Slots 0
     * to 3 are in Unix ms: the server's echo of our send time, the server receive time, the server
     * transmit time, and the local arrival time. Slots 4 and 5 hold the raw 32-bit header words at
     * offsets 4 and 8, slot 6 the stratum, and slot 7 elapsedRealtime at arrival. Any failure
     * propagates to the caller, including a timeout or a rejected reply.
     */
    public synchronized long[] fetchNtpTime() throws IOException {
        DatagramSocket socket = null;
        try {
            // The reply overwrites these same 48 bytes, so every field read after receive comes
            // from the server.
            byte[] buffer = new byte[48];
            InetAddress address = InetAddress.getByName("pool.ntp.org");
            DatagramPacket request = new DatagramPacket(buffer, 48, address, 123);
            buffer[0] = 27;
            long requestEpoch = System.currentTimeMillis();
            // Both clocks are sampled together. The wall clock anchors the result, while
            // elapsedRealtime is monotonic and is not moved by wall-clock changes during the round
            // trip.
            long requestTicks = SystemClock.elapsedRealtime();
            // Our send time goes into the transmit field. A conforming server copies it back to
            // offset 24, and the staleness check below depends on that echo.
            writeNtpTimestamp(buffer, requestEpoch);
            socket = new DatagramSocket();
            // Receive blocks for at most 10 000 ms; after that it throws SocketTimeoutException,
            // which leaves through the catch block.
            socket.setSoTimeout(10000);
            socket.send(request);
            long[] result = new long[8];
            socket.receive(new DatagramPacket(buffer, 48));
            long responseTicks = result[7] = SystemClock.elapsedRealtime();
            long originateTime = readNtpTimestamp(24, buffer);
            long receiveTime = readNtpTimestamp(32, buffer);
            long transmitTime = readNtpTimestamp(40, buffer);
            // Arrival time is the request epoch plus the monotonic elapsed time. For example, a
            // request sent at epoch 1 000 000 with 120 ms elapsed gives 1 000 120, even if the
            // wall clock jumped in between.
            long responseTime = responseTicks - requestTicks + requestEpoch;
            result[0] = originateTime;
            result[1] = receiveTime;
            result[2] = transmitTime;
            result[3] = responseTime;
            result[4] = readUInt32(4, buffer);
            result[5] = readUInt32(8, buffer);
            byte header = buffer[0];
            // The low three header bits hold the mode. Only 4 and 5 are accepted; anything else
            // throws before the result is stored.
            int mode = header & 0x7;
            if (mode != 4 && mode != 5) {
                throw new TrueTimeException("untrusted mode value for TrueTime: " + mode);
            }
            // Masking with 0xFF reads the stratum as unsigned. It is written to slot 6 before
            // validation, but a value of 0 or above 15 still throws, so callers never receive it.
            int stratum = buffer[1] & 0xFF;
            result[6] = stratum;
            if (stratum < 1 || stratum > 15) {
                throw new TrueTimeException("untrusted stratum value for TrueTime: " + stratum);
            }
            // If the top two header bits are both set, the reply is rejected as coming from an
            // unsynchronized server.
            if ((header >> 6 & 0x3) == 3) {
                throw new TrueTimeException("unsynchronized server responded for TrueTime");
            }
            // The round-trip delay leaves out the server's own processing time. With originate
            // 1000, receive 1050, transmit 1060 and response 1100, it is (1100-1000)-(1060-1050) =
            // 90 ms. A delay of 10 000 ms or more throws.
            double delta = Math.abs(responseTime - originateTime - (transmitTime - receiveTime));
            if (delta >= 10000.0) {
                throw new TrueTimeException((float) delta, 10000.0f);
            }
            // Rejects a reply whose echoed send time is 10 s or more away from the current wall
            // clock, which also catches answers to an older request.
            long latestNtpTimeCache = Math.abs(originateTime - System.currentTimeMillis());
            if (latestNtpTimeCache >= 10000L) {
                throw new TrueTimeException("Request was sent more than 10 seconds back " + latestNtpTimeCache);
            }
            int level = Defaults2.logLevel;
            // The result is stored only after every check has passed.
            storeTrueTimeResult(result);
            return result;
        } catch (Exception e) {
            // The exception is rethrown unchanged, and the finally block still closes the socket
            // whenever one was opened.
            int level = Defaults2.logLevel;
            throw e;
        } finally {
            if (socket != null) {
                socket.close();
            }
        }
    }

    /**
     * Reads slots 0, 1, 2, 3 and 7 in the layout fetchNtpTime builds. An array of fewer than eight
     * elements throws ArrayIndexOutOfBoundsException.
     */
    public synchronized void storeTrueTimeResult(long[] result) {
        long receiveTime = result[1];
        long originateTime = result[0];
        long transmitTime = result[2];
        long responseTime = result[3];
        long responseTicks = result[7];
    }

    /**
     * Fills bytes 40-47 with 32-bit seconds counted from the NTP epoch plus a 32-bit binary
     * fraction. Example: epoch 1500 ms gives seconds 1 + 2 208 988 800 = 2 208 988 801 and
     * fraction 500*2^32/1000 = 0x80000000. So byte 44 is 0x80, bytes 45-46 are 0, and byte 47 is
     * random.
     */
    public static void writeNtpTimestamp(byte[] buffer, long epoch) {
        long seconds = epoch / 1000L;
        long milliseconds = epoch - seconds * 1000L;
        seconds += OFFSET_1900_TO_1970;
        // write seconds in big endian format
        buffer[40] = (byte) (seconds >> 24);
        buffer[41] = (byte) (seconds >> 16);
        buffer[42] = (byte) (seconds >> 8);
        buffer[43] = (byte) (seconds >> 0);
        // Scales milliseconds to units of 2^-32 s. For non-negative epochs milliseconds stays
        // below 1000, so the long multiply cannot overflow.
        long fraction = milliseconds * 0x100000000L / 1000L;
        // write fraction in big endian format
        buffer[44] = (byte) (fraction >> 24);
        buffer[45] = (byte) (fraction >> 16);
        buffer[46] = (byte) (fraction >> 8);
        // low order bits should be random data
        buffer[47] = (byte) (Math.random() * 255.0);
    }

    /**
     * Reads four bytes big-endian as an unsigned value. Masking each byte with 0xFF stops sign
     * extension, and widening to long before shifting keeps a top byte of 0x80 or more from making
     * the result negative. Example: 0x83 0xAA 0x7E 0x80 gives 2 208 988 800.
     */
    public static long readUInt32(int offset, byte[] buffer) {
        int b0 = buffer[offset] & 0xFF;
        int b1 = buffer[offset + 1] & 0xFF;
        int b2 = buffer[offset + 2] & 0xFF;
        int b3 = buffer[offset + 3] & 0xFF;
        return (long) b0 << 24 | (long) b1 << 16 | (long) b2 << 8 | (long) b3 << 0;
    }

    /**
     * Converts the NTP timestamp at offset to Unix ms, truncating the fraction. Example: seconds 2
     * 208 988 801 with fraction 0x80000000 gives 1*1000 + 2^31*1000/2^32 = 1500, which inverts
     * writeNtpTimestamp for that value.
     */
    public static long readNtpTimestamp(int offset, byte[] buffer) {
        long seconds = readUInt32(offset, buffer);
        long fraction = readUInt32(offset + 4, buffer);
        return ((seconds - OFFSET_1900_TO_1970) * 1000) + ((fraction * 1000L) / 0x100000000L);
    }

    /**
     * Seconds between the NTP and Unix epochs: 70 years of 365 days plus 17 leap days, so (25
     * 550+17)*86 400 = 2 208 988 800.
     */
    private static final long OFFSET_1900_TO_1970 = ((365L * 70L) + 17L) * 24L * 60L * 60L;


    /**
     * Maps by ordinal, so the labels follow GeometryType's declaration order: 0 point, 1 path, 2
     * polygon, 3 multipolygon. Reordering the enum changes the labels shown, and a null argument
     * throws NullPointerException at ordinal().
     */
    public static String geometryTypeName(Context context, GeometryType geometryType) {
        switch (geometryType.ordinal()) {
            case 0:
                String string = context.getString(R.string.point);
                // getClass() serves only as a null check on the loaded string.
                string.getClass();
                return string;
            case 1:
                String string2 = context.getString(R.string.path);
                string2.getClass();
                return string2;
            case 2:
                String string3 = context.getString(R.string.polygon);
                string3.getClass();
                return string3;
            case 3:
                String string4 = context.getString(R.string.multipolygon);
                string4.getClass();
                return string4;
            default:
                // Any ordinal beyond 3 goes to DrawerErrors.noWhenBranchMatched; if that call
                // returns, the method yields null.
                DrawerErrors.noWhenBranchMatched();
                return null;
        }
    }

    /**
     * Both arguments are null-checked through getClass(). Returns null when no tile exists at the
     * checker's coordinates, and BitmapFactory also yields null for bytes it cannot decode.
     */
    public static Bitmap loadTileBitmap(SQLiteDatabase sQLiteDatabase, LayerCacheChecker layerCacheChecker) {
        sQLiteDatabase.getClass();
        layerCacheChecker.getClass();
        final TiledMapLayer tiledMapLayer = layerCacheChecker.layer;
        // Attempt to just get the tile data:
        byte[] tileData = loadTileData(sQLiteDatabase, layerCacheChecker.tileX, layerCacheChecker.tileY, layerCacheChecker.zoomLevel);
        if (tileData != null) {
            final int count = tileData.length;
            // Options exist only for opaque layers, so RGB_565 is what gets set, at 2 bytes per
            // pixel instead of 4. Transparent layers pass null options, keeping BitmapFactory's
            // default config with alpha.
            final BitmapFactory.Options options = tiledMapLayer.transparent ? null : new BitmapFactory.Options();
            if (options != null) {
                options.inPreferredConfig = (tiledMapLayer.transparent ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
            }
            return BitmapFactory.decodeByteArray(tileData, 0, count, options);
        }
        return null;
    }

    /**
     * j is the column, j2 the row and i the zoom. The row is converted with flipTileRow before the
     * query, so callers pass it unflipped. Only the first matching row is read, so duplicates are
     * ignored, and no match returns null.
     */
    public static byte[] loadTileData(SQLiteDatabase sQLiteDatabase, long j, long j2, int i) {
        sQLiteDatabase.getClass();
        byte[] blob = null;
        // The arguments are bound as strings in column, row, zoom order to match the placeholders.
        final Cursor cursor = sQLiteDatabase.rawQuery("select tile_data from tiles where tile_column=? AND tile_row=? AND zoom_level=?", new String[]{Long.valueOf(j).toString(), Long.valueOf(flipTileRow(i, j2)).toString(), Integer.valueOf(i).toString()});
        try {
            if (cursor.moveToFirst()) {
                blob = cursor.getBlob(cursor.getColumnIndexOrThrow("tile_data"));
            }
        } catch (Throwable e) {
            try {
                throw e;
            } finally {
                Closeables.closeFinally(cursor, e);
            }
        }
        // Normal path: the cursor goes to closeFinally with no pending exception, after the blob
        // has been read.
        Closeables.closeFinally(cursor, null);
        return blob;
    }

    /**
     * Flips a row within zoom i, where the zoom has 2^i rows, so row j becomes 2^i-j-1. Example:
     * zoom 3, row 2 gives 8-2-1 = 5, and flipping again returns 2. The double from Math.pow is
     * exact for these powers, and the cast stays exact up to zoom 62.
     */
    public static long flipTileRow(int i, long j) {
        return (long) Math.pow(2.0, i) - j - 1L;
    }

    /**
     * Returns a new SimpleStateHolder on each call and ignores owner.
     */
    @Override
    public StateHolder createState(StateOwner owner) {
        return new SimpleStateHolder();
    }

    @Override
    public int clampWeight(int weight) {
        return weight;
    }

    /**
     * Passes a null family, so the result is Typeface.DEFAULT or the platform default for the
     * computed style.
     */
    @Override
    public Typeface createTypefaceForStyle(FontStyleSpec fontStyleSpec, int style) {
        return createTypeface(null, fontStyleSpec, style);
    }

    /**
     * Returns false on every path. holder.target must be a TaggedHolder wrapping an
     * InputContentInfo, or the casts throw ClassCastException. When bit 0x1 of flags is set, it
     * first requests permission on that info, returning false if the request throws, and then adds
     * the info to a copy of opts.
     */
    @Override
    public boolean commitContent(ValueHolder2 holder, int flags, Bundle opts) {
        if ((flags & 1) != 0) {
            try {
                ((InputContentInfo) ((TaggedHolder) holder.target).target).requestPermission();
            } catch (Exception ex) {
                ex.toString();
                return false;
            }
            InputContentInfo info = (InputContentInfo) ((TaggedHolder) holder.target).target;
            // opts is copied rather than modified, so the caller's Bundle never gains the
            // EXTRA_INPUT_CONTENT_INFO entry.
            if (opts == null) {
                opts = new Bundle();
            } else {
                opts = new Bundle(opts);
            }
            opts.putParcelable("EXTRA_INPUT_CONTENT_INFO", info);
        }
        final TaggedHolder taggedHolder = (TaggedHolder) holder.target;
        final TaggedHolder taggedHolder2 = (TaggedHolder) holder.target;
        final ClipDescription description = ((InputContentInfo) taggedHolder.target).getDescription();
        final Uri contentUri = ((InputContentInfo) taggedHolder2.target).getContentUri();
        final ClipData.Item item = new ClipData.Item(contentUri);
        new ClipData(description, item);
        ((InputContentInfo) taggedHolder2.target).getDescription();
        ((InputContentInfo) taggedHolder2.target).getLinkUri();
        if (opts == null) {
            Bundle emptyOpts = Bundle.EMPTY;
        }
        return false;
    }

    @Override
    public int clampStyle(int i) {
        return i;
    }

    @Override
    public void reset() {
    }

    /**
     * Tries a weight-suffixed family first; for example, "serif" at weight 300 becomes
     * "serif-light". Buckets of value/100 map 0-1 to thin, 2-3 to light, 5 to medium and 8-10 to
     * black. Buckets 4, 6, 7 and all others keep the plain name. If the suffixed lookup matches a
     * default typeface, it retries with the plain family name.
     */
    @Override
    public Typeface createNamed(FontFamilyName family, FontStyleSpec fontStyleSpec, int style) {
        String familyName = family.name;
        // Integer division truncates toward zero, so 650 gives bucket 6 and -50 gives bucket 0,
        // which is thin.
        int weightBucket = fontStyleSpec.value / 100;
        if (weightBucket >= 0 && weightBucket < 2) {
            familyName = familyName.concat("-thin");
        } else if (2 <= weightBucket && weightBucket < 4) {
            familyName = familyName.concat("-light");
        } else if (weightBucket != 4) {
            if (weightBucket == 5) {
                familyName = familyName.concat("-medium");
            } else if ((6 > weightBucket || weightBucket >= 8) && 8 <= weightBucket && weightBucket < 11) {
                // Only buckets 8 to 10 reach here, because once 8 <= weightBucket holds, the first
                // clause of the condition is always true.
                familyName = familyName.concat("-black");
            }
        }
        int length = familyName.length();
        Typeface typeface = null;
        // An empty name without a suffix skips the lookup, and the fallback then takes
        // createTypeface's empty-name path.
        if (length != 0) {
            final Typeface familyTypeface = createTypeface(familyName, fontStyleSpec, style);
            // Only accept the suffixed family if it did not fall back to a default typeface
            if (!StringUtils2.areEqual(familyTypeface, Typeface.create(Typeface.DEFAULT, FontStyleUtils.toTypefaceStyle(fontStyleSpec, style)))
                    && !StringUtils2.areEqual(familyTypeface, createTypeface(null, fontStyleSpec, style))) {
                typeface = familyTypeface;
            }
        }
        // Reached when no lookup was tried or the lookup matched either default. The fallback may
        // itself be a default typeface.
        if (typeface == null) {
            return createTypeface(family.name, fontStyleSpec, style);
        }
        return typeface;
    }

    @Override
    public void onSettingChanged(int ordinal, Object value) {
    }

    /**
     * Values in [0, 360] pass through, 360 included. Others go through Java's %, which keeps the
     * dividend's sign: 370 gives 10 and 720 gives 0, while -30 stays -30 and -400 gives -40.
     */
    public float normalizeDegrees(float degrees) {
        if (degrees >= 0.0f && degrees <= 360.0f) {
            return degrees;
        }
        return degrees % 360.0f;
    }

    /**
     * Fills rect with the full display size from the view's resources, at origin 0,0, whatever the
     * view's own position or size.
     */
    public void getScreenBounds(View view, Rect rect) {
        DisplayMetrics metrics = view.getResources().getDisplayMetrics();
        rect.set(0, 0, metrics.widthPixels, metrics.heightPixels);
    }

    /**
     * Resolves a key in three stages, each consulted only when the earlier one returns null. First
     * come Alt line moves, then Ctrl, Shift and Alt word, paragraph and delete shortcuts, then
     * clipboard, undo/redo, selection and plain keys. Earlier stages win, so Ctrl+Alt+Left gives
     * LINE_LEFT because Alt is tested first. Returns null when nothing matches.
     */
    public EditorAction mapKeyToAction(KeyEvent event) {
        boolean shiftPressed = event.isShiftPressed();
        EditorAction action = null;
        EditorAction altAction;
        // Shift+Alt must be tested before Alt alone, or the selecting variants would never be
        // reached.
        if (shiftPressed && event.isAltPressed()) {
            long key = KeyCodes.fromKeyCode(event.getKeyCode());
            if (Keys.matches(key, Keys.DIRECTION_LEFT)) {
                altAction = EditorAction.SELECT_LINE_LEFT;
            } else if (Keys.matches(key, Keys.DIRECTION_RIGHT)) {
                altAction = EditorAction.SELECT_LINE_RIGHT;
            } else if (Keys.matches(key, Keys.DIRECTION_UP)) {
                altAction = EditorAction.SELECT_HOME;
            } else if (Keys.matches(key, Keys.DIRECTION_DOWN)) {
                altAction = EditorAction.SELECT_END;
            } else {
                altAction = null;
            }
        } else if (event.isAltPressed()) {
            long key = KeyCodes.fromKeyCode(event.getKeyCode());
            if (Keys.matches(key, Keys.DIRECTION_LEFT)) {
                altAction = EditorAction.LINE_LEFT;
            } else if (Keys.matches(key, Keys.DIRECTION_RIGHT)) {
                altAction = EditorAction.LINE_RIGHT;
            } else if (Keys.matches(key, Keys.DIRECTION_UP)) {
                altAction = EditorAction.HOME;
            } else if (Keys.matches(key, Keys.DIRECTION_DOWN)) {
                altAction = EditorAction.END;
            } else {
                altAction = null;
            }
        } else {
            altAction = null;
        }
        // The second stage is again ordered from most modifiers to fewest: Shift+Ctrl, Ctrl,
        // Shift, Alt. Ctrl+H gives the same deletion as plain Backspace, and Shift+Home/End
        // resolve here before the last stage's Shift branch.
        if (altAction == null) {
            KeyMapping defaultMapping = KeyMappings.defaultMapping;
            defaultMapping.getClass();
            boolean shiftPressed1 = event.isShiftPressed();
            EditorAction selectLineEnd = EditorAction.SELECT_LINE_END;
            EditorAction selectLineStart = EditorAction.SELECT_LINE_START;
            EditorAction deletePrevChar = EditorAction.DELETE_PREV_CHAR;
            EditorAction commonAction;
            if (shiftPressed1 && event.isCtrlPressed()) {
                long key = KeyCodes.fromKeyCode(event.getKeyCode());
                if (Keys.matches(key, Keys.DIRECTION_LEFT)) {
                    commonAction = EditorAction.SELECT_LEFT_WORD;
                } else if (Keys.matches(key, Keys.DIRECTION_RIGHT)) {
                    commonAction = EditorAction.SELECT_RIGHT_WORD;
                } else if (Keys.matches(key, Keys.DIRECTION_UP)) {
                    commonAction = EditorAction.SELECT_PREV_PARAGRAPH;
                } else if (Keys.matches(key, Keys.DIRECTION_DOWN)) {
                    commonAction = EditorAction.SELECT_NEXT_PARAGRAPH;
                } else {
                    commonAction = null;
                }
            } else if (event.isCtrlPressed()) {
                long key = KeyCodes.fromKeyCode(event.getKeyCode());
                if (Keys.matches(key, Keys.DIRECTION_LEFT)) {
                    commonAction = EditorAction.LEFT_WORD;
                } else if (Keys.matches(key, Keys.DIRECTION_RIGHT)) {
                    commonAction = EditorAction.RIGHT_WORD;
                } else if (Keys.matches(key, Keys.DIRECTION_UP)) {
                    commonAction = EditorAction.PREV_PARAGRAPH;
                } else if (Keys.matches(key, Keys.DIRECTION_DOWN)) {
                    commonAction = EditorAction.NEXT_PARAGRAPH;
                } else if (Keys.matches(key, Keys.H)) {
                    commonAction = deletePrevChar;
                } else if (Keys.matches(key, Keys.FORWARD_DELETE)) {
                    commonAction = EditorAction.DELETE_NEXT_WORD;
                } else if (Keys.matches(key, Keys.BACKSPACE)) {
                    commonAction = EditorAction.DELETE_PREV_WORD;
                } else if (Keys.matches(key, Keys.BACKSLASH)) {
                    commonAction = EditorAction.DESELECT;
                } else {
                    commonAction = null;
                }
            } else if (event.isShiftPressed()) {
                long key = KeyCodes.fromKeyCode(event.getKeyCode());
                if (Keys.matches(key, Keys.MOVE_HOME)) {
                    commonAction = selectLineStart;
                } else if (Keys.matches(key, Keys.MOVE_END)) {
                    commonAction = selectLineEnd;
                } else {
                    commonAction = null;
                }
            } else if (event.isAltPressed()) {
                long key = KeyCodes.fromKeyCode(event.getKeyCode());
                if (Keys.matches(key, Keys.BACKSPACE)) {
                    commonAction = EditorAction.DELETE_FROM_LINE_START;
                } else if (Keys.matches(key, Keys.FORWARD_DELETE)) {
                    commonAction = EditorAction.DELETE_TO_LINE_END;
                } else {
                    commonAction = null;
                }
            } else {
                commonAction = null;
            }
            if (commonAction == null) {
                Object fallback = defaultMapping.fallback;
                int metaState = PlatformKeyMappings.metaState;
                boolean ctrlPressed = event.isCtrlPressed();
                EditorAction redo = EditorAction.REDO;
                // Ctrl+Shift is handled on its own, where only Z gives REDO. So Ctrl+Shift+C or
                // Ctrl+Shift+Y return null instead of falling through to the Ctrl shortcuts.
                if (!ctrlPressed || !event.isShiftPressed()) {
                    boolean ctrlPressed1 = event.isCtrlPressed();
                    EditorAction copy = EditorAction.COPY;
                    EditorAction cut = EditorAction.CUT;
                    EditorAction paste = EditorAction.PASTE;
                    if (ctrlPressed1) {
                        // The Ctrl shortcuts derive the key with KeyCodes.fromEvent, while every
                        // other branch uses the raw key code.
                        long key = KeyCodes.fromEvent(event);
                        if (Keys.matches(key, Keys.C) || Keys.matches(key, Keys.INSERT)) {
                            action = copy;
                        } else if (Keys.matches(key, Keys.V)) {
                            action = paste;
                        } else if (Keys.matches(key, Keys.X)) {
                            action = cut;
                        } else if (Keys.matches(key, Keys.A)) {
                            action = EditorAction.SELECT_ALL;
                        } else if (Keys.matches(key, Keys.Y)) {
                            action = redo;
                        } else if (Keys.matches(key, Keys.Z)) {
                            action = EditorAction.UNDO;
                        }
                    } else if (!event.isCtrlPressed()) {
                        // Shift without Ctrl turns movement keys into selections, and Shift+Insert
                        // pastes.
                        if (event.isShiftPressed()) {
                            long key = KeyCodes.fromKeyCode(event.getKeyCode());
                            if (Keys.matches(key, Keys.DIRECTION_LEFT)) {
                                action = EditorAction.SELECT_LEFT_CHAR;
                            } else if (Keys.matches(key, Keys.DIRECTION_RIGHT)) {
                                action = EditorAction.SELECT_RIGHT_CHAR;
                            } else if (Keys.matches(key, Keys.DIRECTION_UP)) {
                                action = EditorAction.SELECT_UP;
                            } else if (Keys.matches(key, Keys.DIRECTION_DOWN)) {
                                action = EditorAction.SELECT_DOWN;
                            } else if (Keys.matches(key, Keys.PAGE_UP)) {
                                action = EditorAction.SELECT_PAGE_UP;
                            } else if (Keys.matches(key, Keys.PAGE_DOWN)) {
                                action = EditorAction.SELECT_PAGE_DOWN;
                            } else if (Keys.matches(key, Keys.MOVE_HOME)) {
                                action = selectLineStart;
                            } else if (Keys.matches(key, Keys.MOVE_END)) {
                                action = selectLineEnd;
                            } else if (Keys.matches(key, Keys.INSERT)) {
                                action = paste;
                            }
                        } else {
                            // Also reached by Alt with keys the earlier stages ignore, so
                            // Alt+Enter gives NEW_LINE.
                            long key = KeyCodes.fromKeyCode(event.getKeyCode());
                            if (Keys.matches(key, Keys.DIRECTION_LEFT)) {
                                action = EditorAction.LEFT_CHAR;
                            } else if (Keys.matches(key, Keys.DIRECTION_RIGHT)) {
                                action = EditorAction.RIGHT_CHAR;
                            } else if (Keys.matches(key, Keys.DIRECTION_UP)) {
                                action = EditorAction.UP;
                            } else if (Keys.matches(key, Keys.DIRECTION_DOWN)) {
                                action = EditorAction.DOWN;
                            } else if (Keys.matches(key, Keys.DIRECTION_CENTER)) {
                                action = EditorAction.CENTER;
                            } else if (Keys.matches(key, Keys.PAGE_UP)) {
                                action = EditorAction.PAGE_UP;
                            } else if (Keys.matches(key, Keys.PAGE_DOWN)) {
                                action = EditorAction.PAGE_DOWN;
                            } else if (Keys.matches(key, Keys.MOVE_HOME)) {
                                action = EditorAction.LINE_START;
                            } else if (Keys.matches(key, Keys.MOVE_END)) {
                                action = EditorAction.LINE_END;
                            } else if (Keys.matches(key, Keys.ENTER) || Keys.matches(key, Keys.NUMPAD_ENTER)) {
                                action = EditorAction.NEW_LINE;
                            } else if (Keys.matches(key, Keys.BACKSPACE)) {
                                action = deletePrevChar;
                            } else if (Keys.matches(key, Keys.FORWARD_DELETE)) {
                                action = EditorAction.DELETE_NEXT_CHAR;
                            } else if (Keys.matches(key, Keys.PASTE)) {
                                action = paste;
                            } else if (Keys.matches(key, Keys.CUT)) {
                                action = cut;
                            } else if (Keys.matches(key, Keys.COPY)) {
                                action = copy;
                            } else if (Keys.matches(key, Keys.TAB)) {
                                action = EditorAction.TAB;
                            }
                        }
                    }
                } else if (Keys.matches(KeyCodes.fromKeyCode(event.getKeyCode()), Keys.Z)) {
                    action = redo;
                }
                commonAction = action;
            }
            return commonAction;
        }
        return altAction;
    }

    /**
     * Output depends only on kind. Kind 18 gives "0.0 - 360.0". Kinds 21 and 22 give
     * "CreationExtras.Key@", the hex hash, and in angle brackets the simple name ClassRefs reports
     * for ExtrasOwner or Bundle. Kinds 26 and 28 give fixed labels, and any other kind uses
     * Object's default.
     */
    @Override
    public String toString() {
        switch (kind) {
            case 18:
                return Float.toString(0.0F) + " - " + Float.toString(360.0F);
            case 21: {
                int hashCode = hashCode();
                RadixChecks.checkRadix(16);
                // Radix 16 keeps the minus sign for a negative hash, so -255 becomes "-ff" rather
                // than an unsigned hex form.
                String hex = Integer.toString(hashCode, 16);
                return StringFormatter.concat("CreationExtras.Key@", hex, "<", ClassRefs.kotlinClass(ExtrasOwner.class).getSimpleName(), ">");
            }
            case 22: {
                int hashCode = hashCode();
                RadixChecks.checkRadix(16);
                String hex = Integer.toString(hashCode, 16);
                return StringFormatter.concat("CreationExtras.Key@", hex, "<", ClassRefs.kotlinClass(Bundle.class).getSimpleName(), ">");
            }
            case 26:
                return "SharingStarted.Eagerly";
            case 28:
                return "ReusedSlotId";
            default:
                return super.toString();
        }
    }

    /**
     * All arguments are ignored.
     */
    public void onLayoutChanged(LayoutTarget layoutTarget, int i, int i2) {
    }

    /**
     * Any byte is accepted, but only 18, 21, 22, 26 and 28 change what toString returns.
     */
    public AppHelpers(byte kind) {
        this.kind = kind;
    }

}
