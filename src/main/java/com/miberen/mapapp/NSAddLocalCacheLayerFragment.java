/*
 * Form for defining a layer backed by a local tile cache from a chosen file: path, layer name and
 * zoom range. Choosing a file runs ImportFileTask, which works on this fragment's package-visible
 * fields and form state. Previewing and saving both build a LocalCacheSettings from the trimmed
 * layer name and the form state's file, bounding box and zoom range. Previewing adds a
 * MapPreviewFragment to the map container on first use and applies a fresh layer config each time,
 * then tells the host activity; saving stores the layer through DbHelper and closes the screen on
 * success.
 */
package com.miberen.mapapp;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import java.io.File;
import java.util.Arrays;
import java.util.List;

/**
 * A simple fragment to define the local cache settings.
 */
public class NSAddLocalCacheLayerFragment extends Fragment {

    static final List IMAGE_EXTENSIONS = Arrays.asList("png", "jpg", "jpeg", "gif");

    EditText pathEdit, layerNameEdit, minZoomEdit, maxZoomEdit;
    /**
     * Both the preview path and the save path read the file, bounding box, zoom range and center
     * from this state, so it must be set before either runs.
     */
    FormState formState;
    private Button browseButton;
    Button testButton;
    private MapPreviewFragment previewFragment;
    private View mapViewContainer;
    File selectedFile;

    RenderConfig renderConfig;

    public NSAddLocalCacheLayerFragment() {
        renderConfig = new RenderConfig();
    }

    void importFile(Uri uri) {
        // Only the URI's path part is used to build a local File, which is then imported in the
        // background.
        File f = new File(uri.getPath());
        new ImportFileTask(this, getActivity()).execute(f);
    }

    /**
     * Preview the layer on the map.
     */
    final void saveLayerAndPreview() {
        LocalCacheInfo tci = new LocalCacheInfo();
        LocalCacheSettings tcSettings = new LocalCacheSettings("", layerNameEdit.getText().toString().trim(),
                formState.file.getAbsolutePath(), formState.bbox, formState.minZoom, formState.maxZoom, 256, true, false);
        tci.init(getContext(), tcSettings, null);

        // The preview fragment is created and added only once; later previews reuse it and just
        // apply the new layer config.
        if (previewFragment == null) {
            previewFragment = new MapPreviewFragment();
            Bundle args = new Bundle();
            args.putBoolean("move", true);
            args.putString("label", getString(ResString.preview));
            previewFragment.setArguments(args);
            getFragmentManager().beginTransaction().add(mapViewContainer.getId(),
                    previewFragment).commit();
        }
        previewFragment.applyLayerConfig(getActivity(),
                new LayerConfig(tci, formState.centerLon, formState.centerLat, formState.zoom, true, true, true));
        mapViewContainer.setVisibility(View.VISIBLE);

        // The cast requires the host to be NSAddLocalCacheLayerFragmentActivity; any other host
        // throws ClassCastException here.
        NSAddLocalCacheLayerFragmentActivity act = (NSAddLocalCacheLayerFragmentActivity) getActivity();
        act.onLayerPreviewed();
    }

    /**
     * Save the layer and finish the activity on success.
     */
    void saveLayerAndFinish() {
        LocalCacheInfo tci = new LocalCacheInfo();
        LocalCacheSettings tcSettings = new LocalCacheSettings("", layerNameEdit.getText().toString().trim(),
                formState.file.getAbsolutePath(), formState.bbox, formState.minZoom, formState.maxZoom, 256, true, false);

        tci.init(getContext(), tcSettings, null);

        DbHelper dbHelper = DbHelper.get(getActivity());
        // If addLayer returns null the screen stays open and no message is shown.
        if (dbHelper.addLayer(tci, formState.file) != null) {
            Toast.makeText(getActivity(), ResString.op_finished_successfully, Toast.LENGTH_SHORT).show();
            getActivity().finish();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(ResLayout.ns_add_local_cache_layer, container, false);
        pathEdit = (EditText) root.findViewById(ResId.et_path);
        layerNameEdit = (EditText) root.findViewById(ResId.et_layer_name);
        minZoomEdit = (EditText) root.findViewById(ResId.et_min_zoom);
        maxZoomEdit = (EditText) root.findViewById(ResId.et_max_zoom);
        browseButton = (Button) root.findViewById(ResId.bt_browse);
        browseButton.setOnClickListener(new BrowseClickListener(this));
        testButton = (Button) root.findViewById(ResId.bt_test);
        testButton.setOnClickListener(new TestClickListener(this));
        // Starts disabled because a preview needs a form state that is not set yet.
        testButton.setEnabled(false);
        mapViewContainer = root.findViewById(ResId.ll_mapview);
        return root;
    }
}
