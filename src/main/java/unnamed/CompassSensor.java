/*
 * Turns rotation vector readings into a compass azimuth and passes it, with the latest accuracy,
 * to every registered heading listener. The sensor is registered when the first listener is added
 * and unregistered when the last is removed. Listener changes and the copy taken for delivery
 * share the object's lock, while the listeners themselves are called outside it.
 */
package unnamed;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import java.util.ArrayList;

/**
 * The compass: azimuth (degrees) from the rotation vector sensor, told to its heading listeners
 * while it has any.
 */
public final class CompassSensor implements SensorEventListener {
    private final SensorManager sensorManager;
    private final ArrayList<HeadingListener> listeners = new ArrayList<>();
    /**
     * A 3×3 rotation matrix, and azimuth, pitch and roll in radians, both refilled on every
     * reading.
     */
    private final float[] rotation = new float[9];
    private final float[] orientation = new float[3];
    /**
     * The last accuracy the sensor reported; 0 until onAccuracyChanged is first called.
     */
    private int accuracy;

    public CompassSensor(Context context) {
        this.sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    public final synchronized void addListener(HeadingListener listener) {
        // Registers only on the first listener; without a rotation vector sensor the listener is
        // still added but never called.
        if (listeners.isEmpty() && sensorManager != null) {
            Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
            if (sensor != null) {
                sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
            }
        }
        // A listener added twice is kept once, so one removeListener call drops it.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public final synchronized void removeListener(HeadingListener listener) {
        listeners.remove(listener);
        if (listeners.isEmpty() && sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
    }

    /** Adds the listener; NO_SENSOR when the device has no compass to tell it anything. */
    public final SensorStatus register(HeadingListener listener) {
        addListener(listener);
        // Checked apart from addListener, which registers for the sensor without reporting whether
        // one exists.
        boolean present = sensorManager != null && sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR) != null;
        return present ? SensorStatus.OK : SensorStatus.NO_SENSOR;
    }

    public final void unregister(HeadingListener listener) {
        removeListener(listener);
    }

    @Override
    public final void onSensorChanged(SensorEvent event) {
        SensorManager.getRotationMatrixFromVector(rotation, event.values);
        SensorManager.getOrientation(rotation, orientation);
        // getOrientation gives the azimuth in −π..π; adding 360 and taking the remainder maps it
        // to 0..360, so −90° becomes 270°.
        float azimuth = (float) ((Math.toDegrees(orientation[0]) + 360.0) % 360.0);
        ArrayList<HeadingListener> copy;
        // Delivering from a copy lets a listener add or remove listeners from its own callback
        // without disturbing the loop.
        synchronized (this) {
            copy = new ArrayList<>(listeners);
        }
        for (HeadingListener l : copy) {
            l.onHeadingChanged(accuracy, azimuth);
        }
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {
        this.accuracy = accuracy;
    }
}
