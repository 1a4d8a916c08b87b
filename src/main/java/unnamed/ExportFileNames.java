package unnamed;

import java.util.List;

/** File names for exports: a given name, the one item's name, or the plural noun for several. */
public final class ExportFileNames {

    private ExportFileNames() {
    }

    public static String nameWithFormat(String name, ExportFormat format) {
        String suffix = "." + format.extension;
        // The check ignores case: "Trip.GPX" stays as it is, while "Trip" becomes "Trip.gpx".
        return name.toLowerCase().endsWith(suffix) ? name : name + suffix;
    }

    public static String defaultName(ExportFormat format, String singular, String plural, List items) {
        String name = plural;
        if (items.size() == 1) {
            String itemName = ((FileNode) items.get(0)).name;
            // A null or blank item name falls back to the singular noun.
            name = itemName == null || itemName.trim().isEmpty() ? singular : itemName;
        }
        // Characters not allowed in file names (\ / : * ? " < > |) become underscores.
        return nameWithFormat(name.replaceAll("[\\\\/:*?\"<>|]", "_"), format);
    }

    /** The singular label for one item, else the plural one. */
    public static String pluralText(String singular, String plural, List items) {
        return items.size() == 1 ? singular : plural;
    }
}
