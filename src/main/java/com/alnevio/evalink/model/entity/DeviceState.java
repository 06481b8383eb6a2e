/*
 * Holds one snapshot of a device's readings as a MAC string plus 29 int fields. It is filled
 * either field by field through the setters or in one step from a WaterInfo. The WaterInfo
 * constructor copies each getter into its matching field. Given null, it only logs and keeps the
 * defaults, so the object reads Mac "", 0 for Ctrol, Dec_Statuse, Water_Level, TDS_S and TDS_P,
 * and 1 for every other int. toString lists every field, for log output.
 */
package com.alnevio.evalink.model.entity;

import com.alnevio.utils.EvaLog;

public class DeviceState {
	/**
	 * Starts as "" rather than null, so getMac() on a default-built object returns an empty string
	 * until a setter or WaterInfo replaces it.
	 */
	private String Mac="";
	/**
	 * Ctrol, Dec_Statuse, Water_Level, TDS_S and TDS_P default to 0, while all ints from Temp
	 * onward except the TDS pair default to 1. Code that reads a default-built object sees these
	 * values, not zeros throughout.
	 */
	private int Ctrol=0;
	private int Dec_Statuse=0;
	private int Water_Level=0;
	private int Temp=1;
	private int TDS_S=0;
	private int TDS_P=0;
	private int Pa=1;
	/**
	 * The eight _T fields take WaterInfo's getFilter_T1 to getFilter_T8 in declaration order,
	 * PPF_T from T1 through eight_T from T8.
	 */
	private int PPF_T=1;
	private int UDF_T=1;
	private int CTO_T=1;
	private int RO_T=1;
	private int T33_T=1;
	private int six_T=1;
	private int seven_T=1;
	private int eight_T=1;
	/**
	 * The eight _L fields take getFilter_L1 to getFilter_L8 in the same order as the _T group.
	 */
	private int PPF_L=1;
	private int UDF_L=1;
	private int CTO_L=1;
	private int RO_L=1;
	private int T33_L=1;
	private int six_L=1;
	private int seven_L=1;
	private int eight_L=1;
	/**
	 * Day takes getTotalDays, T_Day getPackageHours, S_Day getSurplusHours, T_L getPackageFlows,
	 * S_L getSurplusFlows and MakeCnt getTotalFlows. So T_Day and S_Day hold whatever units the
	 * hour getters return.
	 */
	private int Day=1;
	private int T_Day=1;
	private int S_Day=1;
	private int T_L=1;
	private int S_L=1;
	private int MakeCnt=1;

	/**
	 * Keeps every default listed above; callers fill the state through setters afterwards.
	 */
	public DeviceState(){}

	public DeviceState(WaterInfo info){
		// A null info is only logged, not rejected, so the caller gets an object with all defaults
		// and no exception.
		if(info==null)
			EvaLog.d("info = null");
		else{
		// Whatever getMac returns, null included, replaces the "" default; no check is made here.
		Mac = info.getMac();
		Ctrol = info.getCtrol();
		// Dec_Statuse comes from getStatuse and Water_Level from getWLevel.
		Dec_Statuse = info.getStatuse();
		Water_Level = info.getWLevel();
		Temp = info.getTemp();
		// TDS_S is filled from the raw reading and TDS_P from the purified one.
		TDS_S = info.getRawTDS();
		TDS_P = info.getPureTDS();
		Pa = info.getPa();
		PPF_T = info.getFilter_T1();
		UDF_T = info.getFilter_T2();
		CTO_T = info.getFilter_T3();
		RO_T = info.getFilter_T4();
		T33_T = info.getFilter_T5();
		six_T = info.getFilter_T6();
		seven_T = info.getFilter_T7();
		eight_T = info.getFilter_T8();
		PPF_L = info.getFilter_L1();
		UDF_L = info.getFilter_L2();
		CTO_L = info.getFilter_L3();
		RO_L = info.getFilter_L4();
		T33_L = info.getFilter_L5();
		six_L = info.getFilter_L6();
		seven_L = info.getFilter_L7();
		eight_L = info.getFilter_L8();
		Day =info.getTotalDays();
		T_Day = info.getPackageHours();
		S_Day = info.getSurplusHours();
		T_L = info.getPackageFlows();
		S_L = info.getSurplusFlows();
		MakeCnt = info.getTotalFlows();
		}
	}
	
	public String getMac() {
		return Mac;
	}
	public void setMac(String mac) {
		Mac = mac;
	}
	public int getCtrol() {
		return Ctrol;
	}
	public void setCtrol(int ctrol) {
		this.Ctrol = ctrol;
	}
	public int getDec_Statuse() {
		return Dec_Statuse;
	}
	public void setDec_Statuse(int dec_Statuse) {
		this.Dec_Statuse = dec_Statuse;
	}
	public int getWater_Level() {
		return Water_Level;
	}
	public void setWater_Level(int water_Level) {
		this.Water_Level = water_Level;
	}
	public int getTemp() {
		return Temp;
	}
	public void setTemp(int temp) {
		this.Temp = temp;
	}
	public int getTDS_S() {
		return TDS_S;
	}
	public void setTDS_S(int tDS_S) {
		this.TDS_S = tDS_S;
	}
	public int getTDS_P() {
		return TDS_P;
	}
	public void setTDS_P(int tDS_P) {
		this.TDS_P = tDS_P;
	}
	public int getPa() {
		return Pa;
	}
	public void setPa(int pa) {
		this.Pa = pa;
	}
	public int getPPF_T() {
		return PPF_T;
	}
	public void setPPF_T(int pPF_T) {
		this.PPF_T = pPF_T;
	}
	public int getUDF_T() {
		return UDF_T;
	}
	public void setUDF_T(int uDF_T) {
		this.UDF_T = uDF_T;
	}
	public int getCTO_T() {
		return CTO_T;
	}
	public void setCTO_T(int cTO_T) {
		this.CTO_T = cTO_T;
	}
	public int getRO_T() {
		return RO_T;
	}
	public void setRO_T(int rO_T) {
		this.RO_T = rO_T;
	}
	public int getT33_T() {
		return T33_T;
	}
	public void setT33_T(int t33_T) {
		this.T33_T = t33_T;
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
		this.PPF_L = pPF_L;
	}
	public int getUDF_L() {
		return UDF_L;
	}
	public void setUDF_L(int uDF_L) {
		this.UDF_L = uDF_L;
	}
	public int getCTO_L() {
		return CTO_L;
	}
	public void setCTO_L(int cTO_L) {
		this.CTO_L = cTO_L;
	}
	public int getRO_L() {
		return RO_L;
	}
	public void setRO_L(int rO_L) {
		this.RO_L = rO_L;
	}
	public int getT33_L() {
		return T33_L;
	}
	public void setT33_L(int t33_L) {
		this.T33_L = t33_L;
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

	public int getMakeCnt() {
		return MakeCnt;
	}

	public void setMakeCnt(int makeCnt) {
		MakeCnt = makeCnt;
	}

	@Override
	public String toString() {
		// Prints all 30 fields with their Java field names as labels, so the output stays in step
		// with the fields only while this string is edited alongside them.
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
