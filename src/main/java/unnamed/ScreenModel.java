package unnamed;

/** A screen's model; its owner holds the layout state. */
public final class ScreenModel {
    public final Owner owner;

    public ScreenModel(Owner owner) {
        this.owner = owner;
    }

    /** Holds the screen's layout as a state value. */
    public static final class Owner {
        /**
         * Untyped; readers cast it to the layout state's type.
         */
        public Object layoutState;
    }
}
