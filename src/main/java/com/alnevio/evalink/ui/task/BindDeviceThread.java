/*
 * Binds one device to the current user in the background and keeps retrying once a second until
 * the server accepts it. The loop only sends a request while the network type is wifi, wap or net.
 * The isRequest flag keeps one request in flight at a time. On success the callback ends the loop,
 * makes the device current, adds it to the shared list and saves its mac as the last used device.
 */
package com.alnevio.evalink.ui.task;

import android.content.Context;
import android.widget.Toast;

import com.alnevio.evalink.EvaApplication;
import com.alnevio.evalink.biz.DeviceListBiz;
import com.alnevio.evalink.listener.OnBizListener;
import com.alnevio.evalink.model.entity.BindInfo;
import com.alnevio.utils.EvaLog;
import com.alnevio.utils.EvaSharedPreferencesUtils;
import com.alnevio.utils.NetWorkUtils;

public class BindDeviceThread extends Thread{

	private Context mContext;
	private BindInfo info;
	/**
	 * isBind ends the retry loop; isRequest is set while a request is pending so later loop passes
	 * do not start another.
	 */
	private boolean isBind = false;
	private boolean isRequest = false;
	
	public BindDeviceThread(Context context, BindInfo info) {
		mContext = context;
		this.info = info;
	}

	@Override
	public void run() {
		super.run();
		while (!isBind) {
			// Any other network type, including no connection, skips the attempt and only waits
			// for the next pass.
			switch (NetWorkUtils.getNetworkType(mContext)) {
			case NetWorkUtils.NETWORKTYPE_WIFI:
				Bind();
				break;
			case NetWorkUtils.NETWORKTYPE_WAP:
				Bind();
				break;
			case NetWorkUtils.NETWORKTYPE_NET:
				Bind();
				break;
			}
			
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
	
	private void Bind(){
		EvaLog.d("开始绑定设备：" + info.toString());
		if (!isRequest) {
			isRequest = true;
			DeviceListBiz.getInstance(mContext).Bind(info.getMac(), info.getLabel(), info.getAgentsId(), EvaApplication.getUserPhone(), EvaApplication.getTicket(), new OnBizListener() {

				@Override
				public void onSuccess(Object... obj) {
					isBind = true;
					isRequest = false;
					EvaApplication.setCurDevice(info);
					EvaApplication.myDevices.add(info);
					// Clears the pending newMac key and saves this mac under "mac", the key
					// LoadDeviceListThread reads to restore the current device.
					EvaSharedPreferencesUtils.setParam(mContext, "newMac", "");
					EvaSharedPreferencesUtils.setParam(mContext, "mac", info.getMac());
					Toast.makeText(mContext, "添加设备成功！", Toast.LENGTH_SHORT).show();
					// Drops any other queued requests tagged "BindRequest".
					EvaApplication.getRequestQueue().cancelAll("BindRequest");
				}

				@Override
				public void onFailed(String message) {
					// Only clears the in-flight flag, so the next pass, one second later, sends
					// the request again.
					isRequest = false;
				}
			});
		}
	}
}
