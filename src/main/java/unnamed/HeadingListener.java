package unnamed;

/** Receives the compass heading (degrees) with the sensor accuracy (0..3). */
public interface HeadingListener {
    /**
     * accuracy comes before azimuth in the arguments.
     */
    void onHeadingChanged(int accuracy, float azimuth);
}
