/*
 * Binder interface with three calls that each take an ObjectWrapper: a status report and two
 * boolean-returning operations.
 */
package unnamed;

import android.os.IInterface;

public interface ResultCallback extends IInterface {

    void reportStatus(ObjectWrapper wrapper);

    boolean runCheck(ObjectWrapper wrapper, String primary, String secondary);

    boolean startWithParams(ObjectWrapper wrapper, RequestParcel params);
}
