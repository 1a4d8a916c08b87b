/*
 * Collects the settings of one WebVTT cue and turns them into a CueBuilder, filling unset values
 * from the text alignment. Float fields use -Float.MAX_VALUE and int fields use Integer.MIN_VALUE
 * to mean unset. build resolves position and anchor before size, because the size cap depends on
 * both.
 */
package unnamed;

import android.text.Layout;

public final class WebvttCueBuilder {
    public long startTime;
    public long endTime;
    public CharSequence text;
    public int textAlignment;
    public float line;
    public int lineType;
    public boolean snapToLines;
    public float position;
    public int positionAnchor;
    public float size;
    public int width;

    public final CueBuilder build() {
        float finalPosition = this.position;
        // An unset position defaults from the alignment: 4 gives 0.0, 5 gives 1.0 and any other
        // value gives 0.5.
        if (finalPosition == -3.4028235E38F) {
            switch (this.textAlignment) {
                case 4:
                    finalPosition = 0.0F;
                    break;
                case 5:
                    finalPosition = 1.0F;
                    break;
                default:
                    finalPosition = 0.5F;
            }
        }

        int finalPositionAnchor = this.positionAnchor;
        // An unset anchor defaults to 0 for alignments 1 and 4, to 2 for alignments 3 and 5, and
        // to 1 otherwise.
        if (finalPositionAnchor == Integer.MIN_VALUE) {
            switch (this.textAlignment) {
                case 1:
                    finalPositionAnchor = 0;
                    break;
                case 3:
                    finalPositionAnchor = 2;
                    break;
                case 4:
                    finalPositionAnchor = 0;
                    break;
                case 5:
                    finalPositionAnchor = 2;
                    break;
                default:
                    finalPositionAnchor = 1;
            }
        }

        // finalLine starts unset and stays that way for a snapped cue that has no line.
        float finalLine = -3.4028235E38F;
        CueBuilder cueBuilder = new CueBuilder();
        // Alignments 1 and 4 map to ALIGN_NORMAL, 2 to ALIGN_CENTER, and 3 and 5 to
        // ALIGN_OPPOSITE. Any other value is logged, and the builder's alignment is left null.
        if (this.textAlignment != 1) {
            Layout.Alignment layoutAlignment1;
            switch (this.textAlignment) {
                case 2:
                    layoutAlignment1 = (Layout.Alignment) Layout.Alignment.ALIGN_CENTER;
                    break;
                case 3:
                    layoutAlignment1 = (Layout.Alignment) Layout.Alignment.ALIGN_OPPOSITE;
                    break;
                case 4:
                    layoutAlignment1 = (Layout.Alignment) Layout.Alignment.ALIGN_NORMAL;
                    break;
                case 5:
                    layoutAlignment1 = (Layout.Alignment) Layout.Alignment.ALIGN_OPPOSITE;
                    break;
                default:
                    StringFormatter.logWithValue(this.textAlignment, "Unknown textAlignment: ", "WebvttCueParser");
                    layoutAlignment1 = null;
            }

            cueBuilder.textAlignment = layoutAlignment1;
        } else {
            cueBuilder.textAlignment = (Layout.Alignment) Layout.Alignment.ALIGN_NORMAL;
        }

        if (this.line != -3.4028235E38F && (this.snapToLines || (!(this.line < 0.0F) && !(this.line > 1.0F)))) {
            finalLine = this.line;
        } else if (!this.snapToLines) {
            finalLine = 1.0F;
        }

        cueBuilder.line = finalLine;
        // The builder stores snapToLines as the int 1 or 0.
        cueBuilder.snapToLines = this.snapToLines ? 1 : 0;
        cueBuilder.lineType = this.lineType;
        cueBuilder.position = finalPosition;
        cueBuilder.positionAnchor = finalPositionAnchor;
        float size = this.size;
        // size is capped from the resolved position: anchor 0 allows at most 1 minus position,
        // anchor 1 twice the distance to the nearer edge, and anchor 2 at most position. For
        // example, position 0.3 with anchor 1 cuts size 1.0 down to 0.6.
        switch (finalPositionAnchor) {
            case 0:
                size = Math.min(size, 1.0F - finalPosition);
                break;
            case 1:
                if (finalPosition <= 0.5F) {
                    size = Math.min(size, finalPosition * (float)2);
                } else {
                    size = Math.min(size, (1.0F - finalPosition) * (float)2);
                }
                break;
            case 2:
                size = Math.min(size, finalPosition);
                break;
            default:
                // This case is reached only when positionAnchor was explicitly set to some other
                // value. The value is reported, and build returns null instead of a builder.
                IllegalStateLog.report(String.valueOf(finalPositionAnchor));
                return null;
        }
        cueBuilder.size = size;
        // The width is copied as is, including the Integer.MIN_VALUE unset marker.
        cueBuilder.width = this.width;
        // A null text leaves the builder's text untouched.
        if (this.text != null) {
            cueBuilder.text = this.text;
        }

        return cueBuilder;
    }

    /**
     * Defaults: alignment 2, snapping on, size 1.0 and both times zero. Line, position, anchor and
     * width start unset.
     */
    public WebvttCueBuilder() {
        this.startTime = (long)0;
        this.endTime = (long)0;
        this.textAlignment = 2;
        this.line = -3.4028235E38F;
        this.snapToLines = true;
        this.position = -3.4028235E38F;
        this.positionAnchor = Integer.MIN_VALUE;
        this.size = 1.0F;
        this.width = Integer.MIN_VALUE;
    }
}
