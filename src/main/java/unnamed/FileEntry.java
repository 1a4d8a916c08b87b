package unnamed;

import android.graphics.drawable.Drawable;

/**
 * One row of the file browser: a file or folder name and its icon.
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
        return name.compareToIgnoreCase(other.name);
    }

    @Override
    public String toString() {
        return name;
    }
}
