/*
 * Carries one set of water unit readings as plain fields with getters and setters. DeviceState's
 * constructor reads every getter here to build its own copy under other names. Nothing is
 * initialized or validated, so an instance from the empty constructor holds null for Mac and 0 for
 * every int until setters are called. Setters can be called in any order, and each one overwrites
 * only its own field.
 */
package com.alnevio.evanetwork.manager.network.entity;

/**
 * 简介: 水机信息项 
 */
public class WaterInfo {
	/** 控制板MAC地址 */
	private String Mac;
	/** 控制编号 */
	private int Ctrol;
	/** 控制板状态 */
	private int Statuse;
	/** 原水位 */
	private int WLevel;
	/** 温度 */
	private int Temp;
	/** 原水TDS */
	private int RawTDS;
	/** 纯水TDS */
	private int PureTDS;
	/** 压力 */
	private int Pa;

	/** 滤芯过期时长 */
	private int Filter_T1;
	/**
	 * Filter_T2 to Filter_T8 continue the group begun by Filter_T1, and DeviceState copies T1
	 * through T8 one by one into PPF_T, UDF_T, CTO_T, RO_T, T33_T, six_T, seven_T and eight_T.
	 */
	private int Filter_T2;
	private int Filter_T3;
	private int Filter_T4;
	private int Filter_T5;
	private int Filter_T6;
	private int Filter_T7;
	private int Filter_T8;

	/** 滤芯过期流量 */
	private int Filter_L1;
	/**
	 * Filter_L2 to Filter_L8 continue the group begun by Filter_L1, and DeviceState copies L1
	 * through L8 in order into PPF_L, UDF_L, CTO_L, RO_L, T33_L, six_L, seven_L and eight_L.
	 */
	private int Filter_L2;
	private int Filter_L3;
	private int Filter_L4;
	private int Filter_L5;
	private int Filter_L6;
	private int Filter_L7;
	private int Filter_L8;

	/** 开机天数 */
	private int TotalDays;
	/** 当前包月时长 */
	private int PackageHours;
	/** 当前包月剩余时长 */
	private int SurplusHours;
	/** 当前包量流量 */
	private int PackageFlows;
	/** 当前包量剩余流量 */
	private int SurplusFlows;
	/** 累计制水 */
	private int TotalFlows;

	/**
	 * Sets no field, so a DeviceState built from this object straight away gets 0 wherever its own
	 * defaults would have been 1.
	 */
	public WaterInfo() {

	}

	public String getMac() {
		return Mac;
	}

	/**
	 * Stores the reference as given, null included; DeviceState then copies that same value into
	 * its own Mac.
	 */
	public void setMac(String mac) {
		this.Mac = mac;
	}

	public int getCtrol() {
		return Ctrol;
	}

	public void setCtrol(int ctrol) {
		this.Ctrol = ctrol;
	}

	/**
	 * DeviceState reads Statuse into its Dec_Statuse field.
	 */
	public int getStatuse() {
		return Statuse;
	}

	public void setStatuse(int statuse) {
		this.Statuse = statuse;
	}

	/**
	 * DeviceState reads WLevel into its Water_Level field.
	 */
	public int getWLevel() {
		return WLevel;
	}

	public void setWLevel(int wLevel) {
		this.WLevel = wLevel;
	}

	public int getTemp() {
		return Temp;
	}

	public void setTemp(int temp) {
		this.Temp = temp;
	}

	/**
	 * RawTDS and PureTDS are copied into DeviceState's TDS_S and TDS_P, in that order.
	 */
	public int getRawTDS() {
		return RawTDS;
	}

	public void setRawTDS(int rawTDS) {
		this.RawTDS = rawTDS;
	}

	public int getPureTDS() {
		return PureTDS;
	}

	public void setPureTDS(int pureTDS) {
		this.PureTDS = pureTDS;
	}

	public int getPa() {
		return Pa;
	}

	/**
	 * Like every setter here, this accepts any int, negatives included, with no range check.
	 */
	public void setPa(int pa) {
		this.Pa = pa;
	}

	public int getFilter_T1() {
		return Filter_T1;
	}

	public void setFilter_T1(int filter_T1) {
		this.Filter_T1 = filter_T1;
	}

	public int getFilter_T2() {
		return Filter_T2;
	}

	public void setFilter_T2(int filter_T2) {
		this.Filter_T2 = filter_T2;
	}

	public int getFilter_T3() {
		return Filter_T3;
	}

	public void setFilter_T3(int filter_T3) {
		this.Filter_T3 = filter_T3;
	}

	public int getFilter_T4() {
		return Filter_T4;
	}

	public void setFilter_T4(int filter_T4) {
		this.Filter_T4 = filter_T4;
	}

	public int getFilter_T5() {
		return Filter_T5;
	}

	public void setFilter_T5(int filter_T5) {
		this.Filter_T5 = filter_T5;
	}

	public int getFilter_T6() {
		return Filter_T6;
	}

	public void setFilter_T6(int filter_T6) {
		this.Filter_T6 = filter_T6;
	}

	public int getFilter_T7() {
		return Filter_T7;
	}

	public void setFilter_T7(int filter_T7) {
		this.Filter_T7 = filter_T7;
	}

	public int getFilter_T8() {
		return Filter_T8;
	}

	public void setFilter_T8(int filter_T8) {
		this.Filter_T8 = filter_T8;
	}

	public int getFilter_L1() {
		return Filter_L1;
	}

	public void setFilter_L1(int filter_L1) {
		this.Filter_L1 = filter_L1;
	}

	public int getFilter_L2() {
		return Filter_L2;
	}

	public void setFilter_L2(int filter_L2) {
		this.Filter_L2 = filter_L2;
	}

	public int getFilter_L3() {
		return Filter_L3;
	}

	public void setFilter_L3(int filter_L3) {
		this.Filter_L3 = filter_L3;
	}

	public int getFilter_L4() {
		return Filter_L4;
	}

	public void setFilter_L4(int filter_L4) {
		this.Filter_L4 = filter_L4;
	}

	public int getFilter_L5() {
		return Filter_L5;
	}

	public void setFilter_L5(int filter_L5) {
		this.Filter_L5 = filter_L5;
	}

	public int getFilter_L6() {
		return Filter_L6;
	}

	public void setFilter_L6(int filter_L6) {
		this.Filter_L6 = filter_L6;
	}

	public int getFilter_L7() {
		return Filter_L7;
	}

	public void setFilter_L7(int filter_L7) {
		this.Filter_L7 = filter_L7;
	}

	public int getFilter_L8() {
		return Filter_L8;
	}

	public void setFilter_L8(int filter_L8) {
		this.Filter_L8 = filter_L8;
	}

	/**
	 * DeviceState copies TotalDays into its Day field.
	 */
	public int getTotalDays() {
		return TotalDays;
	}

	public void setTotalDays(int totalDays) {
		this.TotalDays = totalDays;
	}

	/**
	 * PackageHours and SurplusHours are copied unchanged into DeviceState's T_Day and S_Day.
	 */
	public int getPackageHours() {
		return PackageHours;
	}

	public void setPackageHours(int packageHours) {
		this.PackageHours = packageHours;
	}

	public int getSurplusHours() {
		return SurplusHours;
	}

	public void setSurplusHours(int surplusHours) {
		this.SurplusHours = surplusHours;
	}

	/**
	 * PackageFlows and SurplusFlows are copied into DeviceState's T_L and S_L, in that order.
	 */
	public int getPackageFlows() {
		return PackageFlows;
	}

	public void setPackageFlows(int packageFlows) {
		this.PackageFlows = packageFlows;
	}

	public int getSurplusFlows() {
		return SurplusFlows;
	}

	public void setSurplusFlows(int surplusFlows) {
		this.SurplusFlows = surplusFlows;
	}

	/**
	 * DeviceState copies TotalFlows into its MakeCnt field.
	 */
	public int getTotalFlows() {
		return TotalFlows;
	}

	public void setTotalFlows(int totalFlows) {
		this.TotalFlows = totalFlows;
	}

	/**
	 * Lists every field by name in declaration order; only Mac can print as null, since all other
	 * fields are primitive ints.
	 */
	@Override
	public String toString() {
		return "WaterInfo [Mac=" + Mac + ", Ctrol=" + Ctrol + ", Statuse="
				+ Statuse + ", WLevel=" + WLevel + ", Temp=" + Temp
				+ ", RawTDS=" + RawTDS + ", PureTDS=" + PureTDS + ", Pa=" + Pa
				+ ", Filter_T1=" + Filter_T1 + ", Filter_T2=" + Filter_T2
				+ ", Filter_T3=" + Filter_T3 + ", Filter_T4=" + Filter_T4
				+ ", Filter_T5=" + Filter_T5 + ", Filter_T6=" + Filter_T6
				+ ", Filter_T7=" + Filter_T7 + ", Filter_T8=" + Filter_T8
				+ ", Filter_L1=" + Filter_L1 + ", Filter_L2=" + Filter_L2
				+ ", Filter_L3=" + Filter_L3 + ", Filter_L4=" + Filter_L4
				+ ", Filter_L5=" + Filter_L5 + ", Filter_L6=" + Filter_L6
				+ ", Filter_L7=" + Filter_L7 + ", Filter_L8=" + Filter_L8
				+ ", TotalDays=" + TotalDays + ", PackageHours=" + PackageHours
				+ ", SurplusHours=" + SurplusHours + ", PackageFlows="
				+ PackageFlows + ", SurplusFlows=" + SurplusFlows
				+ ", TotalFlows=" + TotalFlows + "]";
	}
	
}
