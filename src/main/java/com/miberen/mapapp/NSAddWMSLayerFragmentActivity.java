package com.miberen.mapapp;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;

import com.miberen.mapapp.dlg.WmsUrlListener;
import com.miberen.mapapp.util.ErrorLogger;
import com.miberen.mapapp.util.FileUtil;
import com.miberen.mapapp.util.StorageUtil;

import java.io.File;
import java.io.IOException;

/**
 * Hosts the add-WMS-layer fragment. It finishes at once when the permission check fails, so the
 * fragment field stays null in that case.
 */
public class NSAddWMSLayerFragmentActivity extends android.support.v7.a.ag implements WmsUrlListener {
	
	private NSAddWMSLayerFragment addLayerFragment;
	
	private boolean permissionGranted;
	
	/**
	 * Called when a WMS URL has been chosen; passes it on to the fragment.
	 * 
	 * @param url
	 */
	@Override
	public void onUrlSelected(String url) {
		addLayerFragment.setUrlText(url);
		DialogUtil.dismissDialog(this);
	}

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        
		setContentView(ResLayout.ns_add_wms_layer_activity);

		// Storage access is switched on only when the permission check with code 8 passes.
		if (AppServices.getAppModule(this).getPermissionChecker(this).hasPermissions((Context) this, 8)){
			StorageUtil.setAccess(this, true);
			permissionGranted = true;
			addLayerFragment = (NSAddWMSLayerFragment)getSupportFragmentManager().findFragmentById(ResId.fragment_add_wms_layer);
		} else {
			finish();
		}
	}
	
	@Override
	protected void onDestroy() {
		// Deletes the fragment's temporary preview tile directory. A failed delete is logged and
		// does not stop destruction.
		try {
			if (addLayerFragment != null){
				File tmpDir = addLayerFragment.getTmpDir();
				if (tmpDir != null){
					FileUtil.deleteDir(tmpDir);
				}
			}
		} catch (IOException e) {
			ErrorLogger.log(e);
		}
		// This runs only when the permission check passed, because onCreate switches storage access
		// on and sets permissionGranted only on success.
		if (permissionGranted){
			StorageUtil.setAccess(this, false);
		}
		super.onDestroy();
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean ret = false;
		
		final int id = item.getItemId();
		switch(id){
		case android.R.id.home:
			finish();
			ret = true;
			break;
		}
		
		return ret;
	}

}
