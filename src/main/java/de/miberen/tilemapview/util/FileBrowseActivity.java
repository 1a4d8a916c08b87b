/*
 * Lets the user walk the device's directories in a list and pick a file or, in folder mode, a
 * folder. onCreate reads the pick action, an extension filter, flag bits, a title and a hint from
 * the launching intent, then opens either the saved directory or external storage. navigateTo is
 * the single entry point for moving around: a directory is listed by showFiles, which filters with
 * acceptFile, assigns icons, sorts and prepends "..", while anything else opens a confirmation
 * dialog. currentDir is the shared state, kept across recreation by onSaveInstanceState. In folder
 * mode, folders are chosen through the long-press context menu.
 */
package de.miberen.tilemapview.util;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import de.miberen.tilemapview.ResourceFormatter;

/**
 * Simple Filebrowser Activity.
 */
public class FileBrowseActivity extends ListActivity {

    /**
     * Filter entries are compared verbatim against "." plus the lower-cased file extension, so
     * they must be given with a leading dot and in lower case, e.g. ".gpx"; an empty list means
     * every file is accepted.
     */
    private ArrayList extensions = new ArrayList();

    private ArrayList entries = new ArrayList();

    /**
     * Changed only by navigateTo and only to a directory, so it always names the directory being
     * listed.
     */
    private File currentDir = new File("/");

    private TextView pathView;

    /**
     * Bit mask taken from the FILE_PICK_ATTR extra; it stays 0 when the extra is absent, so no
     * checks apply.
     */
    private int pickFlags = 0;

    /**
     * True only when the launch action ends with PICK_FOLDER; files are then hidden and only
     * folders can be chosen.
     */
    private boolean folderMode;

    private void navigateUp() {
        // getParent() is null at the file-system root, so going up there does nothing.
        if (currentDir.getParent() != null) {
            navigateTo(currentDir.getParentFile());
        }
    }

    /**
     * Reuses the launching intent, so its extras travel back to the caller along with the file URI
     * and RESULT_OK.
     */
    private void returnResult(File file) {
        Intent i = getIntent();
        i.setData(Uri.fromFile(file));
        setResult(RESULT_OK, i);
        finish();
    }

    /**
     * Rebuilds the entries list from scratch; a null array, as listFiles() gives for an unreadable
     * directory, produces an empty listing apart from "..".
     */
    private void showFiles(File[] files) {
        entries.clear();
        if (files != null) {
            for (File f : files) {
                if (acceptFile(f)) {
                    String fileName = f.getName();
                    Drawable img;
                    if (f.isDirectory()) {
                        // Icons are picked by the first matching suffix group, in the order image,
                        // web text, package, audio, .gpx, .kml, and otherwise document; these
                        // suffix checks are case-sensitive, unlike the filter in acceptFile.
                        img = getResources().getDrawable(de.miberen.tilemapview.R.drawable.ic_fb_folder);
                    } else {
                        Resources res = getResources();
                        if (endsWithAny(fileName, res.getStringArray(de.miberen.tilemapview.R.array.extImage))) {
                            img = res.getDrawable(de.miberen.tilemapview.R.drawable.ic_fb_image);
                        } else if (endsWithAny(fileName, res.getStringArray(de.miberen.tilemapview.R.array.extWebText))) {
                            img = res.getDrawable(de.miberen.tilemapview.R.drawable.ic_fb_web);
                        } else if (endsWithAny(fileName, res.getStringArray(de.miberen.tilemapview.R.array.extPackage))) {
                            img = res.getDrawable(de.miberen.tilemapview.R.drawable.ic_fb_packed);
                        } else if (endsWithAny(fileName, res.getStringArray(de.miberen.tilemapview.R.array.extAudio))) {
                            img = res.getDrawable(de.miberen.tilemapview.R.drawable.ic_fb_audio);
                        } else if (fileName.endsWith(".gpx")) {
                            img = res.getDrawable(de.miberen.tilemapview.R.drawable.ic_fb_gpx);
                        } else if (fileName.endsWith(".kml")) {
                            img = res.getDrawable(de.miberen.tilemapview.R.drawable.ic_fb_kml);
                        } else {
                            img = res.getDrawable(de.miberen.tilemapview.R.drawable.ic_fb_document);
                        }
                    }
                    entries.add(new FileEntry(f, img));
                }
            }
        }
        // Sorting happens before ".." is inserted, so ".." stays at index 0 whatever order
        // FileEntry defines.
        Collections.sort(entries);
        if (currentDir.getParent() != null) {
            entries.add(0, new FileEntry("..", getResources().getDrawable(de.miberen.tilemapview.R.drawable.ic_fb_arrow_up)));
        }
        // A fresh adapter over the same entries list is set each time, which is why
        // onListItemClick can index entries by list position.
        setListAdapter(new FileListAdapter(this, entries));
    }

    /**
     * Returns true at the first suffix that matches; an empty array returns false.
     */
    private boolean endsWithAny(String filename, String[] extensions) {
        boolean result = false;
        for (String ext : extensions) {
            if (filename.endsWith(ext)) {
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * The path label is updated even when the target is a file, so it shows that file's path while
     * the dialog is open; currentDir is left unchanged in that case.
     */
    private void navigateTo(File newDir) {
        pathView.setText(newDir.getAbsolutePath());
        if (newDir.isDirectory()) {
            currentDir = newDir;
            showFiles(newDir.listFiles());
        } else {
            showFileDialog(newDir);
        }
    }

    /**
     * In folder mode the title and button say select and the message shows the full path;
     * otherwise they say open and the message shows only the file name.
     */
    private void showFileDialog(File file) {

        OpenFileListener openFileListener = new OpenFileListener(this, file);
        CancelClickListener cancelClickListener = new CancelClickListener(this);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(folderMode ? de.miberen.tilemapview.R.string.select : de.miberen.tilemapview.R.string.open);
        builder.setIcon(de.miberen.tilemapview.R.drawable.ic_fb_folder);
        builder.setMessage(ResourceFormatter.format(this,
                folderMode ? de.miberen.tilemapview.R.string.quest_select_0 : de.miberen.tilemapview.R.string.quest_open_file_0,
                new Object[]{folderMode ? file.getAbsolutePath() : file.getName()}));
        builder.setPositiveButton(folderMode ? de.miberen.tilemapview.R.string.select : de.miberen.tilemapview.R.string.open, openFileListener);
        builder.setNegativeButton(de.miberen.tilemapview.R.string.cancel, cancelClickListener);
        builder.create().show();

    }

    /**
     * Checks run in order: names starting with "." are rejected, then directories are accepted,
     * then files are rejected in folder mode, and only then is the extension filter applied.
     */
    private boolean acceptFile(File f) {
        boolean accept = true;
        if (f != null && f.getName().startsWith(".")) {
            accept = false;

        } else if (f.isDirectory()) {
            accept = true;

        } else if (folderMode) {
            accept = false;

        } else if (extensions != null && extensions.size() != 0) {
            // For example, with the filter [".gpx"], an extension of "GPX" becomes ".gpx" and
            // matches.
            String ext = FileUtils.getExtension(f);
            accept = false;
            // While a filter is active, a file with no extension is always rejected.
            if (ext != null) {
                ext = "." + ext.toLowerCase();
                Iterator iter = extensions.iterator();
                while (iter.hasNext()) {
                    if (ext.equals((String) iter.next())) {
                        accept = true;
                        break;
                    }
                }
            }
        }
        return accept;
    }

    /**
     * Item id 1 is the select entry that onCreateContextMenu adds; any other id goes to the
     * superclass.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        boolean consumed = true;
        AdapterView.AdapterContextMenuInfo mi = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        FileEntry fe = (FileEntry) getListView().getItemAtPosition(mi.position);
        switch (item.getItemId()) {
            case 1: {
                File file = fe.file;
                // flag 2: the picked folder has to be writable
                if ((pickFlags & 2) == 2) {
                    if (!file.canWrite()) {
                        Toast.makeText(this, de.miberen.tilemapview.R.string.selected_folder_not_writable, Toast.LENGTH_SHORT).show();
                        return true;
                    }
                }

                showFileDialog(file);
                break;
            }
            default:
                consumed = super.onContextItemSelected(item);
        }

        return consumed;
    }

    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The content view and pathView have to be set up before any navigateTo call, because
        // navigateTo writes the path into pathView.
        super.onCreate(savedInstanceState);
        setContentView(de.miberen.tilemapview.R.layout.filebrowser);
        pathView = (TextView) findViewById(de.miberen.tilemapview.R.id.tv_path);

        Intent intent = getIntent();
        String action = intent.getAction();
        // Actions are matched by suffix, so any package prefix works; any other action leaves
        // folderMode false.
        if (action != null && action.endsWith("PICK_FILE")) {
            folderMode = false;
        } else if (action != null && action.endsWith("PICK_FOLDER")) {
            folderMode = true;
        }
        // callee may supply a filter.
        if (!folderMode) {
            // A comma-separated string extra takes precedence; parts are not trimmed, so
            // ".gpx,.kml" gives [".gpx", ".kml"], while ".gpx, .kml" gives " .kml", which never
            // matches.
            String s = intent.getStringExtra("de.miberen.tilemapview.util.FILEEXT");
            if (s != null) {
                extensions = new ArrayList();
                String[] ar = s.split(",");
                for (int i = 0; i < ar.length; ++i) {
                    extensions.add(ar[i]);
                }
            }

            // The array extra is read only when the string extra produced no entries.
            if (extensions == null || extensions.size() == 0) {
                String[] ar = intent.getStringArrayExtra("de.miberen.tilemapview.util.FILEEXT_ARRAY");
                if (ar != null) {
                    extensions = new ArrayList();
                    for (int i = 0; i < ar.length; ++i) {
                        extensions.add(ar[i]);
                    }
                }
            }
        }

        // The hasExtra check keeps pickFlags at 0 unless the caller sets it.
        if (intent.hasExtra("com.miberen.filebrowser.FILE_PICK_ATTR")) {
            pickFlags = intent.getIntExtra("com.miberen.filebrowser.FILE_PICK_ATTR", 0);
        }

        if (intent.hasExtra("com.miberen.filebrowser.TITLETEXT")) {
            String text = intent.getStringExtra("com.miberen.filebrowser.TITLETEXT");
            // A blank or whitespace-only title is ignored and the default title stays.
            if (text != null && text.trim().length() > 0) {
                setTitle(text);
            }
        }

        String hint = intent.getStringExtra("de.miberen.tilemapview.util.HINTTEXT");
        if (hint != null && hint.trim().length() > 0) {
            TextView hintTextView = (TextView) findViewById(de.miberen.tilemapview.R.id.tv_hint);
            hintTextView.setText(hint);
            hintTextView.setVisibility(View.VISIBLE);
        }

        // When restoring, a saved directory that no longer exists is skipped without falling back,
        // so nothing is listed and currentDir stays "/".
        if (savedInstanceState != null) {
            String p = savedInstanceState.getString("current_directory");
            if (p != null) {
                File f = new File(p);
                if (f.exists()) {
                    navigateTo(f);
                }
            }
        } else {
            navigateTo(Environment.getExternalStorageDirectory());
        }

        // Single choice mode is turned on and long presses are routed to the context menu once the
        // first listing exists.
        ListView lv = getListView();
        lv.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        registerForContextMenu(lv);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        // The menu entry exists only in folder mode, so the ternary below always resolves to
        // select.
        if (folderMode) {
            int s = folderMode ? de.miberen.tilemapview.R.string.select : de.miberen.tilemapview.R.string.open;
            menu.add(0, 1, 0, s);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        // The ".." entry at index 0 moves up a level; every other entry is resolved by name
        // relative to currentDir.
        if ("..".equals(((FileEntry) entries.get(position)).name)) {
            navigateUp();

        } else {
            File f = new File(currentDir, ((FileEntry) entries.get(position)).name);
            if (f != null) {
                navigateTo(f);
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // This path is read back in onCreate under the same key.
        outState.putString("current_directory", currentDir.getAbsolutePath());
    }
}
