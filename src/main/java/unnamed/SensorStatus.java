package unnamed;

/** Whether the compass sensor a listener registered with exists (CompassSensor.register). */
public enum SensorStatus {
    OK,
    /**
     * NO_SENSOR means the device has no compass sensor to register with.
     */
    NO_SENSOR
}
