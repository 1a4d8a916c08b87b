package unnamed;

public class SearchResultListItem {
}
