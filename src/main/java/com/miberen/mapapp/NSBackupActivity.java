/*
 * Counts waypoints, tracks and routes in the background, starts a backup when the button is
 * pressed and lets the user share the resulting ZIP file. A ViewFlipper switches between pages.
 * Page 1's progress text and bar are saved and restored with the backup file path when the
 * activity is recreated. A ServiceConnector is created on each resume and unbound on pause; when
 * the connected service reports a nonzero state, the activity jumps to page 2.
 */
package com.miberen.mapapp;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.os.RemoteException;
import android.support.v4.view.MenuItemCompat;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.miberen.mapapp.util.ErrorLogger;
import com.miberen.mapapp.util.ShareUtil;

import java.io.File;

/**
 * Backup GPS data to a ZIP file.
 */
public class NSBackupActivity extends android.support.v7.a.ag implements ServiceConnectorListener {

	TextView percentText, detailsText;
	
	ProgressBar progressBar;

	ViewFlipper viewFlipper;
	
	File backupFile;
	
	long waypointCount, trackCount, routeCount;
	
	private ServiceConnector backupTask;

	static File access$2900(Context ctx){
		return getStorageDirectory(ctx);
	}
	
	private static File getStorageDirectory(Context ctx){
		// Ignores ctx and always returns the external storage root.
		return Environment.getExternalStorageDirectory();
	}

	@Override
	public void onServiceConnected(RemoteService state) {
		try {
			int currState = state.getState();
			
			// Any nonzero service state moves straight to page 2; state 0 leaves the current page
			// as it is.
			if (currState != 0){
				viewFlipper.setDisplayedChild(2);
			}
		} catch (RemoteException e) {
			ErrorLogger.log(e);
		}
	}

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(ResLayout.ns_backup);
		
		e_().c(true);
		
		viewFlipper = (ViewFlipper)findViewById(ResId.viewswitcher);
		progressBar = (ProgressBar)findViewById(ResId.progressbar);
		percentText = (TextView)findViewById(ResId.percent);
		detailsText = (TextView)findViewById(ResId.details);
		
		TextView wpCountTV = (TextView)findViewById(ResId.tv_waypoints);
		TextView tracksCountTV = (TextView)findViewById(ResId.tv_tracks);
		TextView routesCountTV = (TextView)findViewById(ResId.tv_routes);
		
		Button backupBt = (Button)findViewById(ResId.bt_backup);
		backupBt.setOnClickListener(new BackupButtonClickListener(this));

		// The counting task receives the three count views and the backup button.
		new CountItemsTask(this, wpCountTV, tracksCountTV, routesCountTV, backupBt).execute(new Void[]{(Void) null});
		
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		MenuItem shareMI = menu.add(Menu.NONE, Menu.FIRST, Menu.NONE, ResString.share).setIcon(ResDrawable.ic_menu_share);
		MenuItemCompat.setShowAsAction(shareMI, MenuItemCompat.SHOW_AS_ACTION_ALWAYS);
		
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean ret = false;
		
		switch(item.getItemId()){
		case android.R.id.home:
			finish();
			ret = true;
			break;
		case Menu.FIRST:
			// Shows a toast when no backup exists yet, or when its file has been removed from
			// disk.
			if (backupFile == null || !backupFile.exists()){
				Toast.makeText(this, "Nothing to share.", Toast.LENGTH_SHORT).show();
			} else {
				String pkgName = getPackageName();
				String versionName = AppServices.getAppVersion(this);
				// The subject joins the package name and the app version with "_", and the file is
				// sent as application/zip.
				ShareUtil.share(this, backupFile, "", 
						"Backup " + pkgName + "_" + versionName, "", "application/zip");
			}
			ret = true;
			break;
		}
		
		return ret;
	}
	
	
	@Override
	public void onPause() {
		super.onPause();
		// The connector is null until the first onResume, hence the null check.
		if (backupTask != null)
			backupTask.unbind();
	}
	
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		MenuItem shareMI = menu.findItem(Menu.FIRST);
		// Hidden until a backup file exists on disk; the supportInvalidateOptionsMenu call in
		// onRestoreInstanceState makes this check run again after a restore.
		shareMI.setVisible(backupFile != null && backupFile.exists());
		return true;
	}
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		
		if (savedInstanceState.containsKey("backup_file")){
			backupFile = new File(savedInstanceState.getString("backup_file"));
		}

		// Defaults to page 0 when no page was saved. Progress values are restored only for page 1,
		// because onSaveInstanceState writes them only there.
		int vsPos = savedInstanceState.containsKey("vs_pos") ? savedInstanceState.getInt("vs_pos") : 0;
		if (vsPos == 1){
			if (savedInstanceState.containsKey("tv.desc.txt")){
				detailsText.setText(savedInstanceState.getString("tv.desc.txt"));
			}
			if (savedInstanceState.containsKey("tv.perc.txt")){
				percentText.setText(savedInstanceState.getString("tv.perc.txt"));
			}
			if (savedInstanceState.containsKey("prbar.max")){
				progressBar.setMax(savedInstanceState.getInt("prbar.max"));
			}
			if (savedInstanceState.containsKey("prbar.prg")){
				progressBar.setProgress(savedInstanceState.getInt("prbar.prg"));
			}
		}
		viewFlipper.setDisplayedChild(vsPos);
		supportInvalidateOptionsMenu();
	}

	@Override
	public void onResume() {
		super.onResume();
		// A new connector on every resume pairs with the unbind in onPause.
		backupTask = new ServiceConnector(this, this);
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		int vsPos = viewFlipper.getDisplayedChild();
		outState.putInt("vs_pos", vsPos);

		if (backupFile != null){
			outState.putString("backup_file", backupFile.getAbsolutePath());
		}
		
		// Saves the progress text and bar only while page 1 is shown.
		if (vsPos == 1){
			outState.putString("tv.desc.txt", detailsText.getText().toString());
			outState.putString("tv.perc.txt", percentText.getText().toString());
			outState.putInt("prbar.prg", progressBar.getProgress());
			outState.putInt("prbar.max", progressBar.getMax());
		}
		
		super.onSaveInstanceState(outState);
	}
	
}
