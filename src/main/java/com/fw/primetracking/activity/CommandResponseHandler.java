/*
 * Reports the outcome of a command sent from the Setting screen when a message arrives. It always
 * signals finishHandler first, then shows a success or timeout toast and cancels the timeout timer
 * if one exists. Only on success does it go on to ask the screen to reload the device settings.
 */
package com.fw.primetracking.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.fw.primetracking.R;

class CommandResponseHandler extends Handler {
    final Setting setting;

    CommandResponseHandler(Setting setting) {
        this.setting = setting;
    }

    @Override
    public void handleMessage(Message msg) {
        try {
            super.handleMessage(msg);
            setting.finishHandler.sendEmptyMessage(0);
            // Only what equal to 1 counts as success; 0 or any other value takes the timeout
            // branch, which skips requestDeviceSetInfo.
            if (msg.what == 1) {
                Toast.makeText(setting, R.string.commandsendsuccess, 3000).show();
                if (setting.timeoutTimer != null) {
                    setting.timeoutTimer.cancel();
                    setting.timeoutTimer.purge();
                }
                setting.requestDeviceSetInfo();
            } else {
                Toast.makeText(setting, R.string.commandsendtimeout, 3000).show();
                if (setting.timeoutTimer != null) {
                    setting.timeoutTimer.cancel();
                    setting.timeoutTimer.purge();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
