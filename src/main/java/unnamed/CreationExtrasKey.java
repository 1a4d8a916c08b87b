package unnamed;

public interface CreationExtrasKey {
}
