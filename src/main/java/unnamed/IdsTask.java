package unnamed;


/**
 * What the map does with the ids its view intent named, once it is ready, by kind:
 * 0 shows the routes and zooms to them, 1 edits the first route, 2 shows the waypoints and zooms to them,
 * 3 measures along the waypoints.
 */
public final class IdsTask implements Runnable {
    private final AbstractMapActivity activity;
    private final long[] ids;
    private final byte kind;

    public IdsTask(AbstractMapActivity activity, long[] ids, byte kind) {
        this.activity = activity;
        this.ids = ids;
        this.kind = kind;
    }

    @Override
    public void run() {
        // null when the map has no tap handler; kinds 1 and 3 then do nothing.
        TapHandler th = activity.actionModeController;
        switch (kind) {
            case 0:
                activity.applyPendingSelection(ids);
                break;
            case 1:
                if (th != null) {
                    // Other action modes end first, so only the route editor is active.
                    th.finishActionModes();
                    // Only ids[0] is edited; an empty ids array throws here.
                    RouteEditListener editor = new RouteEditListener(activity, ids[0]);
                    // startSupportActionMode may return null, and the editor then holds no action
                    // mode.
                    editor.actionMode = activity.startSupportActionMode(editor);
                    th.routeEditor = editor;
                }
                break;
            case 2:
                ResultsTask.showWaypoints(activity, ((WaypointStore2) WaypointStore2.waypointBuilder.getInstance(activity)).getWaypointsByIds(ids));
                break;
            case 3:
                if (th != null) {
                    th.startMeasure(-1L, ids);
                }
                break;
            // Unknown kinds do nothing.
            default:
                break;
        }
    }
}
