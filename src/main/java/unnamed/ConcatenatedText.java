/*
 * Pairs a text with a delimiter under a mode byte: mode 1 accepts a null text and prints delimiter
 * then text, while other modes require a non-null text and print Object's default string.
 */
package unnamed;

import java.util.Objects;

public final class ConcatenatedText {

	public final String suffix;
	public final String prefix;
	public final byte mode;

	public ConcatenatedText(String text, String delimiter, byte mode) {
		this.mode = mode;
		switch (mode) {
			case 1:
				this.suffix = text;
				this.prefix = delimiter;
				break;
			default:
				Objects.requireNonNull(text);
				this.suffix = text;
				this.prefix = delimiter;
				break;
		}
	}

	@Override
	public String toString() {
		return switch (mode) {
			case 1 -> prefix.concat(Objects.toString(suffix, ""));
			default -> super.toString();
		};
	}
}
