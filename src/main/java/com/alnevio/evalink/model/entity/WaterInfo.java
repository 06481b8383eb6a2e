/*
 * Holds one record as a mutable bean made of a String Mac and 29 int fields, each with a plain
 * getter and setter, plus a toString that prints them all. Nothing is computed or checked here.
 * Values only go in through the setters and come out through the getters, so the meaning and range
 * of each field is set by the code that fills and reads it. A new instance starts with Mac as null
 * and every int as 0.
 */
package com.alnevio.evalink.model.entity;

/**
 * Has only the implicit no-argument constructor, so callers build an empty instance and fill it
 * one field at a time.
 */
public class WaterInfo {
	/**
	 * The only reference-typed field. It stays null until setMac is called, and toString then
	 * prints it as the text null.
	 */
	private String Mac;
	private int Ctrol;
	private int Statuse;
	private int WLevel;
	private int Temp;
	private int RawTDS;
	private int PureTDS;
	private int Pa;
	/**
	 * Filter_T1 to Filter_T8 and Filter_L1 to Filter_L8 form two parallel groups of eight, matched
	 * by their trailing digit. Nothing here ties the groups together, so keep both groups, their
	 * accessors and toString in step when adding or removing one.
	 */
	private int Filter_T1;
	private int Filter_T2;
	private int Filter_T3;
	private int Filter_T4;
	private int Filter_T5;
	private int Filter_T6;
	private int Filter_T7;
	private int Filter_T8;
	private int Filter_L1;
	private int Filter_L2;
	private int Filter_L3;
	private int Filter_L4;
	private int Filter_L5;
	private int Filter_L6;
	private int Filter_L7;
	private int Filter_L8;
	/**
	 * These six counters are stored independently, and no relation between them is enforced here.
	 */
	private int TotalDays;
	private int PackageHours;
	private int SurplusHours;
	private int PackageFlows;
	private int SurplusFlows;
	private int TotalFlows;
	
	public String getMac() {
		return Mac;
	}
	/**
	 * Setters store the value exactly as given, with no trimming or validation. setMac(null)
	 * returns the field to its initial state.
	 */
	public void setMac(String mac) {
		Mac = mac;
	}
	public int getCtrol() {
		return Ctrol;
	}
	public void setCtrol(int ctrol) {
		Ctrol = ctrol;
	}
	public int getStatuse() {
		return Statuse;
	}
	
	
	public void setStatuse(int statuse) {
		Statuse = statuse;
	}
	public int getWLevel() {
		return WLevel;
	}
	public void setWLevel(int wLevel) {
		WLevel = wLevel;
	}
	public int getTemp() {
		return Temp;
	}
	/**
	 * Like every int setter here, this accepts any value, including negatives: setTemp(-5)
	 * followed by getTemp() returns -5.
	 */
	public void setTemp(int temp) {
		Temp = temp;
	}
	public int getRawTDS() {
		return RawTDS;
	}
	public void setRawTDS(int rawTDS) {
		RawTDS = rawTDS;
	}
	public int getPureTDS() {
		return PureTDS;
	}
	public void setPureTDS(int pureTDS) {
		PureTDS = pureTDS;
	}
	public int getPa() {
		return Pa;
	}
	public void setPa(int pa) {
		Pa = pa;
	}
	public int getFilter_T1() {
		return Filter_T1;
	}
	public void setFilter_T1(int filter_T1) {
		Filter_T1 = filter_T1;
	}
	public int getFilter_T2() {
		return Filter_T2;
	}
	public void setFilter_T2(int filter_T2) {
		Filter_T2 = filter_T2;
	}
	public int getFilter_T3() {
		return Filter_T3;
	}
	public void setFilter_T3(int filter_T3) {
		Filter_T3 = filter_T3;
	}
	public int getFilter_T4() {
		return Filter_T4;
	}
	public void setFilter_T4(int filter_T4) {
		Filter_T4 = filter_T4;
	}
	public int getFilter_T5() {
		return Filter_T5;
	}
	public void setFilter_T5(int filter_T5) {
		Filter_T5 = filter_T5;
	}
	public int getFilter_T6() {
		return Filter_T6;
	}
	public void setFilter_T6(int filter_T6) {
		Filter_T6 = filter_T6;
	}
	public int getFilter_T7() {
		return Filter_T7;
	}
	public void setFilter_T7(int filter_T7) {
		Filter_T7 = filter_T7;
	}
	public int getFilter_T8() {
		return Filter_T8;
	}
	public void setFilter_T8(int filter_T8) {
		Filter_T8 = filter_T8;
	}
	public int getFilter_L1() {
		return Filter_L1;
	}
	public void setFilter_L1(int filter_L1) {
		Filter_L1 = filter_L1;
	}
	public int getFilter_L2() {
		return Filter_L2;
	}
	public void setFilter_L2(int filter_L2) {
		Filter_L2 = filter_L2;
	}
	public int getFilter_L3() {
		return Filter_L3;
	}
	public void setFilter_L3(int filter_L3) {
		Filter_L3 = filter_L3;
	}
	public int getFilter_L4() {
		return Filter_L4;
	}
	public void setFilter_L4(int filter_L4) {
		Filter_L4 = filter_L4;
	}
	public int getFilter_L5() {
		return Filter_L5;
	}
	public void setFilter_L5(int filter_L5) {
		Filter_L5 = filter_L5;
	}
	public int getFilter_L6() {
		return Filter_L6;
	}
	public void setFilter_L6(int filter_L6) {
		Filter_L6 = filter_L6;
	}
	public int getFilter_L7() {
		return Filter_L7;
	}
	public void setFilter_L7(int filter_L7) {
		Filter_L7 = filter_L7;
	}
	public int getFilter_L8() {
		return Filter_L8;
	}
	public void setFilter_L8(int filter_L8) {
		Filter_L8 = filter_L8;
	}
	public int getTotalDays() {
		return TotalDays;
	}
	public void setTotalDays(int totalDays) {
		TotalDays = totalDays;
	}
	public int getPackageHours() {
		return PackageHours;
	}
	public void setPackageHours(int packageHours) {
		PackageHours = packageHours;
	}
	public int getSurplusHours() {
		return SurplusHours;
	}
	public void setSurplusHours(int surplusHours) {
		SurplusHours = surplusHours;
	}
	public int getPackageFlows() {
		return PackageFlows;
	}
	public void setPackageFlows(int packageFlows) {
		PackageFlows = packageFlows;
	}
	public int getSurplusFlows() {
		return SurplusFlows;
	}
	public void setSurplusFlows(int surplusFlows) {
		SurplusFlows = surplusFlows;
	}
	public int getTotalFlows() {
		return TotalFlows;
	}
	public void setTotalFlows(int totalFlows) {
		TotalFlows = totalFlows;
	}
	@Override
	public String toString() {
		// Lists all 30 fields in declaration order as name=value pairs. A fresh instance after
		// setMac("A1") prints WaterInfo [Mac=A1, Ctrol=0, Statuse=0, ... TotalFlows=0]. A field
		// added to the class is left out of this text unless it is also added here.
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
