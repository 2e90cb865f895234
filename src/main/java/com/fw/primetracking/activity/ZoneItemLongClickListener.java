/*
 * On a long press in the zone list, records the pressed position and highlights its row. It then
 * offers an options dialog whose first item edits the zone and whose second deletes it.
 */
package com.fw.primetracking.activity;

import android.app.AlertDialog;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;

import com.fw.primetracking.R;

class ZoneItemLongClickListener implements AdapterView.OnItemLongClickListener {

	final DeviceZone zone;
	ZoneItemLongClickListener(DeviceZone zone) {
		this.zone = zone;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int pos, long id) {
		zone.selectedIndex = pos;
		// getChildAt counts only visible rows, so child i is list position
		// getFirstVisiblePosition() + i; indexes past the visible rows return null and are
		// skipped.
		for (int i = 0; i < parent.getCount(); i++) {
			View childView = parent.getChildAt(i);
			if (childView != null) {
				if (pos == parent.getFirstVisiblePosition() + i) {
					childView.setBackgroundColor(Color.rgb(255,117,0));
				} else {
					childView.setBackgroundColor(Color.WHITE);
				}
			}
		}

		new AlertDialog.Builder(zone).setTitle(R.string.Options).setItems(
				new String[] {
                        zone.getResources().getString(R.string.editelEctronic),
                        zone.getResources().getString(R.string.deleteElectronic)
                }, new ZoneOptionsListener(this)).setNegativeButton(zone.getResources().getString(R.string.cancel), null).create().show();

		// Returning true consumes the long press, so the plain item click does not also fire.
		return true;
	}


}
