/*
 * Lets the user edit the name, activity and description of a stored track, chosen by the "trackId"
 * intent extra. onCreate finds the three fields and loads the track from TrackDatabase; a missing
 * extra or an unknown id shows a "does not exist" toast and closes the screen. Otherwise it fills
 * the fields, offers known activities as suggestions, and registers the activity as text watcher,
 * so any edit calls setDirty(true). saveChanges writes the trimmed text back to the track, stores
 * it through the database and finishes. Pressing done in the description field triggers the same
 * save.
 */
package com.miberen.mapapp;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.miberen.sovietmaps.free.R;

import java.util.ArrayList;

import unnamed.DebugHelper;
import unnamed.EdgeToEdgeUtils;
import unnamed.SaveChangesActivity;
import unnamed.StringUtils;
import unnamed.StringUtils2;
import unnamed.TrackDatabase;
import unnamed.TrackInfo;

/**
 * Implements both listener interfaces so that this one object watches all three fields and handles
 * the description field's editor actions.
 */
public final class EditTrackActivity extends SaveChangesActivity implements TextWatcher, TextView.OnEditorActionListener {

   public EditText nameEdit;
   public EditText descEdit;
   public AutoCompleteTextView activityEdit;
   /**
    * Stays null when the extra is missing or the id is unknown, and saveChanges then only
    * finishes.
    */
   public TrackInfo track;
   /**
    * Obtained in onCreate from TrackDatabase.holder; each use goes through a null check that calls
    * throwUninitialized.
    */
   public TrackDatabase trackManager;

   @Override
   public final void afterTextChanged(Editable s) {
      // Any change in any of the three fields marks the screen as having unsaved changes.
      setDirty(true);
   }

   @Override
   public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
   }

   /**
    * With a loaded track, this copies the trimmed text of all three fields into it, stores it and
    * confirms with a toast. Without a track, it only closes the screen.
    */
   @Override
   public final void saveChanges() {
      if (track != null) {
         TrackInfo t = track;
         EditText edit = nameEdit;
         if (edit == null) {
            StringUtils2.throwUninitialized("trackName");
            // The throw null after each helper call ensures the method cannot go on with a null
            // field even if the helper returns.
            throw null;
         }

         // Surrounding whitespace is never saved; e.g. "  Morning run " is stored as "Morning
         // run".
         t.name = StringUtils.trim(edit.getText().toString()).toString();
         edit = descEdit;
         if (edit == null) {
            StringUtils2.throwUninitialized("trackDesc");
            throw null;
         }

         String text = StringUtils.trim(edit.getText().toString()).toString();
         t.description = text;
         edit = activityEdit;
         if (edit == null) {
            StringUtils2.throwUninitialized("trackActivity");
            throw null;
         }

         text = StringUtils.trim(edit.getText().toString()).toString();
         t.activity = text;
         TrackDatabase manager = trackManager;
         if (manager == null) {
            StringUtils2.throwUninitialized("trackMan");
            throw null;
         }

         TrackInfo current = track;
         // getClass() throws NullPointerException if track is null, before the update is
         // attempted.
         current.getClass();
         manager.updateTrack(current);
         Toast.makeText(this, R.string.changes_saved, Toast.LENGTH_SHORT).show();
      }

      // Runs whether or not a track was loaded, so the screen always closes after a save request.
      finish();
   }

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      // Edge-to-edge setup runs before super.onCreate. The insets step needs the content view, so
      // it comes only after setContentView.
      boolean edgeToEdge = DebugHelper.edgeToEdgeEnabled;
      if (edgeToEdge) {
         EdgeToEdgeUtils.setupEdgeToEdge(this);
      }

      super.onCreate(savedInstanceState);
      setContentView(R.layout.track_edit);
      if (edgeToEdge) {
         View content = this.findViewById(android.R.id.content);
         content.getClass();
         DebugHelper.applyWindowInsets((ViewGroup) content);
      }

      View view = this.findViewById(R.id.wp_name);
      view.getClass();
      nameEdit = (EditText) view;
      view = this.findViewById(R.id.wp_activity);
      view.getClass();
      activityEdit = (AutoCompleteTextView) view;
      view = this.findViewById(R.id.wp_desc);
      view.getClass();
      descEdit = (EditText) view;
      descEdit.setOnEditorActionListener(this);
      trackManager = TrackDatabase.holder.get(this);
      // Without a trackId extra, the screen reports that the track does not exist and closes.
      if (!this.getIntent().hasExtra("trackId")) {
         String trackLabel = this.getString(R.string.track);
         Toast.makeText(this, this.getString(R.string.O_does_not_exist, trackLabel), Toast.LENGTH_SHORT).show();
         this.finish();
      } else {
         // The fallback of -1 is used only if the extra holds no long value; getTrackById then
         // decides whether such a track exists.
         long trackId = this.getIntent().getLongExtra("trackId", -1L);
         TrackDatabase manager = trackManager;
         if (manager == null) {
            StringUtils2.throwUninitialized("trackMan");
            throw null;
         }

         // An id with no stored track is handled the same way as a missing extra.
         track = (TrackInfo) manager.getTrackById(trackId);
         if (track == null) {
            String trackLabel = this.getString(R.string.track);
            Toast.makeText(this, this.getString(R.string.O_does_not_exist, trackLabel), Toast.LENGTH_SHORT).show();
            this.finish();
         } else {
            manager = trackManager;
            if (manager == null) {
               StringUtils2.throwUninitialized("trackMan");
               throw null;
            }

            // Suggestions are attached only when the database knows at least one activity.
            ArrayList activities = manager.getActivities();
            if (!activities.isEmpty()) {
               AutoCompleteTextView activityView = activityEdit;
               if (activityView == null) {
                  StringUtils2.throwUninitialized("trackActivity");
                  throw null;
               }

               activityView.setAdapter(new ArrayAdapter<>(this, R.layout.suggest_item, activities));
            }

            TextView field = nameEdit;
            if (field == null) {
               StringUtils2.throwUninitialized("trackName");
               throw null;
            }

            TrackInfo current = track;
            current.getClass();
            // Fields are filled from the stored track before any text watcher is registered.
            field.setText(current.name);
            field = activityEdit;
            if (field == null) {
               StringUtils2.throwUninitialized("trackActivity");
               throw null;
            }

            current = track;
            current.getClass();
            field.setText(current.activity);
            field = descEdit;
            if (field == null) {
               StringUtils2.throwUninitialized("trackDesc");
               throw null;
            }

            current = track;
            current.getClass();
            field.setText(current.description);
            field = descEdit;
            if (field == null) {
               StringUtils2.throwUninitialized("trackDesc");
               throw null;
            }

            field.setOnEditorActionListener(this);
            field = nameEdit;
            if (field == null) {
               StringUtils2.throwUninitialized("trackName");
               throw null;
            }

            // Watchers are added only after the fields are filled, so loading the stored values
            // does not mark the screen dirty.
            field.addTextChangedListener(this);
            field = activityEdit;
            if (field == null) {
               StringUtils2.throwUninitialized("trackActivity");
               throw null;
            }

            field.addTextChangedListener(this);
            field = descEdit;
            if (field == null) {
               StringUtils2.throwUninitialized("trackDesc");
               throw null;
            }

            field.addTextChangedListener(this);
         }
      }

   }

   @Override
   public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
      // 6 is the "done" IME action
      if (actionId == 6) {
         this.saveChanges();
         return true;
      } else {
         return false;
      }
   }

   @Override
   public final void onTextChanged(CharSequence s, int start, int before, int count) {
   }
}
