package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Other names a property or enum value is also read under in JSON. */
@Retention(RetentionPolicy.RUNTIME)
public @interface AlternativeNames {
    /**
     * Runtime retention is needed so the JSON reader can see these names by reflection.
     */
    String[] names();
}
