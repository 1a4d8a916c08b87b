/*
 * Mutable holder for one layout pass: available space, current position, item and layout
 * directions, and start and end lines, as printed by toString.
 */
package unnamed;

public final class LayoutState {

    public int available;
    public int currentPosition;
    public int itemDirection;
    public int layoutDirection;
    public boolean preLayout;
    public boolean stopFocusable;

    /**
     * Recycling starts enabled and both lines start at zero; toString leaves out preLayout,
     * stopFocusable and recycle.
     */
    public boolean recycle = true;

    public int startLine = 0;
    public int endLine = 0;

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("LayoutState{mAvailable=");
        sb.append(this.available);
        sb.append(", mCurrentPosition=");
        sb.append(this.currentPosition);
        sb.append(", mItemDirection=");
        sb.append(this.itemDirection);
        sb.append(", mLayoutDirection=");
        sb.append(this.layoutDirection);
        sb.append(", mStartLine=");
        sb.append(this.startLine);
        sb.append(", mEndLine=");
        sb.append(this.endLine);
        sb.append('}');
        return sb.toString();
    }

}
