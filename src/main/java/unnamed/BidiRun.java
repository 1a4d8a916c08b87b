/*
 * Immutable value for a text run from start to end with a right-to-left flag. Two runs are equal
 * only when all three fields match, and the hash mixes the same three fields.
 */
package unnamed;

public final class BidiRun {
    public final int end;
    public final boolean isRtl;
    public final int start;

    public BidiRun(int start, int end, boolean isRtl) {
        this.start = start;
        this.end = end;
        this.isRtl = isRtl;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof BidiRun)) {
            return false;
        }
        BidiRun other = (BidiRun) object;
        if (this.start != other.start) {
            return false;
        }
        if (this.end != other.end) {
            return false;
        }
        return this.isRtl == other.isRtl;
    }

    @Override
    public int hashCode() {
        int hash = Integer.hashCode(this.start) * 31;
        // Computes ((start * 31) + end) * 31 + hash of isRtl. For example, start 2, end 5, isRtl
        // true gives (62 + 5) * 31 = 2077, plus 1231 for true, which is 3308.
        return Boolean.hashCode(this.isRtl) + ((hash + this.end) * 31);
    }

    @Override
    public String toString() {
        return "BidiRun(start=" + this.start + ", end=" + this.end + ", isRtl=" + this.isRtl + ')';
    }
}
