package unnamed;

/** The lock the text views' font changes are made under. */
public final class FontLock {
}
