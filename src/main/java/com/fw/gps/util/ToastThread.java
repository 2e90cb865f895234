/*
 * Shows a long crash-message toast from a new thread by preparing a Looper for it. Looper.loop
 * then keeps the thread alive until the process is killed.
 */
package com.fw.gps.util;

import android.os.Looper;
import android.widget.Toast;

class ToastThread extends Thread
{

    ToastThread(CrashHandler crashHandler, String message)
    {
        super();
        handler = crashHandler;
        this.message = message;
    }

    public void run()
    {
        Looper.prepare();
        Toast.makeText(handler.context, message, Toast.LENGTH_LONG).show();
        Looper.loop();
    }

    private final String message;
    final CrashHandler handler;
}
