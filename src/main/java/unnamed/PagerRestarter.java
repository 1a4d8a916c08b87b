/*
 * Keeps every argument of one TextUtils2.pager call so the pager can be run again with the same
 * values. invoke receives a composer and repeats the call with the stored fields, each set once by
 * the constructor. The Integer argument is ignored.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** Runs a pager again with the same arguments. */
public class PagerRestarter implements Function2<Composer, Integer, Unit> {
    private final PageScrollState state;
    private final Modifier modifier;
    private final ContentPadding contentPadding;
    private final VerticalAlign alignment;
    private final PageSizing pageSize;
    private final SnapFling flingBehavior;
    private final boolean userScrollEnabled;
    private final ScrollConnection connection;
    private final PagerValues snapPosition;
    private final OverscrollHandle overscroll;
    private final PageContent content;
    /**
     * The change flags the first call received; each rerun starts from these, not from the flags
     * of an earlier rerun.
     */
    private final int changed;

    public PagerRestarter(PageScrollState state, Modifier modifier, ContentPadding contentPadding, VerticalAlign alignment,
                          PageSizing pageSize, SnapFling flingBehavior, boolean userScrollEnabled, ScrollConnection connection,
                          PagerValues snapPosition, OverscrollHandle overscroll, PageContent content, int changed) {
        this.state = state;
        this.modifier = modifier;
        this.contentPadding = contentPadding;
        this.alignment = alignment;
        this.pageSize = pageSize;
        this.flingBehavior = flingBehavior;
        this.userScrollEnabled = userScrollEnabled;
        this.connection = connection;
        this.snapPosition = snapPosition;
        this.overscroll = overscroll;
        this.content = content;
        this.changed = changed;
    }

    @Override
    public Unit invoke(Composer composer, Integer unused) {
        // Bit 0 is set on the saved flags before RecomposeScopeImplKt.updateChangedFlags adjusts
        // them for this rerun. Every other argument is passed exactly as it was stored.
        TextUtils2.pager(state, modifier, contentPadding, alignment, pageSize, flingBehavior, userScrollEnabled, connection,
                snapPosition, overscroll, content, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
        return Unit.INSTANCE;
    }
}
