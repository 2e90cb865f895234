/*
 * Zooms the Monitoring map out one level and keeps the zoom buttons enabled to match.
 */
package com.fw.primetracking.activity;

import android.view.View;

import com.fw.primetracking.R;

class ZoomOutListener implements View.OnClickListener {
	final Monitoring monitoring;
	
	ZoomOutListener (Monitoring monitoring) {
		this.monitoring = monitoring;		
	}
	
	public void onClick(View view) {
		monitoring.mapFragment.setZoom(monitoring.mapFragment.getMapStatus().getZoom() - 1);			
		// The zoom is read after it is set, so reaching the minimum disables zoom out. Zoom in is
		// re-enabled because the map is now below the level it came from.
		if (monitoring.mapFragment.getMapStatus().getZoom() <= monitoring.mapFragment.getMinZoomLevel()){							
			monitoring.findViewById(R.id.button_zoomout).setEnabled(false);			
		}														
		monitoring.findViewById(R.id.button_zoomin).setEnabled(true);
	}
}
