package unnamed;

public class ArrayHolder {
}
