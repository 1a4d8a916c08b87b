/*
 * Holds the constant NONE, zero; its static initializer references libcore's Memory class.
 */
package unnamed;

import libcore.io.Memory;

public abstract class MemoryConstants {

	public static final int NONE;

	static {
		NONE = 0;
		Class<Memory> memoryClass = Memory.class;
	}
}
