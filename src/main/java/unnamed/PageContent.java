package unnamed;

/** A pager's page content. */
public class PageContent {
}
