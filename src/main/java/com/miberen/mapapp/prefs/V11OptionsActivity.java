/*
 * Hosts the main settings fragment and adds an options menu for choosing a cache root folder,
 * running system checks, opening app details, requesting storage permission, clearing thumbnails
 * and resetting preferences. Choosing a folder starts with menu item 4, which opens
 * FileBrowseActivity with request code 22. onActivityResult turns the returned Uri into a File,
 * keeps it in selectedFolder and probes whether it is writable. It then shows either a confirm
 * dialog (action 23) or a not-writable dialog (action 124). Dialog results come back through
 * onDialogResult: action 23 stores the path and offers a restart (action 24), and action 24
 * restarts the process with ProcessPhoenix.
 */
package com.miberen.mapapp.prefs;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.preference.PreferenceManager;

import com.miberen.mapapp.SystemCheckActivity;
import com.miberen.mapapp.util.FileBrowseActivity;
import com.jakewharton.processphoenix.ProcessPhoenix;
import com.miberen.sovietmaps.free.R;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

import unnamed.AppUtils;
import unnamed.Defaults2;
import unnamed.MessageDialogFragment;
import unnamed.DialogListener;
import unnamed.FragmentCallbacks;
import unnamed.NotWritableDialogFragment;
import unnamed.OverlayHelper;
import unnamed.PreferencesActivity;
import unnamed.SettingsFragment;

public final class V11OptionsActivity extends PreferencesActivity implements DialogListener, FragmentCallbacks {

    /**
     * Folder the user has chosen, set by folderSelected or by a request-22 result and read by
     * showSdRootDialog and applyCacheRoot; applyCacheRoot calls getAbsolutePath on it with no null
     * check, so it must be set before action 23 fires.
     */
    public File selectedFolder;

    /**
     * Callback from the folder-picking fragment; it takes the same confirm path as a browser
     * result but skips the write probe.
     */
    @Override
    public final void folderSelected(File folder) {
        selectedFolder = folder;
        showSdRootDialog();
    }

    public final void applyCacheRoot() {
        // Reaches the preferences through the fragment tagged "pref_frag"; the cast and
        // getPreferences call expect that fragment to be attached.
        SettingsFragment settingsFragment = (SettingsFragment) getSupportFragmentManager().findFragmentByTag("pref_frag");
        SharedPreferences preferences = settingsFragment.getPreferences();
        if (preferences != null) {
            SharedPreferences.Editor editor = preferences.edit();
            if (editor != null) {
                // Stores the absolute path, so a pick of /storage/x/maps is saved exactly as that
                // string under "sdcard.cache.root".
                editor.putString("sdcard.cache.root", selectedFolder.getAbsolutePath());
                editor.apply();
            }
        }
        Toast.makeText(this, (CharSequence) selectedFolder.getAbsolutePath(), Toast.LENGTH_SHORT).show();
        // The stored root only takes effect in a new process, so the user is offered a restart
        // right after saving.
        showRestartDialog();
    }

    /**
     * Confirms a restart; a positive answer comes back as onDialogResult(24), while "later" leaves
     * the saved value for the next launch.
     */
    public final void showRestartDialog() {
        MessageDialogFragment dlg = new MessageDialogFragment();
        Bundle args = new Bundle();
        args.putString("msg", getString(R.string.dlg_restart_msg));
        args.putString("bt.pos.txt", getString(R.string.restart_now));
        args.putString("bt.neg.txt", getString(R.string.later));
        args.putInt("action", 24);
        dlg.setArguments(args);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // Any dialog already under the tag "dlg" is removed first, so only one dialog holds that
        // tag when the new one is shown.
        Fragment previous = fm.findFragmentByTag("dlg");
        if (previous != null) {
            transaction.remove(previous);
            transaction.commit();
        }
        dlg.show(fm, "dlg");
    }

    /**
     * Asks the user to confirm selectedFolder as cache root; with a null folder the message is
     * left out and only the "set" button text is supplied.
     */
    public final void showSdRootDialog() {
        MessageDialogFragment dlg = new MessageDialogFragment();
        Bundle args = new Bundle();
        if (selectedFolder != null) {
            args.putString("msg", getString(R.string.dlg_sd_root_msg, selectedFolder.getAbsolutePath()));
        }
        String string = getString(R.string.set);
        args.putString("bt.pos.txt", string);
        args.putInt("action", 23);
        dlg.setArguments(args);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        Fragment previous = fm.findFragmentByTag("dlg");
        if (previous != null) {
            transaction.remove(previous);
            transaction.commit();
        }
        dlg.show(fm, "dlg");
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any cancelled or failed result is ignored for every request
        // code.
        if (resultCode != RESULT_OK) {
            return;
        }
        // Request 22 is the folder picker started by menu item 4.
        if (requestCode == 22) {
            Uri uri = data != null ? data.getData() : null;
            if (uri != null) {
                try {
                    // The Uri string is parsed as a java.net.URI; if parsing fails, the catch
                    // below ends handling with no dialog.
                    File folder = new File(new URI(uri.toString()));
                    this.selectedFolder = folder;
                    // canWrite alone is not relied on: a temp file is created and deleted as a
                    // real probe, and only its success leads to the confirm dialog. An IOException
                    // falls through to the not-writable dialog.
                    if (folder.canWrite()) {
                        // probe whether a file can really be created in the folder
                        try {
                            File f = File.createTempFile(".writetest", (String) null, folder);
                            if (f.exists()) {
                                f.delete();
                            }
                            showSdRootDialog();
                            return;
                        } catch (IOException e) {
                            int i = Defaults2.logLevel;
                        }
                    }
                    // Not-writable notice with action 124; a positive result in onDialogResult
                    // leads straight to the restart dialog.
                    NotWritableDialogFragment dlgNotWritable = new NotWritableDialogFragment();
                    Bundle args = new Bundle();
                    args.putString("path", folder.getAbsolutePath());
                    args.putInt("action", 124);
                    dlgNotWritable.setArguments(args);
                    FragmentManager fm = getSupportFragmentManager();
                    FragmentTransaction transaction = fm.beginTransaction();
                    Fragment previous = fm.findFragmentByTag("dialog");
                    if (previous != null) {
                        transaction.remove(previous);
                    }
                    // Shown through the same transaction as the removal, so the old "dialog"
                    // fragment is dropped and the new one added in one commit.
                    dlgNotWritable.show(transaction, "dialog");
                } catch (URISyntaxException e2) {
                    int i2 = Defaults2.logLevel;
                }
            }
        } else if (requestCode == 23) {
            // Request codes 23 and 24 are handled the same way as the dialog actions with those
            // numbers in onDialogResult.
            applyCacheRoot();
        } else if (requestCode == 24) {
            ProcessPhoenix.triggerRebirth(this);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        menu.add(0, 5, 0, R.string.system_check).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        menu.add(0, 6, 0, R.string.application_details_setting).setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
        // A result of 0 means granted, so item 7 appears only while the storage permission is
        // missing.
        if (ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != 0) {
            menu.add(0, 7, 0, (CharSequence) "Request write external storage permission").setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
        }
        return true;
    }

    @Override
    public final boolean onPrepareOptionsMenu(Menu menu) {
        // The icon reflects the stored "all_syschecks_passed" flag; if the flag has never been
        // written, the default false shows the failed icon.
        boolean allPassed = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("all_syschecks_passed", false);
        MenuItem item = menu.findItem(5);
        if (item != null) {
            item.setIcon(allPassed ? R.drawable.ic_menu_syschecks_allpassed_24dp : R.drawable.ic_menu_syschecks_failed_24dp);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case 1:
                // Item 1 clears every stored preference, then writes the XML defaults back;
                // readAgain true makes setDefaultValues apply them even if it has run before.
                SettingsFragment settingsFragment = (SettingsFragment) getSupportFragmentManager().findFragmentByTag("pref_frag");
                SharedPreferences preferences = settingsFragment.getPreferences();
                if (preferences != null) {
                    SharedPreferences.Editor editor = preferences.edit();
                    if (editor != null) {
                        editor.clear();
                        editor.apply();
                    }
                }
                PreferenceManager.setDefaultValues(this, R.xml.preferences, true);
                return true;
            case 4:
                // The browser opens at the current cache root, and its result returns through
                // onActivityResult with request code 22.
                String it = AppUtils.getCacheRoot(this).getAbsolutePath();
                Intent intent = new Intent(this, FileBrowseActivity.class);
                intent.setAction("de.miberen.tilemapview.util.PICK_FOLDER");
                intent.putExtra("start.dir", it);
                intent.putExtra("com.miberen.filebrowser.FILE_PICK_ATTR", 2);
                intent.putExtra("com.miberen.filebrowser.TITLETEXT", getString(R.string.prefs_key_sd_cache_root));
                intent.putExtra("de.miberen.tilemapview.util.HINTTEXT", getString(R.string.hint_long_press_entry_to_select));
                startActivityForResult(intent, 22);
                return true;
            case 5:
                startActivity(new Intent(this, SystemCheckActivity.class));
                return true;
            case 6:
                OverlayHelper.showAppDetails(this);
                return true;
            case 7:
                // Request code 7 matches the check in onRequestPermissionsResult.
                ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 7);
                return true;
            case 8:
                // listFiles returns null when the folder is missing, which is treated as an
                // empty folder.
                File[] files = new File(getCacheDir(), "thumbs").listFiles();
                if (files == null) {
                    files = new File[0];
                }
                // Each listed entry gets one delete attempt; the toast reports how many entries
                // were listed, whether or not each delete succeeded.
                for (File file : files) {
                    file.delete();
                }
                Toast.makeText(this, files.length + " thumbs deleted", Toast.LENGTH_SHORT).show();
                return true;
            case android.R.id.home:
                finish();
                return true;
            default:
                // Unknown ids return false, leaving the item unhandled by this method.
                return false;
        }
    }

    @Override
    public final void onDialogResult(int action, Intent data) {
        if (action == 23) {
            applyCacheRoot();
        } else if (action == 24) {
            ProcessPhoenix.triggerRebirth(this);
        } else if (action == 124) {
            showRestartDialog();
        }
    }

    @Override
    public final void onDialogDismissed(int action) {
    }

    @Override
    public final void onDialogNegative(int action) {
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty grantResults means the request was interrupted; index 0 equal to 0 means
        // granted.
        if (grantResults.length != 0 && grantResults[0] == 0 && requestCode == 7) {
            Toast.makeText(this, (CharSequence) "Write external permission granted.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Rebuilds the menu on each resume, so the system-check icon and the permission item
        // reflect any changes made elsewhere, such as in SystemCheckActivity.
        invalidateOptionsMenu();
    }

    public V11OptionsActivity() {
        super(new SettingsFragment());
    }
}
