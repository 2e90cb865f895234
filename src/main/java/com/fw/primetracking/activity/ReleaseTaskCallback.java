package com.fw.primetracking.activity;

import com.fw.gps.util.AppData;
import com.fw.map.MapFragment;

class ReleaseTaskCallback implements MapFragment.MapLoadedListener {
    final DeviceHistoryView owner;
    ReleaseTaskCallback(DeviceHistoryView activity) {
        owner = activity;
    }

        @Override
        public void onMapLoaded()
        {
			AppData.getInstance(owner);
			owner.loadTrack(AppData.cachedName);
			AppData.getInstance(owner);
			AppData.cachedName = null;
        }
}
