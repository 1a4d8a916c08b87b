package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

/**
 * The layout step of TextUtils2.pager. Its page model (PageScrollState, PageContent) holds no pages,
 * and nothing in the program calls the pager, so there is nothing to lay out: it emits no node.
 */
public final class PagerLayout {
    private PagerLayout() {
    }

    public static void pager(Modifier modifier, PageScrollState state, ContentPadding padding, SnapFling fling,
                             boolean userScrollEnabled, OverscrollHandle overscroll, VerticalAlign alignment,
                             ScrollConnection connection, PageSizing pageSize, PagerValues snapPosition,
                             PageContent content, Composer composer, int changed, int defaults) {
    }
}
