/*
 * Shows a paged list of warning messages for one device, loaded from the web service 30 at a time.
 * onCreate picks the device, wires the list listeners and loads the first page. onResponse appends
 * each page's entries to messages and works out the number of pages. A delete reply removes the
 * entry at selectedPosition. The loading flag is set while a request is in flight and cleared on
 * any response.
 */
package com.fw.primetracking.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fw.gps.model.ExceptionMessage;
import com.fw.gps.util.AppSettings;
import com.fw.gps.util.WebServiceRequest;
import com.fw.primetracking.R;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DeviceMessage extends Activity implements WebServiceRequest.ResponseListener {

    private ListView messageListView;
    DeviceMessageAdapter adapter;
    List<ExceptionMessage> messages;
    /**
     * pageNo is the next page to request, starting at 1; pageCount is filled from the server's
     * total ("resSize") after each successful load.
     */
    int pageNo = 1, lastVisibleItem, pageCount;
    int deviceId;
    /**
     * -1 means no message is selected; a delete response expects this to hold a valid index into
     * messages.
     */
    int selectedPosition = -1;
    boolean loading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.devicemessage);
        messages = new LinkedList<ExceptionMessage>();
        deviceId = AppSettings.getInstance(this).getSelectedDevice();
        // A non-zero "deviceId" extra overrides the selected device from settings; 0 counts as no
        // extra.
        if (getIntent().getIntExtra("deviceId", 0) != 0)
            deviceId = getIntent().getIntExtra("deviceId", 0);
        messageListView = (ListView) findViewById(R.id.listView);
        adapter = new DeviceMessageAdapter(this);
        findViewById(R.id.button_back).setOnClickListener(new MessageBackListener(this));
        messageListView.setAdapter(adapter);
        messageListView.setCacheColorHint(0);
        messageListView.setTextFilterEnabled(true);
        messageListView.setOnScrollListener(new DeviceMessageScrollListener(this));
        findViewById(R.id.button_refresh).setOnClickListener(new MessageRefreshListener(this));
        messageListView.setOnItemLongClickListener(new MessageLongClickListener(this));
        loadMessages();

    }

    /**
     * Sends the current pageNo as the page to fetch and does not clear messages, so each response
     * adds to the end of the list.
     */
    final void loadMessages() {
        loading = true;
        WebServiceRequest r = new WebServiceRequest(this, 0, true, "GetWarnList", true);
        // add parameters
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("ID", deviceId);
        map.put("PageNo", pageNo);
        map.put("PageCount", 30);
        map.put("TypeID", 1);
        map.put("TimeZones", AppSettings.getInstance(this).getTimeZone());
        map.put("Language", Locale.getDefault().toString());
        r.addListener(this);
        // execute
        r.execute(map);
    }

    @Override
    public void onResponse(String url, int statusCode, String responseStr) {
        loading = false;
        // Status code 0 is handled as a page load and 2 as a delete result; any other code only
        // clears the loading flag.
        if (statusCode == 0) {
            try {
                JSONObject result = new JSONObject(responseStr);
                int state = result.getInt("state");
                if (state == 0) {
                    JSONArray jsonArray = result.getJSONArray("arr");
                    // Ceiling division by the page size: a resSize of 61 gives (61 + 29) / 30 = 3
                    // pages, and 60 gives exactly 2.
                    pageCount = (result.getInt("resSize") + 30 - 1) / 30;//round up to whole pages
                    ExceptionMessage exceptionMessage;
                    JSONObject o;

                    for (int i = 0, n = jsonArray.length(); i < n; i++) {
                        o = jsonArray.getJSONObject(i);

                        exceptionMessage = new ExceptionMessage();
                        exceptionMessage.id = o.getInt("id");
                        exceptionMessage.createDate = o.getString("createDate");
                        exceptionMessage.deviceDate = o.getString("deviceDate");
                        exceptionMessage.name = o.getString("name");
                        exceptionMessage.warn = o.getString("warn");

                        messages.add(exceptionMessage);
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    // State 2002 shows a "no result" notice; any other non-zero state shows a
                    // general data error.
                    if (state == 2002) {
                        Toast.makeText(this, R.string.no_result, 3000).show();

                    } else {
                        Toast.makeText(this, R.string.getdataerror, 3000).show();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (statusCode == 2) {
            //delete message
            messages.remove(selectedPosition);
            selectedPosition = -1;
            adapter.notifyDataSetChanged();
        }
    }

    class DeviceMessageAdapter extends BaseAdapter {

        private Context context;

        public DeviceMessageAdapter(Context context) {
            this.context = context;
        }

        public int getCount() {
            return messages.size();
        }

        /**
         * Returns the position, not the message; callers must index messages themselves.
         */
        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            RelativeLayout layout;
            if (convertView == null) {
                LayoutInflater factory = LayoutInflater.from(this.context);
                layout = (RelativeLayout) factory
                        .inflate(R.layout.message_list_item, parent, false);
            } else {
                layout = (RelativeLayout) convertView;
            }
            TextView nameTextView = (TextView) layout.findViewById(R.id.list_item_textView_Name);
            nameTextView.setText(messages.get(position).name);
            // Messages marked read are drawn in grey and unread ones in black. Each of the three
            // fields is set on every bind because rows are recycled.
            if (messages.get(position).read)
                nameTextView.setTextColor(Color.rgb(0x60, 0x60, 0x60));
            else
                nameTextView.setTextColor(Color.rgb(0x00, 0x00, 0x00));

            TextView propertyTextView = (TextView) layout.findViewById(R.id.list_item_textView_Status);
            propertyTextView.setText(messages.get(position).warn);
            if (messages.get(position).read)
                propertyTextView.setTextColor(Color.rgb(0x60, 0x60, 0x60));
            else
                propertyTextView.setTextColor(Color.rgb(0x00, 0x00, 0x00));

            TextView infoTextView = (TextView) layout.findViewById(R.id.list_item_textView_SendTime);
            // The list shows the creation date; the parsed deviceDate is not displayed here.
            infoTextView.setText(messages.get(position).createDate);
            if (messages.get(position).read)
                infoTextView.setTextColor(Color.rgb(0x60, 0x60, 0x60));
            else
                infoTextView.setTextColor(Color.rgb(0x00, 0x00, 0x00));

            return layout;
        }
    }
}
