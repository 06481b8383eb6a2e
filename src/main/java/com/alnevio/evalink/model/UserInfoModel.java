/*
 * Result holder adding one UserInfo to ResultInterface; the accessors are spelled getUserinfo and
 * setUserinfo, with a lower-case i.
 */
package com.alnevio.evalink.model;

import com.alnevio.evalink.model.entity.UserInfo;

public class UserInfoModel extends ResultInterface {
	private UserInfo UserInfo;

	public UserInfo getUserinfo() {
		return UserInfo;
	}

	public void setUserinfo(UserInfo userinfo) {
		this.UserInfo = userinfo;
	}

	@Override
	public String toString() {
		return "UserInfoModel{" +
				"Userinfo=" + UserInfo +
				'}';
	}
}
