/*
 * Handler on the zone editing screen that draws the device marker at the latest devicePosition,
 * with an icon chosen from its course and state. It then moves the map according to trackingState,
 * and autoZoom takes effect only on the first message after it is set.
 */
package com.fw.primetracking.activity;

import android.os.Handler;
import android.os.Message;

import com.fw.gps.util.DirectionUtil;
import com.fw.map.MapStatus;
import com.fw.map.MapView;
import com.fw.map.Marker2;
import com.fw.map.Overlay;

class PointMarkerHandler extends Handler {

	final DeviceZonePoint point;
	PointMarkerHandler(DeviceZonePoint point) {
		this.point = point;
	}

	@Override
	public void handleMessage(Message msg) {
		try {
			super.handleMessage(msg);
			point.deviceLatLng = MapView.createLatLng(point.devicePosition.latitude, point.devicePosition.longitude);
			// The marker is built on first use; later messages move the same one.
			if (point.deviceMarker == null) {
				point.deviceMarker = new Marker2();
				point.deviceMarker.setId("marker");
				point.deviceMarker.setType(Overlay.TYPE_MARKER);
			}
			point.deviceMarker.setPosition(point.deviceLatLng);
			// course is parsed as an integer; a non-numeric value throws, and the catch skips the
			// rest of this update.
			point.deviceMarker.setIcon(DirectionUtil.getDirectionDrawable(Integer.parseInt(point.devicePosition.course), point.devicePosition.state));
			point.mapView.addMarker(point.deviceMarker);
			// When following the device, the map is centered on it and zoomed to 16 only while
			// autoZoom is set; with no tracking, autoZoom instead calls showMarkers.
			if (point.trackingState == 2) {
				MapStatus mapStatus = new MapStatus();
				mapStatus.setCenter(point.deviceLatLng);
				if (point.autoZoom) {
					mapStatus.setZoom(16);
				}
				point.mapView.setMapStatus(mapStatus);
			} else if (point.trackingState == 0) {
				if (point.autoZoom) {
					point.showMarkers();
				}
			}
			point.autoZoom = false;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
