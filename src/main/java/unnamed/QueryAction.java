/*
 * Action that returns one of the host's first three pages: kind 0 gives page 0, kind 1 gives page
 * 1, and any other kind gives page 2.
 */
package unnamed;

public final class QueryAction implements Action {
    public final byte kind;
    public final OverlaysTabHost host;

    public QueryAction(OverlaysTabHost overlaysTabHost, byte b) {
        this.kind = b;
        this.host = overlaysTabHost;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: return this.host.pageAt(0);
            case 1: return this.host.pageAt(1);
            default: return this.host.pageAt(2);
        }
    }
}
