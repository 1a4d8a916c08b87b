/*
 * Edits one stored waypoint's name, description, icon and photo, then writes the changes back to
 * the waypoint store. onCreate looks the waypoint up by the "wpId" extra and finishes at once if
 * it is missing. Otherwise it fills the fields and attaches the text watchers that mark the screen
 * dirty. A photo is shown as a thumbnail and through a PhotoPagerFragment tagged "vpFrag". The
 * hasPhoto, photoUri and tempPhotoFile fields track the photo between creation, the remove-photo
 * menu and its dialog, and saving. saveChanges copies the fields into the waypoint, records any
 * new photo file, updates the store, queues the waypoint in PendingIds and finishes.
 */
package com.miberen.mapapp;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.miberen.sovietmaps.free.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.File;
import java.util.ArrayList;
import java.util.Objects;

import unnamed.ArrayUtils;
import unnamed.CoroutineLauncher;
import unnamed.CoroutineScopes;
import unnamed.DebugHelper;
import unnamed.Defaults2;
import unnamed.DialogUtils;
import unnamed.EditCallbacks;
import unnamed.EdgeToEdgeUtils;
import unnamed.ItemModel;
import unnamed.ListUtils2;
import unnamed.CoroutineDispatchers;
import unnamed.MapIconRegistry;
import unnamed.MessageDialogFragment;
import unnamed.PaintFactory;
import unnamed.PendingIds;
import unnamed.PhotoPagerFragment;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import unnamed.PhotoEntry;
import unnamed.SaveChangesActivity;
import unnamed.SharedUriHolder;
import unnamed.StringUtils;
import unnamed.TaggedClickListener;
import unnamed.TaggedListener;
import unnamed.ThumbnailCallback;
import unnamed.ThumbnailTask;
import unnamed.Waypoint;
import unnamed.WaypointStore2;
import unnamed.WizardCallbacks;

public final class EditWaypointActivity extends SaveChangesActivity implements EditCallbacks, TextWatcher,
        TextView.OnEditorActionListener {

    public static final int initMarker;

    /**
     * Set in onCreate and used for the waypoint lookup, the photo list, photo records, photo
     * deletion and the final update.
     */
    public WaypointStore2 waypointManager;
    /**
     * Stays null only when the id was not found, and onCreate then finishes; methods still check
     * for null before using it.
     */
    public Waypoint waypoint;

    public EditText nameField;
    public EditText descField;

    public ImageButton iconButton;
    public MapIconRegistry mapIcons;

    /**
     * Hidden when the hasWaypointPhotos resource flag is false; onDialogResult sets its displayed
     * child back to 0.
     */
    public ViewSwitcher photoSwitcher;
    public ImageView photoThumb;
    public FloatingActionButton photoButton;
    /**
     * Decides whether the remove-photo menu item is visible; it is set when a photo is loaded or
     * restored and cleared on removal.
     */
    public boolean hasPhoto;

    /**
     * Content URI handed to the pager fragment and to ViewPhotoActivity; null means there is no
     * photo to show or open.
     */
    public Uri photoUri;
    /**
     * When non-null at save time it is recorded against the waypoint; its path also survives
     * activity recreation under "tpPath".
     */
    public File tempPhotoFile;

    /**
     * Registered during field initialisation because registerForActivityResult must run before the
     * activity is started; the result goes to a TaggedListener with tag 8.
     */
    public final ActivityResultLauncher photoPicker = registerForActivityResult(
        new ActivityResultContracts.PickVisualMedia(),
        new TaggedListener(this, (byte) 8)
    );

    static {
        initMarker = 0;
    }

    /**
     * Limits the system picker to images; onRequestPermissionsResult calls this after the
     * permission is granted.
     */
    public final void requestPhotoPicker() {
        photoPicker.launch(new PickVisualMediaRequest.Builder().setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE).build());
    }

    @Override
    public final void onIconSelected(int requestCode, int selectedIconId) {
        if (requestCode == 1 && waypoint != null) {
            waypoint.icon = selectedIconId;
            ItemModel item = mapIcons.getIcon(selectedIconId);
            if (item != null) {
                iconButton.setImageResource(item.iconRes);
                if (photoUri == null)
                    removePhotoFragment();
            }
            setDirty(true);
        }
    }

    @Override
    public final void afterTextChanged(Editable s) {
        setDirty(true);
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            saveChanges();
            return true;
        }
        return false;
    }

    @Override
    public final void onPhotoClicked(ImageView iv, Uri uri, File tmpPhotoFile) {
        if (photoUri != null) {
            Intent intent = new Intent(this, ViewPhotoActivity.class);
            String name = null;
            if (waypoint != null) {
                name = waypoint.name;
            }
            if (name == null) {
                name = getString(R.string.photo);
            }
            intent.putExtra("title", name);
            intent.putExtra("photo_uri", String.valueOf(photoUri));
            startActivity(intent);
        }
    }

    @Override
    public final void saveChanges() {
        if (waypoint != null) {
            if (tempPhotoFile != null) {
                waypointManager.savePhotoRecord(waypoint.id, tempPhotoFile);
            }

            EditText nameEdit = nameField;
            waypoint.name = StringUtils.trim(nameEdit.getText().toString()).toString();

            EditText descEdit = descField;
            waypoint.description = PaintFactory.textOf(descEdit);

            WaypointStore2 waypointStore = waypointManager;
            waypointStore.updateAndNotify(waypoint);

            // Leaves the saved waypoint in a shared static so the map redraws it when it resumes.
            PendingIds.updatedWaypoints.add(waypoint);

            Toast.makeText(this, (int) R.string.changes_saved, Toast.LENGTH_SHORT).show();
        }
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Edge-to-edge is applied before super.onCreate, and only in debug builds.
        boolean debug = DebugHelper.debug;
        if (debug) {
            EdgeToEdgeUtils.setupEdgeToEdge(this);
        }
        super.onCreate(savedInstanceState);
        setContentView((int) R.layout.waypoint_edit_activity);

        if (debug) {
            DebugHelper.showDebugOverlay((ViewGroup)
                    findViewById(android.R.id.content));
        }

        findViewById(R.id.title_container).setVisibility(View.GONE);

        mapIcons = new MapIconRegistry(this);
        waypointManager = (WaypointStore2) WaypointStore2.waypointBuilder.get(this);
        Bundle extras = getIntent().getExtras();
        // With no extras the id is -1; if extras exist but lack "wpId", Bundle.getLong returns 0.
        long wpId = (extras != null) ? extras.getLong("wpId") : -1;
        waypoint = waypointManager.getWaypoint(wpId);

        // An unknown id ends the activity before any view is wired, so the listeners and fields
        // below are never set up.
        if (waypoint == null) {
            String msg = getString(R.string.O_does_not_exist, getString(R.string.waypoint));
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        View findViewById = findViewById(R.id.bt_icon);
        iconButton = (ImageButton) findViewById;

        ImageButton imageButton = iconButton;
        imageButton.setOnClickListener(new TaggedClickListener(this, (byte) 0));

        findViewById = findViewById(R.id.wp_name);
        EditText nameEdit = (EditText) findViewById;
        Waypoint wp = waypoint;
        // The text is set before the watcher is attached, so filling the field does not mark the
        // screen dirty.
        nameEdit.setText(wp != null ? wp.name : null);
        nameEdit.addTextChangedListener(this);
        nameField = nameEdit;

        findViewById = findViewById(R.id.wp_desc);
        EditText descEdit = (EditText) findViewById;
        descEdit.setText(waypoint != null ? waypoint.description : null);
        descEdit.addTextChangedListener(this);
        descEdit.setOnEditorActionListener(this);
        descField = descEdit;

        Waypoint current = waypoint;
        if (current != null) {
            findViewById = findViewById(R.id.viewswitcher_photo);
            photoSwitcher = (ViewSwitcher) findViewById;
            // The photo button and thumbnail are wired only when the hasWaypointPhotos flag is
            // true; otherwise the whole switcher is hidden.
            if (getResources().getBoolean(R.bool.hasWaypointPhotos)) {
                findViewById = findViewById(R.id.bt_fab);
                photoButton = (FloatingActionButton) findViewById;
                FloatingActionButton floatingActionButton = photoButton;
                floatingActionButton.setOnClickListener(new TaggedClickListener(this, (byte) 1));

                // Without the canTakePhotos flag, the button shows the image drawable instead of
                // the one set in the layout.
                if (!getResources().getBoolean(R.bool.canTakePhotos)) {
                    floatingActionButton = photoButton;
                    floatingActionButton.setImageDrawable(getDrawable(R.drawable.ic_image_24_white_24dp));
                }
                photoButton.setVisibility(View.VISIBLE);

                findViewById = findViewById(R.id.iv_photo_thumb);
                photoThumb = (ImageView) findViewById;

                ImageView imageView = photoThumb;
                imageView.setOnClickListener(new TaggedClickListener(this, (byte) 2));

                WaypointStore2 waypointStore = waypointManager;
                ArrayList<PhotoEntry> photos = waypointStore.getPhotos(current.id);
                // Only the first stored photo is used. Its file is turned into a content URI whose
                // authority is the targetPackage string followed by ".SharedFilesProvider".
                if (!photos.isEmpty()) {
                    PhotoEntry photoRecord = (PhotoEntry) ListUtils2.firstItem(photos);
                    File file = new File(photoRecord.path);

                    String targetPackage = getString(R.string.targetPackage);
                    SharedUriHolder.uri = FileProvider.getUriForFile(this, targetPackage.concat(".SharedFilesProvider"), file);

                    int logTag = Defaults2.logLevel;
                    Objects.toString(SharedUriHolder.uri);

                    Uri finalUri = SharedUriHolder.uri;

                    // The thumbnail loads asynchronously, so photoUri and hasPhoto are set before
                    // the image appears.
                    loadThumbnail(this, file);
                    photoUri = finalUri;
                    hasPhoto = true;
                }
            } else {
                ViewSwitcher viewSwitcher = photoSwitcher;
                viewSwitcher.setVisibility(View.GONE);
            }

            MapIconRegistry mapIconRegistry = mapIcons;
            ItemModel item = mapIconRegistry.getIcon(current.icon);
            if (item != null) {
                iconButton.setImageResource(item.iconRes);
            }
        }

        FragmentManager supportFragmentManager = getSupportFragmentManager();
        // The fragment is added only on first creation; after recreation the FragmentManager
        // restores it under "vpFrag", and adding it again would create a second copy.
        if (savedInstanceState == null) {
            PhotoPagerFragment photoPagerFragment = new PhotoPagerFragment();

            Uri pagerUri = photoUri;
            if (pagerUri != null) {
                Bundle args = new Bundle();
                args.putString("photo_uri", pagerUri.toString());
                args.putBoolean("rounded_corners", true);
                photoPagerFragment.setArguments(args);
                supportFragmentManager.beginTransaction().add(R.id.frag_container, photoPagerFragment, "vpFrag").commit();
            } else {
                // On a fresh start no "vpFrag" fragment exists yet, so this call leaves photoUri
                // and hasPhoto unchanged.
                removePhotoFragment();
            }
        }
        // A restored temporary photo overrides the stored one's URI and stays pending, so the next
        // save still records it.
        if (savedInstanceState != null) {
            String string = savedInstanceState.getString("tpPath");
            if (string != null) {
                File restoredFile = new File(string);

                String restoredPackage = getString(R.string.targetPackage);
                SharedUriHolder.uri = FileProvider.getUriForFile(this, restoredPackage.concat(".SharedFilesProvider"), restoredFile);

                int restoredLogTag = Defaults2.logLevel;
                Objects.toString(SharedUriHolder.uri);

                Uri restoredUri = SharedUriHolder.uri;

                loadThumbnail(this, restoredFile);
                tempPhotoFile = restoredFile;
                photoUri = restoredUri;
                hasPhoto = true;
            }
        }
    }

    /**
     * Clears photoUri and hasPhoto only when the fragment is found; if there is no fragment, both
     * fields are left as they are.
     */
    public final void removePhotoFragment() {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        Fragment findFragmentByTag = supportFragmentManager.findFragmentByTag("vpFrag");
        if (findFragmentByTag != null) {
            PaintFactory.removeFragment(supportFragmentManager, findFragmentByTag);
            photoUri = null;
            hasPhoto = false;
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // Id 234 is shared by this menu item, the check in onOptionsItemSelected and the dialog
        // action tested in onDialogResult.
        menu.add(0, 234, 0, R.string.remove_photo).setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
        return true;
    }

    @Override
    public final boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Visibility is recomputed each time the menu is prepared; onDialogResult calls
        // invalidateOptionsMenu so the item hides after removal.
        menu.findItem(234).setVisible(hasPhoto);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != 234) {
            return super.onOptionsItemSelected(item);
        }

        // Only asks for confirmation; the photo is deleted in onDialogResult when action 234 comes
        // back.
        MessageDialogFragment confirmFragment = new MessageDialogFragment();
        Bundle dlgArgs = new Bundle();
        dlgArgs.putString("title", getString(R.string.remove_photo));
        dlgArgs.putString("msg", getString(R.string.dlg_delete_confirm_msg));
        dlgArgs.putString("bt.pos.txt", getString(R.string.delete));
        dlgArgs.putInt("action", 234);
        confirmFragment.setArguments(dlgArgs);
        DialogUtils.show(getSupportFragmentManager(), confirmFragment, false, "dialog");
        return true;
    }

    @Override
    public final void onDialogResult(int action, Intent data) {
        super.onDialogResult(action, data);

        // Other dialog actions, and a missing waypoint, leave the photo untouched.
        if (action != 234 || waypoint == null) return;

        WaypointStore2 waypointStore = waypointManager;
        // Stored photos are deleted immediately rather than at save time. Clearing tempPhotoFile
        // below also stops saveChanges from recording a pending file.
        waypointStore.deleteWaypointPhotos(waypoint.id);

        ViewSwitcher viewSwitcher = photoSwitcher;
        viewSwitcher.setDisplayedChild(0);
        removePhotoFragment();

        hasPhoto = false;
        photoUri = null;
        tempPhotoFile = null;

        invalidateOptionsMenu();
        // The screen is marked dirty even though the deletion has already been written to the
        // store.
        setDirty(true);
    }

    public final void loadThumbnail(Context ctx, File photoFile) {
        // The thumbnail size is the list-icon dimension in pixels. The task runs in a scope on the
        // main dispatcher and reports to a ThumbnailCallback with tag 13.
        int iconSize = ctx.getResources().getDimensionPixelSize((int) R.dimen.wp_list_icon_size);
        ThumbnailCallback callback = new ThumbnailCallback(this, (byte) 13);

        CoroutineLauncher.launch(
                CoroutineScopes.scopeFor(CoroutineDispatchers.main),
            null,
                new ThumbnailTask(callback, ctx, photoFile, iconSize, null),
            3
        );
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only request code 1679 is handled. The first grant result must equal 0, which is
        // PackageManager.PERMISSION_GRANTED. An empty result array, as from a cancelled request,
        // is ignored.
        if (grantResults.length != 0 && ArrayUtils.first(grantResults) == 0 && requestCode == 1679) {
            requestPhotoPicker();
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // Only the pending temporary file is saved; a photo already in the store is reloaded from
        // the store when the activity is recreated.
        super.onSaveInstanceState(outState);
        File file = tempPhotoFile;
        if (file != null) {
            outState.putString("tpPath", file.getAbsolutePath());
        }
    }
}
