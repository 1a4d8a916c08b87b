package unnamed;

/** A picked result handed to a layer row's item callback (ClickHandler kind 18). */
public final class ResultItem {
    /**
     * Null until a result is set.
     */
    public Object value;
}
