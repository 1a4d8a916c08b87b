/*
 * Builds a fresh object on each invoke, its type fixed by the kind byte, so one class serves as
 * several lazy initializers: 0 a MatrixInterpolator, 1 a Matrix, 2 Geodesics.
 */
package unnamed;

import android.graphics.Matrix;

import kotlin.jvm.functions.Function0;

/**
 * Makes the map view's lazily created helpers, by kind.
 */
public final class ValueFactory implements Function0<Object> {
    public final byte kind;

    public ValueFactory(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 0:
                return new MatrixInterpolator();
            case 1:
                return new Matrix();
            case 2:
                return new Geodesics();
            default:
                // Any other kind fails only when invoked, not when constructed.
                throw new IllegalArgumentException("kind " + kind);
        }
    }
}
