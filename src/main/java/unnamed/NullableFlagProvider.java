/*
 * Reports code 36 and a ready future whose flag value tells whether a FlagInput was given at
 * construction.
 */
package unnamed;

public final class NullableFlagProvider implements FlagSource {
	public final boolean hasSource;

	public NullableFlagProvider(FlagInput input) {
		// Only the nullness of the input is kept; the input itself is not stored.
		this.hasSource = input != null;
	}

	@Override
	public final int getCode() {
		return 36;
	}

	@Override
	public final Future createSnapshot() {
		return AppUtils2.immediateFuture(new FlagValue((byte) 3, hasSource));
	}
}
