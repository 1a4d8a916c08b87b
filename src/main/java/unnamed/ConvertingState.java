/*
 * State holding one progress value: equals and hashCode depend only on it, so two states with
 * equal progress are equal, and a null progress makes hashCode throw NullPointerException.
 */
package unnamed;

public final class ConvertingState implements ConversionState {

	public final ProgressValue progress;

	public ConvertingState(ProgressValue progressValue) {
		this.progress = progressValue;
	}

	@Override
	public final boolean equals(Object obj) {
		if (this != obj) {
			if (obj instanceof ConvertingState) {
				if (this.progress.equals(((ConvertingState) obj).progress)) {
					return true;
				}
			}
			return false;
		}
		return true;
	}

	@Override
	public final int hashCode() {
		return this.progress.hashCode();
	}

	@Override
	public final String toString() {
		return "Converting(progress=" + this.progress + ")";
	}
}
