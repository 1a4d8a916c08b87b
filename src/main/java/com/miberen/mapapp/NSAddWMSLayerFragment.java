/*
 * Runs a multi-page wizard that adds a WMS map layer, with the pages held in a ViewFlipper.
 * showPage moves between pages and keeps the back button, the next/add label, the "n / m" position
 * text and the options menu in step. Once a service's capabilities are in wmsService,
 * setupLayerList picks an image format and a CRS, selects the first layer and shows page 2 with a
 * tile preview. Any change to selectedLayers, format, CRS or overlay flows through
 * createRequestBuilder into new GetMap URLs. setupPreview then fills in the name and zoom fields
 * and shows page 3. After validateInputs passes, buildLayer creates the cache storage and stores
 * the layer through DbHelper.
 */
package com.miberen.mapapp;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.MenuItemCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.miberen.mapapp.dlg.LoadCapabilitiesDialogFragment;
import com.miberen.mapapp.model.AGeoPoint;
import com.miberen.mapapp.model.BBoxE6;
import com.miberen.mapapp.tiles.WmsRequestBuilder;
import com.miberen.mapapp.tiles.WmsTileSource;
import com.miberen.mapapp.util.WmsUtils;
import com.miberen.mapapp.wms.WmsLayer;
import com.miberen.mapapp.wms.WmsService;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

public class NSAddWMSLayerFragment extends Fragment implements TextWatcher{

	View rootView;

	ProgressBar progressBar;
	
	ListView layerList;

	private EditText layerNameField;
	
	EditText wmsUrlField;
	
	Spinner imgFormatSpinner;
	
	Spinner crsSpinner;

	private EditText cacheNameField;

	private EditText minZoomField;

	private EditText maxZoomField;

	private CheckBox overlayCheckBox;
	
	ViewFlipper viewFlipper;
	
	private TextView positionText;
	
	Button backButton;
	
	Button nextButton;
	
	
	/**
	 * At most one preview download is tracked here, because loadPreview cancels the previous task
	 * before it replaces this field.
	 */
	private LoadTileTask loadTask;
	
	WmsService wmsService;

	WmsTileSource tileSource;
	
	String imgFormat;
	
	String crs;

	BBoxE6 bbox;
	
	String tileUrl;
	
	MapPreviewFragment mapFragment;
	
	/**
	 * Holds the service URL text as it was when fetchCapabilities ran, so buildLayer stores that
	 * same URL with the new layer.
	 */
	String urlToDownload;
	
	private MapPreviewFragment previewFragment;

	/**
	 * Holds the layers chosen on page 2; its first entry decides the zoom range in setupPreview.
	 * It stays null until setupLayerList or "select all" fills it.
	 */
	ArrayList selectedLayers;

	boolean addNextOnDone;

	boolean capabilitiesLoaded = false;

	/**
	 * Create a TileCache (Storage) for the currently configured layers.
	 */
	private TileMapCacheStorage createTileCache(String layerName, String cacheName, int minZoom, int maxZoom){
		int crsCode = WmsUtils.getEpsgCode(crs);
		
		assert imgFormat != null;
		String imgMime = WmsUtils.getImageType(imgFormat);
		String layersParam = getLayersParam();
		
		// The LAYERS value comes from the same request builder that produces the preview URLs, so
		// the cache and the preview ask the server for the same layers.
		TileMapCacheStorage storage = new TileMapCacheStorage();
		String layerIds = WmsUtils.joinLayerNames(selectedLayers);
		// Uses the same "1.1.1" version and overlay checkbox state that createRequestBuilder
		// passes, so the stored cache matches what the preview showed.
		WmsCacheParams params = new WmsCacheParams("1.1.1", crsCode, layersParam, layerIds, bbox, layerName, cacheName, imgMime, minZoom, maxZoom, overlayCheckBox.isChecked());
		storage.init(getContext(), params, null);
		
		return storage;
	}

	static String access$3000(NSAddWMSLayerFragment fragment, BBoxE6 bbox){
		return fragment.buildMapUrl(bbox);
	}
	
	/**
	 * Build a URL to use for a map-call for the layer.
	 */
	private String buildMapUrl(BBoxE6 bbox){
		WmsRequestBuilder builder = createRequestBuilder();
		// Requests 256x256 pixel tiles, the same tile size that setupPreview passes to
		// getMinMaxZoom.
		return builder.getMapUrl(bbox, 256, 256);
	}
	
	/**
	 * Helper to map positions of the adapter to results of a <i>listView.getCheckedItemPositions()</i>.
	 */
	private ArrayList getCheckedPositions(ListView listView){
		// Returns null rather than an empty list when the array has no entries. Positions whose
		// value is false are skipped, so entries {0:true, 2:false, 3:true} yield [0, 3].
		ArrayList positions = null;
		SparseBooleanArray sba = listView.getCheckedItemPositions();
		int len = sba.size();
		if (len > 0){
			positions = new ArrayList();
			int curPos = -1;
			for (int i = 0; i < len; i++){
				if (sba.valueAt(i)){
					curPos = sba.keyAt(i);
					positions.add(curPos);
				}
			}
		}
		return positions;
	}

	static ArrayList access$3200(NSAddWMSLayerFragment fragment, ListView listView){
		return fragment.getCheckedPositions(listView);
	}
	
	private void showPage(int pos){
		int count = viewFlipper.getChildCount();
		// Ignores out-of-range positions and the page already on screen, so the UI is not
		// refreshed for them.
		if (pos >= 0 && pos < count && viewFlipper.getDisplayedChild() != pos){
			viewFlipper.setDisplayedChild(pos);
			backButton.setEnabled(pos > 0);
			// Only the last page gets the "add" label; with 4 children, pos 3 shows add and pos 0
			// to 2 show next.
			nextButton.setText(pos == count - 1 ? ResString.add : ResString.next);
			updatePositionText();
			// onPrepareOptionsMenu enables and shows items by the displayed page, so the menu must
			// be rebuilt after every page change.
			getActivity().supportInvalidateOptionsMenu();
		}		
	}
	
	private void hideKeyboard(View theView){
		InputMethodManager inputManager = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		// Hides the keyboard only while the input method is active.
		if (inputManager.isActive()) {
			inputManager.hideSoftInputFromWindow(theView.getWindowToken(), 0);
		}		
	}

	final void fetchCapabilities(EditText urlField, TextView errorView){
 		
		String urlStr = urlField.getText().toString();
		urlToDownload = urlStr;
		
		new WmsCapabilitiesTask(this, getActivity(), errorView).execute(new Void[]{(Void) null});
	}

	static void access$3400(NSAddWMSLayerFragment fragment, int pos){
		fragment.showPage(pos);
	}

	static void access$3500(NSAddWMSLayerFragment fragment, View theView){
		fragment.hideKeyboard(theView);
	}

	/**
	 * reloadIfChanged compares this against the newly built map URL; while it is null, every call
	 * reloads.
	 */
	String lastUrl;
	
	private void updatePositionText(){
		// Children are counted from zero but the text counts from one, so child 2 of 4 shows "3 /
		// 4".
		String curPosStr = Integer.toString(viewFlipper.getDisplayedChild() + 1);
		String childCountStr = Integer.toString(viewFlipper.getChildCount());
		
		positionText.setText(curPosStr + " / " + childCountStr);
	}

	final void showUrl(String url){
	}
	
	final void setupLayerList(){
		//determine initial bbox from layer config
		bbox = wmsService.capability.rootLayer.bbox;
		
		//set to map view
		mapFragment = (MapPreviewFragment)getChildFragmentManager().findFragmentById(ResId.map);
		// The page 2 map loads its saved layer config, is redirected to the shared tmp cache
		// directory and is then framed on the root layer's bbox.
		MapViewConfig mapCfg = mapFragment.loadLayerConfig(getActivity());
		mapCfg.cacheDir = getTmpDir();
		mapFragment.applyLayerConfig(getActivity(), mapCfg);
		mapFragment.showBBox(bbox);
		
		View grSublayers = rootView.findViewById(ResId.group_sublayers);
		
		ArrayList layers = wmsService.capability.getLayers();
		// Format and CRS must be set before buildMapUrl, because createRequestBuilder reads both
		// fields.
		imgFormat = getImageFormat();
		crs = selectCrs();
		
		if (layers != null && layers.size() > 0){
			LayerSelectChangeListener listener = new LayerSelectChangeListener(this);
			grSublayers.setVisibility(View.VISIBLE);
			
			LayerListItemArrayAdapter adapter = new LayerListItemArrayAdapter(getActivity(), getActivity().getLayoutInflater(), layers, listener);			    
			layerList.setAdapter(adapter);
			// The first row is checked so that the list agrees with selectedLayers, which starts
			// out holding only the first layer.
			layerList.setItemChecked(0, true);
			
			//add at least one selected layer.
			if (layers != null && layers.size() > 0){
				selectedLayers = new ArrayList();
				selectedLayers.add(layers.get(0));
			}
			
			tileUrl = buildMapUrl(bbox);
			this.showUrl(tileUrl);
			
			layerList.setOnItemClickListener(new LayerItemClickListener(this, adapter));
						
		}
			
		loadPreview(tileUrl);
		// Page 2 is the layer page; its "select all" menu item becomes visible through the menu
		// invalidation in showPage.
		showPage(2);
	}
	
	/**
	 * Load (download) the tile from the given URL to preview. 
	 */
	final void loadPreview(String tileUrl){
		// Cancels any running download so that only the newest preview request keeps going.
		if (loadTask != null && !loadTask.isCancelled())
			loadTask.cancel(true);
		
		showUrl(tileUrl);
		loadTask = new LoadTileTask(this, tileUrl);
		loadTask.execute(new Void[0]);		
	}
	
	final void reloadIfChanged(){
		// Rebuilds the URL from the current selection, format, CRS and overlay state, and
		// downloads only when it differs from lastUrl.
		final String mapUrl = buildMapUrl(bbox);
		if (lastUrl == null || !lastUrl.equals(mapUrl))
			loadPreview(mapUrl);
	}
	
	private String getLayersParam(){
		WmsRequestBuilder builder = createRequestBuilder();
		return builder.getLayersParam();
	}
	
	private WmsRequestBuilder createRequestBuilder(){
		String layers = WmsUtils.joinLayerNames(selectedLayers);

		int epsg = WmsUtils.getEpsgCode(crs);
		
		// Every request uses WMS 1.1.1 and the GetMap endpoint taken from the loaded capabilities.
		WmsRequestBuilder builder = new WmsRequestBuilder("1.1.1", wmsService.capability.getMapRequestUrl(), epsg, layers, imgFormat, "", null, overlayCheckBox.isChecked(), WmsRequestBuilder.DEFAULT_PARAMS);
		
		return builder;
	}

	final void setupPreview(){
		// Derives the zoom range from the first selected layer for 256 pixel tiles; any result
		// with fewer than two values falls back to 0 to 20.
		int[] zoomFromTo = ((WmsLayer)selectedLayers.get(0)).getMinMaxZoom(256, 21);
		if (zoomFromTo == null || zoomFromTo.length < 2)
			zoomFromTo = new int[] {0, 20};
		
		// A millisecond timestamp followed by "/" gives each preview its own new cache name.
		final String cacheName = Long.toString(System.currentTimeMillis()) + "/";
		
		// The first call looks up the preview map and applies a full config to it. Later calls
		// only swap in a new tile cache and pause the map.
		if (previewFragment == null){
			previewFragment = (MapPreviewFragment)getChildFragmentManager().findFragmentById(ResId.map_preview);
		
			TileMapCacheStorage storage = createTileCache("tmp", cacheName, zoomFromTo[0], zoomFromTo[1]);
			
			AGeoPoint mapCenter = new AGeoPoint();
			bbox.getCenter(mapCenter);
			
			// Centres the zoom on the middle of the range, rounded half up: a range of 3 to 18
			// gives 10.5, which becomes 11.
			int targetZoom = (int)Math.round((zoomFromTo[0] + zoomFromTo[1])/2d);
			MapViewConfig cfg = new MapViewConfig(storage, mapCenter.getLatitude(), mapCenter.getLongitude(), targetZoom, false, true, true);
			
			cfg.cacheDir = getTmpDir();
			previewFragment.applyLayerConfig(getActivity(), cfg);
		} else {
			TileMapCacheStorage storage = createTileCache("tmp", cacheName, zoomFromTo[0], zoomFromTo[1]);
			previewFragment.getMapProvider().setTileCache(storage);
			
			previewFragment.pauseMap();
		}
		
		final String layerName = buildLayerName();
		
		layerNameField.setText(layerName);
		// Lowercases the name and turns each run of spaces, "*", "?" or ":" into one underscore,
		// so "My Layer: Roads" becomes "my_layer_roads".
		cacheNameField.setText(layerName.toLowerCase().replaceAll("[ *?:]+", "_").trim());
		minZoomField.setText(Integer.toString(zoomFromTo[0]));
		maxZoomField.setText(Integer.toString(zoomFromTo[1]));
		
		showPage(3);
		layerNameField.requestFocus();
		
		//does not work for JPEGs
		if (!isPngFormat()){
			overlayCheckBox.setChecked(false);
		}
		// The overlay option stays enabled only for PNG formats; for any other format it is also
		// unchecked just above.
		overlayCheckBox.setEnabled(isPngFormat());
	}
	
	private boolean isPngFormat(){
		// Uses a substring test, so any format string containing "png", such as "image/png",
		// counts.
		return imgFormat != null && imgFormat.contains("png");
	}
	
	private String getCacheNameText(){
		return cacheNameField.getText().toString().trim();
	}

	/**
	 * All three checks run even after an earlier one fails, and each field's error is set or
	 * cleared on every call. The cache name must be non-empty and its directory must not exist
	 * yet. Min zoom must lie in 0 to 21, max zoom in 0 to 23, and min must not exceed max.
	 */
	final boolean validateInputs(){
		boolean valid = true;
		String fieldError = null;
		
		final String cacheName = getCacheNameText();
		if (cacheName == null || cacheName.length() == 0){
			fieldError = this.getActivity().getString(ResString.err_field_must_not_be_empty);
			valid &= false;
		} else {
			File cacheDir = AppServices.getTileCacheDir(this.getActivity(), cacheName);
			if (cacheDir.exists()){
				fieldError = ResourceStrings.format(getActivity(), ResString.err_dir_0_already_exists, new Object[]{cacheDir.getAbsoluteFile()});
				valid &= false;
			}
		}
		cacheNameField.setError(fieldError);

		// -1 stays only when the min field fails to parse; in that case the min-versus-max
		// comparison below is skipped.
		int minZoom = -1;
		fieldError = null;
		try {
			minZoom = Integer.parseInt(minZoomField.getText().toString().trim());
			if (minZoom < 0 || minZoom > 21){
				fieldError = this.getActivity().getString(ResString.zoomlevel_out_of_range);
				valid &= false;
			}
		} catch (NumberFormatException e){
			fieldError = e.getLocalizedMessage();
			valid &= false;
		}
		minZoomField.setError(fieldError);

		fieldError = null;
		try {
			int maxZoom = Integer.parseInt(maxZoomField.getText().toString().trim());
			if (maxZoom < 0 || maxZoom > 23){
				fieldError = this.getActivity().getString(ResString.zoomlevel_out_of_range);
				valid &= false;
			}
			// For min 12 and max 8, this message lands on the max field and replaces any
			// out-of-range message set just above.
			if (minZoom != -1 && minZoom > maxZoom){
				fieldError = "The minimum zoom level must be lower or equal to the maximum zoom level.";
				valid &= false;
			}
		} catch (NumberFormatException e){
			fieldError = e.getLocalizedMessage();
			valid &= false;
		}
		maxZoomField.setError(fieldError);

		
		return valid;
	}
	
	private String buildLayerName(){
		
		String layerName = null;
		// Falls back to a fixed name when the capabilities have no root layer.
		if (wmsService.capability.rootLayer == null){
			layerName = "WMS Layer";
		} else {
			
			StringBuilder sb = new StringBuilder();
			for (int i = 0, len = selectedLayers.size(); i < len; i++){
				WmsLayer l = (WmsLayer)selectedLayers.get(i);
				// Uses each layer's title when it has one and its name otherwise; a layer with
				// neither adds nothing.
				if (l.title != null){
					sb.append(l.title);
				} else if (l.name != null){
					if (sb.length() > 0)
						sb.append(" ");
					sb.append(l.name);
				}
			}
			layerName = sb.toString();
		}

		return layerName;
	}
	
	final String getImageFormat(){
		// Prefers a format matching "png"; failing that, takes the first advertised format, and
		// returns null when the service lists none.
		String imageFormat = wmsService.capability.findImageFormat("png");
		if (imageFormat == null){
			ArrayList imgFormats = wmsService.capability.getImageFormats();
			if (imgFormats != null && imgFormats.size() > 0)
				imageFormat = (String)imgFormats.get(0);
		}
		return imageFormat;
	}
	
	/**
	 * Takes the first CRS containing "3857" or "900913"; if none matches, takes the first listed
	 * CRS, and returns null for an empty or missing list. For ["EPSG:4326", "EPSG:3857"] it picks
	 * "EPSG:3857".
	 */
	final String selectCrs(){
		String selectedCrs = null;
		ArrayList crsArr = wmsService.capability.getCrsList();
		if (crsArr == null || crsArr.size() == 0)
			return selectedCrs;
		
		for (Iterator<String> iterator = crsArr.iterator(); iterator.hasNext();){
			String crsStr = iterator.next();
			if (crsStr.contains("3857") || crsStr.contains("900913")){
				selectedCrs = crsStr;
				break;
			}
		}
		if (selectedCrs == null)
			selectedCrs = (String)crsArr.get(0);
		
		return selectedCrs;
	}
	
	/**
	 * Zoom fields are trimmed and parsed as in validateInputs, so this relies on validateInputs having passed.
	 * Input that does not parse would throw NumberFormatException.
	 */
	final TiledMapLayer buildLayer(){
		final int minZoom = Integer.parseInt(minZoomField.getText().toString().trim());
		final int maxZoom = Integer.parseInt(maxZoomField.getText().toString().trim());

		// The layer name is passed as typed, while the cache name is trimmed, the same way
		// validateInputs checked it.
		TileMapCacheStorage cacheStorage = createTileCache(layerNameField.getText().toString(), getCacheNameText(), minZoom, maxZoom);

		// Persists the layer together with the URL captured in fetchCapabilities.
		return DbHelper.getInstance(this.getActivity()).addWmsLayer(cacheStorage, urlToDownload);
	}
	
	File getTmpDir(){
		// Creates the "tmp" folder under the app cache directory on demand; both preview maps
		// point their cache here.
		File ret = new File(getActivity().getCacheDir(), "tmp");
		if (!ret.exists())
			ret.mkdir();
		return ret;
	}
	
	void setUrlText(String url){
		wmsUrlField.setText(url);
	}
	
	/* Methods from TextWatcher */
	@Override
	public void afterTextChanged(Editable s) {
		// Any edit to the cache name or either zoom field reruns every check, so errors update
		// while the user types.
		validateInputs();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
	/* Methods from TextWatcher end */
	
	/* Methods from Fragment */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without this call, onCreateOptionsMenu and onOptionsItemSelected are not invoked for
		// this fragment.
		setHasOptionsMenu(true);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		// onPrepareOptionsMenu enables the save item (Menu.FIRST) only on page 3 and shows "select
		// all" (Menu.FIRST + 2) only on page 2.
		MenuItem addMI = menu.add(Menu.NONE, Menu.FIRST, 0, ResString.save).setIcon(ResDrawable.jk_tb_save_state);
		MenuItemCompat.setShowAsAction(addMI, MenuItemCompat.SHOW_AS_ACTION_ALWAYS);
		
		MenuItem item = menu.add(Menu.NONE, Menu.FIRST + 2, Menu.NONE, ResString.select_all);
		MenuItemCompat.setShowAsAction(item, MenuItemCompat.SHOW_AS_ACTION_NEVER);		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		rootView = inflater.inflate(ResLayout.add_wms_layer, container, false);
		
		layerList = (ListView)rootView.findViewById(ResId.list_layers);
		// Multiple choice mode lets getCheckedItemPositions report several selected layers.
		layerList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		layerList.setItemsCanFocus(false);
		
		viewFlipper = (ViewFlipper)rootView.findViewById(ResId.viewflipper);
		
		imgFormatSpinner = (Spinner)rootView.findViewById(ResId.spinner_img_format);
		imgFormatSpinner.setOnItemSelectedListener(new ImageFormatSelectedListener(this));

		crsSpinner = (Spinner)rootView.findViewById(ResId.spinner_crs);
		crsSpinner.setOnItemSelectedListener(new CrsSelectedListener(this));
		
		progressBar = (ProgressBar)rootView.findViewById(ResId.progress_bar);
		
		layerNameField = ((EditText) rootView.findViewById(ResId.et_layer_name));
		
		cacheNameField = (EditText) rootView.findViewById(ResId.et_cache_name);
		// The fragment itself is the TextWatcher, so edits here trigger validateInputs through
		// afterTextChanged.
		cacheNameField.addTextChangedListener(this);

		minZoomField = (EditText) rootView.findViewById(ResId.et_min_zoom);
		minZoomField.addTextChangedListener(this);

		maxZoomField = (EditText) rootView.findViewById(ResId.et_max_zoom);
		maxZoomField.addTextChangedListener(this);

		overlayCheckBox = (CheckBox) rootView.findViewById(ResId.cb_overlay);
	
		wmsUrlField = (EditText) rootView.findViewById(ResId.et_wms_url);
		final TextView dumpView = (TextView) rootView.findViewById(ResId.tv_dump);
		backButton = (Button)rootView.findViewById(ResId.bt_back);
		
		nextButton = (Button)rootView.findViewById(ResId.bt_next);
		
		positionText = (TextView) rootView.findViewById(ResId.tv_pos);

		backButton.setOnClickListener(new BackButtonClickListener(this));

		// The next button's listener receives the dump TextView.
		nextButton.setOnClickListener(new NextButtonClickListener(this, dumpView));

		// Sets the initial "1 / n" text before the fragment's view is returned.
		updatePositionText();
		
		return rootView;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result;
		
		final int itemId = item.getItemId();
		switch(itemId){
		case Menu.FIRST + 1:
			DialogUtil.showDialog(this, new LoadCapabilitiesDialogFragment());
			result = true;
			break;
		case Menu.FIRST + 2:
			// Checks every row, replaces the selection with all capability layers and reloads the
			// preview for the combined URL.
			for (int i = 0; i < layerList.getCount(); i++){
				layerList.setItemChecked(i, true);
			}
			selectedLayers = wmsService.capability.getLayers();
			
			tileUrl = buildMapUrl(bbox);
			showUrl(tileUrl);
			
			loadPreview(tileUrl);
			result = true;
			break;
		default:
			result = super.onOptionsItemSelected(item);
			break;
		}
		
		return result;
	}
	
	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		// Items missing from the menu are skipped by the null checks below.
		final int displayedChild = viewFlipper.getDisplayedChild();
		
		MenuItem nextItem = menu.findItem(Menu.FIRST);
		if (nextItem != null){
			nextItem.setEnabled(displayedChild == 3);
		}
		
		MenuItem loadItem = menu.findItem(Menu.FIRST + 1);
		if (loadItem != null){
			loadItem.setVisible(displayedChild == 0);
			loadItem.setEnabled(displayedChild == 0);
		}
		
		MenuItem selAllItem = menu.findItem(Menu.FIRST + 2);
		if (selAllItem != null){
			selAllItem.setVisible(displayedChild == 2);
			selAllItem.setEnabled(displayedChild == 2);
		}
	}
	
}
