package unnamed;

public interface Resettable {
}
