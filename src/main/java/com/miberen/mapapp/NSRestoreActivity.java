/*
 * Restores waypoints, tracks and routes from a chosen backup file. A picked or restored path goes
 * through loadBackup, which switches the ViewFlipper and starts BackupLoadTask. updateOption
 * enables each category's checkbox only when its file exists and the backup is not older than the
 * current database, and the restore button is enabled while at least one enabled box is checked.
 * RestoreTask starts when dialog request 5 returns. A BackupScanner lives between onResume and
 * onPause and flips to page 3 on a nonzero status.
 */
package com.miberen.mapapp;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.miberen.mapapp.dlg.DialogResultListener;
import com.miberen.mapapp.util.ErrorLogger;

import java.io.File;

public class NSRestoreActivity extends android.support.v7.a.ag implements CompoundButton.OnCheckedChangeListener, BackupScanListener, DialogResultListener {
	private ViewFlipper flipper;
	TextView appNameView;
	TextView versionView;
	TextView timeView;

	CheckBox waypointsBox;
	CheckBox tracksBox;
	CheckBox routesBox;

	File backupFile;

	TextView waypointsLabel;
	TextView tracksLabel;
	TextView routesLabel;

	private Button restoreButton;

	private BackupScanner scanner;

	final void updateOption(final CheckBox box, final TextView textView, final boolean fileExists,
			final int backupVersion, final int dbVersion, final String label) {
		// The backup may be newer than the database but not older. For example, backup 3 with
		// database 4 disables the box and shows "DB versions not matching (4 > 3)".
		boolean versionMatches = backupVersion >= dbVersion;
		boolean enabled = fileExists && versionMatches;
		box.setEnabled(enabled);
		if (!box.isEnabled()) {
			// A missing file is reported first, even when the versions also differ.
			if (!fileExists) {
				textView.setText("DB file not present.");
			} else if (!versionMatches) {
				textView.setText("DB versions not matching (" + Integer.toString(dbVersion) + " > "
						+ Integer.toString(backupVersion) + ")");
			}
		} else {
			textView.setText(label);
		}
	}

	private void loadBackup(File backupFile) {
		// A path that does not exist is ignored, leaving the current page and backupFile
		// unchanged.
		if (backupFile.exists()) {
			this.backupFile = backupFile;
			flipper.setDisplayedChild(1);

			new BackupLoadTask(this).execute(new Void[]{null});
		}
	}

	final void updateRestoreButton() {
		// True when any box is both enabled and checked; a box that is checked but disabled does
		// not count.
		boolean enable = waypointsBox.isEnabled() && waypointsBox.isChecked();
		if (!enable) {
			enable = tracksBox.isEnabled() && tracksBox.isChecked();
		}
		if (!enable) {
			enable = routesBox.isEnabled() && routesBox.isChecked();
		}
		restoreButton.setEnabled(enable);
	}

	@Override
	public void onDialogResult(int requestCode, Intent data) {
		switch (requestCode) {
		case 5:
			new RestoreTask(this).execute(new Void[]{null});
			break;
		}
	}

	@Override
	public void onScanResult(ScanResult result) {
		try {
			// Any status other than 0 flips to page 3.
			if (result.getStatus() != 0) {
				flipper.setDisplayedChild(3);
			}
		} catch (RemoteException e) {
			ErrorLogger.log(e);
		}
	}

	@Override
	public void onScanProgress(int progress) {
	}

	@Override
	public void onDialogDismiss(int requestCode, Intent data) {
		switch (requestCode) {
		case 6:
			android.os.Process.killProcess(android.os.Process.myPid());
		case 7:
			finish();
		}
	}
	
	@Override
	public void onScanFinished(int result) {
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(resultCode == RESULT_OK){
			switch (requestCode) {
			// Request code 1 is taken as a picked file and loaded from the path of its URI.
			case 1:
				Uri uri = data.getData();
				String path = uri.getPath();
				loadBackup(new File(path));
				break;
			}
		}
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		updateRestoreButton();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.ns_restore);

		e_().c(true);

		flipper = (ViewFlipper) findViewById(R.id.viewflipper);

		appNameView = (TextView) findViewById(R.id.tv_backup_app);
		versionView = (TextView) findViewById(R.id.tv_backup_version);
		timeView = (TextView) findViewById(R.id.tv_backup_time);

		waypointsBox = (CheckBox) findViewById(R.id.cb_restore_waypoints);
		waypointsBox.setOnCheckedChangeListener(this);
		tracksBox = (CheckBox) findViewById(R.id.cb_restore_tracks);
		tracksBox.setOnCheckedChangeListener(this);
		routesBox = (CheckBox) findViewById(R.id.cb_restore_routes);
		routesBox.setOnCheckedChangeListener(this);

		waypointsLabel = (TextView) findViewById(R.id.tv_cb_restore_waypoints);
		tracksLabel = (TextView) findViewById(R.id.tv_cb_restore_tracks);
		routesLabel = (TextView) findViewById(R.id.tv_cb_restore_routes);

		Button pickFileBt = (Button) findViewById(R.id.bt_pick_file);
		pickFileBt.setOnClickListener(new PickFileClickListener(this));

		restoreButton = (Button) findViewById(R.id.bt_restore);
		restoreButton.setOnClickListener(new RestoreClickListener(this));

		// Without the permission the activity finishes right after setup.
		if (!PermissionChecker.hasPermission(this)) {
			finish();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean rc = false;
		switch (item.getItemId()) {
		case android.R.id.home:
			rc = true;
			finish();
			break;
		}
		return rc;
	}

	@Override
	public void onPause() {
		super.onPause();
		// The scanner is stopped on pause, and onResume creates a fresh one each time.
		if (scanner != null) {
			scanner.stop();
		}
	}
	
	@Override
	protected void onRestoreInstanceState(Bundle state) {
		super.onRestoreInstanceState(state);
		// Reloads the file saved in onSaveInstanceState, so a recreated screen returns to the
		// loaded backup.
		if (state.containsKey("backup_file")) {
			loadBackup(new File(state.getString("backup_file")));
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		scanner = new BackupScanner(this, this);
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The path is saved only after a file has been loaded.
		if (backupFile != null) {
			outState.putString("backup_file", backupFile.getAbsolutePath());
		}
	}
}
