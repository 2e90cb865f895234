package com.fw.primetracking.activity;

import com.fw.gps.util.AppSettings;
import com.fw.map.MapView;

class ReleaseTaskCallback implements MapView.MapLoadedListener {
    final DeviceHistoryView owner;
    ReleaseTaskCallback(DeviceHistoryView activity) {
        owner = activity;
    }

        @Override
        public void onMapLoaded()
        {
			AppSettings.getInstance(owner);
			owner.loadTrack(AppSettings.cachedName);
			AppSettings.getInstance(owner);
			AppSettings.cachedName = null;
        }
}
