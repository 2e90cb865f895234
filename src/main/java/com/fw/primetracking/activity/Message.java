package com.fw.primetracking.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.KeyEvent;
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

/** The account's alarm list (a tab of Main); DeviceMessage is the one device's list. */
public class Message extends Activity implements WebServiceRequest.ResponseListener {

    private ListView messageListView;
    MessageAdapter adapter;
    List<ExceptionMessage> messages;
    /**
     * Pages count from 1. pageCount is recomputed from every list reply.
     */
    int currentPage = 1, lastVisibleItem, pageCount;
    /**
     * -1 means no delete is pending; otherwise it is the row index to remove when the delete reply
     * arrives.
     */
    int deletePosition = -1;
    boolean loading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.message);
        messages = new LinkedList<ExceptionMessage>();
        messageListView = (ListView) findViewById(R.id.listView);
        adapter = new MessageAdapter(this);
        messageListView.setAdapter(adapter);
        messageListView.setCacheColorHint(0);
        messageListView.setOnScrollListener(new MessageScrollListener(this));
        findViewById(R.id.button_refresh).setOnClickListener(new ClearListClickListener(this));
        messageListView.setOnItemLongClickListener(new ItemLongClickListener(this));
        loadMessages();
    }

    final void loadMessages() {
        // Cleared in onResponse, so the scroll listener starts no second request while this one
        // runs.
        loading = true;
        WebServiceRequest r = new WebServiceRequest(this, 0, true, "GetWarnList", true);
        HashMap<String, Object> map = new HashMap<String, Object>();
        // Login type 0 sends the user id; any other type sends the selected device.
        if (AppSettings.getInstance(this).getLoginType() == 0)
            map.put("ID", AppSettings.getInstance(this).getUserId());// user login ID or device ID
        else
            map.put("ID", AppSettings.getInstance(this).getSelectedDevice());
        map.put("TypeID", AppSettings.getInstance(this).getLoginType());// 0: user login; 1: device login
        map.put("PageNo", currentPage);
        // Must equal the 30 used to compute pageCount in onResponse.
        map.put("PageCount", 30);
        map.put("TimeZones", AppSettings.getInstance(this).getTimeZone());
        // Locale.toString gives forms such as "en_US".
        map.put("Language", Locale.getDefault().toString());
        r.addListener(this);
        r.execute(map);
    }

    @Override
    public void onResponse(String url, int statusCode, String responseStr) {
        // Cleared first, so any reply, even a failed parse, frees the loader.
        loading = false;
        // 0 matches the code that loadMessages passes to WebServiceRequest; 1 is handled as a
        // delete reply.
        if (statusCode == 0) {
            try {
                JSONObject result = new JSONObject(responseStr);
                int state = result.getInt("state");
                if (state == 0) {
                    JSONArray jsonArray = result.getJSONArray("arr");
                    // resSize 61 gives (61 + 29) / 30 = 3 pages; 0 gives 0 pages.
                    pageCount = (result.getInt("resSize") + 30 - 1) / 30;//round up to whole pages
                    for (int i = 0, n = jsonArray.length(); i < n; i++) {
                        JSONObject o = jsonArray.getJSONObject(i);
                        ExceptionMessage exceptionMessage = new ExceptionMessage();
                        exceptionMessage.id = o.getInt("id");
                        exceptionMessage.createDate = o.getString("createDate");
                        exceptionMessage.deviceDate = o.getString("deviceDate");
                        exceptionMessage.name = o.getString("name");
                        exceptionMessage.warn = o.getString("warn");
                        // Rows are appended, so each page adds to those already loaded.
                        messages.add(exceptionMessage);
                    }
                    adapter.notifyDataSetChanged();
                } else if (state == 2002) {
                    Toast.makeText(this, R.string.no_result, 3000).show();
                } else {
                    Toast.makeText(this, R.string.getdataerror, 3000).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (statusCode == 1) {
            //delete message
            messages.remove(deletePosition);
            deletePosition = -1;
            adapter.notifyDataSetChanged();
        }
    }

    class MessageAdapter extends BaseAdapter {

        private Context context;

        MessageAdapter(Context context) {
            this.context = context;
        }

        public int getCount() {
            return messages.size();
        }

        public Object getItem(int position) {
            // Returns the position, not the message.
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            RelativeLayout layout = (RelativeLayout) (convertView != null ? convertView
                    : LayoutInflater.from(context).inflate(R.layout.message_list_item, parent, false));
            ExceptionMessage m = messages.get(position);
            // Read rows are grey, unread rows black. The colour is set on every bind because rows
            // are reused.
            int color = m.read ? Color.rgb(0x60, 0x60, 0x60) : Color.rgb(0x00, 0x00, 0x00);
            setText(layout, R.id.list_item_textView_Name, m.name, color);
            setText(layout, R.id.list_item_textView_Status, m.warn, color);
            setText(layout, R.id.list_item_textView_SendTime, m.createDate, color);
            return layout;
        }

        private void setText(View layout, int id, String text, int color) {
            TextView textView = (TextView) layout.findViewById(id);
            textView.setText(text);
            textView.setTextColor(color);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(R.string.sure_to_exit);
            builder.setTitle(R.string.notice);
            builder.setPositiveButton(R.string.confirm, new MessageExitServiceListener(this));
            builder.setNegativeButton(R.string.cancel, new MessageDismissListener(this));
            builder.create().show();
        }
        // Every Back press is consumed, including repeats, so Back never closes the activity
        // directly.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }
}
