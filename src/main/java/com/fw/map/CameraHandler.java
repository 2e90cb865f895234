/*
 * Re-attaches the owning view as the Google map's camera-change listener whenever any message
 * arrives, ending the pause that setMapStatus starts.
 */
package com.fw.map;

import android.os.Handler;
import android.os.Message;

class CameraHandler extends Handler {

    final GoogleMapView owner;

    CameraHandler(GoogleMapView owner){
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        owner.googleMap.setOnCameraChangeListener(owner);
    }

}
