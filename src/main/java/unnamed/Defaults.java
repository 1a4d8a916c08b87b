package unnamed;

public abstract class Defaults {
    public static final int NONE = 0;

    static {
        Defaults.class.getClassLoader();
    }
}
