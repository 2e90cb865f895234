package com.fw.primetracking.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.fw.primetracking.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class DeviceInfoTest extends ServiceTestBase {

	DeviceInfo open() {
		DeviceInfo info = Robolectric.buildActivity(DeviceInfo.class, new Intent(RuntimeEnvironment.getApplication(), DeviceInfo.class)).setup().get();
		// The serial label is filled only once the details reply is shown, so this waits for it.
		waitFor(() -> label(info, R.id.textView_devicesn).length() > 0);
		return info;
	}

	static String label(DeviceInfo info, int id) {
		return ((TextView) info.findViewById(id)).getText().toString();
	}

	static void edit(DeviceInfo info, String name, String carNo) {
		// The same button is clicked before and after typing: once to open the edit fields, once
		// to submit them.
		info.saveButton.performClick();
		((EditText) info.findViewById(R.id.editText_devicename)).setText(name);
		((EditText) info.findViewById(R.id.editText_devicecarno)).setText(carNo);
		info.saveButton.performClick();
		// Every save attempt ends in a toast, whether it succeeds or fails.
		waitFor(() -> toast() != null);
	}

	@Test
	public void savedDetailsComeBackOnNextOpen() {
		login("demo", "123456");
		DeviceInfo info = open();
		assertEquals("Van 101", label(info, R.id.textView_devicename));
		assertEquals("Delivery van", label(info, R.id.textView_desc));
		edit(info, "Van 101 North", "LN26 NTH");
		assertEquals(text(R.string.saveSucess), toast());
		assertEquals("Van 101 North", label(info, R.id.textView_devicename));
		DeviceInfo again = open();
		assertEquals("Van 101 North", label(again, R.id.textView_devicename));
		assertEquals("LN26 NTH", label(again, R.id.textView_devicecarno));
		// The phone number wasn't edited and must still come back unchanged.
		assertEquals("+447700900101", label(again, R.id.textView_devicephone));
	}

	@Test
	public void carNumberOfAnotherDeviceIsRefused() {
		login("demo", "123456");
		DeviceInfo info = open();
		// The service already holds this plate for another device, so the save is refused.
		edit(info, "Van 101 North", "LN26 CAR");
		assertEquals(text(R.string.carno_exists), toast());
		// After a refused save the screen and the service both keep the old name.
		assertEquals("Van 101", label(info, R.id.textView_devicename));
		assertEquals("Van 101", service.devices.get(101).name);
	}
}
