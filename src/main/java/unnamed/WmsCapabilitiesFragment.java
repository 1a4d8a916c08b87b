/*
 * First wizard page that takes a WMS address and turns it into a layer config. The first confirm
 * loads the capabilities on a background thread and posts the result back to the main thread.
 * There it lists the named layers, stores the address and service in the shared view model, and
 * reports the action as not done so the user can pick. A later confirm with the same address and a
 * valid checked row builds the config and preview layer, then reports success.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;
import com.miberen.mapapp.wizard.CustomPreviewWMSTiledMapLayer;
import com.miberen.sovietmaps.free.R;

import java.util.ArrayList;
import java.util.List;

import kotlin.reflect.KClass;

/**
 * First page of the WMS wizard: the service address. Its action loads the service's capabilities
 * and lists the layers; with a layer picked it makes the layer's config and a preview layer.
 */
public final class WmsCapabilitiesFragment extends PageFragment {
    public TextInputEditText urlEdit;
    public ListView layerList;
    public TextView statusText;
    public final List<WmsCapabilities.Layer> layers = new ArrayList<>();
    /**
     * The view model is created lazily from its class and three init callbacks, and getViewModel
     * reads it through this.
     */
    public final CacheDirs viewModelLazy;

    public WmsCapabilitiesFragment() {
        KClass viewModelClass = ClassRefs.kotlinClass(CapabilitiesViewModel.class);
        this.viewModelLazy = new CacheDirs(viewModelClass, new ViewModelInit(this, (byte) 0),
                new ViewModelInit(this, (byte) 2), new ViewModelInit(this, (byte) 1));
    }

    public CapabilitiesViewModel getViewModel() {
        return (CapabilitiesViewModel) viewModelLazy.getValue();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.frag_add_wms_layer_caps, container, false);
        urlEdit = root.findViewById(R.id.et_url);
        layerList = root.findViewById(R.id.lv_layers);
        statusText = root.findViewById(R.id.tv_status);
        // The last address whose capabilities loaded (the description page keeps it).
        urlEdit.setText(requireActivity().getPreferences(0).getString("lastSucCapsUrl", ""));
        return root;
    }

    @Override
    public int getActionLabel() {
        return R.string.next;
    }

    @Override
    public void onConfirm(ActionResultSink resultSink) {
        String url = String.valueOf(urlEdit.getText()).trim();
        CapabilitiesViewModel vm = getViewModel();
        // A blank address marks the field with an error and reports the action as not done.
        if (StringUtils.isBlank(url)) {
            urlEdit.setError(getString(R.string.err_field_must_not_be_empty));
            resultSink.invoke(new ActionResult(6, false));
            return;
        }
        int picked = layerList.getCheckedItemPosition();
        // This fast path runs only when capabilities are already loaded for exactly this address
        // and the checked row is in range. An edited address or no selection falls through to a
        // fresh load.
        if (vm.service != null && url.equals(vm.url) && picked >= 0 && picked < layers.size()) {
            pickLayer(vm, layers.get(picked));
            resultSink.invoke(new ActionResult(6, true));
            return;
        }
        statusText.setText(R.string.wms_loading_capabilities);
        // The handler is bound to the main looper so the list and status updates run on the UI
        // thread, while the network fetch runs on the new thread.
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            WmsCapabilities caps = WmsCapabilities.forService(url);
            main.post(() -> {
                // If the fragment was detached during the load, the result is dropped and
                // resultSink is never called.
                if (!isAdded()) {
                    return;
                }
                // The list is rebuilt from scratch. On failure it stays empty, and the view model
                // keeps the address and service from any earlier load.
                layers.clear();
                if (caps != null && caps.rootLayer != null) {
                    collectNamed(caps.rootLayer, layers);
                }
                // A null result, a missing root layer and a tree with no named layer all end here.
                if (layers.isEmpty()) {
                    statusText.setText(R.string.wms_no_layers);
                    resultSink.invoke(new ActionResult(6, false));
                    return;
                }
                vm.url = url;
                vm.service = caps;
                List<String> titles = new ArrayList<>();
                for (WmsCapabilities.Layer layer : layers) {
                    titles.add(layer.title != null ? layer.title : layer.name);
                }
                layerList.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_single_choice, titles));
                // The first row is checked in advance, so the next confirm always has a valid
                // pick.
                layerList.setItemChecked(0, true);
                statusText.setText(R.string.wms_pick_layer);
                // The user picks a layer, then goes on.
                resultSink.invoke(new ActionResult(6, false));
            });
        }).start();
    }

    /** The layers that can be asked for by name, in the document's order. */
    private static void collectNamed(WmsCapabilities.Layer layer, List<WmsCapabilities.Layer> out) {
        // Unnamed group layers are left out, but their children are still searched. The walk is
        // depth-first, with each parent before its children.
        if (layer.name != null && !layer.name.isEmpty()) {
            out.add(layer);
        }
        for (WmsCapabilities.Layer child : layer.children) {
            collectNamed(child, out);
        }
    }

    /** The picked layer's config (web mercator where offered, else geographic) and its preview layer. */
    private void pickLayer(CapabilitiesViewModel vm, WmsCapabilities.Layer layer) {
        WmsCapabilities caps = vm.service;
        WmsLayerConfig config = new WmsLayerConfig();
        config.url = vm.url;
        // Version 1.1.1 is used when the document gave none.
        config.version = caps.version != null ? caps.version : "1.1.1";
        // The code is 3857 when the service offers web mercator, or offers neither system. Only a
        // service offering geographic but not mercator gets the other code.
        config.srsCode = caps.getProjections().contains(3857) || !caps.getProjections().contains(4326) ? 3857 : 432623857;
        config.layers = layer.name;
        config.layerName = layer.name;
        // PNG is chosen when it is offered or when no GetMap formats were listed. Otherwise the
        // first listed format is used.
        config.imageFormat = caps.formats.isEmpty() || caps.formats.contains("image/png") ? "image/png" : caps.formats.get(0);
        WmsInitConfig init = new WmsInitConfig();
        init.owner = config;
        init.baseUrl = vm.url;
        init.description = layer.title != null ? layer.title : layer.name;
        init.folderName = "wms_preview";
        init.maxZoom = 20;
        // Any format containing "jp", such as image/jpeg, gets ".jpg". All others get ".png".
        init.fileExtension = config.imageFormat.contains("jp") ? ".jpg" : ".png";
        init.downloadable = true;
        init.cacheable = true;
        CustomPreviewWMSTiledMapLayer preview = new CustomPreviewWMSTiledMapLayer();
        Activity activity = requireActivity();
        preview.applySettings(activity, init, null);
        // The config and preview are kept in the shared view model for the wizard's later pages.
        vm.layerConfig = config;
        vm.previewLayer = preview;
    }
}
