/*
 * Holds one snapshot of a control board's readings as plain String and int fields, filled either
 * one at a time through setters or all at once from a WaterInfo. The WaterInfo constructor copies
 * each WaterInfo getter into a differently named field, for example getRawTDS into TDS_S and
 * getFilter_T1 into PPF_T. The two classes must therefore change together. Nothing is checked or
 * converted on the way in, and instances share no state.
 */
package com.alnevio.evanetwork.manager.network.entity;

import com.alnevio.utils.EvaLog;

/** 
 * 简介: 控制板状态
 */
public class DeviceState {
	/**
	 * Mac starts as an empty string here, but a DeviceState built from a fresh WaterInfo gets null
	 * instead, because WaterInfo leaves its Mac unset.
	 */
	private String Mac = "";
	/**
	 * Mac, Ctrol, Dec_Statuse, Water_Level, TDS_S and TDS_P start empty or at 0, while every other
	 * field starts at 1; these defaults last only while no WaterInfo has been copied in.
	 */
	private int Ctrol = 0;
	private int Dec_Statuse = 0;
	private int Water_Level = 0;
	private int Temp = 1;
	private int TDS_S = 0;
	private int TDS_P = 0;
	private int Pa = 1;
	/**
	 * PPF_T through eight_T take Filter_T1 through Filter_T8 in that order, and PPF_L through
	 * eight_L take Filter_L1 through Filter_L8 the same way.
	 */
	private int PPF_T = 1;
	private int UDF_T = 1;
	private int CTO_T = 1;
	private int RO_T = 1;
	private int T33_T = 1;
	private int six_T = 1;
	private int seven_T = 1;
	private int eight_T = 1;
	private int PPF_L = 1;
	private int UDF_L = 1;
	private int CTO_L = 1;
	private int RO_L = 1;
	private int T33_L = 1;
	private int six_L = 1;
	private int seven_L = 1;
	private int eight_L = 1;
	/**
	 * Day, T_Day, S_Day, T_L, S_L and MakeCnt come from getTotalDays, getPackageHours,
	 * getSurplusHours, getPackageFlows, getSurplusFlows and getTotalFlows, in that order, and each
	 * value is copied as it is.
	 */
	private int Day = 1;
	private int T_Day = 1;
	private int S_Day = 1;
	private int T_L = 1;
	private int S_L = 1;
	private int MakeCnt = 1;
	
	/**
	 * Keeps every field initializer, so the result has the same field values as the WaterInfo
	 * constructor gives for a null argument.
	 */
	public DeviceState(){
	}
	
	/**
	 * Copies each WaterInfo value into its matching field at construction time, so later setter
	 * calls on info do not reach this object: ints are copied, and String is immutable.
	 */
	public DeviceState(WaterInfo info){
		// A null info is only logged, not thrown on, so the defaults stay in place and the fields
		// alone cannot show which constructor ran.
		if(info == null){
			EvaLog.d("info = null");
		}else{
			// With a WaterInfo fresh from its empty constructor, Mac becomes null and every int
			// here becomes 0, overwriting the defaults of 1; for example, Temp goes from 1 to 0.
			this.Mac = info.getMac();
			this.Ctrol = info.getCtrol();
			this.Dec_Statuse = info.getStatuse();
			this.Water_Level = info.getWLevel();
			this.Temp = info.getTemp();
			this.TDS_S = info.getRawTDS();
			this.TDS_P = info.getPureTDS();
			this.Pa = info.getPa();
			this.PPF_T = info.getFilter_T1();
			this.UDF_T = info.getFilter_T2();
			this.CTO_T = info.getFilter_T3();
			this.RO_T = info.getFilter_T4();
			this.T33_T = info.getFilter_T5();
			this.six_T = info.getFilter_T6();
			this.seven_T = info.getFilter_T7();
			this.eight_T = info.getFilter_T8();
			this.PPF_L = info.getFilter_L1();
			this.UDF_L = info.getFilter_L2();
			this.CTO_L = info.getFilter_L3();
			this.RO_L = info.getFilter_L4();
			this.T33_L = info.getFilter_L5();
			this.six_L = info.getFilter_L6();
			this.seven_L = info.getFilter_L7();
			this.eight_L = info.getFilter_L8();
			this.Day = info.getTotalDays();
			// T_Day and S_Day are filled from the hours getters with no arithmetic, so they hold
			// exactly the count WaterInfo carries.
			this.T_Day = info.getPackageHours();
			this.S_Day = info.getSurplusHours();
			this.T_L = info.getPackageFlows();
			this.S_L = info.getSurplusFlows();
			this.MakeCnt = info.getTotalFlows();
		}

	}

	public String getMac() {
		return Mac;
	}

	/**
	 * Setters store the value as given, with no range or null check, so a null Mac set here makes
	 * toString print the word null.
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

	/**
	 * Dec_Statuse holds the value of WaterInfo's Statuse field.
	 */
	public int getDec_Statuse() {
		return Dec_Statuse;
	}

	public void setDec_Statuse(int dec_Statuse) {
		Dec_Statuse = dec_Statuse;
	}

	/**
	 * Water_Level holds the value of WaterInfo's WLevel field.
	 */
	public int getWater_Level() {
		return Water_Level;
	}

	public void setWater_Level(int water_Level) {
		Water_Level = water_Level;
	}

	public int getTemp() {
		return Temp;
	}

	public void setTemp(int temp) {
		Temp = temp;
	}

	public int getTDS_S() {
		return TDS_S;
	}

	public void setTDS_S(int tDS_S) {
		TDS_S = tDS_S;
	}

	public int getTDS_P() {
		return TDS_P;
	}

	public void setTDS_P(int tDS_P) {
		TDS_P = tDS_P;
	}

	public int getPa() {
		return Pa;
	}

	public void setPa(int pa) {
		Pa = pa;
	}

	public int getPPF_T() {
		return PPF_T;
	}

	public void setPPF_T(int pPF_T) {
		PPF_T = pPF_T;
	}

	public int getUDF_T() {
		return UDF_T;
	}

	public void setUDF_T(int uDF_T) {
		UDF_T = uDF_T;
	}

	public int getCTO_T() {
		return CTO_T;
	}

	public void setCTO_T(int cTO_T) {
		CTO_T = cTO_T;
	}

	public int getRO_T() {
		return RO_T;
	}

	public void setRO_T(int rO_T) {
		RO_T = rO_T;
	}

	public int getT33_T() {
		return T33_T;
	}

	public void setT33_T(int t33_T) {
		T33_T = t33_T;
	}

	public int getSix_T() {
		return six_T;
	}

	public void setSix_T(int six_T) {
		this.six_T = six_T;
	}

	public int getSeven_T() {
		return seven_T;
	}

	public void setSeven_T(int seven_T) {
		this.seven_T = seven_T;
	}

	public int getEight_T() {
		return eight_T;
	}

	public void setEight_T(int eight_T) {
		this.eight_T = eight_T;
	}

	public int getPPF_L() {
		return PPF_L;
	}

	public void setPPF_L(int pPF_L) {
		PPF_L = pPF_L;
	}

	public int getUDF_L() {
		return UDF_L;
	}

	public void setUDF_L(int uDF_L) {
		UDF_L = uDF_L;
	}

	public int getCTO_L() {
		return CTO_L;
	}

	public void setCTO_L(int cTO_L) {
		CTO_L = cTO_L;
	}

	public int getRO_L() {
		return RO_L;
	}

	public void setRO_L(int rO_L) {
		RO_L = rO_L;
	}

	public int getT33_L() {
		return T33_L;
	}

	public void setT33_L(int t33_L) {
		T33_L = t33_L;
	}

	public int getSix_L() {
		return six_L;
	}

	public void setSix_L(int six_L) {
		this.six_L = six_L;
	}

	public int getSeven_L() {
		return seven_L;
	}

	public void setSeven_L(int seven_L) {
		this.seven_L = seven_L;
	}

	public int getEight_L() {
		return eight_L;
	}

	public void setEight_L(int eight_L) {
		this.eight_L = eight_L;
	}

	public int getDay() {
		return Day;
	}

	public void setDay(int day) {
		Day = day;
	}

	public int getT_Day() {
		return T_Day;
	}

	public void setT_Day(int t_Day) {
		T_Day = t_Day;
	}

	public int getS_Day() {
		return S_Day;
	}

	public void setS_Day(int s_Day) {
		S_Day = s_Day;
	}

	public int getT_L() {
		return T_L;
	}

	public void setT_L(int t_L) {
		T_L = t_L;
	}

	public int getS_L() {
		return S_L;
	}

	public void setS_L(int s_L) {
		S_L = s_L;
	}

	/**
	 * MakeCnt holds the value of WaterInfo's TotalFlows.
	 */
	public int getMakeCnt() {
		return MakeCnt;
	}

	public void setMakeCnt(int makeCnt) {
		MakeCnt = makeCnt;
	}

	/**
	 * Builds the text by concatenating every field in declaration order; a null Mac shows as null,
	 * and no field is formatted or rounded.
	 */
	@Override
	public String toString() {
		return "DeviceState [Mac=" + Mac + ", Ctrol=" + Ctrol
				+ ", Dec_Statuse=" + Dec_Statuse + ", Water_Level="
				+ Water_Level + ", Temp=" + Temp + ", TDS_S=" + TDS_S
				+ ", TDS_P=" + TDS_P + ", Pa=" + Pa + ", PPF_T=" + PPF_T
				+ ", UDF_T=" + UDF_T + ", CTO_T=" + CTO_T + ", RO_T=" + RO_T
				+ ", T33_T=" + T33_T + ", six_T=" + six_T + ", seven_T="
				+ seven_T + ", eight_T=" + eight_T + ", PPF_L=" + PPF_L
				+ ", UDF_L=" + UDF_L + ", CTO_L=" + CTO_L + ", RO_L=" + RO_L
				+ ", T33_L=" + T33_L + ", six_L=" + six_L + ", seven_L="
				+ seven_L + ", eight_L=" + eight_L + ", Day=" + Day
				+ ", T_Day=" + T_Day + ", S_Day=" + S_Day + ", T_L=" + T_L
				+ ", S_L=" + S_L + ", MakeCnt=" + MakeCnt + "]";
	}

	
	
}
