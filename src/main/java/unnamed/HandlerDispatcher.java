/*
 * Dispatches the pending handler entries of a dispatch state to named handlers, then dispatches
 * the children of the root block above the state's current block. Handlers are looked up by name
 * in the map given to the constructor. dispatch first runs every active entry that has a handler,
 * clears the entries, and then hands the root block's children to a NodeDispatcher. It finishes by
 * resetting the state to a fresh empty block.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class HandlerDispatcher extends HandlerBase {
    public final Map handlers;

    public HandlerDispatcher(Map map) {
        super((byte) 0);
        this.handlers = map;
    }

    @Override
    public final Handler2 findHandler(String str) {
        // Returns null for a name with no handler, and dispatch then skips that entry.
        return (Handler2) this.handlers.get(str);
    }

    @Override
    public final void dispatch(Subscription subscription, DispatchState dispatchState) {
        List<HandlerEntry> list;
        List<HandlerEntry> list2;
        ArrayList arrayList = dispatchState.entries;
        if (arrayList.size() > 0) {
            // A read-only view over the live list, so handlers cannot change the entries during
            // the loop.
            list = Collections.unmodifiableList(arrayList);
        } else {
            list = Collections.EMPTY_LIST;
        }
        for (HandlerEntry handlerEntry : list) {
            if (handlerEntry.isActive()) {
                Handler2 handler = findHandler((String) handlerEntry.name);
                if (handler != null) {
                    // Each handler gets this dispatcher and its own entry. Inactive entries are
                    // skipped without a lookup.
                    handler.handle(subscription, this, handlerEntry);
                }
            }
        }
        arrayList.clear();
        final NodeDispatcher nodeDispatcher = new NodeDispatcher(this, subscription, (byte) 14);
        StyledBlock styledBlock = dispatchState.block;
        // Walk up to the root block and dispatch its children
        while (true) {
            // Follows parent links until a block has none. Only the root's children are
            // dispatched, whatever block the state pointed at.
            StyledBlock styledBlock2 = styledBlock.parent;
            if (styledBlock2 != null) {
                styledBlock = styledBlock2;
            } else {
                ArrayList arrayList2 = styledBlock.children;
                if (arrayList2 == null) {
                    list2 = Collections.EMPTY_LIST;
                } else {
                    list2 = Collections.unmodifiableList(arrayList2);
                }
                if (list2.size() > 0) {
                    nodeDispatcher.dispatchNodes(list2);
                } else {
                    nodeDispatcher.dispatchNodes(Collections.EMPTY_LIST);
                }
                Map map = Collections.EMPTY_MAP;
                dispatchState.block = new StyledBlock("", 0, map, null);
                dispatchState.entries.clear();
                dispatchState.block = new StyledBlock("", 0, map, null);
                return;
            }
        }
    }
}
