package unnamed;

/** Describes a serializable type: its serial name and its elements' names by index. */
public interface Descriptor {
    String serialName();

    String getElementName(int index);
}
