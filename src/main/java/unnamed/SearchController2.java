package unnamed;

public class SearchController2 {
}
