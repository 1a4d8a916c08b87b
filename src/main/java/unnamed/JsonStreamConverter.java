package unnamed;

public interface JsonStreamConverter {
}
