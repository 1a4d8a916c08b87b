/*
 * An unchecked exception that keeps the names of the absent required fields and the serial name
 * alongside its message and cause.
 */
package unnamed;

import java.util.List;

/** Required fields were missing from serialized data. */
public class MissingFieldsException extends IllegalArgumentException {
    public final List<String> missingFields;
    public final String serialName;

    /**
     * The list reference is stored as passed, without copying.
     */
    public MissingFieldsException(String message, Throwable cause, List missingFields, String serialName) {
        super(message, cause);
        this.missingFields = missingFields;
        this.serialName = serialName;
    }
}
