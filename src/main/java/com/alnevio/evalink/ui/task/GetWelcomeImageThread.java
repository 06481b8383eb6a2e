/*
 * Background thread that, when the device has wifi, WAP or net connectivity, loads the user's
 * bound device list. The list goes into EvaApplication.myDevices. With devices and a saved mac, it
 * sets the current device and sends message 11 to the handler. With devices but no saved mac, or
 * when loading fails, it opens the device list screen. With no devices, it opens the settings
 * screen.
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

public class GetWelcomeImageThread extends Thread
{
	/**
	 * Used for the network check, the saved mac lookup, starting screens and the failure toast.
	 */
	private Context mContext;
	private Handler mHandler;
	
	public GetWelcomeImageThread(Context context, Handler handler)
	{
		mContext = context;
		mHandler = handler;
	}
	
	@Override
	public void run()
	{
		super.run();
		// 判断网络
		switch(NetWorkUtils.getNetworkType(mContext))
		{
		case NetWorkUtils.NETWORKTYPE_WIFI:
			Load();
			break;
		case NetWorkUtils.NETWORKTYPE_WAP:
			Load();
			break;
		case NetWorkUtils.NETWORKTYPE_NET:
			Load();
			break;
		default:
			break;
		}
	}
	
	private void Load()
	{
		DeviceListBiz.getInstance(mContext).GetBindList(EvaApplication.getUserPhone(), EvaApplication.getTicket(), new OnBizListener()
    	{
			@Override
			public void onSuccess(Object... obj)
			{
				// The callback's second argument is cast to DevListModel, so a different type
				// there throws ClassCastException.
				DevListModel model = (DevListModel) obj[1];
				EvaApplication.myDevices = model.getList();
				if(EvaApplication.myDevices.size() > 0)
				{
					String mac = (String) EvaSharedPreferencesUtils.getParam(mContext, "mac", "");
					EvaLog.d("Last Device mac = "+mac);
					// 是否有上一次的连接成功的记录
					if(!mac.equals(""))
					{
						EvaApplication.setCurDevice(EvaApplication.getTargetDev(mac));
						mHandler.sendEmptyMessage(11);
					}
					else
					{
						// 跳转到设备列表界面
						mContext.startActivity(new Intent(mContext, DevListActivity.class));
					}
				}
				else
				{
					// 没有绑定设备，跳转到设置界面
					mContext.startActivity(new Intent(mContext, SettingActivity.class));
				}
				
				// Clears any requests still tagged GetBindListRequest, and does so only on the
				// success path.
				EvaApplication.getRequestQueue().cancelAll("GetBindListRequest");
			}

			@Override
			public void onFailed(String message)
			{
				// 跳转到设备列表界面
				mContext.startActivity(new Intent(mContext,DevListActivity.class));
				Toast.makeText(mContext, "获取设备列表失败！请刷新", Toast.LENGTH_SHORT).show();
			}
    	});
	}
}
