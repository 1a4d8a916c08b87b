/*
 * Turns a zoom level and tile x,y into a tile name, with kind choosing the layout. Kind 0 writes
 * one base-4 digit per level between the prefix and an optional locale-bearing suffix. Kind 1
 * writes a level/y/x path. Other kinds flip y and hand off to a numeric delegate. The extra field
 * holds per-kind data: the built suffix or null for kind 0, a NumericNameScheme for kind 2, and an
 * empty string for other kinds.
 */
package unnamed;

import java.util.Locale;

public final class TileNameScheme extends NameScheme {
    public final byte kind;
    public final Object extra;

    public TileNameScheme(String prefix, String suffix, boolean useProviderSuffix) {
        super(prefix, suffix);
        this.kind = 0;
        StringBuilder sb = new StringBuilder();
        if (suffix != null) sb.append(suffix);
        if (useProviderSuffix) {
            Locale locale = Locale.getDefault();
            // Adds the default locale as language-country, joined with & after an existing suffix
            // or with ? when there is none; with no suffix and locale en_US the extra becomes ?
            // followed by en-US.
            sb.append(suffix != null ? "&" : "?").append("").append(locale.getLanguage()).append("-").append(locale.getCountry());
        }
        // When nothing was appended, extra stays null and format adds nothing after the code.
        String str = sb.length() > 0 ? sb.toString() : null;
        this.extra = str;
    }

    @Override
    public int getCodeLength() {
        switch (kind) {
            case 0:
                return 1;
            default:
                return super.getCodeLength();
        }
    }

    @Override
    public final String format(int level, long tx, long ty) {
        switch (kind) {
            case 0: {
                // one digit per level: an x bit adds 1, a y bit adds 2
                StringBuilder sb = new StringBuilder();
                // Walks from the highest bit down, so the first digit belongs to the top level.
                // Example: level 2, tx 1 (binary 01), ty 2 (binary 10). Bit 2 gives '0' plus 2,
                // which is '2'; bit 1 gives '1'; the code is "21". Level 0 gives an empty code.
                for (int i = level; i > 0; i--) {
                    long mask = 1L << (i - 1);
                    char digit = ((tx & mask) != 0 ? (char) 49 : (char) 48);
                    if ((ty & mask) != 0) digit += 2;
                    sb.append(digit);
                }
                String code = sb.toString();
                StringBuilder result = new StringBuilder();
                result.append((String) this.prefix).append(code);
                String extra = (String) this.extra;
                if (extra != null) result.append(extra);
                return result.toString();
            }
            case 1: {
                StringBuilder sb = new StringBuilder((String) this.prefix);
                // The order is level, then y, then x: level 3, tx 5, ty 2 gives the prefix
                // followed by 3/2/5.
                sb.append(level).append("/").append(ty).append("/").append(tx);
                String suffix = (String) this.suffix;
                if (suffix != null) sb.append(suffix);
                return sb.toString();
            }
            default: {
                // flip the y axis
                long yNorm = (long) (Math.pow(2.0, level) - ty - 1.0);
                // Example: level 3, ty 1 gives 8 - 1 - 1 = 6, so the delegate sees y 6. The kind
                // constructor stores a NumericNameScheme in extra only for kind 2.
                NumericNameScheme delegate = (NumericNameScheme) this.extra;
                return delegate.format(level, tx, yNorm);
            }
        }
    }

    @Override
    public final String getProviderName() {
        switch (kind) {
            case 0: return "bing";
            case 1: return (String) this.extra;
            default: return "";
        }
    }

    public TileNameScheme(String prefix, String suffix, byte kind) {
        super(prefix, suffix);
        this.kind = kind;
        switch (kind) {
            case 2:
                // The delegate gets the same prefix and suffix, so kind 2 differs from it only in
                // the y value.
                this.extra = new NumericNameScheme(prefix, suffix, (byte) 1);
                break;
            default:
                this.extra = "";
                break;
        }
    }
}
