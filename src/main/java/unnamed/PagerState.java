package unnamed;

/** What the tutorial's pager has seen: PagerListener sets reachedLastPage on its third page. */
public final class PagerState {
    public boolean reachedLastPage;
}
