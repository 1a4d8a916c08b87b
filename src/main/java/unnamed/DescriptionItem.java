package unnamed;

/** An entry of the map's work list: its name, its state, and the text copied from it. */
public final class DescriptionItem {
    public final String name;
    public final ThreadInfo info;
    public final Entry entry;

    public DescriptionItem(String name, ThreadInfo info) {
        this.name = name;
        this.info = info;
        // info.text is read once here, so a later reassignment of it leaves entry with the earlier
        // text.
        this.entry = new Entry(info.text);
    }

    @Override
    public String toString() {
        // Only the name, which is what a list showing items by toString() displays.
        return name;
    }

    /** What the entry's description holds. */
    public static final class Entry {
        public final TextResult content;

        public Entry(TextResult content) {
            this.content = content;
        }
    }
}
