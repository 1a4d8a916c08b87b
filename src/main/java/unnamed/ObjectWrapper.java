/*
 * Multi-purpose adapter: each instance wraps one delegate object, and each method casts delegate
 * to the type it needs, so calling a method whose delegate has another type fails at that cast.
 * The byte kind picks the default delegate built by the byte constructor and the branch taken in
 * onChange and toString. Other constructors take the delegate as given or build an ArrayList or a
 * content-info builder. Static helpers project geographic points into one shared UTM zone to
 * compute polygon area and point-to-segment distance. Other methods drive map views, menu panels,
 * drawing transforms, a preference counter and an ID3 tag reader.
 */
package unnamed;

import android.content.ClipData;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.ContentInfo;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.miberen.mapapp.ScreenTileMapView2;
import com.miberen.mapapp.TiledMapLayer;
import com.miberen.mapapp.TrackAnimationFullscreenActivity;

import java.io.EOFException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public final class ObjectWrapper implements ValueSetter, ContentBuilder, Observer, Listener, ItemSelectListener, ToggleListener, Resettable, StateController, TextChangeCallback {
    /**
     * Fixed at construction and never changed afterwards.
     */
    public final byte kind;
    /**
     * Not final, and left null by the (byte, boolean) constructor.
     */
    public Object delegate;

    public ObjectWrapper(byte b) {
        this.kind = b;
        switch (this.kind) {
            case 28: {
                // Kind 28 gets a 10-byte scratch buffer, which is the size of the header that
                // parseId3Metadata peeks into it.
                this.delegate = new ParsableBytes(10);
                break;
            }
            case 16: {
                // On API 28 and newer a DataStore is used, otherwise AppHelpers. Both are given
                // the same byte 13.
                if (Build.VERSION.SDK_INT >= 28) {
                    this.delegate = new DataStore((byte)13);
                    break;
                }
                this.delegate = new AppHelpers((byte)13);
                break;
            }
            case 13: {
                // With accessOrder set to true, iteration runs from least recently accessed to
                // most recently accessed, so a get moves its entry to the end.
                this.delegate = new LinkedHashMap(0, 0.75f, true);
                break;
            }
            default: {
                this.delegate = new Bag();
            }
        }
    }

    /**
     * Leaves delegate null. A caller must assign it before calling any method that reads it.
     */
    public ObjectWrapper(byte b, boolean bl) {
        this.kind = b;
    }

    public ObjectWrapper(int n) {
        this.kind = 20;
        // Kind 20 wraps an ArrayList presized to n, which addAll then fills.
        this.delegate = new ArrayList(n);
    }

    public ObjectWrapper(Object object, byte b) {
        this.kind = b;
        this.delegate = object;
    }

    public ObjectWrapper(ClipData clipData, int n) {
        this.kind = 5;
        this.delegate = ContentInfoHelper.createBuilder(clipData, n);
    }

    public static ObjectWrapper obtain(int rowIndex, int rowSpan, int columnIndex, int columnSpan, boolean selected) {
        // Wraps an accessibility collection-item record as kind 1. The heading argument of obtain
        // is always passed as false.
        AccessibilityNodeInfo.CollectionItemInfo collectionItemInfo = AccessibilityNodeInfo.CollectionItemInfo.obtain(rowIndex, rowSpan, columnIndex, columnSpan, false, selected);
        return new ObjectWrapper(collectionItemInfo, (byte)1);
    }

    // Shoelace formula over the points projected into a common UTM zone.
    public static double polygonArea(ArrayList points) {
        boolean empty = points.isEmpty();
        double sum = 0.0;
        // Fewer than three points enclose no area, so 0 is returned before any projection work is
        // done.
        if (empty || points.size() < 3) {
            return 0.0;
        }
        ArrayList projected = projectPoints(points);
        int size = projected.size();
        for (int i = 0; i < size; i++) {
            PlanarPoint current = (PlanarPoint) projected.get(i);
            // The last point pairs with the first to close the ring. Example: the square
            // (0,0),(10,0),(10,10),(0,10) gives cross terms 0 + 100 + 100 + 0 = 200, so the area
            // is 100.
            PlanarPoint next = (PlanarPoint) (i < size - 1 ? projected.get(i + 1) : projected.get(0));
            sum += current.x * next.y - current.y * next.x;
        }
        // Taking the absolute value makes the result the same for clockwise and counter-clockwise
        // point order.
        return Math.abs(sum / 2.0);
    }

    // Distance from point to the segment start-end, measured in the projected plane.
    public static double distanceToSegment(GeoPoint point, GeoPoint start, GeoPoint end) {
        // All three points go through one projection call so they share a single zone. t is p's
        // projection onto the segment as a fraction of the segment's length.
        ArrayList projected = projectPoints(ListUtils.listOf(new GeoPoint[]{point, start, end}));
        PlanarPoint p = (PlanarPoint) projected.get(0);
        PlanarPoint a = (PlanarPoint) projected.get(1);
        PlanarPoint b = (PlanarPoint) projected.get(2);
        double endX = b.x;
        double startX = a.x;
        double dx = endX - startX;
        double endY = b.y;
        double startY = a.y;
        double dy = endY - startY;
        double dotX = (p.x - startX) * dx;
        double dot = (p.y - startY) * dy + dotX;
        double dxSquared = Math.pow(dx, 2.0);
        double lengthSquared = Math.pow(dy, 2.0) + dxSquared;
        // A segment whose start and end are the same point is that point (t = 0), not 0 / 0.
        double t = lengthSquared == 0.0 ? 0.0 : MathUtils.clamp(dot / lengthSquared, 0.0, 1.0);
        // Example: for the segment (0,0)-(10,0) and p (4,3), dot is 40, length squared is 100, t
        // is 0.4, the nearest point is (4,0) and the distance is 3. For p (15,3), t is 1.5 clamped
        // to 1, the nearest point is (10,0) and the distance is sqrt(34), about 5.83.
        double nearestX = dx * t + a.x;
        double nearestY = t * dy + a.y;
        double offsetX = p.x - nearestX;
        double offsetY = p.y - nearestY;
        return Math.sqrt(offsetY * offsetY + offsetX * offsetX);
    }

    // Projects all points into the UTM zone and band that most of them fall into.
    public static ArrayList projectPoints(List points) {
        ArrayList projected = new ArrayList<>();
        UtmCoordinate utm = new UtmCoordinate();
        UtmConverter converter = new UtmConverter();
        HashMap zoneCounts = new HashMap<>();
        int maxCount = Integer.MIN_VALUE;
        for (GeoPoint point : (List<GeoPoint>) points) {
            utm.set(point);
            // Points are tallied by zone number and band. A null band is counted under the empty
            // band.
            String band = utm.band == null ? "" : utm.band;
            ZoneKey key = new ZoneKey(utm.zone, band);
            int count;
            if (zoneCounts.containsKey(key)) {
                Object value = zoneCounts.get(key);
                value.getClass();
                count = ((Number) value).intValue();
            } else {
                count = 0;
            }
            count++;
            zoneCounts.put(key, count);
            // maxCount tracks the highest tally so far, so the second loop only needs to find a
            // key with that count.
            maxCount = Math.max(maxCount, count);
        }
        ZoneKey mostCommon = null;
        // When several zones tie for the highest count, the entry reached last in HashMap
        // iteration wins, and HashMap does not define that order.
        for (Object item : zoneCounts.entrySet()) {
            Map.Entry entry = (Map.Entry) item;
            Integer value = (Integer) entry.getValue();
            if (value == null || maxCount != value.intValue()) {
                continue;
            }
            mostCommon = (ZoneKey) entry.getKey();
        }
        int level = Defaults2.logLevel;
        Objects.toString(mostCommon);
        // An empty point list leaves mostCommon null, so this call throws NullPointerException.
        mostCommon.getClass();
        utm.band = mostCommon.band;
        utm.zone = mostCommon.zone;
        // Second pass: every point, including points whose own zone differs, is converted with utm
        // already set to the winning zone and band, so all results lie in one plane.
        for (GeoPoint point : (List<GeoPoint>) points) {
            utm.setInZone(point);
            projected.add(new PlanarPoint(utm.easting, utm.northing));
        }
        return projected;
    }

    /**
     * Appends to the ArrayList delegate from an array, a Collection, an Iterable or an Iterator,
     * tested in that order. Collection is tested before Iterable so the bulk addAll is used. A
     * null argument or an empty array adds nothing. Any other type throws
     * UnsupportedOperationException with its class in the message.
     */
    public final void addAll(Object collection) {
        ArrayList list = (ArrayList)this.delegate;
        if (collection == null) return;
        if (collection instanceof Object[]) {
            Object[] objectArray = (Object[])collection;
            if (objectArray.length <= 0) return;
            // Growing the list once up front avoids repeated reallocation while the array elements
            // are added.
            list.ensureCapacity(list.size() + objectArray.length);
            Collections.addAll(list, objectArray);
            return;
        }
        if (collection instanceof Collection) {
            list.addAll((Collection)collection);
            return;
        }
        if (collection instanceof Iterable) {
            for (Object item : (Iterable)collection) {
                list.add(item);
            }
            return;
        }
        if (!(collection instanceof Iterator)) {
            throw new UnsupportedOperationException("" + String.valueOf(collection.getClass()));
        }
        Iterator iterator = (Iterator)collection;
        while (iterator.hasNext()) {
            list.add(iterator.next());
        }
    }

    /**
     * Returns the StringBuilder only when the delegate is a TextWrapper whose text is non-empty.
     * Every other case returns null.
     */
    public final StringBuilder getBuilder() {
        TextBuilderHolder textBuilderHolder = (TextBuilderHolder)this.delegate;
        if (textBuilderHolder instanceof TextWrapper) {
            StringBuilder builder = ((TextWrapper)textBuilderHolder).text.builder;
            if (builder.length() != 0) return builder;
        }
        return null;
    }

    @Override
    public final boolean isEnabled() {
        return true;
    }

    @Override
    public final void onStop() {
    }

    @Override
    public final void onValueChanged(Object object, boolean bl) {
        float requested = ((Number)object).floatValue();
        AbstractMapActivity activity = (AbstractMapActivity)this.delegate;
        TiledMapLayer tiledMapLayer = activity.getMapView().getTiledOverlay();
        if (tiledMapLayer != null) {
            // The opacity is clamped to 0..100, e.g. 130 becomes 100 and -5 becomes 0. Work is
            // done only when the clamped value differs from the layer's current value, so
            // repeating the same value triggers no redraw and no job.
            float opacity = Math.max(0.0f, requested);
            opacity = Math.min(100.0f, opacity);
            if (tiledMapLayer.opacity != opacity) {
                tiledMapLayer.opacity = opacity;
                int n = Defaults2.logLevel;
                activity.getMapView().postInvalidate();
                TaskDispatcher dispatcher = CoroutineDispatchers.defaultDispatcher;
                // After the layer is updated in memory and a redraw is posted, an
                // OverlayOpacityJob is launched on a scope built from the background dispatcher.
                CoroutineLauncher.launch(CoroutineScopes.createScope(BackgroundDispatcher.instance), null, new OverlayOpacityJob(activity, tiledMapLayer, opacity, null), 3);
            }
        }
    }

    @Override
    public void setLinkUri(Uri uri) {
        ContentInfoHelper.setLinkUri((ContentInfo.Builder)this.delegate, uri);
    }

    @Override
    public void setFlags(int n) {
        ContentInfoHelper.setFlags((ContentInfo.Builder)this.delegate, n);
    }

    @Override
    public final void release() {
        // Zooms the map in with zoomIn(null) and then calls scheduleHide. A null mapView goes to
        // Checks.throwUninitialized instead.
        TrackAnimationFullscreenActivity activity = (TrackAnimationFullscreenActivity)this.delegate;
        ScreenTileMapView2 mapView = activity.mapView;
        if (mapView != null) {
            mapView.zoomIn(null);
            activity.scheduleHide();
            return;
        }
        Checks.throwUninitialized("mapView");
        throw null;
    }

    public final void setBounds(float left, float top, float right, float bottom) {
        Matrix2 scope = (Matrix2)this.delegate;
        DrawTransform holder = scope.getTransform();
        // Sizes are longs that pack width's float bits in the high 32 bits and height's in the low
        // 32 bits. The insets are subtracted per axis, e.g. a 100x80 size with left 10, right 20,
        // top 5 and bottom 5 becomes 70x70.
        float width = Float.intBitsToFloat((int)(scope.getSize() >> 32)) - (right + left);
        float height = Float.intBitsToFloat((int)(scope.getSize() & 0xFFFFFFFFL)) - (bottom + top);
        long widthBits = Float.floatToRawIntBits(width);
        long size = Float.floatToRawIntBits(height) & 0xFFFFFFFFL | widthBits << 32;
        // The negated >= form also catches NaN, since any comparison with NaN is false. A negative
        // result, from insets larger than the size, goes to Assertions.illegalArgument before
        // setSize.
        if (!(Float.intBitsToFloat((int)(size >> 32)) >= 0.0f)
                || !(Float.intBitsToFloat((int)(size & 0xFFFFFFFFL)) >= 0.0f)) {
            Assertions.illegalArgument("Width and height must be greater than or equal to zero");
        }
        scope.setSize(size);
        // Moving the transform by (left, top) puts the origin at the inner corner of the reduced
        // area.
        holder.translate(left, top);
    }

    @Override
    public final Object animate(AnimationTarget target, Float f, Float f2, LambdaCallback callback, AnimationContinuation continuation) {
        Object result = AnimationRunner.animate(target, f.floatValue(), FlingStates.create(0.0f, f2.floatValue(), 28), (AnimatableValue)this.delegate, callback, continuation);
        // Kotlin's suspension marker is returned as-is so the caller's continuation resumes later.
        // Any other result is cast to AnimationResult.
        if (result == kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return result;
        }
        return (AnimationResult)result;
    }

    @Override
    public final void onChange() {
        // Kind 9 copies the secondary checkbox state into the view model's checked flag and
        // notifies property 8 only when the value changes. Every other kind pushes the current
        // text of the text input to setFilterText on each call. A null controller makes either
        // branch do nothing.
        switch (this.kind) {
            case 9: {
                FilterViewHolder holder = (FilterViewHolder)this.delegate;
                boolean bl = holder.secondaryCheckBox.isChecked();
                AddLayerViewModel addLayerViewModel = holder.controller;
                if (addLayerViewModel != null && addLayerViewModel.checked != bl) {
                    addLayerViewModel.checked = bl;
                    addLayerViewModel.notifyPropertyChanged(8);
                }
                return;
            }
            default: {
                TextFilterViewHolder holder = (TextFilterViewHolder)this.delegate;
                String text = TextUtils2.textOf(holder.firstTextInput);
                AddLayerViewModel addLayerViewModel = holder.controller;
                if (addLayerViewModel != null) {
                    addLayerViewModel.setFilterText(text);
                }
                return;
            }
        }
    }

    @Override
    public final boolean onMenuOpened(Event menu) {
        PanelDelegate panelDelegate = (PanelDelegate)this.delegate;
        // Only the root menu is forwarded to the window callback, with feature id 108. This
        // happens only when the delegate has an action bar and a callback and is not destroyed.
        // The method returns true in every case.
        if (menu == menu.getRootMenu() && panelDelegate.hasActionBar) {
            Window.Callback callback = panelDelegate.window.getCallback();
            if (callback != null && !panelDelegate.destroyed) {
                callback.onMenuOpened(108, menu);
            }
        }
        return true;
    }

    @Override
    public final void dispatchMenuItem(Event menu, boolean bl) {
        PanelDelegate panelDelegate = (PanelDelegate)this.delegate;
        Event rootMenu = menu.getRootMenu();
        int i = 0;
        // A submenu is replaced by its root menu before the search, because panels are matched by
        // their root menu.
        boolean isSubMenu = rootMenu != menu;
        if (isSubMenu) {
            menu = rootMenu;
        }
        MenuItemHolder[] panels = panelDelegate.panels;
        int count = panels != null ? panels.length : 0;
        MenuItemHolder menuItemHolder;
        // Linear search for the panel holding that menu. A null panels array gives a count of 0
        // and no match, so nothing is closed.
        while (true) {
            if (i >= count) {
                menuItemHolder = null;
                break;
            }
            menuItemHolder = panels[i];
            if (menuItemHolder != null && menuItemHolder.menu == menu) {
                break;
            }
            i++;
        }
        if (menuItemHolder != null) {
            // For a submenu, the panel-closed callback receives the root menu, and the panel is
            // closed with true regardless of bl. For a root menu, bl is passed to closePanel.
            if (isSubMenu) {
                panelDelegate.callOnPanelClosed(menuItemHolder.featureId, menuItemHolder, rootMenu);
                panelDelegate.closePanel(menuItemHolder, true);
                return;
            }
            panelDelegate.closePanel(menuItemHolder, bl);
        }
    }

    @Override
    public final ContentInfoWrapper build() {
        // Requires the ContentInfo.Builder created by the ClipData constructor (kind 5). The built
        // platform object is wrapped twice before it is returned.
        ContentInfo contentInfo = ((ContentInfo.Builder)this.delegate).build();
        return new ContentInfoWrapper(new ChipCallback(contentInfo));
    }

    public final void setEnabledRecursive(boolean enabled) {
        ViewGroup viewGroup = (ViewGroup)this.delegate;
        // Only direct children are changed, not deeper descendants. Each child gets enabled,
        // clickable and alpha 1.0 when enabled, or 0.5 when disabled.
        float alpha = enabled ? 1.0f : 0.5f;
        int childCount = viewGroup.getChildCount();
        int index = 0;
        while (index < childCount) {
            View view = Strings.childAt(viewGroup, index);
            view.setEnabled(enabled);
            view.setClickable(enabled);
            view.setAlpha(alpha);
            ++index;
        }
    }

    @Override
    public void setExtras(Bundle bundle) {
        ContentInfoHelper.setExtras((ContentInfo.Builder)this.delegate, bundle);
    }

    @Override
    public final void onChanged(boolean bl) {
        FragmentManager parentFragmentManager = ((FragmentHost)this.delegate).getParentFragmentManager();
        // Looks up the route-calculation fragment by its tag in the parent fragment manager. Its
        // instructions are hidden only if it exists and is a CalcRouteOnMapFragment. The boolean
        // argument is ignored.
        Fragment fragment = parentFragmentManager.findFragmentByTag("frag_calc_route_on_map");
        if (fragment != null && fragment instanceof CalcRouteOnMapFragment) {
            ((CalcRouteOnMapFragment)fragment).hideInstructions();
        }
    }

    // Returns the stored value and stores its successor, wrapping to 0 after Integer.MAX_VALUE.
    public final int incrementPreference(String key) {
        WorkDatabase database = (WorkDatabase)this.delegate;
        // The read and the write run inside one transaction. endTransaction in finally commits
        // only if setTransactionSuccessful was reached, and otherwise rolls back, so a failure
        // stores nothing.
        database.beginTransaction();
        int stored;
        try {
            Long value = database.preferenceDao().getLongValue(key);
            if (value != null) {
                // A missing key counts as 0, so the first call returns 0 and stores 1. Narrowing
                // with intValue truncates any stored value above the int range.
                stored = value.intValue();
            } else {
                stored = 0;
            }
            int next = stored != Integer.MAX_VALUE ? stored + 1 : 0;
            PreferenceStore preferenceStore = database.preferenceDao();
            PreferenceEntry entry = new PreferenceEntry(key, next);
            preferenceStore.insertPreference(entry);
            database.setTransactionSuccessful();
        }
        finally {
            database.endTransaction();
        }
        return stored;
    }

    @Override
    public final void play() {
        // Mirrors release but zooms out. It has the same scheduleHide call and the same null
        // mapView rule.
        TrackAnimationFullscreenActivity activity = (TrackAnimationFullscreenActivity)this.delegate;
        ScreenTileMapView2 mapView = activity.mapView;
        if (mapView != null) {
            mapView.zoomOut();
            activity.scheduleHide();
            return;
        }
        Checks.throwUninitialized("mapView");
        throw null;
    }

    public void rotateAt(long pivot, float value) {
        DrawTransform holder = ((Matrix2)this.delegate).getTransform();
        // The pivot is packed like setBounds' size, with x in the high 32 bits and y in the low 32
        // bits.
        int xBits = (int)(pivot >> 32);
        float pivotX = Float.intBitsToFloat(xBits);
        int yBits = (int)(pivot & 0xFFFFFFFFL);
        // Translating to the pivot, rotating, then translating back makes the rotation turn about
        // the pivot instead of the origin. Reordering these three calls changes the result.
        holder.translate(pivotX, Float.intBitsToFloat(yBits));
        holder.rotate(value);
        holder.translate(-Float.intBitsToFloat(xBits), -Float.intBitsToFloat(yBits));
    }

    public final void scaleAt(float x, float y, long pivot) {
        DrawTransform holder = ((Matrix2)this.delegate).getTransform();
        int xBits = (int)(pivot >> 32);
        float pivotX = Float.intBitsToFloat(xBits);
        int yBits = (int)(pivot & 0xFFFFFFFFL);
        // Uses the same translate, apply, translate-back order as rotateAt, so scaling by (x, y)
        // keeps the pivot point fixed.
        holder.translate(pivotX, Float.intBitsToFloat(yBits));
        holder.scale(x, y);
        holder.translate(-Float.intBitsToFloat(xBits), -Float.intBitsToFloat(yBits));
    }

    public final void translate(float dx, float dy) {
        ((Matrix2)this.delegate).getTransform().translate(dx, dy);
    }

    @Override
    public final String toString() {
        byte by = this.kind;
        // Only kind 25 has custom text: the PlaceLabel's string, or an empty string when that
        // string is blank. Every other kind uses Object.toString.
        if (by != 25) return super.toString();
        StringBuilder stringBuilder = new StringBuilder();
        PlaceLabel placeLabel = (PlaceLabel)this.delegate;
        if (!StringUtils.isBlank(placeLabel.toString())) {
            stringBuilder.append(placeLabel.toString());
        }
        return stringBuilder.toString();
    }

    /**
     * Peeks consecutive ID3 tags at the start of the input using the 10-byte scratch delegate.
     * Tags are decoded until one yields metadata, and later tags only have their bodies skipped.
     * Scanning stops at end of input or at the first 10 bytes that do not begin with the tag id.
     * The peek position is then reset and advanced past every tag seen.
     */
    public final Id3Metadata parseId3Metadata(MediaInput input, AdRequestHelper framePredicate) {
        ParsableBytes scratch = (ParsableBytes)this.delegate;
        int peekedBytes = 0;
        Id3Metadata metadata = null;
        while (true) {
            int frameHeaderSize;
            try {
                if (false) {
                    throw (EOFException) null;
                }
                byte[] data = scratch.data;
                frameHeaderSize = 10;
                input.peekFully(data, 0, 10);
            } catch (EOFException e) {
                break;
            }
            scratch.setPosition(0);
            // 4801587 is "ID3" read as an unsigned 24-bit value
            if (scratch.readUnsignedInt24() != 4801587) {
                break;
            }
            // Skips the version, revision and flags bytes. The synch-safe size that follows counts
            // only the frames, not the 10-byte header, so tagLength adds 10.
            scratch.skipBytes(3);
            int framesLength = scratch.readSynchSafeInt();
            int tagLength = framesLength + 10;
            parse: {
                if (metadata == null) {
                    // The 10 header bytes are copied from scratch and the frame bytes are peeked
                    // after them, giving one array that holds the whole tag.
                    byte[] tagBytes = new byte[tagLength];
                    System.arraycopy(scratch.data, 0, tagBytes, 0, 10);
                    input.peekFully(tagBytes, 10, framesLength);
                    ArrayList frames = new ArrayList<>();
                    ParsableBytes tag = new ParsableBytes(tagBytes, tagLength);
                    int available = tag.bytesLeft();
                    boolean unsignedIntFrameSizeHack = true;
                    Id3TagHeader header;
                    readHeader: {
                        if (available < 10) {
                            AppLog.warn("Id3Decoder", "Data too short to be an ID3 tag");
                            header = null;
                        } else {
                            int id = tag.readUnsignedInt24();
                            if (id == 4801587) {
                                int majorVersion = tag.readUnsignedByte();
                                tag.skipBytes(1);
                                int flags = tag.readUnsignedByte();
                                int framesSize = tag.readSynchSafeInt();
                                if (majorVersion == 2) {
                                    // Version 2 with flag 0x40 set is rejected and yields a null
                                    // header.
                                    if ((flags & 0x40) != 0) {
                                        AppLog.warn("Id3Decoder",
                                                "Skipped ID3 tag with majorVersion=2 and undefined compression scheme");
                                        header = null;
                                        break readHeader;
                                    }
                                } else if (majorVersion == 3) {
                                    if ((flags & 0x40) != 0) {
                                        // The version 3 extended-header size is a plain 4-byte int
                                        // that does not count its own field, so size + 4 comes off
                                        // framesSize.
                                        int extendedHeaderSize = tag.readInt();
                                        tag.skipBytes(extendedHeaderSize);
                                        framesSize -= extendedHeaderSize + 4;
                                    }
                                } else {
                                    if (majorVersion != 4) {
                                        LogFormat.warnWithValue(majorVersion, "Skipped ID3 tag with unsupported majorVersion=", "Id3Decoder");
                                        header = null;
                                        break readHeader;
                                    }
                                    if ((flags & 0x40) != 0) {
                                        // The version 4 extended-header size is synch-safe and
                                        // includes its own 4 bytes, so the code skips size - 4 and
                                        // subtracts size.
                                        int extendedHeaderSize = tag.readSynchSafeInt();
                                        tag.skipBytes(extendedHeaderSize - 4);
                                        framesSize -= extendedHeaderSize;
                                    }
                                    if ((flags & 0x10) != 0) {
                                        // Flag 0x10 marks a 10-byte footer counted in the size, so
                                        // it is removed from the frame area.
                                        framesSize -= 10;
                                    }
                                }
                                // The whole tag is treated as unsynchronized only below version 4
                                // and only when flag 0x80 is set.
                                boolean unsynchronized = majorVersion < 4 && (flags & 0x80) != 0;
                                header = new Id3TagHeader(majorVersion, framesSize, unsynchronized);
                            } else {
                                AppLog.warn("Id3Decoder",
                                        "Unexpected first three bytes of ID3 tag header: 0x"
                                        .concat(String.format("", Integer.valueOf(id))));
                                header = null;
                            }
                        }
                    }
                    if (header != null) {
                        short majorVersion = header.majorVersion;
                        int position = tag.position;
                        if (majorVersion == 2) {
                            // Version 2 frames have 6-byte headers. Other versions keep the 10 set
                            // at the top of the loop.
                            frameHeaderSize = 6;
                        }
                        int framesSize = header.framesSize;
                        if (header.unsynchronized) {
                            framesSize = SharedUtils.removeUnsynchronization(framesSize, tag);
                        }
                        // Limiting reads to position + framesSize stops frame decoding at the end
                        // of the frame area.
                        tag.setLimit(position + framesSize);
                        // Frames are first validated with the normal size reading. On version 4 a
                        // failure gets a second try with unsignedIntFrameSizeHack set, and that
                        // flag stays set for decoding. If both fail, metadata stays null, so the
                        // next tag gets parsed.
                        if (!SharedUtils.validateFrames(tag, majorVersion, frameHeaderSize, false)) {
                            if (majorVersion != 4 || !SharedUtils.validateFrames(tag, 4, frameHeaderSize, true)) {
                                LogFormat.warnWithValue(majorVersion, "Failed to validate ID3 tag with majorVersion=", "Id3Decoder");
                                metadata = null;
                                break parse;
                            }
                        } else {
                            unsignedIntFrameSizeHack = false;
                        }
                        // Decoding continues while a full frame header still fits. Null frames are
                        // dropped.
                        while (tag.bytesLeft() >= frameHeaderSize) {
                            Id3FrameEntry frame = SharedUtils.decodeFrame(majorVersion, tag, unsignedIntFrameSizeHack, framePredicate);
                            if (frame != null) {
                                frames.add(frame);
                            }
                        }
                        metadata = new Id3Metadata(frames);
                    } else {
                        metadata = null;
                    }
                } else {
                    // Once metadata exists, the frame bytes of each later tag are skipped without
                    // being read.
                    input.advancePeekPosition(framesLength);
                }
            }
            peekedBytes += tagLength;
        }
        // Resetting and then advancing by peekedBytes leaves the peek position just past all tags
        // found, e.g. tags of 1034 and 522 bytes give 1556.
        input.resetPeekPosition();
        input.advancePeekPosition(peekedBytes);
        return metadata;
    }

    @Override
    public final boolean isPlaying() {
        return false;
    }

    @Override
    public final void pause() {
    }
}
