package unnamed;

public class WrapperBase {
}
