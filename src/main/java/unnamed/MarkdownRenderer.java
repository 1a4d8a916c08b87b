/*
 * Renders a Markdown string as Compose UI in two stages. Markdown splits the text line by line
 * into block items: headings, paragraphs, bullet and numbered list entries, quotes, fenced code,
 * and rules held as SpacerItem.INSTANCE. It remembers that list until the text changes and emits a
 * column with one child per item. MarkdownText turns a block's text into annotated text through
 * appendInlineMarkdown, which recursively styles inline code, links, bold and italic spans. It
 * caches that result until the text or a theme color changes. flushParagraph closes the pending
 * paragraph and quote buffers whenever a different block starts.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

import androidx.compose.ui.Modifier;

import androidx.compose.runtime.Composer;

import java.util.ArrayList;
import java.util.List;

public abstract class MarkdownRenderer {
    /**
     * A heading needs one to six hashes followed by whitespace; seven hashes or '#Title' fall
     * through to paragraph text.
     */
    public static final TrailingNumberPattern HEADING_PATTERN = new TrailingNumberPattern("^(#{1,6})\\s+(.*)$");
    /**
     * Group 1 captures the leading indent used for nesting, which is why the list patterns are run
     * on the untrimmed line.
     */
    public static final TrailingNumberPattern BULLET_PATTERN = new TrailingNumberPattern("^(\\s*)[-*+]\\s+(.*)$");
    /**
     * Groups are indent, number and text; either '.' or ')' may follow the number.
     */
    public static final TrailingNumberPattern ORDERED_PATTERN = new TrailingNumberPattern("^(\\s*)(\\d+)[.)]\\s+(.*)$");
    /**
     * A rule is a trimmed line made only of three or more of the same '*', '-' or '_' character.
     */
    public static final TrailingNumberPattern RULE_PATTERN = new TrailingNumberPattern("^(\\*{3,}|-{3,}|_{3,})$");
    /**
     * Seven capture groups, in alternation order: 1 is inline code, 2 and 3 are link label and
     * target, 4 and 5 are bold with ** or __, and 6 and 7 are italic with * or _. Bold is tried
     * before italic, so '**x**' becomes bold rather than an italic match. The underscore forms
     * need no word character on either side, so snake_case_names stay plain.
     */
    public static final TrailingNumberPattern INLINE_PATTERN = new TrailingNumberPattern("`([^`]+)`|\\[([^\\]]+)]\\(([^)\\s]+)\\)|\\*\\*(.+?)\\*\\*|(?<!\\w)__(.+?)__(?!\\w)|\\*(.+?)\\*|(?<!\\w)_(.+?)_(?!\\w)");

    /**
     * Composable for one block of inline Markdown. $changed packs three bits per parameter after a
     * force bit (markdown in bits 1-3, style in bits 4-6, modifier in bits 7-9). $default & 4
     * means the modifier argument was omitted.
     */
    public static final void MarkdownText(String markdown, Bounds style, Provider modifier, Composer cw, int $changed, int $default) {
        cw.startRestartGroup(472202277);
        // A changed argument contributes 4 in its slot and an unchanged one contributes 2; the
        // style slot uses 32 and 16 instead.
        int flags = (cw.changed(markdown) ? 4 : 2) | $changed | (cw.changed(style) ? 32 : 16);
        int defaultModifier = $default & 4;
        Provider modifier1;
        if (defaultModifier != 0) {
            // When the modifier is defaulted, its slot is set to 0x180, so no change check is made
            // for it.
            flags |= 0x180;
            modifier1 = modifier;
        } else if (($changed & 0x180) == 0) {
            modifier1 = modifier;
            flags |= cw.changed(modifier) ? 256 : 128;
        } else {
            modifier1 = modifier;
        }
        // The body is skipped only when all three slots read unchanged (0x92 under mask 0x93) and
        // the force bit is clear. E.g. a new markdown string sets 4 instead of 2 in bits 1-3, so
        // flags & 0x93 no longer equals 146 and the body runs.
        if (cw.shouldExecute((flags & 0x93) != 146, flags & 1)) {
            if (defaultModifier != 0) {
                // Callers that pass $default 4 hand in null, which is replaced here by
                // Modifier.DEFAULT.
                modifier1 = Modifier.DEFAULT;
            }
            LocalKey colors = ThemeLocals.COLORS;
            long linkColor = ((ColorPalette) cw.consume(colors)).accent;
            long codeBackground = ((ColorPalette) cw.consume(colors)).surfaceMuted;
            // True only when the markdown slot reads 4, meaning the composer saw a different
            // string.
            boolean markdownChanged = (flags & 0xe) == 4;
            boolean invalid = cw.changedLong(linkColor) | markdownChanged | cw.changedLong(codeBackground);
            Object remembered = cw.rememberedValue();
            // Rebuilds on first composition, while the sentinel is still stored, or when the text
            // or either theme color changed; otherwise the cached annotated text is reused.
            if (invalid || remembered == ComposerSentinels.EMPTY) {
                AnnotatedBuilder annotatedBuilder = new AnnotatedBuilder();
                appendInlineMarkdown(annotatedBuilder, markdown, linkColor, codeBackground);
                remembered = annotatedBuilder.build();
                cw.updateRememberedValue(remembered);
            }
            // The shifts move this function's modifier bits (7-9) to bits 4-6, and its style bits
            // (4-6) to bits 25-27 of the second flags word, the positions passed to BasicText for
            // those arguments.
            BasicText.annotatedText((AnnotatedText) remembered, modifier1, 0L, 0L, 0L, 0L, 0, false, 0, 0, null, null, style, cw,
                    flags >> 3 & 0x70, flags << 21 & 0xe000000, 262140);
        } else {
            cw.skipToGroupEnd();
        }
        // A non-null scope means this group can be recomposed on its own; the restart block calls
        // MarkdownText again with the captured arguments, including the resolved modifier.
        ScopeUpdate da = cw.endRestartGroup();
        if (da != null) {
            da.block = new MarkdownTextRestart(markdown, style, modifier1, $changed, $default);
        }
    }

    /**
     * Composable that lays out a whole Markdown document as a vertical column of blocks; only a
     * change to markdown forces the block list to be rebuilt.
     */
    public static final void Markdown(String markdown, Provider modifier, Composer cw, int $changed) {
        RowAlignment rowAlignment = AppUtils.ROW_ALIGNMENT;
        RowArrangement rowArrangement = Arrangements.ROW_START;
        // Throws NullPointerException for a null document before any group is started.
        markdown.getClass();
        cw.startRestartGroup(-1432795789);
        int flags = $changed | (cw.changed(markdown) ? 4 : 2);
        // Skips only when bits 1 and 4 are set (markdown and modifier reported unchanged) and
        // force bit 0 is clear; the modifier's state comes only from the caller's $changed.
        if (cw.shouldExecute((flags & 0x13) != 18, flags & 1)) {
            boolean markdownChanged = (flags & 0xe) == 4;
            Object remembered = cw.rememberedValue();
            SpacerItem content = SpacerItem.INSTANCE;
            // The parsed block list is remembered and is reparsed only for a new string or on
            // first composition; theme changes do not cause a reparse.
            if (markdownChanged || remembered == ComposerSentinels.EMPTY) {
                ArrayList list = new ArrayList<>();
                remembered = list;
                List lines = StringUtils.lines(markdown);
                StringBuilder paragraphBuilder = new StringBuilder();
                StringBuilder quoteBuilder = new StringBuilder();
                // Each iteration classifies one line in a fixed priority: code fence, blank, rule,
                // heading, bullet, numbered item, quote, then paragraph text.
                for (int i = 0; i < lines.size(); i++) {
                    String line = (String) lines.get(i);
                    String trimmed = StringUtils.trim(line).toString();
                    if (StringUtils.startsWith(trimmed, "```", false)) {
                        flushParagraph(paragraphBuilder, list, quoteBuilder);
                        StringBuilder codeBuilder = new StringBuilder();
                        // Steps past the opening fence, so any language tag on it is dropped.
                        // Lines are then copied verbatim until a line whose trimmed form starts
                        // with ``` or the input ends, so an unclosed fence takes the rest of the
                        // document.
                        i++;
                        while (i < lines.size() && !StringUtils.startsWith(StringUtils.trim((String) lines.get(i)).toString(), "```", false)) {
                            codeBuilder.append((String) lines.get(i));
                            codeBuilder.append('\n');
                            i++;
                        }
                        // trimEnd drops the final newline; the outer loop's i++ then skips the
                        // closing fence line.
                        list.add(new CodeItem(StringUtils.trimEnd(codeBuilder.toString()).toString()));
                    } else if (trimmed.length() == 0) {
                        // A blank line ends any pending paragraph or quote without adding an item
                        // of its own.
                        flushParagraph(paragraphBuilder, list, quoteBuilder);
                    } else if (RULE_PATTERN.matches(trimmed)) {
                        flushParagraph(paragraphBuilder, list, quoteBuilder);
                        list.add(content);
                    } else {
                        TrailingNumberPattern headingPattern = MarkdownRenderer.HEADING_PATTERN;
                        if (headingPattern.matches(trimmed)) {
                            flushParagraph(paragraphBuilder, list, quoteBuilder);
                            // Example: '## Setup' gives hashes '##' and text 'Setup', so the level
                            // is 2. The trimmed line is matched, so indented headings also count.
                            TrailingNumberMatch match = TrailingNumberPattern.find(headingPattern, trimmed);
                            match.getClass();
                            String hashes = (String) ((ListDecoder) match.groupValues()).get(1);
                            String text = (String) ((ListDecoder) match.groupValues()).get(2);
                            list.add(new HeadingItem(hashes.length(), text));
                        } else {
                            TrailingNumberPattern bulletPattern = MarkdownRenderer.BULLET_PATTERN;
                            // Matched on the raw line so group 1 keeps the indent. Two spaces make
                            // one nesting level, e.g. four spaces before '- x' give indent 2,
                            // which is later padded by 32.
                            if (bulletPattern.matches(line)) {
                                flushParagraph(paragraphBuilder, list, quoteBuilder);
                                TrailingNumberMatch match = TrailingNumberPattern.find(bulletPattern, line);
                                match.getClass();
                                String indent = (String) ((ListDecoder) match.groupValues()).get(1);
                                String text = (String) ((ListDecoder) match.groupValues()).get(2);
                                list.add(new ListItem("\u2022", text, indent.length() / 2));
                            } else {
                                TrailingNumberPattern orderedPattern = MarkdownRenderer.ORDERED_PATTERN;
                                if (orderedPattern.matches(line)) {
                                    flushParagraph(paragraphBuilder, list, quoteBuilder);
                                    TrailingNumberMatch match = TrailingNumberPattern.find(orderedPattern, line);
                                    match.getClass();
                                    String indent = (String) ((ListDecoder) match.groupValues()).get(1);
                                    String number = (String) ((ListDecoder) match.groupValues()).get(2);
                                    String text = (String) ((ListDecoder) match.groupValues()).get(3);
                                    // The marker is the number plus '.', so '3) step' and '3.
                                    // step' both show '3.'; the source numbering is kept, not
                                    // recounted.
                                    list.add(new ListItem(StringFormatter.concat(number, "."), text, indent.length() / 2));
                                } else if (StringUtils.startsWith(trimmed, ">", false)) {
                                    // A quote line closes a paragraph in progress but keeps an
                                    // open quote, so consecutive '>' lines merge into one quote
                                    // joined by spaces.
                                    if (!StringUtils.isBlank(paragraphBuilder)) {
                                        flushParagraph(paragraphBuilder, list, quoteBuilder);
                                    }
                                    // Only the first '>' is removed, e.g. '> > a' yields '> a'.
                                    quoteBuilder.append(StringUtils.trim(StringUtils.removePrefix(trimmed, ">")).toString());
                                    quoteBuilder.append(' ');
                                } else {
                                    // Likewise a plain line closes an open quote. Flushing
                                    // unconditionally here would end the paragraph after every
                                    // line instead of joining its lines with spaces.
                                    if (!StringUtils.isBlank(quoteBuilder)) {
                                        flushParagraph(paragraphBuilder, list, quoteBuilder);
                                    }
                                    paragraphBuilder.append(trimmed);
                                    paragraphBuilder.append(' ');
                                }
                            }
                        }
                    }
                }
                // Emits whatever paragraph or quote is still buffered at the end of input.
                flushParagraph(paragraphBuilder, list, quoteBuilder);
                cw.updateRememberedValue(remembered);
            }
            List items = (List) remembered;
            TypeScale typeScale = (TypeScale) cw.consume(TypographyLocals.TYPOGRAPHY);
            ColorPalette colors = (ColorPalette) cw.consume(ThemeLocals.COLORS);
            // The column's measure policy comes from a spaced arrangement built with 8.0F and the
            // column alignment.
            ColumnMeasurePolicy columnPolicy = Columns.measurePolicy(new SpacedArrangement(8.0F, true, new SpacingAlignment((byte) 1)),
                    AppUtils.COLUMN_ALIGNMENT, cw, 6);
            int keyHash = Long.hashCode(cw.compositeKeyHash);
            LocalMap locals = cw.getCurrentCompositionLocalMap();
            Provider columnModifier = ModifierUtils.materialize(cw, modifier);
            androidx.compose.ui.node.ComposeUiNode.Companion.getClass();
            Function0 factory = NodeSetters.CONSTRUCTOR;
            // startNode must come before either createNode on first insertion or useNode when the
            // existing node is reused. The Updater calls then set the policy, locals, key hash and
            // modifier before any child is emitted.
            cw.startNode();
            if (cw.getInserting()) {
                cw.createNode(factory);
            } else {
                cw.useNode();
            }
            Updater.set(NodeSetters.SET_MEASURE_POLICY, cw, columnPolicy);
            Updater.set(NodeSetters.SET_LOCALS, cw, locals);
            Updater.setCompositeKeyHash(cw, keyHash, NodeSetters.SET_KEY_HASH);
            Updater.initialize(cw, NodeSetters.INIT);
            Updater.set(NodeSetters.SET_MODIFIER, cw, columnModifier);
            // Each item type opens a replace group with its own key, so the composer can tell the
            // branches apart when the item at a position changes type.
            cw.startReplaceGroup(1519097609);
            for (MarkdownItem next : (List<MarkdownItem>) items) {
                boolean isHeading = next instanceof HeadingItem;
                Modifier base = Modifier.DEFAULT;
                if (isHeading) {
                    cw.startReplaceGroup(-1314329666);
                    HeadingItem headingItem = (HeadingItem) next;
                    String text = headingItem.text;
                    int level = headingItem.level;
                    // Levels 1 to 3 map to the large, medium and small heading styles, and levels
                    // 4 to 6 share headingMinor. $changed 384 sets the modifier slot so the padded
                    // modifier is not change-checked.
                    MarkdownText(text, level != 1 ? level != 2 ? level != 3 ? typeScale.headingMinor : typeScale.headingSmall
                                    : typeScale.headingMedium : typeScale.headingLarge,
                            LayoutModifiers.paddingDefaults(base, 0.0F, 4.0F, 0.0F, 0.0F, 13), cw, 384, 0);
                    cw.endGroup(false);
                } else if (next instanceof ParagraphItem) {
                    cw.startReplaceGroup(-1314318614);
                    MarkdownText(((ParagraphItem) next).text, typeScale.bodyText, null, cw, 0, 4);
                    cw.endGroup(false);
                } else if (next instanceof ListItem) {
                    cw.startReplaceGroup(-1314315980);
                    ListItem listItem = (ListItem) next;
                    // Start padding is 16 per nesting level; the 24-wide marker text keeps list
                    // text aligned across items.
                    Provider rowModifier = LayoutModifiers.paddingDefaults(base, listItem.indent * 16, 0.0F, 0.0F, 0.0F, 14);
                    RowMeasurePolicy rowPolicy = Rows.measurePolicy(rowArrangement, rowAlignment, cw, 0);
                    int rowKeyHash = Long.hashCode(cw.compositeKeyHash);
                    LocalMap rowLocals = cw.getCurrentCompositionLocalMap();
                    Provider materialized = ModifierUtils.materialize(cw, rowModifier);
                    androidx.compose.ui.node.ComposeUiNode.Companion.getClass();
                    Function0 rowFactory = NodeSetters.CONSTRUCTOR;
                    cw.startNode();
                    if (cw.getInserting()) {
                        cw.createNode(rowFactory);
                    } else {
                        cw.useNode();
                    }
                    Updater.set(NodeSetters.SET_MEASURE_POLICY, cw, rowPolicy);
                    Updater.set(NodeSetters.SET_LOCALS, cw, rowLocals);
                    Updater.setCompositeKeyHash(cw, rowKeyHash, NodeSetters.SET_KEY_HASH);
                    Updater.initialize(cw, NodeSetters.INIT);
                    Updater.set(NodeSetters.SET_MODIFIER, cw, materialized);
                    String marker = listItem.marker;
                    Bounds labelStyle = typeScale.labelText;
                    BasicText.text(marker, SizeModifiers.width(base, 24.0F), 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, labelStyle, cw,
                            48, 0, 131068);
                    MarkdownText(listItem.text, typeScale.bodyText, null, cw, 0, 4);
                    // endGroup(true) closes the row node, then endGroup(false) closes this
                    // branch's replace group; the closes must mirror the order of the opens.
                    cw.endGroup(true);
                    cw.endGroup(false);
                } else if (next instanceof QuoteItem) {
                    cw.startReplaceGroup(-1314307979);
                    // Intrinsic height lets the 4-wide bar fill the row to the height of the
                    // quoted text.
                    IntrinsicHeight intrinsicHeight = new IntrinsicHeight();
                    RowMeasurePolicy rowPolicy = Rows.measurePolicy(rowArrangement, rowAlignment, cw, 0);
                    int rowKeyHash = Long.hashCode(cw.compositeKeyHash);
                    LocalMap rowLocals = cw.getCurrentCompositionLocalMap();
                    Provider materialized = ModifierUtils.materialize(cw, intrinsicHeight);
                    androidx.compose.ui.node.ComposeUiNode.Companion.getClass();
                    Function0 rowFactory = NodeSetters.CONSTRUCTOR;
                    cw.startNode();
                    if (cw.getInserting()) {
                        cw.createNode(rowFactory);
                    } else {
                        cw.useNode();
                    }
                    Updater.set(NodeSetters.SET_MEASURE_POLICY, cw, rowPolicy);
                    Updater.set(NodeSetters.SET_LOCALS, cw, rowLocals);
                    Updater.setCompositeKeyHash(cw, rowKeyHash, NodeSetters.SET_KEY_HASH);
                    Updater.initialize(cw, NodeSetters.INIT);
                    Updater.set(NodeSetters.SET_MODIFIER, cw, materialized);
                    Boxes.box(ModifierUtils.background(SizeModifiers.fillHeight(SizeModifiers.width(base, 4.0F), 1.0F), colors.outline,
                            GraphicsUtils.RECTANGLE), cw, 0);
                    MarkdownText(((QuoteItem) next).text, Bounds.copy(typeScale.quoteText, colors.textMuted, 0L, null, null, 0L, 0L, null, 16777214),
                            LayoutModifiers.paddingDefaults(base, 12.0F, 0.0F, 0.0F, 0.0F, 14), cw, 384, 0);
                    cw.endGroup(true);
                    cw.endGroup(false);
                } else if (next instanceof CodeItem) {
                    cw.startReplaceGroup(-2088405482);
                    String code = ((CodeItem) next).code;
                    // Code uses labelText in a monospace family, inside a full-width muted box
                    // with 8-rounded corners that scrolls horizontally, so wide lines can be
                    // scrolled sideways.
                    Bounds codeStyle = Bounds.copy(typeScale.labelText, 0L, 0L, null, FontFamilies.MONOSPACE, 0L, 0L, null, 16777183);
                    BasicText.text(code, LayoutModifiers.padding(LayoutModifiers.horizontalScroll(ModifierUtils.background(
                                    SizeModifiers.fillWidth(base, 1.0F), colors.surfaceMuted, RoundedShapes.rounded(8.0F)),
                                    LayoutModifiers.rememberScroll(cw), false), 12.0F), 0L, 0L,
                            null, 0L, null, 0L, 0, false, 0, 0, codeStyle, cw, 0, 3072, 122876);
                    cw.endGroup(false);
                } else {
                    // Anything left must be the divider marker; any other item type closes an
                    // empty group, reaches DrawerErrors.fail(), and the method returns.
                    if (!StringUtils2.areEqual(next, content)) {
                        cw.startReplaceGroup(-1314329813);
                        cw.endGroup(false);
                        DrawerErrors.fail();
                        return;
                    }
                    cw.startReplaceGroup(-1314281678);
                    // Dividers are drawn with padding arguments 0 and 4 around them.
                    StringUtils2.divider(LayoutModifiers.paddingSymmetricDefaults(base, 0.0F, 4.0F, 1), 0.0F, 0L, cw, 6, 6);
                    cw.endGroup(false);
                }
            }
            // Closes the item loop's replace group and then the column node, in reverse order of
            // their opening.
            cw.endGroup(false);
            cw.endGroup(true);
        } else {
            cw.skipToGroupEnd();
        }
        ScopeUpdate da = cw.endRestartGroup();
        if (da != null) {
            // When only this scope is invalidated, the restart block runs Markdown again with the
            // original arguments.
            da.block = new MarkdownRestart(markdown, modifier, $changed, (byte) 0);
        }
    }

    /**
     * Appends text to the builder, turning inline Markdown into styled spans. Plain text between
     * matches is copied as it is. Each match's content goes under a style or link annotation and,
     * except for code, is parsed again recursively so spans nest; e.g. '**see [docs](u)**' gives a
     * bold run that contains a link.
     */
    public static final void appendInlineMarkdown(AnnotatedBuilder builder, String text, long linkColor, long codeBackground) {
        TrailingNumberPattern pattern = MarkdownRenderer.INLINE_PATTERN;
        pattern.getClass();
        text.getClass();
        if (text.length() < 0) {
            throw new IndexOutOfBoundsException("Start index out of bounds: 0, input length: " + text.length());
        }
        // Matches must come in increasing, non-overlapping order from index 0, since each
        // substring starts where the previous match ended.
        MatchSequence matches = new MatchSequence(pattern, text, (byte) 2);
        NextMatch nextMatch = NextMatch.INSTANCE;
        GeneratorSequence sequence = new GeneratorSequence(matches, nextMatch);
        SequenceIterator iterator = new SequenceIterator(sequence);
        int lastIndex = 0;
        while (iterator.hasNext()) {
            TrailingNumberMatch match = (TrailingNumberMatch) (RegexMatch) iterator.next();
            builder.append(text.substring(lastIndex, match.range().first));
            ListDecoder groups = (ListDecoder) match.groupValues();
            // An empty group is treated as not taking part in the match, so the first non-empty
            // group decides the kind of span.
            if (((CharSequence) groups.get(1)).length() > 0) {
                // Inline code
                int styleIndex = builder.pushStyle(new TextSpanStyle(0L, 0L, null, null, null, FontFamilies.MONOSPACE, null, 0L, null, null,
                        null, codeBackground, null, null, 63455));
                // finally pops the style even if a nested append throws, which keeps the builder's
                // style stack balanced.
                try {
                    // Code is padded with one space on each side inside the background span and is
                    // not parsed further, so a '*' inside backticks stays literal.
                    builder.append(" " + groups.get(1) + " ");
                } finally {
                    builder.pop(styleIndex);
                }
            } else if (((CharSequence) groups.get(2)).length() > 0) {
                // Link: label in group 2, target in group 3
                UrlLink link = new UrlLink((String) groups.get(3),
                        new LinkStyles(new TextSpanStyle(linkColor, 0L, null, null, null, null, null, 0L, null, null, null, 0L,
                                TextDecorations.UNDERLINE, null, 61438), null, null, null));
                // The link annotation starts at the builder's current length; pop with its index
                // closes it after the label has been appended.
                AnnotationRange range = new AnnotationRange(link, builder.text.length(), 0, 12);
                ArrayList annotations = builder.annotations;
                annotations.add(range);
                builder.openAnnotations.add(range);
                int index = builder.openAnnotations.size() - 1;
                try {
                    appendInlineMarkdown(builder, (String) groups.get(2), linkColor, codeBackground);
                } finally {
                    builder.pop(index);
                }
            } else if (((CharSequence) groups.get(4)).length() > 0 || ((CharSequence) groups.get(5)).length() > 0) {
                // Bold
                int styleIndex = builder.pushStyle(new TextSpanStyle(0L, 0L, FontWeights.BOLD, null, null, null, null, 0L, null, null, null, 0L,
                        null, null, 65531));
                try {
                    CharSequence content = (CharSequence) groups.get(4);
                    // Group 4 holds the content of a ** span and group 5 that of a __ span; only
                    // one of them is non-empty.
                    if (content.length() == 0) {
                        content = (String) groups.get(5);
                    }
                    appendInlineMarkdown(builder, (String) content, linkColor, codeBackground);
                } finally {
                    builder.pop(styleIndex);
                }
            } else {
                // Italic
                int styleIndex = builder.pushStyle(new TextSpanStyle(0L, 0L, null, new FontStyleValue(1), null, null, null, 0L, null, null,
                        null, 0L, null, null, 65527));
                try {
                    CharSequence content = (CharSequence) groups.get(6);
                    if (content.length() == 0) {
                        content = (String) groups.get(7);
                    }
                    appendInlineMarkdown(builder, (String) content, linkColor, codeBackground);
                } finally {
                    builder.pop(styleIndex);
                }
            }
            // range().last is inclusive, hence the +1. Example: 'a `b` c' matches 2..4, so 'a ' is
            // appended, then ' b ' in code style, lastIndex becomes 5, and the tail ' c' follows.
            lastIndex = match.range().last + 1;
        }
        builder.append(text.substring(lastIndex));
    }

    /**
     * Emits the paragraph item before the quote item when both hold text, skips blank buffers, and
     * always clears both so the next block starts empty.
     */
    public static final void flushParagraph(StringBuilder paragraph, ArrayList list, StringBuilder quote) {
        if (!StringUtils.isBlank(paragraph)) {
            list.add(new ParagraphItem(FragmentTransactions.contentOf(paragraph)));
        }
        if (!StringUtils.isBlank(quote)) {
            list.add(new QuoteItem(FragmentTransactions.contentOf(quote)));
        }
        paragraph.setLength(0);
        quote.setLength(0);
    }
}
