/*
 * Activity that binds an entries text, a question text, a delete button and a progress view from
 * its layout, hides the progress view and wires the button to a DeleteClickListener. It then loads
 * the SearchHistory and launches a DeleteEntriesCoroutine on a scope built once per activity from
 * the main dispatcher.
 */
package com.miberen.mapapp.prefs;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.miberen.sovietmaps.free.R;

import kotlinx.coroutines.CoroutineScope;

import unnamed.CoroutineDispatchers;
import unnamed.TaskDispatcher;
import unnamed.BaseFragmentActivity;
import unnamed.CoroutineLauncher;
import unnamed.CoroutineScopes;
import unnamed.DeleteClickListener;
import unnamed.DeleteEntriesCoroutine;
import unnamed.MainDispatcherHolder;
import unnamed.SearchHistory;
import unnamed.StringUtils2;

public final class DeleteSearchHistoryEntriesActivity extends BaseFragmentActivity {

    public final CoroutineScope scope;
    public SearchHistory searchHistory;
    public Button deleteButton;
    public TextView entriesView;
    public TextView questionView;
    public View progressView;
    public boolean deleting;

    {
        final TaskDispatcher dispatcher = CoroutineDispatchers.defaultDispatcher;
        // Built in an instance initializer, so the scope exists before onCreate launches work on
        // it.
        scope = CoroutineScopes.create(MainDispatcherHolder.main);
    }

    @Override
    public final void onCreate(
            final Bundle savedInstanceState
    ) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delete_search_history);
        View findViewById = findViewById(R.id.tv_entries);
        // getClass on a null view throws NullPointerException, so a layout without this id fails
        // here rather than at a later use.
        findViewById.getClass();
        entriesView = (TextView) findViewById;
        findViewById = findViewById(R.id.tv_question);
        findViewById.getClass();
        questionView = (TextView) findViewById;
        findViewById = findViewById(R.id.bt_delete);
        findViewById.getClass();
        deleteButton = (Button) findViewById;
        findViewById = findViewById(R.id.progress);
        findViewById.getClass();
        progressView = findViewById;

        progressView.setVisibility(View.GONE);

        Button btDelete = deleteButton;
        if (btDelete == null) {
            StringUtils2.throwMissing("btDelete");
            // throw null ends this path even if throwMissing were to return.
            throw null;
        }

        btDelete.setOnClickListener(
                new DeleteClickListener(this, (byte) 11));

        // Assigned before the launch below, which hands this activity to the coroutine.
        this.searchHistory = (SearchHistory) SearchHistory.Companion.get(this);
        final CoroutineScope coroutine = scope;
        CoroutineLauncher.launch(coroutine, null, new DeleteEntriesCoroutine(this, null, (byte) 1), 3);
    }
}
