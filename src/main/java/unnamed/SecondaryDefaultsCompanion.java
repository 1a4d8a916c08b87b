package unnamed;

/** The companion of {@link SecondaryDefaults}. */
public final class SecondaryDefaultsCompanion {
}
