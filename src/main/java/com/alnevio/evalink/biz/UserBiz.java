/*
 * Turns each account and booking action into a POST through the shared HttpManager. Every method
 * packs its arguments into a HashMap under fixed keys, picks a URL and a distinct tag string, and
 * hands over an anonymous OnGetDataListener. That listener relays onSuccess values unchanged to
 * the caller's OnBizListener and maps onFail to onFailed. Because every method returns void,
 * results reach the caller only through that callback. One UserBiz is shared through getInstance,
 * and every request reuses the Context it was created with.
 */
package com.alnevio.evalink.biz;

import android.content.Context;

import com.alnevio.evalink.biz.ibiz.IUserBiz;
import com.alnevio.evalink.listener.OnBizListener;
import com.alnevio.evalink.model.MessageListModel;
import com.alnevio.evalink.model.UserInfoModel;
import com.alnevio.evanetwork.manager.network.RequestUrl;
import com.alnevio.evanetwork.manager.network.http.HttpManager;
import com.alnevio.evanetwork.manager.network.socket.listener.OnGetDataListener;

import java.util.HashMap;
import java.util.Map;

public class UserBiz implements IUserBiz{

	/**
	 * Set once by the constructor and passed to HttpManager.getInstance on every request.
	 */
	private Context context;
    private static	UserBiz instance = null;
	
	private UserBiz(Context context){
		this.context = context;
	}

	/**
	 * Creates the instance only on the first call; later calls return it and ignore their context
	 * argument, so the first caller's Context serves all requests.
	 */
	public static UserBiz getInstance(Context context){
		if(instance==null){
            instance=new UserBiz(context);
        }
		return instance ;
	}
	
	@Override
	public void Login(String userName, String password,final OnBizListener listener) {
		// Each key is the name the request carries, so renaming one changes what is sent.
		Map<String, Object> params = new HashMap<String,Object>();
		
		params.put("LoginId", userName);

		params.put("Password", password);
		
		HttpManager.getInstance(context).getHttpDataStringPost(RequestUrl.getLoginUrl(), "LoginRequest", params, new OnGetDataListener() {

			@Override
			public void onSuccess(Object... obj) {
				// obj is passed on as the same array, not wrapped in another one, so the listener
				// sees exactly the values the manager delivered; a null listener throws
				// NullPointerException here.
				listener.onSuccess(obj);
			}

			@Override
			public void onFail(String ErrorStr) {
				 listener.onFailed(ErrorStr);
			}
		});
		
	}
	@Override
	public void register(String uid, String pwd, final OnBizListener bizListener) {
		// Same two keys as Login; only the URL and the tag differ.
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("LoginId", uid);
		params.put("Password", pwd);
		HttpManager.getInstance(context).getHttpDataStringPost(RequestUrl.getRegisterUrl(), "RegisterRequest", params, new OnGetDataListener() {
			
			@Override
			public void onSuccess(Object... obj) {
				bizListener.onSuccess(obj);		
			}
			
			@Override
			public void onFail(String ErrorStr) {
				bizListener.onFailed(ErrorStr);
			}
		});
	}

	@Override
	public void GetUserInfo(String userPhone, String ticket,
			final OnBizListener bizListener) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("Ticket", ticket);
		params.put("LoginId", userPhone);
		// A fresh, empty UserInfoModel goes to the five-argument overload; only this method and
		// CustomerBookList pass a model.
		UserInfoModel mUserInfoModel = new UserInfoModel();
		HttpManager.getInstance(context).getHttpDataStringPost(RequestUrl.getGetUserInfoUrl(), "GetUserInfoTag", params, new OnGetDataListener() {
			
			@Override
			public void onSuccess(Object... obj) {
				bizListener.onSuccess(obj);
			}
			
			@Override
			public void onFail(String ErrorStr) {
				bizListener.onFailed(ErrorStr);
			}
		}, mUserInfoModel);
	}

	@Override
	public void UpdateUserInfo(String name, String phone, String addr,
			String strCellPhone, String ticket, final OnBizListener bizListener) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("Name", name);
		params.put("Phone", phone);
		params.put("Address", addr);
		params.put("Ticket", ticket);
		// strCellPhone identifies the account under LoginId, while phone is sent as the Phone
		// field.
		params.put("LoginId", strCellPhone);
		HttpManager.getInstance(context).getHttpDataStringPost(RequestUrl.getSubmitUserInfoUrl(), "SubmitUserInfoRequest", params, new OnGetDataListener() {
			
			@Override
			public void onSuccess(Object... obj) {
				bizListener.onSuccess(obj);
				
			}
			
			@Override
			public void onFail(String ErrorStr) {
				bizListener.onFailed(ErrorStr);
				
			}
		});
		
		
		
		
	}

	@Override
	public void ReplacePassword(String oldpass, String newpass, String
			       strCellPhone, String ticket, final OnBizListener bizListener) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("OldPassword", oldpass);
		params.put("NewPassword", newpass);
		params.put("Ticket", ticket);
		params.put("LoginId", strCellPhone);
		// The old and new passwords travel together with Ticket and LoginId, and the result is
		// forwarded unchecked.
		HttpManager.getInstance(context).getHttpDataStringPost(RequestUrl.getReplacePasswordUrl(), "ReplacePasswordTag", params, new OnGetDataListener() {
			
			@Override
			public void onSuccess(Object... obj) {
				bizListener.onSuccess(obj);
				
			}
			
			@Override
			public void onFail(String ErrorStr) {
				bizListener.onFailed(ErrorStr);
				
			}
		});
		
		
	}

	@Override
	public void SendIdentifyCode(String phone, String type, final OnBizListener bizListener) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("LoginId", phone);
		params.put("Type", type);
		HttpManager.getInstance(context).getHttpDataStringPost(RequestUrl.getSendIdentifyCodeUrl(), "SendIdentifyCodeTag", params, new OnGetDataListener() {

			@Override
			public void onSuccess(Object... obj) {
				bizListener.onSuccess(obj);
			}

			@Override
			public void onFail(String ErrorStr) {
				bizListener.onFailed(ErrorStr);
			}
		});
	}

	@Override
	public void ResetPassword(String phone, String newPwd, String code, final OnBizListener bizListener) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("LoginId", phone);
		params.put("NewPassword", newPwd);
		// Unlike ReplacePassword, this request carries no Ticket and no old password, only
		// LoginId, NewPassword and IdentifyCode.
		params.put("IdentifyCode", code);
		HttpManager.getInstance(context).getHttpDataStringPost(RequestUrl.getResetPasswordUrl(), "ResetPasswordTag", params, new OnGetDataListener() {

			@Override
			public void onSuccess(Object... obj) {
				bizListener.onSuccess(obj);
			}

			@Override
			public void onFail(String ErrorStr) {
				bizListener.onFailed(ErrorStr);
			}
		});
	}

	@Override
	public void CustomerBookAdd(String ticket, String AgentId,
			String CustomerId, String Type, String AlticleContent, String Name,
			String TelePhone, String  Address, final OnBizListener bizListener) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("Ticket",ticket);
		params.put("AgentId", AgentId);
		params.put("CustomerId",CustomerId);
		params.put("Type", Type);
		params.put("AlticleContent",AlticleContent);
		params.put("Name",Name);
		params.put("TelePhone",TelePhone);
		params.put("Address", Address);
		// The address is an inline literal rather than a RequestUrl getter, as in
		// CustomerBookList, so values from RequestUrl do not affect these two calls.
		HttpManager.getInstance(context).getHttpDataStringPost("http://api2.company.example/AlticleApi/CustomerBookAdd/", "submit_service", params, new OnGetDataListener() {
			
			@Override
			public void onSuccess(Object... obj) {
				bizListener.onSuccess(obj);
			}
			
			@Override
			public void onFail(String ErrorStr) {
				bizListener.onFailed(ErrorStr);
			}
		});
	}

	@Override
	public void CustomerBookList(String ticket, String PageIndex, String Type,
			String AgentID, final OnBizListener bizListener) {
		Map<String , Object> params = new HashMap<String, Object>();
		params.put("Ticket", ticket);
		params.put("PageIndex", PageIndex);
		params.put("Type", Type);
		// Spelled AgentID here, while CustomerBookAdd sends AgentId; PageIndex and Type go as
		// given strings.
		params.put("AgentID", AgentID);
		// Empty model handed to the overload, as GetUserInfo does with UserInfoModel.
		MessageListModel mMessagesListModel = new MessageListModel();
		HttpManager.getInstance(context).getHttpDataStringPost("http://api2.company.example/AlticleApi/CustomerBookList", "customerbooklist", params, new OnGetDataListener() {
			
			@Override
			public void onSuccess(Object... obj) {
				bizListener.onSuccess(obj);
			}
			
			@Override
			public void onFail(String ErrorStr) {
				bizListener.onFailed(ErrorStr);
			}
		}, mMessagesListModel);
		
		
	}

	
	
	

}
