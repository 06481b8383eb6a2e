/*
 * Lets the phone share its own Wi-Fi hotspot with a device: the share button starts a hotspot, and
 * once it is up EasyLink FTC broadcasts that same hotspot's name and password so a device in
 * configuration mode can join it. The stop button closes the hotspot. onAttach builds the hotspot
 * admin, loading dialog and EasyLink API from the host activity before onCreateView wires the
 * buttons, so both click handlers and the hotspot callback find them in place.
 */
package com.alnevio.evalink.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.mxchip.easylink.EasyLinkAPI;
import com.mxchip.easylink.FTCListener;
import com.alnevio.evalink.Constants;
import com.alnevio.evalink.R;
import com.alnevio.evalink.listener.OnBackKeyListener;
import com.alnevio.evalink.listener.OnNextStepListener;
import com.alnevio.evalink.ui.weight.dialog.LoadingDialog;
import com.alnevio.evanetwork.manager.listener.OnApStartListener;
import com.alnevio.evanetwork.manager.wifi.WifiApAdmin;
import com.alnevio.utils.EvaLog;

/**
 * 分享上网方式
 */
@SuppressLint("ValidFragment")
public class ShareNetStepTwoFragment extends Fragment {

    private OnNextStepListener listener;
    private Button share, stop_share;
    private Activity activity;
    private WifiApAdmin apAdmin;
    private LoadingDialog dialog;
    private EasyLinkAPI easyLinkAPI;

    /**
     * Callback handed to startWifiAp; FTC sends Constants.ApName and Constants.ApPassword, the
     * same values the hotspot was started with, so what the device receives matches the hotspot
     * the phone runs.
     */
    private OnApStartListener aplistener = new OnApStartListener() {

        @Override
        public void onAPStart() {
            EvaLog.d("APStart");
            EvaLog.d("" + easyLinkAPI.getNormalIP());
            easyLinkAPI.startEasyLink_FTC(activity, Constants.ApName, Constants.ApPassword,
                    new FTCListener() {

                        @Override
                        public void onFTCfinished(String ip, String jsonString) {
                            // The device has answered through FTC, so the EasyLink transmission is
                            // ended here and does not keep running after the handshake.
                            easyLinkAPI.stopEasyLink();
                            EvaLog.d("机器连入AP");
                        }

                        @Override
                        public void isSmallMTU(int mtu) {
                            EvaLog.d("isSmallMTU -- >" + mtu);
                        }
                    });
        }

        @Override
        public void onFail() {
            // dialog was built in onAttach, so it exists by the time a hotspot start can fail.
            dialog.dismiss();
            EvaLog.d("AP fail");
        }
    };

    private OnBackKeyListener backKeyLintener = new OnBackKeyListener() {

        @Override
        public void onBack() {
        }
    };

    public ShareNetStepTwoFragment() {}

    public ShareNetStepTwoFragment(OnNextStepListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
        apAdmin = new WifiApAdmin(activity);
        dialog = new LoadingDialog(activity, backKeyLintener);
        easyLinkAPI = new EasyLinkAPI(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_share_net_step_two, container, false);
        share = (Button) view.findViewById(R.id.bt_share);
        share.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                apAdmin.startWifiAp(Constants.ApName, Constants.ApPassword, aplistener);
                EvaLog.d("尝试开启AP");
            }
        });
        stop_share = (Button) view.findViewById(R.id.bt_stop_share);
        stop_share.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // closeWifiAp is called statically with the activity as context and does not go
                // through apAdmin.
                WifiApAdmin.closeWifiAp(activity);
                EvaLog.d("关闭AP");
            }
        });

        return view;
    }
}
