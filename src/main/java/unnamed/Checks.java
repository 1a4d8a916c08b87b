package unnamed;

import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;

import java.io.File;

/**
 * Checks the code calls in many places (Kotlin's runtime checks among them: lateinit, null,
 * equality).
 */
public final class Checks {
    private Checks() {
    }

    /** Throws for a lateinit property read before it was set. */
    public static void throwUninitialized(String propertyName) {
        StringUtils2.throwUninitialized(propertyName);
    }

    /**
     * This and the methods below are aliases, so every call site reaches the same check.
     */
    public static void throwNotInitialized(String propertyName) {
        throwUninitialized(propertyName);
    }

    public static void requireInitialized(String propertyName) {
        throwUninitialized(propertyName);
    }

    public static void missingView(String propertyName) {
        throwUninitialized(propertyName);
    }

    public static void fail(String propertyName) {
        throwUninitialized(propertyName);
    }

    /** Equality that holds for two nulls, as Kotlin's {@code ==}. */
    public static boolean areEqual(Object first, Object second) {
        return StringUtils2.areEqual(first, second);
    }

    public static boolean equal(Object first, Object second) {
        return areEqual(first, second);
    }

    public static boolean equalTo(Object first, Object second) {
        return areEqual(first, second);
    }

    public static boolean matches(Object first, Object second) {
        return areEqual(first, second);
    }

    /**
     * Integer.compare avoids the overflow of first - second, e.g. MIN_VALUE against 1.
     */
    public static int compare(int first, int second) {
        return Integer.compare(first, second);
    }

    /** A coroutine step resumed with a failed result rethrows its exception. */
    public static void throwOnFailure(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
    }

    public static void checkNotNull(Object value) {
        // Throws without a message or property name.
        if (value == null) {
            throw new NullPointerException();
        }
    }

    public static void verify(Object value) {
        checkNotNull(value);
    }

    /** Makes the folder of a file that is about to be written. */
    public static void prepareFile(File file) {
        File parent = file.getParentFile();
        // A file at the root has no parent, and an existing folder is left as it is.
        if (parent != null && !parent.isDirectory()) {
            parent.mkdirs();
        }
    }

    public static <T extends Parcelable> T getParcelable(Bundle bundle, String key, Class<T> type) {
        if (bundle == null) {
            return null;
        }
        // API 33 added the typed getParcelable; older versions read untyped and test the class
        // here.
        if (Build.VERSION.SDK_INT >= 33) {
            return bundle.getParcelable(key, type);
        }
        Parcelable value = bundle.getParcelable(key);
        // A value of another class gives null rather than a ClassCastException.
        return type.isInstance(value) ? type.cast(value) : null;
    }
}
