package unnamed;

public class ValueRef {
}
