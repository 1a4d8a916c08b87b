package unnamed;

/** The bottom sheet of search results; a tap on the map folds it down. */
public class SearchResultsFragment extends BottomSheetFragment<Object> {
    /**
     * Called on a tap on the map; folds the sheet down through the base class.
     */
    public final void collapse() {
        collapseSheet();
    }
}
