/*
 * Reads one GeoJSON file from the intent's data on a background thread and hands the result or an
 * error text to showShape on the main thread. showShape fills in a default name, which the user
 * can edit. importShape saves the shape under the trimmed name through ShapeRepository on the main
 * thread, and the screen closes only if the save succeeds.
 */
package com.miberen.mapapp.wizard;

import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.miberen.sovietmaps.free.R;

import unnamed.ComposeBaseActivity;
import unnamed.ErrorMessages;
import unnamed.GeoJsonLoader;
import unnamed.ShapeFile;
import unnamed.ShapeRepository;

/**
 * Imports the one shape file given as the intent's data: it is read, named (the file's own name
 * first) and saved to the shapes on Import.
 */
public final class JPCImportShapeActivity extends ComposeBaseActivity {
    public static final int stableFlags = 0;
    public ShapeFile shape;
    public EditText etName;
    public TextView tvStatus;
    public Button btImport;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.Import);
        setContentView(R.layout.jpc_import_shapes);
        tvStatus = findViewById(R.id.tvImportStatus);
        etName = findViewById(R.id.etImportName);
        etName.setHint(R.string.name);
        btImport = findViewById(R.id.btImport);
        btImport.setOnClickListener(v -> importShape());
        Uri uri = getIntent().getData();
        // Without data the activity closes before any loading starts.
        if (uri == null) {
            finish();
            return;
        }
        // The status first holds the file's last path segment; showShape later derives the default
        // name from this text.
        tvStatus.setText(uri.getLastPathSegment());
        new Thread(() -> {
            ShapeFile loaded;
            String error = null;
            try {
                loaded = GeoJsonLoader.parseUri(new GeoJsonLoader(this), this, uri);
            } catch (Exception e) {
                loaded = null;
                error = ErrorMessages.describe(e, this);
            }
            ShapeFile result = loaded;
            String message = error;
            runOnUiThread(() -> showShape(result, message));
        }).start();
    }

    public final void showShape(ShapeFile loaded, String error) {
        shape = loaded;
        // On failure shape stays null, so importShape returns at once until a shape has loaded.
        if (loaded == null) {
            tvStatus.setText(error != null ? error : getString(R.string.error));
            return;
        }
        // the shape's own name first, else the file's without its extension
        if (etName.getText().length() == 0) {
            etName.setText(loaded.shapeItem != null ? loaded.shapeItem.name : tvStatus.getText().toString().replaceFirst("\\.[^.]*$", ""));
        }
        btImport.setEnabled(true);
    }

    public final void importShape() {
        String name = etName.getText().toString().trim();
        // A blank name is ignored without any message.
        if (shape == null || name.isEmpty()) {
            return;
        }
        long id = ShapeRepository.HOLDER.getInstance(this).saveShape(shape, name, null);
        // A return of -1 counts as failure; the screen then stays open so the user can try again.
        Toast.makeText(this, id != -1L ? R.string.imported : R.string.error, Toast.LENGTH_SHORT).show();
        if (id != -1L) {
            finish();
        }
    }
}
