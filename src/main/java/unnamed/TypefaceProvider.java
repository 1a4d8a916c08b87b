package unnamed;

public interface TypefaceProvider {
}
