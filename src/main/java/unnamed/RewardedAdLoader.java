/*
 * Supplies the three ways AdLoaderBase can obtain a rewarded ad. fallback prepares the "rewarded"
 * holder and returns a PlaceholderAd. fromCreator asks a given creator service directly.
 * fromDynamite instantiates a creator class by name, binds it as IRewardedAdCreator and asks it
 * for an IRewardedAd. Failures in fromDynamite are logged and turned into null.
 */
package unnamed;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public final class RewardedAdLoader extends AdLoaderBase {
    public final Context context;
    public final String adUnitId;
    public final AdRequestData request;
    public RewardedAdLoader(Context context, String str, AdRequestData request) {
        this.context = context;
        this.adUnitId = str;
        this.request = request;
    }

    @Override
    public final Object fallback() {
        RewardedAdLoaderHolder.prepare(this.context, "rewarded");
        return new PlaceholderAd();
    }

    @Override
    public final Object fromCreator(AdCreatorService creator) {
        return creator.createAd(new WrappedObject(this.context), this.adUnitId, this.request, 244410000);
    }

    @Override
    public final Object fromDynamite() {
        final String adUnitId = this.adUnitId;
        final AdRequestData request = this.request;
        final Context context = this.context;
        final WrappedObject wrapper = new WrappedObject(context);
        RemoteCreatorStub creator;
        try {
            // A null binder means the creator could not be instantiated, so the method returns
            // null with no log.
            IBinder binder = (IBinder) MapFormats.forContext(context).instantiate("com.google.android.gms.ads.rewarded.ChimeraRewardedAdCreatorImpl");
            if (binder == null) {
                return null;
            } else {
                final IInterface local = binder.queryLocalInterface("com.google.android.gms.ads.internal.rewarded.client.IRewardedAdCreator");
                // A creator that lives in the same process is used directly; otherwise the raw
                // binder is wrapped in a RemoteCreatorStub for that interface.
                creator = local instanceof RemoteCreatorStub ? (RemoteCreatorStub) local : new RemoteCreatorStub(binder, "com.google.android.gms.ads.internal.rewarded.client.IRewardedAdCreator", (byte) 2);
            }
        } catch (Exception e) {
            try {
                if (false) {
                    throw (RemoteException) null;
                }
                // Any exception thrown while instantiating is wrapped in RemoteLoadException, then
                // caught just below, logged, and null is returned.
                throw new RemoteLoadException(e);
            } catch (RemoteLoadException loadError) {
                StringUtils2.logError("#007 Could not call remote method.", loadError);
                return null;
            } catch (RemoteException remoteError) {
                StringUtils2.logError("#007 Could not call remote method.", remoteError);
                return null;
            }
        }
        try {
            if (false) {
                throw (RemoteLoadException) null;
            }
            if (false) {
                throw (RemoteException) null;
            }
            // creator is non-null here, since a null binder returns null above.
            final IBinder adBinder = creator.createRewardedAd(wrapper, adUnitId, request);
            // A null ad binder from the creator yields null.
            if (adBinder == null) {
                return null;
            }
            IInterface local = adBinder.queryLocalInterface("com.google.android.gms.ads.internal.rewarded.client.IRewardedAd");
            // As with the creator, a local RewardedAdStub is returned as is, and a remote binder
            // is wrapped in a RewardedAdProxy.
            if (local instanceof RewardedAdStub) {
                return (RewardedAdStub) local;
            }
            return new RewardedAdProxy(adBinder);
        }
        catch (RemoteLoadException loadError) {
            StringUtils2.logError("#007 Could not call remote method.", loadError);
            return null;
        }
        catch (RemoteException remoteError) {
            StringUtils2.logError("#007 Could not call remote method.", remoteError);
            return null;
        }
    }


}
