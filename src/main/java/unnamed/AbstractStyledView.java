/*
 * Abstract View base that implements Styled; loading the class sets STABILITY to 0 and builds one
 * StyleDefaults with argument 3.
 */
package unnamed;

import android.content.Context;
import android.view.View;

public abstract class AbstractStyledView extends View implements Styled {
    public static final int STABILITY;

    static {
        STABILITY = 0;
        new StyleDefaults((byte) 3);
    }

    public AbstractStyledView(Context context) {
        super(context);
    }
}
