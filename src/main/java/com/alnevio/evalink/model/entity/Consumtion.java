/*
 * Stores total money, surplus money and a description, all as strings rather than numbers, so any
 * arithmetic on the amounts needs parsing first; every field starts null.
 */
package com.alnevio.evalink.model.entity;

public class Consumtion {
	private String TotalMoney;
	private String SurplusMoney;
	private String Desc;
	public String getDesc() {
		return Desc;
	}
	public void setDesc(String desc) {
		Desc = desc;
	}
	public String getTotalMoney() {
		return TotalMoney;
	}
	public void setTotalMoney(String totalMoney) {
		TotalMoney = totalMoney;
	}
	public String getSurplusMoney() {
		return SurplusMoney;
	}
	public void setSurplusMoney(String surplusMoney) {
		SurplusMoney = surplusMoney;
	}
	@Override
	public String toString() {
		return "Consumtion{" +
				"TotalMoney='" + TotalMoney + '\'' +
				", SurplusMoney='" + SurplusMoney + '\'' +
				", Desc='" + Desc + '\'' +
				'}';
	}
}
