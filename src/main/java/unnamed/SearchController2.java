package unnamed;

/** A text field's controller: told before and after each change of the text. */
public class SearchController2 {
    /** Brackets a change of the text. */
    public interface ChangeListener {
        /**
         * Pairs with onAfterChange around one change of the text.
         */
        void onBeforeChange();

        void onAfterChange();
    }

    public final ChangeListener changeListener;

    public SearchController2(ChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    public ChangeListener getChangeListener() {
        return changeListener;
    }
}
