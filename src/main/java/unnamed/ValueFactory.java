package unnamed;

import android.graphics.Matrix;

import java.util.function.Supplier;

/**
 * Makes the map view's lazily created helpers, by kind.
 */
public final class ValueFactory implements Supplier<Object> {
    public final byte kind;

    public ValueFactory(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object get() {
        switch (kind) {
            case 0:
                return new MatrixInterpolator();
            case 1:
                return new Matrix();
            case 2:
                return new Geodesics();
            default:
                throw new IllegalArgumentException("kind " + kind);
        }
    }
}
