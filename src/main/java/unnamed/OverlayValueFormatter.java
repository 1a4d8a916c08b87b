/*
 * Formats a float for display according to mode. Modes 0 and 2 format a length and show "0" for
 * zero. Mode 1 formats a rate and shows an empty string for zero. Every other mode formats a plain
 * number.
 */
package unnamed;

import android.content.Context;

import java.text.DecimalFormat;

public final class OverlayValueFormatter extends ValueFormatterBase {
    public final byte mode;
    public final Context context;

    public OverlayValueFormatter(Context context, byte mode) {
        super((byte) 2);
        this.mode = mode;
        this.context = context;
    }

    @Override
    public final String format(float value) {
        byte mode = this.mode;
        String text = "0";
        DistanceUnit unit = DistanceUnit.NORMAL;
        Context context = this.context;
        switch(mode) {
            case 0:
                if (value != 0.0F) {
                    DecimalFormat decimalFormat = FormatUtils.decimalFormat;
                    text = FormatUtils.formatLength(value, false, null).toText(context, unit);
                }

                return text;
            case 1: {
                // Mode 1 returns an empty string for zero instead of "0", so a zero rate shows
                // nothing.
                if (value == 0.0F) {
                    return "";
                }
                DecimalFormat decimalFormat = FormatUtils.decimalFormat;
                return FormatUtils.formatRate(value, true, false, null).toText(context, unit);
            }
            case 2:
                if (value != 0.0F) {
                    DecimalFormat decimalFormat = FormatUtils.decimalFormat;
                    text = FormatUtils.formatLength(value, false, null).toText(context, unit);
                }

                return text;
            // Covers every mode other than 0, 1 and 2, and zero is formatted like any other number
            // here.
            default: {
                DecimalFormat decimalFormat = FormatUtils.decimalFormat;
                return FormatUtils.formatNumber(value, null).toText(context, unit);
            }
        }
    }
}
