/*
 * Reduces SensorEventListener to one abstract handler: accuracy changes are ignored and each
 * sensor event goes straight to handleSensorEvent, with both overrides final.
 */
package unnamed;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

public abstract class SensorListenerAdapter implements SensorEventListener {
    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public final void onSensorChanged(SensorEvent sensorEvent) {
        this.handleSensorEvent(sensorEvent);
    }

    public abstract void handleSensorEvent(SensorEvent sensorEvent);
}
