package unnamed;

/** The metrics a cache holder starts with. */
public interface StartValue {
}
