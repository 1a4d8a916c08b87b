/*
 * A value object that holds one font weight adjustment, with equality, hash code and text form all
 * based on that single int, so two interceptors with the same adjustment compare equal and hash
 * alike.
 */
package unnamed;

public final class AndroidFontResolveInterceptor implements ResolveInterceptor {
	public final int fontWeightAdjustment;

	public AndroidFontResolveInterceptor(int i) {
		this.fontWeightAdjustment = i;
	}

	@Override
	public final boolean equals(Object object) {
		if (this == object) {
			return true;
		}
		if (!(object instanceof AndroidFontResolveInterceptor)) {
			return false;
		}
		AndroidFontResolveInterceptor androidFontResolveInterceptor = (AndroidFontResolveInterceptor) object;
		return this.fontWeightAdjustment == androidFontResolveInterceptor.fontWeightAdjustment;
	}

	@Override
	public final int hashCode() {
		return Integer.hashCode(this.fontWeightAdjustment);
	}

	@Override
	public final String toString() {
		StringBuilder sb = new StringBuilder("AndroidFontResolveInterceptor(fontWeightAdjustment=");
		// The prefix text, the adjustment and a closing parenthesis are passed to
		// PaintFactory.describe, and its result is the returned string.
		return PaintFactory.describe(sb, this.fontWeightAdjustment, ')');
	}
}
