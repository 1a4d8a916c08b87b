/*
 * Serves native ad data over a binder. onTransact handles codes 2 to 25, mostly by calling the
 * matching method of this class, then writes a no-exception marker and the result into the reply
 * parcel. Those methods read from or forward to the NativeAdDelegate. Along the way, Views and
 * other objects are wrapped in ObjectWrapper and images are copied into AdImageImpl so they can be
 * written to a parcel. Calls that carry views unwrap the incoming binders back to Views or
 * HashMaps before passing them on. Absent values reach the reply as null, an empty list or a -1.0
 * rating.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class UnifiedNativeAdMapperStub extends BinderBase implements NativeAdMapper {
    /**
     * Source of the ad data. Every method except getMediaView reads from it or forwards to it.
     */
    public final NativeAdDelegate delegate;

    public UnifiedNativeAdMapperStub(NativeAdDelegate nativeAdDelegate) {
        super("com.google.android.gms.ads.internal.mediation.client.IUnifiedNativeAdMapper");
        this.delegate = nativeAdDelegate;
    }

    @Override
    public final List getImages() {
        // A null list yields an empty list. Each image is copied into an AdImageImpl with its
        // drawable, URI, scale, width and height.
        List<NativeImage> images = this.delegate.getImages();
        ArrayList arrayList = new ArrayList();
        if (images != null) {
            for (NativeImage image : images) {
                arrayList.add(new AdImageImpl(image.getDrawable(), image.getUri(), image.getScale(), image.getWidth(), image.getHeight()));
            }
        }
        return arrayList;
    }

    @Override
    public final String getHeadline() {
        return this.delegate.getHeadline();
    }

    @Override
    public final boolean getOverrideImpressionRecording() {
        return this.delegate.getOverrideImpressionRecording();
    }

    @Override
    public final boolean onTransact(int i, Parcel parcel, Parcel parcel2) {
        // Each handled code writes writeNoException first and then at most one result value, and
        // returns true. Codes outside 2 to 25 return false to report that they were not handled.
        switch (i) {
            case 2:
                String headline = getHeadline();
                parcel2.writeNoException();
                parcel2.writeString(headline);
                return true;
            case 3:
                List images = getImages();
                parcel2.writeNoException();
                parcel2.writeList(images);
                return true;
            case 4:
                String body = getBody();
                parcel2.writeNoException();
                parcel2.writeString(body);
                return true;
            case 5:
                AdImage icon = getIcon();
                parcel2.writeNoException();
                // The icon, video controller, AdChoices content, image view and media view all go
                // through ParcelUtils.writeParcelable. When the getter returns null, null is
                // passed on.
                ParcelUtils.writeParcelable(parcel2, icon);
                return true;
            case 6:
                String callToAction = getCallToAction();
                parcel2.writeNoException();
                parcel2.writeString(callToAction);
                return true;
            case 7:
                String advertiser = getAdvertiser();
                parcel2.writeNoException();
                parcel2.writeString(advertiser);
                return true;
            case 8:
                double starRating = getStarRating();
                parcel2.writeNoException();
                parcel2.writeDouble(starRating);
                return true;
            case 9:
                String store = getStore();
                parcel2.writeNoException();
                parcel2.writeString(store);
                return true;
            case 10:
                String price = getPrice();
                parcel2.writeNoException();
                parcel2.writeString(price);
                return true;
            case 11:
                VideoControllerBinder videoController = getVideoController();
                parcel2.writeNoException();
                ParcelUtils.writeParcelable(parcel2, videoController);
                return true;
            case 12:
                parcel2.writeNoException();
                ClassLoader classLoader = ParcelUtils.classLoader;
                // Code 12 always writes a null binder without calling getMediaView, which also
                // returns null.
                parcel2.writeStrongBinder(null);
                return true;
            case 13:
                WrapperBinder adChoicesContent = getAdChoicesContent();
                parcel2.writeNoException();
                ParcelUtils.writeParcelable(parcel2, adChoicesContent);
                return true;
            case 14:
                WrapperBinder imageView = getImageView();
                parcel2.writeNoException();
                ParcelUtils.writeParcelable(parcel2, imageView);
                return true;
            case 15:
                WrapperBinder mediaContentView = getMediaContentView();
                parcel2.writeNoException();
                ParcelUtils.writeParcelable(parcel2, mediaContentView);
                return true;
            case 16:
                Bundle extras = getExtras();
                parcel2.writeNoException();
                ParcelUtils.writeBundle(parcel2, extras);
                return true;
            case 17:
                boolean overrideImpressionRecording = getOverrideImpressionRecording();
                parcel2.writeNoException();
                ClassLoader classLoader2 = ParcelUtils.classLoader;
                // Booleans travel as ints: 1 for true and 0 for false.
                parcel2.writeInt(overrideImpressionRecording ? 1 : 0);
                return true;
            case 18:
                boolean overrideClickHandling = getOverrideClickHandling();
                parcel2.writeNoException();
                ClassLoader classLoader3 = ParcelUtils.classLoader;
                parcel2.writeInt(overrideClickHandling ? 1 : 0);
                return true;
            case 19:
                recordImpression();
                parcel2.writeNoException();
                return true;
            case 20:
                // Incoming binders are read in the order the caller wrote them, and verifyRead
                // runs before the delegate acts.
                WrapperBinder clickedView = ObjectWrapper.asInterface(parcel.readStrongBinder());
                ParcelUtils.verifyRead(parcel);
                handleClick(clickedView);
                parcel2.writeNoException();
                return true;
            case 21:
                WrapperBinder trackedView = ObjectWrapper.asInterface(parcel.readStrongBinder());
                // The order is tracked view, then clickable views, then non-clickable views.
                // Swapping them would pass the maps in the wrong roles.
                WrapperBinder clickableViews = ObjectWrapper.asInterface(parcel.readStrongBinder());
                WrapperBinder nonClickableViews = ObjectWrapper.asInterface(parcel.readStrongBinder());
                ParcelUtils.verifyRead(parcel);
                trackViews(trackedView, clickableViews, nonClickableViews);
                parcel2.writeNoException();
                return true;
            case 22:
                WrapperBinder untrackedView = ObjectWrapper.asInterface(parcel.readStrongBinder());
                ParcelUtils.verifyRead(parcel);
                untrackView(untrackedView);
                parcel2.writeNoException();
                return true;
            case 23:
                // Codes 23 to 25 write the media aspect ratio, duration and current time as
                // floats.
                float aspectRatio = getMediaContentAspectRatio();
                parcel2.writeNoException();
                parcel2.writeFloat(aspectRatio);
                return true;
            case 24:
                float duration = getDuration();
                parcel2.writeNoException();
                parcel2.writeFloat(duration);
                return true;
            case 25:
                float currentTime = getCurrentTime();
                parcel2.writeNoException();
                parcel2.writeFloat(currentTime);
                return true;
            default:
                return false;
        }
    }

    @Override
    public final float getCurrentTime() {
        return this.delegate.getCurrentTime();
    }

    @Override
    public final double getStarRating() {
        NativeAdDelegate nativeAdDelegate = this.delegate;
        // A missing rating becomes -1.0. For example, a null rating writes -1.0 under code 8.
        if (nativeAdDelegate.getStarRating() != null) {
            return nativeAdDelegate.getStarRating().doubleValue();
        }
        return -1.0d;
    }

    @Override
    public final boolean getOverrideClickHandling() {
        return this.delegate.getOverrideClickHandling();
    }

    @Override
    public final float getMediaContentAspectRatio() {
        return this.delegate.getMediaContentAspectRatio();
    }

    @Override
    public final Bundle getExtras() {
        return this.delegate.getExtras();
    }

    @Override
    public final void untrackView(WrapperBinder wrapperBinder) {
        View view = (View) ObjectWrapper.unwrap(wrapperBinder);
        this.delegate.untrackView(view);
    }

    @Override
    public final float getDuration() {
        return this.delegate.getDuration();
    }

    @Override
    public final VideoControllerBinder getVideoController() {
        NativeAdDelegate nativeAdDelegate = this.delegate;
        if (nativeAdDelegate.getVideoController() != null) {
            VideoControllerHolder holder = nativeAdDelegate.getVideoController();
            // The controller is read under the holder's lock, which orders this read with any
            // writer that locks holder.lock.
            synchronized (holder.lock) {
                return holder.controller;
            }
        }
        return null;
    }

    @Override
    public final MediaViewBinder getMediaView() {
        return null;
    }

    @Override
    public final WrapperBinder getMediaContentView() {
        Object mediaContentObject = this.delegate.getMediaContentObject();
        // A null object stays null so the caller sees no view. Anything else is wrapped in
        // ObjectWrapper so it can cross the binder.
        if (mediaContentObject == null) {
            return null;
        }
        return new ObjectWrapper(mediaContentObject);
    }

    @Override
    public final AdImage getIcon() {
        NativeImage icon = this.delegate.getIcon();
        if (icon != null) {
            return new AdImageImpl(icon.getDrawable(), icon.getUri(), icon.getScale(), icon.getWidth(), icon.getHeight());
        }
        return null;
    }

    @Override
    public final WrapperBinder getAdChoicesContent() {
        View adChoicesContent = this.delegate.getAdChoicesContent();
        if (adChoicesContent == null) {
            return null;
        }
        return new ObjectWrapper(adChoicesContent);
    }

    @Override
    public final WrapperBinder getImageView() {
        View imageView = this.delegate.getImageView();
        if (imageView == null) {
            return null;
        }
        return new ObjectWrapper(imageView);
    }

    @Override
    public final String getAdvertiser() {
        return this.delegate.getAdvertiser();
    }

    @Override
    public final String getBody() {
        return this.delegate.getBody();
    }

    @Override
    public final String getCallToAction() {
        return this.delegate.getCallToAction();
    }

    @Override
    public final void trackViews(WrapperBinder wrapperBinder, WrapperBinder wrapperBinder2, WrapperBinder wrapperBinder3) {
        // The clickable and non-clickable arguments must unwrap to HashMaps and the tracked one to
        // a View, or the casts throw ClassCastException.
        HashMap map = (HashMap) ObjectWrapper.unwrap(wrapperBinder2);
        HashMap map2 = (HashMap) ObjectWrapper.unwrap(wrapperBinder3);
        View view = (View) ObjectWrapper.unwrap(wrapperBinder);
        this.delegate.trackViews(view, map, map2);
    }

    @Override
    public final String getStore() {
        return this.delegate.getStore();
    }

    @Override
    public final String getPrice() {
        return this.delegate.getPrice();
    }

    @Override
    public final void handleClick(WrapperBinder wrapperBinder) {
        // The clicked binder must unwrap to a View before the delegate receives it.
        View view = (View) ObjectWrapper.unwrap(wrapperBinder);
        this.delegate.handleClick(view);
    }

    @Override
    public final void recordImpression() {
        this.delegate.recordImpression();
    }
}
