/*
 * Shows the user's bound devices from the shared list EvaApplication.myDevices and lets each row
 * be renamed, connected, shared as a QR code or unbound. onCreate may first append a placeholder
 * for a device saved under "newMac", then binds an adapter over that list; a pull-to-refresh
 * reloads it from the server through LoadDevs. Each server call made here (GetBindList,
 * SetBindLabel, Bind, UnBind) replaces EvaApplication.myDevices with the list the server returns,
 * and the adapter is then either rebuilt or pointed at the new list. Choosing a device stores its
 * mac in the "mac" preference, sets it as the current device and closes the screen.
 */
package com.alnevio.evalink.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.WriterException;
import com.alnevio.evalink.EvaApplication;
import com.alnevio.evalink.R;
import com.alnevio.evalink.biz.DeviceListBiz;
import com.alnevio.evalink.listener.OnBizListener;
import com.alnevio.evalink.model.DevListModel;
import com.alnevio.evalink.model.entity.BindInfo;
import com.alnevio.evalink.ui.weight.circlerefresh.CircleRefreshLayout;
import com.alnevio.evalink.ui.weight.dialog.DeleteDevDialog;
import com.alnevio.evalink.ui.weight.dialog.SetNameDialog;
import com.alnevio.evalink.ui.weight.dialog.ShareDevDialog;
import com.alnevio.utils.EvaLog;
import com.alnevio.utils.EvaSharedPreferencesUtils;
import com.alnevio.utils.TwoDCodeUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class DevListActivity extends Activity {
	
	
	/**
	 * Pull-to-refresh container; its refreshing callback starts LoadDevs and stop() ends the
	 * spinner.
	 */
	private CircleRefreshLayout circleRefreshLayout;
	private ListView listView;
	/**
	 * Replaced with a new instance whenever the whole device list is swapped, so it wraps the
	 * latest EvaApplication.myDevices.
	 */
	private DevListAdapter adapter;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_dev_list);
		
		// 添加新添加的设备到设备列表
		String newMac = (String)EvaSharedPreferencesUtils.getParam( this, "newMac", "");
		// A non-empty "newMac" preference holds a device that has no binding yet. Unless the list
		// already holds it (from an earlier visit), it is appended as a placeholder with an empty
		// agentsId, so its connect button takes the bind path. Its label is later matched to clear
		// "newMac".
		if(!newMac.equals("") && !newMac.equals(EvaApplication.getTargetDev(newMac).getMac())){
			BindInfo info = new BindInfo();
			info.setAgentsId("");
			info.setLabel("未绑定的设备(请点击连接)");
			info.setMac(newMac);
			info.setOnline(true);
			EvaApplication.myDevices.add(info);
		}
		
		
		listView = (ListView)findViewById(R.id.ll_dev_list);
		// The adapter holds the same list object as EvaApplication.myDevices, so the placeholder
		// appended above appears as a row.
		adapter = new DevListAdapter(this, EvaApplication.myDevices);
		listView.setAdapter(adapter);
		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				// A long press opens the delete dialog but sends no unbind itself; when the dialog
				// calls back, whatever its boolean, the adapter is rebuilt over the current
				// EvaApplication.myDevices.
				DeleteDevDialog dialog = new DeleteDevDialog(DevListActivity.this, new DeleteDevDialog.DeleteDialogListener() {
					@Override
					public void back(boolean b) {
						adapter = new DevListAdapter(DevListActivity.this, EvaApplication.myDevices);
						listView.setAdapter(adapter);
					}
				});
				dialog.show();
				return true;
			}
		});
		
		
		circleRefreshLayout = (CircleRefreshLayout)findViewById(R.id.dev_list_circle_refresh);
		circleRefreshLayout.setOnRefreshListener(new CircleRefreshLayout.OnCircleRefreshListener(){
			@Override
			public void completeRefresh() {
			}
			@Override
			public void refreshing() {
				// Runs when the user pulls down; completeRefresh needs no work here.
				LoadDevs();
			}
		});
	
	}
	
	/**
	 * Fetches the bound-device list for the logged-in phone and ticket, then replaces both the
	 * global list and the adapter with it.
	 */
	private void LoadDevs() {
		DeviceListBiz.getInstance(this).GetBindList(EvaApplication.getUserPhone(), EvaApplication.getTicket(), new OnBizListener() {
			@Override
			public void onSuccess(Object... obj) {
				List<BindInfo> list = new ArrayList<BindInfo>();
				// The listener passes the parsed model as the second argument; the first is not
				// read here.
				DevListModel model = (DevListModel)obj[1];
				BindInfo[] infos = model.getBindList();
				// The array is copied into a new mutable list, so the global list no longer holds
				// the placeholder from onCreate unless the server returns that device too.
				for(BindInfo bi : infos){
					list.add(bi);	
				}
				EvaApplication.myDevices = list;
				adapter = new DevListAdapter(DevListActivity.this, EvaApplication.myDevices);
				listView.setAdapter(adapter);
				// Both success and failure end the refresh animation, so the spinner is closed
				// after either reply.
				if (circleRefreshLayout != null) {
					stop();
				}
				Toast.makeText(DevListActivity.this, "刷新成功！", Toast.LENGTH_SHORT).show();
			}
			
			@Override
			public void onFailed(String message) {
				if (circleRefreshLayout != null) {
					stop();
				}
				Toast.makeText(DevListActivity.this, "刷新失败！", Toast.LENGTH_SHORT).show();
			}
		});
	}
	
	/**
	 * 延迟1秒后停止刷新
	 */
	public void stop() {
		// Daemon timer, so the pending task does not keep the process alive; the spinner closes
		// one second (1000 ms) after the reply.
		Timer timer = new Timer(true);
		TimerTask task = new TimerTask() {
			public void run() {
				// 结束刷新
				circleRefreshLayout.finishRefreshing();
			}
		};
		// 1秒后执行task
		timer.schedule(task, 1000);
	}

	
	@Override
	protected void onResume() {
		super.onResume();
		// Umeng analytics session tracking; this call is paired with MobclickAgent.onPause below.
		MobclickAgent.onResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	

	
	/**
	 * Binds one row per BindInfo; the list field is reassigned after a rename or unbind so rows
	 * follow the new global list.
	 */
	private class DevListAdapter extends BaseAdapter{
		private Context mContext;
		private List<BindInfo> list= null;
		
		public DevListAdapter(Context context, List<BindInfo> infos){
			list= infos;
			mContext= context;
		}
		
		@Override
		public int getCount() {
			return list.size();
		}
		@Override
		public BindInfo getItem(int position) {
			return list.get(position);
		}
		@Override
		public long getItemId(int position) {
			// Position doubles as the id; rows have no stable ids.
			return position;
		}
		
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			// View holder pattern: a new row is inflated and its child views cached in the tag,
			// while a recycled row reuses the cached views.
			if(convertView==null){
				viewHolder= new ViewHolder();
				convertView= LayoutInflater.from(mContext).inflate(R.layout.item_dev_list, null);
				
				viewHolder.mac= (TextView) convertView.findViewById(R.id.tv_dev_item_mac);
				viewHolder.name= (TextView) convertView.findViewById(R.id.tv_dev_item_name);
				viewHolder.etName= (EditText) convertView.findViewById(R.id.et_dev_item_name);
				viewHolder.setting= (Button) convertView.findViewById(R.id.bt_dev_item_setting);
				viewHolder.etNameOK= (Button) convertView.findViewById(R.id.bt_dev_item_setting_ok);
				
				viewHolder.connect= (LinearLayout) convertView.findViewById(R.id.pll_connect_dev);
				viewHolder.share= (LinearLayout) convertView.findViewById(R.id.pll_share_dev);
				viewHolder.delete= (LinearLayout) convertView.findViewById(R.id.pll_delete_dev);
				viewHolder.state= (TextView)convertView.findViewById(R.id.tv_dev_item_state);
				viewHolder.ivDevState= (ImageView)convertView.findViewById(R.id.iv_dev_state);
				
				convertView.setTag(viewHolder);
			}else{
				viewHolder = (ViewHolder) convertView.getTag();
			}
			 
			// Text and listeners are set again on every bind, because a recycled row may have
			// shown another position.
			viewHolder.name.setText(list.get(position).getLabel());
			viewHolder.mac.setText(list.get(position).getMac());
			
			// 条目上的设备状态图标
			if(list.get(position).isOnline()){
				// Online devices show 在线 with the online icon, all others 离线 with the offline
				// icon.
				viewHolder.state.setText("在线");
				viewHolder.ivDevState.setImageResource(R.drawable.dev_state_online);
			}else{
				viewHolder.state.setText("离线");
				viewHolder.ivDevState.setImageResource(R.drawable.dev_state_offline);
			}
			
			
			final ViewHolder finalViewHolder = viewHolder;
			// Tapping the name switches the row into edit mode: label and setting button hide, the
			// EditText and OK button show, prefilled with the current label and fully selected,
			// and the soft keyboard is toggled.
			viewHolder.name.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finalViewHolder.name.setVisibility(View.GONE);
					finalViewHolder.etNameOK.setVisibility(View.VISIBLE);
					finalViewHolder.setting.setVisibility(View.GONE);
					finalViewHolder.etName.setVisibility(View.VISIBLE);
					finalViewHolder.etName.setText(list.get(position).getLabel());
					finalViewHolder.etName.requestFocus();
					finalViewHolder.etName.setSelectAllOnFocus(true);
					finalViewHolder.etName.selectAll();
					InputMethodManager inputManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
					          inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
				}
			});
			
			// Same edit-mode switch as tapping the name.
			viewHolder.setting.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finalViewHolder.name.setVisibility(View.GONE);
					finalViewHolder.etNameOK.setVisibility(View.VISIBLE);
					finalViewHolder.setting.setVisibility(View.GONE);
					finalViewHolder.etName.setVisibility(View.VISIBLE);
					finalViewHolder.etName.setText(list.get(position).getLabel());
					
					finalViewHolder.etName.requestFocus();
					finalViewHolder.etName.setSelectAllOnFocus(true);
					finalViewHolder.etName.selectAll();
					InputMethodManager inputManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
					          inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
				}
			});
			
			viewHolder.etNameOK.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String name= finalViewHolder.etName.getText().toString();
					// An empty name just leaves edit mode without sending any request.
					if(name.equals("")){
						finalViewHolder.etNameOK.setVisibility(View.GONE);
						finalViewHolder.etName.setVisibility(View.GONE);
						finalViewHolder.name.setVisibility(View.VISIBLE);
						finalViewHolder.setting.setVisibility(View.VISIBLE);
						return;
					}
					 
					BindInfo info= list.get(position);
					// On success the row leaves edit mode and the list is redrawn; on failure only
					// a toast is shown and the row stays in edit mode, so the name can be
					// resubmitted.
					DeviceListBiz.getInstance(mContext).SetBindLabel(info.getMac(), name,
							info.getAgentsId(),
							EvaApplication.getUserPhone(), EvaApplication.getTicket(), new OnBizListener() {
								@Override
								public void onSuccess(Object... obj) {
									DevListModel model = (DevListModel) obj[1];
									EvaApplication.myDevices = model.getList();
									list = EvaApplication.myDevices;
									
									finalViewHolder.etNameOK.setVisibility(View.GONE);
									finalViewHolder.etName.setVisibility(View.GONE);
									finalViewHolder.name.setVisibility(View.VISIBLE);
									finalViewHolder.setting.setVisibility(View.VISIBLE);
									
									notifyDataSetChanged();
									Toast.makeText(DevListActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
								}
								
								@Override
								public void onFailed(String message) {
									Toast.makeText(DevListActivity.this, "修改失败", Toast.LENGTH_SHORT).show();
								}
							});
				}
			});
			
			
			viewHolder.connect.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					final BindInfo info= list.get(position);
					// The mac is normalized for the bind request, e.g. "ab:cd:ef:01:02:03" becomes
					// "ABCDEF010203".
					final String mac = info.getMac().replace(":", "").toUpperCase();
					// A null or empty agentsId marks a device without a binding, such as the
					// placeholder from onCreate; it is bound with a service provider number before
					// it becomes the current device.
					if(info.getAgentsId()== null || info.getAgentsId().equals("")){// 该设备没有绑定过
						SetNameDialog dialog= new SetNameDialog(mContext, "请输入服务商号", new SetNameDialog.SetNameDialogListener() {
							@Override
							public void back(final String name) {
								// Cancelling or entering nothing in the dialog drops the bind.
								if(name==null || name.equals("")){
									return;
								}
								
								DeviceListBiz.getInstance(mContext).Bind(mac,
										"我的智能水机",
										name,
										EvaApplication.getUserPhone(), EvaApplication.getTicket(), new OnBizListener() {
									@Override
									public void onSuccess(Object... obj) {
										DevListModel model= (DevListModel)obj[1];
										EvaApplication.myDevices= model.getList();
										// The tapped BindInfo is updated in place as well, because
										// it is the object handed to setCurDevice below.
										info.setAgentsId(name);
										
										// 将新绑定的设备作为当前设备
										EvaSharedPreferencesUtils.setParam( mContext, "mac", mac);
										// The label is checked before it is overwritten below; in
										// the reverse order the placeholder test would never match
										// and "newMac" would not be cleared.
										if(info.getLabel().equals("未绑定的设备(请点击连接)")){
											EvaSharedPreferencesUtils.setParam( mContext, "newMac", "");
										}
										info.setLabel("我的智能水机");
										EvaApplication.setCurDevice(info);
										
										DevListActivity.this.finish();
									}
									
									@Override
									public void onFailed(String message) {
										Toast.makeText(DevListActivity.this, "绑定失败", Toast.LENGTH_SHORT).show();
									}
								});
							}
						});
						dialog.show();
					}else{
						// 设置当前的设备，并返回首页
						EvaApplication.setCurDevice(list.get(position));
						// The mac is stored as held in the list, without the normalization used on
						// the bind path.
						EvaSharedPreferencesUtils.setParam( mContext, "mac", EvaApplication.getCurDevice().getMac());
						EvaLog.d("当前设备Mac： "+EvaApplication.getCurDevice().getMac());
						DevListActivity.this.finish();
					}
				}
			});
			
			
			// 设备分享
			viewHolder.share.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// 生成设备二维码
					String codeText= "dev-";
					// The QR text joins label, mac and agentsId with hyphens after "dev-", e.g.
					// label "A", mac "B", agentsId "7" gives "dev-A-B-7".
					codeText += list.get(position).getLabel()+"-";
					codeText += list.get(position).getMac()+"-";
					codeText += list.get(position).getAgentsId();
					Bitmap bitmap;
					try {
						EvaLog.d("Share Device ----> "+codeText);
						bitmap = TwoDCodeUtil.CreateTwoDCode(codeText);
						
						ShareDevDialog dialog = new ShareDevDialog(DevListActivity.this, bitmap);
						dialog.show();
					} catch (WriterException e) {
						// If encoding fails the stack trace is printed and no dialog is shown.
						e.printStackTrace();
					}
				}
			});
			
			
			// 设备删除
			viewHolder.delete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					DeleteDevDialog dialog = new DeleteDevDialog(DevListActivity.this, new DeleteDevDialog.DeleteDialogListener() {
						
						// The dialog's boolean is not read; once back is called the unbind request
						// is sent.
						@Override
						public void back(boolean b) {
							// Mac and agentsId are read before the request, since list is replaced
							// in onSuccess and position may then point at another device or past
							// the end.
							final String mac= list.get(position).getMac();
							String id= list.get(position).getAgentsId();
							
							// 在服务器上解绑设备
							DeviceListBiz.getInstance(mContext).UnBind(mac, id,
									EvaApplication.getUserPhone(),
									EvaApplication.getTicket(), new OnBizListener() {
										@Override
										public void onSuccess(Object... obj) {
											DevListModel model= (DevListModel)obj[1];

											EvaApplication.myDevices= model.getList();
											list = EvaApplication.myDevices;
											notifyDataSetChanged();
											
											// 判断当前设备是否为这个设备
											String m= (String) EvaSharedPreferencesUtils.getParam(DevListActivity.this, "mac", "");
											// If the unbound device was the saved current one, the
											// "mac" preference is cleared and an empty, offline
											// BindInfo becomes the current device, so nothing
											// still refers to the removed device.
											if(mac.equals(m)){
												// 状态置空
												EvaSharedPreferencesUtils.setParam(DevListActivity.this, "mac", "");
												BindInfo info= new BindInfo();
												info.setAgentsId("");
												info.setLabel("");
												info.setMac("");
												info.setOnline(false);
												EvaApplication.setCurDevice(info);
											}
											
											Toast.makeText(DevListActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
										}
										
										@Override
										public void onFailed(String message) {
											Toast.makeText(DevListActivity.this, "删除失败", Toast.LENGTH_SHORT).show();
										}
									});
						}
					});
					dialog.show();
				}
			});
			return convertView;
		}
		
		
		/**
		 * Caches a row's child views so getView does not repeat findViewById on recycled rows.
		 */
		private class ViewHolder{
			TextView mac;
			TextView name;
			TextView state;
			EditText etName;
			Button etNameOK;
			Button setting;
			LinearLayout connect;
			LinearLayout share;
			LinearLayout delete;
			ImageView ivDevState;
		}
	}
	
}
