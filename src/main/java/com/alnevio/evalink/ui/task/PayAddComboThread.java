/*
 * Parses a charge string on its own thread and, when it has the expected form, calls
 * DeviceStateBiz.charge for the current device. The result of the charge is passed on to the
 * OnGetDataListener given at construction: onSuccess with the callback's arguments, or onFail with
 * the message.
 */
package com.alnevio.evalink.ui.task;

import android.content.Context;

import com.alnevio.evalink.EvaApplication;
import com.alnevio.evalink.biz.DeviceStateBiz;
import com.alnevio.evalink.listener.OnBizListener;
import com.alnevio.evanetwork.manager.network.socket.listener.OnGetDataListener;
import com.alnevio.utils.EvaLog;

public class PayAddComboThread extends Thread{

	private Context context;
	private String mac = "";
	private String restr;
	private OnGetDataListener listener;
	boolean isSuccess = false;
	
	public PayAddComboThread(Context context,String restr, OnGetDataListener listener) {
		this.context = context;
		this.restr = restr;
		// Runs on the constructing thread and needs a current device with a non-null mac. For
		// example, "aa:bb:cc:dd:ee:ff" becomes "AABBCCDDEEFF".
		mac = EvaApplication.getCurDevice().getMac().toUpperCase();
		mac = mac.replace(":", "");
		this.listener = listener;
	}

	@Override
	public void run() {
		super.run();

		pay(restr);
	}

	private void pay(String restr) {
		// Expects "c-X-Y" or "combo-X-Y", and X and Y go to charge. With any other prefix, or
		// fewer than three fields, the listener is never called.
		String[] datas = restr.split("-");
		// For "c-10-20", split gives ["c","10","20"], so 10 and 20 are passed to charge;
		// "combo-10" gives only two fields and is skipped.
		if ((datas[0].equals("c")||datas[0].equals("combo")) && datas.length > 2) {
			EvaLog.d("充值二维码信息：" + datas[0] + "  " +datas[1]+ "  " + datas[2]);
			DeviceStateBiz.getInstance(context).charge(EvaApplication.getMacString(), datas[1], datas[2], EvaApplication.getTicket(), new OnBizListener() {
				
				@Override
				public void onSuccess(Object... obj) {
					listener.onSuccess(obj);
				}
				
				@Override
				public void onFailed(String message) {
					listener.onFail(message);
				}
			});
		}
	}
}
