/*
 * Activity that searches the device list cached on the Application object by name or serial number
 * and lists the matches with a status line. onCreate copies the cached devices into devices once.
 * The search button then filters them into filteredDevices, which DeviceAdapter renders, and a row
 * tap is handled by SearchItemClickListener. The back button or the hardware back key closes the
 * screen.
 */
package com.fw.primetracking.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.fw.gps.util.Application;
import com.fw.primetracking.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchDevice extends Activity implements View.OnClickListener{
	private EditText searchInput;
	private ListView deviceListView;
	private DeviceAdapter adapter;
	/**
	 * Current search results; the adapter reads it directly, so it must be changed before
	 * notifyDataSetChanged is called.
	 */
	List<DeviceInfo> filteredDevices = new ArrayList<SearchDevice.DeviceInfo>();
	/**
	 * Full list built by loadDevices; stays empty when the Application holds no device array.
	 */
	private List<DeviceInfo> devices;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.search_device);
		findViewById(R.id.btn_search).setOnClickListener(this);
		findViewById(R.id.button_back).setOnClickListener(this);
		searchInput = (EditText)findViewById(R.id.et_search);
		deviceListView = (ListView)findViewById(R.id.lv);
		// Devices are loaded before the adapter is attached, so search can run as soon as the
		// screen is shown.
		loadDevices();
		adapter = new DeviceAdapter(this);
		deviceListView.setAdapter(adapter);
		deviceListView.setOnItemClickListener(new SearchItemClickListener(this));
	}
	
	/**
	 * Adapter over filteredDevices. getView inflates a new row for every call instead of reusing
	 * convertView.
	 */
	private class DeviceAdapter extends BaseAdapter{
		private Context context;
		
		/**
		 * constructor
		 * @param context
		 */
		public DeviceAdapter(Context context){
			this.context = context;
		}

		@Override
		public int getCount() {
			return filteredDevices.size();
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
			DeviceViewHolder holder = new DeviceViewHolder();
			View row = LayoutInflater.from(this.context).inflate(R.layout.search_device_item, parent,false);
			holder.nameView = (TextView)row.findViewById(R.id.tv_name);
			holder.statusView = (TextView)row.findViewById(R.id.tv_status);
			holder.nameView.setText(filteredDevices.get(position).deviceName);
			
			int status = 0;
			String statusValue="";
			String lastActionTime="";
			
			// Status is either a bare code or code-dash-time. For example, "2-10:30" gives code 2
			// and lastActionTime "10:30", while "3" gives code 3 with no time. A non-numeric code
			// throws NumberFormatException.
			if(filteredDevices.get(position).status.indexOf("-")>=0)
			{
				String[] values = filteredDevices.get(position).status.split("-");
				status = Integer.parseInt(values[0]);
				if(values.length>1)
					lastActionTime = values[1];
			}
			else
				status = Integer.valueOf(filteredDevices.get(position).status);
			
			// Codes 0 to 4 map to a localized label followed by the last action time. Any other
			// code shows only the time.
			switch (status) {
			case 0:
				statusValue = getResources().getString(R.string.notenabled);
				statusValue +=" "+lastActionTime;
				break;
			case 1:
				statusValue = getResources().getString(R.string.movement);
				statusValue +=" "+lastActionTime;
				break;
			case 2:
				statusValue = getResources().getString(R.string.stationary);		
				statusValue +=" "+lastActionTime;
				break;
			case 3:
				statusValue = getResources().getString(R.string.offline);	
				statusValue +=" "+lastActionTime;
				break;
			case 4:
				statusValue = getResources().getString(R.string.arrears);
				statusValue +=" "+lastActionTime;
				break;
			default:
				statusValue = lastActionTime;
				break;
			}
			holder.statusView.setText(statusValue);
			return row;
		}
		
	}
	
	class DeviceViewHolder{
		TextView nameView;
		TextView statusView;
	}
	
	/**
	 * devices is reset before the null check, so a missing array leaves an empty list rather than
	 * null. A JSONException stops the loop and keeps the entries parsed so far.
	 */
	private void loadDevices(){
        try {
        	devices = new ArrayList<SearchDevice.DeviceInfo>();
        	Application app = ((Application)this.getApplication());
			if(app.getDeviceArray()==null )
				return;
			
			// Each entry must carry id, sn, sendCommand, name and status, or getString/getInt
			// throws and ends the load.
			for (int i = 0; i < app.getDeviceArray().length(); i++) {
				JSONObject devObj = app.getDeviceArray().getJSONObject(i);
				DeviceInfo di = new DeviceInfo();
				di.deviceId = devObj.getInt("id");
				di.serialNumber = devObj.getString("sn");
				di.sendCommand = devObj.getString("sendCommand");
				di.deviceName = devObj.getString("name");
				di.status = devObj.getString("status");
				devices.add(di);
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	class DeviceInfo{
		int deviceId;
		String serialNumber;
		String deviceName;
		String sendCommand;
		String status;
	}

	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_search:
			// The keyword is trimmed, and a blank keyword triggers no search, so the previous
			// results stay on screen.
			String keyword = searchInput.getText().toString().trim();
			if (!TextUtils.isEmpty(keyword)) {
				search(keyword);
			}
			break;
		// After finish, control falls through into default, which only breaks.
		case R.id.button_back:
			this.finish();
		default:
			break;
		}
	}
	
	/**
	 * Matching ignores case and uses the default locale. A name matches if it contains the
	 * keyword, but a serial number must equal it exactly.
	 */
	void search(String keyword){
		keyword = keyword.toLowerCase();
		filteredDevices.clear();
		for (int i = 0; i < devices.size(); i++) {
			if (devices.get(i).deviceName.toLowerCase().contains(keyword)
					|| devices.get(i).serialNumber.toLowerCase().equals(keyword)) {
				filteredDevices.add(devices.get(i));
			}
		}
		// With no match the list is still cleared and redrawn, and a no-result toast is shown.
		if (filteredDevices.size() <= 0) {
			Toast.makeText(this, R.string.no_result, 2000).show();
		}
		adapter.notifyDataSetChanged();
	}
	
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key finishes the screen directly and reports the event as handled.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
        	this.finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
