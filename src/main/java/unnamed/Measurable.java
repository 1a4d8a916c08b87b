package unnamed;

/** A child to measure, with the data it hands its parent. */
public class Measurable {
    /**
     * Null unless set; readers must allow for null.
     */
    public Object parentData;

    public Object getParentData() {
        return parentData;
    }
}
