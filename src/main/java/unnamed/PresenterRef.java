package unnamed;

/** A row's link to the presenter that selects its item (ClickHandler kinds 12 and 19). */
public final class PresenterRef {
    /**
     * Null until a presenter is attached.
     */
    public Object presenter;
}
