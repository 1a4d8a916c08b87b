package unnamed;

public interface EquivalencePolicy {
}
