package unnamed;

/** Binds a list row's item view. */
public interface ViewBinder {
    /**
     * Implementations fill the given item view and return nothing.
     */
    void onBindItem(ItemView itemView);
}
