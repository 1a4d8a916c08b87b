// Stand-in for the Google ads SDK's remote query-info generator (the SDK is not in this build).
package unnamed;

import android.os.RemoteException;

public interface QueryInfoGenerator {
    void requestQueryInfo(ContextHandle context, QueryInfoRequest request, QueryInfoListener listener) throws RemoteException;
}
