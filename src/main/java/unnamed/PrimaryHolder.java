/*
 * Wraps one target object with a kind code and exposes it through many unrelated callback
 * interfaces. These cover RecyclerView child geometry, Vector2 arithmetic, protocol-buffer style
 * field writing, a locked bitmap cache, capabilities XML loading, spring animations and several
 * view or fragment reactions. Each constructor picks the target and kind, and each method casts
 * the target to the one type it needs. A holder therefore supports only the methods that match how
 * it was built; any other call fails with ClassCastException. Only dispatchCheckedOrText and
 * onApplyWindowInsets branch on kind.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.os.HandlerCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.miberen.mapapp.ViewPhotoActivity;
import com.miberen.mapapp.view.ExpandableTitledLinearLayout;
import com.miberen.sovietmaps.free.R;
import com.google.android.material.appbar.AppBarLayout;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.Objects;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;

public final class PrimaryHolder implements ObjectSupplier, ToggleListener, FailureListener, VectorOps, FontCallback, StartAction, MenuBuilder.Callback, ChildBoundsCallback,
        FlingHandler, AnimationProvider, InputChangeListener, InsetsListener, ProtoFieldWriter, BitmapCache, XmlDocumentLoader, AxisViewTouchListener {

    /**
     * The single object that every method casts and acts on; the constructor used fixes its type.
     */
    public final Object target;
    /**
     * Kind code set by each constructor. Only the two methods that switch between target types
     * read it.
     */
    public final byte kind;

    public PrimaryHolder(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onError(Exception exc) {
    }

    /**
     * Returns the target itself after a cast that rejects anything that is not a SuppliedValue.
     */
    @Override
    public final Object apply() {
        return (SuppliedValue) this.target;
    }

    /**
     * Left edge of the child including decorations, minus its left margin. For example, decorated
     * left 40 and margin 8 give 32.
     */
    @Override
    public final int getChildStart(View view) {
        ViewGroup.MarginLayoutParams marginLayoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
        return ((RecyclerView.LayoutManager) this.target).getDecoratedLeft(view) - marginLayoutParams.leftMargin;
    }

    /**
     * Recalculates only when the typeface actually changed, so setting the same typeface again
     * does no extra work.
     */
    @Override
    public final void applyTypeface(Typeface typeface) {
        TypefaceTarget typefaceTarget = (TypefaceTarget) this.target;
        if (typefaceTarget.setTypefaceIfChanged(typeface)) {
            typefaceTarget.recalculate(false);
        }
    }

    /**
     * Runs a single 0-to-1 pass over 300 ms with ease-in-out timing. The listener built with kind
     * 4 applies each animated fraction to the photo activity.
     */
    @Override
    public final void startPhotoAnimation() {
        final ValueAnimator valueAnimatorOfFloat = ValueAnimator.ofFloat(0.0f, 1.0f);
        ViewPhotoActivity viewPhotoActivity = (ViewPhotoActivity) this.target;
        valueAnimatorOfFloat.setRepeatCount(0);
        valueAnimatorOfFloat.setInterpolator(new AccelerateDecelerateInterpolator());
        valueAnimatorOfFloat.setDuration(300L);
        valueAnimatorOfFloat.addUpdateListener(new ValueUpdateListener(viewPhotoActivity, (byte) 4));
        valueAnimatorOfFloat.start();
    }

    /**
     * Multiplies both components by factor, so (2,3) scaled by 0.5 gives (1,1.5). The getClass
     * call rejects a null vector with NullPointerException.
     */
    @Override
    public final Object scale(Object obj, double factor) {
        Vector2 vector = (Vector2) obj;
        vector.getClass();
        return new Vector2(vector.x * factor, vector.y * factor);
    }

    /**
     * The usable area starts after the left padding.
     */
    @Override
    public final int getParentStart() {
        return ((RecyclerView.LayoutManager) this.target).getPaddingLeft();
    }

    /**
     * False removes the surface panel by its tag. True first collapses the road classes panel and
     * removes that fragment if the panel is expanded, then adds a new surface fragment with fade
     * animations.
     */
    @Override
    public final void onChanged(boolean z) {
        CalcRouteOnMapFragment fragment = (CalcRouteOnMapFragment) this.target;
        if (!z) {
            fragment.popFragmentByTag("frag_surface");
            return;
        }
        FragmentManager childFragmentManager = fragment.getParentFragmentManager();
        childFragmentManager.getClass();
        ExpandableTitledLinearLayout expandableTitledLinearLayout = fragment.expandableRoadClassesView;
        // When the panel view is not bound, the helper is called with the expected view name and
        // the method does not continue.
        if (expandableTitledLinearLayout == null) {
            StringUtils2.throwMissingView("expandableRoadClassesTitleView");
            throw null;
        }
        if (expandableTitledLinearLayout.getExpanded()) {
            ExpandableTitledLinearLayout expandableTitledLinearLayout2 = fragment.expandableRoadClassesView;
            if (expandableTitledLinearLayout2 == null) {
                StringUtils2.throwMissingView("expandableRoadClassesTitleView");
                throw null;
            }
            expandableTitledLinearLayout2.setExpanded(false);
            Fragment roadClassesFragment = childFragmentManager.findFragmentByTag("frag_road_classes");
            if (roadClassesFragment != null) {
                PaintFactory.removeFragment(childFragmentManager, roadClassesFragment);
            }
        }
        FragmentTransaction transaction = childFragmentManager.beginTransaction();
        transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
        // Adding under the tag "frag_surface" lets the false branch find and pop this fragment
        // later.
        transaction.add(R.id.expandable_surface, new SurfaceFragment(), "frag_surface");
        transaction.commit();
    }

    /**
     * Returns the i-th spring built by the spring constructor; an index outside the array throws
     * ArrayIndexOutOfBoundsException.
     */
    @Override
    public final FloatAnimation get(int i) {
        return ((SpringAnimation[]) this.target)[i];
    }

    /**
     * Holds the map lock for the whole pass, the same lock cacheBitmap takes, so no entry can be
     * cached midway. Bitmaps are recycled before the map is cleared, because after clear they can
     * no longer be reached from here.
     */
    @Override
    public final void recycleBitmaps() {
        synchronized ((BoundedLinkedMap) this.target) {
            Collection collectionValues = ((BoundedLinkedMap) this.target).values();
            collectionValues.getClass();
            Iterator it = collectionValues.iterator();
            while (it.hasNext()) {
                Object next = it.next();
                next.getClass();
                Bitmap bmp = ((BitmapEntry) next).bitmap;
                // Null bitmaps and ones already recycled are skipped.
                if (bmp != null && !bmp.isRecycled()) {
                    bmp.recycle();
                }
            }
            ((BoundedLinkedMap) this.target).clear();
            System.gc();
        }
    }

    /**
     * Returns the component-wise difference, first minus second. For example, (5,5) and (2,1) give
     * (3,4).
     */
    @Override
    public final Object combine(Object obj, Object obj2) {
        Vector2 first = (Vector2) obj;
        Vector2 second = (Vector2) obj2;
        first.getClass();
        second.getClass();
        return new Vector2(first.x - second.x, first.y - second.y);
    }

    /**
     * Forwards the item to the controller's listener and returns its answer. With no listener the
     * item is reported as not handled.
     */
    @Override
    public final boolean onMenuItemSelected(MenuBuilder menu, MenuItem menuItem) {
        MenuItemClickListener listener = ((PopupMenuController) this.target).menuItemClickListener;
        if (listener != null) {
            return listener.onMenuItemClick(menuItem);
        }
        return false;
    }

    /**
     * Starts a decay animation whose target has the magnitude of offset and the sign of velocity.
     * For example, offset -30 with velocity 500 gives 30, and a zero velocity gives 0.
     */
    @Override
    public final Object animateValue(AnimationTarget scope, Float f, Float f2, Function1 block, AnimationContinuation continuation) {
        float offset = f.floatValue();
        float velocity = f2.floatValue();
        return DecayAnimator.animate(scope, Math.abs(offset) * Math.signum(velocity), offset, FlingStates.create(0.0f, velocity, 28), (DecaySpec) this.target, block, continuation);
    }

    /**
     * End of the usable area is the width minus the right padding. For example, width 1080 and
     * padding 16 give 1064.
     */
    @Override
    public final int getParentEnd() {
        RecyclerView.LayoutManager layoutManager = (RecyclerView.LayoutManager) this.target;
        return layoutManager.getWidth() - layoutManager.getPaddingRight();
    }

    /**
     * Stores the entry under the layer name while holding the same map lock as recycleBitmaps. A
     * null name throws before the lock is taken.
     */
    @Override
    public final void cacheBitmap(String mapLayerName, BitmapEntry bitmapEntry) {
        mapLayerName.getClass();
        synchronized ((BoundedLinkedMap) this.target) {
            ((BoundedLinkedMap) this.target).put(mapLayerName, bitmapEntry);
        }
    }

    @Override
    public final View getChildAtIndex(int index) {
        return ((RecyclerView.LayoutManager) this.target).getChildAt(index);
    }

    /**
     * Kind 11 copies the tertiary checkbox state into the controller, notifying with code 9 only
     * when the value actually changed. Every other kind passes the second input's text to the
     * controller. Nothing happens when the row has no controller.
     */
    @Override
    public final void dispatchCheckedOrText() {
        switch (this.kind) {
            case 11: {
                FilterViewHolder row = (FilterViewHolder) this.target;
                boolean zIsChecked = row.tertiaryCheckBox.isChecked();
                AddLayerViewModel controller = row.controller;
                if (controller != null && controller.checked != zIsChecked) {
                    controller.checked = zIsChecked;
                    controller.notifyChanged(9);
                }
                break;
            }
            default: {
                FilterViewHolder row = (FilterViewHolder) this.target;
                String text = String.valueOf(row.secondTextInput.getText());
                AddLayerViewModel controller = row.controller;
                if (controller != null) {
                    controller.setFilterText(text);
                }
                break;
            }
        }
    }

    /**
     * Downloads a capabilities document from the URL string and parses it into a record named
     * after that URL. Any setup, encoding, connection or parse failure returns null instead of
     * throwing.
     */
    @Override
    public final TrackRecord parseXml(String str) {
        str.getClass();
        SAXParser parser;
        WmtsCapabilitiesHandler wmtsCapabilitiesHandler;
        URL url;
        String encoding;
        try {
            SAXParserFactory sAXParserFactoryNewInstance = SAXParserFactory.newInstance();
            // External general and parameter entities are turned off, so the parser does not pull
            // in entity content from outside the document.
            sAXParserFactoryNewInstance.setValidating(false);
            sAXParserFactoryNewInstance.setFeature("http://xml.org/sax/features/external-general-entities", false);
            sAXParserFactoryNewInstance.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            parser = sAXParserFactoryNewInstance.newSAXParser();
            wmtsCapabilitiesHandler = new WmtsCapabilitiesHandler((Settings) this.target);
            // A malformed URL is caught by the general handler below and yields null.
            url = new URL(str);
            encoding = "utf8";
        } catch (ParserConfigurationException e) {
            return null;
        } catch (Exception e) {
            return null;
        }
        // The encoding declared by the document is read first. If that read fails, the utf8
        // default set above stays in force.
        try {
            encoding = AppUtils2.readXmlEncoding(url);
        } catch (Exception ignored) {
            // keep the default encoding
        }
        try {
            URLConnection urlConnectionOpenConnection = url.openConnection();
            urlConnectionOpenConnection.getClass();
            // The cast to HttpURLConnection makes a non-HTTP URL fail here, which the catch turns
            // into null.
            InputStream inputStream = ((HttpURLConnection) urlConnectionOpenConnection).getInputStream();
            parser.parse(new InputSource(new InputStreamReader(inputStream, encoding)), wmtsCapabilitiesHandler);
            TrackRecord trackRecord = wmtsCapabilitiesHandler.content;
            // The handler's record is labelled with the source URL before it is returned.
            trackRecord.name = str;
            return trackRecord;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Writes the tag (the field number shifted above a three-bit wire type of 0), then the
     * zigzag-mapped value, so small negatives stay short. For example, -1 becomes 1, 1 becomes 2,
     * and -2 becomes 3.
     */
    public final void writeInt32Pair(int fieldNumber, int value) throws EncodingException {
        CodedOutput output = (CodedOutput) this.target;
        output.writeVarint32(fieldNumber << 3);
        // zigzag encoding
        output.writeVarint32(value >> 31 ^ (value + value));
    }

    /**
     * Applies the same zigzag mapping over 64 bits and lets the output write the tag. For example,
     * -3 becomes 5.
     */
    public final void writeInt64Field(int fieldNumber, long value) throws EncodingException {
        // zigzag encoding
        ((CodedOutput) this.target).writeVarint64Field(fieldNumber, value >> 63 ^ (value + value));
    }

    public final void writeBytesField(int i, ByteChunk bytes) throws EncodingException {
        ((CodedOutput) this.target).writeBytesField(i, bytes);
    }

    /**
     * Right edge including decorations, plus the right margin. For example, decorated right 200
     * and margin 8 give 208.
     */
    @Override
    public final int getChildEnd(View view) {
        ViewGroup.MarginLayoutParams marginLayoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
        return ((RecyclerView.LayoutManager) this.target).getDecoratedRight(view) + marginLayoutParams.rightMargin;
    }

    /**
     * Kind 3 handles an app bar and every other kind a coordinator layout. Both remember the last
     * insets in a view tag, redo layout only when the insets differ from it, and return the insets
     * unchanged.
     */
    @Override
    public final WindowInsetsState onApplyWindowInsets(View v, WindowInsetsState insets) {
        switch (this.kind) {
            case 3:
                AppBarLayout appBarLayout = (AppBarLayout) this.target;
                WindowInsetsState appliedInsets;
                // Insets are tracked only when the app bar fits system windows; otherwise null is
                // stored and compared.
                if (appBarLayout.getFitsSystemWindows()) {
                    appliedInsets = insets;
                } else {
                    appliedInsets = null;
                }
                if (!Objects.equals(appBarLayout.getTag(R.id.last_window_insets), appliedInsets)) {
                    appBarLayout.setTag(R.id.last_window_insets, appliedInsets);
                    // Drawing stays enabled only when there is a status-bar foreground and a
                    // positive top inset for it to cover.
                    appBarLayout.setWillNotDraw(appBarLayout.getStatusBarForeground() == null || appliedInsets == null || appliedInsets.getTopInset() <= 0);
                    appBarLayout.requestLayout();
                }
                return insets;
            default:
                CoordinatorLayout coordinatorLayout = (CoordinatorLayout) this.target;
                if (!Objects.equals(coordinatorLayout.getTag(R.id.last_window_insets), insets)) {
                    coordinatorLayout.setTag(R.id.last_window_insets, insets);
                    // A positive top inset turns on status-bar background drawing. The view skips
                    // drawing only when it has neither that nor a background of its own.
                    boolean hasTopInset = insets.getTopInset() > 0;
                    coordinatorLayout.setTag(R.id.draw_status_bar_background, hasTopInset);
                    coordinatorLayout.setWillNotDraw(!hasTopInset && coordinatorLayout.getBackground() == null);
                    InsetsImpl impl = insets.impl;
                    if (!impl.isConsumed()) {
                        int childCount = coordinatorLayout.getChildCount();
                        for (int childIndex = 0; childIndex < childCount; childIndex++) {
                            View childAt = coordinatorLayout.getChildAt(childIndex);
                            if (childAt.getFitsSystemWindows() && ((ChildLayoutParams) childAt.getLayoutParams()).behavior != null && impl.isConsumed()) {
                                break;
                            }
                        }
                    }
                    coordinatorLayout.requestLayout();
                }
                return insets;
        }
    }

    /**
     * Returns the squared Euclidean distance. For example, (0,0) and (3,4) give 25.
     */
    @Override
    public final double distance(Object obj, Object obj2) {
        Vector2 first = (Vector2) obj;
        Vector2 second = (Vector2) obj2;
        first.getClass();
        second.getClass();
        double dF = Math.hypot(first.x - second.x, first.y - second.y);
        return dF * dF;
    }

    @Override
    public final void onMenuModeChange(MenuBuilder menu) {
    }

    /**
     * Returns the dot product. For example, (1,2) and (3,4) give 11.
     */
    @Override
    public final double measure(Object obj, Object obj2) {
        Vector2 first = (Vector2) obj;
        Vector2 second = (Vector2) obj2;
        first.getClass();
        second.getClass();
        return (second.y * first.y) + (second.x * first.x);
    }

    /**
     * Encloses the message between a start-group tag (wire type 3) and an end-group tag (wire type
     * 4) with the same field number, and writes no length prefix.
     */
    public final void writeGroup(int i, Object obj, MessageSchema schema) throws EncodingException {
        CodedOutput output = (CodedOutput) this.target;
        ProtoMessage message = (ProtoMessage) obj;
        output.writeTag(i, 3);
        schema.writeTo(message, output.writer);
        output.writeTag(i, 4);
    }

    /**
     * Writes a length-delimited field: a tag with wire type 2, then the byte size, then the body.
     * The size must therefore be known before the body is written.
     */
    public final void writeMessage(int i, Object obj, MessageSchema schema) throws EncodingException {
        CodedOutput output = (CodedOutput) this.target;
        ProtoMessage message = (ProtoMessage) obj;
        output.writeVarint32((i << 3) | 2);
        LiteMessage generatedMessage = message;
        int size = generatedMessage.memoizedSize;
        // -1 marks a size that has not been computed yet. The computed size is stored on the
        // message so later writes skip the computation.
        if (size == -1) {
            size = schema.getSerializedSize(message);
            generatedMessage.memoizedSize = size;
        }
        output.writeVarint32(size);
        schema.writeTo(message, output.writer);
    }

    /**
     * Points the output's writer back at this holder, so schema.writeTo on nested messages calls
     * these write methods again.
     */
    public PrimaryHolder(CodedOutput output) {
        this.target = output;
        output.writer = this;
        this.kind = 1;
    }

    /**
     * Picks a fresh target by kind: 9, 15 and 28 each get their own object, and any other kind
     * gets an asynchronous handler on the main looper.
     */
    public PrimaryHolder(byte connectLocation) {
        this.kind = connectLocation;
        switch (connectLocation) {
            case 9:
                this.target = new GeoCalc();
                return;
            case 15:
                this.target = new ItemVector(0, new VectorItem[16]);
                return;
            case 28:
                Settings settings = new Settings(ZoomLevelMode.TMS, (byte) 25);
                this.target = settings;
                return;
            default:
                this.target = HandlerCompat.createAsync(Looper.getMainLooper());
                return;
        }
    }

    public PrimaryHolder(TextView view) {
        this.kind = 10;
        this.target = new TextViewWrapper(view);
    }

    /**
     * Cache capacity is twice the argument, so 3 gives 6. That value is passed to the map
     * constructor and also set as maxSize.
     */
    public PrimaryHolder(int maxSpareTileLists) {
        this.kind = 16;
        int capacity = maxSpareTileLists * 2;
        BoundedLinkedMap map = new BoundedLinkedMap(capacity, 1.0F, true);
        map.maxSize = capacity;
        this.target = map;
    }

    /**
     * Builds a list holding a copy of the elements, so the caller's array is not kept. A null
     * array gives an empty list created with argument 16.
     */
    public PrimaryHolder(long[] elements) {
        this.kind = 22;
        LongArrayList longArrayList;
        if (elements != null) {
            long[] copy = Arrays.copyOf(elements, elements.length);
            longArrayList = new LongArrayList(copy.length);
            // The insertion point is the current end of the list, so the elements are appended and
            // the shift below is skipped.
            int index = longArrayList.size;
            if (index < 0) {
                ErrorHelper.raise("");
                throw null;
            }
            if (copy.length != 0) {
                int required = copy.length + index;
                long[] content = longArrayList.elements;
                // Grows to the larger of the needed size and 1.5 times the current length. For
                // example, length 4 needing 5 grows to 6, and needing 9 grows to 9.
                if (content.length < required) {
                    content = Arrays.copyOf(content, Math.max(required, content.length * 3 / 2));
                    longArrayList.elements = content;
                }
                int size = longArrayList.size;
                if (index != size) {
                    System.arraycopy(content, index, content, copy.length + index, size - index);
                }
                System.arraycopy(copy, 0, content, index, copy.length);
                longArrayList.size += copy.length;
            }
        } else {
            longArrayList = new LongArrayList(16);
        }
        this.target = longArrayList;
    }

    /**
     * Builds one spring per element of the factory, all sharing the same damping ratio and
     * stiffness; get(i) later returns them by index.
     */
    public PrimaryHolder(float dampingRatio, float stiffness, AnimVector interpolatorFactory) {
        this.kind = 26;
        int fixedLength = interpolatorFactory.size();
        SpringAnimation[] sampleInterpolators = new SpringAnimation[fixedLength];
        for (int i = 0; i < fixedLength; i++) {
            sampleInterpolators[i] = new SpringAnimation(dampingRatio, stiffness, interpolatorFactory.get(i));
        }
        this.target = sampleInterpolators;
    }



    public PrimaryHolder(StartValue startValue, HeldValue value, TileMath viewportRectWgs) {
        this.kind = 29;
        this.target = value;
    }

    /**
     * Turns keyframe times and point arrays into a grid of arc segments. Row index runs from
     * anchor[index] to anchor[index+1] and from points[index] to points[index+1], with one segment
     * per x,y pair. For example, three anchors give two rows.
     */
    public PrimaryHolder(int[] kinds, float[] anchor, float[][] points) {
        this.kind = 4;
        int segmentCount = anchor.length - 1;
        ArcSegment[][] segments = new ArcSegment[segmentCount][];
        int lastDirection = 1;
        int mode = 1;
        for (int index = 0; index < segmentCount; index++) {
            // mode 3 flips the previous direction, unknown kinds keep the last mode
            switch (kinds[index]) {
                case 0:
                    mode = 3;
                    break;
                case 1:
                    lastDirection = 1;
                    mode = lastDirection;
                    break;
                case 2:
                    lastDirection = 2;
                    mode = lastDirection;
                    break;
                // Kind 3 alternates between directions 1 and 2, while kind 0 sets mode 3 without
                // touching the last direction. For example, kinds 1,3,3 give modes 1,2,1, and
                // kinds 1,0,3 give 1,3,2.
                case 3:
                    lastDirection = lastDirection != 1 ? 1 : 2;
                    mode = lastDirection;
                    break;
                case 4:
                    mode = 4;
                    break;
                case 5:
                    mode = 5;
                    break;
                default:
                    break;
            }
            float[] from = points[index];
            float[] to = points[index + 1];
            float startTime = anchor[index];
            float endTime = anchor[index + 1];
            // For example, a point array of 4 values gives 2 segments.
            int pairCount = from.length / 2 + from.length % 2;
            ArcSegment[] row = new ArcSegment[pairCount];
            for (int pair = 0; pair < pairCount; pair++) {
                int xIndex = pair * 2;
                int yIndex = xIndex + 1;
                row[pair] = new ArcSegment(mode, startTime, endTime, from[xIndex], from[yIndex], to[xIndex], to[yIndex]);
            }
            segments[index] = row;
        }
        this.target = segments;
    }
}
