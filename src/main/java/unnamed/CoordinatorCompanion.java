package unnamed;

/** Coordinator's shared values. */
public final class CoordinatorCompanion {
}
