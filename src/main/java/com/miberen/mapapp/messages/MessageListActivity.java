package com.miberen.mapapp.messages;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import unnamed.MessageListViewModel;

/**
 * The list of the app's messages (titles of the stored what's-new messages); its view model loads
 * them (DispatchTask kind 5), the list shows them when loaded.
 */
public final class MessageListActivity extends AppCompatActivity {
    public static final int DEFAULT_STATE = 0;

    private ListView list;

    public MessageListViewModel getViewModel() {
        // Scoped to the activity, so each call returns the same model, also across recreation.
        return new ViewModelProvider(this).get(MessageListViewModel.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        list = new ListView(this);
        setContentView(list);
        // list is set before the load starts, since showMessages uses it.
        new unnamed.DispatchTask(this, (byte) 5).invoke();
    }

    /** The loaded messages are shown. */
    public void showMessages() {
        // A new adapter over the titles as they are at this call.
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, getViewModel().titles));
    }
}
