/*
 * Runs UDPSearchDevcieHex.searchDevices off the UI thread, stores the result in the static
 * EvaApplication.list and reports to the handler. The handler gets message 3 with a list of the
 * found devices, or message 4 with a text giving the count when the search returns an empty list.
 */
package com.alnevio.evalink.ui.task;

import android.os.Handler;
import android.os.Message;

import com.alnevio.evalink.EvaApplication;
import com.alnevio.evalink.model.entity.BindInfo;
import com.alnevio.evalink.model.entity.UDPSearchDevcieHex;

import java.util.ArrayList;
import java.util.List;

public class DiscoverDevThread extends Thread {

	private Handler handler;

	public DiscoverDevThread(Handler h) {
		this.handler = h;
	}

	@Override
	public void run() {
		super.run();

		EvaApplication.list = UDPSearchDevcieHex.searchDevices();

		if (EvaApplication.list.size() > 0) {
			// The handler receives a new list holding the same BindInfo objects, so a later search
			// that reassigns the static list does not change it.
			List<BindInfo> listMac = new ArrayList<BindInfo>();
			for (BindInfo wifiModule : EvaApplication.list) {
				listMac.add(wifiModule);
			}
			Message message = new Message();
			message.what = 3;
			message.obj = listMac;
			handler.sendMessage(message);
		} else {
			Message message = new Message();
			message.what = 4;
			message.obj = "扫描到的设备个数：" + EvaApplication.list.size();
			handler.sendMessage(message);
		}

	}
	
}
