/*
 * Checks the chosen time range before asking the server for track history. A start after the end,
 * or a span of more than one day, shows a warning whose buttons only close it. A valid range sends
 * GetDevicesHistory, with DeviceHistory as the listener for the reply.
 */
package com.fw.primetracking.activity;

import android.app.AlertDialog;
import android.view.View;

import com.fw.gps.util.AppSettings;
import com.fw.gps.util.WebServiceRequest;
import com.fw.map.MapView;
import com.fw.primetracking.R;

import java.util.HashMap;

class DeviceHistoryQueryListener implements View.OnClickListener {
    final DeviceHistory history;

    DeviceHistoryQueryListener(DeviceHistory history) {
        this.history = history;
    }

    @Override
    public void onClick(View v) {
        if (history.startDateTime.after(history.endDateTime)) {
            AlertDialog dialog = new AlertDialog.Builder(history)
                    .setTitle(R.string.waring)
                    .setMessage(R.string.waring_start_time_is_after_end)
                    .setOnCancelListener(new HistoryWarningCancelListener(this))
                    .create();
            dialog.setButton(history.getString(R.string.confirm),
                    new HistoryWarningConfirmListener(this));
            dialog.show();
        } else if ((history.endDateTime.getTime() - history.startDateTime
                .getTime()) / (1000 * 60 * 60 * 24D) > 1) {
            // Reached when the span exceeds one day; the D suffix makes the divisor a double, so
            // 25 hours gives 90,000,000 / 86,400,000 ≈ 1.04 and is rejected, while exactly 24
            // hours gives 1.0 and passes.
            AlertDialog dialog = new AlertDialog.Builder(history)
                    .setTitle(R.string.waring).setMessage(R.string.waring_time)
                    .setOnCancelListener(new HistoryWarningCancelListener(this))
                    .create();
            dialog.setButton(history.getString(R.string.confirm),
                    new HistoryWarningConfirmListener(this));
            dialog.show();
        } else {
            WebServiceRequest request = new WebServiceRequest(
                    history, 0,
                    true, "GetDevicesHistory", true
            );
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("DeviceID", AppSettings.getInstance(history).getSelectedDevice());
            // Both times use DeviceHistory's dateTimeFormat; equal start and end times pass both
            // checks above and are sent.
            map.put("StartTime", history.dateTimeFormat.format(history.startDateTime));
            map.put("EndTime", history.dateTimeFormat.format(history.endDateTime));
            map.put("TimeZones", AppSettings.getInstance(history).getTimeZone());
            map.put("ShowLBS", "0");
            map.put("MapType", MapView.getMapSource());
            // Sent as an Integer, unlike ShowLBS, which goes as a string.
            map.put("SelectCount", 10000);
            request.addListener(history);
            request.execute(map);
        }
    }
}
