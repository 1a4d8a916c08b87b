/*
 * Main settings screen, built on the preference layout passed to the base class. The cache root
 * can be chosen through FolderPickerDialog or a file browser activity; the choice is confirmed in
 * dialog 123. Dialog 124 asks for a restart when the chosen folder is unreadable or the language
 * changes. Managed dialogs use ids 123 (cache root), 124 (restart) and 125 (conflict);
 * onCreateDialog builds each once, and onPrepareDialog refreshes messages from sdCardRoot and
 * pendingMessage every time one is shown. UnitsAndFormatsHelper keeps unit, coordinate and
 * data-field summaries current on resume and on preference changes.
 */
package com.miberen.mapapp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.support.v4.view.MenuItemCompat;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;

import com.miberen.mapapp.dlg.DialogNeutralListener;
import com.miberen.mapapp.dlg.DialogResultListener;
import com.miberen.mapapp.dlg.FolderPickerDialog;
import com.miberen.mapapp.dlg.OptionDialog;
import com.miberen.mapapp.prefs.BasePreferenceActivity;
import com.miberen.mapapp.util.ErrorLogger;
import com.miberen.mapapp.util.FileBrowseActivity;
import com.miberen.mapapp.util.FileUtil;
import com.miberen.mapapp.util.PrefsUtil;
import com.miberen.mapapp.util.UnitUtil;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;

public class NSOptionsActivity extends BasePreferenceActivity implements DialogResultListener, 
									DialogNeutralListener, UnitsPrefsListener {

	public NSOptionsActivity() {
        super(PreferenceLayouts.preferences);
    }

    /**
	 * The selected sd-card root
	 */
	File sdCardRoot;
	
	/**
	 * Set by checkConflict just before showDialog(125). onPrepareDialog applies it because a
	 * managed dialog is built only once.
	 */
	private String pendingMessage;
	
	/**
	 * Created in onCreate; onResume and onSharedPreferenceChanged depend on it.
	 */
	UnitsAndFormatsHelper optionsHelper;

    /**
     * Forwards to openFolderBrowser.
     */
    static void access$2800(NSOptionsActivity activity, String pathName) {
        activity.openFolderBrowser(pathName);
    }

    /**
     * Opens the folder browser at pathName under request code 123, so the picked folder returns to
     * onActivityResult case 123.
     */
    private void openFolderBrowser(String pathName) {
        final Intent intent = new Intent(this, FileBrowseActivity.class);
        intent.setAction("de.miberen.tilemapview.util.PICK_FOLDER");
        intent.putExtra("start.dir", pathName);
        intent.putExtra("com.miberen.filebrowser.FILE_PICK_ATTR", 2);
        intent.putExtra("com.miberen.filebrowser.TITLETEXT", getString(ResString.prefs_key_sd_cache_root));
        intent.putExtra("de.miberen.tilemapview.util.HINTTEXT", getString(ResString.hint_long_press_entry_to_select));
        startActivityForResult(intent, 123);
    }


    @SuppressLint("NewApi")
	final void showCacheRootChooser() {
        final FolderPickerDialog fgDlg = new FolderPickerDialog();
        final Bundle args = new Bundle();
        args.putString("title", getString(ResString.select_cache_root));
        args.putString("non.appdirname", "miberen");
        args.putBoolean("cancel", true);
        fgDlg.setArguments(args);
        fgDlg.show(getFragmentManager(), "dialog");
    }

	/**
	 * @return Returns the settings
	 */
	@Override
	public SharedPreferences getSettings() {
		return PreferenceManager.getDefaultSharedPreferences(this);
	}

	@Override
	public void onDialogResult(int requestCode, Intent data) {
		// Only 124 reacts, showing the restart prompt; it comes from the option dialog raised in
		// onActivityResult.
		switch (requestCode) {
		case 124:
			showDialog(124);
			break;
		}
	}
	
	@Override
	public void checkConflict(ListPreference source, String sourceVal, String targetKey, String targetVal) {
		// Looks up display labels for both values. The message is built only when both values are
		// found; findIndexOfValue returns -1 for an unknown value, and then nothing is shown.
		int i = source.findIndexOfValue(sourceVal);
		CharSequence[] entries = source.getEntries();
		
		ListPreference target = (ListPreference)findPreference(targetKey);
		CharSequence[] targetEntries = target.getEntries();
		int j = target.findIndexOfValue(targetVal);
		
		if (entries != null && i >= 0 && i < entries.length && 
				targetEntries != null && j >= 0 && j < targetEntries.length) {
			pendingMessage = ResourceStrings.format(this, ResString.O_can_not_be_used_with_1, 
					new Object[]{entries[i], targetEntries[j]});
			showDialog(125);
		}
		
	}
	
	@Override
	public void onCacheRootPicked(File newRoot) {
		// The picked root is kept, and dialog 123 shows its path through onPrepareDialog.
		sdCardRoot = newRoot;
		showDialog(123);
	}

	@Override
	public void onDialogNeutral(int requestCode) {
	}

	@Override
	public void onRetryResult(int resCode, Intent data) {
		
	}

	@Override
	public void onDialogExit(int resCode) {
		
	}

	@SuppressLint("NewApi")
    @Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// A cancelled browse is ignored.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 123:
				try {
					Uri uri = data.getData();
					// The Uri string goes through java.net.URI into a File, which needs an
					// absolute file: URI. A syntax error is logged and leaves the choice
					// unconfirmed.
					URI auri = new URI(uri.toString());
					sdCardRoot = new File(auri);
                    boolean handled = false;

                    // On KitKat and later, an unreadable folder leads to the restart option dialog
                    // instead of confirmation.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        if (!FileUtil.isReadableFolder(sdCardRoot)) {

                            handled = true;
                            final OptionDialog optDlg = new OptionDialog();
                            final Bundle args = new Bundle();
                            args.putString("path", sdCardRoot.getAbsolutePath());
                            args.putInt("action", 124);

                            optDlg.setArguments(args);
                            final FragmentManager fm = getFragmentManager();
                            final FragmentTransaction ft = fm.beginTransaction();
                            // A previous "dialog" fragment is removed in the same transaction, so
                            // only one is shown.
                            final Fragment prev = fm.findFragmentByTag("dialog");
                            if (prev != null) {
                                ft.remove(prev);
                            }
                            optDlg.show(ft, "dialog");
                        }
                    }
					
					if (!handled) {
						// The cache always lives in an "miberen" subfolder, so it is appended
						// unless the path already ends with it.
						if (!sdCardRoot.getAbsolutePath().endsWith("miberen")) {
							sdCardRoot = new File(sdCardRoot, "miberen");
						}
						showDialog(123);
					}
				} catch (URISyntaxException e) {
					ErrorLogger.log(e);
				}
				break;
			}
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		optionsHelper = new UnitsAndFormatsHelper(this);
		
		// Remove Preferences which are unsupported on this OS version.
		int osVersion = Build.VERSION.SDK_INT;
		// Below API 11 the map scale preference is removed from its category.
		if (osVersion < 11) {
			Preference p = findPreference("map.scale");
			if (p != null) {
				PreferenceCategory pc = (PreferenceCategory) findPreference("pref_cat_map");
				if (pc != null) {
					pc.removePreference(p);
				}
			}
		}
		
		if (osVersion >= 11 && getResources().getBoolean(ResBool.is_sw600dp_device)) {
		}
		
		// The tablet entry is removed from the root screen on every version whenever it exists.
		Preference pref = findPreference("prefs_tablet");
        if (pref != null) {
            PreferenceScreen pscr = (PreferenceScreen) findPreference("pref_screen_root");
            if (pscr != null) {
                pscr.removePreference(pref);
            }
        }
		
		pref = findPreference("tileCacheRoot");
		if (pref != null) {
			// The summary shows the current cache root; the click listener receives the OS version
			// and this path.
			final String prefsRoot = AppServices.getCacheRoot(this).getAbsolutePath();
			pref.setSummary(prefsRoot);
			pref.setOnPreferenceClickListener(new CacheRootClickListener(this, osVersion, prefsRoot));
		}
		
		Preference pc = findPreference("pref_def_coord_format");
		Preference pr = findPreference("pref_def_coord_ref");
		// Binding needs both preferences, since the helper links coordinate format and reference.
		if (pc != null && pr != null) {
			optionsHelper.bindCoordinateListeners(pc, pr, this);
		}
		
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// Each managed dialog is built once per id. Later showings go through onPrepareDialog,
		// which refreshes messages for 123 and 125.
		final AlertDialog.Builder builder = new AlertDialog.Builder(this);
		
		Dialog dlg = null;
		switch (id) {
		case 123:
			if (sdCardRoot != null) {
				builder.setMessage(ResourceStrings.format(this, ResString.dlg_sd_root_msg, new Object[]{sdCardRoot.getAbsolutePath()}));
			}
			
			// The set and cancel listeners receive this activity to apply or drop sdCardRoot.
			builder.setPositiveButton(ResString.set, new SetCacheRootClickListener(this));
			
			builder.setNegativeButton(android.R.string.cancel, new CancelCacheRootClickListener(this));
			
			dlg = builder.create();
			break;
		case 125:
			builder.setMessage(android.R.string.no);
			builder.setNegativeButton(android.R.string.cancel, null);
			dlg = builder.create();
			break;
		case 124:
			builder.setMessage(ResString.dlg_restart_msg);
			// The restart-now and later choices are handled by listeners that receive this
			// activity.
			builder.setPositiveButton(ResString.restart_now, new RestartNowClickListener(this));
			builder.setNegativeButton(ResString.later, new RestartLaterClickListener(this));
			dlg = builder.create();
			break;
		default:
			dlg = super.onCreateDialog(id);
			break;
		}
		return dlg;
	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuItem mi = menu.add(Menu.NONE, 3, Menu.NONE, ResString.backup);
		MenuItemCompat.setShowAsAction(mi, MenuItemCompat.SHOW_AS_ACTION_NEVER);
		
		mi = menu.add(Menu.NONE, 4, Menu.NONE, ResString.restore);
		MenuItemCompat.setShowAsAction(mi, MenuItemCompat.SHOW_AS_ACTION_NEVER);

        return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// Back closes with a fade animation instead of the default transition.
		case KeyEvent.KEYCODE_BACK:
			finish();
			overridePendingTransition(ResAnim.fade_in, ResAnim.fade_out);
			return true;
		}
		
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = true;
		int id = item.getItemId();
		
		switch (id) {
		case 3: {
			startActivity(new Intent(this, NSBackupActivity.class));
			break;
		}
		
		case 4: {
			// Restore opens only when RestoreChecker reports it available; otherwise an
			// explanatory dialog is shown.
			if (!RestoreChecker.isAvailable(this)) {
				Dialog dlg = AppServices.createUnavailableDialog(this);
				dlg.setOwnerActivity(this);
				dlg.show();
			} else {
				startActivity(new Intent(this, NSRestoreActivity.class));
			}
			break;
		}
		
		case 2: {
			SharedPreferences.Editor edit = getSettings().edit();
			// Clears every setting. readAgain true then makes the platform reapply all defaults,
			// even though they were applied before.
			edit.clear();
			PrefsUtil.applyChanges(edit);
			PreferenceManager.setDefaultValues(this, PreferenceLayouts.preferences, true);
            break;
		}
		
		case 5:
			openFolderBrowser(AppServices.getCacheRoot(this).getAbsolutePath());
			break;
			
		case android.R.id.home:
			finish();
			break;

		default:
			handled = false;
		}
		
		return handled;
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		switch (id) {
		case 125:
			if (pendingMessage != null) {
				((AlertDialog)dialog).setMessage(pendingMessage);
			}
			break;
		case 123:
			if (sdCardRoot != null) {
				((AlertDialog)dialog).setMessage(ResourceStrings.format(this, ResString.dlg_sd_root_msg, new Object[]{sdCardRoot.getAbsolutePath()}));
			}
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Summaries are refreshed each time the screen returns to the foreground.
		SharedPreferences prefs = getSettings();
		optionsHelper.updateUnits(this, prefs);
		optionsHelper.updateDatafields(this, prefs);
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
		super.onSharedPreferenceChanged(prefs, key);
		
		if ("cb_units_list".equals(key)) {
			// The units choice is stored as a string; a non-numeric value is logged and leaves the
			// units type unchanged.
			String sval = prefs.getString("cb_units_list", null);
			if (sval != null) {
				try {
					int value = Integer.parseInt(sval);
					UnitUtil.setUnitsType(value);
				} catch (NumberFormatException e) {
					ErrorLogger.log(e);
				}
			}
		}
		
		if ("mrkr.lng_clck".equals(key)) {
			optionsHelper.updateUnits(this, prefs);
		}

		// Any of these four data-field toggles refreshes the data-field summaries.
		if ("cb.df.goto".equals(key) ||
				"cb.df.locate_me".equals(key) ||
				"cb.df.route".equals(key) ||
				"cb.df.record".equals(key)) {
			optionsHelper.updateDatafields(this, prefs);
		}

		// The start activity applies the custom locale at launch, so a language change asks for a
		// restart.
		if ("cb_custom_locale".equals(key)) {
			showDialog(124);
		}
	}
}
