package com.alnevio.evalink.biz.ibiz;

import com.alnevio.evalink.listener.OnBizListener;

/**
 * User account and booking calls. None returns a value, so results and errors reach the caller
 * only through the listener passed in. Login and register send no ticket; every other call
 * requires one.
 */
public interface IUserBiz {
	  /**
     * 登錄
     * @param userName
     * @param password
     */
    public void Login(String userName, String password, OnBizListener listener);

    /**
     * 注册
     * @param uid
     * @param pwd
     * @param bizListener
     */
	public void register(String uid, String pwd, OnBizListener bizListener);
	
	/**
	 * 获取用户信息
	 * @param userPhone
	 * @param ticket
	 * @param bizListener
	 */
	public void GetUserInfo(String userPhone , String ticket, OnBizListener bizListener);
	
	
	/**
	 * 更新用户信息
	 * @param name
	 * @param phone
	 * @param addr
	 * @param strCellPhone
	 * @param ticket
	 * @param bizListener
	 */
	public void UpdateUserInfo(String name, String phone, String addr,String strCellPhone,
			String ticket, OnBizListener bizListener);
	
	
	/**
	 * 更新密码
	 * @param oldPass
	 * @param newPass
	 * @param strCellPhone
	 * @param ticket
	 * @param bizListener
	 */
	public void ReplacePassword(String oldPass, String newPass, String strCellPhone,
			String ticket, OnBizListener bizListener);
	
	/**
	 * 提交预约
	 */
	public void CustomerBookAdd(String Ticket , String AgentId, String CustomerId , String Type, String AlticleContent , String Name,
			String TelePhone,String Address, OnBizListener bzListener);
	
	
	/**
	 * 消息列表
	 */
	public void CustomerBookList(String Ticket , String PageIndex, String Type , String AgentID, OnBizListener bizListener);

	/**
	 * 发送手机验证码
	 */
	public void SendIdentifyCode(String phone, String type, OnBizListener bizListener);

	/**
	 * 用验证码重置密码
	 */
	public void ResetPassword(String phone, String newPwd, String code, OnBizListener bizListener);
}
