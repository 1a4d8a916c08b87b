package unnamed;

/** A file of a FileStorage, by its relative path (TaskSuspendLambda kind 1 deletes it). */
public final class FileRequest {
    /**
     * Relative to the storage root; FileStorage.getFile resolves it as new File(root, path).
     */
    public final String path;

    public FileRequest(String path) {
        this.path = path;
    }
}
