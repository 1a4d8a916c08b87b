package unnamed;

/**
 * Gives the value for a request.
 */
public interface RequestedValueProvider {

    Object getValue2(ValueRequest details);
}
