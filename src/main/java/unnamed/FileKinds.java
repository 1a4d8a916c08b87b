package unnamed;

/**
 * Looks up map file formats by their picker ids.
 */
public final class FileKinds {
    private FileKinds() {
    }

    /** The format with the id, UNKNOWN for any other id. */
    public static FileKind fromId(int id) {
        for (FileKind kind : FileKind.values()) {
            if (kind.id == id && kind != FileKind.UNKNOWN) {
                return kind;
            }
        }
        return FileKind.UNKNOWN;
    }
}
