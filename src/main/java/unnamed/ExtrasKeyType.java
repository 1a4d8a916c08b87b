package unnamed;

/** The value type named in a creation-extras key's text form (EventQueue kind 22). */
public final class ExtrasKeyType {
}
