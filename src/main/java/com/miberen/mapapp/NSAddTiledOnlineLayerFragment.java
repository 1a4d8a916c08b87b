/*
 * Collects the settings for a new tiled online map layer and stores it through DbHelper. Settings
 * come from typed fields or from a suggestion list that is downloaded once and shown in a list
 * dialog; picking a suggestion fills the form. saveLayer checks the fields in a fixed order,
 * builds a CustomTileCacheInfo into tileCacheInfo, checks the local cache directory and starts
 * LayerSaveTask. addLayerToMap later writes tileCacheInfo and the current bbox to the database.
 * Options item 2 opens the suggestions; item 3 saves and closes, and is only visible while
 * tileCacheInfo is set and ready is true.
 */
package com.miberen.mapapp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.MenuItemCompat;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.miberen.mapapp.dlg.DialogResultListener;
import com.miberen.mapapp.dlg.ListSelectDialogFragment;
import com.miberen.mapapp.dlg.ListSelectDialogListener;
import com.miberen.mapapp.model.AGeoPoint;
import com.miberen.mapapp.model.BBoxE6;
import com.miberen.mapapp.util.ErrorLogger;

import de.miberen.tilemapview.tcs.CustomTileCacheConfig;
import de.miberen.tilemapview.tcs.CustomTileCacheInfo;

import java.io.File;
import java.util.ArrayList;

/**
 * Fragment to create a new Layer from an online source.
 */
public class NSAddTiledOnlineLayerFragment extends Fragment implements DialogResultListener, ListSelectDialogListener, OnBBoxChangedListener {

    /**
     * Stays null until the first list is shown; once set, onSuggestionsRequested reuses it instead
     * of downloading again.
     */
    private ArrayList<LayerSuggestion> suggestedLayers;
    /**
     * Set in onListItemSelected; its termsUrl is read again when the terms dialog (request 24)
     * reports its result.
     */
    LayerSuggestion selectedSuggestion;
    /**
     * Null until onBboxChanged supplies one. While null, buildTileUrl uses the middle tile at min
     * zoom. It is also passed to the cache config and to DbHelper.addLayer.
     */
    private BBoxE6 bbox = null;
    /**
     * Turns the bbox centre's longitude and latitude into tile indices for the sample tile URL.
     */
    private RenderConfig tileProjection = new RenderConfig();
    /**
     * Assigned by saveLayer once base URL, name and zoom fields pass. While null, addLayerToMap
     * adds nothing and menu item 3 stays hidden.
     */
    CustomTileCacheInfo tileCacheInfo;
    /**
     * Read only by onPrepareOptionsMenu, together with tileCacheInfo, to decide whether menu item
     * 3 is visible.
     */
    boolean ready;
    FloatingActionButton testFab;
    MapPreviewFragment mapPreviewFragment;
    /**
     * Hidden whenever a suggestion is picked, so an old preview is not shown for new settings.
     */
    View mapPreviewContainer;

    // Fields
    EditText baseUrlEditText;
    /**
     * Required only while the cache checkbox is checked; saveLayer then also rejects a name whose
     * directory already exists.
     */
    EditText localCacheEditText;
    private EditText layerNameEditText, urlSuffixEditText, minZoomEditText, maxZoomEditText;
    private Spinner tilingSchemeSpinner, imageExtSpinner;
    private CheckBox cacheCheckBox;
    private TextView bboxTextView;
    private Button bboxSetButton;
    ScrollView scrollView;

    /**
     * Worker to validate the zoom-levels and set the error messages.
     *
     * @param field   The field to be validated.
     * @param minZoom Lower bound; only checked to be not above maxZoom.
     * @param maxZoom Expected max value for the field.
     * @return The value (int) if validation is OK. -1 in any other case.
     */
    private int validateIntField(EditText field, int minZoom, int maxZoom) {
        // -1 is returned for empty, unparsable or out-of-range input, and callers treat it as
        // failure.
        int result = -1;

        // isEmptyField sets its own error on an empty field, so no second message is set here.
        if (!isEmptyField(field)) {
            try {
                int intValue = Integer.parseInt(field.getText().toString().trim());
                // Only the upper bound is compared with the value. For example, saveLayer checks
                // the max field with (8, 21); an entry of 5 passes here, and the min-above-max
                // case is caught later in saveLayer.
                if (maxZoom < minZoom || intValue > maxZoom) {
                    field.setError(getString(R.string.err_out_of_range));
                } else {
                    field.setError(null);
                    result = intValue;
                }
            } catch (NumberFormatException nfe) {
                // A non-numeric entry shows the parser's message on the field.
                field.setError(nfe.getLocalizedMessage());
            }
        }

        return result;
    }

    /**
     * The caller's minZoom is passed by value, so a change made here does not reach the caller's
     * variable.
     */
    private CustomTileCacheInfo createTileCacheInfo(int tilingSchemeIdx, String baseUrl, String urlSuffix,
                                                    String name, String localCache, boolean enabled,
                                                    String imgExt, int minZoom, int maxZoom) {

        // Scheme index 2 ("bing") needs a minimum zoom of at least 1. A 0 becomes 1, and the field
        // is rewritten so the user sees the value actually used.
        if(tilingSchemeIdx == 2 && minZoom < 1){
            minZoom = 1;
            minZoomEditText.setText(Integer.toString(minZoom));
        }

        String tilingSchemeName = tilingSchemeName(tilingSchemeIdx);
        CustomTileCacheInfo customTileCacheInfo = new CustomTileCacheInfo();
        // Tile size is fixed at 256, and the enabled flag is the cache checkbox state. bbox is the
        // value at save time, so changing it afterwards does not change this config.
        CustomTileCacheConfig cc = new CustomTileCacheConfig(tilingSchemeName, baseUrl, urlSuffix,
                name, localCache, imgExt, bbox, minZoom, maxZoom, 256, enabled, false);
        customTileCacheInfo.initialize(getContext(), cc, null);
        return customTileCacheInfo;
    }

    /**
     * Worker to get the tiling-scheme name depending on the selected position in the Spinner.
     *
     * @param tilingSchemeSpinnerPos The position of the selected item in the tilingSchemeSpinner.
     * @return The name of the selected tiling-scheme.
     */
    private String tilingSchemeName(int tilingSchemeSpinnerPos) {
        // Indices outside 0–3 give null; getTilingSchemeIndex maps every other spinner position to
        // 0, so saveLayer only passes 0–3.
        String result = null;
        switch (tilingSchemeSpinnerPos) {
            case 0:
                result = "osm";
                break;
            case 1:
                result = "google";
                break;
            case 2:
                result = "bing";
                break;
            case 3:
                result = "zyx";
                break;
        }
        return result;
    }

    /**
     * Get the sample-tile-URL depending on selected base-url, suffix and tiling-scheme.
     *
     * @param minZoom Min zoom-level from layer settings
     * @param maxZoom Max zoom-level from layer settings
     * @return The tile-URL depending on the selection.
     */
    private String buildTileUrl(TileCacheInfo tileCacheInfo, int minZoom, int maxZoom) {
        String testUrl;

        // Without a bbox the sample tile is taken from the centre of the min-zoom grid. For
        // example, with a tile count of 4, middle = floor(3 / 2) = 1, giving tile (1, 1).
        if (bbox == null) {
            int middle = (int) Math.floor((TileMath.getTileCount(minZoom) - 1) / 2d);
            testUrl = tileCacheInfo.getTileUrl(middle, middle, minZoom);
        } else {
            Activity activity = getActivity();
            WindowManager wm = (WindowManager)activity.getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            DisplayMetrics metrics = new DisplayMetrics();
            display.getMetrics(metrics);

            // The shorter screen side is used for both width and height, so the bbox is fitted
            // into a square that fits the screen either way round.
            int minWH = Math.min(metrics.heightPixels, metrics.widthPixels);
            // ZoomUtil gets maxZoom and tile size 256. Math.max then raises the result to at least
            // minZoom, so a bbox too large for minZoom still uses minZoom.
            int zoomLevel = Math.max(com.miberen.mapapp.util.ZoomUtil.getZoomLevelToFit(bbox, minWH, minWH, 1.0F, maxZoom, 256), minZoom);

            AGeoPoint latLon = new AGeoPoint();
            bbox.getCenter(latLon);
            // The centre coordinates become tile indices at the chosen zoom. The cast truncates
            // them to the tile that contains the centre.
            int tileX = (int) tileProjection.toTileCoordinate(latLon.getLongitude(), zoomLevel, 256);
            int tileY = (int) tileProjection.toTileCoordinate(latLon.getLatitude(), zoomLevel, 256);
            testUrl = tileCacheInfo.getTileUrl(tileX, tileY, zoomLevel);
            ErrorLogger.logMessage(testUrl);
        }
        return testUrl;
    }

    /**
     * Worker to remove spaces and underscores from the layer-name.
     *
     * @param layerName The name of the new layer.
     * @return The layer-name with removed spaces and underscores.
     */
    private String sanitizeName(String layerName) {
        // For example, "My Layer_1" becomes "MyLayer1".
        layerName = layerName.replace(" ", "");
        layerName = layerName.replace("_", "");
        return layerName;
    }

    /**
     * Helper to show the select-Dialog with the suggested Layers.
     *
     * @param layerSuggestions List of Layer-suggestions to choose from.
     */
    private void showLayerSelection(ArrayList<LayerSuggestion> layerSuggestions) {
        ListSelectDialogFragment chooser = new ListSelectDialogFragment();
        Bundle args = new Bundle();
        // Action 2 and target request code 2 match case 2 in onListItemSelected. The name array
        // keeps the order of suggestedLayers, so the selected index maps straight back to a
        // suggestion.
        args.putInt("action", 2);
        // Keeping the list here lets later menu requests show it without another download.
        suggestedLayers = layerSuggestions;
        String[] arr = new String[suggestedLayers.size()];
        for (int i = 0, len = suggestedLayers.size(); i < len; i++) {
            arr[i] = suggestedLayers.get(i).name;
        }
        args.putStringArray("slct.arr", arr);
        chooser.setArguments(args);
        chooser.setTargetFragment(this, 2);
        DialogUtil.show(this, chooser);
    }

    /**
     * Helper to check if a field is empty and show an error-message if it is.
     *
     * @param field The field to check.
     * @return true if the field is empty, false otherwise.
     */
    private boolean isEmptyField(EditText field) {
        boolean result;
        // Whitespace-only text counts as empty. A non-empty field has any earlier error cleared.
        if (field.getText().toString().trim().length() == 0) {
            field.setError(getString(R.string.err_field_must_not_be_empty));
            result = true;
        } else {
            field.setError(null);
            result = false;
        }
        return result;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu and onOptionsItemSelected are not called for this
        // fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Item id 2 is handled in onOptionsItemSelected. SHOW_AS_ACTION_NEVER keeps it in the
        // overflow menu.
        MenuItemCompat.setShowAsAction(menu.add(0, 2, 0, R.string.suggestions), MenuItemCompat.SHOW_AS_ACTION_NEVER);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Item 3 is not added in this fragment, so the lookup can return null and is checked
        // first.
        MenuItem miSaveLayer = menu.findItem(3);
        if (miSaveLayer != null) {
            if (tileCacheInfo != null && ready) {
                miSaveLayer.setVisible(true);
            } else {
                miSaveLayer.setVisible(false);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ns_add_tiled_layer, container, false);

        scrollView = (ScrollView) view.findViewById(R.id.scrollview);
        baseUrlEditText = (EditText) view.findViewById(R.id.et_base_url);
        urlSuffixEditText = (EditText) view.findViewById(R.id.et_url_suffix);
        layerNameEditText = (EditText) view.findViewById(R.id.et_layer_name);
        localCacheEditText = (EditText) view.findViewById(R.id.et_local_cache);
        // The watcher gets the fragment itself, so it can reach its fields.
        layerNameEditText.addTextChangedListener(new LayerNameTextWatcher(this));

        minZoomEditText = (EditText) view.findViewById(R.id.et_min_zoom);

        maxZoomEditText = (EditText) view.findViewById(R.id.et_max_zoom);

        tilingSchemeSpinner = (Spinner) view.findViewById(R.id.sp_tiling_scheme);

        imageExtSpinner = (Spinner) view.findViewById(R.id.sp_img_ext);

        cacheCheckBox = (CheckBox) view.findViewById(R.id.cb_cache);
        // The box is checked before its listener is attached, so this default does not trigger
        // CacheCheckedChangeListener.
        cacheCheckBox.setChecked(true);
        cacheCheckBox.setOnCheckedChangeListener(new CacheCheckedChangeListener(this));

        // Test Button
        testFab = (FloatingActionButton) view.findViewById(R.id.bt_test);
        // The test button and the bbox button below both get the fragment, so their listeners can
        // call back into it.
        testFab.setOnClickListener(new TestButtonClickListener(this));

        bboxTextView = (TextView) view.findViewById(R.id.tv_bbox);

        bboxSetButton = (Button) view.findViewById(R.id.bt_bbox_set);
        bboxSetButton.setOnClickListener(new BBoxSetClickListener(this));

        mapPreviewContainer = view.findViewById(R.id.ll_mapview);

        return view;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            case 2:
                onSuggestionsRequested();
                result = true;
                break;
            case 3:
                // The activity closes only when the layer was written; on failure addLayerToMap
                // has already shown a toast.
                if (addLayerToMap()) {
                    getActivity().finish();
                }
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    private void onSuggestionsRequested() {
        // The first request downloads the list; every later one reuses the cached suggestedLayers.
        if (suggestedLayers == null) {
            fetchLayerList();
        } else {
            showLayerSelection(suggestedLayers);
        }
    }

    private void selectImageExtension(String imgExt) {
        // Spinner positions mirror getImageExtension: 0 is none, 1 is ".jpg", 2 is ".png". Any
        // other non-empty extension also selects 2; for example ".gif" is read back as ".png".
        if (imgExt == null || imgExt.length() == 0) {
            imageExtSpinner.setSelection(0);
            return;
        }

        if (".jpg".equals(imgExt)) {
            imageExtSpinner.setSelection(1);
        } else {
            imageExtSpinner.setSelection(2);
        }
    }

    /**
     * Each check returns at the first failure, so only that field shows an error. The order is
     * base URL, name, min zoom (up to 15), max zoom (up to 21), cache directory, then the min/max
     * relation.
     */
    final void saveLayer() {
        // validate base-url first
        if (isEmptyField(baseUrlEditText)) {
            return;
        }
        String baseUrl = baseUrlEditText.getText().toString().trim();

        // validate name now...
        if (isEmptyField(layerNameEditText)) {
            return;
        }
        String name = layerNameEditText.getText().toString().trim();

        // so we are done with base-url and name, the others are optional
        String localCache = localCacheEditText.getText().toString().trim();

        // checking min-zoom
        int minZoom = validateIntField(minZoomEditText, 0, 15);
        // The min field is checked with bounds 0 and 15, so entries above 15 are rejected here.
        if (minZoom == -1) {
            return;
        }

        // checking max-zoom
        int maxZoom = validateIntField(maxZoomEditText, minZoom, 21);
        if (maxZoom == -1) {
            return;
        }

        // tiling scheme
        int tilingSchemeItemPos = getTilingSchemeIndex();

        // suffix is optional
        String suffix = urlSuffixEditText.getText().toString().trim();
        // An empty suffix is passed on as null rather than "".
        if (suffix.length() == 0) {
            suffix = null;
        }

        // tileCacheInfo is assigned before the cache directory check, so it stays set even when
        // that check fails below.
        tileCacheInfo = createTileCacheInfo(tilingSchemeItemPos, baseUrl, suffix, name,
                localCache, cacheCheckBox.isChecked(), getImageExtension(), minZoom, maxZoom);

        if (cacheCheckBox.isChecked()) {
            if (isEmptyField(localCacheEditText)) {
                return;
            }
            // check if the name results in a directory that may exist already
            File root = AppServices.getTileCacheRoot(getActivity());
            // The directory name comes from the built cache info, not straight from the field,
            // under the app's tile cache root.
            File dir = new File(root, tileCacheInfo.getLocalCacheName());
            if (dir.exists()) {
                String msg = ResourceStrings.format(getActivity(), R.string.O_already_existing, dir.getAbsolutePath());
                localCacheEditText.setError(msg);
                return;
            }
            localCacheEditText.setError(null);
        } else {
            Long.toString(System.currentTimeMillis());
        }

        // validateIntField does not compare the max value with the lower bound, so this is where,
        // for example, min 8 and max 5 get errors on both fields.
        if (minZoom > maxZoom) {
            minZoomEditText.setError(getString(R.string.err_out_of_range));
            maxZoomEditText.setError(getString(R.string.err_out_of_range));
        } else {
            minZoomEditText.setError(null);
            maxZoomEditText.setError(null);

            try {
                // The task receives the validated zoom range and runs asynchronously; saveLayer
                // returns before it finishes.
                LayerSaveTask task = new LayerSaveTask(this, getActivity(), minZoom, maxZoom);
                task.execute((Void) null);

            } catch (NumberFormatException nfe) {
                maxZoomEditText.setError(nfe.getLocalizedMessage());
            }
        }
    }

    private void fetchLayerList() {
        final FragmentActivity activity = getActivity();
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);

        // The download starts only when an active network reports connected; otherwise a toast is
        // shown and nothing is cached.
        if (cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected()) {
            ProgressDialog dlg = new ProgressDialog(activity);
            dlg.setMessage(getString(R.string.op_in_progress));
            dlg.setCancelable(true);
            dlg.setIndeterminate(true);
            dlg.show();

            // The same progress dialog goes to both the success and the error listener.
            LayerSuggestionRepo.download(activity, LayerSuggestionRepo.getUrl(), new RepoDownloadListener(this, dlg), new RepoDownloadErrorListener(this, dlg));

        } else {
            Toast.makeText(activity, R.string.no_network_connection, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onListItemSelected(int requestCode, int selectedIdx, Intent data) {
        switch (requestCode) {
            case 2: // Layer-suggestion
                // selectedIdx indexes suggestedLayers in the same order used to build the dialog's
                // name array.
                selectedSuggestion = suggestedLayers.get(selectedIdx);

                // clear previous error messages
                baseUrlEditText.setError(null);
                // Old errors are cleared first so they do not stay next to values filled in from
                // the suggestion.
                layerNameEditText.setError(null);
                minZoomEditText.setError(null);
                maxZoomEditText.setError(null);

                baseUrlEditText.setText(selectedSuggestion.baseUrl);
                urlSuffixEditText.setText(selectedSuggestion.urlSuffix);
                layerNameEditText.setText(selectedSuggestion.name);
                minZoomEditText.setText(Integer.toString(selectedSuggestion.minZoom));
                maxZoomEditText.setText(Integer.toString(selectedSuggestion.maxZoom));
                selectTilingScheme(selectedSuggestion.tilingScheme);
                selectImageExtension(selectedSuggestion.imgExt);
                cacheCheckBox.setChecked(true);
                // Whether the cache name can be edited is decided per suggestion.
                localCacheEditText.setEnabled(selectedSuggestion.cacheEditable);
                testFab.setEnabled(true);
                mapPreviewContainer.setVisibility(View.GONE);
                getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

                // Suggestions with terms get a dialog with request code 24; onDialogResult then
                // opens termsUrl in the browser.
                if (selectedSuggestion.termsUrl != null) {
                    com.miberen.mapapp.dlg.HrefMessageDialogFragment dlg = new com.miberen.mapapp.dlg.HrefMessageDialogFragment();
                    Bundle args = new Bundle();
                    args.putString("title", selectedSuggestion.name);
                    args.putString("bt.pos.txt", getString(R.string.open_in_browser));
                    args.putString("bt.neg.txt", getString(R.string.i_accept));
                    args.putString("msg_href", selectedSuggestion.termsUrl);
                    dlg.setTargetFragment(this, 24);
                    dlg.setArguments(args);
                    DialogUtil.show(this, dlg);
                }
                break;
        }
    }

    /**
     * Only indices 0 to 3 change the spinner. Any other value leaves the current selection
     * unchanged.
     */
    private void selectTilingScheme(int tilingSchemeIdx) {
        switch (tilingSchemeIdx) {
            case 0:
                tilingSchemeSpinner.setSelection(0);
                break;
            case 1:
                tilingSchemeSpinner.setSelection(1);
                break;
            case 2:
                tilingSchemeSpinner.setSelection(2);
                break;
            case 3:
                tilingSchemeSpinner.setSelection(3);
                break;
        }
    }

    private int getTilingSchemeIndex() {
        int tilingSchemeItemPos;
        // Any position other than 1–3, including -1 when nothing is selected, maps to 0 ("osm").
        switch (tilingSchemeSpinner.getSelectedItemPosition()) {
            case 1:
                tilingSchemeItemPos = 1;
                break;
            case 2:
                tilingSchemeItemPos = 2;
                break;
            case 3:
                tilingSchemeItemPos = 3;
                break;
            default:
                tilingSchemeItemPos = 0;
        }
        return tilingSchemeItemPos;
    }

    private String getImageExtension() {
        String imgExt;
        // Position 0 and any unknown position give null, meaning no extension.
        switch (imageExtSpinner.getSelectedItemPosition()) {
            case 1:
                imgExt = ".jpg";
                break;
            case 2:
                imgExt = ".png";
                break;
            default:
                imgExt = null;
        }
        return imgExt;
    }

    @Override
    public void onDialogResult(int requestCode, Intent data) {
        switch (requestCode) {
            // Request 23 checks the cache box again.
            case 23:
                cacheCheckBox.setChecked(true);
                break;
            case 24: // open the link of the selected suggestion in the browser
                Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
                // Relies on selectedSuggestion having been set when dialog 24 was opened in
                // onListItemSelected.
                intent.setData(Uri.parse(selectedSuggestion.termsUrl));
                startActivity(intent);
                break;
            case 25:
                // Request 25 expects the dialog result to carry the link under the "url" extra.
                String txt = data.getStringExtra("url");
                intent = new Intent(android.content.Intent.ACTION_VIEW);
                intent.setData(Uri.parse(txt));
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onDialogCancelled(int requestCode) {

    }

    @Override
    public void onDialogClosed(int requestCode, Intent data) {

    }

    @Override
    public void onDialogDismissed(int requestCode) {

    }

    @Override
    public void onBboxChanged(BBoxE6 bbox) {
        // The new bbox affects later sample tile URLs, later saveLayer calls and addLayerToMap; an
        // existing tileCacheInfo keeps the bbox it was built with.
        this.bbox = bbox;
        bboxTextView.setText(this.bbox.toString());
    }

    boolean addLayerToMap() {
        boolean layerAdded = false;
        // Returns false without touching the database until saveLayer has built tileCacheInfo.
        if (tileCacheInfo != null) {
            try {
                DbHelper dbh = DbHelper.getInstance(getActivity());

                // The layer is stored with the current checkbox state and bbox. A null result
                // leaves layerAdded false without a message.
                TiledLayer tl = dbh.addLayer(tileCacheInfo, cacheCheckBox.isChecked(), bbox);
                if (tl != null) {
                    String msg = ResourceStrings.format(getContext(), R.string.layer_0_added_switch_to_it, tl.name);
                    // A static field on TileMapActivity carries the new layer's id, title, message
                    // and bbox to the map screen.
                    TileMapActivity.layerAddedOrUpdatedInfo = new TileMapActivity.LayerAddedOrUpdatedInfo(tl.id, getString(R.string.new_layer), msg, bbox);
                    Toast.makeText(getActivity(), R.string.changes_saved, Toast.LENGTH_SHORT).show();
                    layerAdded = true;
                }
            } catch (Exception e) {
                ErrorLogger.logException(e);
                Toast.makeText(getActivity(), e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            }
        }
        return layerAdded;
    }
}
