package unnamed;

/** Told when an image view's image failed to load (the dialog that shows the image is one). */
public interface LoadErrorListener {
}
