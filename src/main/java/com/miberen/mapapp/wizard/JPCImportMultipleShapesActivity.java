/*
 * Reads the zip named by the intent's data on a background thread. It collects each parsed GeoJSON
 * shape with its file name, and a folder name from meta.json or, failing that, the uri's last path
 * segment. showShapes then fills the screen on the main thread. importShapes names any unnamed
 * shapes, stores the folder name in ImportViewModel and runs WaypointTaskRunner kind 11 on another
 * thread; the activity finishes with a toast whatever the result.
 */
package com.miberen.mapapp.wizard;

import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.miberen.sovietmaps.free.R;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import androidx.lifecycle.ViewModelProvider;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.json.JSONObject;

import unnamed.ComposeBaseActivity;
import unnamed.ErrorMessages;
import unnamed.GeoJsonLoader;
import unnamed.ImportViewModel;
import unnamed.ShapeFile;
import unnamed.ShapeItem;
import unnamed.ShapeRepository;
import unnamed.StreamUtils;
import unnamed.WaypointTaskRunner;

/**
 * Imports the shapes of the zip given as the intent's data (GeoJSON files, and a meta.json that
 * may name their folder): several shapes go into a new folder, one goes in at the top level.
 */
public final class JPCImportMultipleShapesActivity extends ComposeBaseActivity {
    public static final int $stable = 0;
    /**
     * Filled together in showShapes, so index i of names belongs to shape i; importShapes relies
     * on this pairing.
     */
    public final ArrayList<ShapeFile> shapes = new ArrayList<>();
    /** The shapes' file names (without folder and extension), for shapes that bring no name. */
    public final ArrayList<String> names = new ArrayList<>();
    public EditText etFolder;
    public TextView tvStatus;
    public Button btImport;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.Import);
        setContentView(R.layout.jpc_import_shapes);
        tvStatus = findViewById(R.id.tvImportStatus);
        etFolder = findViewById(R.id.etImportName);
        etFolder.setHint(R.string.folder);
        btImport = findViewById(R.id.btImport);
        btImport.setOnClickListener(v -> importShapes());
        Uri uri = getIntent().getData();
        // Without data the activity closes before any loading starts.
        if (uri == null) {
            finish();
            return;
        }
        // Only locals are touched here; the fields and views change in showShapes, which
        // runOnUiThread calls on the main thread.
        new Thread(() -> {
            ArrayList<ShapeFile> loaded = new ArrayList<>();
            ArrayList<String> fileNames = new ArrayList<>();
            // The default folder name is the uri's last path segment; a meta.json entry replaces
            // it, and optString keeps the current value when folderName is absent. With several
            // meta.json entries the last one wins.
            String folder = uri.getLastPathSegment();
            String error = null;
            try (InputStream in = getContentResolver().openInputStream(uri); ZipInputStream zip = new ZipInputStream(in)) {
                GeoJsonLoader loader = new GeoJsonLoader(this);
                for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                    String name = entry.getName();
                    if (entry.isDirectory()) {
                        continue;
                    }
                    // The whole entry is read before its name is checked; each read stops at the
                    // end of the current zip entry.
                    byte[] bytes = StreamUtils.readBytes(zip);
                    // endsWith matches a meta.json in any subfolder of the zip.
                    if (name.endsWith("meta.json")) {
                        folder = new JSONObject(new String(bytes, "UTF-8")).optString("folderName", folder);
                    } else if (name.endsWith(".geojson")) {
                        ShapeFile shape = loader.parse(this, new ByteArrayInputStream(bytes));
                        // Files that parse to null are skipped, so the count shown covers only
                        // shapes actually read.
                        if (shape != null) {
                            loaded.add(shape);
                            // ".geojson" is 8 characters; for example "shapes/river.geojson"
                            // (length 20) gives substring(7, 12) = "river".
                            fileNames.add(name.substring(name.lastIndexOf('/') + 1, name.length() - 8));
                        }
                    }
                }
            } catch (Exception e) {
                // An exception ends the loop, but shapes read before it are still passed on, so
                // the import button can be enabled while the status shows the error.
                error = ErrorMessages.describe(e, this);
            }
            String folderName = folder;
            String message = error;
            runOnUiThread(() -> showShapes(loaded, fileNames, folderName, message));
        }).start();
    }

    public final void showShapes(ArrayList<ShapeFile> loaded, ArrayList<String> fileNames, String folder, String error) {
        shapes.addAll(loaded);
        names.addAll(fileNames);
        tvStatus.setText(error != null ? error : getString(R.string.shapes) + ": " + loaded.size());
        etFolder.setText(folder);
        btImport.setEnabled(!loaded.isEmpty());
    }

    /** The shapes go in through the shape store's import (WaypointTaskRunner 11): one transaction, a folder for several. */
    public final void importShapes() {
        String folder = etFolder.getText().toString().trim();
        ImportViewModel viewModel = new ViewModelProvider(this).get(ImportViewModel.class);
        // An empty or blank folder field falls back to the "shapes" string.
        viewModel.folderName.setValue(folder.isEmpty() ? getString(R.string.shapes) : folder);
        for (int i = 0; i < shapes.size(); i++) {
            ShapeFile shape = shapes.get(i);
            // Only shapes that carry no ShapeItem get one here, with id -1L, the current time and
            // the name from the zip entry.
            if (shape.shapeItem == null) {
                shape.shapeItem = new ShapeItem(-1L, System.currentTimeMillis(), names.get(i), null, false);
            }
        }
        // Disabled so a second tap cannot start another import while this one runs.
        btImport.setEnabled(false);
        ShapeRepository repository = ShapeRepository.HOLDER.getInstance(this);
        new Thread(() -> {
            String message;
            try {
                // runBlocking holds this worker thread until the runner returns its list; the
                // list's size is the count in the toast.
                List ids = (List) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, new WaypointTaskRunner(repository, this, shapes, viewModel, null, (byte) 11));
                message = getString(R.string.imported) + ": " + ids.size();
            } catch (Exception e) {
                message = ErrorMessages.describe(e, this);
            }
            String text = message;
            runOnUiThread(() -> {
                Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
                // The activity finishes after both success and failure, so an import is never
                // retried from this screen.
                finish();
            });
        }).start();
    }
}
