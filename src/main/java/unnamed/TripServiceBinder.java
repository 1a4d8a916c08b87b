package unnamed;

import android.os.Binder;
import android.os.RemoteException;

/**
 * The tracking service's in-process binder as its clients read it: service.state is the
 * service's state (0 while it records nothing).
 */
public class TripServiceBinder extends Binder {
    public final State service = new State();

    public int getState() throws RemoteException {
        return service.state;
    }

    public static final class State {
        public int state;
    }

    /** Goto and route following need the tracking service, which this small copy has not. */
    public boolean navigateTo(double lat, double lon, long id, String name) throws RemoteException {
        throw new RemoteException("no tracking service");
    }

    public boolean startRouteNavigation(long routeId) throws RemoteException {
        throw new RemoteException("no tracking service");
    }
}
