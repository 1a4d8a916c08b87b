package unnamed;

import android.os.IInterface;

/** A client of a bound service: the service interface, its scopes and who hears a failed connection. */
public abstract class ServiceApi {
    /**
     * Told when connecting to the service fails; null until assigned.
     */
    public ConnectionFailureListener failureListener;

    public abstract IInterface getService();

    public abstract Object getScopes();

    public abstract void requestService(Object accountAccessor, Object scopes);
}
