package unnamed;

import androidx.lifecycle.ViewModel;

import com.miberen.mapapp.TiledMapLayer;

import okhttp3.OkHttpClient;

/** A cached map's screen: the layer made from the map's record and the client of its lookups. */
public final class CachedMapViewModel extends ViewModel {
    public TiledMapLayer layer;
    /**
     * One client per view model, made with the model and kept for as long as it lives.
     */
    public final OkHttpClient httpClient = new OkHttpClient();
}
