package unnamed;

/** The companion of {@link PrimaryDefaults}. */
public final class PrimaryDefaultsCompanion {
}
