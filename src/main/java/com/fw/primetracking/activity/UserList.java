/*
 * Activity that shows the user hierarchy as an indented tree, held in the shared
 * Application.devices map and Application.deviceItems list. When the cache is empty, onCreate
 * requests the children of the original user with GetUserDevices and resets the current user id to
 * it. onResponse turns the reply into DeviceItem rows with depth in state and an expanded flag in
 * model, then splices them into deviceItems. The item click listeners and removeChildren expand
 * and collapse branches against that list.
 */
package com.fw.primetracking.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fw.gps.model.DeviceItem;
import com.fw.gps.util.AppSettings;
import com.fw.gps.util.Application;
import com.fw.gps.util.WebServiceRequest;
import com.fw.primetracking.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserList extends Activity implements View.OnClickListener, WebServiceRequest.ResponseListener {
	/**
	 * Values stored in DeviceItem.model: onValue marks an expanded row, offValue a collapsed one.
	 */
	private final int onValue = 1;
	private final int offValue = 0;
	private ListView listView;
	private List<DeviceItem> users = new ArrayList<DeviceItem>();
	UserAdapter adapter;
	Handler handler = new UserListRefreshHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.user_list);
		findViewById(R.id.btn_left).setOnClickListener(this);
		findViewById(R.id.btn_rigth).setOnClickListener(this);
		listView = (ListView) findViewById(R.id.lv);
		adapter = new UserAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new UserListItemClickListener(this));
		listView.setOnItemLongClickListener(new UserListItemLongClickListener(this));
		
		// Users are loaded only when either cache is missing or empty; otherwise the tree built
		// earlier is shown as it stands.
		if (Application.devices == null
				|| Application.devices.size() == 0
				|| Application.deviceItems == null
				|| Application.deviceItems.size() == 0) {
			loadUsers(AppSettings.getInstance(this).getOuserId());
			AppSettings.getInstance(this).setUserId(AppSettings.getInstance(this).getOuserId());
		}
	}

	class UserAdapter extends BaseAdapter {
		private Context context;

		/**
		 * constructor
		 * 
		 * @param context
		 */
		public UserAdapter(Context context) {
			this.context = context;
		}

		@Override
		public int getCount() {
			// Reads the shared list directly, so deviceItems must be non-null before the list is
			// drawn.
			return Application.deviceItems.size();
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
			UserViewHolder holder;
			if (convertView == null) {
				holder = new UserViewHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.user_list_item, parent, false);
				holder.iconView = (ImageView) convertView.findViewById(R.id.iv);
				holder.selectView = (ImageView) convertView.findViewById(R.id.iv_select);
				holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
				convertView.setTag(holder);
			} else {
				holder = (UserViewHolder) convertView.getTag();
			}
			// Indents the icon by 50 pixels per tree level; a row with state 2 gets a left padding
			// of 100.
			holder.iconView.setPadding(Application.deviceItems.get(position).state * 50, holder.iconView.getPaddingTop(),
					holder.iconView.getPaddingRight(), holder.iconView.getPaddingBottom());
			if (Application.deviceItems.get(position).model == onValue) {
				holder.iconView.setImageResource(R.drawable.cb_more_pressed);
			} else {
				holder.iconView.setImageResource(R.drawable.cb_more_normal);
			}
			
			// The square check marks the row whose id equals the current user id in AppSettings.
			if (Application.deviceItems.get(position).deviceId==AppSettings
                    .getInstance(UserList.this).getUserId()) {
				holder.selectView.setImageResource(R.drawable.cb_square_pressed);
			} else {
				holder.selectView.setImageResource(R.drawable.cb_square_normal);
			}
			holder.nameView.setText(Application.deviceItems.get(position).deviceName);

			return convertView;
		}
	}

	class UserViewHolder {
		ImageView iconView;
		ImageView selectView;
		TextView nameView;

	}

	/**
	 * Collapses a branch by removing the rows after index that are deeper than it, stopping at the
	 * first row at the same or a shallower depth. For example, states [0,1,2,2,1] with index 1
	 * remove the two rows of depth 2. num is never advanced because each removal shifts the next
	 * row into it.
	 */
	final void removeChildren(int index) {
		int num = index + 1;
		while (num < Application.deviceItems.size()) {
			if (Application.deviceItems.get(num).state > Application.deviceItems.get(index).state) {
				Application.deviceItems.remove(num);
			} else {
				break;
			}
		}
	}

	/*
	 * (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_left:
			this.finish();
			break;

		default:
			break;
		}
	}

	/**
	 * Requests the direct children of parentId; the reply is handled in onResponse.
	 */
	final void loadUsers(int parentId) {
		WebServiceRequest wr = new WebServiceRequest(this, 0, (String) getResources().getText(R.string.loading),
				"GetUserDevices");
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("UserID", parentId);
		wr.addListener(this);
		wr.execute(params);
	}

	@Override
	public void onResponse(String methodName, int resultCode, String responseStr) {
		try {
			JSONObject rObj = new JSONObject(responseStr);
			// Replies with a non-zero resultCode or state are dropped without any message.
			if (resultCode != 0 || rObj.getInt("state") != 0) {
				return;
			}
			if (rObj.getInt("userState") == 0) {
				List<DeviceItem> itemList = new ArrayList<DeviceItem>();
				JSONArray array = rObj.getJSONArray("userList");
				for (int i = 0; i < array.length(); i++) {
					JSONObject user = array.getJSONObject(i);
					DeviceItem item = new DeviceItem();
					// The first user in the reply is marked expanded and the rest collapsed.
					if (i == 0) {
						item.model = onValue;
					} else {
						item.model = offValue;
					}
					item.deviceId = user.getInt("userID");
					item.deviceName = user.getString("userName");
					item.deviceType = user.getInt("parentID");
					item.serial = user.getString("loginName");
					// Depth: the original user is 0, a user whose parent is already cached is one
					// deeper than that parent, and any other user is 1. For example, a parent at
					// depth 1 gives depth 2.
					if (user.getInt("userID")==AppSettings
                                   .getInstance(this).getOuserId()) {
						item.state = 0;
					}
					else if (Application.devices.containsKey(item.deviceType)) {
						item.state = Application.devices.get(item.deviceType).state + 1;
					} else {
						item.state = 1;
					}
					itemList.add(item);
					// Every user in the reply is cached by id, so later replies can look up its
					// depth as a parent.
					Application.devices.put(item.deviceId, item);
					adapter.notifyDataSetChanged();
				}
				// An empty tree takes the whole reply as its rows.
				if (Application.deviceItems.size() == 0) {
					Application.deviceItems.addAll(itemList);
					return;
				}
				// Otherwise the row whose id equals the reply's first user is replaced in place by
				// the reply, inserting the children beneath it. Both branches give the same order.
				// If no row matches, the reply adds no rows, though its users stay cached. This
				// step needs a non-empty userList.
				for (int i = 0; i < Application.deviceItems.size(); i++) {
					if (Application.deviceItems.get(i).deviceId == itemList.get(0).deviceId) {
						if (i != Application.deviceItems.size() - 1) {
							Application.deviceItems.remove(i);
							Application.deviceItems.addAll(i, itemList);
						} else {
							Application.deviceItems.remove(i);
							Application.deviceItems.addAll(itemList);
						}
						break;
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
