package unnamed;

import android.content.Context;
import android.os.AsyncTask;

/** The preview task started from a context (ClickDispatcher kind 24); what it previews is not known from its callers, so it does no work. */
public class ShowPreviewTask extends AsyncTask<Void, Void, Void> {
    public final Context context;

    public ShowPreviewTask(Context context) {
        this.context = context;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        // A Void result leaves null as the only value to return.
        return null;
    }
}
