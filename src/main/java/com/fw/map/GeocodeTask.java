/*
 * Reverse-geocodes one point with the platform Geocoder, off the calling thread, and posts the
 * first result's first address line to the view's geocode handler.
 */
package com.fw.map;

import android.location.Address;
import android.location.Geocoder;
import android.os.Message;

import java.io.IOException;
import java.util.List;

class GeocodeTask implements Runnable {

    final GoogleMapView owner;
    private final LatLng2 point;

    GeocodeTask(GoogleMapView owner, LatLng2 point) {
        this.owner = owner;
        this.point = point;
    }

    @Override
    public void run() {
        Geocoder geocoder = new Geocoder(owner.context);
        try {
            // Uses the point's GCJ coordinates and asks for at most 5 results, of which only the
            // first is used. An empty result or an IOException sends no message, so the listener
            // is simply not called.
            List<Address> addresses = geocoder.getFromLocation(point.getGcjLat(), point.getGcjLng(), 5);
            if (addresses.size() > 0) {
                Message message = new Message();
                message.obj = addresses.get(0).getAddressLine(0);
                owner.geocodeHandler.sendMessage(message);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
