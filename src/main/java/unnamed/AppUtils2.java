/*
 * Holds static helpers and keeps no fields of its own: conditional Bundle writes, argument checks
 * that report through Failures, message formatting, future wiring, WAV chunk probing, and
 * coordinate math on packed 64-bit values. It also covers pane value resolution and XML, HTML,
 * MIME and date string helpers. Each future helper builds a wrapper, registers it as a listener on
 * the source task and returns it. resolveFontFamilies works through getFallbackFont and
 * setFallbackFont over three ValueRef slots, and getMimeTypeForName normalizes its input before
 * calling guessMimeType. promptInAppReview falls back to openAppStorePage when the review flow is
 * not launched.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.hardware.display.DisplayManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import androidx.preference.PreferenceManager;

import com.miberen.mapapp.SMMBaseAppSpecifics;
import com.miberen.sovietmaps.free.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class AppUtils2 {
    public static final String xmlOpenLine(final String elemName) {
        return "<"+elemName+">\n";
    }
    /**
     * Subtracts the packed offset, dispatches, then adds the same offset back and restores the
     * saved action, so the caller sees the event's original location and action afterwards; with
     * cancel set the action is temporarily 3, MotionEvent.ACTION_CANCEL.
     */
    public static final void forwardPointerEvent(PointerEventData change, long offset, MotionEventHandler dispatchPointerEvent, boolean cancel) {
        MotionEvent motionEvent = change.getMotionEvent();
        if (motionEvent == null) {
            Failures.fail("The PointerEvent receiver cannot have a null MotionEvent.");
            // Stops a null event from reaching the offset and dispatch steps if Failures.fail
            // returns normally.
            return;
        }
        int prevAction = motionEvent.getAction();
        if (cancel) motionEvent.setAction(3);
        // the offset packs x into the upper and y into the lower 32 bits as float bits
        int offsetXBits = (int) (offset >> 32);
        int offsetYBits = (int) (offset & 0xFFFFFFFFL);
        motionEvent.offsetLocation(-Float.intBitsToFloat(offsetXBits), -Float.intBitsToFloat(offsetYBits));
        dispatchPointerEvent.invoke(motionEvent);
        motionEvent.offsetLocation(Float.intBitsToFloat(offsetXBits), Float.intBitsToFloat(offsetYBits));
        motionEvent.setAction(prevAction);
    }
    /**
     * A missing key gives a fresh Bundle that is not stored back into the parent, so anything
     * written into it is not visible through the parent bundle.
     */
    public static final Bundle getBundleOrEmpty(final Bundle bundle, final String key) {
        final Bundle t = bundle.getBundle(key);
        return t == null ? new Bundle() : t;
    }
    /**
     * Registers a ListenerRunnable holding the future and a NamedTaskAction on the DIRECT
     * executor, so it runs as a listener on the future's completion.
     */
    public static final void runNamed(ListenableTask future, final String name) {
        NamedTaskAction action = new NamedTaskAction(name, (byte) 4);
        ListenerExecutor executor = ListenerExecutors.DIRECT;
        future.addListener(new ListenerRunnable(future, action, (byte) 0), executor);
    }
    public static final void checkNotNull(final Object arg, final String text) { if (arg==null) Failures.failNull(text); }
    /**
     * Returns false when there is no DisplayManager, no display for id 0, or the display does not
     * report HDR; otherwise true only if the supported type list contains the value 1.
     */
    public static boolean isHdrSupported(Context context) {
        DisplayManager manager = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
        Display display = manager != null ? manager.getDisplay(0) : null;
        if (display != null && display.isHdr()) {
            int[] types = display.getHdrCapabilities().getSupportedHdrTypes();
            int count = types.length;
            for (int index = 0; index < count; ++index) {
                int t = types[index];
                if (t == 1) return true;
            }
        }
        return false;
    }
    /**
     * Works like a lenient String.format that understands only "%s": ("a %s b", 1, 2) gives "a 1 b
     * [2]", and ("%s-%s", "x") gives "x-%s" because unmatched placeholders stay literal.
     */
    public static final String formatMessage(String template, Object... args) {
        // Each element of the caller's args array is overwritten with its string form, so the
        // array holds only strings after the call.
        for (int i = 0; i < args.length; i++) {
            Object t = args[i];
            String text;
            if (t == null) {
                text = "null";
            } else {
                try {
                    text = t.toString();
                } catch (Exception e) {
                    String objectId = StringFormatter.concat3(t.getClass().getName(), "@", Integer.toHexString(System.identityHashCode(t)));
                    Logger.getLogger("com.google.common.base.Strings").logp(Level.WARNING, "com.google.common.base.Strings", "lenientToString", "Exception during lenientFormat for " + objectId, e);
                    text = StringFormatter.concat5("<", objectId, " threw ", e.getClass().getName(), ">");
                }
            }
            args[i] = text;
        }

        // The capacity guesses about 16 characters per argument; the builder still grows if the
        // output is longer.
        StringBuilder builder = new StringBuilder(template.length() + 16 * args.length);
        int i = 0;

        int pos = 0;
        while (i < args.length) {
            // Each found placeholder consumes one argument and the search resumes two characters
            // later, just past the "%s".
            int placeholder = template.indexOf("%s", pos);
            if (placeholder == -1) break;

            builder.append(template, pos, placeholder).append(args[i++]);
            pos = placeholder + 2;
        }

        builder.append(template, pos, template.length());
        // Arguments left over once the placeholders run out are appended as " [a, b]" instead of
        // being dropped.
        if (i < args.length) {
            builder.append(" [").append(args[i++]);

            while(i < args.length) {
                builder.append(", ").append(args[i++]);
            }

            builder.append(']');
        }

        return builder.toString();
    }
    public static final void checkProvidesResultNotNull(final Object arg) {
        if (arg==null) Failures.failNull("Cannot return null from a non-@Nullable @Provides method");
    }
    /**
     * Uses String.valueOf because getCanonicalName returns null for local and anonymous classes,
     * which gives "null must be set" instead of a NullPointerException.
     */
    public static final void checkDependencySet(final Object t, final Class<?> clazz) {
        if (t==null) {
            String canonicalName = clazz.getCanonicalName();
            StateFailures.fail(String.valueOf(canonicalName).concat(" must be set"));
        }
    }
    public static final void putStringIfNotNull(final String   key, final String value, final Bundle to) { if (value!=null) to.putString(key,value); }
    /**
     * Peeks an 8-byte chunk header and accepts only two chunk ids, then peeks 4 more bytes into
     * the same buffer and reads them as the form type from position 0; an unexpected form type is
     * logged and rejected.
     */
    public static final boolean isWavFile(final MediaInput input) {
        ParsableBytes chunkHeader = new ParsableBytes(8);
        int chunkType = WavChunkHeader.peek(input, chunkHeader).id;
        if (chunkType != 1380533830 && chunkType != 1380333108) return false;
        input.peekFully(chunkHeader.data, 0, 4);
        chunkHeader.setPosition(0);
        int formType = chunkHeader.readInt();
        if (formType != 1463899717) {
            MediaLog.warn("WavHeaderReader", "Unsupported form type: " + formType);
            return false;
        } else return true;
    }
    /**
     * Walks chunk headers from the current input position, skipping each chunk whose id differs,
     * and returns the first header whose id matches chunkId.
     */
    public static final WavChunkHeader findWavChunk(final int chunkId, final MediaInput input, final ParsableBytes chunkHeader) throws MediaParseException {
        WavChunkHeader chunk;
        for (chunk = WavChunkHeader.peek(input, chunkHeader); chunk.id != chunkId; chunk = WavChunkHeader.peek(input, chunkHeader)) {
            StringFormatter.logWarning(chunk.id, "Ignoring unknown WAV chunk: ", "WavHeaderReader");
            // chunks are padded to an even size
            long bytesToSkip = chunk.size + 8L;
            if ((chunk.size & 1L) != 0L) ++bytesToSkip;
            // skipFully takes an int, so a skip that would not fit is reported as a malformed
            // chunk rather than truncated by the cast.
            if (bytesToSkip > Integer.MAX_VALUE) {
                int id = chunk.id;
                throw MediaParseException.malformed("Chunk is too large (~2GB+) to skip; id: " + id);
            }
            input.skipFully((int) bytesToSkip);
        }
        return chunk;
    }
    /**
     * putStringArrayList needs an ArrayList, so the list is copied; later changes to the caller's
     * list do not reach the Bundle.
     */
    public static final void putStringArrayListIfNotNull(final Bundle   bundle, final String key, final List<String> strings) { if (strings!=null) bundle.putStringArrayList(key, new ArrayList<>(strings)); }
    /**
     * The wrapper is both the returned future and the listener on the source; the executor is
     * passed through FutureExecutors.rejectionPropagating together with the wrapper before
     * registration.
     */
    public static final FallbackFuture wrapFutureWithClass(ListenableTask future, Class     exceptionType, FutureFunction a, Executor e) {
        FallbackFuture wrapped = new FallbackFuture(future, exceptionType, a);
        future.addListener(wrapped, FutureExecutors.rejectionPropagating(e, wrapped));
        return wrapped;
    }
    public static final void putIntIfTrue(final Bundle bundle, final String key, final int value, final boolean flag) { if (flag) bundle.putInt(key, value); }
    public static final AsyncFallbackFuture wrapFutureWithCallable(ListenableTask future, Class     exceptionType, ValueFunction      a, Executor      e) {
        AsyncFallbackFuture wrapped = new AsyncFallbackFuture(future, exceptionType, a);
        future.addListener(wrapped, FutureExecutors.rejectionPropagating(e, wrapped));
        return wrapped;
    }
    public static final void putStringIfTrueAndNotNull(final Bundle bundle, final String key, final String value, final boolean flag) { if (flag && value!=null) bundle.putString(key, value); }
    public static final ManualFuture failedFuture(final Throwable error) {
        // "throw null" raises a NullPointerException, so a null error is rejected before any
        // future is created.
        if (error==null) throw null;
        ManualFuture future = new ManualFuture();
        future.setException(error);
        return future;
    }
    public static final void putBooleanIfTrue(final Bundle bundle, final String key, final boolean value, final boolean flag) { if (flag) bundle.putBoolean(key,value); }
    /**
     * Every null value maps to the shared DoneFuture.NULL_RESULT instance; other values get a new
     * DoneFuture.
     */
    public static final DoneFuture immediateFuture(final Object value) { return value == null ? DoneFuture.NULL_RESULT : new DoneFuture(value); }
    public static final TaskFuture startTask(FutureCallable t, Executor e) {
        TaskFuture task = new TaskFuture();
        // The callable must be attached before execute, since the executor may run the TaskFuture
        // straight away.
        task.task = new TaskFutureCallable(task, t);
        e.execute(task);
        return task;
    }
    public static final TransformedFuture addCallbackFuture(ListenableTask future, FutureFunction callback, Executor executor) {
        TransformedFuture callbackListener = new TransformedFuture(future, callback);
        future.addListener(callbackListener, FutureExecutors.rejectionPropagating(executor, callbackListener));
        return callbackListener;
    }
    public static final AsyncTransformedFuture addCallbackFutureWithCallable(ListenableTask      future, ValueFunction      callback,  Executor executor) {
        // Rejects a null executor with a NullPointerException before anything is registered on the
        // source future.
        if (executor == null) throw null;
        AsyncTransformedFuture callbackListener = new AsyncTransformedFuture(future, callback);
        future.addListener(callbackListener, FutureExecutors.rejectionPropagating(executor, callbackListener));
        return callbackListener;
    }
    /**
     * An already finished future is returned unchanged; otherwise the DeadlineFuture delegates to
     * the source while one DeadlineTrigger serves both as the scheduled timeout task and as a
     * direct listener on the source.
     */
    public static final ListenableTask withTimeout(ListenableTask      future, long timeout, TimeUnit unit,  ScheduledExecutorService scheduledExecutorService) {
        if (future.isDone()) return future;
        DeadlineFuture output = new DeadlineFuture();
        output.delegate = future;
        DeadlineTrigger timeoutFuture = new DeadlineTrigger();
        timeoutFuture.owner = output;
        // The timer handle is stored on the output before the listener is added, so the trigger
        // can reach it even when the source finishes during addListener.
        output.timer = scheduledExecutorService.schedule(timeoutFuture, timeout, unit);
        future.addListener(timeoutFuture, DirectExecutorKind.INSTANCE);
        return output;
    }
    /**
     * Calling this on an unfinished future is a state failure; the null return is reached only if
     * StateFailures.fail returns normally.
     */
    public static final Object getDoneValue(Future      future) throws ExecutionException {
        if (future.isDone()) return FutureWaits.getUninterruptibly(future);
        StateFailures.fail(formatMessage("Future was expected to be done: %s", new Object[]{future}));
        return null;
    }
    /**
     * An Error cause is rethrown wrapped in ExecutionErrorWrapper; any other cause is wrapped in
     * UncheckedExecutionWrapper, so callers need not catch a checked exception.
     */
    public static final Object getUncheckedValue(CheckedFuture future) {
        try {
            return FutureWaits.getUninterruptibly(future);
        } catch (ExecutionException cause) {
            if (cause.getCause() instanceof Error) {
                throw new ExecutionErrorWrapper((Error) cause.getCause());
            }
            throw new UncheckedExecutionWrapper(cause.getCause());
        }
    }
    public static final ConfigBuilder newBuilder() { return new ConfigBuilder(null); }
    /**
     * Expects elements sorted ascending; a miss returns -(insertionPoint + 1). For {10, 20, 30}
     * and 25: mid 1 (20 < 25) moves index1 to 2, mid 2 (30 > 25) moves index2 to 1, loop ends,
     * result -3, meaning insert at 2.
     */
    public static final int binarySearchLong(long[] elements, long value) {
        int index1 = 0;
        int index2 = elements.length - 1;

        while(index1 <= index2) {
            // Addition binds tighter than >>>, so this is (index1 + index2) >>> 1; the unsigned
            // shift keeps the midpoint correct even if the sum overflows int.
            int index = index1 + index2 >>> 1;
            long valueAtIndex = elements[index];
            if (value > valueAtIndex) index1 = index + 1;
            else if (value < valueAtIndex) index2 = index - 1;
            else return index;
        }

        // not found: encodes the insertion point
        return -(index1 + 1);
    }
    /**
     * Maps the dragged handle to a point on its text line: the x is clamped into the line's
     * horizontal extent and the y is the line's vertical middle. The point is then moved into root
     * coordinates and, when possible, into the decorator's coordinate space; every early exit
     * returns the sentinel defaultValue.
     */
    public static final long computeCursorPosition(TextFieldState textState, final TextDragState textParams, final TextLayoutHolder layoutResult, long dragPosition) {
        long defaultValue = 9205357640488583168L;
        long handlePosition = textParams.handlePosition();
        // The mask clears the top bit of each 32-bit half, so the check matches the sentinel
        // regardless of those two bits.
        if ((handlePosition & 0x7fffffff7fffffffL) == 9205357640488583168L) return defaultValue;
        if (textState.snapshot().text.length() == 0) return defaultValue;
        long coercedIn = textState.snapshot().selection;
        HandleKind handle = textParams.handle();
        // Shifting the ordinal by one leaves -1 for a null handle; indexes 1 and 2 take the
        // selection's upper 32 bits as the text offset, and 3 takes the lower 32 bits.
        int handleIndex = handle == null ? -1 : handle.ordinal() + 1;
        if (handleIndex == -1) return defaultValue;
        int line;
        switch (handleIndex) {
            case 1:
            case 2:
                line = (int)(coercedIn >> 32);
                break;
            case 3:
                line = (int)(coercedIn & 4294967295L);
                break;
            default:
                DrawerErrors.fail();
                return 0L;
        }
        LayoutSnapshot textLayoutResult = layoutResult.layoutCache.value();
        if (textLayoutResult != null) {
            ParagraphLines lineIndex2 = textLayoutResult.lines;
            float dragCurrentPosition = Float.intBitsToFloat((int)(handlePosition >> 32));
            int lineIndex = lineIndex2.lineForOffset(line);
            float lineStartHorizontal = textLayoutResult.lineLeft(lineIndex);
            float lineEndHorizontal = textLayoutResult.lineRight(lineIndex);
            // Min and max allow for lineLeft being greater than lineRight; with a line from 10 to
            // 110, a drag x of 130 becomes 110.
            float convertedDragPositionX = FloatRanges.coerceIn(dragCurrentPosition, Math.min(lineStartHorizontal, lineEndHorizontal), Math.max(lineStartHorizontal, lineEndHorizontal));
            // A zero dragPosition skips the distance test; otherwise, with a clamp distance of 20
            // and an upper-half integer of 30 (half is 15), 20 > 15 returns the sentinel.
            if (!PackedSizes.equal(dragPosition, 0L) && Math.abs(dragCurrentPosition - convertedDragPositionX) > (int)(dragPosition >> 32) / 2) {
                return defaultValue;
            } else {
                float lineTop = lineIndex2.lineTop(lineIndex);
                // A line with top 40 and bottom 60 gives a middle of 50.
                float lineMiddle = (lineIndex2.lineBottom(lineIndex) - lineTop) / 2.0F + lineTop;
                // x in the upper, y in the lower 32 bits
                long result = Float.floatToRawIntBits(lineMiddle) & 0xFFFFFFFFL | (long) Float.floatToRawIntBits(convertedDragPositionX) << 32;
                // Detached coordinates are treated like null, so the root shift is only applied
                // while the text layout is attached.
                LayoutCoords localLayoutCoordinates = layoutResult.textCoordinates();
                if (localLayoutCoordinates != null) {
                    if (!localLayoutCoordinates.isAttached()) localLayoutCoordinates = null;
                    if (localLayoutCoordinates != null)
                    result = Offsets.plus(result, CoordinateHelpers.positionInRoot(localLayoutCoordinates));
                }

                LayoutCoords innerTextFieldCoordinates = layoutResult.textCoordinates();
                if (innerTextFieldCoordinates != null) {
                    if (!innerTextFieldCoordinates.isAttached()) innerTextFieldCoordinates = null;
                    if (innerTextFieldCoordinates != null) {
                        // The conversion into the decorator's space happens only when the text and
                        // decorator coordinates are both attached; otherwise the root-shifted
                        // result is returned.
                        LayoutCoords decoratorNodeCoordinates = (LayoutCoords) layoutResult.decoratorCoordinates.getValue();
                        OffsetBox containerPoint = null;
                        if (decoratorNodeCoordinates != null) {
                            if (!decoratorNodeCoordinates.isAttached()) decoratorNodeCoordinates = null;
                            if (decoratorNodeCoordinates != null) {
                                long pointInContainer = decoratorNodeCoordinates.localPositionOf(innerTextFieldCoordinates, result);
                                containerPoint = new OffsetBox(pointInContainer);
                            }
                        }

                        if (containerPoint != null) result = containerPoint.packed;
                    }
                }

                return result;
            }
        } else return defaultValue;
    }
    /**
     * Picks which of the three roles get ExpandedPaneValue, at most maxFontFamily of them, and
     * reports every role added to expandedPane. Destinations are taken newest first, then Primary,
     * Secondary and Tertiary fill any remaining room; unset roles become HIDDEN.
     */
    public static final ScaffoldPaneValues resolveFontFamilies( final int maxFontFamily, final PaneCollector expandedPane, final List<PaneDestination> fallback, int paneCount) {
        PaneValue hiddenValue = PaneValue.HIDDEN;
        ValueRef primaryRef = new ValueRef();
        ValueRef secondaryRef = new ValueRef();
        ValueRef tertiaryRef = new ValueRef();
        PaneRole tertiary = PaneRole.Tertiary;
        PaneRole secondary = PaneRole.Secondary;
        PaneRole primary = PaneRole.Primary;
        // With a limit of one and more than one pane, all three roles are reported to the
        // collector before any are chosen.
        if (maxFontFamily == 1 && paneCount > 1) {
            expandedPane.add(primary);
            expandedPane.add(secondary);
            expandedPane.add(tertiary);
        }

        // The last destination, when there is one, is reported here and becomes the final field of
        // the result; it may be added to the collector again by the loop below.
        PaneDestination current = (PaneDestination) ListHelpers.lastOrNull(fallback);
        if (current != null) {
            expandedPane.add(current.pane);
        }

        int added = 0;

        // With max 2 and fallback [Secondary, Tertiary], Tertiary then Secondary are set and the
        // loop stops, giving (HIDDEN, expanded, expanded, Tertiary).
        addPanes: {
            // newest destinations first, until the limit is reached
            for (int index = fallback.size() - 1; index >= 0; --index) {
                PaneRole t = fallback.get(index).pane;
                // Breaking out of the labeled block also skips the Primary, Secondary and Tertiary
                // fill-in steps, which could not add anything once the limit is reached.
                if (added >= maxFontFamily) break addPanes;
                // A null slot means the role is not yet chosen, so a role repeated in the fallback
                // list is counted only once.
                if (getFallbackFont(primaryRef, secondaryRef, tertiaryRef, t) == null) {
                    expandedPane.add(t);
                    setFallbackFont(primaryRef, secondaryRef, tertiaryRef, t);
                    ++added;
                }
            }

            if (added < maxFontFamily) {
                if (getFallbackFont(primaryRef, secondaryRef, tertiaryRef, primary) == null) {
                    expandedPane.add(primary);
                    setFallbackFont(primaryRef, secondaryRef, tertiaryRef, primary);
                    ++added;
                }

                if (added < maxFontFamily) {
                    if (getFallbackFont(primaryRef, secondaryRef, tertiaryRef, secondary) == null) {
                        expandedPane.add(secondary);
                        setFallbackFont(primaryRef, secondaryRef, tertiaryRef, secondary);
                        ++added;
                    }

                    // added is not increased here because no later step reads it.
                    if (added < maxFontFamily && getFallbackFont(primaryRef, secondaryRef, tertiaryRef, tertiary) == null) {
                        expandedPane.add(tertiary);
                        setFallbackFont(primaryRef, secondaryRef, tertiaryRef, tertiary);
                    }
                }
            }
        }

        PaneValue primaryValue = (PaneValue) primaryRef.value;
        PaneValue secondaryValue = (PaneValue) secondaryRef.value;
        PaneValue tertiaryValue = (PaneValue) tertiaryRef.value;
        return new ScaffoldPaneValues(primaryValue == null ? hiddenValue : primaryValue, secondaryValue == null ? hiddenValue : secondaryValue,
                tertiaryValue == null ? hiddenValue : tertiaryValue, current == null ? null : current.pane);
    }

    /**
     * Ordinals 0, 1 and 2 read the primary, secondary and tertiary slots; any other ordinal goes
     * to DrawerErrors.fail.
     */
    public static final PaneValue getFallbackFont(final ValueRef primaryRef, final ValueRef secondaryRef, final ValueRef tertiaryRef, final PaneRole role) {
        switch (role.ordinal()) {
            case 0:
                return (PaneValue)primaryRef.value;
            case 1:
                return (PaneValue)secondaryRef.value;
            case 2:
                return (PaneValue)tertiaryRef.value;
            default:
                DrawerErrors.fail();
                return null;
        }
    }

    /**
     * Marks the slot for the role's ordinal as ExpandedPaneValue.INSTANCE, using the same ordinal
     * mapping as getFallbackFont, which is how a role counts as already chosen.
     */
    public static final void setFallbackFont(final ValueRef primaryRef, final ValueRef secondaryRef, final ValueRef tertiaryRef, final PaneRole role) {
        ExpandedPaneValue expanded = ExpandedPaneValue.INSTANCE;
        switch (role.ordinal()) {
            case 0:
                primaryRef.value = expanded;
                break;
            case 1:
                secondaryRef.value = expanded;
                break;
            case 2:
                tertiaryRef.value = expanded;
                break;
            default:
                DrawerErrors.fail();
        }

    }

    /**
     * A detached node yields BoundsRect.ZERO; with isAttached set the coordinator's own bounds are
     * returned, otherwise its bounding box relative to the root coordinator, passing
     * listenInHitRegion through.
     */
    public static final BoundsRect resolveBoundsOrEmpty( ModifierNodeHolder owner, boolean isAttached, boolean listenInHitRegion) {
        if (!owner.node.attached) return BoundsRect.ZERO;
        else if (isAttached) return SupportHelpers.requireCoordinator(owner, 8).bounds();
        else {
            NodeCoordinator wrapped = SupportHelpers.requireCoordinator(owner, 8);
            return CoordinatorLookup.findRoot(wrapped).localBoundingBoxOf(wrapped, listenInHitRegion);
        }
    }
    public static final String xmlCloseLine(final String elemName) {
        return "</"+elemName+">\n";
    }

    public static boolean safeEquals(final Object   a, final Object   b) {
        return (a==b) ||                 // the same reference
            a != null && a.equals(b);   // or not both null and equals
    }
    public static String escapeHtml(final String string) {
        // Only &, < and > are replaced, and null becomes an empty string.
        String temp = string==null ? "" : string;
        // The ampersand is escaped first so the & inside "&lt;" and "&gt;" added below is not
        // escaped a second time.
        if (StringUtils.indexOfChar('&', 0, 6, temp) != -1) temp = StringOps.replaceAll(temp,"&", "&amp;");
        if (StringUtils.indexOfChar('<', 0, 6, temp) != -1) temp = StringOps.replaceAll(temp,"<", "&lt;");
        if (StringUtils.indexOfChar('>', 0, 6, temp) != -1) temp = StringOps.replaceAll(temp,">", "&gt;");
        return temp;
    }
    /**
     * The in-app review coroutine is launched on the main dispatcher only when the resource flag
     * is on and the app specifics report extra features; every other case opens the store page.
     */
    public static final void promptInAppReview(Activity activity) {
        Context ctx = activity.getApplicationContext();
        if (ctx.getResources().getBoolean(R.bool.useInAppReviews)) {
            SMMBaseAppSpecifics specifics = AppUtils.getSpecifics(ctx);
            if (specifics.hasExtraFeatures()) {
                CoroutineLauncher.launch(CoroutineScopes.create(CoroutineDispatchers.main), null, new ViewTaskSuspendLambda(specifics, activity, ctx, null), 3);
                return;
            }
        }
        openAppStorePage(ctx);
    }
    /**
     * Scans the lines for an XML declaration and returns its encoding value, or "utf-8" when none
     * is found. For '<?xml version="1.0" encoding="ISO-8859-1"?>' the match starts at "encoding=",
     * so "ISO-8859-1" is returned rather than "1.0".
     */
    public static String readXmlEncoding(URL XMLFile) throws IOException {
        InputStream stream = XMLFile.openStream();
        Pattern EncodingPattern = Pattern.compile("\"([A-Za-z0-9 -]+)\"");
        // The reader uses the platform default charset, which is enough for the ASCII characters
        // of the declaration.
        BufferedReader br2 = new BufferedReader(new InputStreamReader(stream));
        String encoding = null;

        try {
            Iterator iterator = ((LineIterable) ReaderUtils.lineSequence(br2)).iterator();

            while (iterator.hasNext()) {
                String line = (String) iterator.next();
                if (StringUtils.indexOfText(line, "<?xml", 0, false, 6) != -1) {
                    int encodingIndex = StringUtils.indexOfText(line, "encoding=", 0, false, 6);
                    if (encodingIndex != -1) {
                        Matcher matcher = EncodingPattern.matcher(line);
                        if (matcher.find(encodingIndex)) {
                            encoding = matcher.group(1);
                            break;
                        }
                    }
                }
            }
        } catch (Throwable t) {
            // On any failure the reader is closed with the original throwable passed along, and
            // that throwable is then rethrown.
            try {
                throw t;
            } finally {
                SupportHelpers.closeFinally(br2, t);
            }
        }

        br2.close();
        return encoding == null ? "utf-8" : encoding;
    }
    /**
     * getChildAt returns null for an index out of range; the error reports the index and the child
     * count, and null is returned only if IndexErrors.report returns normally.
     */
    public static final View getChildViewAt(final ViewGroup group, final int index) {
        View childView = group.getChildAt(index);
        if (childView != null) return childView;
        StringBuilder combinedMsg = StringFormatter.builderAround(index, "Index: ", ", Size: ");
        IndexErrors.report(group.getChildCount(), combinedMsg);
        return null;
    }
    /**
     * Measures text whose metric-affecting spans change glyph size by measuring each run between
     * span transitions with its own paint. Widths are summed into right while top and bottom keep
     * the extremes; left stays 0.
     */
    public static final Rect measureSpannedText(TextPaint paint, CharSequence charSequence, int start, int end) {
        if (charSequence instanceof Spanned) {
            Spanned spanned = (Spanned)charSequence;
            // Starting at start - 1 counts a transition at start itself; a result of end means no
            // metric-affecting span in the range, so the plain path below is used.
            if (!(spanned.nextSpanTransition(start-1, end, MetricAffectingSpan.class) == end)) {
                Rect bounds = new Rect();
                Rect textBounds = new Rect();
                TextPaint wp = new TextPaint();
                int next;
                for(int pos = start; pos < end; pos = next) {
                    next = spanned.nextSpanTransition(pos, end, MetricAffectingSpan.class);
                    MetricAffectingSpan[] spans = spanned.getSpans(pos, next, MetricAffectingSpan.class);
                    // The paint is reset for each run so that one run's span changes do not carry
                    // into the next.
                    wp.set(paint);
                    for(MetricAffectingSpan span : spans) {
                        // Zero-length spans are skipped, so they never change the measuring paint.
                        if (spanned.getSpanStart(span) != spanned.getSpanEnd(span)) {
                            span.updateMeasureState(wp);
                        }
                    }
                    // The CharSequence overload of getTextBounds exists only from API 29; older
                    // versions measure the String form.
                    if (Build.VERSION.SDK_INT >= 29) {
                        wp.getTextBounds(charSequence, pos, next, textBounds);
                    } else {
                        wp.getTextBounds(charSequence.toString(), pos, next, textBounds);
                    }
                    bounds.right += textBounds.width();
                    bounds.top = Math.min(bounds.top, textBounds.top);
                    bounds.bottom = Math.max(bounds.bottom, textBounds.bottom);
                }

                return bounds;
            }
        }
        Rect bounds = new Rect();

        if (Build.VERSION.SDK_INT >= 29) {
            paint.getTextBounds(charSequence, start, end, bounds);
        } else {
            paint.getTextBounds(charSequence.toString(), start, end, bounds);
        }
        return bounds;
    }
    /**
     * Opens the market URI from the app specifics only when some activity can handle it, and then
     * records app_rated in the default shared preferences.
     */
    public static final void openAppStorePage( Context ctx) {
        try {
            Uri storeUri = AppUtils.getSpecifics(ctx).marketUri;
            Intent intent = new Intent("android.intent.action.VIEW", storeUri);
            android.content.pm.PackageManager packageManager = ctx.getPackageManager();
            if (intent.resolveActivity(packageManager) != null) {
                // FLAG_ACTIVITY_NEW_TASK is needed because the context may be the application
                // context rather than an Activity, as it is when called from promptInAppReview.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ctx.startActivity(intent);
                SharedPreferences shPref = PreferenceManager.getDefaultSharedPreferences(ctx);
                SharedPreferences.Editor edit = shPref.edit();
                edit.putBoolean("app_rated", true);
                edit.apply();
            }
        } catch (Exception e) {
            // Any failure is shown as a short toast with the exception's localized message instead
            // of being thrown.
            Toast.makeText(ctx, e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
        }
    }
    public static final String formatDateTime(final long time) { return DateFormats.DATE_FORMAT.format(new Date(time)); }
    /**
     * Ordinals 0 and 1 return the two MapIconRegistry lists; other ordinals go to
     * DrawerErrors.fail.
     */
    public static final List getItemsForMode(final ItemMode mode) {
        switch (mode.ordinal()) {
            case 0: return MapIconRegistry.firstModeItems;
            case 1: return MapIconRegistry.secondModeItems;
            default:
                DrawerErrors.fail();
                return null;
        }
    }
    /**
     * The argument is treated as an extension: ".GPX" becomes "gpx" and maps to
     * "application/gpx+xml"; an unknown extension gives "text/plain" and only null gives null.
     */
    public static final String getMimeTypeForName(final String name) {
        if (name==null) return null;
        // Locale.ROOT keeps lowercasing independent of the device locale, so the extension keys
        // match the table.
        String nameLC = name.toLowerCase(Locale.ROOT);
        if (StringUtils.startsWith(nameLC, ".", false)) nameLC = nameLC.substring(1);
        String guessed = guessMimeType(nameLC);
        return guessed == null ? "text/plain" : guessed;
    }
    /**
     * The platform MimeTypeMap is consulted first; the switch covers a fixed set of extensions for
     * when it has no mapping.
     */
    public static final String guessMimeType(final String fileNameExtLowerCase) {
        String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileNameExtLowerCase);
        if (mime!=null) return mime;
        if (fileNameExtLowerCase==null) return null;
        switch (fileNameExtLowerCase) {
            case "jpg":
            case "jpeg": return "image/jpeg";
            case "pdf": return "application/pdf";
            case "csv":
            case "txt": return "text/plain";
            case "xml": return "application/xml";
            case "zip": return "application/zip";
            case "gpx": return "application/gpx+xml";
            case "kml": return "application/vnd.google-earth.kml+xml";
            case "kmz": return "application/vnd.google-earth.kmz";
            default: return null;
        }
    }
    /**
     * True when the pane's value in the scaffold is anything other than PaneValue.HIDDEN.
     */
    public static final boolean hasNonDefaultFont( ScaffoldPaneValues scaffoldValue, final PaneRole pane) { return !scaffoldValue.valueFor(pane).equals(PaneValue.HIDDEN); }

    /**
     * The comparison reads as takeLargest == (value > result): with takeLargest false, result 5
     * and value 3, 3 > 5 is false, which equals false, so 3 is kept.
     */
    public static final float pickExtremeValue(ValueMeasurer measurer, boolean takeLargest, MeasureKey[] keys, float fallback) {
        float result = Float.NaN;
        for (MeasureKey key : keys) {
            float value = measurer.measure(key);
            // keeps the largest value when takeLargest is set, otherwise the smallest
            if (Float.isNaN(result) || takeLargest == value > result) {
                result = value;
            }
        }
        // Empty keys, or measurements that leave result NaN, return the fallback.
        if (Float.isNaN(result)) {
            return fallback;
        }
        return result;
    }

    public static Date parseIsoDate(String dateString) throws ParseException {
        if (StringUtils.lastIndexOfChar('.', 0, 6, dateString) != -1) {
            // drops the fractional seconds part
            Matcher matcher = DateFormats.FRACTION_PATTERN.matcher(dateString);
            // Removes the text from the start of the fraction match up to but not including the
            // match's last character, which is kept.
            if (matcher.find()) dateString = dateString.substring(0, matcher.start()).concat(dateString.substring(matcher.end()-1));
        }

        return DateFormats.DATE_FORMAT.parse(dateString);
    }
    /**
     * Yields "<name>value</name>\n" with the trimmed value, or "" for a null or blank attribute.
     */
    public static String wrapXmlElement(String elemName, String attr) {
        if (attr!=null) {
            String value = StringUtils.trim(attr).toString();
            if (value.length() > 0) return xmlOpenTag(elemName)+value+xmlCloseLine(elemName);
        }
        return "";
    }
    public static String xmlOpenTag(String elemName) {
        return "<"+elemName+">";
    }
    /**
     * ("a", "k", "v") gives "<a k=\"v\">\n"; the value is inserted as given.
     */
    public static String xmlAttributeTag(String elemName, String attrName, String attrValue) {
        return "<"+elemName+" " + attrName+"=\"" + attrValue+"\">\n";
    }
    /**
     * Builds one start tag with name="value" pairs in array order; unequal array lengths are
     * reported and give null.
     */
    public static String buildXmlElement(String elemName, String[] attrNames, String[] attrValues, boolean singleLine) {
        if (attrNames.length==attrValues.length) {
            StringBuilder sb = new StringBuilder();
            sb.append("<"+elemName);
            for (int i=0, len = attrNames.length; i<len; i++) {
                sb.append(" " + attrNames[i]+"=\"" + attrValues[i]+"\"");
            }
            // singleLine makes the tag self-closing, for example "<a x=\"1\" />\n".
            if (singleLine) sb.append(" /");
            sb.append(">\n");
            return sb.toString();
        } else {
            Failures.fail("attribute names and values must have the same length.");
        }
        return null;
    }
}
