package unnamed;

public interface ExtractorConstructorSupplier {
}
