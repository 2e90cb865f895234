/*
 * Activity that lists the command records of the selected device, fetched page by page from the
 * GetCommandList web service. requestRecords sends one request for page pageNo, and onResponse
 * appends the returned records to commandRecords and redraws CommandAdapter. Scrolling, refresh
 * and back are handled by the listener objects set up in onCreate, which hold this activity.
 */
package com.fw.primetracking.activity;

import android.app.Activity;
import android.content.Context;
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

public class SettingRecord extends Activity implements WebServiceRequest.ResponseListener {
	private ListView listView;
	CommandAdapter adapter;
	List<JSONObject> commandRecords;
	
	/**
	 * Page requested by requestRecords; starts at 1.
	 */
	int pageNo = 1;
	/**
	 * Number of 30-record pages reported by the server, set in onResponse.
	 */
	int totalPages;
	int lastVisibleItem;
	private int selectedIndex = -1;
	/**
	 * True from sending a request until any response arrives, whatever its outcome.
	 */
	boolean loading = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.settingrecord);
		
		commandRecords = new LinkedList<JSONObject>();
		
		listView = (ListView) findViewById(R.id.listView);
		adapter = new CommandAdapter(this);
		listView.setAdapter(adapter);
		listView.setCacheColorHint(0);
		listView.setTextFilterEnabled(true);
		
		listView.setOnScrollListener(new SettingRecordScrollListener(this));
		findViewById(R.id.button_refresh).setOnClickListener(new SettingRecordRefreshListener(this));
		findViewById(R.id.button_back).setOnClickListener(new SettingRecordFinishListener(this));
		requestRecords();
	}
	
	final void requestRecords(){
		loading = true;
		WebServiceRequest wr = new WebServiceRequest(
				this, 
				0, 
				true, 
				"GetCommandList");
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("SN", "");
		params.put("DeviceID", AppSettings.getInstance(this).getSelectedDevice());
		params.put("PageNo", pageNo);
		// Page size of 30; onResponse uses the same 30 to derive totalPages.
		params.put("PageCount", 30);
		params.put("TimeZones", AppSettings.getInstance(this).getTimeZone());
		params.put("Language", Locale.getDefault().toString());
		wr.addListener(this);
		wr.execute(params);
	}
	
	/**
	 * Adapter over commandRecords that reuses recycled rows. Every field is therefore set on each
	 * call, so nothing stale from an earlier record stays visible.
	 */
	class CommandAdapter extends BaseAdapter {  
		private Context context;

		/**
		 * constructor
		 * 
		 * @param context
		 */
		public CommandAdapter(Context context) {
			this.context = context;
		}

		@Override
		public int getCount() {
			return commandRecords.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			RelativeLayout view;
			if (convertView == null) {  
				view = (RelativeLayout) LayoutInflater.from(this.context).inflate(R.layout.settingrecord_list_item, parent, false);
			} else {
				view = (RelativeLayout) convertView;
			}
			TextView nameView = (TextView) view.findViewById(R.id.list_item_textView_Name);
			TextView statusView = (TextView) view.findViewById(R.id.list_item_textView_Status);
			TextView sendTimeView = (TextView) view.findViewById(R.id.list_item_textView_SendTime);
			TextView reTimeView = (TextView) view.findViewById(R.id.list_item_textView_ReTime);
			TextView commandView = (TextView) view.findViewById(R.id.list_item_textView_Command);

			try {
				nameView.setText(commandRecords.get(position).getString("commandName"));
				sendTimeView.setText(getResources().getString(R.string.sendtime)+":"+commandRecords.get(position).getString("sendDate"));
				// An empty responseDate clears the response-time text instead of leaving a
				// recycled value.
				if (commandRecords.get(position).getString("responseDate").length()>0) {
					reTimeView.setText(getResources().getString(R.string.responsetime)+":"+commandRecords.get(position).getString("responseDate"));
				}
				else {
					reTimeView.setText("");
				}
				// isResponse takes precedence: a record with both isResponse and isSend equal to 1
				// shows as succeeded.
				if (commandRecords.get(position).getInt("isResponse")==1) {
					statusView.setText(R.string.commandsendsuccess);
				}
				else {
					if (commandRecords.get(position).getInt("isSend")==1) {
						statusView.setText(R.string.commandsending);
					}
					else {
						statusView.setText(R.string.commandwaitsend);
					}
				}
				// The response text row is hidden when empty, so a recycled row does not keep an
				// old reply.
				if (commandRecords.get(position).getString("responseText").length()>0) {
					commandView.setVisibility(View.VISIBLE);
					commandView.setText(commandRecords.get(position).getString("responseText"));
				}
				else {
					commandView.setVisibility(View.GONE);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return (view);
		}
	}

	@Override
	public void onResponse(String methodName, int resultCode, String responseStr) {
		// loading is cleared before any checks, so a failed or unparsable response still allows
		// the next request.
		loading = false;
		try {
			// A non-zero resultCode is ignored with no message.
			if (resultCode == 0) {
				JSONObject rObj = new JSONObject(responseStr);
				int state = rObj.getInt("state");
				if (state == 0) {
					JSONArray commandArr = rObj.getJSONArray("commandArr");
					int count = rObj.getInt("resSize");
					// Ceiling division; for example, resSize 65 gives (65+29)/30 = 3 pages, and
					// resSize 0 gives 0.
					totalPages = (count + 30 - 1) / 30;
					
					int len = commandArr.length();
					// Records are appended, never replaced, so successive pages build up one list.
					for (int i = 0; i < len; i++) {
						JSONObject record = commandArr.getJSONObject(i);
						commandRecords.add(record);
					}
					adapter.notifyDataSetChanged();
				} else if (state == 2002) {
					Toast.makeText(this, R.string.no_result, 3000).show();
				} else {
					Toast.makeText(this, R.string.getdataerror, 3000).show();
				}

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
