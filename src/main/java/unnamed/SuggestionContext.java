package unnamed;

import android.content.Context;

import androidx.appcompat.widget.SearchView;

/** What the map's search box builds its suggestions with: the map, its search engine and box. */
public final class SuggestionContext {
    public final AbstractMapActivity activity;
    public final Context context;
    public final SearchEngine searchEngine;
    /**
     * Not final: the box can be set again after construction.
     */
    public SearchView searchView;

    public SuggestionContext(AbstractMapActivity activity, SearchEngine searchEngine, SearchView searchView) {
        this.activity = activity;
        // The activity is also the Context, so both fields hold the same object.
        this.context = activity;
        this.searchEngine = searchEngine;
        this.searchView = searchView;
    }
}
