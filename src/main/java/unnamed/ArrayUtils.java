/*
 * Stateless array helpers that copy Kotlin's first, firstOrNull, single, contains and list
 * conversion for long, int and object arrays, plus a form-field check. The array helpers read
 * their input only and share no state. The field check changes the field's error and focus as a
 * side effect of its answer.
 */
package unnamed;

import android.text.TextUtils;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

/** Kotlin's array functions as the app's Java code calls them, and a form-field check. */
public final class ArrayUtils {
    private ArrayUtils() {
    }

    /**
     * An empty array throws rather than giving a default; a null array fails on the length read.
     */
    public static long first(long[] values) {
        if (values.length == 0) {
            throw new NoSuchElementException("Array is empty.");
        }
        return values[0];
    }

    public static int first(int[] values) {
        if (values.length == 0) {
            throw new NoSuchElementException("Array is empty.");
        }
        return values[0];
    }

    public static <T> T first(T[] values) {
        if (values.length == 0) {
            throw new NoSuchElementException("Array is empty.");
        }
        return values[0];
    }

    public static int firstResult(int[] values) {
        return first(values);
    }

    /**
     * Unlike first, this takes a null array: null and empty both give null, else the first value
     * boxed.
     */
    public static Long firstOrNull(long[] values) {
        return values == null || values.length == 0 ? null : values[0];
    }

    /** The only element; throws when there is none or more than one. */
    public static long single(long[] values) {
        if (values.length == 0) {
            throw new NoSuchElementException("Array is empty.");
        }
        // Two or more elements throw IllegalArgumentException, not NoSuchElementException; for
        // example {5} gives 5 and {5, 6} throws.
        if (values.length > 1) {
            throw new IllegalArgumentException("Array has more than one element.");
        }
        return values[0];
    }

    public static boolean contains(long[] values, long value) {
        for (long v : values) {
            if (v == value) {
                return true;
            }
        }
        return false;
    }

    /**
     * Boxes each value in order into a list presized to the array's length; an empty array gives
     * an empty list.
     */
    public static List<Long> toList(long[] values) {
        List<Long> list = new ArrayList<>(values.length);
        for (long v : values) {
            list.add(v);
        }
        return list;
    }

    public static List<Long> box(long[] values) {
        return toList(values);
    }

    /** True when the field holds no text but blanks; the field then shows the message. */
    public static boolean isEmptyField(EditText field, String message) {
        // getTrimmedLength skips leading and trailing whitespace, so text of only spaces counts as
        // empty; the field then takes the focus as well as the error.
        if (TextUtils.getTrimmedLength(field.getText()) == 0) {
            field.setError(message);
            field.requestFocus();
            return true;
        }
        // Clears an error left by an earlier failed check.
        field.setError(null);
        return false;
    }
}
