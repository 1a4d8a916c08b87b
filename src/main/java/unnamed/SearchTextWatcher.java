/*
 * Lets one TextWatcher class serve several unrelated targets, with type choosing how each callback
 * casts and uses target. Type 0 forwards before and after signals to a SearchController2 listener.
 * Type 1 parses the text into a NumberEditView. Type 2 updates a SearchBox and rebuilds its
 * suggestion list. Type 3 calls a TextChangeCallback on each change. In afterTextChanged, any type
 * above 3 marks a FlagHolder as changed. A target whose class does not match its type fails with
 * ClassCastException at the first callback that casts it.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.SearchView;

import com.miberen.mapapp.ui.NumberEditView;
import com.miberen.sovietmaps.free.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public final class SearchTextWatcher implements TextWatcher {
    /**
     * Fixed at construction and read by every callback, so the target passed in must be of the
     * class that this type's branches cast to.
     */
    public final byte type;
    public final Object target;

    public SearchTextWatcher(Object target, byte type) {
        this.type = type;
        this.target = target;
    }

    private final void onEditFinished(Editable s) {
        switch (type) {

        }
    }

    private final void onEditStarted(Editable s) {
        switch (type) {

        }
    }

    private final void onSegmentReplaced(int index, int oldLen, int newLen, CharSequence s) {
        switch (type) {

        }
    }

    private final void onSegmentInserted(int index, int oldLen, int newLen, CharSequence s) {
        switch (type) {

        }
    }

    private final void onSegmentDeleted(int index, int oldLen, int newLen, CharSequence s) {
        switch (type) {

        }
    }

    private final void onSegmentMoved(int from, int to, int len, CharSequence s) {
        switch (type) {

        }
    }

    private final void onSegmentSelected(int index, int oldLen, int newLen, CharSequence s) {
        switch (type) {

        }
    }

    private final void onSegmentCleared(int index, int oldLen, int newLen, CharSequence s) {
        switch (type) {

        }
    }

    private final void onSegmentCommitted(int index, int oldLen, int newLen, CharSequence s) {
        switch (type) {

        }
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        switch (type) {
            case 0:
                ((SearchController2) target).getChangeListener().onAfterChange();
                break;
            case 1:
                NumberEditView numberEditView = (NumberEditView) target;
                try {
                    // String.valueOf turns a null Editable into the text null, which fails to
                    // parse like any non-number. An empty field, 12a, or 3000000000 (beyond int
                    // range) also lands in the catch.
                    numberEditView.setValue(Integer.parseInt(String.valueOf(editable)));
                } catch (NumberFormatException e) {
                    // On a parse failure the field is reset to the current value, so invalid input
                    // snaps back. setText notifies the field's text watchers again.
                    numberEditView.editText.setText(String.valueOf(numberEditView.getValue()));
                    int i = Defaults2.logLevel;
                }
                break;
            // Types 2 and 3 do their work in onTextChanged instead.
            case 2:
            case 3:
                break;
            default:
                ((FlagHolder) target).changed = true;
                break;
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        switch (type) {
            // Only type 0 reacts before a change, pairing with onAfterChange in afterTextChanged.
            case 0:
                ((SearchController2) target).getChangeListener().onBeforeChange();
                break;
            default:
                break;
        }
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        byte mode = type;
        Object owner = target;
        switch (mode) {
            case 0:
                break;
            case 1:
                break;
            case 2:
                // Stores the current text in userQuery and updates the view from whether it is
                // empty before any suggestions are built.
                SearchBox searchView = (SearchBox) owner;
                // query holds the callback's sequence and is the one compared and searched below,
                // while userQuery keeps the field's own Editable.
                CharSequence query = charSequence;
                Editable text = searchView.queryField.getText();
                searchView.userQuery = text;
                boolean hasText = !TextUtils.isEmpty(text);
                // updateSubmitButton runs first, so the voice check below can still hide the
                // submit button afterwards.
                searchView.updateSubmitButton(hasText);
                boolean showVoice = true;
                // The voice button is shown only when voice is enabled, the box is not iconified
                // and the field is empty; only in that case is the submit button hidden.
                if (!(!searchView.voiceEnabled || searchView.iconified || hasText)) {
                    searchView.submitButton.setVisibility(View.GONE);
                } else {
                    showVoice = false;
                }
                // Example: with voice enabled, not iconified and an empty field, submit is GONE
                // and voice is VISIBLE. Typing one letter makes hasText true, so voice becomes
                // GONE and submit keeps what updateSubmitButton set.
                searchView.voiceButton.setVisibility(showVoice ? View.VISIBLE : View.GONE);
                // The query field and button row are refreshed only after both button visibilities
                // are final.
                searchView.updateQueryField();
                searchView.updateButtonsRow();
                // Suggestions are rebuilt only when a query listener is set and the query differs
                // from oldQueryText, the last query seen.
                if (!(searchView.queryListener == null || TextUtils.equals(query, searchView.oldQueryText))) {
                    // The listener must be a PrimaryHolder whose target is a SuggestionContext;
                    // any other listener class throws ClassCastException here.
                    PrimaryHolder primaryHolder = (PrimaryHolder) searchView.queryListener;
                    String term = query.toString();
                    SuggestionContext suggestionContext = (SuggestionContext) primaryHolder.target;
                    // A blank term builds no cursor, so the current adapter stays as it was.
                    if (!StringUtils2.isBlank(term)) {
                        SearchEngine searchEngine = (SearchEngine) suggestionContext.searchEngine;
                        Context context = (Context) suggestionContext.context;
                        // These getClass() calls throw NullPointerException if the context or the
                        // engine is missing, before any query runs.
                        context.getClass();
                        searchEngine.getClass();
                        // The set drops duplicates as far as Suggestion's equals allows, so one
                        // term found in several sources can appear once.
                        HashSet<Suggestion> hashSet = new HashSet<>();
                        // A term matched by termPattern skips every lookup but still reaches the
                        // cursor step, which then gets no rows and leaves the adapter unchanged.
                        if (!(StringUtils2.isBlank(term) || searchEngine.termPattern.matcher(term).find())) {
                            // Any failure while collecting suggestions keeps what was found so far.
                            try {
                                // Saved searches match by prefix: the term lake finds lakeside but
                                // not bluelake.
                                Cursor searches = searchEngine.database.query("searches", new String[]{"term"}, "term LIKE ?", new String[]{term + "%"}, (String) null, (String) null, (String) null);
                                try {
                                    while (searches.moveToNext()) {
                                        String searchTerm = searches.getString(searches.getColumnIndexOrThrow("term"));
                                        searchTerm.getClass();
                                        // Type codes mark the source: 0 saved searches, 1 cities,
                                        // 2 waypoints, 3 tracks, 4 routes, 11 word lookups. itemId
                                        // is -1 where no row id exists.
                                        hashSet.add(new Suggestion(0, -1, searchTerm));
                                    }
                                } catch (Throwable th) {
                                    // Each cursor is closed on both paths: with the error attached
                                    // before rethrowing, or with null after its loop ends.
                                    Closeables.closeFinally(searches, th);
                                    throw th;
                                }
                                Closeables.closeFinally(searches, (Throwable) null);
                                String[] nameAndId = {"name", "_id"};
                                // Waypoint, track and route stores come from their holders through
                                // getInstance(context). Waypoints match the term anywhere in the
                                // name.
                                Cursor waypoints = ((WaypointStore2) WaypointStore2.waypointBuilder.getInstance(context)).database.query("waypoints", nameAndId, "name LIKE ?", new String[]{"%" + term + "%"}, (String) null, (String) null, (String) null);
                                try {
                                    while (waypoints.moveToNext()) {
                                        String name = waypoints.getString(waypoints.getColumnIndexOrThrow("name"));
                                        long id = waypoints.getLong(waypoints.getColumnIndexOrThrow("_id"));
                                        name.getClass();
                                        hashSet.add(new Suggestion(2, id, name));
                                    }
                                } catch (Throwable th) {
                                    Closeables.closeFinally(waypoints, th);
                                    throw th;
                                }
                                Closeables.closeFinally(waypoints, (Throwable) null);
                                // Tracks match only at the start of the name, unlike waypoints.
                                Cursor tracks = ((TrackDatabase) TrackDatabase.defaultConfig.getInstance(context)).database.query("tracks", nameAndId, "name LIKE ?", new String[]{term + "%"}, (String) null, (String) null, (String) null);
                                try {
                                    while (tracks.moveToNext()) {
                                        String name = tracks.getString(tracks.getColumnIndexOrThrow("name"));
                                        long id = tracks.getLong(tracks.getColumnIndexOrThrow("_id"));
                                        name.getClass();
                                        hashSet.add(new Suggestion(3, id, name));
                                    }
                                } catch (Throwable th) {
                                    Closeables.closeFinally(tracks, th);
                                    throw th;
                                }
                                Closeables.closeFinally(tracks, (Throwable) null);
                                // A route can match on desc alone, but the suggestion still shows
                                // its name.
                                Cursor routes = ((RouteDatabase) RouteDatabase.holder.getInstance(context)).database.query("routes", nameAndId, "name LIKE ? OR desc LIKE ?", new String[]{"%" + term + "%", "%" + term + "%"}, (String) null, (String) null, (String) null);
                                try {
                                    while (routes.moveToNext()) {
                                        String name = routes.getString(routes.getColumnIndexOrThrow("name"));
                                        long id = routes.getLong(routes.getColumnIndexOrThrow("_id"));
                                        name.getClass();
                                        hashSet.add(new Suggestion(4, id, name));
                                    }
                                } catch (Throwable th) {
                                    Closeables.closeFinally(routes, th);
                                    throw th;
                                }
                                Closeables.closeFinally(routes, (Throwable) null);
                                Cursor cities = ((CityDatabaseHelper) CityDatabaseHelper.HOLDER.getInstance(context)).database.query("cities", new String[]{"label"}, "label LIKE ?", new String[]{term + "%"}, (String) null, (String) null, (String) null);
                                // Only the cities cursor is checked for null; a null result simply
                                // adds no cities.
                                if (cities != null) {
                                    try {
                                        // The cap of 25 counts everything collected so far, so
                                        // cities only fill the room left. With 20 earlier matches
                                        // at most 5 new city rows are added, and a duplicate that
                                        // does not grow the set lets the loop read one more row.
                                        while (cities.moveToNext() && hashSet.size() < 25) {
                                            String label = cities.getString(cities.getColumnIndexOrThrow("label"));
                                            label.getClass();
                                            hashSet.add(new Suggestion(1, -1, label));
                                        }
                                    } catch (Throwable th) {
                                        Closeables.closeFinally(cities, th);
                                        throw th;
                                    }
                                    cities.close();
                                }
                                // Word lookups run only when both the keyword search and the
                                // preference allow them; they are added last.
                                if (SearchEngine.isOverpassSearchAvailable(context)) {
                                    WordLookupService wordLookup = WordLookupService.instance;
                                    wordLookup.getClass();
                                    if (SearchSettings.isEnabled()) {
                                        // Word results are added without the cap, so the final
                                        // list can exceed 25.
                                        for (String word : (ArrayList<String>) wordLookup.lookup(term)) {
                                            hashSet.add(new Suggestion(11, -1, word));
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                // The catch wraps all the queries, so a failure in one source also
                                // skips every later source.
                                int i4 = Defaults2.logLevel;
                            }
                        }
                        // _id is the row's position after sorting (0, 1, 2 and so on), not a
                        // database id; itemId carries that.
                        String[] columns = {"_id", "term", "sugType", "itemId"};
                        MatrixCursor matrixCursor = new MatrixCursor(columns);
                        int rowId = 0;
                        // Row order comes from ComparatorMode 11; neither the query order nor the
                        // set's iteration order survives.
                        for (Suggestion suggestion : (List<Suggestion>) ListUtils2.sortedWith(hashSet, new ComparatorMode((byte) 11))) {
                            MatrixCursor.RowBuilder newRow = matrixCursor.newRow();
                            newRow.add("_id", Integer.valueOf(rowId));
                            newRow.add("term", suggestion.term);
                            newRow.add("sugType", Integer.valueOf(suggestion.type));
                            newRow.add("itemId", Long.valueOf(suggestion.itemId));
                            rowId++;
                        }
                        // With no rows the previous adapter, if any, is kept in place.
                        if (matrixCursor.getCount() > 0) {
                            SearchView suggestionView = (SearchView) suggestionContext.searchView;
                            // A null searchView is treated as an error and thrown through
                            // Checks.throwUninitialized.
                            if (suggestionView == null) {
                                Checks.throwUninitialized("searchView");
                                throw null;
                            }
                            Context activity = (AbstractMapActivity) suggestionContext.activity;
                            String[] from = {"term", "sugType"};
                            // from and to pair by position: term goes to the first view id and
                            // sugType to the second.
                            int[] to = {16908308, 16908309};
                            SuggestionsAdapter suggestionsAdapter = new SuggestionsAdapter();
                            // The adapter is built on this cursor with flags 0 and then configured
                            // field by field; findColumns is called only after from and to are
                            // set.
                            suggestionsAdapter.init(activity, matrixCursor, 0);
                            suggestionsAdapter.layout = R.layout.search_suggestion_with_desc;
                            suggestionsAdapter.dropDownLayout = R.layout.search_suggestion_with_desc;
                            Object systemService = activity.getSystemService("layout_inflater");
                            suggestionsAdapter.inflater = (LayoutInflater) systemService;
                            suggestionsAdapter.stringConversionColumn = -1;
                            suggestionsAdapter.to = to;
                            suggestionsAdapter.originalFrom = from;
                            suggestionsAdapter.findColumns(matrixCursor, from);
                            suggestionsAdapter.viewBinder = new UnusedMarker((byte) 1);
                            suggestionView.setSuggestionsAdapter(suggestionsAdapter);
                        }
                    }
                }
                // Runs for every type 2 change that gets this far, even blank or repeated text, so
                // the next call compares against the latest query.
                searchView.oldQueryText = query.toString();
                break;
            case 3:
                // Type 3 calls onChange once per change when a callback is present and skips a
                // null target.
                TextChangeCallback listener = (TextChangeCallback) owner;
                if (listener != null) {
                    listener.onChange();
                    break;
                }
                break;
            default:
                break;
        }
    }
}
