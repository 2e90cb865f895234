/*
 * Passes a reverse-geocoded address line, carried as a String in msg.obj, to the view's geocode
 * listener on the handler's thread. Nothing happens without a listener, and any exception is only
 * printed.
 */
package com.fw.map;

import android.os.Handler;
import android.os.Message;

class GeocodeHandler extends Handler {
    final GoogleMapView owner;

    GeocodeHandler( GoogleMapView owner){
        this.owner = owner;
    }
    @Override
    public void handleMessage(Message msg) {
        try {
            super.handleMessage(msg);
            if (owner.geocodeListener != null) {
                owner.geocodeListener.onGeocode((String) msg.obj);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
