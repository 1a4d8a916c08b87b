package unnamed;

public final class DispatcherHolder {
    public static final BackgroundDispatcher dispatcher = new BackgroundDispatcher();

    private DispatcherHolder() {
    }
}
