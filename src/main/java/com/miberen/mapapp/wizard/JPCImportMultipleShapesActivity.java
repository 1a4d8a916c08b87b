package com.miberen.mapapp.wizard;

import android.content.ContentValues;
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
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.json.JSONObject;

import unnamed.ComposeBaseActivity;
import unnamed.ErrorMessages;
import unnamed.GeoJsonLoader;
import unnamed.ShapeFile;
import unnamed.ShapeRepository;
import unnamed.StreamUtils;

/**
 * Imports the shapes of the zip given as the intent's data (GeoJSON files, and a meta.json that
 * may name their folder): several shapes go into a new folder, one goes in at the top level.
 */
public final class JPCImportMultipleShapesActivity extends ComposeBaseActivity {
    public static final int $stable = 0;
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
        if (uri == null) {
            finish();
            return;
        }
        new Thread(() -> {
            ArrayList<ShapeFile> loaded = new ArrayList<>();
            ArrayList<String> fileNames = new ArrayList<>();
            String folder = uri.getLastPathSegment();
            String error = null;
            try (InputStream in = getContentResolver().openInputStream(uri); ZipInputStream zip = new ZipInputStream(in)) {
                GeoJsonLoader loader = new GeoJsonLoader(this);
                for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                    String name = entry.getName();
                    if (entry.isDirectory()) {
                        continue;
                    }
                    byte[] bytes = StreamUtils.readBytes(zip);
                    if (name.endsWith("meta.json")) {
                        folder = new JSONObject(new String(bytes, "UTF-8")).optString("folderName", folder);
                    } else if (name.endsWith(".geojson")) {
                        ShapeFile shape = loader.parse(this, new ByteArrayInputStream(bytes));
                        if (shape != null) {
                            loaded.add(shape);
                            fileNames.add(name.substring(name.lastIndexOf('/') + 1, name.length() - 8));
                        }
                    }
                }
            } catch (Exception e) {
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

    public final void importShapes() {
        ShapeRepository repository = ShapeRepository.HOLDER.getInstance(this);
        String folder = etFolder.getText().toString().trim();
        long parentId = shapes.size() > 1 ? repository.createShape(this, folder.isEmpty() ? getString(R.string.shapes) : folder) : -1L;
        int count = 0;
        for (int i = 0; i < shapes.size(); i++) {
            ShapeFile shape = shapes.get(i);
            String name = shape.shapeItem != null ? shape.shapeItem.name : names.get(i);
            long id = repository.saveShape(shape, name, shape.shapeItem != null ? shape.shapeItem.desc : null);
            if (id == -1L) {
                continue;
            }
            count++;
            if (parentId != -1L) {
                ContentValues values = new ContentValues();
                values.put("parentId", parentId);
                repository.getDatabase().update("shapes", values, "_id=?", new String[]{String.valueOf(id)});
            }
        }
        Toast.makeText(this, getString(R.string.imported) + ": " + count, Toast.LENGTH_SHORT).show();
        finish();
    }
}
