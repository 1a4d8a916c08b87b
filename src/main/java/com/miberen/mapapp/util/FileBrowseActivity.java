/*
 * Lists the contents of a directory and lets the user pick a file or, when started with a
 * PICK_FOLDER action, a folder. onCreate reads the intent extras (mode, extension filter, title,
 * hint, start directory) and then calls navigateTo, the single entry point for moving around. For
 * a directory, navigateTo updates currentDir and rebuilds the shared entries list through
 * populateList. For a file, it opens a confirmation dialog through showFileDialog. Taps on list
 * rows feed back into navigateTo, and the current directory's absolute path is saved in the
 * instance state and reopened on recreation.
 */
package com.miberen.mapapp.util;

import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.miberen.sovietmaps.free.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.CancelListener;
import unnamed.ListUtils2;
import unnamed.DialogBuilder;
import unnamed.DialogParams;
import unnamed.FileEntry;
import unnamed.FileEntryAdapter;
import unnamed.FileSelectListener;
import unnamed.Checks;
import unnamed.EmptyItems;
import unnamed.ExceptionUtils;
import unnamed.ListUtils;
import unnamed.SortUtils;
import unnamed.StringUtils;

public final class FileBrowseActivity extends ListActivity {

    /**
     * Default value passed when reading the FILE_PICK_ATTR int extra.
     */
    public static final int NO_FLAGS;

    /**
     * Allowed extensions for files in file mode. An entry only matches when it is written the way
     * populateList builds its comparison key: a leading dot and lowercase, e.g. ".gpx". A null or
     * empty list means every non-hidden file is listed.
     */
    public ArrayList extensionFilter = new ArrayList();
    /**
     * Set to true only when the intent action ends in PICK_FOLDER. Then files are left out of the
     * list, only directories are shown, and the select context menu item is offered.
     */
    public boolean pickFolder;

    /**
     * Starts at the filesystem root and is replaced by navigateTo whenever a directory is opened.
     * populateList uses it to decide whether to add the ".." row, and onListItemClick resolves
     * tapped names against it.
     */
    public File currentDir;
    public TextView pathTV;
    public TextView hintTV;
    /**
     * Backing list for the adapter created in populateList. onListItemClick reads it by the
     * clicked position, so its order must match what the list view shows.
     */
    public final ArrayList entries;

    static {
        NO_FLAGS = 0;
    }

    public FileBrowseActivity() {
        super();
        currentDir = new File("/");
        entries = new ArrayList();
    }

    /**
     * Builds a two-button confirmation dialog for the chosen path. In folder mode the title and
     * positive button say select and the message shows the absolute path; in file mode they say
     * open and only the file name is shown. The positive button hands the file to a
     * FileSelectListener.
     */
    public final void showFileDialog(final File file) {
        FileSelectListener okListener = new FileSelectListener(this, file, (byte) 3);
        DialogBuilder builder = new DialogBuilder(this);
        DialogParams params = builder.params;
        Context context = params.context;
        params.title = context.getText(this.pickFolder ? R.string.select : R.string.open);
        params.iconId = R.drawable.ic_folder_open_black_24dp;
        params.message = this.getString(this.pickFolder ? R.string.quest_select_0 : R.string.quest_open_file_0,
                new Object[]{this.pickFolder ? file.getAbsolutePath() : file.getName()});
        params.positiveButtonText = params.context.getText(this.pickFolder ? R.string.select : R.string.open);
        params.positiveButtonListener = okListener;
        CancelListener cancelListener = new CancelListener((byte) 1);
        params.negativeButtonText = context.getText(android.R.string.cancel);
        params.negativeButtonListener = cancelListener;
        builder.create().show();
    }

    /**
     * The path label is set first, even when the target is a file. Any exception from listing or
     * from the dialog is caught, and its message, prefixed by the error_occurred text, is shown in
     * the hint view instead of ending the activity.
     */
    public final void navigateTo(File file) {
        TextView pathView = this.pathTV;
        if (pathView == null) {
            Checks.throwNotInitialized("pathTV");
        }
        pathView.setText(file.getAbsolutePath());

        try {
            if (file.isDirectory()) {
                // Assigned before listing so that populateList's ".." check already sees the new
                // directory.
                this.currentDir = file;
                // listFiles can return null for an unreadable directory; populateList treats null
                // as an empty listing, leaving only the ".." row when there is a parent.
                File[] files = file.listFiles();
                this.populateList(files);
            } else {
                this.showFileDialog(file);
            }
        } catch (Exception e) {
            String errorText = this.getString(R.string.error_occurred);
            String msg = ExceptionUtils.toMessage(errorText, e);
            TextView hintView = this.hintTV;
            if (hintView == null) {
                Checks.throwNotInitialized("hintTV");
            }
            hintView.setText((CharSequence) msg);
            hintView.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Rebuilds entries in place: it clears the list, keeps the qualifying children, sorts them,
     * puts ".." first and sets a fresh adapter over the same list.
     */
    public final void populateList(File[] files) {
        ArrayList list = this.entries;
        list.clear();
        Resources res = this.getResources();
        if (files != null) {
            for (File f : files) {
                boolean add;
                // Dot-prefixed names are skipped in both modes. Other directories are always kept,
                // while files are kept only in file mode and only when the filter is empty or
                // matches.
                if (f != null && StringUtils.startsWith(f.getName(), ".", false)) {
                    // hidden files are not listed
                    add = false;
                } else if (f.isDirectory()) {
                    add = true;
                } else if (!this.pickFolder) {
                    ArrayList filter = this.extensionFilter;
                    if (filter == null || filter.size() == 0) {
                        add = true;
                    } else {
                        String fileName = f.getName();
                        // extension without the dot, "" for a trailing dot, null if there is no dot
                        String ext = null;
                        if (fileName != null) {
                            int dotIndex = StringUtils.lastIndexOf('.', 0, 6, fileName);
                            if (dotIndex != -1) {
                                if (dotIndex == fileName.length() - 1) {
                                    ext = "";
                                } else {
                                    ext = fileName.substring(dotIndex + 1);
                                }
                            }
                        }

                        add = false;
                        if (ext != null) {
                            // Example: "Track.GPX" gives ext "GPX" and key ".gpx", which matches a
                            // filter entry ".gpx". "notes." gives key ".", and "README" has no
                            // dot, so ext stays null and the file is dropped whenever a filter is
                            // set.
                            String dotExt = ".".concat(ext.toLowerCase(Locale.ROOT));
                            for (Object element : this.extensionFilter) {
                                if (dotExt.equals((String) element)) {
                                    add = true;
                                    break;
                                }
                            }
                        }
                    }
                } else {
                    add = false;
                }

                if (add) {
                    // The icon comes from the first match in this order: the image, web text,
                    // package and audio extension arrays, then ".gpx", then ".kml", else a generic
                    // document icon. Directories get the folder icon.
                    Drawable icon;
                    String fileName = f.getName();
                    if (f.isDirectory()) {
                        icon = this.getDrawable(R.drawable.ic_fb_folder);
                    } else {
                        String[] extensions = res.getStringArray(R.array.extImage);
                        if (matchesAnyExtension(fileName, extensions)) {
                            icon = this.getDrawable(R.drawable.ic_fb_image);
                        } else {
                            extensions = res.getStringArray(R.array.extWebText);
                            if (matchesAnyExtension(fileName, extensions)) {
                                icon = this.getDrawable(R.drawable.ic_fb_web);
                            } else {
                                extensions = res.getStringArray(R.array.extPackage);
                                if (matchesAnyExtension(fileName, extensions)) {
                                    icon = this.getDrawable(R.drawable.ic_fb_packed);
                                } else {
                                    extensions = res.getStringArray(R.array.extAudio);
                                    if (matchesAnyExtension(fileName, extensions)) {
                                        icon = this.getDrawable(R.drawable.ic_fb_audio);
                                    } else if (StringUtils.endsWith(fileName, ".gpx", false)) {
                                        icon = this.getDrawable(R.drawable.ic_fb_gpx);
                                    } else if (StringUtils.endsWith(fileName, ".kml", false)) {
                                        icon = this.getDrawable(R.drawable.ic_fb_kml);
                                    } else {
                                        icon = this.getDrawable(R.drawable.ic_fb_document);
                                    }
                                }
                            }
                        }
                    }

                    String name = f.getName();
                    list.add(new FileEntry(name, (Drawable) icon));
                }
            }
        }


        // Sorting happens before ".." is inserted, so the up entry stays at index 0 instead of
        // being sorted among the names.
        SortUtils.sort(list);
        String cdirParent = this.currentDir.getParent();
        // getParent is null only at a root such as "/", so the top directory gets no up row.
        if (cdirParent != null) {
            Drawable upIcon = res.getDrawable(R.drawable.ic_arrow_upward_black_24dp);
            list.add(0, new FileEntry("..", upIcon));
        }

        this.setListAdapter(new FileEntryAdapter(this, list));
    }

    /**
     * Item id 1 is the only item added in onCreateContextMenu and is reported as handled here;
     * other ids go to the superclass.
     */
    @Override
    public final boolean onContextItemSelected(MenuItem item) {
        if (item.getItemId() == 1) {
            ContextMenu.ContextMenuInfo menuInfo = item.getMenuInfo();
            AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
            Object selctedFileObj = this.getListView().getItemAtPosition(info.position);
            if (selctedFileObj != null && selctedFileObj instanceof FileEntry) {
                FileEntry selectedEntry = (FileEntry) selctedFileObj;
            }
            return true;
        }

        return super.onContextItemSelected(item);
    }

    @Override
    public final void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        this.setContentView(R.layout.filebrowser);
        View pathView = this.findViewById(R.id.tv_path);
        this.pathTV = (TextView) pathView;
        View hintView = this.findViewById(R.id.tv_hint);
        this.hintTV = (TextView) hintView;
        Intent intent = this.getIntent();
        String action = intent.getAction();
        // The mode comes from the action's suffix. An action matching neither keeps the default
        // false, which is file mode.
        if (action != null && StringUtils.endsWith(action, "PICK_FILE", false)) {
            this.pickFolder = false;
        } else if (action != null && StringUtils.endsWith(action, "PICK_FOLDER", false)) {
            this.pickFolder = true;
        }

        if (!this.pickFolder) {
            // Comma-separated filter string, e.g. ".gpx,.kml". It is split with the regex below;
            // without any comma the whole string becomes one part.
            CharSequence fileExt = intent.getStringExtra("de.miberen.tilemapview.util.FILEEXT");
            if (fileExt != null) {
                this.extensionFilter = new ArrayList();
                Pattern pattern = Pattern.compile(",");
                Matcher matcher = pattern.matcher(fileExt);
                List parts;
                if (!matcher.find()) {
                    parts = ListUtils.listOf(fileExt.toString());
                } else {
                    ArrayList partList = new ArrayList(10);

                    int start = 0;
                    do {
                        partList.add(fileExt.subSequence(start, matcher.start()).toString());
                        start = matcher.end();
                    } while (matcher.find());

                    partList.add(fileExt.subSequence(start, fileExt.length()).toString());
                    parts = partList;
                }

                // trailing empty parts are dropped
                List trimmed = EmptyItems.INSTANCE;
                if (!parts.isEmpty()) {
                    // Walks back from the end to the last non-empty part. After previous() returns
                    // index i, nextIndex() is i, so i+1 parts are kept. Example: ".gpx,.kml,"
                    // splits into [".gpx", ".kml", ""], the walk stops at index 1 and two parts
                    // are kept. If every part is empty, trimmed stays the empty list.
                    ListIterator iterator = parts.listIterator(parts.size());
                    while (iterator.hasPrevious()) {
                        if (((String) iterator.previous()).length() != 0) {
                            trimmed = ListUtils2.take((Iterable) parts, iterator.nextIndex() + 1);
                            break;
                        }
                    }
                }

                String[] arr = (String[]) trimmed.toArray(new String[0]);

                for (String ext : arr) {
                    this.extensionFilter.add(ext);
                }
            }

            // The array extra is used only if the string extra is missing or yielded no parts, so
            // a FILEEXT with entries takes precedence.
            if (this.extensionFilter == null || this.extensionFilter.size() == 0) {
                String[] extArray = intent
                        .getStringArrayExtra("de.miberen.tilemapview.util.FILEEXT_ARRAY");
                if (extArray != null) {
                    this.extensionFilter = new ArrayList();

                    for (String ext : extArray) {
                        this.extensionFilter.add(ext);
                    }
                }
            }
        }

        if (intent.hasExtra("com.miberen.filebrowser.FILE_PICK_ATTR")) {
            intent.getIntExtra("com.miberen.filebrowser.FILE_PICK_ATTR", FileBrowseActivity.NO_FLAGS);
        }

        // The title and hint extras are applied only when non-blank.
        if (intent.hasExtra("com.miberen.filebrowser.TITLETEXT")) {
            String tt = intent.getStringExtra("com.miberen.filebrowser.TITLETEXT");
            if (tt != null && !StringUtils.isBlank(tt)) {
                this.setTitle((CharSequence) tt);
            }
        }

        String hintText = intent.getStringExtra("de.miberen.tilemapview.util.HINTTEXT");
        if (hintText != null && !StringUtils.isBlank(hintText)) {
            TextView hintTextView = this.hintTV;
            if (hintTextView != null) {
                hintTextView.setText((CharSequence) hintText);
                hintTextView.setVisibility(View.VISIBLE);
            } else {
                Checks.throwNotInitialized("hintTV");
            }
        }

        // On recreation the saved directory is reopened if it still exists, and the start.dir
        // extra is not consulted.
        if (icicle != null) {
            String savedDir = icicle.getString("current_directory");
            if (savedDir != null) {
                File currentDirectory = new File(savedDir);
                if (currentDirectory.exists()) {
                    this.navigateTo(currentDirectory);
                }
            }
        } else {
            // A fresh start defaults to external storage unless the start.dir extra is present.
            File sdcard = Environment.getExternalStorageDirectory();
            if (intent.hasExtra("start.dir")) {
                String sdir = intent.getStringExtra("start.dir");
                File start = sdir != null ? new File(sdir) : null;
                if (start != null) {
                    if (!start.exists()) {
                        // fall back to the nearest existing parent, if any
                        File pTmp = start;
                        while (true) {
                            pTmp = pTmp.getParentFile();
                            if (pTmp == null) {
                                break;
                            }
                            if (pTmp.exists()) {
                                start = pTmp;
                                break;
                            }
                        }
                    }
                    sdcard = start;
                }
            }

            this.navigateTo(sdcard);
        }

        // Single-choice mode and context menu registration follow the first listing; a long press
        // in folder mode offers select.
        this.getListView().setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        this.registerForContextMenu(this.getListView());
    }

    @Override
    public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        if (this.pickFolder) {
            menu.add(0, 1, 0, this.pickFolder ? R.string.select : R.string.open);
        }

    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        // The up row is recognised by its name. Any other row's name is resolved against
        // currentDir, and navigateTo then either descends into it or opens the dialog.
        if ("..".equals(((FileEntry) this.entries.get(position)).name)) {
            String parent = this.currentDir.getParent();
            if (parent != null) {
                File parentDir = this.currentDir.getParentFile();
                this.navigateTo(parentDir);
            }
        } else {
            this.navigateTo(new File(this.currentDir, ((FileEntry) this.entries.get(position)).name));
        }

    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Same key that onCreate reads back from the saved bundle.
        String key = "current_directory";
        String path = this.currentDir.getAbsolutePath();
        outState.putString(key, path);
    }


    /**
     * Returns true on the first suffix in ext that fileName ends with; an empty array gives false.
     */
    public static boolean matchesAnyExtension(String fileName, String[] ext) {
        for (String extension : ext) {
            if (StringUtils.endsWith(fileName, extension, false)) {
                return true;
            }
        }

        return false;
    }

}
