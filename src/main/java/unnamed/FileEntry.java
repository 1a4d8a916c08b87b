package unnamed;

import android.graphics.drawable.Drawable;

/**
 * A row of the file browser: a file's name and its icon; rows sort by name, ignoring case.
 */
public final class FileEntry implements Comparable<FileEntry> {
    public final String name;
    public final Drawable icon;

    public FileEntry(String name, Drawable icon) {
        this.name = name;
        this.icon = icon;
    }

    @Override
    public int compareTo(FileEntry other) {
        // Ignores case, so "alps.map" and "Alps.map" compare equal.
        return name.compareToIgnoreCase(other.name);
    }

    @Override
    public String toString() {
        // ArrayAdapter shows this text in each row.
        return name;
    }
}
