/*
 * An immutable record that pairs a label with a character code, a byte of flags and an int weight,
 * filled in by one of two constructors.
 */
package unnamed;

public final class CharCodeEntry {
	public final String label;
	public final char code;
	public final byte flags;
	public final int weight;

	public CharCodeEntry(String str, int i) {
		this.label = str;
		// The cast keeps only the low 16 bits of the int, so 0x1F600 becomes 0xF600.
		this.code = (char)i;
		this.flags = (byte)3;
		this.weight = 4;
	}

	public CharCodeEntry(String str, int i, int i2) {
		this.label = str;
		this.code = (char)i;
		// Only the low 8 bits survive the cast, so 300 is stored as 44.
		this.flags = (byte)i2;
		this.weight = -1;
	}
}
