/*
 * Entry whose StyledEntry base uses the owner's host with the fixed arguments 256 and true, and
 * which also stores the owner.
 */
package unnamed;

public final class ScopedTextStyle extends StyledEntry {
    public final EntryOwner owner;

    public ScopedTextStyle(EntryOwner entryOwner, String key, String path, String title, int i, int i2, boolean z) {
        super(entryOwner.host, key, path, title, i, i2, 256, true, z);
        this.owner = entryOwner;
    }
}
