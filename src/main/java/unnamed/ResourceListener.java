package unnamed;

/** Makes the state holders of a state owner. */
public interface ResourceListener {
    StateHolder createState(StateOwner owner);
}
