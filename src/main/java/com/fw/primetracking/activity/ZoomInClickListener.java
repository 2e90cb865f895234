/*
 * Zooms the history map in by one level. It disables zoom-in once the maximum zoom is reached and
 * re-enables zoom-out, which may have been disabled at the minimum.
 */
package com.fw.primetracking.activity;

import android.view.View;

import com.fw.primetracking.R;

class ZoomInClickListener implements View.OnClickListener {
    final DeviceHistoryView owner;
    ZoomInClickListener(DeviceHistoryView activity) {
        owner = activity;
    }

		@Override
		public void onClick(View v) {
			owner.mapView.setZoom(owner.mapView.getMapStatus().getZoom() + 1.0F);
			if (owner.mapView.getMapStatus().getZoom() >= owner.mapView.getMaxZoomLevel()) {
				owner.findViewById(R.id.button_zoomin).setEnabled(false);
			}
			owner.findViewById(R.id.button_zoomout).setEnabled(true);
		}
    };
