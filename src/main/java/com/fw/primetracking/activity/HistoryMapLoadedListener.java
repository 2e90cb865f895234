/*
 * Once the history map has loaded, draws the track held in AppSettings.historyResponse and then
 * clears that static field so it is not drawn again.
 */
package com.fw.primetracking.activity;

import com.fw.gps.util.AppSettings;
import com.fw.map.MapView;

class HistoryMapLoadedListener implements MapView.MapLoadedListener {
    final DeviceHistoryView owner;
    HistoryMapLoadedListener(DeviceHistoryView activity) {
        owner = activity;
    }

        @Override
        public void onMapLoaded()
        {
			owner.loadTrack(AppSettings.historyResponse);
			AppSettings.historyResponse = null;
        }
}
