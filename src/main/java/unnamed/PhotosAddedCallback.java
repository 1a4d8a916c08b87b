package unnamed;

/** Kind 0: the photos were added to the map's photo overlay, which the map then draws again. */
public final class PhotosAddedCallback implements Runnable {
    public final Object target;
    public final byte kind;

    public PhotosAddedCallback(Object target, byte kind) {
        this.target = target;
        this.kind = kind;
    }

    /**
     * postInvalidate, so the redraw can be asked for from any thread.
     */
    @Override
    public void run() {
        ((AbstractMapActivity) target).getMapView().postInvalidate();
    }
}
