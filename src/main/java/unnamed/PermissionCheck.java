/*
 * Base for a check that runs against an activity and the app root folder and reports a status
 * line. getStatusText returns the in-progress text while running is true, which it starts as.
 * After that it returns the detail's text if one is set, or else the localized success or failure
 * word chosen by passed. The default check stores a detail built from the default source and
 * returns Ok, and the default fix does nothing.
 */
package unnamed;

import android.content.Context;

import com.miberen.sovietmaps.free.R;

import java.io.File;

public abstract class PermissionCheck {
    public final SystemCheckDefinition definition;
    public final String inProgressText;
    /**
     * Set by check; when non-null with non-null text, it overrides the success or failure word.
     */
    public SystemCheckDefinition detail;
    public boolean running = true;
    public boolean passed;
    /** How long the last run took, in ms. */
    public long took;

    public PermissionCheck(Context ctx, SystemCheckDefinition def, String inProgressText) {
        this.definition = def;
        this.inProgressText = inProgressText;
    }

    public PermissionCheck(Context ctx, SystemCheckDefinition perm) {
        // Uses the localized op_in_progress string as the in-progress text.
        this(ctx, perm, ctx.getString(R.string.op_in_progress));
    }

    public final String getStatusText(Context localContext) {
        if (this.running) {
            return this.inProgressText;
        } else {
            SystemCheckDefinition current = this.detail;
            if (current != null) {
                String msg = current.text;
                if (msg != null) {
                    return msg;
                }
            }

            int stringId = this.passed ? R.string.successful : R.string.failed;
            String string = localContext.getString(stringId);
            // getClass() throws NullPointerException if getString returned null, so the method
            // never returns null.
            string.getClass();
            return string;
        }
    }

    public CheckResult check(androidx.fragment.app.FragmentActivity activity, File appRootDir) {
        SystemCheckDefinition checkResult = new SystemCheckDefinition(Sources.defaultSource.toString());
        this.detail = checkResult;

        return CheckResult.Ok;
    }

    public void fix(androidx.fragment.app.FragmentActivity activity, File appRootDir) {
    }

    /** How long the last run took, e.g. "120 ms". */
    public final String formatTook(Context ctx) {
        return took + " ms";
    }
}
