/*
 * One ServiceConnection implementation shared by several clients: kind picks the branch and fixes
 * the type that target is cast to, so a mismatched pair fails with ClassCastException at the first
 * callback. On connect, most branches store the service on the target, register the target's
 * callback, set its bound flag and notify it; on disconnect they unregister and clear the same
 * fields. Kind 6 and every kind outside 0 to 6 instead hand the event to the target's executor or
 * handler. RemoteExceptions from registration are caught and dropped, so the connection still
 * counts as bound.
 */
package unnamed;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.miberen.mapapp.TripMasterActivity;

public final class ServiceConnectionImpl implements ServiceConnection {

    /**
     * The fragment, activity or helper whose fields each branch updates; its expected type depends
     * on kind.
     */
    public final Object target;
    /**
     * 0 to 6 select a branch; any other value takes the default branch.
     */
    public final byte kind;

    public ServiceConnectionImpl(Object target, byte kind) {
        super();
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder binder) {
        switch (this.kind) {
            case 0:
                // Dereferencing both arguments makes a null name or binder fail at once with
                // NullPointerException.
                name.getClass();
                binder.getClass();
                // The binder is cast straight to a local binder, so this branch works only for a
                // service in the same process.
                LocalServiceBinder localBinder = (LocalServiceBinder) binder;
                ServiceBinding binding = (ServiceBinding) this.target;
                binding.bound = true;
                BinderListener listener = (BinderListener) binding.listener;
                listener.binder = localBinder;
                // The listener gets the binder before it joins the service's listener list.
                localBinder.service.listeners.add(listener);
                return;
            case 1:
                name.getClass();
                binder.getClass();
                LongRunningTaskDialogFragment fragment = (LongRunningTaskDialogFragment) this.target;
                int i = TaskServiceStub.transactionBase;
                ILocationService service;
                // A local object implementing the interface is used directly; otherwise the raw
                // binder is wrapped in a proxy, the usual way an AIDL client gets a usable
                // interface whether the service is local or remote.
                IInterface localInterface = binder.queryLocalInterface("com.miberen.mapapp.lrt.ILongRunningTaskService");
                if (localInterface == null || !(localInterface instanceof ILocationService)) {
                    LongRunningTaskProxy longRunningTaskProxy = new LongRunningTaskProxy();
                    longRunningTaskProxy.binder = binder;
                    service = longRunningTaskProxy;
                } else {
                    service = (ILocationService) localInterface;
                }
                fragment.taskService = service;
                try {
                    service.registerCallback(fragment.serviceCallback);
                    ILocationService currentService = fragment.taskService;
                    // If the service does not report the fragment's taskId through hasFeature, the
                    // progress dialog is dismissed at once.
                    if (currentService != null && !currentService.hasFeature(fragment.taskId)) {
                        Dialog dialog = fragment.getDialog();
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                } catch (RemoteException unused) {
                    int level = Defaults2.logLevel;
                }
                // Set even when registration failed, so onPause still unbinds.
                fragment.bound = true;
                return;
            case 2:
                name.getClass();
                binder.getClass();
                ActionModeCallback connector = (ActionModeCallback) this.target;
                int i2 = TaskServiceStub.transactionBase;
                ILocationService service2;
                IInterface localInterface2 = binder.queryLocalInterface("com.miberen.mapapp.lrt.ILongRunningTaskService");
                if (localInterface2 == null || !(localInterface2 instanceof ILocationService)) {
                    LongRunningTaskProxy longRunningTaskProxy2 = new LongRunningTaskProxy();
                    longRunningTaskProxy2.binder = binder;
                    service2 = longRunningTaskProxy2;
                } else {
                    service2 = (ILocationService) localInterface2;
                }
                connector.service = service2;
                // The callback is registered only when the target has one; the listener hears
                // onServiceBound before bound is set.
                RemoteTaskListener callback = (RemoteTaskListener) connector.callback;
                if (callback != null) {
                    try {
                        service2.registerCallback(callback);
                    } catch (RemoteException unused2) {
                        int level2 = Defaults2.logLevel;
                    }
                }
                TaskServiceListener serviceListener = (TaskServiceListener) connector.listener;
                if (serviceListener != null) {
                    serviceListener.onServiceBound();
                }
                connector.bound = true;
                // startPending runs last, once service, callback and bound are in place.
                connector.startPending();
                return;
            case 3:
                name.getClass();
                binder.getClass();
                AbstractMapActivity abstractMapActivity = (AbstractMapActivity) this.target;
                // This binder is used without a proxy lookup, so it must be the in-process object.
                abstractMapActivity.tripService = (TripServiceBinder) binder;
                try {
                    if (false) {
                        throw (RemoteException) null;
                    }
                    TripServiceBinder tripServiceBinder = abstractMapActivity.tripService;
                    if (tripServiceBinder != null) {
                        tripServiceBinder.registerCallback(abstractMapActivity.tripCallback);
                    }
                } catch (RemoteException unused3) {
                    int level3 = Defaults2.logLevel;
                }
                // serviceBound is set before the state flags are applied, and failures there are
                // swallowed so a failing applyStateFlags does not stop onTripServiceConnected.
                abstractMapActivity.serviceBound = true;
                try {
                    TripServiceBinder tripServiceBinder2 = abstractMapActivity.tripService;
                    // Flags come from the binder's owner, or 0 when no binder is stored.
                    abstractMapActivity.applyStateFlags(tripServiceBinder2 != null ? tripServiceBinder2.owner.stateFlags : 0, 0);
                } catch (Exception unused4) {
                    int level4 = Defaults2.logLevel;
                }
                abstractMapActivity.onTripServiceConnected();
                return;
            case 4:
                name.getClass();
                binder.getClass();
                PositionTracker positionTracker = (PositionTracker) this.target;
                positionTracker.tripService = (TripServiceBinder) binder;
                positionTracker.bound = true;
                TripServiceListener tripServiceListener = (TripServiceListener) positionTracker.listener;
                if (tripServiceListener != null) {
                    // The listener receives the stored binder itself.
                    tripServiceListener.onServiceConnected(positionTracker.tripService);
                }
                return;
            case 5:
                name.getClass();
                binder.getClass();
                TripServiceBinder tripServiceBinder3 = (TripServiceBinder) binder;
                TripMasterActivity tripMasterActivity = (TripMasterActivity) this.target;
                tripMasterActivity.trackingService = tripServiceBinder3;
                try {
                    if (false) {
                        throw (RemoteException) null;
                    }
                    tripServiceBinder3.registerCallback(tripMasterActivity.serviceCallback);
                    TrackInfoPanel trackInfoPanel = tripMasterActivity.tripMasterController;
                    if (trackInfoPanel == null) {
                        // A missing tripMasterController throws an unchecked exception that the
                        // RemoteException handler does not catch, so it escapes this callback and
                        // serviceBound stays false.
                        StringUtils2.throwUninitializedPropertyAccessException("tripMasterController");
                        throw null;
                    }
                    trackInfoPanel.trackingBinder = tripServiceBinder3;
                    // Message code 5 is sent to the activity's handler only after the controller
                    // holds the binder.
                    tripMasterActivity.handler.sendEmptyMessage(5);
                } catch (RemoteException unused5) {
                    int level5 = Defaults2.logLevel;
                }
                tripMasterActivity.serviceBound = true;
                return;
            case 6:
                LmdServiceConnectionManager manager = (LmdServiceConnectionManager) this.target;
                ((DebugLogger) manager.logger).debug("LmdServiceConnectionManager.onServiceConnected(%s)", name);
                // The binder travels inside the runnable handed to manager.execute; unlike the
                // earlier branches, name and binder are not null-checked first.
                manager.execute(new BinderEventRunnable(this, binder, (byte) 12));
                return;
            default:
                BoundServiceClient client = (BoundServiceClient) this.target;
                client.logger.debug("ServiceConnectionImpl.onServiceConnected(%s)", name);
                BinderConnectedRunnable connectedRunnable = new BinderConnectedRunnable(this, binder);
                // Connection handling is posted to the client's handler instead of running on this
                // callback's thread.
                client.getHandler().post(connectedRunnable);
                return;
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        // Each branch undoes its connect branch; under the Android contract this runs when the
        // service's process is lost, not on a normal unbind.
        switch (this.kind) {
            case 0:
                name.getClass();
                ((ServiceBinding) this.target).bound = false;
                return;
            case 1:
                LongRunningTaskDialogFragment fragment = (LongRunningTaskDialogFragment) this.target;
                name.getClass();
                try {
                    ILocationService service = fragment.taskService;
                    if (service != null) {
                        // The callback is unregistered before taskService is nulled; the
                        // fragment's bound flag is left set, so onPause still unbinds.
                        service.unregisterCallback(fragment.serviceCallback);
                    }
                } catch (RemoteException unused) {
                    int level = Defaults2.logLevel;
                }
                fragment.taskService = null;
                return;
            case 2:
                name.getClass();
                ActionModeCallback connector = (ActionModeCallback) this.target;
                RemoteTaskListener callback = (RemoteTaskListener) connector.callback;
                if (callback != null) {
                    try {
                        // Unregistration uses whatever service is stored; a null service skips it
                        // silently.
                        ILocationService iLocationService = (ILocationService) connector.service;
                        if (iLocationService != null) {
                            iLocationService.unregisterCallback(callback);
                        }
                    } catch (RemoteException unused2) {
                        int level2 = Defaults2.logLevel;
                    }
                }
                // Service and bound are cleared even when unregistering failed.
                connector.service = null;
                connector.bound = false;
                return;
            case 3:
                AbstractMapActivity abstractMapActivity = (AbstractMapActivity) this.target;
                name.getClass();
                try {
                    if (false) {
                        throw (RemoteException) null;
                    }
                    TripServiceBinder tripServiceBinder = abstractMapActivity.tripService;
                    if (tripServiceBinder != null) {
                        tripServiceBinder.unregisterCallback(abstractMapActivity.tripCallback);
                    }
                } catch (RemoteException unused3) {
                    int level3 = Defaults2.logLevel;
                }
                // tripService is cleared after unregistering, so the unregister call still reaches
                // the old binder.
                abstractMapActivity.tripService = null;
                abstractMapActivity.serviceBound = false;
                return;
            case 4:
                name.getClass();
                PositionTracker positionTracker = (PositionTracker) this.target;
                positionTracker.tripService = null;
                // The connect branch registered no callback, so clearing the binder and flag is
                // all that is needed.
                positionTracker.bound = false;
                return;
            case 5:
                TripMasterActivity tripMasterActivity = (TripMasterActivity) this.target;
                name.getClass();
                try {
                    if (false) {
                        throw (RemoteException) null;
                    }
                    TripServiceBinder tripServiceBinder2 = tripMasterActivity.trackingService;
                    if (tripServiceBinder2 != null) {
                        // The same serviceCallback registered on connect is removed before the
                        // binder is dropped.
                        tripServiceBinder2.unregisterCallback(tripMasterActivity.serviceCallback);
                    }
                } catch (RemoteException unused4) {
                    int level4 = Defaults2.logLevel;
                }
                tripMasterActivity.trackingService = null;
                tripMasterActivity.serviceBound = false;
                return;
            case 6:
                LmdServiceConnectionManager manager = (LmdServiceConnectionManager) this.target;
                ((DebugLogger) manager.logger).debug("LmdServiceConnectionManager.onServiceDisconnected(%s)", name);
                // Disconnect handling is passed to manager.execute as well, mirroring the connect
                // branch.
                EventRunnable eventRunnable = new EventRunnable(this, (byte) 26);
                manager.execute(eventRunnable);
                return;
            default:
                BoundServiceClient client = (BoundServiceClient) this.target;
                client.logger.debug("ServiceConnectionImpl.onServiceDisconnected(%s)", name);
                // Posted to the client's handler, mirroring connect.
                ConnectionRunnable connectionRunnable = new ConnectionRunnable(this, (byte) 1);
                client.getHandler().post(connectionRunnable);
                return;
        }
    }
}
