/*
 * Loads the user's bound device list in the background, retrying every five seconds while no
 * response has arrived and the network type is wifi, wap or net. Either callback, success or
 * failure, sets isLoad and ends the loop. On success the outcome depends on the list and the saved
 * last mac: the device is restored with handler message 11, or the device list screen or the
 * settings screen opens.
 */
package com.alnevio.evalink.ui.task;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.widget.Toast;

import com.alnevio.evalink.EvaApplication;
import com.alnevio.evalink.biz.DeviceListBiz;
import com.alnevio.evalink.listener.OnBizListener;
import com.alnevio.evalink.model.DevListModel;
import com.alnevio.evalink.ui.activity.DevListActivity;
import com.alnevio.evalink.ui.activity.SettingActivity;
import com.alnevio.utils.EvaLog;
import com.alnevio.utils.EvaSharedPreferencesUtils;
import com.alnevio.utils.NetWorkUtils;

public class LoadDeviceListThread extends Thread{

	private Context mContext;
	private Handler mHandler;
	/**
	 * Both flags are volatile because the callbacks may set them on another thread while this loop
	 * reads them.
	 */
	private volatile boolean isLoad = false;
	private volatile boolean isRequest = false;
	
	public LoadDeviceListThread(Context context, Handler handler) {
		mContext = context;
		mHandler = handler;
	}

	@Override
	public void run() {
		super.run();
		while (!isLoad) {
			switch (NetWorkUtils.getNetworkType(mContext)) {
			case NetWorkUtils.NETWORKTYPE_WIFI:
				Load();
				break;
			case NetWorkUtils.NETWORKTYPE_WAP:
				Load();
				break;
			case NetWorkUtils.NETWORKTYPE_NET:
				Load();
				break;
			}
			
			try {
				Thread.sleep(5000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
	
	private void Load(){
		if (!isRequest) {
			isRequest = true;
			DeviceListBiz.getInstance(mContext).GetBindList(EvaApplication.getUserPhone(), EvaApplication.getTicket(), new OnBizListener() {

				@Override
				public void onSuccess(Object... obj) {
					isLoad = true;
					isRequest = false;
					DevListModel model = (DevListModel) obj[1];
					EvaApplication.myDevices = model.getList();
					// Three outcomes: no devices opens SettingActivity, and a non-empty list
					// depends on the saved "mac". With a saved mac the matching device becomes
					// current and message 11 goes to the handler; with an empty saved mac
					// DevListActivity opens so the user can choose.
					if (EvaApplication.myDevices.size()>0) {
						String mac = (String) EvaSharedPreferencesUtils.getParam(mContext, "mac", "");
						EvaLog.d("Last Device mac = "+mac);
						if (!mac.equals("")) {
							EvaApplication.setCurDevice(EvaApplication.getTargetDev(mac));
							mHandler.sendEmptyMessage(11);
						}else{
							mContext.startActivity(new Intent(mContext, DevListActivity.class));
						}
					}else{
						mContext.startActivity(new Intent(mContext, SettingActivity.class));
					}
					// Drops any other queued requests tagged "GetBindListRequest", so a late
					// duplicate cannot repeat this work.
					EvaApplication.getRequestQueue().cancelAll("GetBindListRequest");
				}

				@Override
				public void onFailed(String message) {
					// A failure also stops the loop, unlike BindDeviceThread: it opens the device
					// list and asks the user to refresh by hand.
					mContext.startActivity(new Intent(mContext, DevListActivity.class));
					Toast.makeText(mContext, "获取设备列表失败！请刷新", Toast.LENGTH_SHORT).show();
					isLoad = true;
					isRequest = false;
				}
			});
		}
	}
}
