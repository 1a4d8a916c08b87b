/*
 * Callback contract that reports a node's layout state and offers begin and end hooks, which do
 * nothing by default.
 */
package unnamed;

public interface LayoutCallbacks {
    NodeState getLayoutState();

    default void onBegin() {
    }

    default void onEnd() {
    }
}
