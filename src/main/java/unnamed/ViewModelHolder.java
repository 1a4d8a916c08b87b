package unnamed;

/**
 * Something that holds a Model (DispatchTask kind 23).
 */
public interface ViewModelHolder {
    /**
     * Nothing here requires the model to be non-null.
     */
    Model getModel();
}
