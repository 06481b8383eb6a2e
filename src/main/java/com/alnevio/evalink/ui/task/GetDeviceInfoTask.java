/*
 * Runs as a timer task that fetches water info for the current device mac. On success it replaces
 * the shared EvaApplication.deviceState and broadcasts GET_MSG_ACTION with type ID_SOCKET_PUSH_MSG
 * and an empty "str" extra, so receivers know to read the new state. A failure is only logged and
 * sends no broadcast.
 */
package com.alnevio.evalink.ui.task;

import android.content.Context;
import android.content.Intent;

import com.alnevio.evalink.EvaApplication;
import com.alnevio.evalink.biz.DeviceStateBiz;
import com.alnevio.evalink.listener.OnBizListener;
import com.alnevio.evalink.model.WaterInfoModel;
import com.alnevio.evalink.model.entity.DeviceState;
import com.alnevio.evanetwork.manager.network.SocketFunctionID;
import com.alnevio.utils.EvaLog;

import java.util.TimerTask;

public class GetDeviceInfoTask extends TimerTask {
	public static final String GET_MSG_ACTION = "socket.get.msg";
	private Context myContext;
	private Intent intent;

	public GetDeviceInfoTask(Context context) {
		this.myContext = context;
	}

	@Override
	public void run() {
		DeviceStateBiz.getInstance(myContext).GetWaterInfo(EvaApplication.getMacString(), EvaApplication.getTicket(), new OnBizListener() {
			
			@Override
			public void onSuccess(Object... obj) {
				// The model is taken from the second callback argument, index 1, and cast to
				// WaterInfoModel.
				WaterInfoModel model = (WaterInfoModel) obj[1];
				EvaApplication.deviceState = new DeviceState(model.getWaterInfo());
				Notify("");
			}
			
			@Override
			public void onFailed(String message) {
				EvaLog.d("获取设备状态参数失败:"+message);
			}
		});
	}
	
	private void Notify(String content) {
		// A new intent is built on each call and kept in the field until the next one.
		intent = new Intent();
		intent.setAction(GET_MSG_ACTION);
		intent.putExtra("type", SocketFunctionID.ID_SOCKET_PUSH_MSG);
		intent.putExtra("str", content);
		myContext.sendBroadcast(intent);
	}
}
