package unnamed;

public interface TextStyleHandler {
}
