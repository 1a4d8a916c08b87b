/*
 * Replaces each "%s" in order with the next argument. Arguments left over are appended as " [a,
 * b]", and "%s" markers left over stay as they are. For example, ("x %s", 1, 2, 3) gives "x 1 [2,
 * 3]", and ("a %s b %s", 1) gives "a 1 b %s"; a null argument appears as "null".
 */
package unnamed;

/** Formats messages by putting the arguments in place of each "%s", the rest in brackets. */
public final class MessageFormatter {
    private MessageFormatter() {
    }

    public static String lenientFormat(String template, Object... args) {
        // The initial capacity is an estimate of 16 characters per argument.
        StringBuilder sb = new StringBuilder(template.length() + 16 * args.length);
        int start = 0;
        int i = 0;
        while (i < args.length) {
            int at = template.indexOf("%s", start);
            if (at == -1) {
                break;
            }
            sb.append(template, start, at).append(args[i++]);
            // Moves past the two characters of "%s".
            start = at + 2;
        }
        sb.append(template, start, template.length());
        if (i < args.length) {
            sb.append(" [").append(args[i++]);
            while (i < args.length) {
                sb.append(", ").append(args[i++]);
            }
            sb.append(']');
        }
        return sb.toString();
    }
}
