/*
 * List adapter that binds Waypoint items to rows of a single layout, filling icon, name, time,
 * description, distance, coordinates and elevation. Folders hide every line except the name. Row
 * views are looked up once per inflated row and kept in a HolderView stored as the view's tag.
 * Time, distance and coordinate strings are cached in maps keyed by timestamp or waypoint id and
 * are not recomputed here once stored. Photo thumbnails load in the adapter's coroutine scope, and
 * loadingIds keeps a second load for the same waypoint from starting while one is pending.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.location.Location;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.collection.LongSparseArray;
import androidx.fragment.app.FragmentActivity;

import com.miberen.sovietmaps.free.R;

import java.io.File;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import kotlinx.coroutines.CoroutineScope;

public final class WaypointAdapter extends MultiViewAdapter {
    /**
     * Not assigned in this class; while it is null the distance line stays hidden for every row.
     */
    public Location lastLocation;
    public final FragmentActivity activity;
    public final LayoutInflater inflater2;
    public final int layoutId;
    /**
     * Maps a location timestamp to its formatted text, so waypoints sharing a time share one
     * string.
     */
    public final HashMap timeCache;
    /**
     * Formatted distance per waypoint id, filled only for waypoints that carry a "length" extra.
     */
    public final LongSparseArray distanceCache;
    public final LongSparseArray coordCache;
    /**
     * Thumbnail bitmaps keyed by the waypoint id written as a string.
     */
    public final ThumbnailCache bitmapCache;
    public final AppSettings2 coordFormatter;
    public final MapIconRegistry iconResolver;
    public final DistanceValue unitFormatter;
    public final CoroutineScope scope;
    public final WaypointStore2 trackRepository;
    /**
     * Ids whose thumbnail load has been launched; an id is added under the set's lock before
     * launch, and getView skips the photo path for any id found here.
     */
    public final HashSet loadingIds;
    /** The list fragment that shows this adapter; a folder's icon selects the folder through it. */
    public Object owner;

    public WaypointAdapter(FragmentActivity activity, LayoutInflater inflater, ArrayList items) {
        super(-1, activity, items);
        this.activity = activity;
        this.inflater2 = inflater;
        this.layoutId = R.layout.listitem_waypoint;
        this.timeCache = new HashMap();
        this.distanceCache = new LongSparseArray();
        this.coordCache = new LongSparseArray();
        this.bitmapCache = new ThumbnailCache(activity);
        this.coordFormatter = CoordFormats.getFormatter(activity);
        this.iconResolver = new MapIconRegistry(activity);
        this.unitFormatter = new DistanceValue(null, null);
        TaskDispatcher dispatcher = CoroutineDispatchers.defaultDispatcher;
        this.scope = CoroutineScopes.create(MainDispatcherHolder.dispatcher);
        this.trackRepository = (WaypointStore2) WaypointStore2.waypointBuilder.getInstance(activity);
        this.loadingIds = new HashSet();
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        HolderView holder;
        View view;
        // Only a missing convertView is inflated; its child views are found once and stored in the
        // holder tag, so a recycled row reuses them without another findViewById.
        if (convertView == null) {
            view = this.inflater2.inflate(this.layoutId, parent, false);
            holder = new HolderView();
            View iconView = view.findViewById(R.id.icon);
            holder.icon = (ImageView) iconView;
            View nameView = view.findViewById(R.id.name);
            holder.name = (TextView) nameView;
            View descView = view.findViewById(R.id.desc);
            holder.desc = (TextView) descView;
            View timeView = view.findViewById(R.id.time);
            holder.time = (TextView) timeView;
            View distView = view.findViewById(R.id.dist);
            holder.dist = (TextView) distView;
            View coordView = view.findViewById(R.id.tv_coord);
            holder.coord = (TextView) coordView;
            View elevView = view.findViewById(R.id.tv_elev);
            holder.elev = (TextView) elevView;
            View cloudView = view.findViewById(R.id.icon_cloud_sync);
            holder.iconCloud = (ImageView) cloudView;
            view.setTag(holder);
        } else {
            Object tag = convertView.getTag();
            holder = (HolderView) tag;
            view = convertView;
        }

        // Every item must be a Waypoint; its location is read here even for folders, though
        // folders never use it.
        Object item = getItem(position);
        Waypoint waypoint = (Waypoint) item;
        Location waypointLocation = waypoint.location;
        
        TextView nameTextView = holder.name;
        // Each null check on a holder field reports the field name through
        // StringUtils2.throwUninitialized; the throw null after it covers the case where that call
        // returns.
        if (nameTextView == null) {
            StringUtils2.throwUninitialized("name");
            throw null;
        }
        nameTextView.setText(waypoint.name);
        
        // Folders get the closed-folder icon and, when an owner is set, a click handler on it.
        // Non-folders get a thumbnail or a type icon, and their click listener is removed because
        // a recycled row may still carry a folder's handler.
        boolean isFolder = waypoint.isFolder;
        if (isFolder) {
            holder.getIcon().setImageResource(R.drawable.jk_bt_folder_closed_vector);
            if ((BaseListFragment) this.owner != null) {
                holder.getIcon().setOnClickListener(new ClickHandler(this, waypoint, (byte) 23));
            }
        } else {
            ImageView imageView = holder.getIcon();
            boolean needsIcon = true;
            // While a load for this id is pending, the photo path is skipped and the row falls
            // back to the type icon.
            if (!this.loadingIds.contains(waypoint.id)) {
                ArrayList photos = this.trackRepository.getPhotos(waypoint.id);
                // Only the first photo is used, and only if its file still exists; otherwise the
                // type icon is shown.
                if (!photos.isEmpty()) {
                    PhotoEntry photo = (PhotoEntry) ListUtils2.first(photos);
                    File photoFile = new File(photo.path);
                    int logLevel = Defaults2.logLevel;
                    photoFile.toString();
                    if (photoFile.exists()) {
                        // A cache hit shows the bitmap at once, and clearing needsIcon keeps the
                        // type icon from replacing it.
                        Bitmap cachedBitmap = (Bitmap) this.bitmapCache.get(String.valueOf(waypoint.id));
                        if (cachedBitmap != null) {
                            imageView.setImageBitmap(cachedBitmap);
                            needsIcon = false;
                        } else {
                            // On a miss the ImageView is tagged with the waypoint id and the load
                            // task gets the cache, the id, this adapter, the activity and the
                            // file. needsIcon stays true, so the type icon shows for now.
                            imageView.setTag(Long.valueOf(waypoint.id));
                            FragmentActivity context2 = this.activity;
                            long waypointId = waypoint.id;
                            ThumbnailCache cache = this.bitmapCache;
                            HashSet set = this.loadingIds;
                            synchronized(set) {
                                set.add(waypointId);
                            }
                            CoroutineLauncher.launch(this.scope, null, new ThumbnailLoadTask(cache, waypointId, this, context2, photoFile, null), 3);
                        }
                    }
                }
            }
            if (needsIcon) {
                // When no icon matches, the ImageView keeps whatever image it already had.
                ItemModel iconInfo = this.iconResolver.getIcon(waypoint.icon);
                if (iconInfo != null) {
                    holder.getIcon().setImageResource(iconInfo.iconRes);
                }
            }
            holder.getIcon().setOnClickListener(null);
            holder.getIcon().setClickable(false);
        }

        // Non-folders show the time formatted by TimeFormat and cached by timestamp; folders hide
        // the line.
        if (!isFolder) {
            long time = waypointLocation.getTime();
            String formattedTime = (String) this.timeCache.get(time);
            if (formattedTime == null) {
                DateFormat format = DateFormats.DATE_FORMAT;
                formattedTime = TimeFormat.format(time);
                this.timeCache.put(time, formattedTime);
            }
            TextView timeTextView = holder.time;
            if (timeTextView == null) {
                StringUtils2.throwUninitialized("time");
                throw null;
            }
            timeTextView.setText(formattedTime);
            TextView timeTextView2 = holder.time;
            if (timeTextView2 == null) {
                StringUtils2.throwUninitialized("time");
                throw null;
            }
            timeTextView2.setVisibility(View.VISIBLE);
        } else {
            TextView timeTextView = holder.time;
            if (timeTextView == null) {
                StringUtils2.throwUninitialized("time");
                throw null;
            }
            timeTextView.setVisibility(View.GONE);
        }

        String desc = waypoint.description;
        // The description shows only when it is non-null and not blank; otherwise the line is
        // hidden, so a recycled row never shows the previous row's text.
        if (desc != null && !StringUtils.isBlank(desc)) {
            TextView descTextView = holder.desc;
            if (descTextView == null) {
                StringUtils2.throwUninitialized("desc");
                throw null;
            }
            descTextView.setText(desc);
            TextView descTextView2 = holder.desc;
            if (descTextView2 == null) {
                StringUtils2.throwUninitialized("desc");
                throw null;
            }
            descTextView2.setVisibility(View.VISIBLE);
        } else {
            TextView descTextView = holder.desc;
            if (descTextView == null) {
                StringUtils2.throwUninitialized("desc");
                throw null;
            }
            descTextView.setVisibility(View.GONE);
        }

        Context appContext = getContext().getApplicationContext();
        // The distance line needs a non-folder and a set lastLocation. Its text comes from the
        // waypoint's "length" extra, not from lastLocation. Without that extra nothing is cached
        // and the line is shown with null text.
        if (!isFolder && this.lastLocation != null) {
            String distStr = (String) this.distanceCache.get(waypoint.id);
            if (distStr == null) {
                HashMap metadata = waypoint.extras;
                if ((metadata == null ? null : metadata.get("length")) != null) {
                    HashMap metadata2 = waypoint.extras;
                    Object lengthVal = metadata2 == null ? null : metadata2.get("length");
                    // The "length" extra must be a Float, or the cast throws; it is formatted
                    // through the shared unitFormatter.
                    float length = ((Float) lengthVal).floatValue();
                    DecimalFormat decimalFormat = FormatUtils.DECIMAL_FORMAT;
                    DistanceValue dist = FormatUtils.formatDistance(length, false, this.unitFormatter);
                    distStr = dist.format(appContext, DistanceUnit.NORMAL);
                    this.distanceCache.put(waypoint.id, distStr);
                }
            }
            TextView distTextView = holder.dist;
            if (distTextView == null) {
                StringUtils2.throwUninitialized("dist");
                throw null;
            }
            distTextView.setText(distStr);
            TextView distTextView2 = holder.dist;
            if (distTextView2 == null) {
                StringUtils2.throwUninitialized("dist");
                throw null;
            }
            distTextView2.setVisibility(View.VISIBLE);
        } else {
            TextView distTextView = holder.dist;
            if (distTextView == null) {
                StringUtils2.throwUninitialized("dist");
                throw null;
            }
            distTextView.setVisibility(View.GONE);
        }

        if (!isFolder) {
            // Coordinates are formatted once per waypoint id with the formatter chosen at
            // construction, then taken from the cache.
            String coordStr = (String) this.coordCache.get(waypoint.id);
            if (coordStr == null) {
                AppSettings2 formatter = this.coordFormatter;
                coordStr = AppSettings2.formatLocation(formatter, appContext, waypointLocation);
                this.coordCache.put(waypoint.id, coordStr);
            }
            TextView coordTextView = holder.coord;
            if (coordTextView == null) {
                StringUtils2.throwUninitialized("coord");
                throw null;
            }
            coordTextView.setText(coordStr);
            TextView coordTextView2 = holder.coord;
            if (coordTextView2 == null) {
                StringUtils2.throwUninitialized("coord");
                throw null;
            }
            coordTextView2.setVisibility(View.VISIBLE);
        } else {
            TextView coordTextView = holder.coord;
            if (coordTextView == null) {
                StringUtils2.throwUninitialized("coord");
                throw null;
            }
            coordTextView.setVisibility(View.GONE);
        }

        // Elevation shows only for non-folders whose Location has an altitude; the text is the
        // altitude label, ": " and the value from FormatUtils.getAltitude.
        if (!isFolder && waypoint.location.hasAltitude()) {
            TextView elevTextView = holder.elev;
            if (elevTextView == null) {
                StringUtils2.throwUninitialized("elev");
                throw null;
            }
            StringBuilder sb = new StringBuilder(getContext().getString(R.string.altitude));
            sb.append(": ");
            DecimalFormat decimalFormat = FormatUtils.DECIMAL_FORMAT;
            DistanceValue elevDist = FormatUtils.getAltitude(waypoint.getAltitude(), this.unitFormatter);
            String formattedElev = elevDist.format(appContext, DistanceUnit.NORMAL);
            sb.append(formattedElev);
            elevTextView.setText(sb.toString());
            TextView elevTextView2 = holder.elev;
            if (elevTextView2 == null) {
                StringUtils2.throwUninitialized("elev");
                throw null;
            }
            elevTextView2.setVisibility(View.VISIBLE);
        } else {
            TextView elevTextView = holder.elev;
            if (elevTextView == null) {
                StringUtils2.throwUninitialized("elev");
                throw null;
            }
            elevTextView.setVisibility(View.GONE);
        }

        // The cloud sync icon is hidden on every row, including recycled ones.
        ImageView cloudIcon = holder.iconCloud;
        if (cloudIcon == null) {
            StringUtils2.throwUninitialized("iconCloud");
            throw null;
        }
        cloudIcon.setVisibility(View.GONE);
        return view;
    }
}
