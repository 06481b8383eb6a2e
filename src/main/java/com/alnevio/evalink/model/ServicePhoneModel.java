/*
 * Result holder for one phone string; the field is PhoneNum, but its accessors are getPhone and
 * setPhone.
 */
package com.alnevio.evalink.model;

public class ServicePhoneModel extends ResultInterface {
	private String PhoneNum;

	public String getPhone() {
		return PhoneNum;
	}

	public void setPhone(String phone) {
		PhoneNum = phone;
	}

	@Override
	public String toString() {
		return "ServicePhoneModel{" +
				"phone='" + PhoneNum + '\'' +
				'}';
	}
}
