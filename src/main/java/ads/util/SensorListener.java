/*
 * Adapts SensorEventListener to two abstract hooks. An accuracy change forwards only the sensor
 * and drops the accuracy value, while a sensor change forwards the event unchanged. Both callbacks
 * are final, so subclasses override only the hooks.
 */
package ads.util;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

public abstract class SensorListener implements SensorEventListener {
    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {
        handleAccuracy(sensor);
    }

    @Override
    public final void onSensorChanged(SensorEvent event) {
        handleEvent(event);
    }

    public abstract void handleAccuracy(Sensor sensor);

    public abstract void handleEvent(SensorEvent event);
}
