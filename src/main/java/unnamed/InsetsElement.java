/*
 * Carries four edge values and a direction flag for an InsetsNode. createDefault builds a node
 * from them, and onReady copies the same five fields onto an existing node, so both must change
 * together. equals and hashCode also cover all five fields.
 */
package unnamed;

final class InsetsElement extends NodeElement {
    public final float start;
    public final float top;
    public final float end;
    public final float bottom;
    public final boolean rtl;

    /**
     * Each set mask bit replaces one value with NaN: 1 for start, 2 for top, 4 for end and 8 for
     * bottom, so mask 5 keeps only top and bottom. rtl is always true here.
     */
    public InsetsElement(float start, float top, float end, float bottom, int mask) {
        this((mask & 1) != 0 ? Float.NaN : start,
                (mask & 2) != 0 ? Float.NaN : top,
                (mask & 4) != 0 ? Float.NaN : end,
                (mask & 8) != 0 ? Float.NaN : bottom,
                true);
    }

    @Override
    public final ElementNode createDefault() {
        InsetsNode insetsNode = new InsetsNode();
        insetsNode.start = this.start;
        insetsNode.top = this.top;
        insetsNode.end = this.end;
        insetsNode.bottom = this.bottom;
        insetsNode.rtl = this.rtl;
        return insetsNode;
    }

    @Override
    public final void onReady(ElementNode node) {
        InsetsNode insetsNode = (InsetsNode) node;
        insetsNode.start = this.start;
        insetsNode.top = this.top;
        insetsNode.end = this.end;
        insetsNode.bottom = this.bottom;
        insetsNode.rtl = this.rtl;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof InsetsElement)) {
            return false;
        }
        InsetsElement element = (InsetsElement) other;
        return Dimension.areEqual(this.start, element.start) && Dimension.areEqual(this.top, element.top) && Dimension.areEqual(this.end, element.end) && Dimension.areEqual(this.bottom, element.bottom) && this.rtl == element.rtl;
    }

    @Override
    public final int hashCode() {
        // Starts from start's hash times 31, folds in top, end and bottom through combineHash with
        // multiplier 31, then adds rtl's hash.
        int hash = FragmentTransactions.combineHash(FragmentTransactions.combineHash(FragmentTransactions.combineHash(Float.hashCode(this.start) * 31, this.top, 31), this.end, 31), this.bottom, 31);
        return Boolean.hashCode(this.rtl) + hash;
    }

    public InsetsElement(float start, float top, float end, float bottom, boolean rtl) {
        this.start = start;
        this.top = top;
        this.end = end;
        this.bottom = bottom;
        this.rtl = rtl;
    }
}
