package unnamed;

import android.graphics.Matrix;

import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.function.Supplier;

import javax.net.ssl.SSLContext;

/**
 * Makes the lazily created values of the map and its tile loaders, by kind.
 */
public final class ListFactory implements Supplier<Object> {
    public final byte kind;

    public ListFactory(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object get() {
        switch (kind) {
            case 8:
                try {
                    return SSLContext.getDefault();
                } catch (NoSuchAlgorithmException e) {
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
