package unnamed;

/** A row of the search results list (what the map is handed to show). */
public class SearchResultListItem {
}
