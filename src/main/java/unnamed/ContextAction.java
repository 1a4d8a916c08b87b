package unnamed;

import android.content.Context;

/** What a picked file's load reports to (TaggedListener kind 9: the picker fragment and its context). */
public final class ContextAction {
    public final Object target;
    public final Context context;
    public final boolean flag;
    public final byte kind;

    public ContextAction(Object target, Context context, boolean flag, byte kind) {
        this.target = target;
        this.context = context;
        this.flag = flag;
        this.kind = kind;
    }
}
