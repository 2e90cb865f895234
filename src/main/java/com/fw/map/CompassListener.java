/*
 * Receives orientation-sensor readings for the view and keeps its heading values up to date.
 */
package com.fw.map;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

class CompassListener implements SensorEventListener {

    final GoogleMapView owner;

    CompassListener( GoogleMapView owner){
        this.owner = owner;
    }

    // 记录方向传感器的角度
    @Override
    public void onSensorChanged(SensorEvent event) {
        double value = event.values[0];
        // heading changes only when a reading differs from the previous one by more than one
        // degree, while lastHeading always follows. For example, 10.0 then 10.8 leaves heading as
        // it was, and 11.9 then sets it to 11.
        if (Math.abs(value - owner.lastHeading) > 1)
            owner.heading = (int) value;
        owner.lastHeading = value;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
