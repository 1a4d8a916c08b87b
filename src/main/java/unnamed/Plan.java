package unnamed;

/** One attempt to connect over one route: TCP first, then the rest (TLS etc.). */
public interface Plan {
    boolean isReady();

    ConnectResult connectTcp();

    ConnectResult finishConnect();

    okhttp3.Connection handleSuccess();

    void cancel();

    /** A fresh plan for the same route, or null when it can't be tried again. */
    Plan retry();
}
