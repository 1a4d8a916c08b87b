package unnamed;

/** Kinds of serialised types. */
public enum DescriptorKinds {
    /**
     * Declaration order fixes ordinal(): CLASS is 0 and ENUM is 1.
     */
    CLASS, ENUM
}
