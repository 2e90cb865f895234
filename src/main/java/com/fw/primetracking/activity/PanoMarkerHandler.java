/*
 * Redraws the Street View panorama and the map for the device's latest position each time a
 * message arrives. It moves the panorama to PanoViewG.location and turns its camera to the course
 * snapped to one of eight headings. It then replaces every map marker with one marker, built from
 * an inflated layout that shows the direction icon and device name, and flies the map camera
 * there. The panorama steps are skipped while panorama is null, but the map part runs every time,
 * so panoView.map must already be set.
 */
package com.fw.primetracking.activity;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fw.gps.util.AppSettings;
import com.fw.gps.util.DirectionUtil;
import com.fw.primetracking.R;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.StreetViewPanoramaCamera;

class PanoMarkerHandler extends Handler {
	final PanoViewG panoView;
	
	PanoMarkerHandler (PanoViewG panoView) {
		this.panoView = panoView;
	}
	
	public void handleMessage(Message msg) {		
		if (this.panoView.panorama != null){
			this.panoView.panorama.setPosition(this.panoView.location);				
		}
		
		float bearing = 0;
		
		// course is a numeric string; a non-integer value throws NumberFormatException out of this
		// handler.
		int course = Integer.parseInt(this.panoView.course);
		
		// snap the course to the nearest of eight compass directions
		if ((course >= 0 && course <= 22.5) || (course > 337.5)) {
			// Because course is an int, 22 stays at 0 and 23 becomes 45. For example, 100 gives
			// 90, and any negative value falls through to the last branch and gives 315.
			bearing = 0;
		}else if (course > 22.5 && course <= 67.5) {
			bearing = 45;
		}else if (course > 67.5 && course <= 112.5) {
			bearing = 90;
		}else if (course > 112.5 && course <= 157.5) {
			bearing = 135;
		}else if (course > 157.5 && course <= 202.5) {
			bearing = 180;
		}else if (course > 202.5 && course <= 247.5) {
			bearing = 225;
		}else if (course > 247.5 && course <= 292.5) {
			bearing = 270;
		}else {
			bearing = 315;
		}
									
		if (this.panoView.panorama != null){
			// Keeps the user's current zoom, levels the tilt and animates to the new bearing over
			// 500 ms.
			StreetViewPanoramaCamera camera = new StreetViewPanoramaCamera.Builder().zoom(this.panoView.panorama.getPanoramaCamera().zoom).bearing(bearing).tilt(0).build();
			this.panoView.panorama.animateTo(camera, 500);
		}
									
		// Clearing first leaves only the new marker on the map.
		this.panoView.map.clear();
		Drawable icon = this.panoView.getResources().getDrawable(DirectionUtil.getDirectionDrawable(Integer.parseInt(this.panoView.course), this.panoView.status));
		View markerView = this.panoView.getLayoutInflater().inflate(R.layout.fmapview_google_marker, null);
		TextView textView = (TextView) markerView.findViewById(R.id.textView_map_item);												
		ImageView imageView = (ImageView)markerView.findViewById(R.id.imageView_map_item);
		imageView.setImageDrawable(icon);
		textView.setText(AppSettings.getInstance(this.panoView).getSelectedDeviceName());
		MarkerOptions markerOpt = new MarkerOptions();									
		markerOpt.position(this.panoView.location);
		// The inflated view is rendered to a bitmap so the marker shows the icon and the name
		// together.
		markerOpt.icon(BitmapDescriptorFactory.fromBitmap(PanoViewG.captureView(markerView)));
		markerOpt.flat(true);									
		this.panoView.marker = this.panoView.map.addMarker(markerOpt);
		// Zoom 18, tilt 0 and bearing 30, animated over one second.
		this.panoView.map.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(this.panoView.location, 18, 0, 30)), 1000, null);
	}
}
