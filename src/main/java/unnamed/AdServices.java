package unnamed;

/** The ads code's shared helpers. */
public final class AdServices {
    /**
     * Created eagerly; the private constructor keeps this the only instance.
     */
    public static final AdServices instance = new AdServices();

    public final AdUtil util = new AdUtil();

    private AdServices() {
    }
}
