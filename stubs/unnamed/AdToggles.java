// Stand-in for the Google ads SDK's switches (the SDK is not in this build): background loading
// is off.
package unnamed;

public final class AdToggles {
    public static final Toggle backgroundLoading = new Toggle(Boolean.FALSE);

    private AdToggles() {
    }

    public static final class Toggle {
        private final Object value;

        public Toggle(Object value) {
            this.value = value;
        }

        public Object value() {
            return value;
        }
    }
}
