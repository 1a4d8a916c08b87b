package unnamed;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.ArrayList;

/**
 * The state behind the add-layer wizard's pages and the list filters' rows: what the user typed,
 * ticked and picked. A change is told through {@link #changedProperty} with the id of the
 * changed property (the numbers the pages and rows use, e.g. 3 the picked entry, 11 the tile
 * size).
 */
public final class AddLayerViewModel extends ViewModel {
    /** The id of the property that changed last. */
    public final MutableLiveData<Integer> changedProperty = new MutableLiveData<>();

    // list filter rows
    public boolean checked;
    public boolean primaryChecked;
    public int selectedType;
    public int filterPosition;
    public int selectedIndex;
    public String filterText;
    public String query;

    // add tiled layer wizard
    public ArrayList tileSources;
    public String name = "";
    public String description = "";
    public String url = "";
    public String baseUrl;
    public String layerTitle;
    public String subdomains;
    public String hint;
    public boolean hintVisible;
    public int hintVisibility = android.view.View.GONE;
    /**
     * Defaults: 256-pixel tiles and zoom levels 0 to 18.
     */
    public int tileSize = 256;
    public int minZoom;
    public int maxZoom = 18;
    /**
     * imageFormatIndex 0 selects "png".
     */
    public String[] imageFormats = {"png", "jpg"};
    public int imageFormatIndex;
    public String cacheName = "";
    public boolean useLocalCache = true;
    public boolean requiresTermsAgreement;
    public boolean termsAgreed;
    public boolean overlay;
    public String tileServiceId;
    public String[] projections = {"EPSG:3857"};
    public int projectionIndex;
    /** The area the layer covers, where one was picked. */
    public com.miberen.mapapp.model.BBox84 bbox;
    /** Set by the wizard when its last page is shown. */
    public boolean finalStep;

    public boolean isFinalStep() {
        return finalStep;
    }

    public void notifyPropertyChanged(int propertyId) {
        // postValue lets setters run on any thread. Ids posted before delivery collapse, so only
        // the last one is seen.
        changedProperty.postValue(propertyId);
    }

    /**
     * Alias of notifyPropertyChanged.
     */
    public void notifyChange(int propertyId) {
        notifyPropertyChanged(propertyId);
    }

    /**
     * Alias of notifyPropertyChanged.
     */
    public void notifyChanged(int propertyId) {
        notifyPropertyChanged(propertyId);
    }

    public void setFilterText(String text) {
        filterText = text;
        // Filter text and query share id 5, so observers cannot tell which of them changed.
        notifyPropertyChanged(5);
    }

    public void setQuery(String text) {
        query = text;
        notifyPropertyChanged(5);
    }

    public void setName(String value) {
        name = value;
        // Keeps layerTitle equal to name. Assigning either field directly breaks that.
        layerTitle = value;
        notifyPropertyChanged(6);
    }

    public void setDescription(String value) {
        description = value;
        notifyPropertyChanged(2);
    }

    public void setUrl(String value) {
        url = value;
        // Keeps baseUrl equal to url. Assigning either field directly breaks that.
        baseUrl = value;
        notifyPropertyChanged(13);
    }

    public void setSubdomains(String value) {
        subdomains = value;
        notifyPropertyChanged(9);
    }

    /**
     * The new layer as entered: its URL template, name, cache folder (where its tiles are kept),
     * image format and zoom range; result null where there is no address.
     */
    public Created createTileCacheInfo(android.content.Context context, String imageFormat, String serviceId, String url,
                                       String title, String cacheFolder, String projection, int minZoom, int maxZoom,
                                       boolean cached, boolean asOverlay) {
        // A null or blank URL gives a Created holding null instead of a layer.
        if (url == null || url.trim().isEmpty()) {
            return new Created(null);
        }
        LayerSettings settings = new LayerSettings();
        // Trimmed, so spaces around a pasted address never reach the template.
        settings.baseUrl = url.trim();
        settings.description = title;
        // No cache folder when caching is off.
        settings.folderName = cached ? cacheFolder : null;
        // The minZoom and maxZoom parameters are used, not the fields of the same name.
        settings.minZoom = minZoom;
        settings.maxZoom = maxZoom;
        // Example: "png" becomes ".png".
        settings.fileExtension = "." + imageFormat;
        // The tile size comes from the view model's field, not from a parameter.
        settings.tileSize = tileSize;
        settings.downloadable = true;
        settings.cacheable = cached;
        de.miberen.tilemapview.tcs.CustomTileCacheInfo layer = new de.miberen.tilemapview.tcs.CustomTileCacheInfo();
        layer.applySettings(context, settings, null);
        layer.setName(title);
        layer.setOverlay(asOverlay);
        return new Created(layer);
    }

    /** What {@link #createTileCacheInfo} made. */
    public static final class Created {
        public final com.miberen.mapapp.TiledMapLayer result;

        Created(com.miberen.mapapp.TiledMapLayer result) {
            this.result = result;
        }
    }
}
