/*
 * Modifier node for text that can be selected or edited. It measures its child with the scroll
 * axis left open and reports a size capped to the incoming maximum. On placement it keeps the
 * cursor in view by computing a scroll distance and launching a coroutine. It also draws selection
 * highlights and the animated cursor. It attaches two child nodes: a selection delegate, chosen by
 * a feature flag, which receives forwarded draw calls, and a scroll node wired with drag and
 * result callbacks. The values kept from the last scroll decision let updateSelection return early
 * when nothing has moved.
 */
package unnamed;

public final class SelectableTextModifier extends ViewModelBase
        implements MeasureNode, DrawNode, GlobalPositionNode, ContentDrawNode, LifecycleNode {

    /**
     * Together with editable, decides whether the delegate is enabled and whether handles can
     * show. Only selectable restarts the cursor animation.
     */
    public boolean selectable;
    public boolean editable;
    public TextState textState;
    public TextDelegate textDelegate;
    public LayoutCache layoutCache;
    public FillBrush brush;
    public boolean showHandles;
    public OffsetState offsetState;
    public ScrollAxis orientation;
    /**
     * Passed to the scroll node at construction, so reassigning it later does not change the
     * existing ScrollNode.
     */
    public ToolbarRequester scrollerState;
    public DensityHolder density;

    /**
     * Never null: it is either the real delegate or a no-op, so forwarding calls need no check.
     */
    public final SelectionDelegate delegateNode;
    public final ScrollNode scrollNode;
    /**
     * Cursor box from the last scroll decision. The -1 corners are the value before any decision
     * has been stored.
     */
    public LayoutRect lastRect = new LayoutRect(-1f, -1f, -1f, -1f);
    /**
     * Despite its name, this holds the viewport size along the scroll axis at the last scroll
     * decision. lastWidth holds the content size along that axis.
     */
    public int lastHeight;
    public int lastWidth;
    /**
     * Packed selection range from the last scroll decision. It is null until updateSelection first
     * records one, and in that case the low half of the new range is always used.
     */
    public TextSpanRange lastRange;

    public SelectableTextModifier(
            boolean selectable, boolean editable, TextState textState,
            TextDelegate textDelegate, LayoutCache layoutCache,
            FillBrush brush, boolean showHandles, OffsetState offsetState,
            ScrollAxis orientation, ToolbarRequester scrollState,
            DensityHolder density
    ) {
        this.selectable = selectable;
        this.editable = editable;
        this.textState = textState;
        this.textDelegate = textDelegate;
        this.layoutCache = layoutCache;
        this.brush = brush;
        this.showHandles = showHandles;
        this.offsetState = offsetState;
        this.orientation = orientation;
        this.scrollerState = scrollState;
        this.density = density;

        // The delegate is enabled when the text is either selectable or editable.
        boolean enabled = selectable || editable;
        // The real delegate is built only when the feature flag is on at construction time;
        // toggling the flag later has no effect on this node.
        SelectionDelegate selectionDelegate = FeatureFlags.isEnabled() ? new SelectionDelegateImpl(
                this.textDelegate, this.layoutCache, this.textState, enabled
        ) : new SelectionDelegateNoop();
        addNode(selectionDelegate);
        this.delegateNode = selectionDelegate;
        // The drag start and drag end callbacks and the result callback all hold this node, so the
        // scroll node can call back into it.
        ScrollNode scrollNode = new ScrollNode(
                this.scrollerState,
                new DragStartCallback(this, null, (byte) 0),
                new DragEndCallback(this, null, (byte) 1),
                new ResultCallback(this, (byte) 25));
        addNode(scrollNode);
        this.scrollNode = scrollNode;
    }

    @Override
    public final void drawContent(DrawContentScope drawScope) {
        this.delegateNode.drawContent(drawScope);
    }

    @Override
    public final void restartIfNeeded() {
        // Restarts the animation only when the text is selectable and handles are visible.
        // Editable but unselectable text never restarts here.
        if (this.selectable) {
            if (isHandleVisible()) {
                startAnimation();
                return;
            } else {
                return;
            }
        }
    }

    @Override
    public final LayoutResult measure(LayoutScope scope, MeasureTarget measurable, long l) {
        // Along the scroll axis the child is measured with Integer.MAX_VALUE as a bound, and the
        // reported size is capped at the incoming maximum. For example, a child 800 tall with a
        // max height of 300 reports 300, and the PlaceBlock gets 300 as the viewport size.
        if (this.orientation == ScrollAxis.Vertical) {
            MeasuredItem measured = measurable.measure(Objects2.constraints(0, l, 0, 0, Integer.MAX_VALUE, 7));
            int height = Math.min(measured.height, Objects2.getMaxHeight(l));
            return scope.layout(measured.width, height, MeasureAlignment.Start, new PlaceBlock(this, height, measured, scope, (byte) 1));
        }
        // The horizontal case mirrors the vertical one: width is left open and capped, and height
        // is taken from the child.
        MeasuredItem measured = measurable.measure(Objects2.constraints(0, l, Integer.MAX_VALUE, 0, 0, 13));
        int width = Math.min(measured.width, Objects2.getMaxWidth(l));
        return scope.layout(width, measured.height, MeasureAlignment.Start, new PlaceBlock(this, width, measured, scope, (byte) 0));
    }

    @Override
    public final void onDrawLayer(DrawLayerScope drawLayerScope) {
        // The scope is published to the text state before the delegate draws, so other readers of
        // drawScopeState see this frame's scope.
        this.textState.drawScopeState.setValue(drawLayerScope);
        this.delegateNode.onDrawLayer(drawLayerScope);
    }

    /**
     * Handles and the cursor show only when showHandles is set, the text is selectable or
     * editable, and the brush is not a SolidFill whose color equals 16L.
     */
    public final boolean isHandleVisible() {
        if (showHandles && (selectable || editable)) {
            FillBrush brush = this.brush;
            return !(brush instanceof SolidFill) || ((SolidFill) brush).color != 16L;
        }
        return false;
    }

    public final void startAnimation() {
        // The animatable and the session registration happen once. Every later call only launches
        // a new scroll block and replaces scrollJob.
        if (this.selectionAnimatable == null) {
            this.selectionAnimatable = new SelectionAnimatable((Boolean) CoroutineScopes.read(this, Local.CURSOR_STATE));
            SessionRegistry.register(this);
        }
        this.scrollJob = CoroutineLauncher.launch(scope(), null, new ScrollBlock(this, null, (byte) 28), 3);
    }

    /**
     * Runs with the placed sizes. It publishes the viewport size and the maximum scroll to
     * offsetState, chooses a cursor offset from the packed selection, and clamps that offset into
     * the text. If the cursor box, content width or viewport changed, it records the new state and
     * launches a coroutine carrying the scroll distance.
     */
    public final void updateSelection(PlacingScope placingScope, int viewportSize, int width, long selectionRange, ReadingDirection layoutDirection) {
        this.offsetState.viewportSize.setIntValue(viewportSize);
        // The maximum scroll is content size minus viewport. For example, a width of 500 with a
        // viewport of 200 passes 300, and content smaller than the viewport passes a negative
        // value.
        this.offsetState.setMaxValue(width - viewportSize);
        // Offset to keep visible: the end when it moved, else the start; -1 when nothing changed.
        TextSpanRange previousRange = this.lastRange;
        int n;
        if (previousRange != null) {
            long previous = previousRange.packed;
            // The low 32 bits hold one end of the packed range and the high 32 bits the other. For
            // example, with previous (high 5, low 9) and new (high 7, low 9), the low halves
            // match, so n = 7. If the high halves also match and width and viewport are unchanged,
            // n becomes -1.
            if ((int) (selectionRange & 0xffffffffL) == (int) (previous & 0xffffffffL)) {
                n = (int) (selectionRange >> 32);
                if (n == (int) (previous >> 32) && width == lastWidth && viewportSize == lastHeight) {
                    n = -1;
                }
            } else {
                n = (int) (selectionRange & 0xffffffffL);
            }
        } else {
            n = (int) (selectionRange & 0xffffffffL);
        }

        // A negative n, or hidden handles, ends the call without updating any stored state.
        if (n >= 0 && isHandleVisible()) {
            TextLayout textLayoutResult = this.textState.layoutState.getLayout();
            if (textLayoutResult != null) {
                IntSpan textRange = new IntSpan(0, textLayoutResult.layoutInput.annotatedText.text.length(), 1);
                if ((Object) textRange instanceof FloatBoundedRange) {
                    Float zero = 0.0F;
                    Comparable comparable = zero;
                    Number number = zero;
                    Integer boxedOffset = n;
                    FloatBoundedRange boundedRange = (FloatBoundedRange) (Object) textRange;
                    FloatSpan floatSpan = (FloatSpan) boundedRange;
                    if (floatSpan.isEmpty()) {
                        throw new IllegalArgumentException("Cannot coerce value to an empty range: " + boundedRange + ".");
                    }
                    if (!floatSpan.lessThanOrEquals(boxedOffset, comparable) || floatSpan.lessThanOrEquals(comparable, boxedOffset)) {
                        float start = floatSpan.start;
                        if (floatSpan.lessThanOrEquals(start, boxedOffset) && !floatSpan.lessThanOrEquals(boxedOffset, start)) {
                            Float boxedStart = start;
                            comparable = boxedStart;
                            number = boxedStart;
                        } else {
                            comparable = boxedOffset;
                            number = boxedOffset;
                        }
                    }
                    n = number.intValue();
                } else {
                    // Clamps n into 0..last. For example, with last 10, n = 12 becomes 10 and a
                    // negative n becomes 0. An empty range throws IllegalArgumentException.
                    if (textRange.isEmpty()) {
                        throw new IllegalArgumentException("Cannot coerce value to an empty range: " + textRange + ".");
                    }
                    if (n < 0) {
                        n = 0;
                    } else if (n > textRange.last) {
                        n = textRange.last;
                    }
                }

                LayoutRect handleRect = textLayoutResult.getCursorRect(n);
                float handleLeft = handleRect.left;
                float handleRight = handleRect.right;
                boolean isRtl = layoutDirection == ReadingDirection.Rtl;
                // The cursor box is 2 units wide, rounded to pixels by the placing scope.
                int cursorWidth = placingScope.roundToPx(2f);

                // In RTL the box starts at width - handleRight, mirroring the cursor's right edge.
                // For example, width 300 and right 40 give a left of 260, and with a cursor width
                // of 5 the right edge is 265.
                float handleBoxLeft = isRtl ? (width - handleRight) : handleLeft;
                float handleBoxRight = (isRtl ? (width - handleRight) : handleLeft) + cursorWidth;
                float top = handleRect.top;
                float bottom = handleRect.bottom;
                LayoutRect newRect = new LayoutRect(handleBoxLeft, top, handleBoxRight, bottom);
                LayoutRect previousRect = this.lastRect;
                // Only left, top and content width count as a change. A viewport change alone
                // still triggers the scroll decision below, but it reaches the coroutine with
                // changed set to false.
                boolean changed = !(handleBoxLeft == previousRect.left && top == previousRect.top && width == lastWidth);
                if (changed || viewportSize != lastHeight) {
                    // Vertical scrolling compares the box's top and bottom, and horizontal
                    // scrolling compares its left and right, against the visible window
                    // offset..offset + viewport.
                    boolean vertical = this.orientation == ScrollAxis.Vertical;
                    float start = vertical ? top : handleBoxLeft;
                    float end = vertical ? bottom : handleBoxRight;
                    int scrollerTopOffset = this.offsetState.value.getIntValue();
                    float visibleEnd = scrollerTopOffset + viewportSize;
                    // Scroll distance that brings the cursor into the visible area.
                    float scrollNeededOnStart;
                    // A cursor past the visible end scrolls forward by end - visibleEnd. A cursor
                    // before the start that fits in the viewport scrolls back by start -
                    // visibleStart. Otherwise the distance is 0. For example, with offset 100 and
                    // viewport 200, a cursor at 320..340 gives 40 and one at 80..100 gives -20.
                    if (!(end > visibleEnd)) {
                        float visibleStart = scrollerTopOffset;
                        if (!(start < visibleStart) || !(end - start > viewportSize)) {
                            scrollNeededOnStart = start < visibleStart && end - start <= viewportSize ? start - visibleStart : 0.0F;
                        } else {
                            // A cursor taller than the viewport that starts above it is aligned by
                            // its end rather than its start.
                            scrollNeededOnStart = end - visibleEnd;
                        }
                    } else {
                        scrollNeededOnStart = end - visibleEnd;
                    }
                    // The state is recorded before the launch, so a repeat call with the same
                    // range, width and viewport returns early at n = -1.
                    this.lastRange = new TextSpanRange(selectionRange);
                    this.lastRect = newRect;
                    this.lastHeight = viewportSize;
                    this.lastWidth = width;
                    CoroutineLauncher.launch(scope(), null, new SelectionCoroutine(this, scrollNeededOnStart, changed
                            , handleRect, null), 1);
                    return;
                }
            }
        }
    }


    /**
     * Created by startAnimation, and its alpha drives cursor drawing. While it is null the alpha
     * counts as 0, so no cursor is drawn.
     */
    public SelectionAnimatable selectionAnimatable;
    /**
     * Replaced on every startAnimation call with the job from the latest launch.
     */
    public ScrollJob scrollJob;

    /**
     * Resets the canvas scope, then draws from the text delegate's snapshot: a highlight for the
     * handle pair's range, then either the cursor or a plain selection highlight, with clipping to
     * the layout. The delegate draws last. When there is no text layout, nothing is drawn, not
     * even by the delegate.
     */
    @Override
    public final void drawSelection(CanvasScope canvasScope) {
        canvasScope.reset();
        SelectionSnapshot selectionSnapshot = textDelegate.getSnapshot();
        TextLayout textLayoutResult = textState.layoutState.getLayout();
        if (textLayoutResult == null) return;

        DoublePair doublePair = selectionSnapshot.handlePair;
        DoublePair doublePair2 = selectionSnapshot.handlePair;
        long selectionRange = selectionSnapshot.selectionRange;
        if (doublePair != null) {
            boolean handlesCrossed = ((HighlightInfo) doublePair.first).handlesCrossed;
            long selectionRangePair = ((TextSpanRange) doublePair.second).packed;
            // A collapsed range in the handle pair draws no highlight for the pair.
            if (!TextSpanRange.isCollapsed(selectionRangePair)) {
                PathWrapper path = textLayoutResult.getPathForRange(TextSpanRange.start(selectionRangePair), TextSpanRange.end(selectionRangePair));
                Bounds bounds = textLayoutResult.layoutInput.bounds;
                // With handlesCrossed set, the highlight uses the span's foreground brush at 0.2
                // alpha, or its color with its alpha scaled by 0.2. Otherwise it uses the handle
                // color from the selection colors local.
                if (handlesCrossed) {
                    FillBrush selectedText = bounds.spanStyle.foreground.getBrush();
                    if (selectedText != null) {
                        DrawPathCalls.drawImageWithDefaults(canvasScope, path, selectedText, 0.2f, null, 56);
                    } else {
                        long brushColor = bounds.getColor();
                        // Color 16L is swapped for ColorValues.DEFAULT_COLOR before scaling, so a
                        // fully opaque color ends up drawn at alpha 0.2.
                        if (brushColor == 16L) {
                            brushColor = ColorValues.DEFAULT_COLOR;
                        }
                        DrawPathCalls.drawPainterDefaults(canvasScope, path, ColorValues.withAlpha(brushColor, ColorValues.alphaOf(brushColor) * 0.2f), 0.0f, null, 60);
                    }
                } else {
                    DrawPathCalls.drawPainterDefaults(canvasScope, path, ((ColorsHolder) CoroutineScopes.read(this, SelectionColorsKey.LOCAL)).handleColor, 0.0f, null, 60);
                }
            }
        }
        // For a collapsed selection, the canvas is clipped to the text layout before the cursor
        // line is drawn. For an expanded one, the clip comes only after the highlight.
        if (TextSpanRange.isCollapsed(selectionRange)) {
            ClipUtils.clipTo(canvasScope.getDrawContext().getCanvas(), textLayoutResult);
            if (doublePair2 == null) {
                // Alpha is 0 until startAnimation creates the animatable, so no cursor appears
                // before then.
                float f = this.selectionAnimatable != null ? this.selectionAnimatable.alphaState.getFloatValue() : 0;
                if (f != 0 && isHandleVisible()) {
                    LayoutRect handleBounds = this.layoutCache.getCursorRect();
                    // Each point packs the x float's raw bits into the high 32 bits and y into the
                    // low 32. The line width equals the rect width, so a rect spanning 10..12
                    // draws at x = 11 with width 2.
                    float handleWidth = handleBounds.right - handleBounds.left;
                    // Cursor line from the top center to the bottom center of the cursor rect.
                    canvasScope.drawHandle(this.brush, (((long) Float.floatToRawIntBits(handleWidth / 2.0F + handleBounds.left)) << 32) | ((long) Float.floatToRawIntBits(handleBounds.top) & 4294967295L), (((long) Float.floatToRawIntBits(handleWidth / 2.0F + handleBounds.left)) << 32) | ((long) Float.floatToRawIntBits(handleBounds.bottom) & 4294967295L), handleWidth, f);
                }
            }
        } else {
            // An expanded selection with no handle pair is highlighted in the handle color, and a
            // collapsed range draws nothing here.
            if (doublePair2 == null) {
                int selectionStart = TextSpanRange.start(selectionRange);
                int selectionEnd = TextSpanRange.end(selectionRange);
                if (selectionStart != selectionEnd) {
                    long selectionColor = ((ColorsHolder) CoroutineScopes.read(this, SelectionColorsKey.LOCAL)).handleColor;
                    PathWrapper path = textLayoutResult.getPathForRange(selectionStart, selectionEnd);
                    DrawPathCalls.drawPainterDefaults(canvasScope, path, selectionColor, 0.0f, null, 60);
                }
            }
            ClipUtils.clipTo(canvasScope.getDrawContext().getCanvas(), textLayoutResult);
        }
        // Whenever a layout exists, the delegate draws after this node's highlight and cursor.
        this.delegateNode.drawSelection(canvasScope);
    }

}
