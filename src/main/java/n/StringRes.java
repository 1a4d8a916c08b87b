package n;

import com.miberen.sovietmaps.free.R;

/**
 * Texts of the bulk download screen.
 */
public final class StringRes {
    /** The download could not be stored or found. */
    public static final int notFound = R.string.bulk_download_not_found;
    /** Asks whether the running download is to be aborted. */
    public static final int abortQuestion = R.string.bulk_download_abort_question;

    private StringRes() {
    }
}
