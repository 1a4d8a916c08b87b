/*
 * Supplies a value on each invoke, chosen by kind: 8 the platform's default SSLContext, 28 a new
 * empty ArrayList, 29 a new identity Matrix; every other kind throws IllegalArgumentException
 * naming it.
 */
package unnamed;

import android.graphics.Matrix;

import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import kotlin.jvm.functions.Function0;

import javax.net.ssl.SSLContext;

/**
 * Makes the lazily created values of the map and its tile loaders, by kind.
 */
public final class ListFactory implements Function0<Object> {
    public final byte kind;

    public ListFactory(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 8:
                try {
                    return SSLContext.getDefault();
                } catch (NoSuchAlgorithmException e) {
                    // getDefault's checked exception is rethrown unchecked, since Function0.invoke
                    // declares none.
                    throw new IllegalStateException(e);
                }
            case 28:
                return new ArrayList<>();
            case 29:
                return new Matrix();
            default:
                throw new IllegalArgumentException("kind " + kind);
        }
    }
}
