package unnamed;

/** An operation a screen asked for, handed back with its result. */
public class OperationRequest {
}
