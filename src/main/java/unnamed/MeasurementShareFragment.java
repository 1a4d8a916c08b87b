/*
 * Dialog for sharing or exporting stored items in a chosen file format. onCreate copies the
 * fragment arguments into the ShareViewModel. onCreateView reads that state to fill the title, a
 * name field and a grid of format choices, and it makes the first format the initial selection.
 * Button clicks go to ClickDispatcher and format picks go to FormatSelectListener. onStart
 * stretches the dialog window to fill the screen.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.miberen.sovietmaps.free.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class MeasurementShareFragment extends DialogFragment {

    /**
     * The four view fields are assigned in onCreateView and are null before it runs.
     */
    public RecyclerView recyclerView;
    public EditText nameEditText;
    public Button shareButton;
    public View nameContainer;

    /**
     * The view model is reached through CacheDirs.getValue with three producers built from this
     * fragment. onCreate writes state that onCreateView later reads through separate getViewModel
     * calls, so this relies on getValue returning the same ShareViewModel each time.
     */
    public final CacheDirs viewModel = new CacheDirs(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(ShareViewModel.class), new ViewModelProducer(this, (byte) 0), new ViewModelProducer(this, (byte) 2), new ViewModelProducer(this, (byte) 1));

    /**
     * Public no-argument constructor, which Android needs to recreate the fragment. All inputs
     * arrive through the Bundle that onCreate reads.
     */
    public MeasurementShareFragment() {
    }

    public final ShareViewModel getViewModel() {
        return (ShareViewModel) viewModel.getValue();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, the view model keeps whatever values it already holds.
        Bundle args = getArguments();
        if (args != null) {
            MeasurementShareFragment fragment = this;
            // When explicit_set_style is set, the dialog switches to a no-title AppCompat DayNight
            // theme. setStyle runs here, before the dialog is built.
            if (args.getBoolean("explicit_set_style", false)) {
                fragment.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Theme_AppCompat_DayNight_Dialog);
            }

            // dbItemType falls back to the view model's current itemType when the key is absent.
            fragment.getViewModel().itemType = args.getInt("dbItemType", fragment.getViewModel().itemType);
            // dbItemIDs takes priority over tmpWPs: when both keys are present, only the ids are
            // used and any temporary waypoints are cleared. tmpWPs replaces the list only when it
            // is non-empty, so an empty or missing list leaves the earlier waypoints in place.
            if (args.containsKey("dbItemIDs")) {
                fragment.getViewModel().tmpWaypoints.clear();
                fragment.getViewModel().itemIds = args.getLongArray("dbItemIDs");
            } else if (args.containsKey("tmpWPs")) {
                Collection wp = args.getParcelableArrayList("tmpWPs");
                if (wp != null && (!wp.isEmpty())) {
                    ArrayList tmpWaypoints = fragment.getViewModel().tmpWaypoints;
                    tmpWaypoints.clear();
                    tmpWaypoints.addAll(wp);
                }
            }

            // export_only defaults to false and is rewritten on every call that has arguments.
            fragment.getViewModel().exportOnly = args.getBoolean("export_only", false);
        }

    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        MeasurementShareFragment fragment = this;
        // attachToRoot is false because the dialog attaches the returned view itself.
        var view = inflater.inflate(R.layout.frag_dbitem_share, container, false);

        Context ctx = fragment.requireContext();
        ((TextView) view.findViewById(R.id.tvTitle)).setText(fragment.getViewModel().loadTitle(ctx));

        // When R.bool.landscape is true, the grid gets 3 columns and the name field 2 lines;
        // otherwise it gets 1 column and 5 lines.
        boolean isTablet = fragment.getResources().getBoolean(R.bool.landscape);
        View nameContainerV = view.findViewById(R.id.etNameContainer);
        fragment.nameContainer = nameContainerV;

        View nameView = view.findViewById(R.id.etName);
        fragment.nameEditText = (EditText) nameView;

        String typeName = null;
        var it = fragment.getViewModel();

        // item types: 0 waypoints, 2 tracks, 3 routes, 10 shapes, 11 measurements
        switch (it.itemType) {
            // Each branch loads the items and builds the prefilled name from a singular string, a
            // plural string and those items. A null id array or a null query result gives the
            // no_items text instead.
            case 0 -> {
                ArrayList waypoints = it.loadWaypoints(ctx);
                if (waypoints == null) {
                    typeName = ctx.getString(R.string.no_items);
                } else {
                    String singular = ctx.getString(R.string.waypoint);
                    String plural = ctx.getString(R.string.waypoints);
                    typeName = ExportFileNames.pluralText(singular, plural, waypoints);
                }
            }
            case 2 -> {
                long[] itemIds = it.itemIds;
                if (itemIds == null) {
                    typeName = ctx.getString(R.string.no_items);
                } else {
                    var list = (TrackDatabase.holder.getInstance(ctx)).queryTracksByIds(ArrayUtils.toList(itemIds));
                    if (list == null) {
                        typeName = ctx.getString(R.string.no_items);
                    } else {
                        String singular = ctx.getString(R.string.track);
                        String plural = ctx.getString(R.string.tracks);
                        typeName = ExportFileNames.pluralText(singular, plural, list);
                    }
                }
            }
            // getShapes takes the id array directly rather than a list, and its result goes to
            // pluralText without a null check.
            case 10 -> {
                long[] itemIds = it.itemIds;
                if (itemIds == null) {
                    typeName = ctx.getString(R.string.no_items);
                } else {
                    var list = (ShapeRepository.HOLDER.getInstance(ctx)).getShapes(itemIds);
                    String singular = ctx.getString(R.string.shape);
                    String plural = ctx.getString(R.string.shapes);
                    typeName = ExportFileNames.pluralText(singular, plural, (List)list);
                }
            }
            case 3 -> {
                long[] itemIds = it.itemIds;
                if (itemIds == null) {
                    typeName = ctx.getString(R.string.no_items);
                } else {
                    var list = ((RouteDatabase) RouteDatabase.holder.getInstance(ctx)).loadRoutesByIds(ArrayUtils.toList(itemIds));
                    if (list == null) {
                        typeName = ctx.getString(R.string.no_items);
                    } else {
                        String singular = ctx.getString(R.string.route);
                        String plural = ctx.getString(R.string.routes);
                        typeName = ExportFileNames.pluralText(singular, plural, list);
                    }
                }
            }
            // Only the first id is looked up. The measurement string serves as both singular and
            // plural, and the single result is wrapped in a one-element list.
            case 11 -> {
                long[] itemIds = it.itemIds;
                if (itemIds != null) {
                    var measurement = (WaypointStore.HOLDER.getInstance(ctx)).getMeasurementById(ArrayUtils.first(itemIds));
                    if (measurement == null) {
                        typeName = ctx.getString(R.string.no_items);
                    } else {
                        String singular = ctx.getString(R.string.measurement);
                        String plural = ctx.getString(R.string.measurement);
                        typeName = ExportFileNames.pluralText(singular, plural, (List)ListUtils.singletonList(measurement));
                    }
                } else {
                    typeName = ctx.getString(R.string.no_items);
                }
            }
            // Types without a branch here, such as 1, show no_items.
            default -> typeName = ctx.getString(R.string.no_items);
        }

        String titleText = typeName;
        fragment.nameEditText.setText(titleText);
        // The line limit set above: 2 lines when landscape is true, 5 otherwise.
        fragment.nameEditText.setMaxLines(isTablet ? 2 : 5);

        View recyclerViewV = view.findViewById(R.id.recyclerview);
        fragment.recyclerView = (RecyclerView) recyclerViewV;

        View shareButtonV = view.findViewById(R.id.btShare);
        fragment.shareButton = (Button) shareButtonV;

        // In export-only mode the button text changes to the export string; otherwise it keeps its
        // layout text.
        if (fragment.getViewModel().exportOnly) {
            fragment.shareButton.setText(R.string.export);
        }

        // Presses on the share or export button are handled by a ClickDispatcher created with tag
        // 10.
        fragment.shareButton.setOnClickListener(new ClickDispatcher(fragment, (byte) 10));

        Context ctx2 = ctx;
        List formats;
        it = fragment.getViewModel();
        // Formats offered per type: waypoints get WaypointStore2.exportFormats, with TEXT added
        // only when not export-only. Tracks and routes get GPX, KML and KMZ. Shapes get GeoJSON
        // and KML, and a measurement gets only KML. Any other type gets an empty list.
        switch (it.itemType) {
            case 0:
                if (it.exportOnly) {
                    formats = WaypointStore2.exportFormats;
                } else {
                    // The list is copied before TEXT is added, so the shared
                    // WaypointStore2.exportFormats list is never modified.
                    ArrayList withText = new ArrayList((Collection) WaypointStore2.exportFormats);
                    withText.add(ExportFormat.TEXT);
                    formats = withText;
                }
                break;
            case 2:
            case 3:
                formats = ListUtils.listOf(new ExportFormat[]{ExportFormat.GPX, ExportFormat.KML, ExportFormat.KMZ});
                break;
            case 11:
                formats = ListUtils.singletonList(ExportFormat.KML);
                break;
            case 10:
                formats = ListUtils.listOf(new ExportFormat[]{ExportFormat.GEOJSON, ExportFormat.KML});
                break;
            default:
                formats = java.util.Collections.emptyList();
        }

        // The first format becomes the selection, so a track starts on GPX. With an empty list,
        // the view model's earlier format stays in place and is passed to the adapter.
        if (!((Collection) formats).isEmpty()) {
            it = fragment.getViewModel();
            it.format = (ExportFormat) ListUtils2.first(formats);
        }

        RecyclerView rv = fragment.recyclerView;
        // The column count set above: 3 when landscape is true, 1 otherwise.
        rv.setLayoutManager(new GridLayoutManager(ctx, isTablet ? 3 : 1));

        FormatSelectListener listener = new FormatSelectListener(fragment, (byte) 8);
        // The adapter receives the format list, the view model's current format and a
        // FormatSelectListener created with tag 8.
        ShareFormatAdapter adapter = new ShareFormatAdapter(ctx2, formats, fragment.getViewModel().format, listener);

        RecyclerView adapterTarget = fragment.recyclerView;
        adapterTarget.setAdapter(adapter);
        return view;
    }

    @Override
    public final void onStart() {
        super.onStart();
        // This runs in onStart, once the dialog exists. A null dialog or window skips the resize.
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // -1 is MATCH_PARENT, so the window fills the screen in both width and height.
                window.setLayout(-1, -1);
            }
        }

    }


}
