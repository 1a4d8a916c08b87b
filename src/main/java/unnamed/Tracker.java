package unnamed;

/** Tracks the session open under one key of a session manager (DynamicHolder's session role). */
public interface Tracker {
    boolean accept(ResponseHandler responseHandler);

    Session apply();

    void cancel();

    boolean isReady();
}
