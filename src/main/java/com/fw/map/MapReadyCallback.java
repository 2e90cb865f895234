/*
 * Runs once the asynchronously created GoogleMap is ready. It stores the map on the view, installs
 * the info-window adapter and the view's map listeners, hides the built-in location button and
 * zoom controls, then replays settings recorded before the map existed.
 */
package com.fw.map;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;

class MapReadyCallback implements OnMapReadyCallback {

    final GoogleMapView owner;

    MapReadyCallback( GoogleMapView owner ){
        this.owner = owner;
    }

    @Override
    public void onMapReady(GoogleMap map) {
        // Assigned first, because setLocationEnabled and setMapStatus below skip their map work
        // while googleMap is null.
        owner.googleMap = map;
        owner.googleMap.setInfoWindowAdapter(owner.new PopWindowAdapter());
        owner.googleMap.setOnMyLocationChangeListener(owner);
        owner.googleMap.setOnCameraChangeListener(owner);
        owner.googleMap.getUiSettings().setMyLocationButtonEnabled(false);

        // google 地图自带的 缩放控件被隐藏了
        owner.googleMap.getUiSettings().setZoomControlsEnabled(false);
        owner.googleMap.setOnMarkerClickListener(owner);
        owner.googleMap.setOnInfoWindowClickListener(owner);
        owner.googleMap.setOnMapLoadedCallback(owner);
        // Replays the stored location flag and any mapStatus set before the map arrived.
        owner.setLocationEnabled(owner.myLocationEnabled);
        if (owner.mapStatus != null) {
            owner.setMapStatus(owner.mapStatus);
        }
    }
}
