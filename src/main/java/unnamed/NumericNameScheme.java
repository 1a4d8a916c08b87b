package unnamed;

/**
 * Numeric tile names. A prefix holding {z}, {x} and {y} is filled in as a template; any other
 * prefix gets "z/x/y" appended. The suffix (extension or query) follows.
 */
public final class NumericNameScheme extends NameScheme {
    public final byte kind;

    public NumericNameScheme(String prefix, String suffix, byte kind) {
        super(prefix, suffix);
        this.kind = kind;
    }

    @Override
    public String format(int level, long tx, long ty) {
        String prefix = (String) this.prefix;
        StringBuilder sb;
        // Only {x} switches to template mode; {z} and {y} are replaced wherever they appear.
        if (prefix.contains("{x}")) {
            sb = new StringBuilder(prefix.replace("{z}", Integer.toString(level))
                    .replace("{x}", Long.toString(tx)).replace("{y}", Long.toString(ty)));
        } else {
            // No slash is added after the prefix, so a prefix of "base/" gives "base/5/10/12".
            sb = new StringBuilder(prefix).append(level).append('/').append(tx).append('/').append(ty);
        }
        if (suffix != null) sb.append((String) suffix);
        return sb.toString();
    }

    @Override
    public String getProviderName() {
        return "osm";
    }
}
