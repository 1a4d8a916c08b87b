/*
 * Acts as a Kotlin no-argument function whose result is picked by a one-byte code fixed at
 * construction: fresh graphics objects, random numbers and identifiers, coordinate helpers, a
 * compiled pattern, values read from static fields, a TLS context, or constants. invoke runs the
 * switch on every call. Branches that use new hand out a new object each time, while branches that
 * read static fields return whatever those fields hold. Any Throwable raised while producing the
 * value, checked ones included, leaves invoke unchanged by way of sneakyThrow.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;

import com.miberen.mapapp.AddWaypointFromCoordinatesActivity;
import com.miberen.mapapp.CacheMapSpecifyZoomActivity;

import java.security.SecureRandom;
import java.text.DecimalFormat;
import java.util.UUID;
import java.util.regex.Pattern;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import com.miberen.mapapp.KeyDecoder;

import javax.net.ssl.SSLContext;
import javax.net.ssl.X509TrustManager;

public final class DefaultValueSupplier implements Function0<Object> {

    /**
     * Chooses the branch in invoke and never changes, so a given instance always takes the same
     * branch.
     */
    public final byte typeCode;

    public DefaultValueSupplier(byte typeCode) {
        this.typeCode = typeCode;
    }

    @Override
    public final Object invoke() {
        try {
            Object ref;
            PrimaryDefaultsCompanion primary;
            SecondaryDefaultsCompanion secondary;
            int value;
            // Codes 0 to 28 have their own branches; any other byte, negative ones included, falls
            // to default and yields Boolean.TRUE.
            switch (typeCode) {
                case 0:
                    return new Path();
                case 1:
                    return new RectF();
                case 2:
                    return new Matrix();
                case 3:
                    // nextInt(2147418112) gives 0..2147418111, and adding 65536 moves that to
                    // 65536..2147483647, so the result is never below 65536 and the sum tops out
                    // exactly at Integer.MAX_VALUE without overflowing.
                    return RandomSource.shared.random().nextInt(2147418112) + 65536;
                case 4:
                    return UUID.randomUUID().toString();
                case 5:
                    ref = AddWaypointFromCoordinatesActivity.lazyCoordPattern;
                    return new UtmConverter();
                case 6:
                    ref = AddWaypointFromCoordinatesActivity.lazyCoordPattern;
                    return new MgrsConverter();
                case 7:
                    ref = AddWaypointFromCoordinatesActivity.lazyCoordPattern;
                    // Compiled anew on each call: group 1 takes one or two digits, any run of
                    // spaces may follow, and group 2 takes one letter from C to X, so "33 T"
                    // yields "33" and "T".
                    return Pattern.compile("([0-9]{1,2}) *([C-X]{1})");
                case 8:
                    ref = AddWaypointFromCoordinatesActivity.lazyCoordPattern;
                    return new CoordinateValue(0.0);
                case 9:
                    primary = PrimaryDefaults.companion;
                    return PrimaryDefaultValue.instance;
                case 10:
                    secondary = SecondaryDefaults.companion;
                    return SecondaryDefaultValue.instance;
                case 11:
                    secondary = SecondaryDefaults.companion;
                    return AddressFormats.standard8Lines;
                case 12:
                    return KeyDecoder.INSTANCE.decode("HhsdBhxTWUAaEw4bFQdHFxsFGQgABUEKGQJGGR8aWRwMFx0KHiEMFx0LDw==", "void");
                case 13:
                    return new StateContainer();
                case 14:
                    return new ValueRegistry();
                case 15:
                    return new ColorFill(Colors.fromArgb(1308617531));
                case 16:
                    return new GeoCalc();
                case 17:
                    return new DecimalFormat("###.###");
                case 18:
                    return null;
                case 19:
                    return new GeoCalc();
                case 20:
                    return new VariantFactory((byte) 2);
                case 21:
                    SSLContext sslContext = SSLContext.getInstance("TLS");
                    // A null key manager argument makes the installed providers supply the
                    // default; AppTrustManager is the only trust manager and each context gets its
                    // own SecureRandom. getInstance and init can throw checked exceptions, which
                    // reach the caller through the catch below.
                    sslContext.init(null, new X509TrustManager[]{new AppTrustManager()}, new SecureRandom());
                    return sslContext;
                case 22:
                    value = CacheMapSpecifyZoomActivity.DEFAULT_INDEX;
                    return new ShapeRasterizer();
                case 23:
                    return Palettes.build(0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L,
                            0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L,
                            0L, 0L, 0L, -1, 65535);
                case 24:
                    return Unit.INSTANCE;
                case 25:
                    return null;
                case 26:
                    // Reports first and then throws; the exception passes through the catch below
                    // and is rethrown as is, so code 26 never returns a value.
                    DrawerErrors.report("Unexpected call to default provider");
                    throw new UnreachableCodeException();
                case 27:
                    ref = LocationDefaults.ref;
                    return LocationUtils.createDefault();
                case 28:
                    return 1.0F;
                default:
                    return Boolean.TRUE;
            }
        } catch (Throwable thrown) {
            // Every Throwable, Errors and the exception from code 26 included, is rethrown as the
            // same object; the throw keyword is there only so the compiler sees this branch end.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions (e.g. from SSLContext) without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // At the call site T is inferred as RuntimeException, and the cast is erased at run time,
        // so the original Throwable is thrown with its real type and the method never returns.
        throw (T) thrown;
    }
}
