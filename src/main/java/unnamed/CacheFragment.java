package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ViewModelProvider;

import com.miberen.mapapp.TileMapPreviewFragment;
import com.miberen.mapapp.view.SegmentsSeekbar;
import com.miberen.mapapp.view.SegmentsSeekbarTouchIndicatorView;
import com.miberen.sovietmaps.free.R;

import de.miberen.tilemapview.tcs.CustomTileCacheInfo;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * The address page of the add-tiled-online-layer wizard: the tile URL template ({z}, {x}, {y}, or
 * a prefix to which z/x/y is appended), subdomains, image format and the zoom range bar; the
 * preview map shows once a sample tile of the layer loaded.
 */
public class CacheFragment extends PageFragment {
    public View mapViewRoot;
    public View zoomContainerView;
    public SegmentsSeekbar sbZoomLevel;
    public SegmentsSeekbarTouchIndicatorView sbZoomLlevelTouchIndicator;
    public TileMapPreviewFragment mapFragment;
    public TileUrlBuilder tileUrlBuilder;
    public final PreviewState previewState = new PreviewState();
    private EditText urlInput;
    private EditText subdomainsInput;
    private Spinner imageFormatSpinner;
    private TextView hintView;

    public final PreviewState getPreviewState() {
        return previewState;
    }

    public final TileMapPreviewFragment getMapFragment() {
        return mapFragment;
    }

    public final TileUrlBuilder getTileUrlBuilder() {
        return tileUrlBuilder;
    }

    public final AddLayerViewModel getViewModel() {
        // Scoped to the activity, so every page of the wizard shares one model.
        return new ViewModelProvider(requireActivity()).get(AddLayerViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.frag_add_tiled_online_layer_url, container, false);
        AddLayerViewModel model = getViewModel();
        urlInput = root.findViewById(R.id.et_url);
        subdomainsInput = root.findViewById(R.id.et_subdomains);
        imageFormatSpinner = root.findViewById(R.id.sp_image_format);
        hintView = root.findViewById(R.id.tv_hint);
        mapViewRoot = root.findViewById(R.id.cv_map_preview);
        zoomContainerView = root.findViewById(R.id.ll_zoom);
        sbZoomLevel = root.findViewById(R.id.sb_zoom_level);
        sbZoomLlevelTouchIndicator = root.findViewById(R.id.sb_zoom_level_indicator);
        sbZoomLevel.setIndicatorView(sbZoomLlevelTouchIndicator);
        sbZoomLevel.setMinValue(0);
        // The bar spans zoom 0 to 22, and its two thumbs start at the model's stored range.
        sbZoomLevel.setMaxValue(22);
        sbZoomLevel.setValueLow(model.minZoom);
        sbZoomLevel.setValueHigh(model.maxZoom);
        imageFormatSpinner.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_spinner_dropdown_item, model.imageFormats));
        // The fields are filled before the text watchers are added, so this first fill does not
        // write back into the model.
        showModel(model);
        urlInput.addTextChangedListener(new TextWatcherAdapter(text -> model.setUrl(text)));
        subdomainsInput.addTextChangedListener(new TextWatcherAdapter(text -> model.setSubdomains(text)));
        imageFormatSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Only the index is stored; the format itself is looked up in imageFormats when
                // the layer is built.
                model.imageFormatIndex = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // a tile source picked from the list sets the model: its fields show here
        model.changedProperty.observe(getViewLifecycleOwner(), id -> showModel(model));
        return root;
    }

    private void showModel(AddLayerViewModel model) {
        // Text is set only when it differs, so a value echoed back from the model does not reset
        // the field or its cursor.
        if (!model.url.equals(urlInput.getText().toString())) {
            urlInput.setText(model.url);
        }
        // A null subdomain list shows as an empty field.
        String subdomains = model.subdomains == null ? "" : model.subdomains;
        if (!subdomains.equals(subdomainsInput.getText().toString())) {
            subdomainsInput.setText(subdomains);
        }
        imageFormatSpinner.setSelection(model.imageFormatIndex);
        hintView.setText(model.hint);
        hintView.setVisibility(model.hintVisibility);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // After a configuration change the preview fragment already sits in the child manager and
        // is reused, so it is not added twice.
        mapFragment = (TileMapPreviewFragment) getChildFragmentManager().findFragmentById(R.id.fl_map_preview);
        if (mapFragment == null) {
            mapFragment = new TileMapPreviewFragment();
            getChildFragmentManager().beginTransaction().add(R.id.fl_map_preview, mapFragment).commit();
        }
        // the sample tile: the centre tile of the grid at the layer's lowest zoom
        tileUrlBuilder = (context, layer, config) -> {
            int zoom = layer.getMinZoom();
            // Example: at zoom 3 there are 8 tiles a side, and (8 - 1) / 2 = 3.5 floors to 3,
            // giving tile 3,3; at zoom 0 it gives 0,0.
            long middle = (long) Math.floor(((1L << zoom) - 1) / 2d);
            return layer.getTileUrl(zoom, middle, middle);
        };
    }

    /** A tile source was picked: the preview of the former address no longer holds. */
    public final void updatePreview(TileSourceConfig config, Object listener) {
        previewState.previewShown = false;
        // The map stays hidden until a new check shows it again.
        mapViewRoot.setVisibility(View.GONE);
        startCheck(config);
    }

    /** Fetches a sample tile of the entered address; on success the preview map shows the layer. */
    private void startCheck(TileSourceConfig config) {
        AddLayerViewModel m = getViewModel();
        // The layer is built from the current fields and the bar's zoom range, not the range
        // stored in the model.
        CustomTileCacheInfo layer = (CustomTileCacheInfo) m.createTileCacheInfo(requireContext(), m.imageFormats[m.imageFormatIndex],
                m.tileServiceId, m.url, m.layerTitle, m.cacheName, m.projections[m.projectionIndex],
                sbZoomLevel.getValueLow(), sbZoomLevel.getValueHigh(), false, m.overlay).result;
        // If no layer can be built from the fields, no check starts and the loading flag is left
        // unchanged.
        if (layer == null) {
            return;
        }
        previewState.loading = true;
        // Without a picked source, the check runs with default options.
        TileSourceConfig options = config != null ? config : new TileSourceConfig();
        CoroutineLauncher.launch(LifecycleOwnerKt.getLifecycleScope(getViewLifecycleOwner()), null,
                (scope, continuation) -> new MultiStepSuspendTask().checkLayerUrl(this, layer, null, options, continuation), 1);
    }

    @Override
    public int getActionLabel() {
        return R.string.next;
    }

    /** The address must be an http(s) URL whose sample tile loads; the zoom range is taken from the bar. */
    @Override
    public void onConfirm(ActionResultSink resultSink) {
        AddLayerViewModel model = getViewModel();
        // The trimmed URL is what gets checked and written back to the model.
        String url = model.url.trim();
        if (url.isEmpty()) {
            urlInput.setError(getString(R.string.err_field_must_not_be_empty));
            // Each failed check reports false and returns before the model is changed.
            resultSink.invoke(new ActionResult(6, false));
            return;
        }
        try {
            // Only http and https pass; any other protocol is thrown so it takes the invalid-URL
            // path.
            String protocol = new URL(url).getProtocol();
            if (!protocol.equals("http") && !protocol.equals("https")) {
                throw new MalformedURLException(protocol);
            }
        } catch (MalformedURLException e) {
            urlInput.setError(getString(R.string.err_invalid_url));
            resultSink.invoke(new ActionResult(6, false));
            return;
        }
        model.setUrl(url);
        // The zoom range is stored only after the URL has passed.
        model.minZoom = sbZoomLevel.getValueLow();
        model.maxZoom = sbZoomLevel.getValueHigh();
        // the wizard goes on once a sample tile of the address loaded
        if (!previewState.previewShown) {
            startCheck(null);
            // Until the preview shows, confirming starts another check and reports false; once it
            // shows, nothing is sent to the sink here.
            resultSink.invoke(new ActionResult(6, false));
        }
    }

    /** Whether a sample tile is being fetched, and whether the preview map shows the layer. */
    public static final class PreviewState {
        public boolean loading;
        public boolean previewShown;
    }
}
