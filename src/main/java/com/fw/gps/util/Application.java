/*
 * Process-wide Application subclass. In onCreate it stores itself as the static instance, installs
 * CrashHandler as the default uncaught-exception handler and records in AppSettings whether the
 * package is debuggable. It also caches the device list as a JSONArray, parsed lazily from the
 * stored deviceListArray text. It holds static device collections shared across the app.
 */
package com.fw.gps.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.fw.gps.model.DeviceItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Application extends android.app.Application {

    public boolean debugMode = true;
    private Context context;
    private static Application instance = null;

    public static Map<Integer, DeviceItem> devices = new HashMap();
    public static List<DeviceItem> deviceItems = new ArrayList();

    private static JSONArray deviceArray;

    /**
     * Parses only while the cache is null. If the text is not an object with an "arr" array, the
     * exception is printed and null is returned, and the next call tries again.
     */
    public static JSONArray getDeviceArray() {
        if (deviceArray == null) {
            try {
                JSONObject obj = new JSONObject(AppSettings.getInstance(instance).getDeviceListArray());
                deviceArray = obj.getJSONArray("arr");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return deviceArray;
    }

    /**
     * Updates the cache and the stored text together. Callers must pass the array and the string
     * it came from, so that a later lazy parse yields the same list.
     */
    public void saveDeviceArray(JSONArray _deviceArray, String deviceListArray) {
        deviceArray = _deviceArray;
        AppSettings.getInstance(instance).setDeviceListArray(deviceListArray);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // instance and context are set before the AppSettings call below, because the AppSettings
        // constructor reads both through getInstance().getContext().
        instance = this;
        context = getApplicationContext();
        CrashHandler crashHandler = CrashHandler.getInstance();
        // 注册crashHandler
        crashHandler.init(getApplicationContext());
        AppSettings.getInstance(this.context).debuggable = isDebuggable(this.context);

    }

    /**
     * Returns false if reading the application flags throws.
     */
    public static boolean isDebuggable(Context ctx) {
        boolean debuggable = false;
        try {
            if ((ctx.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                debuggable = true;
            }
        } catch (Exception e) {
            // Ignore
        }
        return debuggable;
    }

    public Context getContext() {
        return this.context;
    }

    public static Application getInstance() {
        return instance;
    }
}
