/*
 * Builds the home screen as a grid of menu cells, three per row, spread over one or two ViewPager
 * pages, with a row of dot indicators for the current page. onCreate fills menuItems through
 * addMenuItem, pads the list, and turns each entry into a cell. The first nine cells go on the
 * left page and the rest on the right page. It also starts the Alert service and requests runtime
 * permissions. A StatusPollRunnable thread runs between onResume and onPause, and onResponse turns
 * status replies into the title text and alarm banner, or returns the user to Login.
 */
package com.fw.primetracking.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.fw.gps.model.ItemInfo;
import com.fw.gps.util.AppSettings;
import com.fw.gps.util.Application;
import com.fw.gps.util.WebServiceRequest;
import com.fw.primetracking.R;
import com.fw.primetracking.service.Alert;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@TargetApi(Build.VERSION_CODES.O)
public class Home extends Activity implements ViewPager.OnPageChangeListener, WebServiceRequest.ResponseListener {
	/**
	 * Shows the selected device name, followed by its status once a status reply arrives.
	 */
	TextView titleView;
	/**
	 * Alarm banner, kept hidden until a reply carries non-empty warnTxt.
	 */
	LinearLayout alarmLayout;
	TextView alarmText;

	private ViewPager viewPager;
	private List<View> pageViews;
	/**
	 * One indicator per entry in pageViews, with indexes matching page positions.
	 */
	private ImageView[] pageIndicators;
	/**
	 * Replaced on every onResume and interrupted in onPause.
	 */
	private Thread refreshThread = null;
	private int permissionRequestCode = 1;

	/**
	 * Entries in display order; an entry with iconRes 0 is a blank padding cell.
	 */
	private List<ItemInfo> menuItems;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.home);

		viewPager = findViewById(R.id.viewpager);

		pageViews = new ArrayList<View>();
		LayoutInflater inflater = getLayoutInflater();
		LinearLayout homeLeft = (LinearLayout) inflater.inflate(R.layout.home_left, null);
		// Always inflated, but only added to pageViews when there are more than nine menu entries.
		LinearLayout homeRight = (LinearLayout) inflater.inflate(R.layout.home_right, null);
		pageViews.add(homeLeft);
		titleView = findViewById(R.id.textView_Title);
		alarmLayout = findViewById(R.id.linearlayout_alarm);
		alarmLayout.setVisibility(View.GONE);
		alarmText = findViewById(R.id.textView_alarm);

		menuItems = new LinkedList<ItemInfo>();

		// Tapping the alarm banner uses the same listener type as the device message menu entry.
		findViewById(R.id.linearlayout_alarm).setOnClickListener(new HomeMessageClickListener(this));

		addMenuItem(R.drawable.tracking, R.string.Tracking, new HomeTrackingClickListener(this));
		addMenuItem(R.drawable.history, R.string.History, new HomeHistoryClickListener(this));
		addMenuItem(R.drawable.electronic, R.string.Electronic, new HomeZoneClickListener(this));
		addMenuItem(R.drawable.command, R.string.Command, new HomeSettingClickListener(this));
		addMenuItem(R.drawable.message, R.string.DeviceMessage, new HomeMessageClickListener(this));
		addMenuItem(R.drawable.report, R.string.Report, new HomeReportClickListener(this));

		// The user info entry only appears for a nonzero stored user id.
		if (AppSettings.getInstance(this).getUserId() != 0)
			addMenuItem(R.drawable.user, R.string.UserInfo, new HomeUserInfoClickListener(this));

		addMenuItem(R.drawable.alarm, R.string.AlarmSetting, new HomeAlarmClickListener(this));
		// The risk entry depends on the hasRisk flag that Login sets from the fkurl field.
		if (AppSettings.getInstance(this).isHasRisk())
			addMenuItem(R.drawable.risk, R.string.RiskControl, new HomeRiskClickListener(this));
		addMenuItem(R.drawable.logout, R.string.logout, new HomeLogoutClickListener(this));

		// pad the menu with empty cells so every row has three entries
		while (menuItems.size() % 3 != 0)
			menuItems.add(new ItemInfo());

		TableLayout tableLayout = (TableLayout) homeLeft.findViewById(R.id.home_tableLayout_left);
		TableRow tableRow = null;
		// Example: with every optional entry there are 10 items, padded to 12, so cells 9 to 11
		// fill one row on the right page. Without user info and risk there are 8 items, padded to
		// 9, and only the left page is used.
		for (int index = 0; index < menuItems.size(); ++index) {
			// Cells 0 to 8, which make three rows, stay on the left page, and from index 9 rows go
			// to the right page's table.
			if (index == 9)
				tableLayout = (TableLayout) homeRight.findViewById(R.id.home_tableLayout_right);

			// A new row starts at every multiple of three, so tableRow is always set before the
			// first addView below.
			if (index % 3 == 0) {
				tableRow = new TableRow(this);
				TableLayout.LayoutParams tableRowParams = new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT);
				tableRowParams.weight = 1;
				// A 10dp top gap goes above every row except the first row of each page, at index
				// 0 and index 9.
				if (index / 3 > 0 && index != 9) {
					tableRowParams.setMargins(0, dpToPx(this, 10), 0, 0);
				}
				tableRow.setLayoutParams(tableRowParams);
				tableLayout.addView(tableRow);
			}

			LinearLayout linearLayout = new LinearLayout(this);
			linearLayout.setOrientation(LinearLayout.VERTICAL);
			TableRow.LayoutParams linearLayoutParams = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT);
			linearLayoutParams.weight = 1;
			linearLayout.setLayoutParams(linearLayoutParams);
			// Padding cells get a bare text view of the same size and margin as a label, so they
			// take the same space as a real cell.
			if (menuItems.get(index).iconRes != 0) {
				Button button = new Button(this);
				LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(dpToPx(this, 70), dpToPx(this, 70));
				buttonParams.gravity = Gravity.CENTER_HORIZONTAL;
				button.setLayoutParams(buttonParams);
				button.setBackgroundResource(menuItems.get(index).iconRes);
				// The icon button and its label share one listener, so tapping either one does the
				// same thing.
				button.setOnClickListener(menuItems.get(index).listener);
				linearLayout.addView(button);

				TextView textView = new TextView(this);
				LinearLayout.LayoutParams textViewParams = new LinearLayout.LayoutParams(dpToPx(this, 100), dpToPx(this, 20));
				textViewParams.gravity = Gravity.CENTER_HORIZONTAL;
				textViewParams.setMargins(0, dpToPx(this, 5), 0, 0);
				textView.setLayoutParams(textViewParams);
				textView.setGravity(Gravity.CENTER_HORIZONTAL);
				textView.setTextColor(Color.GRAY);
				textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
				textView.setText(menuItems.get(index).titleRes);
				textView.setOnClickListener(menuItems.get(index).listener);
				linearLayout.addView(textView);
			} else {
				TextView textView = new TextView(this);
				LinearLayout.LayoutParams textViewParams = new LinearLayout.LayoutParams(dpToPx(this, 100), dpToPx(this, 20));
				textViewParams.gravity = Gravity.CENTER_HORIZONTAL;
				textViewParams.setMargins(0, dpToPx(this, 5), 0, 0);
				textView.setLayoutParams(textViewParams);
				textView.setGravity(Gravity.CENTER_HORIZONTAL);
				linearLayout.addView(textView);
			}

			tableRow.addView(linearLayout);
		}
		// The right page only joins the pager when it received cells.
		if (menuItems.size() > 9)
			pageViews.add(homeRight);

		pageIndicators = new ImageView[pageViews.size()];
		ViewGroup group = (ViewGroup) findViewById(R.id.viewGroup);
		// 循环加入图标并加入组，图标所有集合（小圆点）
		for (int i = 0; i < pageIndicators.length; i++) {
			ImageView imageView = new ImageView(this);
			imageView.setLayoutParams(new ViewGroup.LayoutParams(10, 10));
			pageIndicators[i] = imageView;
			// The first dot starts focused to match setCurrentItem(0) below.
			if (i == 0) {
				pageIndicators[i].setBackgroundResource(R.drawable.page_indicator_focused);
			} else {
				pageIndicators[i].setBackgroundResource(R.drawable.page_indicator_unfocused);
			}

			LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			p.leftMargin = 5;
			p.rightMargin = 5;
			group.addView(imageView, p);
		}

		viewPager.setAdapter(new MyViewPagerAdapter(pageViews));
		viewPager.setCurrentItem(0);
		viewPager.setOnPageChangeListener(this);

		// The dots are shown only when there is a second page to swipe to.
		if (menuItems.size() > 9)
			group.setVisibility(View.VISIBLE);
		else
			group.setVisibility(View.GONE);

		Intent intent = new Intent();
		intent.setClass(this, Alert.class);
		// From Android O onward, an app starting a service in this way must use
		// startForegroundService, and that service then has to call startForeground.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O)
			startForegroundService(intent);
		else
			startService(intent);

		checkPermissions();

	}

	/**
	 * If any of the five permissions is missing, requests all five in one call. Below Android M
	 * these permissions are granted at install, so nothing is asked.
	 */
	private void checkPermissions() {
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
			if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
					|| checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED
					|| checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
					|| checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
					|| checkSelfPermission(Manifest.permission.VIBRATE) != PackageManager.PERMISSION_GRANTED) {
				requestPermissions(new String[] { Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
						Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.VIBRATE }, permissionRequestCode);
			}
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
		}
	}

	/**
	 * Clears the cached device collections and the stored key, stops the Alert service, opens
	 * Login and closes this screen. Server settings and the remember flag stay as they are.
	 */
	final void logout() {
		Application.deviceItems = new ArrayList<>();
		Application.devices = new HashMap<>();
		AppSettings.getInstance(this).setKey("");

		Intent intent = new Intent();
		intent.setClass(this, Alert.class);
		stopService(intent);

		intent = new Intent();
		intent.setClass(this, Login.class);
		startActivity(intent);

		finish();
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int position) {
		// The modulo keeps the index within the pageIndicators range.
		position = position % pageViews.size();
		updatePageIndicator(position);
	}

	/**
	 * Leaves exactly one dot focused, the one at selectedPage.
	 */
	private void updatePageIndicator(int selectedPage) {
		for (int i = 0; i < pageIndicators.length; i++) {
			if (i == selectedPage) {
				pageIndicators[i].setBackgroundResource(R.drawable.page_indicator_focused);
			} else {
				pageIndicators[i].setBackgroundResource(R.drawable.page_indicator_unfocused);
			}
		}
	}

	/**
	 * Converts density-independent pixels to pixels, rounding to the nearest integer: at density
	 * 2.0, 70dp gives 140.5, which truncates to 140; at density 1.5, 10dp gives 15.5, which
	 * becomes 15.
	 */
	public static int dpToPx(Context context, float dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/**
	 * Serves the pre-built page views. The same view objects are attached and detached again,
	 * never recreated.
	 */
	public class MyViewPagerAdapter extends PagerAdapter {
		private List<View> pages;

		public MyViewPagerAdapter(List<View> pages) {
			this.pages = pages;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(pages.get(position));
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Returns the view itself as the page key, which is why isViewFromObject compares by
			// identity.
			container.addView(pages.get(position), 0);
			return pages.get(position);
		}

		@Override
		public int getCount() {
			return pages.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

	}

	/**
	 * Appends one entry; the order of calls decides each entry's grid position.
	 */
	private void addMenuItem(int icon, int title, View.OnClickListener listener) {
		ItemInfo itemInfo = new ItemInfo();
		itemInfo.iconRes = icon;
		itemInfo.titleRes = title;
		itemInfo.listener = listener;
		menuItems.add(itemInfo);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Resets the title to the bare device name; the status text is appended when a reply
		// arrives.
		titleView.setText(AppSettings.getInstance(this).getSelectedDeviceName());
		// A new thread each time the screen resumes, given this activity to report back to.
		refreshThread = new Thread(new StatusPollRunnable(this));
		refreshThread.start();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// interrupt only sets a flag, so the runnable must check it or block interruptibly for the
		// loop to end.
		if (refreshThread != null)
			refreshThread.interrupt();
	}

	/**
	 * Created while the activity is constructed on the main thread, so it is bound to the main
	 * looper.
	 */
	Handler handler = new DeviceStatusHandler(this);

	/**
	 * responseCode selects the parsing: 0 means a JSON status reply, and 200 means a plain integer
	 * reply.
	 */
	@Override
	public void onResponse(String function, int responseCode, String response) {
		if (responseCode == 0) {
			try {
				JSONObject jsonObject = new JSONObject(response);
				int state = jsonObject.getInt("state");
				if (state == 0) {
					String stateValue;
					int deviceState;
					// The status is either a plain code such as "2", or a code and a suffix such
					// as "1-abc", which gives deviceState 1 and stateValue "abc".
					if (jsonObject.getString("status").indexOf("-") >= 0) {
						String[] s = jsonObject.getString("status").split("-");
						deviceState = Integer.parseInt(s[0]);
						if (s.length > 1)
							stateValue = s[1];
						else
							stateValue = "";
					} else {
						deviceState = jsonObject.getInt("status");
						stateValue = "";
					}
					String status = "";
					// Codes outside 0 to 4 leave status empty, so the title becomes just the
					// device name and a space.
					switch (deviceState) {
					case 0:
						status = getResources().getString(R.string.notenabled) + " " + stateValue;
						break;
					case 1:
						status = getResources().getString(R.string.movement) + " " + stateValue;
						break;
					case 2:
						status = getResources().getString(R.string.stationary) + " " + stateValue;
						break;
					case 3:
						status = getResources().getString(R.string.offline) + " " + stateValue;
						break;
					case 4:
						status = getResources().getString(R.string.arrears) + " " + stateValue;
						break;
					}
					status = AppSettings.getInstance(this).getSelectedDeviceName() + " " + status;
					titleView.setText(status);
					// Titles under 15 characters use 21dp text, and longer ones shrink to 16sp so
					// they fit.
					if (status.length() < 15)
						titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 21);
					else
						titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
					// getString throws if warnTxt is absent, and the catch below then leaves the
					// banner as it was.
					if (jsonObject.getString("warnTxt") != null && jsonObject.getString("warnTxt").length() > 0) {
						alarmLayout.setVisibility(View.VISIBLE);
						alarmText.setText(jsonObject.getString("warnTime") + " " + jsonObject.getString("warnTxt"));
					} else {
						alarmLayout.setVisibility(View.GONE);
					}
				} else if (state == 3001) {
					logout();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else if (responseCode == 200) {
			// A reply of 0 resets more than logout() does: it also clears the server, the server
			// path and the remember flag before going back to Login.
			if (Integer.parseInt(response) == 0) {
				AppSettings.getInstance(this).setServer("");
				AppSettings.getInstance(this).setServerPath("");
				AppSettings.getInstance(this).setLoginRemember(false);
				AppSettings.getInstance(this).setKey("");

				Intent intent = new Intent();
				intent.setClass(this, Alert.class);
				stopService(intent);

				intent = new Intent();
				intent.setClass(this, Login.class);
				startActivity(intent);

				finish();
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The first back press opens the exit dialog and repeats are ignored. Returning true for
		// back stops the default handling from closing the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			showExitDialog();
		}
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}

	/**
	 * The confirm button goes to LogoutExitListener and the cancel button to
	 * HomeDialogDismissListener.
	 */
	protected void showExitDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(R.string.sure_to_exit);
		builder.setTitle(R.string.notice);
		builder.setPositiveButton(R.string.confirm, new LogoutExitListener(this));
		builder.setNegativeButton(R.string.cancel, new HomeDialogDismissListener(this));
		builder.create().show();
	}
}
