package unnamed;

/**
 * Told when stored items of a type change or are deleted.
 */
public interface MapEventListener {
    void onChanged(ObjectType type, long[] ids);

    void onDeleted(ObjectType type, long[] ids);
}
