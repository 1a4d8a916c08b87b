package unnamed;

/** Hears the result of taking or picking a photo. */
public interface PhotoResultListener {
    void onPhotoResult(ValuePair result, String error);
}
