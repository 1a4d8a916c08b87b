/*
 * Collects a name, an activity and a description for a track. The name starts as the current date
 * and time, selected so typing replaces it, and the activity field suggests activities already
 * stored in TrackDb. saveTrack reads the trimmed fields and runs SaveTrackTask in the background;
 * the keyboard's Done action in the description field also calls it. Dialog 1 asks for
 * confirmation before discarding and cannot be dismissed with back.
 */
package com.miberen.mapapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Date;
import java.util.List;

/**
 * An activity to save a recorded track.
 */
public class SaveTrackActivity extends Activity implements TextView.OnEditorActionListener {

    private EditText nameField;
    private AutoCompleteTextView activityField;
    private EditText descriptionField;

    /**
     * Reference to the track database.
     */
    TrackDb trackDb;

    /**
     * Start the recording in a background task.
     */
    final void startRecordTask() {
        // The task runs off the UI thread and receives this activity twice.
        new StartRecordingTask(this, this).execute((Void) null);
    }

    final void saveTrack() {
        // All three values are trimmed, so surrounding whitespace is never saved and an empty
        // field gives an empty string.
        String defName = nameField.getText().toString().trim();
        String activity = activityField.getText().toString().trim();
        String descr = descriptionField.getText().toString().trim();

        new SaveTrackTask(this, this, R.string.pgr_saving, false, true, defName, activity, descr).execute((Void) null);
    }

    /**
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.track_save);

        trackDb = TrackDb.getInstance(this);

        // Init layout stuff.
        nameField = (EditText) findViewById(R.id.wp_name);

        activityField = (AutoCompleteTextView) findViewById(R.id.wp_activity);

        descriptionField = (EditText) findViewById(R.id.wp_desc);
        // Only the description field handles editor actions, so Done there saves the track.
        descriptionField.setOnEditorActionListener(this);

        Button b = (Button) findViewById(R.id.bt_save);
        b.setOnClickListener(new SaveButtonListener(this));

        b = (Button) findViewById(R.id.bt_discard);
        b.setOnClickListener(new DiscardButtonListener(this));

        // Load data
        List activities = trackDb.getActivities();
        // Suggestions are attached only when the database returns at least one activity.
        if (activities != null && activities.size() > 0) {
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.suggest_item, activities);
            activityField.setAdapter(adapter);
        }

        String localizedString = new Date(System.currentTimeMillis()).toLocaleString();
        nameField.setText(localizedString);
        // Selecting the whole default name lets the first keystroke replace it.
        nameField.selectAll();

        nameField.requestFocus();
    }

    /**
     * @see android.app.Activity#onCreateDialog(int)
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog;

        switch (id) {
            case 1:
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                // Back cannot dismiss the dialog, so the user must choose discard or cancel.
                builder.setCancelable(false);
                builder.setTitle(R.string.discard);
                builder.setMessage(R.string.dlg_discard_recorded_track_msg);
                builder.setPositiveButton(R.string.discard, new DiscardConfirmListener(this));
                builder.setNegativeButton(R.string.cancel, new DiscardCancelListener(this));
                dialog = builder.create();
                break;
            default:
                // Other ids fall back to the framework's handling.
                dialog = super.onCreateDialog(id);
                break;
        }

        return dialog;
    }

    /**
     * @see android.widget.TextView.OnEditorActionListener#onEditorAction(android.widget.TextView, int, android.view.KeyEvent)
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only IME_ACTION_DONE is consumed. Returning false for other actions leaves them to the
        // system.
        boolean res = false;
        switch (actionId) {
            case EditorInfo.IME_ACTION_DONE:
                saveTrack();
                res = true;
                break;
        }
        return res;
    }


}
