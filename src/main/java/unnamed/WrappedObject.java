package unnamed;

public class WrappedObject {
}
