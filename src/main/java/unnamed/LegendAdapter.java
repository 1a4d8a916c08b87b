/*
 * Feeds an expandable map legend in which each group is a titled LegendGroup and each child a
 * LegendItem. A child is drawn as one of three row kinds: an opacity row (OpacityRow content), an
 * icon or line sample with a name (ITEM type), or an HTML text row. Every row reuses its
 * convertView through a holder object stored as the view's tag. Opacity rows and text rows both
 * pass through bindOpacityRow. It finds the layer's stored ListItem, caches it per layer, and sets
 * the seekbar and visibility checkbox from that item's opacity. Later seekbar moves are written to
 * the row, the layer and the DAO, and the overlay host is asked to redraw.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.miberen.mapapp.MapLegendFragment;
import com.miberen.mapapp.TiledMapLayer;
import com.miberen.mapapp.ui.MapLegendView;
import com.miberen.mapapp.view.WideSeekbar;
import com.miberen.sovietmaps.free.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.UUID;

public final class LegendAdapter extends BaseExpandableListAdapter {

    public final LayoutInflater inflater;

    public final ArrayList<LegendGroup> groups;
    public final MapLegendFragment fragment;
    public final MapOverlayHost overlayHost;

    public final Resources resources;

    /**
     * The opacity (0..100) a layer had when its visibility box was unchecked; checking it again
     * restores it (CheckedChangeHandler kind 0).
     */
    public float scale = 100f;

    /**
     * Layers whose opacity row was already bound; a row view that is still bound to its layer is
     * not bound again, while a recycled row view is bound to its new layer.
     */
    public final HashSet<TiledMapLayer> attachedLayers = new HashSet();
    /**
     * Per-layer memo of the ListItem found in the DAO. Only found rows are stored, so a layer with
     * no matching row is queried again on every bind.
     */
    public final HashMap<TiledMapLayer, ListItem> layerCache = new HashMap();

    /**
     * groups is kept by reference, not copied, and every getter below indexes straight into it.
     */
    public LegendAdapter(MapLegendFragment fragment, Context ctx, MapOverlayHost mapOverlayHost, LayoutInflater inflater, ArrayList<LegendGroup> groups) {
        super();

        this.fragment = fragment;
        this.overlayHost = mapOverlayHost;
        this.inflater = inflater;
        this.groups = groups;

        // Cached for the dimension lookup when item rows are inflated.
        Resources res = ctx.getResources();
        this.resources = res;

    }

    /**
     * Child ids are plain positions, so child 0 of every group has id 0.
     */
    @Override
    public final long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    /**
     * Binds the visibility checkbox and opacity seekbar of a child's layer. It does nothing for a
     * missing layer, for the active base layer, for a row still bound to its layer, or when no
     * layer info is found.
     */
    public final void bindOpacityRow(final LegendItem child, DualListConfig holder) {
        // If there is no associated layer, we can't do anything important here.
        TiledMapLayer tiledMapLayer = child.layer;
        if (tiledMapLayer == null) {
            return;
        }

        // if the layer that's associated with this child row is the current (active) base-layer,
        // we do not show/handle opacity.
        TiledMapLayer baseLayer = this.overlayHost.getTiledMapLayer();
        // Compares ids, not references, so a different TiledMapLayer instance for the same base
        // layer is also skipped.
        if (baseLayer != null && baseLayer.id == tiledMapLayer.id) {
            return;
        }

        // if already processed skip
        View boundView = (View) holder.firstList;
        if (this.attachedLayers.contains(tiledMapLayer) && boundView != null && boundView.getTag() == tiledMapLayer) {
            return;
        }
        // The binding is recorded before the lookup. A layer with no ListItem therefore still
        // counts as bound, and a later bind through the same tagged view returns early above.
        this.attachedLayers.add(tiledMapLayer);
        if (boundView != null) {
            boundView.setTag(tiledMapLayer);
        }
        ListItem lg;
        if (this.layerCache.containsKey(tiledMapLayer)) {
            lg = this.layerCache.get(tiledMapLayer);
        } else {
            // lazyTextCache yields the object used for queries; it is cast to LayerInfoSource here
            // and to LayerInfoDao below.
            LayerInfoSource source = (LayerInfoSource) this.fragment.lazyTextCache.getValue();
            long layerId = tiledMapLayer.id;
            UUID uuid;
            if (tiledMapLayer.getLayerUuid() != null) {
                // UUID.fromString throws IllegalArgumentException for a malformed uuid string, so
                // such a layer fails the bind here.
                uuid = UUID.fromString(tiledMapLayer.getLayerUuid());
            } else {
                uuid = null;
            }
            LayerInfoDao dao = (LayerInfoDao) source;
            ArrayList byId;
            // Lookup order is by database id first, unless the id is -1, then by uuid. Example: id
            // -1 with a uuid goes straight to the uuid query, and id 7 with no row under _id=7
            // also falls back to uuid. Only the first row in ascending _id order is used.
            if (layerId != -1L && !(byId = dao.query("_id=?", new String[]{String.valueOf(layerId)}, "_id ASC")).isEmpty()) {
                lg = (ListItem) ListUtils.first(byId);
            } else {
                String uuidString = uuid != null ? uuid.toString() : null;
                if (uuidString != null) {
                    ArrayList byUuid = dao.query("uuid=?", new String[]{uuidString}, "_id ASC");
                    lg = !byUuid.isEmpty() ? (ListItem) ListUtils.first(byUuid) : null;
                } else {
                    lg = null;
                }
            }
            if (lg != null) {
                this.layerCache.put(tiledMapLayer, lg);
            }
        }
        if (lg == null) {
            return;
        }

        // A stored BaseLayer row hides the whole opacity container instead of binding it, and the
        // checkbox is left untouched.
        if (lg.type == LayerType.BaseLayer) {
            // fixup visibility
            View view = (View) holder.firstList;
            if (view != null) {
                view.setVisibility(View.GONE);
            }
            return;
        }

        float opacity = lg.opacity;
        WideSeekbar seekbar = (WideSeekbar) holder.secondList;
        if (seekbar != null) {
            // A new mapper is made on every bind and replaces the one on a recycled seekbar, so
            // moves only reach the layer bound now.
            SeekbarValueMapper mapper = new OpacityValueMapper();
            seekbar.setValueMapper(mapper);
            mapper.value = opacity;
            // if visibility has changed, fix it
            View firstList = (View) holder.firstList;
            if (firstList != null) {
                firstList.setVisibility(View.VISIBLE);
            }

            Context context = this.fragment.getActivity();
            Context appCtx = context != null ? context.getApplicationContext() : null;
            // The change listener is set only while the fragment has an activity; without one the
            // mapper gets no listener from here.
            if (appCtx != null) {
                final ListItem row = lg;
                // Each change updates the cached row, the live layer and the stored opacity for
                // row.id, then redraws the overlay.
                mapper.changeListener = value -> {
                    row.opacity = value;
                    tiledMapLayer.opacity = value;
                    ((LayerInfoDao) this.fragment.lazyTextCache.getValue()).setOpacity(row.id, value);
                    this.overlayHost.requestRedraw();
                };
            }
        }

        CheckBox cb = (CheckBox) holder.layoutKey;
        if (cb != null) {
            // The old listener is removed before setChecked so restoring the state does not fire
            // it. Opacity 0 shows unchecked and any positive value shows checked. The new handler
            // is attached only after the state is set.
            cb.setOnCheckedChangeListener(null);
            cb.setChecked(opacity > 0.0f);
        }

        CheckBox cb2 = (CheckBox) holder.layoutKey;
        if (cb2 != null) {
            cb2.setOnCheckedChangeListener(new CheckedChangeHandler(holder, this, tiledMapLayer, (byte) 0));
        }
    }

    @Override
    public final int getChildTypeCount() {
        // Five view types are declared, while getChildType returns only 0, 2 and 4; recycled views
        // are kept per type, so each row kind gets back views of its own layout.
        return 5;
    }

    @Override
    public final int getChildType(int groupPosition, int childPosition) {
        // OpacityRow content is checked first, so an ITEM child whose content is an OpacityRow is
        // type 2.
        LegendItem child = ((LegendGroup) this.groups.get(groupPosition)).items.get(childPosition);
        if (child.content instanceof OpacityRow) {
            return 2;
        }
        if (child.type == LegendItemType.ITEM) {
            return 4;
        }
        return 0;
    }

    @Override
    public final View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        LegendItem child = ((LegendGroup) this.groups.get(groupPosition)).items.get(childPosition);

        DualListConfig holder;
        View view = convertView;

        // The branch order matches getChildType, so a recycled view that reaches a branch was
        // built by that same branch.
        if (child.content instanceof OpacityRow) {
            Fragment fragment = this.fragment;
            // requireContext throws IllegalStateException when the fragment is not attached.
            Context context = fragment.requireContext();

            View finalView = view;
            if (finalView == null) {
                // inflate and set holder
                OpacityRow row = (OpacityRow) child.content;
                finalView = row.createView(context, this.inflater, parent);
                // find views
                View secondaryItems = finalView.findViewById(R.id.container_opacity);
                WideSeekbar layoutKey = (WideSeekbar) finalView.findViewById(R.id.sb_opacity);
                CheckBox primaryItems = (CheckBox) finalView.findViewById(R.id.cb_visible);
                // If any of the three views is missing, the holder's fields stay null, and
                // bindOpacityRow then skips each null view.
                boolean allViewsFound = secondaryItems != null && layoutKey != null && primaryItems != null;
                OpacityHolder holder2 = new OpacityHolder();
                if (allViewsFound) {
                    holder2.firstList = secondaryItems;
                    holder2.secondList = layoutKey;
                    holder2.layoutKey = primaryItems;
                }
                // set view and holder
                finalView.setTag(holder2);
                holder = holder2;
            } else {
                Object tag = finalView.getTag();
                holder = (OpacityHolder) tag;
            }
            bindOpacityRow(child, holder);
            ((OpacityRow) child.content).activity = fragment.getActivity();
            return finalView;
        }

        if (child.type == LegendItemType.ITEM) {
            ItemHolder itemHolder;

            // get view holder
            if (view == null) {
                view = this.inflater.inflate(R.layout.map_legend_item, parent, false);
                itemHolder = new ItemHolder();

                View viewById = view.findViewById(R.id.mltv);
                itemHolder.legendView = (MapLegendView) viewById;
                // Line width comes from the dip3 dimension and is set once per inflated view.
                itemHolder.getLegendView().setLineWidth(this.resources.getDimension(R.dimen.dip3));

                View viewById2 = view.findViewById(R.id.tv_name);
                itemHolder.label = (CheckedTextView) viewById2;
                view.setTag(itemHolder);
            } else {
                Object tag2 = view.getTag();
                itemHolder = (ItemHolder) tag2;
            }

            if (child.description != null) {
                TextView textView = itemHolder.label;
                if (textView != null) {
                    String str = child.description;
                    // hasDetails selects HTML rendering; otherwise the description is shown as
                    // plain text. A null description leaves the recycled text in place.
                    textView.setText(child.hasDetails ? Html.fromHtml(str, Html.FROM_HTML_MODE_COMPACT) : str);
                } else {
                    Checks.throwUninitialized("text1");
                    throw null;
                }
            }

            Object rItem = child.mapItem;
            // Waypoints draw as their icon type, and tracks and routes as a line in lineColor. Any
            // other mapItem leaves the legend view as a recycled row left it.
            if (rItem instanceof Waypoint) {
                itemHolder.getLegendView().setType$mapapp(MarkerStyle.ICON);
                MapLegendView legendView = itemHolder.getLegendView();
                Object rItem2 = child.mapItem;
                legendView.setMapIconType(((Waypoint) rItem2).icon);
                return view;
            } else if (rItem instanceof TrackInfo) {
                itemHolder.getLegendView().setType$mapapp(MarkerStyle.LINE);
                itemHolder.getLegendView().setLineColor(child.lineColor);
                return view;
            } else if (rItem instanceof RouteRecord) {
                itemHolder.getLegendView().setType$mapapp(MarkerStyle.LINE);
                itemHolder.getLegendView().setLineColor(child.lineColor);
                return view;
            } else {
                return view;
            }
        }

        TextHolder textHolder;
        // A recycled view is reused when its tag is a TextHolder or when it has no tag at all. Any
        // other tag comes from another row kind, so a new view is inflated.
        if (view != null && (view.getTag() == null || (view.getTag() instanceof TextHolder))) {
            Object tag3 = view.getTag();
            textHolder = (TextHolder) tag3;
        } else {
            view = this.inflater.inflate(R.layout.map_legend_maplegend_txt, parent, false);
            TextHolder holder3 = new TextHolder();
            View viewById3 = view.findViewById(R.id.tv_anno);
            holder3.text = (TextView) viewById3;
            // The text layout also holds the opacity container, seekbar and checkbox, so text rows
            // are bound through bindOpacityRow like opacity rows.
            holder3.firstList = view.findViewById(R.id.container_opacity);
            holder3.secondList = (WideSeekbar) view.findViewById(R.id.sb_opacity);
            holder3.layoutKey = (CheckBox) view.findViewById(R.id.cb_visible);
            view.setTag(holder3);
            textHolder = holder3;
        }

        if (child.description != null) {
            TextView textView = textHolder.text;
            if (textView != null) {
                String description = child.description;
                Spanned html = Html.fromHtml(description, Html.FROM_HTML_MODE_COMPACT);
                // HTML that renders blank hides the TextView; for example, a description made only
                // of tags shows nothing.
                if (StringUtils.isBlank(html)) {
                    textView.setVisibility(View.GONE);
                } else {
                    textView.setText(html);
                    textView.setVisibility(View.VISIBLE);
                }
            } else {
                Checks.throwUninitialized("tvTxt");
                throw null;
            }
        }

        bindOpacityRow(child, textHolder);
        return view;
    }

    @Override
    public final int getChildrenCount(int groupPosition) {
        // Positions index straight into the lists, so a position out of range throws
        // IndexOutOfBoundsException.
        return ((LegendGroup) this.groups.get(groupPosition)).items.size();
    }

    @Override
    public final Object getChild(int groupPosition, int childPosition) {
        Object obj = ((LegendGroup) this.groups.get(groupPosition)).items.get(childPosition);
        return (LegendItem) obj;
    }

    @Override
    public final long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public final Object getGroup(int groupPosition) {
        Object obj = this.groups.get(groupPosition);
        return (LegendGroup) obj;
    }

    @Override
    public final int getGroupCount() {
        return this.groups.size();
    }

    @Override
    public final View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder;
        View view = convertView;

        if (view == null) {
            view = this.inflater.inflate(R.layout.map_legend_group, parent, false);
            holder = new GroupViewHolder();

            View v = view.findViewById(R.id.textview);
            holder.title = (TextView) v;

            View v2 = view.findViewById(R.id.tv_group_desc);
            holder.description = (TextView) v2;

            view.setTag(holder);
        } else {
            Object tag = view.getTag();
            holder = (GroupViewHolder) tag;
        }

        Object group = this.groups.get(groupPosition);
        LegendGroup legendGroup = (LegendGroup) group;

        // Only the title is shown; the group description view is always set to GONE.
        TextView titleTv = holder.title;
        if (titleTv != null) {
            titleTv.setText(legendGroup.title);

            TextView descTv = holder.description;
            if (descTv != null) {
                descTv.setVisibility(View.GONE);
                return view;
            }
            Checks.throwUninitialized("tvGroupDesc");
            throw null;
        }
        Checks.throwUninitialized("tvGroupTitle");
        throw null;
    }

    @Override
    public final boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public final boolean hasStableIds() {
        // Ids are reported as stable and come from positions in getGroupId and getChildId.
        return true;
    }
}
