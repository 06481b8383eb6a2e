/*
 * Adds a device to the user's Wi-Fi in one of three ways, chosen in ConnectDevApWifi after the
 * user enters a Wi-Fi name and password. If the phone is already on the device's own access point
 * it opens a socket at once. If that access point is only in range, it joins it and a 5 s timer
 * retries the socket until the phone is connected. Otherwise EasyLink FTC broadcasts the
 * credentials, with a 50 s timeout. On the socket paths, the status frame the device pushes
 * triggers one send of the Wi-Fi config packet. On the EasyLink path, the MAC that FTC reports is
 * bound to the account. Socket results come back as codes through handler, and onDestroy stops the
 * timers and EasyLink and unregisters any receiver still registered.
 */
package com.alnevio.evalink.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.mxchip.easylink.EasyLinkAPI;
import com.mxchip.easylink.FTCListener;
import com.alnevio.evalink.Constants;
import com.alnevio.evalink.EvaApplication;
import com.alnevio.evalink.R;
import com.alnevio.evalink.biz.DeviceListBiz;
import com.alnevio.evalink.listener.OnBackKeyListener;
import com.alnevio.evalink.listener.OnBizListener;
import com.alnevio.evalink.listener.OnNextStepListener;
import com.alnevio.evalink.model.DevListModel;
import com.alnevio.evalink.model.entity.BindInfo;
import com.alnevio.evalink.model.entity.WifiConfigDataHexPackget;
import com.alnevio.evalink.ui.activity.SettingActivity;
import com.alnevio.evalink.ui.weight.ConfrimDialogFullScreen;
import com.alnevio.evalink.ui.weight.dialog.AddDevLoadingDialog;
import com.alnevio.evalink.ui.weight.dialog.ConfrimDialog;
import com.alnevio.evanetwork.manager.NetWorkConfig;
import com.alnevio.evanetwork.manager.network.SocketFunctionID;
import com.alnevio.evanetwork.manager.network.socket.SocketManager;
import com.alnevio.evanetwork.manager.network.socket.StartConnectTask;
import com.alnevio.evanetwork.manager.wifi.WifiAdmin;
import com.alnevio.utils.EvaLog;
import com.alnevio.utils.EvaSharedPreferencesUtils;
import com.alnevio.utils.StrTools;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StepThreeFragment extends Fragment {

    private OnNextStepListener listener;
    private Activity aty;
    private EditText name, password;
    private Button queding;
    private SocketManager socketManager;

    public EasyLinkAPI elapi;
    private boolean isAP = false;// 是否连入AP标识
    private boolean isShow = false;// 是否已发送配网数据

    /**
     * isReAP and isReDa track whether each receiver is registered, so repeated taps register it
     * only once and onDestroy unregisters only what was registered.
     */
    private boolean isReAP = false;
    private boolean isReDa = false;

    private WifiAdmin mWifiAdmin;
    private boolean isConnectWifi = false;// 是否连入WIFI
    private AddDevLoadingDialog loadingDialog;
    private String curWifiName = "";
    /**
     * easyLinkTimer holds the one-shot 50 s EasyLink timeout; mTimer, below, drives the repeating
     * socket retry on the access-point path.
     */
    private Timer easyLinkTimer = null;
    private EasyLinkTask easyLinkTask = null;
    private Timer mTimer = null;
    /**
     * Polling body run every 5 s by startTimer: it acts only after the network receiver has seen a
     * connection whose SSID contains the device's default SSID. Each such tick starts another
     * connect task until stopTimer cancels the Timer.
     */
    private TimerTask mTask = new TimerTask() {

        @Override
        public void run() {
            if (isConnectWifi) {
                // curWifiName keeps the quotes that getSSID adds, but contains still matches the
                // bare default SSID inside them.
                if (curWifiName.contains(Constants.defaultDevApSSID)) {
                    // The global device address and port are set before connectSocket, so the
                    // connect task targets the device's access point.
                    NetWorkConfig.devIP = NetWorkConfig.defaultDevApIP;
                    NetWorkConfig.devPort = 10000;
                    connectSocket();
                    EvaLog.d("开始连接设备");
                }
            }
        }
    };
    private List<BindInfo> devList = new ArrayList<BindInfo>();
    /**
     * Filled from the FTC JSON on the EasyLink path and used as the MAC for Bind and the current
     * device.
     */
    private String newDevMac;
    private NetWorkBroadcastReceiver apReceviceBoradcase;
    private DataReceviceBoradcase dataReceviceBoradcase;
    private String wifiName;

    /**
     * Receives result codes from StartConnectTask, which is given this handler, and 0x0077 from
     * EasyLinkTask. It runs on the looper of the thread that created the fragment, so the timer
     * thread can trigger dialogs here.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                // Shows a network-unavailable toast, then closes the progress dialog and stops the
                // socket retry.
                case 0x0001:
                    Toast.makeText(aty, "网络不可用！！", Toast.LENGTH_SHORT).show();
                    loadingDialog.dismiss();
                    stopTimer();
                    break;
                case 0x0003:
                case 0x0004:
                case 0x0005:
                    stopTimer();
                    loadingDialog.dismiss();
                    break;
                case 0x0006:
                    stopTimer();
                    loadingDialog.dismiss();
                    break;
                // Ends the whole screen as well as stopping the retry; the dialog is dismissed
                // after finish is requested.
                case 0x0007:
                    stopTimer();
                    aty.finish();
                    loadingDialog.dismiss();
                    break;
                case 0x0008:
                    stopTimer();
                    loadingDialog.dismiss();
                    break;
                // EasyLinkTask has already stopped EasyLink and the dialog; this only shows the
                // failure reasons, and choice 1 sends the flow back to step 0.
                case 0x0077:// EasyLink配网超时
                    new ConfrimDialogFullScreen(aty,
                            "\n    配网失败,可能原因：\n\n1、输入的WIFI账号密码错误\n2、机器没有上电\n3、手机没有连接上WIFI\n4、手机连接的WIFI与你输入的WIFI不是同一个\n",
                            new ConfrimDialogFullScreen.ConfirmListener() {

                                @Override
                                public void back(int choice) {
                                    switch (choice) {
                                        case 1:
                                            listener.onNext(0);
                                            break;
                                    }
                                }
                            }).show();
                    Toast.makeText(aty, "添加超时", Toast.LENGTH_SHORT).show();
                    break;
                // Any unlisted code still stops the 5 s retry.
                default:
                    stopTimer();

                    break;
            }
            super.handleMessage(msg);
        }
    };

    private OnBackKeyListener backKeyListener = new OnBackKeyListener() {

        @Override
        public void onBack() {
        }
    };

    public StepThreeFragment() {}

    public StepThreeFragment(OnNextStepListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        aty = activity;
        // A fragment the system restores has no listener; its host activity is then the listener.
        if (listener == null) {
            listener = (OnNextStepListener) activity;
        }
        // SocketManager is a shared instance; connectSocket and the config send both use this
        // reference.
        socketManager = SocketManager.getInstance(aty);
        elapi = new EasyLinkAPI(aty);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_step_three, container, false);
        socketmanager = SocketManager.getInstance(aty);
        mWifiAdmin = new WifiAdmin(aty);
        // Wi-Fi is turned on as soon as the view is made, so it can be up before the user taps and
        // the scan runs.
        mWifiAdmin.openWifi();

        name = (EditText) view.findViewById(R.id.et_wifi_name);
        password = (EditText) view.findViewById(R.id.et_wifi_password);
        // Prefilled from the value the last successful tap stored, so a return to this step keeps
        // the entered name.
        name.setText(EvaApplication.myWifiName);
        queding = (Button) view.findViewById(R.id.bt_scan_again);
        queding.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The name is checked first and then the password; only with both non-empty does
                // anything reach the application statics.
                if (TextUtils.isEmpty(name.getText().toString())) {
                    Toast.makeText(aty, "WIFI名称不能为空", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(password.getText().toString())) {
                    Toast.makeText(aty, "请输入WIFI密码", Toast.LENGTH_SHORT).show();
                } else {
                    // ConnectDevApWifi and the config packet read the credentials from these
                    // statics, not from the fields.
                    EvaApplication.myWifiName = name.getText().toString();
                    EvaApplication.myWifiPassWord = password.getText().toString();

                    // Only an id of exactly five characters continues; any other length opens a
                    // dialog that sends the user to step 1.
                    if (EvaApplication.newAgentsId.length() == 5) {
                        ConnectDevApWifi();
                    } else {
                        ConfrimDialog cd = new ConfrimDialog(aty, "服务商号填写错误，请重新填写",
                                new ConfrimDialog.ConfirmListener() {

                                    @Override
                                    public void back(boolean isYes) {
                                        // Either answer in the dialog leads to step 1, because
                                        // isYes is not checked.
                                        listener.onNext(1);
                                    }
                                });
                        cd.show();
                    }
                }
            }
        });

        return view;
    }

    /**
     * @Name ConnectDevApWifi
     * @Desc 连接设备AP进行配网
     */
    private void ConnectDevApWifi() {
        String ssid = null;

        // WIFI名称和密码都不为空时才配网，否则进入设置页
        if (!EvaApplication.myWifiName.equals("") && !EvaApplication.myWifiPassWord.equals("")) {
            // 把socket关闭后连接
            SocketManager.getInstance(aty).closeSocket();

            // The data receiver is registered before any socket can be opened, so the device's
            // first pushed frame is not missed.
            if (!isReDa) {
                dataReceviceBoradcase = new DataReceviceBoradcase();
                IntentFilter dataIntentFilter = new IntentFilter();
                dataIntentFilter.addAction("socket.get.msg");
                aty.registerReceiver(dataReceviceBoradcase, dataIntentFilter);
                isReDa = true;
            }

            // 显示添加进度
            loadingDialog = new AddDevLoadingDialog(aty, backKeyListener);
            // Made before the branches, so every path below and the receivers' callbacks can use
            // loadingDialog.
            loadingDialog.showDialog("正在添加设备，这可能需要您等待几分钟，请不要关闭程序！");

            mWifiAdmin = new WifiAdmin(aty);
            mWifiAdmin.openWifi();

            // A scan result whose SSID matches the device's default; a null result means the
            // device's access point was not found.
            ScanResult targetAP = mWifiAdmin.chechTargetWifi(Constants.defaultDevApSSID);

            // 先检测当前连入的WIFI
            WifiManager wifi = (WifiManager) aty.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiinfo = wifi.getConnectionInfo();

            if (wifiinfo != null) {
                ssid = wifiinfo.getSSID();
            }

            wifiName = ssid;
            // Strips the quotes that getSSID puts around a UTF-8 SSID: the ten characters
            // "\"Home_5G\"" become Home_5G, seven characters.
            wifiName = wifiName.substring(1, wifiName.length() - 1);

            // 如果当前连接的是设备的AP，直接进行连接
            if (wifiName.contains(Constants.defaultDevApSSID)) {
                isAP = true;
                connectSocket();
                // 否则，先看附近是否有设备的AP，有就连接AP
            } else if (targetAP != null) {
                if (!isReAP) {
                    apReceviceBoradcase = new NetWorkBroadcastReceiver();
                    IntentFilter myIntentFilter = new IntentFilter();
                    // This literal is the value of WifiManager.NETWORK_STATE_CHANGED_ACTION, which
                    // the receiver's second branch matches.
                    myIntentFilter.addAction("android.net.wifi.STATE_CHANGE");
                    aty.registerReceiver(apReceviceBoradcase, myIntentFilter);
                    isReAP = true;
                }

                EvaLog.d("发现设备AP");

                // isAP is set before the phone has joined, so the device's first status frame over
                // the socket is acted on.
                isAP = true;

                // Joins the device's access point with its default password; the receiver then
                // sets isConnectWifi and curWifiName, which mTask waits for.
                mWifiAdmin.addNetwork(mWifiAdmin.createWifiInfo(targetAP.SSID,
                        Constants.defaultDevApPassword, 19));

                // Starts the 5 s retry; it stops on a handler result code or once the config has
                // been sent.
                startTimer();
            } else {// 没有连接上设备的AP，并且没有设备的AP时，开启easylink进行配网
                EvaLog.d("没有发现设备AP，启动EasyLink wifi : " + EvaApplication.myWifiName);
                // Fallback when no device access point is seen: EasyLink broadcasts the user's
                // credentials and FTC waits for the device to report itself.
                elapi.startEasyLink_FTC(aty, EvaApplication.myWifiName,
                        EvaApplication.myWifiPassWord, new FTCListener() {
                            // A small-MTU report cancels the 50 s timeout; EasyLink itself is not
                            // stopped here.
                            public void isSmallMTU(int mtu) {
                                stopEasyLinkTimer();
                            }

                            public void onFTCfinished(String ip,
                                                      String jsonString) {// 配网成功，获得MAC，IP，设置

                                EvaLog.d("FTCEnd  " + ip + " " + jsonString);
                                newDevMac = "";
                                // Pulls the DevMac value out of the FTC JSON. For "DevMac", "C":
                                // "ab:cd:ef:01:23:45" the group is ab:cd:ef:01:23:45, which the
                                // next step turns into ABCDEF012345. Without a match newDevMac
                                // stays empty.
                                Pattern p = Pattern.compile("\"DevMac\", \"C\": \"(.*?)\"");
                                Matcher m = p.matcher(jsonString);
                                if (m.find()) {
                                    newDevMac = m.group(1);
                                    System.out.println(m.group(1));
                                }
                                newDevMac = newDevMac.replace(":", "").toUpperCase();

                                // 绑定设备，成功后设为当前设备
                                DeviceListBiz.getInstance(aty).Bind(newDevMac, "我的智能水机", EvaApplication.newAgentsId, EvaApplication.getUserPhone(), EvaApplication.getTicket(), new OnBizListener() {

                                    @Override
                                    public void onSuccess(Object... obj) {
                                        // The second result object is cast to DevListModel and
                                        // replaces the application's device list.
                                        DevListModel model = (DevListModel) obj[1];
                                        EvaApplication.myDevices = model.getList();
                                        BindInfo info = new BindInfo();
                                        info.setLabel("我的智能水机");
                                        info.setAgentsId(EvaApplication.newAgentsId);
                                        info.setMac(newDevMac);
                                        EvaApplication.setCurDevice(info);
                                        // The MAC is also saved under the preference key "mac", so
                                        // it persists beyond the in-memory current device.
                                        EvaSharedPreferencesUtils.setParam(aty, "mac",
                                                info.getMac());

                                        // EasyLink and FTC are stopped whatever the bind's outcome;
                                        // only a successful bind closes the screen.
                                        loadingDialog.dismiss();
                                        elapi.stopFTC();
                                        elapi.stopEasyLink();
                                        aty.finish();
                                        Toast.makeText(aty, "添加设备成功！", Toast.LENGTH_SHORT).show();
                                    }

                                    @Override
                                    public void onFailed(String message) {
                                        loadingDialog.dismiss();
                                        elapi.stopFTC();
                                        elapi.stopEasyLink();
                                        Toast.makeText(aty, "添加设备失败！", Toast.LENGTH_SHORT).show();
                                    }
                                });

                                // Cancels the timeout as soon as FTC reports, whether or not the
                                // bind that was just started succeeds.
                                stopEasyLinkTimer();
                            }
                        });
                // Armed after EasyLink starts; if FTC has not reported within 50 s, EasyLinkTask
                // ends the attempt.
                startEasyLinkTimer();
            }
        } else {
            startActivity(new Intent(aty, SettingActivity.class));
        }
    }

    /**
     * @Name startEasyLinkTimer
     * @Desc 启动定时器
     */
    private void startEasyLinkTimer() {
        // Any earlier timer and task are cancelled first, so repeated taps leave only one timeout
        // pending.
        if (easyLinkTimer != null) {
            stopEasyLinkTimer();
        }
        if (easyLinkTask != null) {
            easyLinkTask.cancel();
        }
        // A daemon Timer thread, so a pending timeout does not keep the process alive.
        easyLinkTimer = new Timer(true);
        easyLinkTask = new EasyLinkTask();
        easyLinkTimer.schedule(easyLinkTask, 50000);
    }

    /**
     * @Name stopEasyLinkTimer
     * @Desc 停止定时器
     */
    private void stopEasyLinkTimer() {
        // The timer is nulled after cancel, so calling this again or from startEasyLinkTimer is
        // harmless.
        if (easyLinkTimer != null) {
            easyLinkTimer.cancel();
            easyLinkTimer = null;
        }
    }

    /**
     * @Name startTimer
     * @Desc 启动定时器
     */
    private void startTimer() {
        if (mTimer != null) {
            stopTimer();
        }
        mTimer = new Timer(true);
        // First run after 5 s, then every 5 s until stopTimer cancels the Timer. A TimerTask can be
        // scheduled only once, so each start schedules a fresh task that runs mTask.
        mTimer.schedule(new TimerTask() {

            @Override
            public void run() {
                mTask.run();
            }
        }, 5000, 5000);
    }

    /**
     * @Name stopTimer
     * @Desc 停止定时器
     */
    private void stopTimer() {
        // Nulling mTimer lets startTimer and the many handler cases call this in any order without
        // cancelling twice.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    /**
     * @Name connectSocket
     * @Desc 连接socket
     */
    private void connectSocket() {
        // Each call starts a new connect thread; its outcome reaches handler as one of the result
        // codes.
        StartConnectTask task = new StartConnectTask(socketManager, aty,
                handler);
        task.start();
    }

    /**
     * Runs once on the EasyLink timer thread 50 s after startEasyLinkTimer, unless
     * stopEasyLinkTimer cancelled it first.
     */
    private class EasyLinkTask extends TimerTask {
        @Override
        public void run() {

            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            if (elapi != null) {
                elapi.stopFTC();
                elapi.stopEasyLink();
            }

            // The failure dialog must be built on the handler's thread, so only a message code is
            // sent from the timer thread.
            handler.sendEmptyMessage(0x0077);
        }

    }

    private SocketManager socketmanager;

    // 广播接收器，用来接收手机的网络状态
    class NetWorkBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(
                    WifiManager.RSSI_CHANGED_ACTION)) {
            } else if (intent.getAction().equals(
                    WifiManager.NETWORK_STATE_CHANGED_ACTION)) {
                EvaLog.d("网络状态改变");
                NetworkInfo info = intent
                        .getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                // A disconnect clears isConnectWifi, so mTask stops trying to connect until the
                // phone reconnects.
                if (info.getState().equals(NetworkInfo.State.DISCONNECTED)) {
                    EvaLog.d("wifi网络连接断开");
                    isConnectWifi = false;
                } else if (info.getState().equals(NetworkInfo.State.CONNECTED)) {

                    WifiManager wifiManager = (WifiManager) context
                            .getSystemService(Context.WIFI_SERVICE);
                    WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                    // getSSID returns the name in quotes here; it is shown and stored without the
                    // stripping done in ConnectDevApWifi.
                    loadingDialog.setText("连接到WIFI: " + wifiInfo.getSSID());
                    isConnectWifi = true;
                    curWifiName = wifiInfo.getSSID();
                }
            } else if (intent.getAction().equals(WifiManager.WIFI_STATE_CHANGED_ACTION)) { // wifi打开与关闭的监听

                // A missing extra is read as disabled.
                int wifistate = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_DISABLED);

                if (wifistate == WifiManager.WIFI_STATE_DISABLED) {
                    EvaLog.d("系统关闭wifi");
                    isConnectWifi = false;
                } else if (wifistate == WifiManager.WIFI_STATE_ENABLED) {
                    EvaLog.d("系统开启wifi");
                    // Wi-Fi coming on is not yet a connection, so the flag is cleared for both
                    // states until CONNECTED arrives.
                    isConnectWifi = false;
                }
            }

        }
    }

    /**
     * Socket服务广播接收者
     *
     * @ClassName: DataReceviceBoradcase
     * @Description: Socket数据接收
     */
    private class DataReceviceBoradcase extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("socket.get.msg")) {

                // Frames without a type extra read as 0 and fall through the switch without
                // effect.
                int type = intent.getIntExtra("type", 0);
                switch (type) {
                    case SocketFunctionID.ID_SOCKET_PUSH_MSG:
                        // Only the two access-point paths set isAP; on the EasyLink path pushed
                        // frames are ignored.
                        if (isAP) {
                            // isShow ensures the Wi-Fi config is sent only once, even if 11002
                            // arrives repeatedly. The MAC comes from the device's own status frame.
                            Matcher frame = Pattern.compile("Mac : (\\w{12})").matcher(String.valueOf(intent.getStringExtra("str")));
                            if (!isShow && frame.find()) {
                                // Upper-cased and saved under "newMac": a1b2c3d4e5f6 becomes
                                // A1B2C3D4E5F6.
                                String mac = frame.group(1).toUpperCase();
                                EvaSharedPreferencesUtils.setParam(aty, "newMac", mac);
                                EvaLog.d("配置网络：  SSID " + EvaApplication.myWifiName);

                                // Builds the config packet from seven fields: two fixed byte
                                // strings, the user's SSID and password, a host name, and 8899 and
                                // 1 as low-order bytes from int2byteLow. The packet is sent over
                                // the socket connected to the device.
                                socketManager.sendBytes(WifiConfigDataHexPackget.getData("devcloud".getBytes(),
                                        "12345678".getBytes(), EvaApplication.myWifiName.getBytes(), EvaApplication.myWifiPassWord.getBytes(), "socket.devcloud.example".getBytes(),
                                        StrTools.int2byteLow(8899), StrTools.int2byteLow(1)));

                                BindInfo info = new BindInfo();
                                info.setLabel("我的智能水机");
                                info.setMac(mac);
                                // Set right after the send, so a later 11002 frame that also
                                // matches does not send the packet again.
                                isShow = true;

                                // The config is out, so the socket retry on the access-point path
                                // is no longer needed.
                                stopTimer();

                                // The phone is given the user's network, so it can leave the
                                // device's access point once the device switches over.
                                mWifiAdmin.addNetwork(mWifiAdmin.createWifiInfo(
                                        EvaApplication.myWifiName,
                                        EvaApplication.myWifiPassWord, 19));
                                try {
                                    // Blocks the receiver's thread for 500 ms between adding the
                                    // network and finishing the activity.
                                    Thread.sleep(500);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                aty.finish();
                            }
                        }
                        break;
                }
            }
        }
    }


    @Override
    public void onDestroy() {
        // Runs in every case, so a screen left mid-attempt does not keep polling or broadcasting.
        super.onDestroy();

        // Leaving the screen ends the polling, the EasyLink timeout, FTC and EasyLink.
        stopTimer();
        stopEasyLinkTimer();
        elapi.stopFTC();
        elapi.stopEasyLink();

        // Unregistering a receiver that is not registered throws IllegalArgumentException, so each
        // one is unregistered only when its flag is set.
        if (isReAP) {
            aty.unregisterReceiver(apReceviceBoradcase);
            isReAP = false;
        }
        if (isReDa) {
            aty.unregisterReceiver(dataReceviceBoradcase);
            isReDa = false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Umeng session tracking needs onResume and onPause in pairs, so both use the same host
        // activity.
        MobclickAgent.onResume(aty);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(aty);
    }

}
