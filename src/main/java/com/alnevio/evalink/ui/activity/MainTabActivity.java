/*
 * Hosts the four main tabs in a ViewPager and keeps the tab icons' alpha in step with paging and
 * clicks. Each page change, and each socket push broadcast, refreshes only the fragment that is
 * showing. On creation it starts the socket connection and, on the first creation only, a
 * device-list load; both are given the shared handler, whose message codes either hide the loading
 * indicator or set the title and restart polling. While the screen is resumed, a daemon Timer
 * polls device info for at most 90 seconds. Scan results arriving in onActivityResult either pay
 * for a combo or bind a new device.
 */
package com.alnevio.evalink.ui.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alnevio.evalink.EvaApplication;
import com.alnevio.evalink.R;
import com.alnevio.evalink.biz.DeviceListBiz;
import com.alnevio.evalink.listener.OnBizListener;
import com.alnevio.evalink.model.DevListModel;
import com.alnevio.evalink.model.WaterInfoModel;
import com.alnevio.evalink.model.entity.BindInfo;
import com.alnevio.evalink.model.entity.DeviceState;
import com.alnevio.evalink.ui.adapter.ViewPageAdapter;
import com.alnevio.evalink.ui.fragment.FilterElementFragment;
import com.alnevio.evalink.ui.fragment.FindFragment;
import com.alnevio.evalink.ui.fragment.HomeFragment;
import com.alnevio.evalink.ui.fragment.UserFragment;
import com.alnevio.evalink.ui.task.BindDeviceThread;
import com.alnevio.evalink.ui.task.GetDeviceInfoTask;
import com.alnevio.evalink.ui.task.LoadDeviceListThread;
import com.alnevio.evalink.ui.task.PayAddComboThread;
import com.alnevio.evalink.ui.weight.ChangeColorIconWithTextView;
import com.alnevio.evalink.ui.weight.MonIndicator;
import com.alnevio.evalink.ui.weight.PopWindow;
import com.alnevio.evanetwork.manager.NetWorkConfig;
import com.alnevio.evanetwork.manager.network.SocketFunctionID;
import com.alnevio.evanetwork.manager.network.socket.SocketManager;
import com.alnevio.evanetwork.manager.network.socket.StartConnectTask;
import com.alnevio.evanetwork.manager.network.socket.listener.OnGetDataListener;
import com.alnevio.utils.EvaLog;
import com.alnevio.utils.EvaSharedPreferencesUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

@SuppressLint("NewApi")
public class MainTabActivity extends FragmentActivity implements
		ViewPager.OnPageChangeListener, View.OnClickListener {
	private static final int SCANNIN_GREQUEST_CODE = 1;

	private ViewPager mViewPager;
	private FragmentManager fragmentManager;
	private FragmentTransaction transaction;
	private ViewPageAdapter mAdapter;
	private MonIndicator monIndicator;
	private List<Fragment> mTabs = new ArrayList<Fragment>();
	private static HomeFragment homeFragment;
	private static FindFragment findFragment;
	private static FilterElementFragment filterElementFragment;
	private static UserFragment userFragment;
	private List<ChangeColorIconWithTextView> mTabIndicator = new ArrayList<ChangeColorIconWithTextView>();

	private ImageView iv_add;

	private List<String> ipList = new ArrayList<String>();

	private ReceviceBoradcase receviceBoradcase;
	private TextView title;
	/**
	 * Created on the main thread, so the worker threads that receive it can post UI changes
	 * safely; code 11 updates the title and restarts polling, and codes 1 and 5 to 8 hide the
	 * indicator, with 1 also warning that the network is down.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 11:
				title.setText("智能水机  " + EvaApplication.getCurDevice().getLabel());
				startGetDeviceInfoTimer();
				break;
			case 1:
				Toast.makeText(MainTabActivity.this, "网络不可用！！", Toast.LENGTH_SHORT)
						.show();
				monIndicator.setVisibility(View.GONE);
				break;
			case 5:
				monIndicator.setVisibility(View.GONE);
				break;
			case 6:
				monIndicator.setVisibility(View.GONE);
				break;
			case 7:
				monIndicator.setVisibility(View.GONE);
				break;
			case 8:
				monIndicator.setVisibility(View.GONE);
				break;
			default:
				break;
			}

			super.handleMessage(msg);
		};
	};

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);

		mViewPager = (ViewPager) findViewById(R.id.id_viewpager);
		monIndicator = (MonIndicator) findViewById(R.id.main_monIndicator);
		// Five colours are passed, all white.
		monIndicator.setColors(new int[] {Color.WHITE,Color.WHITE,Color.WHITE,Color.WHITE,Color.WHITE});
		// initDatas must run before setAdapter because it creates mAdapter.
		initDatas();
		mViewPager.setAdapter(mAdapter);
		mViewPager.setOnPageChangeListener(this);
		title = (TextView) findViewById(R.id.tv_title_hand);

		iv_add = (ImageView) findViewById(R.id.iv_add);
		iv_add.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				PopWindow addPopWindow = new PopWindow(MainTabActivity.this);
				addPopWindow.showPopupWindow(iv_add);
			}
		});

		receviceBoradcase = new ReceviceBoradcase();
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction("socket.get.msg");
		registerReceiver(receviceBoradcase, myIntentFilter);
		// Gets the same handler as LoadDeviceListThread, so its messages are handled in the switch
		// above.
		new StartConnectTask(SocketManager.getInstance(this), this, handler).start();

		EvaApplication.replaceWifiName();

		// Must run before isFirstIn is cleared on the next line; after that a later onCreate skips
		// the load unless something sets the flag true again.
		LoadDeviceList();

		EvaApplication.isFirstIn = false;

		isDebug();

		UmengUpdateAgent.update(this);



	}

	private void LoadDeviceList(){
		if (EvaApplication.isFirstIn) {
			LoadDeviceListThread loadDeviceListThread = new LoadDeviceListThread(
					MainTabActivity.this, handler);
			loadDeviceListThread.start();
		}
	}

	/**
	 * The order of mTabs sets the page order, and refresh and the indicators rely on it: 0 home, 1
	 * filter element, 2 find, 3 user.
	 */
	private void initDatas() {
		homeFragment = new HomeFragment();
		mTabs.add(homeFragment);
		filterElementFragment = new FilterElementFragment();
		mTabs.add(filterElementFragment);
		findFragment = new FindFragment();
		mTabs.add(findFragment);
		userFragment = new UserFragment();
		mTabs.add(userFragment);
		fragmentManager = getSupportFragmentManager();
		transaction = fragmentManager.beginTransaction();
		mAdapter = new ViewPageAdapter(fragmentManager, mTabs);

		initTabIndicator();

	}

	private void isDebug() {
		if (NetWorkConfig.isDebug()) {
			Toast.makeText(MainTabActivity.this, "测试版，不可发布上线",
					Toast.LENGTH_SHORT).show();
		}
		if (EvaLog.isLogFlag) {
			Toast.makeText(MainTabActivity.this, "Log 未关闭，不可以上线",
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Indicators are added in page order so that index i in mTabIndicator matches page i; the
	 * first starts fully opaque because page 0 shows first.
	 */
	private void initTabIndicator() {
		ChangeColorIconWithTextView one = (ChangeColorIconWithTextView) findViewById(R.id.id_indicator_one);
		ChangeColorIconWithTextView two = (ChangeColorIconWithTextView) findViewById(R.id.id_indicator_two);
		ChangeColorIconWithTextView three = (ChangeColorIconWithTextView) findViewById(R.id.id_indicator_three);
		ChangeColorIconWithTextView four = (ChangeColorIconWithTextView) findViewById(R.id.id_indicator_four);

		mTabIndicator.add(one);
		mTabIndicator.add(two);
		mTabIndicator.add(three);
		mTabIndicator.add(four);
		one.setOnClickListener(this);
		two.setOnClickListener(this);
		three.setOnClickListener(this);
		four.setOnClickListener(this);
		one.setIconAlpha(1.f);
	}

	@Override
	public void onPageSelected(int position) {
		refresh();
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
		// Offset is positive only while a page is between position and position+1, so the
		// get(position + 1) call has a next tab; e.g. position 1 and offset 0.3 give tab 1 alpha
		// 0.7 and tab 2 alpha 0.3.
		if (positionOffset > 0) {
			ChangeColorIconWithTextView left = mTabIndicator.get(position);
			ChangeColorIconWithTextView right = mTabIndicator.get(position + 1);
			left.setIconAlpha(1 - positionOffset);
			right.setIconAlpha(positionOffset);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onClick(View v) {
		// All icons are zeroed first, so only the clicked one ends up at full alpha;
		// setCurrentItem with false jumps without the smooth scroll.
		resetOtherTabs();
		switch (v.getId()) {
		case R.id.id_indicator_one:
			mTabIndicator.get(0).setIconAlpha(1.0f);
			mViewPager.setCurrentItem(0, false);
			break;
		case R.id.id_indicator_two:
			mTabIndicator.get(1).setIconAlpha(1.0f);
			mViewPager.setCurrentItem(1, false);
			break;
		case R.id.id_indicator_three:
			mTabIndicator.get(2).setIconAlpha(1.0f);
			mViewPager.setCurrentItem(2, false);
			break;
		case R.id.id_indicator_four:
			mTabIndicator.get(3).setIconAlpha(1.0f);
			mViewPager.setCurrentItem(3, false);
			break;

		}
	}

	private void resetOtherTabs() {
		for (int i = 0; i < mTabIndicator.size(); i++) {
			mTabIndicator.get(i).setIconAlpha(0);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any OK result with extras is handled; the "result" string is split on "-" and its first
		// part picks the action.
		if (resultCode == RESULT_OK && data != null && data.getExtras() != null) {
			String restr = data.getExtras().getString("result");
			String[] devDatas = restr.split("-");
			// For a combo the whole unsplit string goes to PayAddComboThread, whose success passes
			// the WaterInfoModel as its second argument.
			if (devDatas[0].equals("c") || devDatas[0].equals("combo")) {
				PayAddComboThread comboThread = new PayAddComboThread(
						MainTabActivity.this, restr, new OnGetDataListener() {
							@Override
							public void onSuccess(Object... obj) {
								WaterInfoModel infoModel = (WaterInfoModel) obj[1];

								// 刷新状态
								EvaApplication.deviceState = new DeviceState(
										infoModel.getWaterInfo());
								// 跳转到消费页面
								startActivity(new Intent(MainTabActivity.this,
										ConsumptionAcitivity.class));
								Toast.makeText(MainTabActivity.this, "充值成功",
										Toast.LENGTH_SHORT).show();

							}

							@Override
							public void onFail(String errormessage) {

								Toast.makeText(MainTabActivity.this,
										errormessage, Toast.LENGTH_SHORT)
										.show();

							}
						});
				comboThread.start();
			}

			// Needs at least four parts: e.g. "dev-Kitchen-AA:BB:CC:DD:EE:FF-7" gives label
			// "Kitchen", the MAC and agents id "7"; the MAC sent to Bind becomes "AABBCCDDEEFF",
			// while info keeps the colon form.
			if (devDatas[0].equals("dev") && devDatas.length > 3) {

				final BindInfo info = new BindInfo();
				info.setLabel(devDatas[1]);
				info.setMac(devDatas[2]);
				info.setAgentsId(devDatas[3]);
				DeviceListBiz.getInstance(this).Bind(
						info.getMac().replace(":", "").toUpperCase(),
						info.getLabel(), info.getAgentsId(),
						EvaApplication.getUserPhone(),
						EvaApplication.getTicket(), new OnBizListener() {
							@Override
							public void onSuccess(Object... obj) {

								// The bind listener passes the refreshed device list as its second
								// argument, which replaces EvaApplication.myDevices.
								DevListModel model = (DevListModel) obj[1];
								EvaApplication.myDevices = model.getList();
								EvaApplication.setCurDevice(info);
								EvaSharedPreferencesUtils.setParam(
										MainTabActivity.this,
										"mac", info.getMac());
								title.setText("智能水机  " + info.getLabel());
								Toast.makeText(MainTabActivity.this, "添加成功！",
										Toast.LENGTH_SHORT).show();
							}

							@Override
							public void onFailed(String message) {
								Toast.makeText(MainTabActivity.this, "添加失败！",
										Toast.LENGTH_SHORT).show();
							}
						});
			}
		}
	}

	/**
	 * Only the fragment for the page now showing is refreshed; the switch has no other cases, so
	 * other values do nothing.
	 */
	public void refresh() {
		switch (mViewPager.getCurrentItem()) {
		case 0:
			homeFragment.refresh();
			break;
		case 1:
			filterElementFragment.refresh();
			break;
		case 2:
			findFragment.refresh();
			break;
		case 3:
			userFragment.refresh();
			break;

		}
	}

	/**
	 * 广播接收器
	 */
	private class ReceviceBoradcase extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {

			 // Registered in onCreate and unregistered in onDestroy, so it only receives while
			 // this activity exists.
			 if (intent.getAction().equals("socket.get.msg")) {
				int type = intent.getIntExtra("type", 0);
				switch (type) {
				// 接收到数据
				case SocketFunctionID.ID_SOCKET_PUSH_MSG:
					// A pushed socket message reloads the page that is showing, not every tab.
					refresh();
					break;
				// 链接断开
				case SocketFunctionID.ID_SOCKET_ABORT:
					EvaApplication.getInstance().toast("与服务器断开连接");
					break;
				// 用户验证失败
				case SocketFunctionID.ID_SOCKET_VERIFICAUSER_FAIL:
					EvaApplication.getInstance().toast("用户登录验证失败,请重新登录");
					break;

				default:
					break;
				}
			}
		}
	}

	@Override
	public void onBackPressed() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("是否确定退出？");
		builder.setTitle("温馨提示");
		builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialogInterface, int i) {
				// EvaApplication.exit runs before System.exit(0), because System.exit ends the
				// whole process.
				dialogInterface.dismiss();
				EvaApplication.exit();
				System.exit(0);
			}
		});
		builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialogInterface, int i) {
				dialogInterface.dismiss();

			}
		});
		builder.create().show();

	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent. onResume(this);
		EvaLog.e("Main OnResume");

		// A nonempty "newMac" and EvaApplication.newAgentsId together start a bind under a default
		// label; if either is empty, no bind is made.
		String newMac = (String) EvaSharedPreferencesUtils.getParam(this,
				"newMac", "");
		if (!newMac.equals("")) {
			if (!EvaApplication.newAgentsId.equals("")) {
				BindInfo info = new BindInfo();
				info.setAgentsId(EvaApplication.newAgentsId);
				info.setLabel("我的智能水机");
				info.setMac(newMac);
				info.setOnline(true);
				BindDeviceThread deviceThread = new BindDeviceThread(
						MainTabActivity.this, info);
				deviceThread.start();

			}
		}
		title.setText("智能水机  " + EvaApplication.getCurDevice().getLabel());

		// Each resume restarts polling, and onPause stops it, so device info is fetched only while
		// this screen is in front.
		startGetDeviceInfoTimer();
	}

	Timer getDeviceInfoTimer = null;
	GetDeviceInfoTask getDeviceInfoTask = null;
	StopGetDeviceInfoTask stopGetDeviceInfoTask = null;

	/**
	 * 开始获取设备状态定时器
	 */
	private void startGetDeviceInfoTimer() {
		// With no current MAC nothing is scheduled, and any timer already running is left as it
		// is.
		if(!EvaApplication.getMacString().equals("")){
			if (getDeviceInfoTimer != null) {
				stopGetDeviceInfoTimer();
			}
			if (getDeviceInfoTask != null) {
				getDeviceInfoTask.cancel();
			}
			if (stopGetDeviceInfoTask != null) {
				stopGetDeviceInfoTask.cancel();
			}
			// A daemon timer does not keep the process alive; at 100 ms and then every 2500 ms,
			// the info task runs 36 times before the stop task fires at 90000 ms.
			getDeviceInfoTimer = new Timer(true);
			getDeviceInfoTask = new GetDeviceInfoTask(this);
			stopGetDeviceInfoTask = new StopGetDeviceInfoTask();
			getDeviceInfoTimer.schedule(getDeviceInfoTask, 100, 2500);
			getDeviceInfoTimer.schedule(stopGetDeviceInfoTask, 1000 * 90);
		}
	}

	private class StopGetDeviceInfoTask extends TimerTask {
		@Override
		public void run() {
			// The timer fields belong to the main thread; a newer timer started since is left running.
			handler.post(new Runnable() {
				@Override
				public void run() {
					// The identity check matters because cancel cannot recall a Runnable already
					// posted; if polling restarted in the meantime, this old stop task leaves the
					// new timer alone.
					if (stopGetDeviceInfoTask == StopGetDeviceInfoTask.this) {
						stopGetDeviceInfoTimer();
					}
				}
			});
		}
	}

	/**
	 * Safe to call when nothing is scheduled; the timer field is cleared, but the task fields keep
	 * their cancelled tasks until the next start.
	 */
	private void stopGetDeviceInfoTimer() {
		if (getDeviceInfoTask != null) {
			getDeviceInfoTask.cancel();
		}
		if (stopGetDeviceInfoTask != null) {
			stopGetDeviceInfoTask.cancel();
		}
		if (getDeviceInfoTimer != null) {
			getDeviceInfoTimer.cancel();
			getDeviceInfoTimer = null;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(receviceBoradcase);
		// The current device's MAC is saved under "mac" so it is kept after the activity is
		// destroyed.
		EvaSharedPreferencesUtils.setParam(MainTabActivity.this,
				"mac", EvaApplication.getCurDevice()
						.getMac());
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Stops polling when the screen leaves the foreground; onResume starts it again.
		stopGetDeviceInfoTimer();
		MobclickAgent. onPause(this);
	}

}
