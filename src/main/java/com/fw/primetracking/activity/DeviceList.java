/*
 * Shows the account's tracking devices in a list that can be narrowed to all, online or offline
 * devices, with a count on each filter button. The device array is held on the Application object:
 * filterDevices reads it, counts and filters it into visibleDevices, and refreshes the adapter. If
 * there is no cached array, loadDevices asks the web service for the whole list. onResponse then
 * saves the reply on the Application object and sends message 0 to the handler. onResume reloads
 * when the stored user id has changed and otherwise also sends message 0. The back key always goes
 * through a confirm-exit dialog.
 */
package com.fw.primetracking.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fw.gps.util.AppSettings;
import com.fw.gps.util.Application;
import com.fw.gps.util.WebServiceRequest;
import com.fw.primetracking.R;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceList extends Activity implements View.OnClickListener, WebServiceRequest.ResponseListener {

    private RadioGroup filterGroup;
    private RadioButton allRadio, onlineRadio, offlineRadio;
    private ImageButton searchButton;
    ImageButton refreshButton;
    private ListView deviceListView;
    DeviceListAdapter adapter;
    /**
     * Devices that pass the current filter, in the order of the cached array; the adapter reads
     * rows straight from this list, so it must change only on the UI thread before
     * notifyDataSetChanged.
     */
    List<JSONObject> visibleDevices;
    private Handler handler = new DeviceListHandler(this);

    /**
     * Which type of devices to show:
     * 0- all
     * 1- online
     * 2- offline
     */
    int filterMode = 0;
    /**
     * Counts from the last filterDevices pass; totalCount keeps its old value when no cached array
     * exists, because it is only assigned inside that branch.
     */
    int totalCount, onlineCount, offlineCount;
    /**
     * Starts at 0, so the first onResume triggers a network load unless the stored user id is
     * itself 0.
     */
    private int lastUserId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.devicelist);

        filterGroup = (RadioGroup) findViewById(R.id.rg);
        allRadio = (RadioButton) findViewById(R.id.rbtn_all);
        onlineRadio = (RadioButton) findViewById(R.id.rbtn_online);
        offlineRadio = (RadioButton) findViewById(R.id.rbtn_offline);

        searchButton = (ImageButton) findViewById(R.id.button_right);
        refreshButton = (ImageButton) findViewById(R.id.btn_refresh);

        // The settings flag picks between two toolbar setups: with flag 1, search, user-list and
        // refresh buttons are wired; otherwise the right button reloads and the left button is
        // hidden.
        if (AppSettings.getInstance(this).getNewFlag() == 1) {
            searchButton.setImageResource(R.drawable.search);
            searchButton.setOnClickListener(new SearchClickListener(this));
            findViewById(R.id.btn_left).setOnClickListener(new UserListClickListener(this));
            refreshButton.setVisibility(View.VISIBLE);
            refreshButton.setOnClickListener(new RefreshClickListener(this));
        } else {
            searchButton.setOnClickListener(new ReloadClickListener(this));
            findViewById(R.id.btn_left).setVisibility(View.GONE);
        }

        visibleDevices = new LinkedList<JSONObject>();
        deviceListView = (ListView) findViewById(R.id.listView);

        adapter = new DeviceListAdapter(this);
        deviceListView.setAdapter(adapter);
        deviceListView.setCacheColorHint(0);
        deviceListView.setTextFilterEnabled(true);

        deviceListView.setCacheColorHint(0);
        deviceListView.setOnItemClickListener(new DeviceItemClickListener(this));

        // Fills the list from the cache straight away; if there is no cache, this call starts a
        // network load instead.
        filterDevices(0);

        filterGroup.setOnCheckedChangeListener(new DeviceFilterListener(this));

    }

    @Override
    public void onClick(View view) {
    }

    /**
     * Rebuilds visibleDevices from scratch on every call, so calling it again with the same mode
     * after new data arrives is how the list is refreshed. A mode outside 0 to 2 matches no case,
     * so the list ends up empty while the counts are still computed.
     */
    void filterDevices(int filterMode) {
        visibleDevices.clear();

        onlineCount = 0;
        offlineCount = 0;

        this.filterMode = filterMode;

        int status;
        try {
            Application application = (Application) getApplication();
            if (application.getDeviceArray() != null) {
                totalCount = application.getDeviceArray().length();
                for (int i = 0; i < application.getDeviceArray().length(); i++) {
                    JSONObject device = application.getDeviceArray().getJSONObject(i);
                    // Status may be a plain number or text with a dash; with a dash only the part
                    // before the first dash is parsed, so "3-abc" gives status 3. A non-numeric
                    // prefix throws NumberFormatException, which this method does not catch.
                    status = device.getString("status").indexOf("-") >= 0 ? Integer.parseInt(device.getString("status").split("-")[0]) : device.getInt("status");

                    // Status 1 or 2 counts as online; every other code, including unknown ones,
                    // counts as offline. The same rule drives filter modes 1 and 2 below.
                    if (status == 1 || status == 2)
                        ++onlineCount;
                    else
                        ++offlineCount;

                    switch (filterMode) {
                        case 1:
                            if (status == 1 || status == 2)
                                visibleDevices.add(device);
                            break;
                        case 2:
                            if (status != 1 && status != 2)
                                visibleDevices.add(device);
                            break;
                        // Last case, so the missing break changes nothing.
                        case 0:
                            visibleDevices.add(device);
                    }
                }

                allRadio.setText(getString(R.string.all) + "(" + String.valueOf(totalCount) + ")");
                onlineRadio.setText(getString(R.string.online) + "(" + String.valueOf(onlineCount) + ")");
                offlineRadio.setText(getString(R.string.offline) + "(" + String.valueOf(offlineCount) + ")");        //update filter counts

            } else { //if can't find device list cache, reload devices
                // The UI update for this path only happens once the response arrives in
                // onResponse.
                loadDevices(false);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs even after a JSON error partway through, so the list can show the devices added
        // before the bad entry.
        adapter.notifyDataSetChanged();
    }

    /**
     * Requests a single page with a very large page size, so the whole device list comes back in
     * one response, for the user id stored in settings.
     */
    void loadDevices(boolean autoLogin) {
        WebServiceRequest r = new WebServiceRequest(this, 1, autoLogin, "GetDeviceList", true);
        // add parameters
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("ID", AppSettings.getInstance(this).getUserId());
        map.put("PageNo", 1);
        map.put("PageCount", 999999);
        map.put("TypeID", 0);
        map.put("IsAll", true);
        map.put("Language", Locale.getDefault().toString());
        r.addListener(this);
        // execute
        r.execute(map);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back-key event opens the dialog; auto-repeat events are swallowed without
        // showing another one.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            confirmExit();
        }
        // Returns true for every back-key event, so the default back handling never finishes the
        // activity; other keys go to the superclass.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }

    protected void confirmExit() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.sure_to_exit);
        builder.setTitle(R.string.notice);
        builder.setPositiveButton(R.string.confirm, new ExitConfirmListener(this));
        builder.setNegativeButton(R.string.cancel, new DismissListener(this));
        builder.create().show();
    }

    @Override
    public void onResponse(String url, int statusCode, String responseStr) {
        try {
            JSONObject result = new JSONObject(responseStr);
            int state = result.getInt("state");
            if (state == 0) {
                ((Application) this.getApplication()).saveDeviceArray(result.getJSONArray("arr"), responseStr);
                handler.sendEmptyMessage(0);
            } else {
                Toast.makeText(this, R.string.getdataerror, 3000).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    class DeviceListAdapter extends BaseAdapter {

        private Context context;

        public DeviceListAdapter(Context context) {
            this.context = context;
        }

        public int getCount() {
            return visibleDevices.size();
        }

        /**
         * Returns the position, not the device; callers must index visibleDevices themselves.
         */
        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            RelativeLayout layout;
            // Reuses the recycled row when the list offers one, so every branch below must set
            // each colour and text again to clear the old row's values.
            if (convertView == null) {
                LayoutInflater factory = LayoutInflater.from(this.context);
                layout = (RelativeLayout) factory
                        .inflate(R.layout.devicelist_item, parent, false);
            } else {
                layout = (RelativeLayout) convertView;
            }
            try {
                // The row whose id equals the device chosen in settings gets an orange background;
                // every other row gets white.
                if (visibleDevices.get(position).getInt("id") == AppSettings.getInstance(DeviceList.this).getSelectedDevice())
                    layout.setBackgroundColor(Color.rgb(0xff, 0x75, 0x00));
                else
                    layout.setBackgroundColor(Color.WHITE);

                TextView nameTextView = (TextView) layout.findViewById(R.id.devicelist_item_textView_name);
                nameTextView.setText(visibleDevices.get(position).getString("name"));

                TextView stateTextView = (TextView) layout.findViewById(R.id.devicelist_item_textView_status1);
                TextView lateTimeTextView = (TextView) layout.findViewById(R.id.devicelist_item_textView_status2);

                int status;
                String statusText = "";

                // Same status format as in filterDevices, but here the text after the first dash
                // is kept and shown in the second status field. For "1-abc" the code is 1 and the
                // text is "abc"; with no dash the text stays empty.
                if (visibleDevices.get(position).getString("status").indexOf("-") >= 0) {
                    String[] t = visibleDevices.get(position).getString("status").split("-");
                    status = Integer.parseInt(t[0]);
                    statusText = t.length > 1 ? t[1] : "";
                } else {
                    status = visibleDevices.get(position).getInt("status");
                }

                lateTimeTextView.setText(statusText);

                switch (status) {
                    case 0:
                        stateTextView.setText(getResources().getString(R.string.notenabled));
                        break;
                    case 1:
                        stateTextView.setText(getResources().getString(R.string.movement));
                        break;
                    case 2:
                        stateTextView.setText(getResources().getString(R.string.stationary));
                        break;
                    case 3:
                        stateTextView.setText(getResources().getString(R.string.offline));
                        break;
                    case 4:
                        stateTextView.setText(getResources().getString(R.string.arrears));
                        break;
                    // An unknown code shows the dash suffix as its label, which is empty when the
                    // status had no dash.
                    default:
                        stateTextView.setText(statusText);
                        break;
                }

                if (status == 1 || status == 2) {
                    nameTextView.setTextColor(Color.GREEN);
                    stateTextView.setTextColor(Color.GREEN);
                    lateTimeTextView.setTextColor(Color.GREEN);
                } else {
                    nameTextView.setTextColor(Color.GRAY);
                    stateTextView.setTextColor(Color.GRAY);
                    lateTimeTextView.setTextColor(Color.GRAY);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
            return layout;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A different logged-in user makes the cached array stale, so it is fetched again;
        // otherwise the handler is asked to act on the current cache.
        if (lastUserId != AppSettings.getInstance(this).getUserId()) {
            lastUserId = AppSettings.getInstance(this).getUserId();
            loadDevices(false);
        } else {
            handler.sendEmptyMessage(0);
        }
    }
}
