package unnamed;

import androidx.lifecycle.ViewModel;

import com.miberen.mapapp.wizard.CustomPreviewWMSTiledMapLayer;

/**
 * What the WMS wizard's pages share: the capabilities address, the service read from it, the
 * layer picked (as a preview layer and its config) and the row that was added.
 */
public final class CapabilitiesViewModel extends ViewModel {
    /**
     * A ViewModel, so it survives configuration changes; each field stays null until set.
     */
    public String url;
    public WmsCapabilities service;
    public CustomPreviewWMSTiledMapLayer previewLayer;
    public WmsLayerConfig layerConfig;
    public ArchiveInfo createdLayer;
}
