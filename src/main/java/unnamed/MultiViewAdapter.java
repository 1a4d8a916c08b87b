/*
 * Backs many different lists with one ArrayAdapter, choosing behaviour by the viewType byte fixed
 * at construction. Going by the casts in getView, 0 shows CacheRoot items, 1 CoordinateItem, 2
 * FileNode, 3 Number flags, 4 FeatureItem, 5 DrawerItem, 6 PermissionCheck, 7 String and 8
 * WmsServer, while 9 and any other value use ArrayAdapter's own row view. getView inflates or
 * recycles a row for the type and binds the item into it, and the other overrides differ from
 * ArrayAdapter only for some types. The inflater field must hold a LayoutInflater for every type
 * that getView inflates itself.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewAnimator;
import android.widget.ViewSwitcher;

import com.miberen.mapapp.CM;
import com.miberen.mapapp.SystemCheckActivity;
import com.miberen.mapapp.wizard.ImportGeoDataActivity;
import com.miberen.sovietmaps.free.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class MultiViewAdapter extends ArrayAdapter {
    /**
     * Set once by each constructor, to 4, 5, 6, 7 or 9 or to the caller's value, and read by every
     * override to choose its branch.
     */
    public final byte viewType;
    /**
     * Declared as Object but cast to LayoutInflater wherever getView inflates. The two type-9
     * constructors leave it null, and type 9 only reaches getView's default branch, which never
     * reads it.
     */
    public Object inflater;

    /**
     * Import-feature list (type 4); its row layout goes to ArrayAdapter even though getView
     * inflates that same layout itself.
     */
    public MultiViewAdapter(ImportGeoDataActivity context, LayoutInflater inflater, ArrayList<FeatureItem> importedData) {
        super(context, R.layout.import_data_feature_item, importedData);
        this.viewType = (byte) 4;
        this.inflater = inflater;
    }

    /**
     * Drawer list (type 5); the resource given is the text-row layout, while getView picks a text
     * or separator layout per item.
     */
    public MultiViewAdapter(androidx.fragment.app.FragmentActivity context, LayoutInflater inflater, ArrayList<DrawerItem> items) {
        super(context, R.layout.drawer_list_item_text, items);
        this.viewType = (byte) 5;
        this.inflater = inflater;
    }

    /**
     * ArrayAdapter never inflates resource -1 here, because getView inflates type 6 rows, like
     * type 7 rows below, with its own layouts.
     */
    public MultiViewAdapter(Context context, LayoutInflater inflater, PermissionCheck[] data) {
        super(context, -1, data);
        this.viewType = (byte) 6;
        this.inflater = inflater;
    }

    /**
     * Only constructor that builds its inflater from the context instead of taking one.
     */
    public MultiViewAdapter(Context context, String[] frameworks) {
        super(context, -1, frameworks);
        this.viewType = (byte) 7;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Generic constructor for caller-chosen types. ArrayAdapter gets no layout here, so the chosen
     * type must be one that getView inflates itself.
     */
    public MultiViewAdapter(Context context, LayoutInflater inflater, List<?> items, byte viewType) {
        super(context, -1, items);
        this.viewType = viewType;
        this.inflater = inflater;
    }

    /**
     * An ArrayList argument selects this overload over the List one, because Java picks the most
     * specific parameter type. The layout passed is listitem_wms_server for type 8 and
     * listitem_cache_root otherwise, for example for type 0.
     */
    public MultiViewAdapter(Context context, LayoutInflater inflater, ArrayList<?> items, byte viewType) {
        super(context, viewType == 8 ? R.layout.listitem_wms_server : R.layout.listitem_cache_root, items);
        this.viewType = viewType;
        this.inflater = inflater;
    }

    /**
     * Starts with an empty list that is filled later through ArrayAdapter's add methods; the
     * inflater stays null.
     */
    public MultiViewAdapter(Context context, int resource) {
        super(context, resource);
        // Type 9 lists rows (tracks, waypoints) with stable ids taken from their ids.
        this.viewType = (byte) 9;
    }

    /**
     * Takes the resource before the context, the reverse of the other constructors, and also sets
     * type 9.
     */
    public MultiViewAdapter(int resource, Context context, List<?> items) {
        super(context, resource, items);
        this.viewType = (byte) 9;
    }

    /**
     * Linear scan that returns -1 when no item has the id. Every item must be a list row with an id
     * (a track, waypoint or route, see BaseListFragment.idOf), so call it only for list types 2 and 9.
     */
    public int indexOfId(long id) {
        // Example: with row ids 5, 9 and 2, indexOfId(9) returns 1 and indexOfId(7) returns -1.
        int size = getCount();
        for (int index = 0; index < size; index += 1) {
            if (BaseListFragment.idOf(getItem(index)) == id) { return index; }
        }
        return -1;
    }

    @Override
    public long getItemId(int position) {
        // Types other than 9 keep ArrayAdapter's id, which equals the position.
        if (viewType != 9) { return super.getItemId(position); }
        try {
            // With 3 rows, position 3 returns -1 here before reaching getItem; a null row also
            // gives -1.
            if (getCount() == 0 || position >= getCount()) { return -1; }
            Object item = getItem(position);
            if (item == null) { return -1; }
            return BaseListFragment.idOf(item);
        } catch (IndexOutOfBoundsException ex) {
            int tag = Defaults2.logLevel;
        }
        return -1;
    }

    @Override
    public boolean hasStableIds() {
        // Stable ids hold only for type 9, where getItemId returns the row's id.
        return this.viewType == 9 || super.hasStableIds();
    }

    @Override
    public int getViewTypeCount() {
        // Type 5 declares three view types, matching the values 0, 1 and 2 that getItemViewType
        // can return, so ListView only hands a recycled row back to a position of the same drawer
        // kind.
        return this.viewType == 5 ? 3 : super.getViewTypeCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (viewType != 5) { return super.getItemViewType(position); }
        DrawerItem item = (DrawerItem) getItem(position);
        DrawerItemType type = item == null ? null : item.type;
        // The ordinal is looked up in DrawerItemTypeMapping's table. Mapped 1 and 2 become view
        // types 1 and 2, while a null item, a null type or any other mapped value falls to 0.
        int mapped = type == null ? -1 : DrawerItemTypeMapping.$SwitchMap$unnamed$DrawerItemType[type.ordinal()];
        switch (mapped) {
            case 1: return 1;
            case 2: return 2;
            default: return 0;
        }
    }

    @Override
    public boolean isEnabled(int position) {
        switch (this.viewType) {
            case 4: return true;
            // Separators can't be clicked. A null item yields a null type, which is not SEPARATOR,
            // so that position stays enabled.
            case 5: DrawerItem item = (DrawerItem) getItem(position);
                return (item != null ? item.type : null) != DrawerItemType.SEPARATOR;
            case 6: return true;
            default: return super.isEnabled(position);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;

        switch (this.viewType) {
            case 0: {
                CacheRootViewHolder holder;
                // Recycling rule shared by most branches: a fresh row is inflated and its holder
                // stored as the tag, while a recycled row's tag is cast back. That cast needs
                // convertView to have come from the same branch.
                if (convertView == null) {
                    convertView = ((LayoutInflater) inflater).inflate(R.layout.listitem_cache_root, parent, false);
                    holder = new CacheRootViewHolder(Objects.requireNonNull(convertView));
                    convertView.setTag(holder);
                } else {
                    holder = (CacheRootViewHolder) convertView.getTag();
                }
                TextView active = holder.activeView;
                // The item must be a non-null CacheRoot, because its fields are read without a
                // check.
                CacheRoot root = (CacheRoot) getItem(position);
                holder.nameView.setText(root.name);

                DecimalFormat sizeFormat = FormatUtils.DECIMAL_FORMAT;
                holder.sizeView.setText(FormatUtils.formatSize(getContext(), root.size));
                holder.pathView.setText(root.file.getAbsolutePath());

                // The label is shown or hidden on every bind, so a recycled row from an active
                // root doesn't keep it; GONE also frees its space.
                if (root.active) {
                    active.setText(R.string.active);
                    active.setVisibility(View.VISIBLE);
                } else {
                    active.setVisibility(View.GONE);
                }
                view = convertView;
                break;
            }
            case 1: {
                CoordinateViewHolder holder;
                if (convertView == null) {
                    convertView = ((LayoutInflater) inflater).inflate(R.layout.listitem_coordinate, parent, false);
                    holder = new CoordinateViewHolder(Objects.requireNonNull(convertView));
                    convertView.setTag(holder);
                } else {
                    holder = (CoordinateViewHolder) convertView.getTag();
                }
                CoordinateItem item = (CoordinateItem) getItem(position);
                if (item != null) {
                    holder.valueView.setText(item.value);
                    holder.nameView.setText(item.name);
                }
                view = convertView;
                break;
            }
            case 2: {
                FolderViewHolder holder;
                if (convertView == null) {
                    convertView = ((LayoutInflater) inflater).inflate(R.layout.listitem_folder, parent, false);
                    holder = new FolderViewHolder();

                    // Views are looked up once per inflated row and then reused through the
                    // holder.
                    holder.icon = (ImageView) convertView.findViewById(R.id.icon);
                    holder.name = (TextView) convertView.findViewById(R.id.name);

                    convertView.setTag(holder);
                } else {
                    holder = (FolderViewHolder) convertView.getTag();
                }

                Object item = getItem(position);
                // getClass acts as a null check: a null item throws NullPointerException before
                // the cast.
                item.getClass();
                FileNode fileNode = (FileNode) item;

                holder.name.setText(fileNode.name);
                // Folders show the closed-folder icon with an enabled name, and other entries hide
                // the icon and disable the name. Both paths set both views, so recycled rows are
                // reset.
                if (fileNode.isFolder) {
                    holder.icon.setImageResource(R.drawable.jk_bt_folder_closed_vector);
                    holder.icon.setVisibility(View.VISIBLE);
                    holder.name.setEnabled(true);
                } else {
                    holder.icon.setVisibility(View.GONE);
                    holder.name.setEnabled(false);
                }
                view = convertView;
                break;
            }
            case 3: {
                // This branch ignores convertView and inflates a new row on every call.
                convertView = ((LayoutInflater) this.inflater).inflate(R.layout.listitem_exitnotidle, parent, false);
                ImageView imageView = (ImageView) convertView.findViewById(R.id.iv_op);
                TextView textView = (TextView) convertView.findViewById(R.id.tv_op);
                Object item = getItem(position);
                item.getClass();
                // Items are Numbers read as ints. 128, 512, 1024 and 4096 each select one icon and
                // label, and any other value leaves the inflated layout as it is; for example 512
                // sets jk_tb_goto_active_vector and R.string.goto_active.
                int intValue = ((Number) item).intValue();
                if (intValue != 128) {
                    if (intValue != 512) {
                        if (intValue != 1024) {
                            if (intValue == 4096) {
                                imageView.setImageResource(R.drawable.jk_tb_locate_me_active_vector);
                                textView.setText(R.string.follow_position);
                            }
                        } else {
                            imageView.setImageResource(R.drawable.jk_tb_p2p_navigation_active_vector);
                            textView.setText(R.string.navigation);
                        }
                    } else {
                        imageView.setImageResource(R.drawable.jk_tb_goto_active_vector);
                        textView.setText(R.string.goto_active);
                    }
                } else {
                    imageView.setImageResource(R.drawable.jk_tb_track_record_active_vector);
                    textView.setText(R.string.track_record);
                }
                view = convertView;
                break;
            }
            case 4: {
                FeatureViewHolder viewHolder;
                if (convertView == null) {
                    convertView = ((LayoutInflater) inflater).inflate(R.layout.import_data_feature_item, parent, false);

                    ImageView icon = (ImageView) convertView.findViewById(R.id.iv_icon);
                    TextView title = (TextView) convertView.findViewById(R.id.tv_feature);

                    viewHolder = new FeatureViewHolder(icon, title);
                    convertView.setTag(viewHolder);
                } else {
                    viewHolder = (FeatureViewHolder) convertView.getTag();
                }
                TextView titleView = viewHolder.name;
                FeatureItem item = (FeatureItem) getItem(position);
                if (item != null) {
                    // The check icon and the title typeface follow item.checked and item.bold on
                    // each bind, so a recycled row takes this feature's state.
                    viewHolder.icon
                        .setImageResource(item.checked ? R.drawable.ic_listitem_check_on_vector : R.drawable.ic_listitem_check_off_vector);
                    titleView.setText(item.title);
                    titleView.setTypeface(item.bold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
                }
                view = convertView;
                break;
            }
            case 5: {
                // Dispatch here uses the raw DrawerItemType ordinal, not the table used by
                // getItemViewType; a null item or a null type is treated as SEPARATOR.
                int ordinal; LayoutInflater inflater = (LayoutInflater) this.inflater;
                DrawerItem item = (DrawerItem) getItem(position);
                DrawerItemType type = item != null ? item.type : null;
                if (type == null) {
                    type = DrawerItemType.SEPARATOR;
                }
                ordinal = type.ordinal();
                if (ordinal == 0) {
                    // Ordinal 0 only reuses convertView. Without one it calls item.getClass(),
                    // which throws NullPointerException for a null item, then
                    // DrawerErrors.failMissingItem, and yields null if that returns.
                    if (convertView != null) {
                        view = convertView;
                    } else {
                        item.getClass();
                        DrawerErrors.failMissingItem();
                        view = null;
                    }
                } else if (ordinal == 1) {
                    view = convertView != null ? convertView : inflater.inflate(R.layout.drawer_list_item_text, parent, false);
                    if (view != null) {
                        TextView textView2 = (TextView) view.findViewById(android.R.id.text1);
                        textView2.setText(item != null ? item.title : null);
                        // item 14 is highlighted as the "go pro" entry
                        if (item != null && item.id == 14) {
                            textView2.setTextColor(getContext().getColor(R.color.go_pro_gold));
                            textView2.setTypeface(Typeface.DEFAULT_BOLD);
                        } else {
                            // Colour and typeface are set in both branches, so a recycled row that
                            // was highlighted is reset.
                            textView2.setTextColor(getContext().getColor(R.color.textColorPrimary_daynight));
                            textView2.setTypeface(Typeface.DEFAULT);
                        }
                        Context context = getContext();
                        // A drawable from loadIcon wins. Otherwise iconRes is used, and an iconRes
                        // of 0 clears any start drawable left on a recycled row.
                        Drawable d = item != null ? item.loadIcon(context) : null;
                        if (d != null) {
                            textView2.setCompoundDrawablesWithIntrinsicBounds(d, null, null, null);
                        } else {
                            textView2.setCompoundDrawablesWithIntrinsicBounds(item != null ? item.iconRes : 0, 0, 0, 0);
                        }
                    }
                } else if (ordinal == 2) {
                    view = convertView != null ? convertView : inflater.inflate(R.layout.drawer_list_item_sep, parent, false);
                } else {
                    // Any ordinal above 2 goes to DrawerErrors.failUnknownType and yields null if
                    // that returns.
                    DrawerErrors.failUnknownType();
                    view = null;
                }
                break;
            }
            case 6: {
                SystemCheckViewHolder holder;

                if (convertView == null) {
                    convertView = ((LayoutInflater) inflater).inflate(R.layout.griditem_systemcheck, parent, false);

                    holder = new SystemCheckViewHolder();
                    holder.tvLabel = (TextView) convertView.findViewById(R.id.tv_label);
                    holder.tvTook = (TextView) convertView.findViewById(R.id.tv_took);
                    holder.viewswitcher = (ViewSwitcher) convertView.findViewById(R.id.viewswitcher);
                    holder.viewIcon = convertView.findViewById(R.id.icon);

                    convertView.setTag(holder);
                } else {
                    holder = (SystemCheckViewHolder) convertView.getTag();
                }

                PermissionCheck permissionCheck = (PermissionCheck) getItem(position);
                if (permissionCheck != null) {
                    TextView labelView = holder.tvLabel;
                    Context ctx = getContext();
                    SystemCheckDefinition definition = permissionCheck.definition;
                    // Label text while running is the definition text, then ' : ', then the
                    // detail. Once done and passed it is the text alone; once failed it is the
                    // text, ' : ', the localized failed string and '!'. Example: a failed check
                    // with text T shows 'T : ' followed by that string and '!'.
                    labelView.setText(permissionCheck.running ?
                            StringFormatter.concat(definition.text, " : ", permissionCheck.detail) :
                            permissionCheck.passed ?
                                    definition.text :
                                    StringFormatter.concat(definition.text, " : ", ctx.getString(R.string.failed), "!")
                    );
                    // Only finished checks switch the ViewSwitcher to child 1, colour the label
                    // and icon by pass or fail, and set the time text from formatTook.
                    if (!permissionCheck.running) {
                        ViewAnimator viewswitcher = holder.viewswitcher;
                        viewswitcher.setDisplayedChild(1);
                        TextView tvLabel = holder.tvLabel;
                        if (permissionCheck.passed) {
                            tvLabel.setTextColor(SystemCheckActivity.COLOR_OK);
                            holder.viewIcon.setBackgroundResource(R.drawable.jk_check_green_24dp);
                        } else {
                            tvLabel.setTextColor(SystemCheckActivity.COLOR_ERROR);
                            holder.viewIcon.setBackgroundResource(R.drawable.ic_error_outline_red_24dp);
                        }

                        TextView tookView = holder.tvTook;
                        Context context = getContext();
                        tookView.setText(permissionCheck.formatTook(context));
                    }
                }

                view = convertView;
                break;
            }
            case 7: {
                CheckBoxViewHolder s2Holder;

                if (convertView == null) {
                    convertView = ((LayoutInflater) inflater).inflate(R.layout.listitem_checkbox, parent, false);

                    s2Holder = new CheckBoxViewHolder();
                    // The CheckBox is found under android.R.id.text1 in listitem_checkbox.
                    View checkBoxView = convertView.findViewById(android.R.id.text1);
                    s2Holder.checkbox = (CheckBox) checkBoxView;

                    convertView.setTag(s2Holder);
                } else {
                    s2Holder = (CheckBoxViewHolder) convertView.getTag();
                }

                String name = (String) getItem(position);
                if (name != null) {
                    s2Holder.checkbox.setText(name);
                }
                view = convertView;
                break;
            }
            case 8: {
                WmsServerViewHolder holder;

                if (convertView == null) {
                    convertView = ((LayoutInflater) inflater).inflate(R.layout.listitem_wms_server, parent, false);

                    holder = new WmsServerViewHolder();
                    holder.tvAreaAndRegion = (TextView) convertView.findViewById(R.id.tv_region_and_area);
                    holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
                    convertView.setTag(holder);
                } else {
                    holder = (WmsServerViewHolder) convertView.getTag();
                }

                WmsServer wmsServer = (WmsServer) getItem(position);
                if (wmsServer != null) {
                    TextView tvRegionArea = holder.tvAreaAndRegion;
                    // The region line is the text for regionnameResId, with ', ' and the area
                    // appended only when area is non-null. For example, region text R and area A
                    // give 'R, A', and a null area gives 'R'.
                    StringBuilder stringBuilder = new StringBuilder(CM.INSTANCE.getString(wmsServer.regionnameResId));
                    if (wmsServer.area != null) {
                        stringBuilder.append(", ");
                        stringBuilder.append(wmsServer.area);
                    }
                    tvRegionArea.setText(stringBuilder.toString());

                    holder.tvTitle.setText(wmsServer.title);
                }
                view = convertView;
                break;
            }
            // Type 9 and any unlisted type use ArrayAdapter's own view, inflated from the resource
            // given at construction.
            default: view = super.getView(position, convertView, parent);
                break;
        } return view;
    }
}
