package unnamed;

/** A selection handle's position, packed as two floats (obfuscated name). */
public interface dp3 {
    /**
     * Not one number: each half of the long holds a float.
     */
    long packedPosition();
}
