/*
 * Number value for a script runtime, wrapping a Double in which null is stored as NaN. asString
 * prints NaN and the two infinities by name. Other numbers are printed in plain notation or in
 * exponent form with a lowercase e and a signed exponent, depending on the exponent. toString and
 * call reuse that text, and equality and hashing follow Double.
 */
package unnamed;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;

public final class NumericValue implements ScriptValue {
    public final Double value;

    public NumericValue(Double d) {
        // Mapping null to NaN keeps value non-null, which equals, hashCode and asBoolean rely on.
        if (d == null) {
            this.value = Double.NaN;
        } else {
            this.value = d;
        }
    }

    @Override
    public final Double asNumber() {
        return this.value;
    }

    @Override
    public final String asString() {
        String bigDecimal;
        Double d = this.value;
        if (Double.isNaN(d.doubleValue())) {
            return "NaN";
        }
        if (Double.isInfinite(d.doubleValue())) {
            if (d.doubleValue() > 0.0d) {
                return "Infinity";
            }
            return "-Infinity";
        } else {
            BigDecimal valueOf = BigDecimal.valueOf(d.doubleValue());
            // BigDecimal.valueOf(0.0) has scale 1 and would print as 0.0; the scale-0 zero prints
            // as 0, and -0.0 also lands here.
            if (valueOf.signum() == 0) {
                valueOf = new BigDecimal(BigInteger.ZERO, 0);
            } else {
                // Stripping gives the shortest scale; for example, 1.25E-7 becomes unscaled 125
                // with scale 9 and precision 3.
                valueOf = valueOf.stripTrailingZeros();
            }
            int scale = valueOf.scale();
            DecimalFormat decimalFormat = new DecimalFormat("0E0");
            decimalFormat.setRoundingMode(RoundingMode.HALF_UP);
            // For 1.25E-7, the positive scale selects precision 3, giving 2 minimum fraction
            // digits and the text 1.25E-7, which then becomes 1.25e-7.
            if (scale > 0) {
                scale = valueOf.precision();
            } else {
                scale = valueOf.scale();
            }
            decimalFormat.setMinimumFractionDigits(scale - 1);
            bigDecimal = decimalFormat.format(valueOf);
            int indexOf = bigDecimal.indexOf("E");
            if (indexOf > 0) {
                // For 123.0, the exponent is 2, so the plain form 123 is returned instead of the
                // formatted text.
                int parseInt = Integer.parseInt(bigDecimal.substring(indexOf + 1));
                // Exponents in [-6, 20] are printed in plain notation.
                if ((parseInt >= 0 || parseInt <= -7) && (parseInt < 0 || parseInt >= 21)) {
                    bigDecimal = bigDecimal.replace("E-", "e-").replace("E", "e+");
                } else {
                    bigDecimal = valueOf.toPlainString();
                }
            }
            return bigDecimal;
        }
    }

    @Override
    public final Boolean asBoolean() {
        // Both NaN and zero are false; -0.0 is also false, because -0.0 != 0.0 is false.
        return !Double.isNaN(this.value.doubleValue()) && this.value.doubleValue() != 0.0d;
    }

    @Override
    public final ScriptValue call(String str, ScriptContext context, ArrayList arrayList) {
        if ("toString".equals(str)) {
            return new StringValue(asString());
        }
        // Any member other than toString is reported as not a function; the null return is reached
        // only if that call returns normally.
        DrawerErrors.raise(StringFormatter.concat4(asString(), ".", str, " is not a function."));
        return null;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof NumericValue)) {
            return false;
        }
        // Double.equals treats NaN as equal to NaN and 0.0 as unequal to -0.0, unlike ==.
        return this.value.equals(((NumericValue) obj).value);
    }

    @Override
    public final int hashCode() {
        return this.value.hashCode();
    }

    @Override
    public final String toString() {
        return asString();
    }

    @Override
    public final Iterator keyIterator() {
        // A number has no keys to iterate, so this returns null.
        return null;
    }

    @Override
    public final ScriptValue copy() {
        return new NumericValue(this.value);
    }
}
