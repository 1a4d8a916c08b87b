package unnamed;

/** An item whose info carries a rank; higher ranks sort first. */
public class RankedItem {
    public final Info info;

    public RankedItem(Info info) {
        this.info = info;
    }

    public interface Info {
        /**
         * Boxed, so the rank can be null, and sorting callers must allow for that.
         */
        Integer rank();
    }
}
