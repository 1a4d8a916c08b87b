/*
 * Collects unrelated static helpers behind an abstract base whose subclasses supply Typeface
 * creation. The helpers cover payload and counter rows in two SQLite tables, big-endian and UTF-8
 * byte decoding, TextView updates, a progress dialog fragment, longs that pack two floats, a MIME
 * type parser and a binary search over newline-separated byte lines. Several pieces build on each
 * other: getStatisticValue reads through queryStatisticRow, and rememberPainterState packs its
 * cache key and sizes with packFloats and builds its layer tree through the recursive addLayers.
 * halfSize and isUniform read longs laid out the way packFloats writes them, with the first float
 * in the high 32 bits. The Compose functions read and store positional slot values through the
 * Composer they are given.
 */
package unnamed;

import androidx.compose.runtime.ScopeUpdateScope;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.InputDevice;
import android.view.InputEvent;
import android.view.KeyEvent;
import android.widget.TextView;

import com.miberen.sovietmaps.free.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Subclasses implement the font hooks; every other method is static and needs no instance.
 */
public abstract class TextUtils2 {

    public static final int NINE = 9;
    public static final int SIX = 6;
    /**
     * Used by decodeFourByteUtf8 as the shift that takes the high-surrogate part of a
     * supplementary code point.
     */
    public static final int TEN = 10;
    public static final int FIVE = 5;
    /**
     * Used by decodeThreeByteUtf8 as the mask that keeps the low four payload bits of a three-byte
     * lead byte.
     */
    public static final int FIFTEEN = 15;

    /**
     * As a boxed Boolean it reads as null until something assigns it, so readers must handle that
     * unset case.
     */
    public static Boolean sBoolean;

    /**
     * Kind 18 returns at once; any other kind creates a ConcurrentHashMap that is not assigned to
     * a field, so neither branch changes the instance's state.
     */
    public TextUtils2(byte kind) {
        switch (kind) {
            case 18:
                return;
            default:
                new ConcurrentHashMap<>();
                return;
        }
    }

    public TextUtils2() {}

    public abstract Typeface createFromFontFamily(Context context, FontFamilyEntry family,
                                                  Resources resources, int cookie);

    public abstract Typeface createFromFontFamilyFiles(Context context, FontFile[] fonts,
                                                       int cookie);

    /**
     * The base version always throws IllegalStateException, so it may only be called on a subclass
     * that overrides it.
     */
    public Typeface createFromFontInfoWithFallback(int width, Context context, List fonts) {
        throw new IllegalStateException("createFromFontInfoWithFallback must only be called on API 29+");
    }

    public abstract Typeface createFromResourcesFamilyXml(Context context,
                                                          Resources resources, int id,
                                                          String path);

    /**
     * Update-then-insert keyed on the timestamp: rows that already have this timestamp get the new
     * payload, and a new row is added only when none matched.
     */
    public static void upsertOfflineSignal(SQLiteDatabase db, long timestamp,
                                           byte[] serializedProtoData) {
        ContentValues v = new ContentValues();
        v.put("timestamp", Long.valueOf(timestamp));
        v.put("serialized_proto_data", serializedProtoData);

        int rowsUpdated = db.update("offline_signal_contents", v, "timestamp = ?",
                new String[]{String.valueOf(timestamp)});
        // A zero count means no row had this timestamp, which is the only case that inserts.
        if (rowsUpdated == 0) {
            db.insert("offline_signal_contents", null, v);
        }
    }

    /**
     * Maps 0, 1 and 2 to their statistic names and every other id, negative ones included, to
     * completed_requests; for example 7 selects completed_requests.
     */
    public static Cursor queryStatisticRow(SQLiteDatabase db, int statisticId) {
        String statisticName;
        switch (statisticId) {
            case 0:
                statisticName = "failed_requests";
                break;
            case 1:
                statisticName = "total_requests";
                break;
            case 2:
                statisticName = "last_successful_request_time";
                break;
            default:
                statisticName = "completed_requests";
                break;
        }

        // Returns a cursor over the value column of the matching rows; the caller owns it and has
        // to close it.
        return db.query("offline_signal_statistics", new String[]{"value"}, "statistic_name = ?",
                new String[]{statisticName}, null, null, null);
    }

    /**
     * Adds a new row for the name with its counter starting at 0.
     */
    public static void insertStatistic(SQLiteDatabase db, String statisticName) {
        ContentValues v = new ContentValues();
        v.put("statistic_name", statisticName);
        v.put("value", Integer.valueOf(0));

        db.insert("offline_signal_statistics", null, v);
    }

    /**
     * Sets the value of every row with this name back to 0; a name with no row is left without
     * one.
     */
    public static void resetStatistic(SQLiteDatabase db, String statisticName) {
        ContentValues v = new ContentValues();
        v.put("value", Integer.valueOf(0));

        db.update("offline_signal_statistics", v, "statistic_name = ?", new String[]{statisticName});
    }

    /**
     * Id 2 is answered with 0 before any query; for other ids the first matching row's value is
     * returned, or 0 when no row matches.
     */
    public static int getStatisticValue(SQLiteDatabase db, int statisticId) {
        int value = 0;
        // The last-request time is not read as a counter
        if (statisticId == 2) {
            return 0;
        }
        Cursor cursor = queryStatisticRow(db, statisticId);
        if (cursor.getCount() > 0) {
            // A new cursor sits before the first row, so one moveToNext lands on the first match;
            // any later matching rows are ignored.
            cursor.moveToNext();
            value = cursor.getInt(cursor.getColumnIndexOrThrow("value"));
        }
        // Closed here because queryStatisticRow hands ownership of the cursor to this method.
        cursor.close();
        return value;
    }

    /**
     * The cast keeps only the low 32 bits, and the comparison widens the result back to long, so
     * the flag is true only when value fits in an int; for 2147483648L the cast gives -2147483648
     * and the flag is false.
     */
    public static int toIntChecked(long value) {
        int result = (int) value;
        ArgChecks.require(value, "Out of range: %s", result == value);
        return result;
    }

    /**
     * Reads only the first four bytes, most significant first, and ignores any others; {0x01,
     * 0x02, 0x03, 0x04} gives 0x01020304.
     */
    public static int readBigEndianInt(byte[] bytes) {
        int length = bytes.length;
        if (length >= 4) {
            // No mask is needed here, because shifting left by 24 pushes the sign-extended bits of
            // the byte out of the int.
            int first = bytes[0] << 24;
            // The other bytes are masked with 0xff because sign extension would otherwise OR ones
            // into the higher bits, for example 0xFF would read as -1.
            int second = bytes[1] & 0xff;
            int third = bytes[2] & 0xff;
            return bytes[3] & 0xff | (first | second << 16 | third << 8);
        }
        // Shorter arrays are reported and, if report returns, give 0.
        DrawerErrors.report(MessageFormatter.lenientFormat("array too small: %s < %s", length, 4));
        return 0;
    }

    /**
     * A zero-length argument returns the shared Collections.EMPTY_LIST; otherwise the view covers
     * the whole array, from index 0 to length.
     */
    public static List asIntList(int... values) {
        int length = values.length;
        if (length == 0) {
            return Collections.EMPTY_LIST;
        }
        return new IntArrayView(0, length, values);
    }

    public static int[] toIntArray(BoxedIntCollection collection) {
        // Passing an empty array lets toArray size the result itself; each element must then be a
        // non-null Number, or the unboxing loop throws.
        Object[] boxed = collection.toArray(EmptyArrays.OBJECTS);
        int length = boxed.length;
        int[] result = new int[length];
        for (int i = 0; i < length; i++) {
            result[i] = ((Number) boxed[i]).intValue();
        }
        return result;
    }

    /**
     * Needs room for two chars at resultPos and resultPos + 1, because every valid sequence
     * becomes a surrogate pair.
     */
    public static void decodeFourByteUtf8(byte byte1, byte byte2, byte byte3, byte byte4,
                                          char[] resultArr, int resultPos) {
        // byte2 must be in 0x80..0xBF, and the shifted sum is zero above bit 30 only for lead
        // bytes F0..F4 with a legal second byte; F0 8F gives -113 + 112 = -1, which is rejected as
        // overlong, and F4 90 gives 0x40000000, which is rejected as above U+10FFFF.
        if (!isContinuationByte(byte2) && (byte2 + 112 + (byte1 << 28)) >> 30 == 0
                && !isContinuationByte(byte3) && !isContinuationByte(byte4)) {
            int codepoint = ((byte1 & 0x7) << 18) | ((byte2 & 0x3f) << 12)
                    | ((byte3 & 0x3f) << 6) | (byte4 & 0x3f);
            // 55232 is 0xD800 minus 0x40, which folds in the subtraction of 0x10000; for U+1F600
            // (F0 9F 98 80) the high char is 0x7D + 0xD7C0 = 0xD83D.
            resultArr[resultPos] = (char) ((codepoint >>> TEN) + 55232);
            // The low ten bits go into the low surrogate: 0x1F600 & 1023 = 0x200, plus 0xDC00
            // gives 0xDE00.
            resultArr[resultPos + 1] = (char) ((codepoint & 1023) + 56320);
        } else {
            // On invalid input nothing is written to resultArr, so the output slots keep whatever
            // they held before.
            ProtocolLogger.log("Protocol message had invalid UTF-8.");
        }
    }


    public static void decodeThreeByteUtf8(byte byte1, byte byte2, byte byte3,
                                           char[] resultArr, int resultPos) {
        // Lead E0 needs a second byte of at least 0xA0 so overlong forms are refused, and lead ED
        // needs one below 0xA0 so the surrogate range U+D800..U+DFFF is refused; the byte literals
        // are compared as signed values.
        if (!isContinuationByte(byte2)
                && ((byte1 != (byte)0xE0 || byte2 >= (byte)0xA0)
                && (byte1 != (byte)0xED || byte2 < (byte)0xA0))
                && !isContinuationByte(byte3)) {
            // E2 82 AC gives (2 << 12) | (2 << 6) | 0x2C = 0x20AC.
            resultArr[resultPos] = (char) (((byte1 & FIFTEEN) << 12) | ((byte2 & 0x3f) << 6) | (byte3 & 0x3f));
        } else {
            ProtocolLogger.log("Protocol message had invalid UTF-8.");
        }
    }


    public static void decodeTwoByteUtf8(byte byte1, byte byte2, char[] resultArr,
                                         int resultPos) {
        // Lead bytes below 0xC2 in signed order, including C0 and C1, which would encode values
        // under 0x80, are refused, as is a second byte outside 0x80..0xBF.
        if (byte1 < (byte)0xC2 || isContinuationByte(byte2)) {
            ProtocolLogger.log("Protocol message had invalid UTF-8.");
        } else {
            // C3 A9 gives (3 << 6) | 0x29 = 0xE9.
            resultArr[resultPos] = (char) (((byte1 & 31) << 6) | (byte2 & 0x3f));
        }
    }

    /**
     * (byte) 0xBF is -65, so this is true for every byte outside 0x80..0xBF, meaning the byte
     * cannot follow a lead byte; the decoders negate it to demand a proper trailing byte.
     */
    public static boolean isContinuationByte(byte input) {
        return input > (byte)0xBF;
    }

    /**
     * With no parent, a single name returns the mapped node itself and several names are gathered
     * under a new Node2; with a parent, the named nodes are added to it and the parent is
     * returned. A null or empty name array returns the parent unchanged, which is null when there
     * is no parent.
     */
    public static Node2 mergeNodes(Node2 parent, String[] nodeNames, Map nodes) {
        Node2 result = parent;
        if (parent == null) {
            if (nodeNames == null) {
                return null;
            } else if (nodeNames.length == 1) {
                result = (Node2) nodes.get(nodeNames[0]);
            } else if (nodeNames.length > 1) {
                result = new Node2();
                for (String name : nodeNames) {
                    // Names missing from the map look up to null, and that null is passed to
                    // addChild as it is.
                    result.addChild((Node2) nodes.get(name));
                }
            }
        } else if (nodeNames != null && nodeNames.length == 1) {
            result.addChild((Node2) nodes.get(nodeNames[0]));
        } else if (nodeNames != null && nodeNames.length > 1) {
            for (String name : nodeNames) {
                result.addChild((Node2) nodes.get(name));
            }
        }
        return result;
    }

    public static void setTextWatcher(TextView text, TextChangeCallback watcher) {
        // A null callback produces no new watcher, so the call only removes the one installed
        // before.
        SearchTextWatcher tw = (watcher == null) ? null : new SearchTextWatcher(watcher, (byte) 3);
        int tagBase = TagKeys.BASE;
        // The previous watcher is found through the view tag rather than among all listeners, so
        // only a watcher installed by this method is replaced.
        Object oldTag = text.getTag(R.id.textWatcher);
        text.setTag(R.id.textWatcher, tw);
        TextWatcher old = (TextWatcher) oldTag;
        if (old != null) {
            text.removeTextChangedListener(old);
        }
        if (tw != null) {
            text.addTextChangedListener(tw);
        }
    }

    public static String textOf(TextView textView) {
        return textView.getText().toString();
    }

    /**
     * Calls setText only when the content differs, and treats null as equal to an empty current
     * text.
     */
    public static void setTextIfChanged(TextView tv, CharSequence text) {
        CharSequence old = tv.getText();
        // The same reference, or null against empty text, counts as unchanged and skips
        // everything.
        if (text != old && (text != null || old.length() != 0)) {
            // Spanned values are compared with equals, so the decision rests on that class's
            // equality.
            if (text instanceof Spanned) {
                if (text.equals(old)) {
                    return;
                }
            } else if ((text == null) == (old == null)) {
                if (text == null) {
                    return;
                }
                int len = text.length();
                if (len == old.length()) {
                    int i = 0;
                    // Char-by-char comparison: old "abc" and new "abd" agree at 0 and 1, differ at
                    // 2 and end the loop, so setText runs; reaching len without a mismatch returns
                    // instead.
                    do {
                        if (i >= len) {
                            return;
                        }
                    } while (text.charAt(i) == old.charAt(i++));
                }
            }
            tv.setText(text);
        }
    }

    /**
     * Removes any fragment tagged pgr_frg and adds the new dialog in the same transaction, so one
     * call replaces the dialog shown before.
     */
    public static void showProgressDialog(Activity act, androidx.fragment.app.FragmentManager fragmentManager,
                                          LongRunningTask task, boolean intermediate) {
        androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
        androidx.fragment.app.Fragment prev = fragmentManager.findFragmentByTag("pgr_frg");
        if (prev != null) {
            transaction.remove(prev);
        }
        androidx.fragment.app.Fragment frg = new LongRunningTaskDialogFragment();
        Bundle args = new Bundle();
        args.putString("task.id", task.taskClassName);
        args.putString("task.title", task.getDescription(act));
        args.putString("task.msg", null);      // Initial is null
        args.putBoolean("task.intermediate", intermediate);
        frg.setArguments(args);
        transaction.add(frg, "pgr_frg");
        // Commits even if the activity has already saved its state, in which case the change can
        // be lost when the state is restored.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Clamps rather than truncates: 3000000000L gives Integer.MAX_VALUE and -3000000000L gives
     * Integer.MIN_VALUE.
     */
    public static int saturatedToInt(long value) {
        if (value > 2147483647L) {
            return Integer.MAX_VALUE;
        } else {
            return value < -2147483648L ? Integer.MIN_VALUE : (int) value;
        }
    }

    /**
     * maxSize works as a lower bound and 1073741823 (2^30 - 1) as the upper one: x = 5, maxSize =
     * 10 gives 10, and x = Integer.MAX_VALUE gives 1073741823.
     */
    public static int clampToMaxSize(int x, int maxSize) {
        return Math.min(Math.max(x, maxSize), 1073741823);
    }


    /**
     * The four float arguments go first and the single packed cornerRadius is passed for every
     * corner.
     */
    public static final RoundedBox fromCornerRadii(float topLeft, float topRight, float bottomRight, float bottomLeft, long cornerRadius) {
        return new RoundedBox(topLeft, topRight, bottomRight, bottomLeft, cornerRadius, cornerRadius, cornerRadius, cornerRadius);
    }

    /**
     * Unpacks both halves as floats, halves each and packs them again; a value packed from 100f
     * and 40f comes back as 50f and 20f.
     */
    public static final long halfSize(long size) {
        float v1 = Float.intBitsToFloat((int) ((long) size >> 32)) / (float) 2;
        float v0 = Float.intBitsToFloat((int) ((long) size & 4294967295L)) / (float) 2;
        // The low half is masked so a negative float's bits cannot sign-extend into the high half.
        return (long) Float.floatToRawIntBits(v1) << 32 | 4294967295L & (long) Float.floatToRawIntBits(v0);
    }

    /**
     * val1 goes into the high 32 bits and val2 into the low 32; the mask matters for negative
     * floats, because -1f has bits 0xBF800000, which would otherwise fill the high half with ones.
     */
    public static final long packFloats(float val1, float val2) {
        long v0 = (long) Float.floatToRawIntBits(val1);
        return (long) Float.floatToRawIntBits(val2) & 4294967295L | v0 << 32;
    }

    /**
     * Always throws; a bit set in mask but clear in seen marks a missing field whose element index
     * is the bit position, so seen 0b0101 with mask 0b0111 leaves only element 1.
     */
    public static final void throwMissingFields(int seen, int mask, Descriptor descriptor) {
        ArrayList missingFields = new ArrayList();
        int missing = (~seen) & mask;
        for (int i = 0; i < 32; ++i) {
            if ((missing & 1) != 0) {
                missingFields.add(descriptor.getElementName(i));
            }
            // The unsigned shift keeps bit 31 from refilling the value with ones during the 32
            // steps.
            missing >>>= 1;
        }
        String serialName = descriptor.serialName();
        // Exactly one missing field gives the singular message; any other count, zero included,
        // gives the plural form with the list printed.
        String listValue = missingFields.size() == 1
                ? StringChains.concat(new StringBuilder("Field '"), (String) missingFields.get(0),
                "' is required for type with serial name '", serialName, "', but it was missing")
                : ("Fields " + missingFields + " are required for type with serial name '" + serialName + "', but they were missing");
        throw new MissingFieldsException(listValue, (Throwable) null, missingFields, serialName);
    }

    /**
     * Each fix becomes a TrackPoint; from the second point on, the point's distance is the running
     * total, so legs of 10 and 5 give 10 and 15 and a summary total of 15. An empty list gives no
     * points and a total of 0.0.
     */
    public static TrackSummary buildTrack(List fixes, DistanceCalculator calculator) {
        ArrayList points = new ArrayList<>();
        TrackPoint previous = null;
        double total = 0.0;
        // The raw list is cast unchecked, so an element that is not a GeoPoint throws
        // ClassCastException here.
        for (GeoPoint fix : (List<GeoPoint>) fixes) {
            double latitude = fix.getLatitude();
            double longitude = fix.getLongitude();
            float altitude = fix.getAltitude();
            TrackPoint point = new TrackPoint(latitude, longitude, altitude);
            if (previous != null) {
                // Each point stores the distance accumulated up to it
                total = point.distance = calculator.distanceBetween(previous, point) + total;
            }
            points.add(point);
            previous = point;
        }
        Double totalDistance = total;
        return new TrackSummary(points, totalDistance);
    }

    /**
     * Puts '+' only between values: an empty builder given "a" holds "a", and then "b" makes it
     * "a+b"; any text already in the builder counts as a previous value.
     */
    public static final void appendWithSeparator(StringBuilder builder, String value) {
        if (builder.length() > 0) {
            builder.append('+');
        }
        builder.append(value);
    }

    public static void reportException(WrappedObject wrapped, Throwable e, String message) {
        // The wrapped object must unwrap to a Context, and the flag value must be a Double, or
        // these casts throw.
        CrashReporter.getInstance((Context) ObjectUnwrapper.unwrap(wrapped))
                .report(e, message, ((Double) ReportingFlags.SAMPLE_RATE.value()).floatValue());
    }

    /**
     * Returns null when no type and subtype are found; otherwise the parameters are kept as one
     * flat array of alternating keys and values.
     */
    public static FormatEntry parseMimeType(String mimeType) {
        TrailingNumberMatch match = FormatEntry.SUBTYPE_PATTERN.find(0, mimeType);
        String type;
        String subType;
        if (match == null) {
            DrawerErrors.report(StringConcat.withSuffix('"', "No subtype found for: \"", mimeType));
            return null;
        }
        type = match.matcher.group(1);
        // Locale.ROOT keeps lowercasing the same on every device, avoiding locale-specific case
        // rules.
        Locale currentLocale = Locale.ROOT;
        type = type.toLowerCase(currentLocale);

        subType = match.matcher.group(2);
        subType = subType.toLowerCase(currentLocale);

        ArrayList parameterList = new ArrayList();
        int start;
        // Each pass resumes just after the previous match and keeps going while characters remain
        // after it.
        for (start = match.matcher.end() - 1; start + 1 < mimeType.length(); start = match.matcher.end() - 1) {
            match = FormatEntry.PARAMETER_PATTERN.find(start + 1, mimeType);
            if (match == null) {
                String rest = mimeType.substring(start + 1);
                String message2 = "Parameter is not formatted correctly: \"" + rest + "\" for: \"" + mimeType + '\"';
                // Any text left over that the parameter pattern cannot match aborts the whole
                // parse.
                throw new IllegalArgumentException(message2.toString());
            }
            String key = match.matcher.group(1);
            // The for-update still moves start to the end of this match, so skipping a keyless
            // match cannot loop forever.
            if (key == null) continue;
            String value = match.matcher.group(2);
            if (value == null) {
                value = match.matcher.group(3);
            } else if (value.length() > 0 && AdsProvider.startsWithChar(value.charAt(0), '\'', false) && TextChecks.endsWithChar(value, '\'') && value.length() > 2) {
                value = value.substring(1, value.length() - 1);
            }
            // Keys keep their original case, unlike type and subtype.
            parameterList.add(key);
            parameterList.add(value);
        }
        return new FormatEntry(mimeType, type, subType, (String[]) parameterList.toArray(new String[0]));
    }

    /**
     * Binary search over newline-separated entries in {@code lines}; the labels from
     * {@code numIds} on are compared as one sequence joined by '.'.
     */
    public static String indexOfSequence(ByteSequence lines, ByteSequence[] listOfIds, int numIds) {
        // Binary search by byte offset in lines, which must be sorted and end with a newline (byte
        // 10), since the line-end scan below only stops at one.
        int min = 0;
        int max = lines.size();
        while (min < max) {
            int i;
            // Moves back from the midpoint to the newline before it; i can reach -1, which makes
            // the line start at offset 0.
            for (i = (min + max) / 2; i > -1 && lines.byteAt(i) != 10; i--) {
            }
            int lineStart = i + 1;
            int length = 1;
            int lineEnd;
            while (true) {
                lineEnd = lineStart + length;
                if (lines.byteAt(lineEnd) == 10) {
                    break;
                }
                length++;
            }
            int lineLength = lineEnd - lineStart;
            int listIndex = numIds;
            boolean expectDot = false;
            int listOffset = 0;
            int textOffset = 0;
            int compareResult;
            // Walks the line and the labels from numIds on, inserting a '.' (46) between labels;
            // the comparison uses unsigned byte values.
            while (true) {
                int textByte;
                if (expectDot) {
                    textByte = 46;
                    expectDot = false;
                } else {
                    byte listByte = listOfIds[listIndex].byteAt(listOffset);
                    byte[] sharedBytes = SharedBytes.VALUES;
                    textByte = listByte & 255;
                }
                byte lineByte = lines.byteAt(lineStart + textOffset);
                byte[] sharedBytes = SharedBytes.VALUES;
                compareResult = textByte - (lineByte & 255);
                if (compareResult != 0) {
                    break;
                }
                textOffset++;
                listOffset++;
                if (textOffset == lineLength) {
                    break;
                }
                if (listOfIds[listIndex].size() != listOffset) {
                    continue;
                }
                if (listIndex == listOfIds.length - 1) {
                    break;
                }
                listIndex++;
                // Set to -1 because the increment after comparing the dot brings it to 0 for the
                // next label.
                listOffset = -1;
                expectDot = true;
            }
            // A positive result means the key sorts after this line, so the search continues after
            // it; a negative one falls through and ends the range at i.
            if (compareResult >= 0) {
                if (compareResult > 0) {
                    min = lineEnd + 1;
                    continue;
                }
                // Equal prefix: the remaining lengths decide. With labels b and c and the line
                // "b", 0 line bytes are left against 1 key byte, so the key sorts after and min
                // moves past the line.
                int lineBytesLeft = lineLength - textOffset;
                int bytesLeftInList = listOfIds[listIndex].size() - listOffset;
                listIndex++;
                for (int n = listOfIds.length; listIndex < n; listIndex++) {
                    bytesLeftInList += listOfIds[listIndex].size();
                }
                // Only the sign of the difference matters, so leaving the dots out of the key
                // count does not change the outcome.
                if (bytesLeftInList >= lineBytesLeft) {
                    if (bytesLeftInList <= lineBytesLeft) {
                        // Equal remaining lengths mean an exact match, and the line is returned
                        // decoded as UTF-8.
                        return lines.substring(lineStart, lineLength + lineStart).string(CharsetConstants.UTF_8);
                    }
                    min = lineEnd + 1;
                    continue;
                }
            }
            max = i;
        }
        return null;
    }

    /**
     * Rebuilds the child list of a VectorGroup as render nodes: each PolylineStyle becomes a
     * ContentNode, each nested VectorGroup becomes a LayerNode filled in recursively, and children
     * of any other type are skipped.
     */
    public static final void addLayers(LayerNode target, VectorGroup layerInfo) {
        ArrayList children = layerInfo.children;
        int c = children.size();
        for (int i = 0; i < c; i++) {
            Object source = children.get(i);
            if (source instanceof PolylineStyle) {
                ContentNode lineLayerNode = new ContentNode();
                PolylineStyle polyline = (PolylineStyle) source;
                lineLayerNode.dashPattern = polyline.dashPattern;
                // Each setter step raises the dirty flag of the part it affects and invalidates
                // the node, so the changed pattern, stroke or trim is rebuilt before the next
                // draw.
                lineLayerNode.patternDirty = true;
                lineLayerNode.invalidate();
                int dashColor = polyline.dashColor;
                lineLayerNode.path.setFillType(dashColor);
                lineLayerNode.invalidate();
                lineLayerNode.invalidate();
                lineLayerNode.strokeBrush = polyline.strokeBrush;
                lineLayerNode.invalidate();
                lineLayerNode.strokeWidth = polyline.strokeWidth;
                lineLayerNode.invalidate();
                lineLayerNode.fillBrush = polyline.fillBrush;
                lineLayerNode.invalidate();
                lineLayerNode.fillAlpha = polyline.fillAlpha;
                lineLayerNode.invalidate();
                lineLayerNode.outlineWidth = polyline.outlineWidth;
                lineLayerNode.strokeDirty = true;
                lineLayerNode.invalidate();
                lineLayerNode.cap = polyline.cap;
                lineLayerNode.strokeDirty = true;
                lineLayerNode.invalidate();
                lineLayerNode.join = polyline.join;
                lineLayerNode.strokeDirty = true;
                lineLayerNode.invalidate();
                lineLayerNode.dashOffset = polyline.dashOffset;
                lineLayerNode.strokeDirty = true;
                lineLayerNode.invalidate();
                lineLayerNode.dashLength = polyline.dashLength;
                lineLayerNode.trimDirty = true;
                lineLayerNode.invalidate();
                lineLayerNode.gapLength = polyline.gapLength;
                lineLayerNode.trimDirty = true;
                lineLayerNode.invalidate();
                lineLayerNode.miterLimit = polyline.miterLimit;
                lineLayerNode.trimDirty = true;
                lineLayerNode.invalidate();
                // Inserted at the index of its source in the children list.
                target.insertChild(i, lineLayerNode);
            } else if (source instanceof VectorGroup) {
                LayerNode childLayer = new LayerNode();
                VectorGroup ldi = (VectorGroup) source;
                childLayer.translateX = ldi.translateX;
                childLayer.invalidate();
                childLayer.translateY = ldi.translateY;
                childLayer.transformDirty = true;
                childLayer.invalidate();
                childLayer.scaleX = ldi.scaleX;
                childLayer.transformDirty = true;
                childLayer.invalidate();
                childLayer.scaleY = ldi.scaleY;
                childLayer.transformDirty = true;
                childLayer.invalidate();
                childLayer.rotation = ldi.rotation;
                childLayer.transformDirty = true;
                childLayer.invalidate();
                childLayer.pivotX = ldi.pivotX;
                childLayer.transformDirty = true;
                childLayer.invalidate();
                childLayer.alignX = ldi.alignX;
                childLayer.transformDirty = true;
                childLayer.invalidate();
                childLayer.alignY = ldi.alignY;
                childLayer.transformDirty = true;
                childLayer.invalidate();
                childLayer.alpha = ldi.alpha;
                childLayer.alphaDirty = true;
                childLayer.invalidate();
                // The child layer's own subtree is finished before the layer itself is inserted
                // into target.
                addLayers(childLayer, ldi);
                target.insertChild(i, childLayer);
            }
        }
    }

    /**
     * Rebuilds the painter only when generationId or the current density changes, or when nothing
     * is remembered yet; otherwise the node from the previous composition is returned.
     */
    public static final PainterNode rememberPainterState(PainterSource source, Composer composer) {
        PainterNode node;
        Density3 density = (Density3) composer.consume(Local.DENSITY);
        final float fixedWidth = source.generationId;
        float fixedHeight = density.density();
        long fixedDimensions = TextUtils2.packFloats(fixedWidth, fixedHeight);
        // Both values are packed into one long so a single changed call can check them together.
        boolean changed = composer.changed(fixedDimensions);
        Object value = composer.rememberedValue();
        if (changed || value == Composer.Companion.getEmpty()) {
            PainterSource painterDi = source;
            LayerNode layer = new LayerNode();
            VectorGroup layerInfo = painterDi.root;
            TextUtils2.addLayers(layer, layerInfo);

            float left = painterDi.defaultWidth;
            float top = painterDi.defaultHeight;
            float right = density.toPx(left);
            float bottom = density.toPx(top);
            // Default size in pixels: a 24 by 24 default at density 2 gives 48 by 48.
            long size = TextUtils2.packFloats(right, bottom);

            float width = painterDi.viewportWidth;
            float height = painterDi.viewportHeight;

            // A NaN viewport dimension falls back to the pixel size, so a NaN viewport width would
            // become 48 in that example.
            float newWidth = Float.isNaN(width) ? Float.intBitsToFloat((int) (size >> 32)) : width;
            float newHeight = Float.isNaN(height) ? Float.intBitsToFloat((int) (size & 4294967295L)) : height;
            long newSize = TextUtils2.packFloats(newWidth, newHeight);

            PainterNode graphicNode = new PainterNode(layer);
            String contentDescription = painterDi.name;
            long tintColor = painterDi.tintColor;
            int tintMode = painterDi.tintMode;
            // 16L marks an unspecified tint colour
            TintFilter colorVal = (tintColor != 16L) ? new TintFilter(tintColor, tintMode) : null;
            boolean visible = painterDi.autoMirror;
            Size2 offset = new Size2(size);
            graphicNode.sizeState.setValue(offset);
            graphicNode.visibleState.setValue(visible);
            PainterSlots slots = graphicNode.slots;
            slots.tintState.setValue(colorVal);
            slots.viewportState.setValue(new Size2(newSize));
            slots.contentDescription = contentDescription;
            // Stores the node in the current slot, so the next composition finds it through
            // rememberedValue.
            composer.updateRememberedValue(graphicNode);
            value = graphicNode;
        }
        node = (PainterNode) value;
        return node;
    }

    public static final void pager(PageScrollState state, Modifier modifier, ContentPadding contentPadding,
                                   VerticalAlign alignment, PageSizing pageSize, SnapFling flingBehavior,
                                   boolean userScrollEnabled, ScrollConnection nestedScrollConnection,
                                   PagerValues snapPosition, OverscrollHandle overscroll, PageContent content,
                                   Composer composer, int changed) {
        // Restartable group: the body runs only when the dirty bits say an input changed, and
        // endRestartGroup later decides whether a restart lambda is needed.
        composer.startRestartGroup(1860873769);
        // Folds whether state is a new instance into the low bits and marks the remaining
        // parameters with fixed flags.
        int dirty = changed | (composer.changedInstance(state) ? 4 : 2) | 0x365b6d80;
        PagerValues actualSnapPosition;
        OverscrollHandle actualOverscroll;
        PageSizing actualPageSize;
        ScrollConnection actualConnection;
        VerticalAlign actualAlignment;
        SnapFling actualFling;
        ContentPadding actualPadding;
        if (composer.shouldExecute((0x12492493 & dirty) != 306783378, dirty & 1)) {
            composer.startDefaults();
            int defaultsDirty;
            // When bit 0 of changed is set and the defaults are still valid, the passed arguments
            // are used as they are and defaults are not recomputed.
            if ((changed & 1) != 0 && !composer.getDefaultsInvalid()) {
                composer.skipToGroupEnd();
                defaultsDirty = dirty & 0xfe3fffff;
                actualPadding = contentPadding;
                actualAlignment = alignment;
                actualPageSize = pageSize;
                actualFling = flingBehavior;
                actualConnection = nestedScrollConnection;
                actualSnapPosition = snapPosition;
                actualOverscroll = overscroll;
            } else {
                // Fill in the default arguments
                FixedPadding zeroPadding = new FixedPadding(0.0F, 0.0F, 0.0F, 0.0F);
                // In this branch every optional argument is replaced by its default, whatever was
                // passed, and userScrollEnabled becomes true.
                actualAlignment = VerticalAlign.DEFAULT;
                actualPageSize = PagerValues.DEFAULT_PAGE_SIZE;
                int flingDirty = dirty & 0xe | 0x30000;
                SnapAnchor anchor = new SnapAnchor();
                DecaySpec decay = DecaySpecs.remember(composer);
                Map converters = ConverterRegistry.CONVERTERS;
                SnapSpring spring = AnimationSpecs.spring(0.0F, 400.0F, 1.0F, 1);
                Density3 density = (Density3) composer.consume(Local.DENSITY);
                LayoutDirection layoutDir = (LayoutDirection) composer.consume(Local.LAYOUT_DIRECTION);
                // The fling behaviour is rebuilt when the state, decay, spring, anchor, density or
                // layout direction changes, and is otherwise taken from the slot.
                boolean flingInputsChanged = ((flingDirty & 0xe ^ 6) > 4 && composer.changedInstance(state) || (flingDirty & 6) == 4)
                        | composer.changedInstance(decay) | composer.changedInstance(spring) | composer.changedInstance(anchor)
                        | composer.changedInstance(density) | composer.changed(layoutDir.ordinal());
                Object remembered = composer.rememberedValue();
                Object empty = Composer.Companion.getEmpty();
                if (flingInputsChanged || remembered == empty) {
                    StateCallback offsetCallback = new StateCallback(state, layoutDir, (byte) 8);
                    PagerSnapProvider snapProvider = new PagerSnapProvider(state, offsetCallback, anchor);
                    SnapFling fling = new SnapFling(snapProvider, decay, spring);
                    composer.updateRememberedValue(fling);
                    remembered = fling;
                }
                actualFling = (SnapFling) remembered;
                defaultsDirty = dirty & 0xfe3fffff;
                int connectionDirty = dirty & 0xe | 0x1b0;
                boolean connectionInputsChanged = (connectionDirty & 0xe ^ 6) > 4 && composer.changedInstance(state)
                        || (connectionDirty & 6) == 4;
                // Remembered values are positional, so this slot must be read after the fling slot
                // on every composition or the two would be mixed up.
                Object rememberedConnection = composer.rememberedValue();
                if (connectionInputsChanged || rememberedConnection == empty) {
                    rememberedConnection = new PageScrollConnection(state);
                    composer.updateRememberedValue(rememberedConnection);
                }
                PageScrollConnection connection = (PageScrollConnection) rememberedConnection;
                actualSnapPosition = PagerValues.DEFAULT_SNAP_POSITION;
                actualOverscroll = Overscrolls.remember(composer);
                actualConnection = connection;
                actualPadding = zeroPadding;
                userScrollEnabled = true;
            }
            composer.endDefaults();
            // Hands the resolved arguments and recomputed flags to the layout that draws the
            // pages.
            PagerLayout.pager(modifier, state, actualPadding, actualFling, userScrollEnabled, actualOverscroll,
                    actualAlignment, actualConnection, actualPageSize, actualSnapPosition, content, composer,
                    defaultsDirty << 3 & 0x70 | 0x36186d86, 1797510);
        } else {
            // Skipped composition keeps the earlier result, and the arguments are kept for the
            // restart lambda.
            composer.skipToGroupEnd();
            actualPadding = contentPadding;
            actualAlignment = alignment;
            actualPageSize = pageSize;
            actualFling = flingBehavior;
            actualConnection = nestedScrollConnection;
            actualSnapPosition = snapPosition;
            actualOverscroll = overscroll;
        }
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            // A non-null scope means the body can be recomposed on its own; PagerRestarter holds
            // the resolved arguments and the original changed flags so that this function can run
            // again with them.
            scope.updateScope(new PagerRestarter(state, modifier, actualPadding, actualAlignment, actualPageSize,
                    actualFling, userScrollEnabled, actualConnection, actualSnapPosition, actualOverscroll, content,
                    changed));
        }
    }

    /**
     * Changes of type 2 are skipped; the first change of any other type decides the result from
     * the event-level InputEvent, which must come from a mouse or a touchpad. An empty list, or
     * one with only type 2 changes, returns true.
     */
    public static final boolean isPointerSourceOnly(MotionEvent2 event) {
        List changes = event.changes;
        int size = changes.size();
        int i = 0;
        while (i < size) {
            if (((PointerEventChange) changes.get(i)).type == 2) {
                i++;
                continue;
            }
            InputEvent candidate = event.inputEvent();
            if (candidate == null || !candidate.isFromSource(InputDevice.SOURCE_MOUSE)) {
                InputEvent fallback = event.inputEvent();
                if (fallback == null || !fallback.isFromSource(InputDevice.SOURCE_TOUCHPAD)) {
                    return false;
                }
            }
            break;
        }
        return true;
    }

    public static final boolean isUniform(RoundedBox box) {
        long first = box.topLeft;
        // True only when the top-left long has equal halves bit for bit and the other three
        // corners equal it; packFloats(8f, 8f) on all four corners passes, while 8f and 4f fail,
        // and so do 0.0f and -0.0f.
        return (first >>> 32) == ((long) first & 4294967295L) && first == box.topRight && first == box.bottomRight && first == box.bottomLeft;
    }

    public static final boolean matchesKeyCode(int keyCode, KeyEvent event) {
        // Only the high 32 bits of the value returned by KeyCodes.fromEvent are compared with
        // keyCode.
        int n = (int) (KeyCodes.fromEvent(event) >> 32);
        return n == keyCode;
    }
}
