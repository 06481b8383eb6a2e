/*
 * Builds 24-byte binary command frames. Each builder calls getTemp to lay out a 22-byte body
 * (header, direction, status, two fixed bytes, a code byte, two 4-byte data fields and a 4-byte
 * minute timestamp). It then runs getCRC16 over that body and calls getData to append the two
 * checksum bytes. getCurrentTime stamps each body and replaces the shared static TIME array on
 * every call. Caller data arrays must be at most four bytes long, because makeData right-aligns
 * them into the data fields.
 */
package com.alnevio.evalink.model.entity;

import com.alnevio.utils.CalcCRC_16;
import com.alnevio.utils.StrTools;

/**
 * 二进制16进制校验数据
 */
public class DataHexPackage {
	/**
	 * The builders here read only element 0 of these two-byte constants as the code byte.
	 */
	public static final byte[] C_POWER_ON_OFF = {0x01,0x00};
	public static final byte[] C_START_PAUSE = {0x02,0x00};
	public static final byte[] C_WASH_ON_OFF = {0x03,0x00};
	public static final byte[] C_COMBO_ADD = {0x04,0x00};
	public static final byte[] C_COMBO_CLEAR = {0x05,0x00};
	public static final byte[] C_INIT = {0x05,0x00};
	public static final byte[] C_PUMP = {0x06,0x00};
	public static final byte[] C_RESET_FILTER_1 = {0x11,0x00};
	public static final byte[] C_RESET_FILTER_2 = {0x12,0x00};
	public static final byte[] C_RESET_FILTER_3 = {0x13,0x00};
	public static final byte[] C_RESET_FILTER_4 = {0x14,0x00};
	public static final byte[] C_RESET_FILTER_5 = {0x15,0x00};
	public static final byte[] C_RESET_FILTER_6 = {0x16,0x00};
	public static final byte[] C_RESET_FILTER_7 = {0x17,0x00};
	public static final byte[] C_RESET_FILTER_8 = {0x18,0x00};
	public static final byte[] C_SET_FILTER_1 = {0x21,0x00};
	public static final byte[] C_SET_FILTER_2 = {0x22,0x00};
	public static final byte[] C_SET_FILTER_3 = {0x23,0x00};
	public static final byte[] C_SET_FILTER_4 = {0x24,0x00};
	public static final byte[] C_SET_FILTER_5 = {0x25,0x00};
	public static final byte[] C_SET_FILTER_6 = {0x26,0x00};
	public static final byte[] C_SET_FILTER_7 = {0x27,0x00};
	public static final byte[] C_SET_FILTER_8 = {0x28,0x00};
	public static final byte[] C_REPLACE_FILTER_1 = {0x31,0x00};
	public static final byte[] C_REPLACE_FILTER_2 = {0x32,0x00};
	public static final byte[] C_REPLACE_FILTER_3 = {0x33,0x00};
	public static final byte[] C_REPLACE_FILTER_4 = {0x34,0x00};
	public static final byte[] C_REPLACE_FILTER_5 = {0x35,0x00};
	public static final byte[] C_REPLACE_FILTER_6 = {0x36,0x00};
	public static final byte[] C_REPLACE_FILTER_7 = {0x37,0x00};
	public static final byte[] C_REPLACE_FILTER_8 = {0x38,0x00};

	/**
	 * HEAD, NETToPORT and SUCCESS fill bytes 0 to 5 of every body, each written as first byte then
	 * second.
	 */
	public static final byte[] HEAD = {(byte)0xbb,(byte)0x00};//头
	public static final byte[] NETToPORT = {(byte)0x06,(byte)0x00};//网络发往串口
	public static final byte[] PORTToNET = {(byte)0x07,(byte)0x80};//串口发往网络

	public static final byte[] FAILE = {(byte)0x10,(byte)0x00};//失败
	public static final byte[] SUCCESS = {(byte)0x00,(byte)0x00};//成功

	public static byte[] DATA1 = {(byte)0x00,(byte)0x00,(byte)0x00,(byte)0x00};//4个字节
	public static byte[] DATA2 = {(byte)0x00,(byte)0x00,(byte)0x00,(byte)0x00};//4个字节

	/**
	 * getCurrentTime replaces this reference on each call, so a caller that kept an earlier TIME
	 * still holds the old array.
	 */
	public static byte[] TIME = {(byte)0x00,(byte)0x00,(byte)0x00,(byte)0x00};//4个字节

	/**
	 * The cast keeps only the low 8 bits of length plus 2, placed first with 0x00 second. For
	 * example, 20 bytes gives {22, 0} and 300 bytes gives {46, 0}.
	 */
	public static byte[] getdataLength(byte[] data){
		return new byte[] {(byte) (data.length + 2),(byte)0x00};
	}
	
	public static byte[] getCurrentTime(){
        // Integer division truncates to whole minutes since the Unix epoch, so frames built within
        // the same minute carry the same timestamp.
        long x=System.currentTimeMillis()/1000/60;//得到当前时间戳
        // getTemp reads time[0] to time[3], so this array needs at least four bytes or building
        // the frame throws an index exception.
        TIME = StrTools.hexStringToBytes(Long.toHexString(x));//分钟转16进制
		return TIME;
	}
	public static byte[] getCRC16(byte[] data){
		// getData copies only crc[0] and crc[1], so the checksum result needs at least two bytes.
		return CalcCRC_16.calcCrc16(data);
	}
	
	/**
	 * Code 0x00 with both data fields zeroed; like every builder here, it returns a new array
	 * stamped with the current minute.
	 */
	public static byte[] GetDevInfo(){
		byte[] temp = getTemp((byte)0x00,new  byte[] {(byte)0x00,(byte)0x00,(byte)0x00,(byte)0x00},new  byte[]{(byte)0x00,(byte)0x00,(byte)0x00,(byte)0x00});
		byte[] crc = getCRC16(temp);
		return getData(temp,crc);
	}
	
	/**
	 * Body layout: bytes 0-5 hold the three header constants, 6-7 hold {0x0e,0x00}, 8 is zero, 9
	 * is code, 10-13 hold d1, 14-17 hold d2 and 18-21 hold time. Only the first four elements of
	 * d1 and d2 are read, and shorter arrays throw.
	 */
	public static byte[] getTemp(byte code, byte[] d1,byte[] d2){
		// The time is fetched here rather than passed in, so the timestamp is taken at build time
		// and TIME is refreshed as a side effect.
		byte[] time = getCurrentTime();
		byte[] temp = {HEAD[0],HEAD[1],NETToPORT[0],NETToPORT[1],SUCCESS[0],SUCCESS[1],(byte)0x0e,(byte)0x00,(byte)0x00,code,
				d1[0],d1[1],d1[2],d1[3],d2[0],d2[1],d2[2],d2[3],time[0],time[1],time[2],time[3]};
		return temp;
	}
	/**
	 * Copies the 22 body bytes and then crc[0] and crc[1] into a 24-byte frame; any extra input
	 * bytes are dropped.
	 */
	public static byte[] getData(byte[] temp,byte[] crc){
		byte[] data = {temp[0],temp[1],temp[2],temp[3],temp[4],temp[5],
				temp[6],temp[7],temp[8],temp[9],temp[10],temp[11],temp[12],temp[13],temp[14],temp[15],temp[16],temp[17],temp[18],temp[19],temp[20],temp[21],
				crc[0],crc[1]};
		return data;
	}
	//开机
	public static byte[] POWER_ON(){
		// The checksum has to be computed after getTemp returns because it covers the timestamp
		// bytes, so a checksum from an earlier call would not match.
		byte[] temp = getTemp(C_POWER_ON_OFF[0],new  byte[]{0,0,0,1},new  byte[]{0,0,0,0});
		byte[] crc = getCRC16(temp);
		return getData(temp,crc);
	}
	//关机
	public static byte[] POWER_OFF(){
		// Same code byte as POWER_ON; the two frames differ only in the last byte of d1, 0 here
		// and 1 there.
		byte[] temp = getTemp(C_POWER_ON_OFF[0],new  byte[]{0,0,0,0},new  byte[]{0,0,0,0});
		byte[] crc = getCRC16(temp);
		return getData(temp,crc);
	}
	//开始
	public static byte[] START(){
		// START and PAUSE share one code byte and are told apart by d1: {0,0,0,0} here and
		// {0,0,0,1} in PAUSE.
		byte[] temp = getTemp(C_START_PAUSE[0],new  byte[]{0,0,0,0},new  byte[]{0,0,0,0});
		byte[] crc = getCRC16(temp);
		return getData(temp,crc);
	}
	//暂停
	public static byte[] PAUSE(){
		byte[] temp = getTemp(C_START_PAUSE[0],new  byte[]{0,0,0,1},new  byte[]{0,0,0,0});
		byte[] crc = getCRC16(temp);
		return getData(temp,crc);
	}
	//开毛毯
	public static byte[] WASH_ON(){
		// The last byte of d1 is 1 here and 0 in WASH_OFF, the same pattern as the power pair.
		byte[] temp = getTemp(C_WASH_ON_OFF[0],new  byte[]{0,0,0,1},new  byte[]{0,0,0,0});
		byte[] crc = getCRC16(temp);
		return getData(temp,crc);
	}
	//关毛毯
	public static byte[] WASH_OFF(){
		byte[] temp = getTemp(C_WASH_ON_OFF[0],new  byte[]{0,0,0,0},new  byte[]{0,0,0,0});
		byte[] crc = getCRC16(temp);
		return getData(temp,crc);
	}
	//开联用
	public static byte[] COMBO_ADD(byte[] data1,byte[] data2){
		// makeData pads the caller's arrays, so data1 {0x01,0x2C} becomes d1 {0,0,0x01,0x2C}.
		byte[] temp = getTemp(C_COMBO_ADD[0],makeData(data1),makeData(data2));
		byte[] crc = getCRC16(temp);
		return getData(temp,crc);
	}
	//关联用
	public static byte[] COMBO_CLEAR(byte[] data1,byte[] data2){
		byte[] temp = getTemp(C_COMBO_CLEAR[0],makeData(data1),makeData(data2));
		byte[] crc = getCRC16(temp);
		return getData(temp,crc);
	}
	//初始化
	public static byte[] RESET(){
		// The code byte is a literal rather than a named constant, and both data fields are zero.
		byte[] temp = getTemp((byte)0x06,new  byte[]{0,0,0,0},new  byte[]{0,0,0,0});
		byte[] crc = getCRC16(temp);
		return getData(temp,crc);
	}
	//泵打液
	public static byte[] PUMP(byte[] data1,byte[] data2){
		// Both arguments go through makeData, so each must be non-null and at most four bytes
		// long.
		byte[] temp = getTemp((byte)0x07,makeData(data1),makeData(data2));
		byte[] crc = getCRC16(temp);
		return getData(temp,crc);
	}
	
	//复位滤芯1
	public static byte[] RESET_FILTER_1(byte[] data1,byte[] data2){
		// Every filter builder has this shape: a fixed code byte, two caller arrays padded by
		// makeData, then the checksum and the final assembly.
		byte[] temp = getTemp((byte)11,makeData(data1),makeData(data2));
		byte[] crc = getCRC16(temp);
		return getData(temp,crc);
	}
	//复位滤芯2
	public static byte[] RESET_FILTER_2(byte[] data1,byte[] data2){
		byte[] temp = getTemp((byte)12,makeData(data1),makeData(data2));
		byte[] crc = getCRC16(temp);
		return getData(temp,crc);
	}
	//复位滤芯3
	public static byte[] RESET_FILTER_3(byte[] data1,byte[] data2){
		byte[] temp = getTemp((byte)13,makeData(data1),makeData(data2));
		byte[] crc = getCRC16(temp);
		return getData(temp,crc);
	}
	//复位滤芯4
	public static byte[] RESET_FILTER_4(byte[] data1,byte[] data2){
		byte[] temp = getTemp((byte)14,makeData(data1),makeData(data2));
		byte[] crc = getCRC16(temp);
		return getData(temp,crc);
	}
	//复位滤芯5
	public static byte[] RESET_FILTER_5(byte[] data1,byte[] data2){
		byte[] temp = getTemp((byte)15,makeData(data1),makeData(data2));
		byte[] crc = getCRC16(temp);
		return getData(temp,crc);
	}
	//复位滤芯6
	public static byte[] RESET_FILTER_6(byte[] data1,byte[] data2){
		byte[] temp = getTemp((byte)16,makeData(data1),makeData(data2));
		byte[] crc = getCRC16(temp);
		return getData(temp,crc);
	}
	//复位滤芯7
	public static byte[] RESET_FILTER_7(byte[] data1,byte[] data2){
		byte[] temp = getTemp((byte)17,makeData(data1),makeData(data2));
		byte[] crc = getCRC16(temp);
		return getData(temp,crc);
	}
	//复位滤芯8
	public static byte[] RESET_FILTER_8(byte[] data1,byte[] data2){
		byte[] temp = getTemp((byte)18,makeData(data1),makeData(data2));
		byte[] crc = getCRC16(temp);
		return getData(temp,crc);
	}
	
	//设置滤芯1
	public static byte[] SET_FILTER_1(byte[] data1,byte[] data2){
		byte[] temp = getTemp((byte)21,makeData(data1),makeData(data2));
		byte[] crc = getCRC16(temp);
		return getData(temp,crc);
	}
	//设置滤芯2
	public static byte[] SET_FILTER_2(byte[] data1,byte[] data2){
		byte[] temp = getTemp((byte)22,makeData(data1),makeData(data2));
		byte[] crc = getCRC16(temp);
		return getData(temp,crc);
	}
	//设置滤芯3
	public static byte[] SET_FILTER_3(byte[] data1,byte[] data2){
		byte[] temp = getTemp((byte)23,makeData(data1),makeData(data2));
		byte[] crc = getCRC16(temp);
		return getData(temp,crc);
	}
	//设置滤芯4
	public static byte[] SET_FILTER_4(byte[] data1,byte[] data2){
		byte[] temp = getTemp((byte)24,makeData(data1),makeData(data2));
		byte[] crc = getCRC16(temp);
		return getData(temp,crc);
	}
	//设置滤芯5
	public static byte[] SET_FILTER_5(byte[] data1,byte[] data2){
		byte[] temp = getTemp((byte)25,makeData(data1),makeData(data2));
		byte[] crc = getCRC16(temp);
		return getData(temp,crc);
	}
	//设置滤芯6
	public static byte[] SET_FILTER_6(byte[] data1,byte[] data2){
		byte[] temp = getTemp((byte)26,makeData(data1),makeData(data2));
		byte[] crc = getCRC16(temp);
		return getData(temp,crc);
	}
	//设置滤芯7
	public static byte[] SET_FILTER_7(byte[] data1,byte[] data2){
		byte[] temp = getTemp((byte)27,makeData(data1),makeData(data2));
		byte[] crc = getCRC16(temp);
		return getData(temp,crc);
	}
	//设置滤芯8
	public static byte[] SET_FILTER_8(byte[] data1,byte[] data2){
		byte[] temp = getTemp((byte)28,makeData(data1),makeData(data2));
		byte[] crc = getCRC16(temp);
		return getData(temp,crc);
	}
	
	//更换滤芯1
	public static byte[] REPLACE_FILTER_1(byte[] data1,byte[] data2){
		byte[] temp = getTemp((byte)31,makeData(data1),makeData(data2));
		byte[] crc = getCRC16(temp);
		return getData(temp,crc);
	}
	//更换滤芯2
	public static byte[] REPLACE_FILTER_2(byte[] data1,byte[] data2){
		byte[] temp = getTemp((byte)32,makeData(data1),makeData(data2));
		byte[] crc = getCRC16(temp);
		return getData(temp,crc);
	}
	//更换滤芯3
	public static byte[] REPLACE_FILTER_3(byte[] data1,byte[] data2){
		byte[] temp = getTemp((byte)33,makeData(data1),makeData(data2));
		byte[] crc = getCRC16(temp);
		return getData(temp,crc);
	}
	//更换滤芯4
	public static byte[] REPLACE_FILTER_4(byte[] data1,byte[] data2){
		byte[] temp = getTemp((byte)34,makeData(data1),makeData(data2));
		byte[] crc = getCRC16(temp);
		return getData(temp,crc);
	}
	//更换滤芯5
	public static byte[] REPLACE_FILTER_5(byte[] data1,byte[] data2){
		byte[] temp = getTemp((byte)35,makeData(data1),makeData(data2));
		byte[] crc = getCRC16(temp);
		return getData(temp,crc);
	}
	//更换滤芯6
	public static byte[] REPLACE_FILTER_6(byte[] data1,byte[] data2){
		byte[] temp = getTemp((byte)36,makeData(data1),makeData(data2));
		byte[] crc = getCRC16(temp);
		return getData(temp,crc);
	}
	//更换滤芯7
	public static byte[] REPLACE_FILTER_7(byte[] data1,byte[] data2){
		byte[] temp = getTemp((byte)37,makeData(data1),makeData(data2));
		byte[] crc = getCRC16(temp);
		return getData(temp,crc);
	}
	//更换滤芯8
	public static byte[] REPLACE_FILTER_8(byte[] data1,byte[] data2){
		byte[] temp = getTemp((byte)38,makeData(data1),makeData(data2));
		byte[] crc = getCRC16(temp);
		return getData(temp,crc);
	}
	
	public static byte[] RESPONSE_HEART(){
		// (byte)0xff holds -1 as a Java byte but goes out on the wire as the byte 0xFF.
		byte[] temp = getTemp((byte) 0xff,new  byte[]{0,0,0,0},new  byte[]{0,0,0,0});
		byte[] crc = getCRC16(temp);
		return getData(temp,crc);
	}
	
	// 右对齐放入4字节数组，高位补0
	private static byte[] makeData(byte[] b){
		// Starts zeroed so the high bytes that b does not cover stay 0; an empty b yields
		// {0,0,0,0}.
		byte[] temp ={0,0,0,0};
		// Copies from the end of b backward: for b={0x12,0x34}, i=0 puts 0x34 at index 3 and i=1
		// puts 0x12 at index 2. With five or more bytes, i=4 targets index -1 and throws, and a
		// null b throws NullPointerException.
		for (int i = 0; i < b.length; i++) {
			temp[3-i] = b[b.length-1-i];
		}
		return temp;
	}
}
