/*
 * Side-panel fragment that lists the map legend as an expandable list and lets the user open a
 * configuration panel for an item. onCreateView binds the views and wires the back controls.
 * loadLegend shows the map centre's coordinates, reveals the progress view and launches a load
 * task with this fragment, the map view and the host. addLayerSection and buildLayerDescription
 * turn a tiled layer and its legend entries into a group of HTML-formatted items. A child click
 * opens an entry's link or shows a waypoint, track or route panel as child 1 of the view switcher;
 * closeConfigPanel returns to child 0, and onUpdated forwards object changes to the open panel.
 */
package com.miberen.mapapp;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewAnimator;
import android.widget.ViewSwitcher;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.miberen.sovietmaps.free.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.ArrayUtils;
import unnamed.StringFormatter;
import unnamed.CoroutineLauncher;
import unnamed.Checks;
import unnamed.ClickHandler;
import unnamed.CoordFormats;
import unnamed.CoordinateFormatterBase;
import unnamed.CoroutineDispatchers;
import unnamed.CoroutineScopes;
import unnamed.DebugHelper;
import unnamed.Defaults2;
import unnamed.DistanceValue;
import unnamed.GeoPoint2;
import unnamed.InfoLegendEntry;
import unnamed.InsetsPaddingListener;
import unnamed.ItemWrapper;
import unnamed.LegendConfigPanel;
import unnamed.LegendAdapter;
import unnamed.ListFragmentListener;
import unnamed.StorageType;
import unnamed.TrackInfo;
import androidx.core.view.ViewCompat;
import kotlin.NoWhenBranchMatchedException;
import unnamed.LegendEntry;
import unnamed.LegendGroup;
import unnamed.LegendInitializer;
import unnamed.LegendItem;
import unnamed.LegendItemType;
import unnamed.LoadTask;
import unnamed.MapEventListener;
import unnamed.ObjectType;
import unnamed.RouteConfigPanel;
import unnamed.RouteRecord;
import unnamed.StringUtils2;
import unnamed.TaskDispatcher;
import unnamed.TileListPool;
import unnamed.TouchConsumer;
import unnamed.UrlLegendEntry;
import unnamed.Waypoint;

public final class MapLegendFragment extends Fragment implements ExpandableListView.OnChildClickListener, MapEventListener {
    /**
     * View references are assigned in onCreateView. Methods that read them before then fail
     * through Checks.throwUninitialized, except closeConfigPanel, which checks for null.
     */
    public View root;
    public View bottomContainer;
    public View progressContainer;
    public LegendConfigPanel configPanel;
    public LinearLayout configPanelRoot;
    public ExpandableListView listView;
    public LegendAdapter legendAdapter;
    public TextView tvNoItems;
    public ImageView ivConfigBack;
    public TextView tvConfigTitle;
    public TextView tvCoords;
    public ViewSwitcher viewSwitcher;
    public boolean initialized;
    public final DistanceValue legendState = new DistanceValue(null, null);
    public final TileListPool lazyLayerCache = new TileListPool(new LegendInitializer(this, (byte) 0));
    public final TileListPool lazyIconCache = new TileListPool(new LegendInitializer(this, (byte) 1));
    public final TileListPool lazyColorCache = new TileListPool(new LegendInitializer(this, (byte) 2));
    public final TileListPool lazyTextCache = new TileListPool(new LegendInitializer(this, (byte) 3));

    /**
     * Appends one group titled str to arrayList. With entries, each becomes a LAYER item. An info
     * entry gets its own text, two HTML breaks and the layer description, and is flagged as having
     * details. Any other non-null entry gets its text only when that text is non-null. A null
     * entry yields an item without a description. Without entries, a single item carries just the
     * layer description.
     */
    public final void addLayerSection(ArrayList arrayList, TiledMapLayer tiledMapLayer, String str, List list) {
        Context context = getContext();
        // A detached fragment has no context, so nothing is appended.
        if (context == null) {
            return;
        }
        LegendGroup group = new LegendGroup(str);
        if (list != null && !list.isEmpty()) {
            for (LegendEntry entry : (List<LegendEntry>) list) {
                LegendItemType itemType = LegendItemType.LAYER;
                LegendItem item = new LegendItem(itemType);
                item.layer = tiledMapLayer;
                item.entry = entry;
                if (entry instanceof InfoLegendEntry) {
                    String entryText = ((InfoLegendEntry) entry).getText(context);
                    String layerDescription = buildLayerDescription(tiledMapLayer);
                    item.description = StringFormatter.concat(entryText, "<br/><br/>", layerDescription);
                    item.hasDetails = true;
                } else if (entry != null) {
                    String legendText = entry.getText(context);
                    if (legendText != null) {
                        item.description = legendText;
                    }
                }
                group.items.add(item);
            }
        } else {
            LegendItem layerItem = new LegendItem(LegendItemType.LAYER);
            layerItem.layer = tiledMapLayer;
            layerItem.description = buildLayerDescription(tiledMapLayer);
            group.items.add(layerItem);
        }
        arrayList.add(group);
    }

    public final String buildLayerDescription(TiledMapLayer tiledMapLayer) {
        Context context = getContext();
        if (context == null) {
            // When detached, the description is empty instead of failing on string lookup.
            return "";
        }
        StringBuilder sb = new StringBuilder();
        // The projection line appears only for layers whose SRID is not 3857. For example, SRID
        // 4326 with zoom 5 to 15 gives "<projection label>: 4326<br/><zoom label>: 5 - 15". A 3857
        // layer gives only the zoom line.
        if (tiledMapLayer.getSrid() != 3857) {
            sb.append(context.getString(R.string.map_projection));
            sb.append(": " + tiledMapLayer.getSrid() + "<br/>");
        }
        sb.append(context.getString(R.string.map_zoom));
        sb.append(": " + tiledMapLayer.getMinZoom() + " - " + tiledMapLayer.getMaxZoom());
        // Deprecated layers get a blank line and then a bold notice after the zoom range.
        if (tiledMapLayer.getStorageType() == StorageType.Deprecated) {
            sb.append("<br/><br/>");
            sb.append("<b>" + context.getString(R.string.layer_deprecated_msg) + "</b>");
        }
        String string = sb.toString();
        string.getClass();
        return string;
    }

    public final void openLink(String url) {
        try {
            // Any failure, typically when no app can handle the URI, is caught and shown as a
            // short toast naming the URL.
            startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
            return;
        } catch (Exception e) {
            int logLevel = Defaults2.logLevel;
            Toast.makeText(getContext(), getString(R.string.no_activity_found_to_open_0, url), Toast.LENGTH_SHORT).show();
            return;
        }
    }

    /**
     * Does nothing when detached. The activity must implement ListFragmentListener, because it is
     * cast without a check.
     */
    public final void loadLegend() {
        Context context = getContext();
        if (context != null) {
            FragmentActivity activity = getActivity();
            activity.getClass();
            ListFragmentListener host = (ListFragmentListener) activity;
            ScreenTileMapView2 mapView = host.getMapView();
            View bottomContainer = this.bottomContainer;
            if (bottomContainer == null) {
                Checks.throwUninitialized("bottomContainer");
                throw null;
            }
            bottomContainer.setVisibility(View.VISIBLE);
            CoordinateFormatterBase formatter = CoordFormats.getFormatter(context).formatter;
            GeoPoint2 center = mapView.getCenter(new GeoPoint2());
            TextView tvCoords = this.tvCoords;
            if (tvCoords == null) {
                Checks.throwUninitialized("tvCoords");
                throw null;
            }
            tvCoords.setText(formatter.format(center.getLatitude(), center.getLongitude()));
            View bottomContainer2 = this.bottomContainer;
            if (bottomContainer2 == null) {
                Checks.throwUninitialized("bottomContainer");
                throw null;
            }
            // The click handler gets the centre read in this call, so panning afterwards does not
            // change it until loadLegend runs again.
            bottomContainer2.setOnClickListener(new ClickHandler(host, center, (byte) 8));
            View progressContainer = this.progressContainer;
            if (progressContainer == null) {
                Checks.throwUninitialized("progressContainer");
                throw null;
            }
            progressContainer.setVisibility(View.VISIBLE);
            // The map view is fetched again and the context and activity are rechecked. If the
            // fragment lost its activity in between, the load task is not launched and the
            // progress view stays visible.
            ScreenTileMapView2 currentMapView = host.getMapView();
            Context currentContext = getContext();
            if (currentContext != null) {
                FragmentActivity currentActivity = getActivity();
                if (currentActivity != null) {
                    TaskDispatcher dispatcher = CoroutineDispatchers.defaultDispatcher;
                    // The load task receives the activity, this fragment, the map view, the
                    // context and the host, and runs on a main-thread scope.
                    CoroutineLauncher.launch(CoroutineScopes.create(CoroutineDispatchers.main), null, new LoadTask(currentActivity, this, currentMapView, currentContext, host, null, (byte) 10), 3);
                    return;
                }
            }
        }
    }

    /**
     * Deletions are ignored here; only updates reach an open config panel.
     */
    @Override
    public final void onDeleted(ObjectType objectType, long[] jArr) {
    }

    @Override
    public final void onUpdated(ObjectType objectType, long[] ids) {
        LegendConfigPanel panel = this.configPanel;
        if (panel != null) {
            ViewAnimator switcher = this.viewSwitcher;
            if (switcher == null) {
                Checks.throwUninitialized("viewSwitcher");
                throw null;
            }
            // Changes are forwarded only while the config panel, child 1, is showing and at least
            // one id changed. A panel reference left while the list is shown receives nothing.
            if (switcher.getDisplayedChild() == 1 && ids.length != 0) {
                panel.onObjectsChanged(objectType, ArrayUtils.toList(ids));
                return;
            }
        }
    }

    @Override
    public final boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long id) {
        expandableListView.getClass();
        view.getClass();
        LegendAdapter adapter = this.legendAdapter;
        if (adapter == null) {
            // Before a legend adapter exists, the click is not consumed, so the list handles it
            // itself.
            return false;
        }
        Object child = ((LegendGroup) adapter.groups.get(groupPosition)).items.get(childPosition);
        child.getClass();
        LegendItem item = (LegendItem) child;
        // Ordinal 0 handles map objects and ordinal 1 handles legend entries. Any other type value
        // throws.
        int ordinal = item.type.ordinal();
        if (ordinal != 0) {
            if (ordinal != 1) {
                throw new NoWhenBranchMatchedException();
            }
            LegendEntry entry = item.entry;
            if (entry == null) {
                return false;
            }
            // A URL entry opens only when its URL is not blank. An info entry opens any non-null
            // URL. Entries without a link fall through, and the click is still reported as
            // consumed.
            if (entry instanceof UrlLegendEntry) {
                String url = ((UrlLegendEntry) entry).url;
                if (!StringUtils2.isBlank(url)) {
                    openLink(url);
                    return true;
                }
            } else if (entry instanceof InfoLegendEntry) {
                String infoUrl = ((InfoLegendEntry) entry).url;
                if (infoUrl != null) {
                    openLink(infoUrl);
                    return true;
                }
            }
        } else {
            Object mapItem = item.mapItem;
            LegendConfigPanel panel;
            // Waypoints and tracks share the ItemWrapper panel, and routes get a RouteConfigPanel.
            // Any other object sets the panel to null, which clears the previous reference, and
            // leaves the list showing.
            if (mapItem instanceof Waypoint) {
                panel = new ItemWrapper(this, (Waypoint) mapItem);
            } else if (mapItem instanceof TrackInfo) {
                panel = new ItemWrapper(this, (TrackInfo) mapItem);
            } else if (mapItem instanceof RouteRecord) {
                panel = new RouteConfigPanel(this, (RouteRecord) mapItem);
            } else {
                panel = null;
            }
            this.configPanel = panel;
            if (panel != null) {
                ViewGroup viewGroup = this.configPanelRoot;
                if (viewGroup == null) {
                    Checks.throwUninitialized("configPanelRoot");
                    throw null;
                }
                // Old panel views are removed first, so the root holds only the view of the panel
                // just opened.
                viewGroup.removeAllViews();
                TextView textView = this.tvConfigTitle;
                if (textView == null) {
                    Checks.throwUninitialized("tvConfigTitle");
                    throw null;
                }
                LegendConfigPanel titlePanel = this.configPanel;
                titlePanel.getClass();
                textView.setText(titlePanel.getTitle());
                FragmentActivity activity = requireActivity();
                activity.getClass();
                LegendConfigPanel viewPanel = this.configPanel;
                viewPanel.getClass();
                LayoutInflater layoutInflater = activity.getLayoutInflater();
                layoutInflater.getClass();
                LinearLayout linearLayout = this.configPanelRoot;
                if (linearLayout == null) {
                    Checks.throwUninitialized("configPanelRoot");
                    throw null;
                }
                View panelView = viewPanel.createView(activity, layoutInflater, linearLayout);
                ViewGroup panelRoot = this.configPanelRoot;
                if (panelRoot == null) {
                    Checks.throwUninitialized("configPanelRoot");
                    throw null;
                }
                panelRoot.addView(panelView);
                ViewAnimator viewAnimator = this.viewSwitcher;
                if (viewAnimator == null) {
                    Checks.throwUninitialized("viewSwitcher");
                    throw null;
                }
                // The panel slides in from the right with left-push animations; closeConfigPanel
                // uses the right-push pair for the way back.
                viewAnimator.setInAnimation(getActivity(), R.anim.push_left_in);
                viewAnimator.setOutAnimation(getActivity(), R.anim.push_left_out);
                viewAnimator.setDisplayedChild(1);
                return true;
            }
        }
        return true;
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        layoutInflater.getClass();
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        View inflated = layoutInflater.inflate(R.layout.frag_map_legend, viewGroup, false);
        requireContext().getClass();
        inflated.getClass();
        if (DebugHelper.enabled) {
            LinearLayout titleContainer = (LinearLayout) inflated.findViewById(R.id.title_container);
            InsetsPaddingListener insetsListener = new InsetsPaddingListener((byte) 1);
            ViewCompat.setOnApplyWindowInsetsListener(titleContainer, insetsListener);
        }
        View rootView = inflated.findViewById(R.id.root);
        rootView.getClass();
        this.root = rootView;
        inflated.findViewById(R.id.tv_title).setOnTouchListener(new TouchConsumer((byte) 2));
        View switcherView = inflated.findViewById(R.id.viewswitcher);
        switcherView.getClass();
        this.viewSwitcher = (ViewSwitcher) switcherView;
        View listViewView = inflated.findViewById(R.id.expandable_listview);
        listViewView.getClass();
        this.listView = (ExpandableListView) listViewView;
        this.listView.setItemsCanFocus(false);
        ExpandableListView expandableListView = this.listView;
        if (expandableListView == null) {
            Checks.throwUninitialized("listView");
            throw null;
        }
        // Single choice mode lets the list mark one selected item at a time.
        expandableListView.setChoiceMode(ExpandableListView.CHOICE_MODE_SINGLE);
        View progressView = inflated.findViewById(R.id.progress);
        progressView.getClass();
        this.progressContainer = progressView;
        View configPanelRootView = inflated.findViewById(R.id.configpanel_root);
        configPanelRootView.getClass();
        this.configPanelRoot = (LinearLayout) configPanelRootView;
        View noItemsView = inflated.findViewById(R.id.tv_no_items);
        noItemsView.getClass();
        this.tvNoItems = (TextView) noItemsView;
        View configBackView = inflated.findViewById(R.id.iv_config_back);
        configBackView.getClass();
        this.ivConfigBack = (ImageView) configBackView;
        View configTitleView = inflated.findViewById(R.id.tv_config_title);
        configTitleView.getClass();
        this.tvConfigTitle = (TextView) configTitleView;
        View bottomContainerView = inflated.findViewById(R.id.bottom_container);
        bottomContainerView.getClass();
        this.bottomContainer = bottomContainerView;
        View coordsView = inflated.findViewById(R.id.tv_coords);
        coordsView.getClass();
        this.tvCoords = (TextView) coordsView;
        // The back icon and the panel title share this handler, so tapping either one returns to
        // the list.
        View.OnClickListener clickHandler = v -> closeConfigPanel();
        View configBack = this.ivConfigBack;
        if (configBack == null) {
            Checks.throwUninitialized("ivConfigBack");
            throw null;
        }
        configBack.setOnClickListener(clickHandler);
        View configTitle = this.tvConfigTitle;
        if (configTitle == null) {
            Checks.throwUninitialized("tvConfigTitle");
            throw null;
        }
        configTitle.setOnClickListener(clickHandler);
        return inflated;
    }

    /** Back from an item's panel to the legend list. */
    public final void closeConfigPanel() {
        // The panel is cleared even when the list is already showing, so onUpdated stops
        // forwarding. The views switch only when they are bound and child 1 is displayed.
        this.configPanel = null;
        ViewAnimator switcher = this.viewSwitcher;
        if (switcher != null && switcher.getDisplayedChild() == 1) {
            switcher.setInAnimation(getActivity(), R.anim.push_right_in);
            switcher.setOutAnimation(getActivity(), R.anim.push_right_out);
            switcher.setDisplayedChild(0);
        }
    }

    /** The first group (the base layer's legend) was collapsed when the legend was last closed. */
    public boolean firstGroupCollapsed;
}
