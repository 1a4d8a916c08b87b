/*
 * Computes cursor and selection moves for a text field. The selection is one long whose low 32
 * bits hold the end (the cursor) and whose high bits hold the start. Each move reads it, finds a
 * new offset through the layout or break helpers, and stores the new range with setSelectionRange,
 * so callers read selectionRange afterwards. Offsets cross between the original and the displayed
 * text through offsetMapper. The shared selection state caches a horizontal position: line moves
 * fill it so repeated vertical moves keep their column, and the character, word and line-edge
 * moves clear it.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import java.util.List;

public final class TextSelectionController {

    /**
     * Otherwise the action receives this controller, and the operation it returns is wrapped in a
     * one-element list; null when it returns none.
     */
    public final List resolveSelection(Function1 action) {
        if (!TextRangeUtils.isValid(this.selectionRange)) {
            // a non-collapsed selection is deleted and the cursor placed where it ended
            return ListUtils.listOfArray(new EditOperation[]{new CommitTextOperation("", 0), new SetSelectionOperation(TextRangeUtils.getEnd(this.selectionRange), TextRangeUtils.getEnd(this.selectionRange))});
        }
        EditOperation operation = (EditOperation) action.invoke(this);
        if (operation != null) {
            return ListUtils.listOf(operation);
        }
        return null;
    }
    public final StyledText sourceText;
    /**
     * Selection at construction time; extendSelection keeps its start as the anchor.
     */
    public final long anchorOffset;
    public final TextLayout textLayout;
    public final OffsetMapper offsetMapper;
    public final SelectionState selectionState;
    /**
     * Current packed range, replaced by every move; it starts equal to the input selection.
     */
    public long selectionRange;
    public final StyledText displayText;
    public final TextFieldState inputState;
    public final LayoutHolder inputLayout;

    public TextSelectionController(TextFieldState inputState, OffsetMapper offsetMapper, LayoutHolder inputLayout, SelectionState selectionState) {
        StyledText text = inputState.text;
        long selection = inputState.selection;
        // With no layout holder the layout is null, which makes the layout-based lookups return
        // null.
        TextLayout layout = inputLayout != null ? inputLayout.layout : null;
        this.sourceText = text;
        this.anchorOffset = selection;
        this.textLayout = layout;
        this.offsetMapper = offsetMapper;
        this.selectionState = selectionState;
        this.selectionRange = selection;
        this.displayText = text;
        this.inputState = inputState;
        this.inputLayout = inputLayout;
    }

    /**
     * Maps the selection start into display offsets, takes the start of its line and maps that
     * back. Returns null without a layout.
     */
    public final Integer getStartOffset() {
        TextLayout layout = this.textLayout;
        if (layout != null) {
            LineLayout lines = layout.lines;
            return Integer.valueOf(this.offsetMapper.toOriginal(layout.getLineStart(lines.getLineForOffset(this.offsetMapper.toTransformed(TextRangeUtils.getStart(this.selectionRange))))));
        }
        return null;
    }

    /**
     * Same mapping for the selection end and the end of its line.
     */
    public final Integer getEndOffset() {
        TextLayout layout = this.textLayout;
        if (layout != null) {
            return Integer.valueOf(this.offsetMapper.toOriginal(layout.lines.getLineEnd(layout.lines.getLineForOffset(this.offsetMapper.toTransformed(TextRangeUtils.getEnd(this.selectionRange))), true)));
        }
        return null;
    }

    /**
     * Scans forward from the cursor for the first word boundary ending beyond it and returns that
     * end in original offsets. Returns the text length if none is found, or null without a layout.
     */
    public final Integer findNextBoundary() {
        TextLayout layout = this.textLayout;
        if (layout != null) {
            int cursorIndex = getCursorIndex();
            while (cursorIndex < this.sourceText.text.length()) {
                // The lookup index is clamped to the last display character, so cursor 5 in a
                // 5-character text asks about index 4.
                int index = this.displayText.text.length() - 1;
                if (cursorIndex <= index) {
                    index = cursorIndex;
                }
                // the low 32 bits of the packed boundary hold its end
                int end = (int) (layout.getWordBoundary(index) & 4294967295L);
                if (end > cursorIndex) {
                    return Integer.valueOf(this.offsetMapper.toOriginal(end));
                }
                cursorIndex++;
            }
            return Integer.valueOf(this.sourceText.text.length());
        }
        return null;
    }


    /**
     * Mirror of findNextBoundary: scans back for the first boundary starting before the cursor,
     * and returns 0 when it reaches the text start.
     */
    public final Integer findPreviousBoundary() {
        TextLayout layout = this.textLayout;
        if (layout != null) {
            int cursorIndex = getCursorIndex();
            while (cursorIndex > 0) {
                int index = this.displayText.text.length() - 1;
                if (cursorIndex <= index) {
                    index = cursorIndex;
                }
                // the high 32 bits of the packed boundary hold its start
                int start = (int) (layout.getWordBoundary(index) >> 32);
                if (start < cursorIndex) {
                    return Integer.valueOf(this.offsetMapper.toOriginal(start));
                }
                cursorIndex--;
            }
            return 0;
        }
        return null;
    }



    /**
     * Without a layout the direction is null, which counts as left-to-right.
     */
    public final boolean isLtr() {
        TextLayout layout = this.textLayout;
        return (layout != null ? layout.getDirection(getCursorIndex()) : null) != TextDirection.Rtl;
    }

    /**
     * Finds the offset lineDelta lines away at the cached horizontal position. It returns 0 above
     * the first line and the text length past the last line.
     */
    public final int findOffsetForLine(TextLayout layout, int lineDelta) {
        int cursorIndex = getCursorIndex();
        SelectionState state = this.selectionState;
        // The column is captured only on the first vertical move, so later moves reuse it.
        if (state.cachedX == null) {
            state.cachedX = Float.valueOf(layout.getCursorRect(cursorIndex).left);
        }
        LineLayout lines = layout.lines;
        int line = lines.getLineForOffset(cursorIndex) + lineDelta;
        if (line < 0) {
            return 0;
        }
        if (line >= lines.lineCount) {
            return this.displayText.text.length();
        }
        // One pixel above the line bottom keeps the hit test inside the target line.
        float y = lines.getLineBottom(line) - 1.0f;
        Float x = state.cachedX;
        // The cached x is used only while it lies inside the line in reading direction; otherwise
        // the line end is returned. For example, moving from a long line onto a short one lands at
        // the short line's end.
        if ((!isLtr() || x.floatValue() < layout.getLineRight(line)) && (isLtr() || x.floatValue() > layout.getLineLeft(line))) {
            // position packed as x in the high and y in the low 32 bits
            long packedX = Float.floatToRawIntBits(x.floatValue());
            int offset = lines.getOffsetForPosition((Float.floatToRawIntBits(y) & 4294967295L) | (packedX << 32));
            return this.offsetMapper.toOriginal(offset);
        }
        return lines.getLineEnd(line, true);
    }

    /**
     * Moves by whole visible heights. The inner area is measured in outer coordinates, with empty
     * bounds as the fallback, and its height times pageDelta is added to the cursor top before hit
     * testing. For example, height 400, top 120 and pageDelta 1 give y 520, and -1 gives -280.
     */
    public final int findOffsetBelow(LayoutHolder holder, int pageDelta) {
        NodeCoordinates inner = holder.innerCoordinates;
        TextLayout layout = holder.layout;
        BoundsRect bounds = null;
        if (inner != null) {
            NodeCoordinates outer = holder.outerCoordinates;
            if (outer != null) {
                bounds = outer.localBoundsOf(inner, true);
            }
            if (bounds == null) {
                bounds = BoundsRect.EMPTY;
            }
        } else {
            bounds = BoundsRect.EMPTY;
        }
        // Starts from the input state's selection end, not from selectionRange.
        int offset = this.offsetMapper.toTransformed((int) (this.inputState.selection & 4294967295L));
        BoundsRect cursor = layout.getCursorRect(offset);
        float x = cursor.left;
        float top = cursor.top;
        // The height is the low half of the packed size, read as a float.
        float y = (Float.intBitsToFloat((int) (bounds.getSize() & 4294967295L)) * pageDelta) + top;
        long packedX = Float.floatToRawIntBits(x);
        long position = (Float.floatToRawIntBits(y) & 4294967295L) | (packedX << 32);
        return this.offsetMapper.toOriginal(layout.lines.getOffsetForPosition(position));
    }

    /**
     * Clears the cached column and moves one character break: backward for left-to-right text,
     * forward otherwise. Empty text, or no break found, leaves the selection unchanged.
     */
    public final void selectAllText() {
        SelectionState state = this.selectionState;
        state.cachedX = null;
        if (this.displayText.text.length() > 0) {
            if (isLtr()) {
                moveToPreviousBreak();
                return;
            }
            state.cachedX = null;
            if (this.displayText.text.length() > 0) {
                int next = CharBreaks.nextBreak((int) (this.selectionRange & 4294967295L), this.displayText.text);
                if (next != -1) {
                    setSelectionRange(next, next);
                }
            }
        }
    }

    /**
     * Moves to the next word offset from the selection start. If the cursor is already at that
     * offset and not at the end, it searches again from one further so the cursor advances.
     */
    public final void moveToNextWord() {
        this.selectionState.cachedX = null;
        StyledText text = this.displayText;
        String current = text.text;
        String source = text.text;
        if (current.length() > 0) {
            int start = TextRangeUtils.getStart(this.selectionRange);
            int next = WordBreaks.nextWordOffset(start, source);
            if (next == start && next != source.length()) {
                next = WordBreaks.nextWordOffset(next + 1, source);
            }
            setSelectionRange(next, next);
        }
    }

    /**
     * Collapses to the character break before the cursor; -1 means there is none and keeps the
     * selection.
     */
    public final void moveToPreviousBreak() {
        this.selectionState.cachedX = null;
        StyledText text = this.displayText;
        if (text.text.length() > 0) {
            int previous = CharBreaks.previousBreak((int) (this.selectionRange & 4294967295L), text.text);
            if (previous != -1) {
                setSelectionRange(previous, previous);
            }
        }
    }

    /**
     * Mirror of moveToNextWord from the selection end, retrying from one back when the cursor
     * already sits at that offset.
     */
    public final void moveToPreviousWord() {
        this.selectionState.cachedX = null;
        StyledText text = this.displayText;
        String current = text.text;
        String source = text.text;
        if (current.length() > 0) {
            int end = TextRangeUtils.getEnd(this.selectionRange);
            int previous = WordBreaks.previousWordOffset(end, source);
            if (previous == end && previous != 0) {
                previous = WordBreaks.previousWordOffset(previous - 1, source);
            }
            setSelectionRange(previous, previous);
        }
    }

    /**
     * Moves one character break forward for left-to-right text and backward otherwise.
     */
    public final void moveToNextLine() {
        SelectionState state = this.selectionState;
        state.cachedX = null;
        if (this.displayText.text.length() > 0) {
            if (isLtr()) {
                state.cachedX = null;
                if (this.displayText.text.length() > 0) {
                    int next = CharBreaks.nextBreak((int) (this.selectionRange & 4294967295L), this.displayText.text);
                    if (next != -1) {
                        setSelectionRange(next, next);
                        return;
                    }
                }
            } else {
                moveToPreviousBreak();
            }
        }
    }

    /**
     * Collapses the selection to the start of the line that holds the selection start.
     */
    public final void moveToLineStart() {
        this.selectionState.cachedX = null;
        if (this.displayText.text.length() > 0) {
            Integer startOffset = getStartOffset();
            if (startOffset != null) {
                int intValue = startOffset.intValue();
                setSelectionRange(intValue, intValue);
            }
        }
    }

    /**
     * Collapses the selection to the end of the line that holds the selection end.
     */
    public final void moveToLineEnd() {
        this.selectionState.cachedX = null;
        if (this.displayText.text.length() > 0) {
            Integer endOffset = getEndOffset();
            if (endOffset != null) {
                int intValue = endOffset.intValue();
                setSelectionRange(intValue, intValue);
            }
        }
    }

    /**
     * Keeps the construction-time start as the anchor and the current cursor as the end. For
     * example, anchor start 3 and cursor 7 give the range 3 to 7.
     */
    public final void extendSelection() {
        if (this.displayText.text.length() > 0) {
            long anchor = this.anchorOffset;
            int end = (int) (this.selectionRange & 4294967295L);
            setSelectionRange((int) (anchor >> 32), end);
        }
    }

    public final void setSelectionRange(int start, int end) {
        this.selectionRange = RangeUtils.pack(start, end);
    }

    /**
     * Cursor in display offsets, taken from the low 32 bits of the range.
     */
    public final int getCursorIndex() {
        return this.offsetMapper.toTransformed((int) (this.selectionRange & 4294967295L));
    }
}
