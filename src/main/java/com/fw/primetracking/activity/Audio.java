package com.fw.primetracking.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.fw.audio.MListView;
import com.fw.audio.VoiceAdapter;
import com.fw.audio.VoiceItem;
import com.fw.gps.util.AppSettings;
import com.fw.gps.util.WebServiceRequest;
import com.fw.primetracking.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Audio extends Activity implements View.OnClickListener, WebServiceRequest.ResponseListener {
	List<VoiceItem> voiceList = new ArrayList<VoiceItem>();
	private VoiceAdapter adapter;
	private MListView listView;
	private int deviceId;
	/**
	 * -1 means the voice list has not loaded yet, and loadNewVoice sends nothing until it changes.
	 * A 2002 reply on the first load sets it to 0, so polling for new clips can still start.
	 */
	private int voiceId = -1;
	private Thread refreshThread = null;
	
	private final int typeVoiceList = 0;
	private final int typeNewVoice = 2;
	private final int typeSendCommand = 5;
	final int typeCommandQuery = 4;
	final int typeDeleteVoice = 6;
	private final int typeSending = 3;

	int pageNo = 1;
	boolean refreshing = false;

	Handler newVoiceHandler = new AudioNewVoiceHandler(this);
	private Handler resultHandler = new AudioCommandResultHandler(this);

	private Handler showProgressHandler = new AudioSendHandler(this);
	Handler dismissProgressHandler = new AudioDismissHandler(this);

	private Handler commandStatusHandler = new AudioCommandStatusHandler(this);
	Timer timer;
	ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.audio);
		findViewById(R.id.btn_left).setOnClickListener(this);
		findViewById(R.id.btn_command).setOnClickListener(this);
		deviceId = getIntent().getIntExtra("DeviceID", -1);
		// -1 means no DeviceID extra was passed, so the selected device is used instead.
		if (deviceId == -1) {
			deviceId = AppSettings.getInstance(this).getSelectedDevice();
		}
		loadVoiceList();
		listView = (MListView) findViewById(R.id.listview);
		adapter = new VoiceAdapter(this, voiceList);
		listView.setAdapter(adapter);
		// Scroll to the last row, where the newest clip sits.
		listView.setSelection(listView.getCount() - 1);
		listView.setOnRefreshListener(new AudioRefreshListener(this));
		listView.setOnItemLongClickListener(new AudioItemLongClickListener(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_left:
			finish();
			break;
		case R.id.btn_command:

			if (AppSettings.getInstance(this).isXm()) {
				LinearLayout ll = new LinearLayout(this);
				ll.setOrientation(LinearLayout.VERTICAL);
				ll.setPadding(50, 20, 50, 0);
				String[] length = { "30" + getString(R.string.second), "1" + getString(R.string.minute) };
				ArrayAdapter<String> adap = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, length);
				Spinner spinner = new Spinner(this);
				spinner.setAdapter(adap);
				ll.addView(spinner);
				AlertDialog.Builder dialog = new AlertDialog.Builder(this);
				dialog.setTitle(R.string.long_audio).setView(ll).setNegativeButton(getString(R.string.cancel), new AudioDismissListener(this))
						.setPositiveButton(getString(R.string.confirm), new AudioRecordDurationListener(this, spinner));
				dialog.create();
				dialog.show();

			} else {
				sendCommand("REC", "");
			}

			break;
		default:
			break;
		}
	}

	final void loadVoiceList() {
		WebServiceRequest request = new WebServiceRequest(this, typeVoiceList, null, "GetVoiceList");
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("DeviceID", deviceId);
		params.put("PageNo", pageNo);
		params.put("PageCount", 30);
		request.addListener(this);
		request.execute(params);
	}

	final void loadNewVoice() {
		if (voiceId != -1) {
			WebServiceRequest request = new WebServiceRequest(this, typeNewVoice, false, "GetVoiceNew");
			HashMap<String, Object> params = new HashMap<String, Object>();
			params.put("DeviceID", deviceId);
			params.put("VoiceId", voiceId);
			request.addListener(this);
			request.execute(params);
		}
	}

	final void sendCommand(String command, String param) {
		int requestType;
		// Only "SREC" goes to typeSending, whose reply just shows a toast. Every other command
		// starts the timeout and status polling.
		if (command.equals("SREC")) {
			requestType = typeSending;
		} else {
			requestType = typeSendCommand;
		}
		WebServiceRequest request = new WebServiceRequest(this, requestType, true, "SendCommandByAPP");
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("SN", "");
		params.put("DeviceID", deviceId);
		params.put("CommandType", command);
		params.put("Model", 0);

		params.put("Paramter", param);
		request.addListener(this);
		request.execute(params);
	}

	int removePosition;
	private int retryCount;
	int commandId;

	@Override
	public void onResponse(String url, int type, String result) {
		try {
			if (type == typeVoiceList) {
				JSONObject json = new JSONObject(result);
				int state = json.getInt("state");
				if (state == 0) {
					JSONArray arr = json.getJSONArray("arr");
					for (int i = 0; i < arr.length(); i++) {
						JSONObject voiceJSON = arr.getJSONObject(i);
						VoiceItem voice = new VoiceItem();
						voice.setVoiceId(voiceJSON.getString("VoiceId"));
						if (voiceList.size() == 0) {
							// Only the first clip of the first batch sets voiceId, and that clip
							// ends up at the bottom of its batch. Later pages, loaded while the
							// list is non-empty, never move it.
							voiceId = Integer.parseInt(voice.getVoiceId());
						}
						voice.setPath(voiceJSON.getString("Path"));
						voice.setCreateTime(voiceJSON.getString("CreateTime"));
						voice.setLength(voiceJSON.getString("Length"));
						if (voiceJSON.getString("Source").equals("1")) {
							voice.setRemote(false);
						} else {
							voice.setRemote(true);
						}
						if (voiceList.size() == 0) {
							voiceId = Integer.parseInt(voice.getVoiceId());
						}
						// Each clip is inserted at index 0, so a batch is reversed and placed
						// above what is shown. For example, arr [A,B,C] on top of [X] gives
						// [C,B,A,X].
						voiceList.add(0, voice);
					}
					adapter.notifyDataSetChanged();
					// A pull-to-refresh loads an older page, so end the refresh instead of jumping
					// to the bottom.
					if (refreshing) {
						listView.onRefreshComplete();
						refreshing = false;
					} else {
						listView.setSelection(listView.getCount() - 1);
					}
				} else if (state == 2002) {
					Toast.makeText(this, R.string.no_result, 3000).show();
					if (refreshing) {
						listView.onRefreshComplete();
						refreshing = false;
					}
					if (voiceId == -1) {
						voiceId = 0;
					}
				}
			} else if (type == typeNewVoice) {
				JSONObject json = new JSONObject(result);
				int state = json.getInt("state");
				if (state == 0) {
					JSONArray arr = json.getJSONArray("arr");
					for (int i = 0; i < arr.length(); i++) {
						JSONObject voiceJSON = arr.getJSONObject(i);
						VoiceItem voice = new VoiceItem();
						voice.setVoiceId(voiceJSON.getString("VoiceId"));
						voice.setPath(voiceJSON.getString("Path"));
						voice.setCreateTime(voiceJSON.getString("CreateTime"));
						if (voiceJSON.getString("Source").equals("1")) {
							voice.setRemote(false);
						} else {
							voice.setRemote(true);
						}
						// Length is not read from this response, so every clip added here shows
						// "6".
						voice.setLength("6");
						// voiceId advances to each new clip in turn, so the next GetVoiceNew
						// starts from the last clip appended here.
						voiceId = Integer.parseInt(voice.getVoiceId());
						voiceList.add(voice);
					}
					adapter.notifyDataSetChanged();
					listView.setSelection(listView.getCount() - 1);
				}
			} else if (type == typeSendCommand) {
				if (result.equals("-1")) {
					Toast.makeText(this, R.string.device_notexist, 3000).show();
				} else if (result.equals("-2")) {
					Toast.makeText(this, R.string.device_offline, 3000).show();
				} else if (result.equals("-3")) {
					Toast.makeText(this, R.string.command_send_failed, 3000).show();
				} else if (result.equals("-4")) {
					Toast.makeText(this, R.string.command_invalid, 3000).show();
				} else if (result.equals("-5")) {
					Toast.makeText(this, R.string.commandsave, 3000).show();
				} else {
					showProgressHandler.sendEmptyMessage(0);
					// Cancel the previous timeout first so only one 50000 ms timer is ever
					// pending. retryCount restarts at 0 for each new command.
					if (timer != null) {
						timer.cancel();
						timer.purge();
					}
					timer = new Timer();
					timer.schedule(new CommandTimeoutTask(this), 50000);
					retryCount = 0;
					commandId = Integer.parseInt(result);
					commandStatusHandler.sendEmptyMessage(0);
				}
			} else if (type == typeCommandQuery) {
				JSONObject json = new JSONObject(result);
				int state = json.getInt("state");
				if (state == 0) {
					int retFlag = json.getInt("isResponse");
					if (retFlag == 0) {
						// no answer from the device yet: query again, at most three more times
						if (retryCount < 3) {
							retryCount++;
							try {
								Thread.sleep(5000);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
							commandStatusHandler.sendEmptyMessage(0);
						} else {
							// The outcome is known now, so stop the 50 s timeout before reporting
							// it.
							if (timer != null) {
								timer.cancel();
								timer.purge();
							}
							resultHandler.sendEmptyMessage(R.string.commandsendtimeout);
						}
					} else {
						if (timer != null) {
							timer.cancel();
							timer.purge();
						}
						resultHandler.sendEmptyMessage(R.string.commandsendsuccess);
					}
				} else if (state == 2002) {
					if (timer != null) {
						timer.cancel();
						timer.purge();
					}
					resultHandler.sendEmptyMessage(R.string.no_result);
				} else {
					if (timer != null) {
						timer.cancel();
						timer.purge();
					}
					resultHandler.sendEmptyMessage(R.string.getdataerror);
				}
			} else if (type == typeDeleteVoice) {
				// removePosition must already point at the deleted row. The response body is not
				// checked.
				voiceList.remove(removePosition);
				removePosition = -1;
				adapter.notifyDataSetChanged();
			} else if (type == typeSending) {
				if (result.equals("-1")) {
					Toast.makeText(this, R.string.device_notexist, 3000).show();
				} else if (result.equals("-2")) {
					Toast.makeText(this, R.string.device_offline, 3000).show();
				} else if (result.equals("-3")) {
					Toast.makeText(this, R.string.command_send_failed, 3000).show();
				} else if (result.equals("-4")) {
					Toast.makeText(this, R.string.command_invalid, 3000).show();
				} else if (result.equals("-5")) {
					Toast.makeText(this, R.string.commandsave, 3000).show();
				} else {
					Toast.makeText(this, R.string.commandsending, 3000).show();
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// Also end the refresh when the reply cannot be parsed, so the list does not stay in
			// its refreshing state.
			if (refreshing) {
				listView.onRefreshComplete();
				refreshing = false;
			}
		}
	}

	@Override
	protected void onResume() {
		// A new thread is started on each resume, and onPause interrupts it.
		refreshThread = new Thread(new AudioRefreshRunnable(this));
		refreshThread.start();
		super.onResume();
	}

	@Override
	protected void onPause() {
		if (refreshThread != null) {
			refreshThread.interrupt();
		}
		adapter.stopPlayback();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Stop the command timeout so it cannot fire after the activity is gone.
		if (timer != null) {
			timer.cancel();
		}
		super.onDestroy();
	}

}
