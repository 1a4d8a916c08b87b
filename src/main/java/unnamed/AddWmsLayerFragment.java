/*
 * Final page of the add-WMS-layer wizard: it reads the service, preview layer and layer config
 * that earlier pages left in a shared CapabilitiesViewModel and turns them into a stored,
 * user-defined layer. onCreateView must run first, because it binds the name field, the two zoom
 * pickers and the overlay switch that the other methods read. onShown pre-fills the name.
 * onConfirm checks the name, copies the form values onto the config and preview layer, inserts a
 * row into the "layers" table and reads it back into the view model's createdLayer. Each outcome
 * is reported through the callback.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.miberen.mapapp.CustomWMSTiledMapLayer;
import com.miberen.mapapp.SMMBaseAppSpecifics;
import com.miberen.mapapp.ui.NumberEditView;
import com.miberen.mapapp.wizard.CustomPreviewWMSTiledMapLayer;
import com.miberen.sovietmaps.free.R;
import com.google.android.material.textfield.TextInputEditText;

import java.util.ArrayList;
import java.util.UUID;

import kotlin.reflect.KClass;

import org.json.JSONException;

public final class AddWmsLayerFragment extends PageFragment {
    public TextInputEditText layerNameEdit;
    public NumberEditView minZoomView;
    /**
     * Upper bound (20) for both zoom pickers, and the starting value of the maximum picker.
     */
    public final byte maxZoomLevel;
    public NumberEditView maxZoomView;
    public SwitchCompat overlaySwitch;
    /**
     * Lazily resolved CapabilitiesViewModel, which is state shared with the wizard's other pages;
     * read it through getViewModel.
     */
    public final CacheDirs viewModelLazy;
    public final int titleRes;

    public AddWmsLayerFragment() {
        this.titleRes = R.string.add_map;
        this.maxZoomLevel = 20;
        KClass viewModelClass = ClassRefs.kotlinClass(CapabilitiesViewModel.class);
        ViewModelInit storeProducer = new ViewModelInit(this, (byte) 0);
        ViewModelInit extrasProducer = new ViewModelInit(this, (byte) 1);
        ViewModelInit factoryProducer = new ViewModelInit(this, (byte) 2);
        // The producers built with selectors 0, 2 and 1 are passed in that order as store, factory
        // and extras, which differs from the order they are declared in.
        this.viewModelLazy = new CacheDirs(viewModelClass, storeProducer, factoryProducer, extrasProducer);
    }
    @Override
    public final int getActionLabel() {
        return this.titleRes;
    }

    /**
     * With no service URL, preview layer or config, it reports code 6 with false. With a blank
     * name, it shows an error on the field and reports the same. Otherwise it saves the layer and
     * reports code 2 with true.
     */
    @Override
    public final void onConfirm(ActionResultSink callback) {
        WmsCapabilities service = this.getViewModel().service;
        ArchiveInfo createdLayer = null;
        String serviceUrl;
        if (service != null) {
            serviceUrl = service.url;
        } else {
            serviceUrl = null;
        }

        CustomPreviewWMSTiledMapLayer previewLayer = this.getViewModel().previewLayer;
        WmsLayerConfig layerConfig = this.getViewModel().layerConfig;
        if (serviceUrl != null && previewLayer != null && layerConfig != null) {
            TextInputEditText nameEdit = this.layerNameEdit;
            if (nameEdit == null) {
                // The helper is expected to throw; the throw null that follows makes sure this
                // path ends even if the helper returns.
                Checks.throwUninitialized("etLayerName");
                throw null;
            }

            String name = String.valueOf(nameEdit.getText());
            // A random UUID string is never blank, so only the name decides the check further
            // down.
            String cacheName = UUID.randomUUID().toString();
            boolean nameMissing = StringUtils.isBlank(name);
            nameEdit = this.layerNameEdit;
            if (nameEdit == null) {
                Checks.throwUninitialized("etLayerName");
                throw null;
            }

            String error;
            if (nameMissing) {
                error = this.getString(R.string.please_specify_a_name);
            } else {
                error = null;
            }

            // Passing null clears an error left by an earlier attempt once a name has been
            // entered.
            nameEdit.setError(error);
            if (!nameMissing && !StringUtils.isBlank(cacheName)) {
                Context context = this.requireContext();
                DownloadDialogs dialogs = DownloadDialogs.INSTANCE;
                // The service URL is kept as a recent "wms" entry before the insert, so it is kept
                // even if storing the layer fails.
                DownloadDialogs.saveRecentUrl(context, serviceUrl, "wms");
                AppUtils.getSpecifics(context);
                LayerSource layerSource = SMMBaseAppSpecifics.getAppDatabase(context);
                layerConfig.label = name;
                layerConfig.cacheName = cacheName;
                CompoundButton overlayButton = this.overlaySwitch;
                if (overlayButton == null) {
                    Checks.throwUninitialized("switchOverlay");
                    throw null;
                }

                // The overlay switch is read twice: here into the config, and again below into the
                // preview layer, so the two agree.
                layerConfig.overlay = overlayButton.isChecked();
                NumberEditView zoomView = this.minZoomView;
                if (zoomView == null) {
                    Checks.throwUninitialized("etZoomMin");
                    throw null;
                }

                // The zoom values are copied onto the preview layer without comparing them to each
                // other; the "min_zoom" and "max_zoom" columns are taken from these fields.
                previewLayer.minZoom = zoomView.getValue();
                zoomView = this.maxZoomView;
                if (zoomView == null) {
                    Checks.throwUninitialized("etZoomMax");
                    throw null;
                }

                previewLayer.maxZoom = zoomView.getValue();
                overlayButton = this.overlaySwitch;
                if (overlayButton == null) {
                    Checks.throwUninitialized("switchOverlay");
                    throw null;
                }

                previewLayer.setOverlay(overlayButton.isChecked());
                CapabilitiesViewModel viewModel = this.getViewModel();
                // The app database must also be a LayerInfoProvider; if it is not, this cast
                // throws.
                LayerInfoProvider provider = (LayerInfoProvider) layerSource;
                // This second UUID is separate from cacheName. It is written to the "uuid" column
                // and used to find the row again if the row-id lookup fails.
                UUID uuid = UUID.randomUUID();

                ContentValues values = new ContentValues();
                values.put("class", CustomWMSTiledMapLayer.class.getName());
                values.put("user_defined", 1);
                values.put("burl", previewLayer.baseUrl);
                BoundingBox bbox;
                // A preview layer without a tileCache is stored with BoundingBox.DEFAULT.
                if (previewLayer.tileCache != null) {
                    bbox = previewLayer.tileCache;
                } else {
                    bbox = BoundingBox.DEFAULT;
                }

                values.put("bbox", bbox.toStorageString());
                // A null label falls back to the preview layer's display name; cacheName falls
                // back to its name in the same way.
                String text = (String) layerConfig.label;
                if (text == null) {
                    text = previewLayer.getDisplayName(context);
                }

                values.put("label", text);
                text = (String) layerConfig.cacheName;
                if (text == null) {
                    text = previewLayer.getName();
                }

                values.put("lc_name", text);
                values.put("img_ext", previewLayer.fileExtension);
                values.put("min_zoom", previewLayer.minZoom);
                values.put("max_zoom", previewLayer.maxZoom);
                values.put("tilesize", previewLayer.tileSize);
                values.put("overlay", layerConfig.overlay);
                values.put("bulkdownload", 1);
                values.put("category", "WMS");
                values.put("uuid", uuid.toString());

                try {
                    if (false) {
                        throw (JSONException) null;
                    }
                    // If toJson throws JSONException, the catch below is taken and the row is
                    // inserted without an "extra" column.
                    values.put("extra", layerConfig.toJson());
                } catch (JSONException ignored) {
                    // the layer is stored without extras
                    int logLevel = Defaults2.logLevel;
                }

                // SQLiteDatabase.insert returns -1 on failure, which sends the read-back to the
                // uuid lookup.
                long rowId = provider.db.insert("layers", "_id", values);

                ArrayList rows;
                // It first reads the row back by its new _id. If the insert failed or no row
                // matches, it searches by uuid. If both find nothing, createdLayer stays null.
                if (rowId != -1L && !(rows = ArchiveInfo.query(provider, "_id=?", new String[]{String.valueOf(rowId)}, "_id ASC")).isEmpty()) {
                    createdLayer = (ArchiveInfo) ListUtils2.first(rows);
                } else {
                    String uuidString = uuid.toString();
                    if (uuidString != null) {
                        ArrayList byUuid = ArchiveInfo.query(provider, "uuid=?", new String[]{uuidString}, "_id ASC");
                        if (!byUuid.isEmpty()) {
                            createdLayer = (ArchiveInfo) ListUtils2.first(byUuid);
                        }
                    }
                }

                viewModel.createdLayer = createdLayer;

                // Success is reported after the lookup whether or not a layer was found.
                callback.invoke(new ActionResult(2, true));
                return;
            }
            callback.invoke(new ActionResult(6, false));
            return;
        }
        callback.invoke(new ActionResult(6, false));
    }

    /**
     * Runs each time the page is shown with both a preview layer and a service. It overwrites the
     * name field with the preview layer's description, or else the service title, or else the
     * generic "WMS layer" string.
     */
    @Override
    public final void onShown() {
        CustomPreviewWMSTiledMapLayer previewLayer = this.getViewModel().previewLayer;
        WmsCapabilities service = this.getViewModel().service;
        if (previewLayer != null && service != null) {
            CustomWMSTiledMapLayer last = this.getViewModel().previewLayer;
            String layerName;
            if (last != null) {
                layerName = last.description;
            } else {
                layerName = null;
            }

            // A blank description counts as missing, so the service title is tried next.
            if (layerName == null || StringUtils.isBlank(layerName)) {
                WmsCapabilities current = this.getViewModel().service;
                if (current == null) {
                    layerName = this.getString(R.string.wms_layer);
                } else {
                    ServiceDetails serviceInfo = current.details;
                    if (serviceInfo != null) {
                        layerName = (String) serviceInfo.title;
                    } else {
                        layerName = null;
                    }

                    if (layerName == null || StringUtils.isBlank(layerName)) {
                        layerName = this.getString(R.string.wms_layer);
                    }
                }
            }

            TextInputEditText nameEdit = this.layerNameEdit;
            if (nameEdit == null) {
                Checks.throwUninitialized("etLayerName");
                throw null;
            }

            nameEdit.setText(layerName);
        }
    }

    public final CapabilitiesViewModel getViewModel() {
        return (CapabilitiesViewModel) this.viewModelLazy.getValue();
    }

    /**
     * The cache-name field is hidden because onConfirm always generates the cache name. Both zoom
     * pickers span 0 to maxZoomLevel and start at 0 and 20. Each picker gets a ZoomRangeListener
     * that is told by its boolean whether it serves the minimum (true) or the maximum (false).
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.frag_add_wms_layer_last_page, container, false);
        TextInputEditText edit = (TextInputEditText) root.findViewById(R.id.et_layer_name);
        this.layerNameEdit = edit;
        edit = (TextInputEditText) root.findViewById(R.id.et_cache_name);
        edit.setVisibility(View.GONE);

        NumberEditView zoomView = (NumberEditView) root.findViewById(R.id.nevMinZoom);
        zoomView.setMinVal(0);
        zoomView.setMaxVal(this.maxZoomLevel);
        zoomView.setValue(0);
        this.minZoomView = zoomView;

        zoomView = (NumberEditView) root.findViewById(R.id.nevMaxZoom);
        zoomView.setMinVal(0);
        zoomView.setMaxVal(this.maxZoomLevel);
        zoomView.setValue(this.maxZoomLevel);
        this.maxZoomView = zoomView;

        zoomView = this.minZoomView;
        if (zoomView == null) {
            Checks.throwUninitialized("etZoomMin");
            throw null;
        }

        zoomView.setValueChangedListener(new ZoomRangeListener(this, true));

        zoomView = this.maxZoomView;
        if (zoomView != null) {
            zoomView.setValueChangedListener(new ZoomRangeListener(this, false));
            TextView overlayDesc = (TextView) root.findViewById(R.id.tv_overlay_desc);
            View switchView = root.findViewById(R.id.switch_overlay);
            this.overlaySwitch = (SwitchCompat) switchView;
            // The overlay switch toggles its description text through OverlayDescriptionToggle.
            overlaySwitch.setOnCheckedChangeListener(new OverlayDescriptionToggle(overlayDesc));

            return root;
        }

        Checks.throwUninitialized("etZoomMax");
        throw null;
    }

}
