/*
 * Markdown plugin that configures a text renderer. It copies its constructor values into the
 * theme, maps each node type to a visitor and a span factory, and after text is set it measures
 * list labels and attaches one TextViewReferenceSpan covering the whole buffer. appendSpanned is a
 * static helper that writes a text block framed by non-breaking-space lines, stores a value under
 * RenderPropKeys.CODE_INFO, and then applies the node's spans.
 */
package unnamed;

import android.graphics.Paint;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;

import java.util.ArrayList;
import java.util.List;

public final class MarkdownPlugin2 extends AbstractMarkdownPlugin {
    public final List spans = new ArrayList(0);
    public final int blockMargin;
    public final int fontFamily;
    public final boolean trimSpaces;

    public MarkdownPlugin2(int blockMargin, int fontFamily, boolean trimSpaces) {
        this.blockMargin = blockMargin;
        this.fontFamily = fontFamily;
        this.trimSpaces = trimSpaces;
    }

    @Override
    public final void afterSetText(MarkdownTextView tv, SpannableStringBuilder buffer) {
        ListItemSpan[] listItemSpans = (ListItemSpan[]) buffer.getSpans(0, buffer.length(), ListItemSpan.class);
        if (listItemSpans != null) {
            Paint paint = tv.getPaint();
            // cache the measured width of each list label
            for (ListItemSpan span : listItemSpans) {
                // Rounds the measured width to the nearest pixel by adding 0.5 before truncation,
                // so 12.4 becomes 12 and 12.6 becomes 13. It uses the view's paint at the time the
                // text is set.
                span.labelWidth = (int) (paint.measureText(span.label)+0.5f);
            }
        }
        // Earlier reference spans are removed first, so after this call the buffer carries exactly
        // one, covering the whole text.
        TextViewReferenceSpan[] linkSpans = (TextViewReferenceSpan[]) buffer.getSpans(0, buffer.length(), TextViewReferenceSpan.class);
        if (linkSpans != null) {
            for (TextViewReferenceSpan linkSpan : linkSpans) {
                buffer.removeSpan(linkSpan);
            }
        }
        // Flag 18 is SPAN_INCLUSIVE_INCLUSIVE, so the span grows with text inserted at either end
        // and keeps covering the whole buffer.
        buffer.setSpan(new TextViewReferenceSpan(tv), 0, buffer.length(), 18);
    }

    @Override
    public final void configureTheme(ThemeBuilder builder) {
        builder.blockMargin = blockMargin;
        builder.trimSpaces = trimSpaces;
        // fontFamily overrides the builder only when it differs from the unspecified default
        // converted to int. Passing that default keeps the builder's own font family.
        int fontFamily1 = ValueConversions.toInt(ThemeDefaults.UNSPECIFIED);
        if (fontFamily != fontFamily1){
            builder.fontFamily = fontFamily;
        }
    }

    @Override
    public final void configureVisitor(VisitorBuilder visitorBuilder) {
        // Text, fenced and indented code block, list item and paragraph visitors receive this
        // plugin. The other node types use shared constants or instances built without it.
        visitorBuilder.on(TextNode.class, new PluginCallback(this, (byte)2));
        visitorBuilder.on(StrongEmphasisNode.class, CoreNodeVisitor.STRONG_EMPHASIS);
        visitorBuilder.on(EmphasisNode.class, CoreNodeVisitor.EMPHASIS);
        visitorBuilder.on(BlockQuoteNode.class, CoreNodeVisitor.BLOCK_QUOTE);
        visitorBuilder.on(CodeNode.class, CoreNodeVisitor.CODE);
        visitorBuilder.on(FencedCodeBlockNode.class, new CoreNodeVisitor(this, (byte)10));
        visitorBuilder.on(IndentedCodeBlockNode.class, new CoreNodeVisitor(this, (byte)11));
        visitorBuilder.on(ImageNode.class, new ImageNodeVisitor());
        visitorBuilder.on(BulletListNode.class, new CoreNodeVisitor((byte)14));
        visitorBuilder.on(OrderedListNode.class, new CoreNodeVisitor((byte)14));
        visitorBuilder.on(ListItemNode.class, new CoreNodeVisitor(this, (byte)12));
        visitorBuilder.on(ThematicBreakNode.class, CoreNodeVisitor.THEMATIC_BREAK);
        visitorBuilder.on(HeadingNode.class, CoreNodeVisitor.HEADING);
        visitorBuilder.on(SoftLineBreakNode.class, CoreNodeVisitor.SOFT_LINE_BREAK);
        visitorBuilder.on(HardLineBreakNode.class, CoreNodeVisitor.HARD_LINE_BREAK);
        visitorBuilder.on(ParagraphNode.class, new CoreNodeVisitor(this, (byte)13));
        visitorBuilder.on(LinkNode.class, CoreNodeVisitor.LINK);
    }

    @Override
    public final void configureRegistry(CompositeAdapter compositeAdapter) {
        // Fenced and indented code blocks share this one factory instance, so both kinds get the
        // same spans.
        NodeSpanFactory full = new NodeSpanFactory((byte)1);
        compositeAdapter.register(StrongEmphasisNode.class, new NodeSpanFactory((byte)9));
        compositeAdapter.register(EmphasisNode.class, new NodeSpanFactory((byte)3));
        compositeAdapter.register(BlockQuoteNode.class, new NodeSpanFactory((byte)0));
        compositeAdapter.register(CodeNode.class, new NodeSpanFactory((byte)2));
        compositeAdapter.register(FencedCodeBlockNode.class, full);
        compositeAdapter.register(IndentedCodeBlockNode.class, full);
        compositeAdapter.register(ListItemNode.class, new NodeSpanFactory((byte)7));
        compositeAdapter.register(HeadingNode.class, new NodeSpanFactory((byte)4));
        compositeAdapter.register(LinkNode.class, new NodeSpanFactory((byte)6));
        compositeAdapter.register(ThematicBreakNode.class, new NodeSpanFactory((byte)10));
    }

    @Override
    public final void ensureLinkMovement(MarkdownTextView tv) {
        // A movement method is installed only when none is set, which leaves any existing one in
        // place. LinkMovementMethod makes link spans respond to taps.
        MovementMethod movementMethod = tv.getMovementMethod();
        if (movementMethod == null) {
            tv.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    public static void appendSpanned(MarkdownVisitor builder, String span, String sanitizedText, MarkdownNode allowedAttributes) {
        // sanitizedText must be non-null; getClass throws NullPointerException otherwise.
        sanitizedText.getClass();
        builder.ensureNewLine();
        // Start offset of the block, read after ensureNewLine. It is later passed to
        // setSpansForNode, so the node's spans cover everything appended below.
        int length = builder.length();
        StringBuilder stringBuffer2 = ((SpanTextBuilder) builder.output).text;
        // Char 160 is a non-breaking space. One opens the block on its own line and another is
        // appended after the text.
        stringBuffer2.append((char) 160);
        stringBuffer2.append('\n');

        ((MarkdownConfiguration) builder.configuration).highlighter.getClass();

        int shift = stringBuffer2.length();
        SpanTextBuilder stringBuffer = (SpanTextBuilder) builder.output;
        // markInsert receives the offset where the text will start, recorded before the text is
        // appended at that same offset.
        stringBuffer.markInsert(shift, sanitizedText);
        stringBuffer2.append(sanitizedText);
        builder.ensureNewLine();
        stringBuffer.append((char) 160);
        RenderProp DSAAlgorithmParameters = RenderPropKeys.CODE_INFO;
        RenderProps attrSetter = (RenderProps) builder.renderProps;
        // span is stored under CODE_INFO before setSpansForNode runs for the node.
        attrSetter.set(DSAAlgorithmParameters, span);
        builder.setSpansForNode(allowedAttributes, length);
        // blockEnd closes the node after its spans have been set.
        builder.blockEnd(allowedAttributes);
    }
}
