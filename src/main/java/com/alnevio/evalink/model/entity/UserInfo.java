/*
 * Holds a user's name, phone and address as three strings. The class has no setters or
 * constructor, so the fields are filled from outside, and toString prints all three.
 */
package com.alnevio.evalink.model.entity;

/**
 * The user's profile: name, contact phone and address.
 */
public class UserInfo {
	private String Name;
	private String Phone;
	private String Address;

	public String getName() {
		return Name;
	}

	public String getPhone() {
		return Phone;
	}

	public String getAddress() {
		return Address;
	}

	@Override
	public String toString() {
		return "UserInfo [Name=" + Name + ", Phone=" + Phone + ", Address=" + Address + "]";
	}
}
