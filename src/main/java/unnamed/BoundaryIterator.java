/*
 * Finds the segment of text that lies after or before a given offset, in one of three modes chosen
 * by the mode byte. Modes 0 and 1 walk a BreakIterator held in breakerImpl; mode 1 also requires
 * the segment to start and end at letter-or-digit word edges. Any other mode treats breakerImpl as
 * a TextLayoutData and returns whole lines, mapping an offset to a line index and turning that
 * line into start and end offsets through getLineBoundary. setText must run first so that the
 * stored text and the iterator agree. Results come back through getRange.
 */
package unnamed;

import java.text.BreakIterator;

public final class BoundaryIterator extends SegmentIteratorBase {
    /**
     * Selects the algorithm used by followingRange and precedingRange. 0 and 1 are BreakIterator
     * modes; every other value is the line mode.
     */
    public final byte mode;

    // A BreakIterator for modes 0 and 1, the text layout result otherwise
    public Object breakerImpl;

    public static BoundaryIterator graphemeInstance;
    public static BoundaryIterator wordInstance;

    public static BoundaryIterator sentenceInstance;
    /**
     * Passed to getLineBoundary to ask for a line's start offset.
     */
    public static final BidiDirection rtlDirection = BidiDirection.Rtl;

    /**
     * Passed to getLineBoundary to ask for a line's last offset.
     */
    public static final BidiDirection ltrDirection = BidiDirection.Ltr;

    public BoundaryIterator(byte mode) {
        super((byte) 3);
        this.mode = mode;
    }

    /**
     * Out-of-range indexes give false rather than throwing, so callers can probe i - 1 at 0 or i
     * at text end. The test uses the code point starting at index i.
     */
    public boolean isLetterOrDigitAt(int i) {
        int i2 = i;
        return i2 >= 0 && i2 < getText().length() && Character.isLetterOrDigit(getText().codePointAt(i2));
    }

    @Override
    public final int[] followingRange(int index) {
        int offset = index;
        int i3;
        switch (this.mode) {
            case 0:
                int length = getText().length();
                if (length > 0 && offset < length) {
                    // A negative offset is clamped to 0, so the search starts at the first
                    // character.
                    i3 = offset < 0 ? 0 : offset;
                    do {
                        BreakIterator impl = (BreakIterator) this.breakerImpl;
                        if (impl == null) {
                            StringUtils2.throwUninitialized("impl");
                            throw null;
                        }
                        // Walks forward to the first iterator boundary at or after i3, then pairs
                        // it with the next boundary. If boundaries are reported at 3 and 5, an
                        // index of 4 moves to 5 and yields the segment starting at 5.
                        boolean boundary = impl.isBoundary(i3);
                        BreakIterator impl2 = (BreakIterator) this.breakerImpl;
                        if (boundary) {
                            if (impl2 == null) {
                                StringUtils2.throwUninitialized("impl");
                                throw null;
                            }
                            int following = impl2.following(i3);
                            if (following != -1) {
                                return getRange(i3, following);
                            }
                            // A boundary with nothing after it, such as the text end, yields no
                            // segment.
                            return null;
                        }
                        if (impl2 == null) {
                            StringUtils2.throwUninitialized("impl");
                            throw null;
                        }
                        i3 = impl2.following(i3);
                    } while (i3 != -1);
                }
                break;
            case 1:
                if (getText().length() > 0 && offset < getText().length()) {
                    i3 = offset < 0 ? 0 : offset;
                    do {
                        // Skips forward along boundaries until a letter or digit starts at i3, so
                        // spaces and punctuation never begin a word segment.
                        if (isLetterOrDigitAt(i3) || (isLetterOrDigitAt(i3) && (i3 == 0 || !isLetterOrDigitAt(i3 - 1)))) {
                            BreakIterator impl = (BreakIterator) this.breakerImpl;
                            if (impl == null) {
                                StringUtils2.throwUninitialized("impl");
                                throw null;
                            }
                            int following = impl.following(i3);
                            // The next boundary must close a word, with a letter or digit before
                            // it and none after it; otherwise the search ends with null instead of
                            // trying further words.
                            if (following != -1 && isWordEnd(following)) {
                                return getRange(i3, following);
                            }
                            return null;
                        } else {
                            BreakIterator impl = (BreakIterator) this.breakerImpl;
                            if (impl == null) {
                                StringUtils2.throwUninitialized("impl");
                                throw null;
                            } else {
                                i3 = impl.following(i3);
                            }
                        }
                    } while (i3 != -1);
                }
                break;
            default:
                // Line mode: line indexes come from the layout's paragraphs rather than from a
                // BreakIterator.
                if (getText().length() > 0 && offset < getText().length()) {
                    TextLayoutData result;
                    if (offset < 0) {
                        result = (TextLayoutData) this.breakerImpl;
                        if (result == null) {
                            StringUtils2.throwUninitialized("layoutResult");
                            throw null;
                        }
                        // A negative offset starts from the line that holds offset 0.
                        i3 = result.paragraphs.getLineForOffset(0);
                    } else {
                        TextLayoutData result2 = (TextLayoutData) this.breakerImpl;
                        if (result2 == null) {
                            StringUtils2.throwUninitialized("layoutResult");
                            throw null;
                        }

                        i3 = result2.paragraphs.getLineForOffset(offset);
                        if (getLineBoundary(i3, rtlDirection) != offset) {
                            i3++;
                        }
                    }

                    TextLayoutData result2 = (TextLayoutData) this.breakerImpl;
                    if (result2 == null) {
                        StringUtils2.throwUninitialized("layoutResult");
                        throw null;
                    } else if (i3 >= result2.paragraphs.lineCount) {
                        return null;
                    } else {
                        // The end boundary is inclusive, so 1 is added to make an exclusive range
                        // end.
                        return getRange(getLineBoundary(i3, rtlDirection), getLineBoundary(i3, ltrDirection) + 1);
                    }
                }
                break;
        }
        return null;
    }

    @Override
    public final int[] precedingRange(int index) {
        int offset = index;
        int i3;
        switch (this.mode) {
            case 0:
                int length = getText().length();
                if (length > 0 && offset > 0) {
                    // Offsets beyond the text are clamped to its length.
                    i3 = offset > length ? length : offset;
                    do {
                        BreakIterator impl = (BreakIterator) this.breakerImpl;
                        if (impl == null) {
                            StringUtils2.throwUninitialized("impl");
                            throw null;
                        }
                        boolean boundary = impl.isBoundary(i3);
                        BreakIterator impl2 = (BreakIterator) this.breakerImpl;
                        if (boundary) {
                            if (impl2 == null) {
                                StringUtils2.throwUninitialized("impl");
                                throw null;
                            }

                            // Once i3 sits on a boundary, the segment runs from the previous
                            // boundary up to i3. Otherwise the loop steps back one boundary at a
                            // time.
                            int preceding = impl2.preceding(i3);
                            if (preceding != -1) {
                                return getRange(preceding, i3);
                            }

                            return null;
                        }
                        if (impl2 == null) {
                            StringUtils2.throwUninitialized("impl");
                            throw null;
                        }
                        i3 = impl2.preceding(i3);
                    } while (i3 != -1);
                }
                break;
            case 1:
                if (getText().length() > 0 && offset > 0) {
                    int length2 = getText().length();
                    i3 = offset > length2 ? length2 : offset;
                    do {
                        // Stops stepping back at the text start, just after a letter or digit, or
                        // at a word end, so the segment cannot end inside a run of separators.
                        if (i3 <= 0 || isLetterOrDigitAt(i3 - 1) || isWordEnd(i3)) {
                            BreakIterator preceding = (BreakIterator) this.breakerImpl;
                            if (preceding == null) {
                                StringUtils2.throwUninitialized("impl");
                                throw null;
                            }
                            int preceding2 = preceding.preceding(i3);
                            // The previous boundary must begin a word, with a letter or digit
                            // there and either index 0 or a non-letter before it. Otherwise the
                            // result is null.
                            if (preceding2 != -1 && isLetterOrDigitAt(preceding2) && (preceding2 == 0 || !isLetterOrDigitAt(preceding2 - 1))) {
                                return getRange(preceding2, i3);
                            }
                            return null;
                        }
                        BreakIterator it = (BreakIterator) this.breakerImpl;
                        if (it == null) {
                            StringUtils2.throwUninitialized("impl");
                            throw null;
                        } else {
                            i3 = it.preceding(i3);
                        }
                    } while (i3 != -1);
                    break;
                }
                break;
            default:
                if (getText().length() > 0 && offset > 0) {
                    int length3 = getText().length();
                    // Offsets past the end use the line that holds the text's last offset.
                    if (offset > length3) {
                        TextLayoutData result = (TextLayoutData) this.breakerImpl;
                        if (result == null) {
                            StringUtils2.throwUninitialized("layoutResult");
                            throw null;
                        }
                        i3 = result.paragraphs.getLineForOffset(getText().length());
                    } else {
                        TextLayoutData result2 = (TextLayoutData) this.breakerImpl;
                        if (result2 == null) {
                            StringUtils2.throwUninitialized("layoutResult");
                            throw null;
                        }
                        i3 = result2.paragraphs.getLineForOffset(offset);

                        // If the offset is not just past the end of its line, the previous line is
                        // used, since that line's segment ends at or before the offset.
                        if (getLineBoundary(i3, ltrDirection) + 1 != offset) {
                            i3--;
                        }
                    }
                    if (i3 >= 0) {
                        return getRange(getLineBoundary(i3, rtlDirection), getLineBoundary(i3, ltrDirection) + 1);
                    }
                    return null;
                }
                break;
        }
        return null;
    }

    /**
     * Despite its name, offset is used as a line index. When direction matches the paragraph
     * direction at that line's start, the result is the line end minus 1; otherwise it is the line
     * start.
     */
    public int getLineBoundary(int offset, BidiDirection direction) {
        TextLayoutData result = (TextLayoutData) this.breakerImpl;
        if (result == null) {
            StringUtils2.throwUninitialized("layoutResult");
            throw null;
        }

        int lineStart = result.getLineStart(offset);
        result = (TextLayoutData) this.breakerImpl;
        if (result == null) {
            StringUtils2.throwUninitialized("layoutResult");
            throw null;
        }

        if (direction == result.getParagraphDirection(lineStart)) {
            Object current = this.breakerImpl;
            if (current == null) {
                StringUtils2.throwUninitialized("layoutResult");
                throw null;
            }
            TextLayoutData layout = (TextLayoutData) current;
            return layout.paragraphs.getLineEnd(offset, false) - 1;
        }
        Object fallback = this.breakerImpl;
        if (fallback == null) {
            StringUtils2.throwUninitialized("layoutResult");
            throw null;
        }
        return ((TextLayoutData) fallback).getLineStart(offset);
    }

    /**
     * Both branches store the text and hand it to the BreakIterator, which then reports boundaries
     * for the new text. This must be called before any range query.
     */
    public void setText(String text) {
        switch (this.mode) {
            case 0: {
                this.text = text;
                BreakIterator impl = (BreakIterator) this.breakerImpl;
                if (impl == null) {
                    StringUtils2.throwUninitialized("impl");
                    throw null;
                }
                impl.setText(text);
                break;
            }
            default: {
                this.text = text;
                BreakIterator impl = (BreakIterator) this.breakerImpl;
                if (impl == null) {
                    StringUtils2.throwUninitialized("impl");
                    throw null;
                }
                impl.setText(text);
                break;
            }
        }
    }

    /**
     * True when a letter or digit comes just before i and either i is the text length or a
     * non-letter comes at i. In "hi there", i = 2 is a word end but i = 1 is not.
     */
    public boolean isWordEnd(int i) {
        int i2 = i;
        return i2 > 0 && isLetterOrDigitAt(i2 - 1) && (i2 == getText().length() || !isLetterOrDigitAt(i));
    }
}
