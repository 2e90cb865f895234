/*
 * Runs once on a Timer thread after setMapStatus: signals the camera handler to restore camera
 * callbacks, then cancels the one-shot timer and clears its field.
 */
package com.fw.map;

import java.util.TimerTask;

class CameraSettleTask extends TimerTask {
    final GoogleMapView owner;
    CameraSettleTask( GoogleMapView owner){
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.cameraHandler.sendEmptyMessage(0);
        owner.cameraTimer.cancel();
        owner.cameraTimer = null;
    }
}
