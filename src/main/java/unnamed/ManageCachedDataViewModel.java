package unnamed;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.snapshots.SnapshotStateList;
import androidx.lifecycle.AndroidViewModel;

import com.miberen.mapapp.TileCachePaths;
import com.miberen.mapapp.TiledMapLayer;
import com.miberen.mapapp.manager.LayerManager;

import java.io.File;
import java.util.ArrayList;

/** The cached-data screen's state: the layers with cached tiles (items); clears the app's cached map data. */
public final class ManageCachedDataViewModel extends AndroidViewModel {
    /** The layers whose tile folder holds cached tiles, with their sizes, as the list shows them. */
    public final SnapshotStateList<CachedLayerItem> items = SnapshotStateKt.mutableStateListOf();

    public ManageCachedDataViewModel(Application application) {
        super(application);
        // The first scan runs on its own thread, since it walks every layer's tile folder.
        new Thread(this::load).start();
    }

    /** Deletes everything below the cache root; the root itself stays. */
    public final void clearCache() {
        // listFiles gives null when the root is missing or cannot be listed; then nothing is
        // deleted.
        File[] files = AppUtils.getCacheRoot(getApplication()).listFiles();
        if (files != null) {
            for (File file : files) {
                kotlin.io.FilesKt.deleteRecursively(file);
            }
        }
        // This rescans on the caller's thread so the list drops the deleted layers.
        load();
    }

    /** Reads the layers' tile folders below the cache root (off the main thread); the list shows them after. */
    public final void load() {
        Application app = getApplication();
        LayerManager layers = LayerManager.Companion.getInstance(app);
        ArrayList<CachedLayerItem> found = new ArrayList<>();
        for (LayerManager.LayerInfo info : layers.queryLayerInfos(null, null)) {
            TiledMapLayer layer = layers.getTiledMapLayer(app, info.getLayerId());
            File dir = layer != null ? TileCachePaths.getCacheDir(app, layer) : null;
            long size = 0;
            // A layer with no tile folder walks nothing and keeps size 0.
            for (File file : dir != null ? kotlin.sequences.SequencesKt.asIterable(kotlin.io.FilesKt.walk(dir, kotlin.io.FileWalkDirection.TOP_DOWN)) : new ArrayList<File>()) {
                size += file.isFile() ? file.length() : 0;
            }
            // Only layers with at least one cached byte are listed.
            if (size > 0) {
                found.add(new CachedLayerItem(layer, size));
            }
        }
        // The state list is changed on the main thread only; clearing and refilling it in one post
        // never shows a half-filled list.
        new Handler(Looper.getMainLooper()).post(() -> {
            items.clear();
            items.addAll(found);
        });
    }
}
