/*
 * Decodes a fixed 74-byte device status frame into static byte fields and exposes them as raw
 * arrays, unsigned integers, two debug strings and a DeviceState object. The constructor runs
 * Parser, which copies each byte range into its field only when the length matches, and records
 * the outcome in DataIsOk. The accessors check that flag first and return null, -1 or 0xFF when it
 * is false. All fields are static, so every instance shares one set of values, and the most
 * recently constructed frame is what every getter reports. Header fields decode low byte first,
 * while the fields from TDS_S on decode high byte first.
 */
package com.alnevio.evanetwork.manager.network.entity;

import com.alnevio.utils.StrTools;

/**
 * 设备上传信息特征
 */
public class DevInfoParser {
	
	/**
	 * 数据发出端口（PortToNet） ----1(2);<br>
	 * 1--IOT_MSG_PERSON_READ;<br>
	 * 2--IO_MSG_PERSON_ANSWER;<br>
	 */
	public static byte[] Head = new byte[2];
	
	/**
	 * 目的端口号（PortToNet） ----1(2);<br>
	 * 1--IOT_MSG_PERSON_READ; <br>
	 * 2--IO_MSG_PERSON_ANSWER;<br>
	 */
	public static byte[] PortToNet = new byte[2];
	
	/**
	 * 反馈状态 ----0成功0. 成功 ，非0. 失败;<br>
	 */
	public static byte[] FeedBackState = new byte[2];
	
	/**
	 * 数据区长度 ----(2)(n);<br>
	 */
	public static byte[] DataLength = new byte[2];
	
	/**
	 * 数据区数据类型 ----1(2);<br>
	 * 到设备 1. 属性帧； 2. 复位设备帧； 3. 请求超声波唯一码；4. 升级设备；5. 清零信息;<br>
	 * 到模块 1. 属性帧； 2. 复位设备帧； 3. 请求超声波唯一码；4. 升级设备；5. 清零信息;<br>
	 * 从机回复 1. 属性帧； 2. 复位设备帧； 3. 超声波唯一码；4. 升级设备；5. 清零信息;<br>
	 */
	public static byte[] DataType = new byte[2];
	
	/**
	 * 超声波长度----6(12)；<br>
	 */
	public static byte[] Mac = new byte[6];
	
	/**
	 * 设备控制----1(2)；<br>
	 */
	public static byte Ctrol = 0x00;
	
	/**
	 * 净化状态----1(2)；<br>
	 */
	public static byte Dec_State = 0x00;
	
	/**
	 * 水位----1(2)；<br>
	 */
	public static byte Water_Level = 0x00;
	
	/**
	 * 温度----1(2)；<br>
	 */
	public static byte Temp = 0x00;
	
	/**
	 * TDS_S----2(4)；<br>
	 */
	private static byte[] TDS_S = new byte[2];
	
	/**
	 * TDS_P----2(4)；<br>
	 */
	private static byte[] TDS_P = new byte[2];
	
	/**
	 * 压力PA----2(4)；<br>
	 */
	private static byte[] Pa = new byte[2];
	
	/**
	 * 一级滤芯寿命-T----2(4)；<br>
	 */
	private static byte[] FILTER_T_1 = new byte[2];
	
	/**
	 * 二级滤芯寿命-T----2(4)；<br>
	 */
	private static byte[] FILTER_T_2 = new byte[2];
	
	/**
	 * 三级滤芯寿命-T----2(4)；<br>
	 */
	private static byte[] FILTER_T_3 = new byte[2];
	
	/**
	 * 四级滤芯寿命-T----2(4)；<br>
	 */
	private static byte[] FILTER_T_4 = new byte[2];
	
	/**
	 * 五级滤芯寿命-T----2(4)；<br>
	 */
	private static byte[] FILTER_T_5 = new byte[2];
	
	/**
	 * 六级滤芯寿命-T----2(4)；<br>
	 */
	private static byte[] FILTER_T_6 = new byte[2];
	
	/**
	 * 七级滤芯寿命-T----2(4)；<br>
	 */
	private static byte[] FILTER_T_7 = new byte[2];
	
	/**
	 * 八级滤芯寿命-T----2(4)；<br>
	 */
	private static byte[] FILTER_T_8 = new byte[2];
	
	/**
	 * 一级滤芯寿命-L----2(4)；<br>
	 */
	private static byte[] FILTER_L_1 = new byte[2];
	
	/**
	 * 二级滤芯寿命-L----2(4)；<br>
	 */
	private static byte[] FILTER_L_2 = new byte[2];
	
	/**
	 * 三级滤芯寿命-L----2(4)；<br>
	 */
	private static byte[] FILTER_L_3 = new byte[2];
	
	/**
	 * 四级滤芯寿命-L----2(4)；<br>
	 */
	private static byte[] FILTER_L_4 = new byte[2];
	
	/**
	 * 五级滤芯寿命-L----2(4)；<br>
	 */
	private static byte[] FILTER_L_5 = new byte[2];
	
	/**
	 * 六级滤芯寿命-L----2(4)；<br>
	 */
	private static byte[] FILTER_L_6 = new byte[2];
	
	/**
	 * 七级滤芯寿命-L----2(4)；<br>
	 */
	private static byte[] FILTER_L_7 = new byte[2];
	
	/**
	 * 八级滤芯寿命-L----2(4)；<br>
	 */
	private static byte[] FILTER_L_8 = new byte[2];
	
	/**
	 * 制水时间(升为单位，有损耗)----2(4)；<br>
	 */
	private static byte[] Day = new byte[2];
	
	/**
	 * Txx时间(单位升，以显示的为准)----2(4)；<br>
	 */
	private static byte[] T_Day = new byte[2];
	
	/**
	 * Sxx时间(单位秒)----2(4)；<br>
	 */
	private static byte[] S_Day = new byte[2];
	
	/**
	 * T总修正升----2(4)；<br>
	 */
	private static byte[] T_L = new byte[2];
	
	/**
	 * S总修正升----2(4)；<br>
	 */
	private static byte[] S_L = new byte[2];
	
	/**
	 * 制水次数----2(4)；<br>
	 */
	private static byte[] MakeCnt = new byte[4];
	
	/**
	 * 校验和----2(4)；<br>
	 */
	private static byte[] CRC = new byte[2];
	
	/**
	 * Result of the last Parser call made by the constructor; it gates every accessor. Because it
	 * is static, constructing a frame of the wrong length also makes the values a previous valid
	 * frame left in place unreadable through the getters.
	 */
	private static boolean DataIsOk;
	
	/**
	 * Single shared result object, replaced on each construction and refilled in place by
	 * getDeviceState; it stays null until the first DevInfoParser is built.
	 */
	private static DeviceState deviceState;
	
	/**
	 * 构造方法
	 */
	public DevInfoParser(byte[] data) {
		// Parsing runs first so that DataIsOk reflects this frame. A length other than 74 sets it
		// false but leaves the previous frame's bytes in the static arrays.
		DataIsOk = Parser(data);
		// A fresh DeviceState per frame means a reference obtained from an earlier getDeviceState
		// call is no longer refilled.
		deviceState = new DeviceState();
	}
	
	
	/**
	 * 解析函数
	 */
	public boolean Parser(byte[] data) {
		// Copies each field out of data by fixed offset and reports whether it did so. The method
		// does not check CRC, DataLength or any field value, and it expects a non-null array.
		boolean parser = false;
		// The exact size is the only validation: 10 header bytes, 6 Mac bytes, 4 single-byte
		// readings, 24 two-byte fields at offsets 20 to 67, a 4-byte counter and a 2-byte CRC add
		// up to 74. Any other length, including an empty array, skips every copy and returns
		// false.
		if (data.length == 74) {
			// Offsets 0 to 9 hold five two-byte header fields; their int getters treat the first
			// byte of each pair as the low byte.
			Head[0] = data[0];
			Head[1] = data[1];
	
			PortToNet[0] = data[2];
			PortToNet[1] = data[3];
	
			FeedBackState[0] = data[4];
			FeedBackState[1] = data[5];
	
			DataLength[0] = data[6];
			DataLength[1] = data[7];
	
			DataType[0] = data[8];
			DataType[1] = data[9];
	
			// Offsets 10 to 15 are copied in order and later printed as colon-separated hex by
			// getMacString.
			Mac[0] = data[10];
			Mac[1] = data[11];
			Mac[2] = data[12];
			Mac[3] = data[13];
			Mac[4] = data[14];
			Mac[5] = data[15];
	
			// Offsets 16 to 19 are one byte each, read back as 0 to 255 by their int getters.
			Ctrol = data[16];
			Dec_State = data[17];
			Water_Level = data[18];
			Temp = data[19];
	
			// From here to offset 67 each value occupies two bytes with the first byte as the high
			// byte, the opposite of the header layout.
			TDS_S[0] = data[20];
			TDS_S[1] = data[21];
	
			TDS_P[0] = data[22];
			TDS_P[1] = data[23];
	
			Pa[0] = data[24];
			Pa[1] = data[25];
	
			// Offsets 26 to 41 hold the eight T-series filter values in stage order, followed by
			// the eight L-series values at 42 to 57.
			FILTER_T_1[0] = data[26];
			FILTER_T_1[1] = data[27];
	
			FILTER_T_2[0] = data[28];
			FILTER_T_2[1] = data[29];
	
			FILTER_T_3[0] = data[30];
			FILTER_T_3[1] = data[31];
	
			FILTER_T_4[0] = data[32];
			FILTER_T_4[1] = data[33];
	
			FILTER_T_5[0] = data[34];
			FILTER_T_5[1] = data[35];
	
			FILTER_T_6[0] = data[36];
			FILTER_T_6[1] = data[37];
	
			FILTER_T_7[0] = data[38];
			FILTER_T_7[1] = data[39];
	
			FILTER_T_8[0] = data[40];
			FILTER_T_8[1] = data[41];
	
			FILTER_L_1[0] = data[42];
			FILTER_L_1[1] = data[43];
	
			FILTER_L_2[0] = data[44];
			FILTER_L_2[1] = data[45];
	
			FILTER_L_3[0] = data[46];
			FILTER_L_3[1] = data[47];
	
			FILTER_L_4[0] = data[48];
			FILTER_L_4[1] = data[49];
	
			FILTER_L_5[0] = data[50];
			FILTER_L_5[1] = data[51];
	
			FILTER_L_6[0] = data[52];
			FILTER_L_6[1] = data[53];
	
			FILTER_L_7[0] = data[54];
			FILTER_L_7[1] = data[55];
	
			FILTER_L_8[0] = data[56];
			FILTER_L_8[1] = data[57];
	
			// Offsets 58 to 67 hold Day, T_Day, S_Day, T_L and S_L, each two bytes, high byte
			// first.
			Day[0] = data[58];
			Day[1] = data[59];
	
			T_Day[0] = data[60];
			T_Day[1] = data[61];
	
			S_Day[0] = data[62];
			S_Day[1] = data[63];
	
			T_L[0] = data[64];
			T_L[1] = data[65];
	
			S_L[0] = data[66];
			S_L[1] = data[67];
	
			// Four-byte counter at offsets 68 to 71, assembled high byte first by getIntMakeCnt.
			MakeCnt[0] = data[68];
			MakeCnt[1] = data[69];
			MakeCnt[2] = data[70];
			MakeCnt[3] = data[71];
	
			// The last two bytes are stored as received; nothing here compares them with a
			// checksum computed over the frame.
			CRC[0] = data[72];
			CRC[1] = data[73];
	
			// Set only after every copy, so true means all 74 bytes were taken from this frame.
			parser = true;
		}
		return parser;
	}
	
	
	/**
	 * 获得Head
	 * 
	 * @return byte
	 */
	public static byte[] getHead() {
		// Returns the static array itself rather than a copy, so a caller that changes it alters
		// the stored header, and later frames overwrite what the caller holds.
		if (!DataIsOk)
			return null;
		return Head;
	}
	
	/**
	 * @return the intHead
	 */
	public static int getIntHead() {
		if (!DataIsOk)
			return -1;
		// Low byte first: bytes {0x01, 0x00} give 1 + 0 * 256 = 1, and {0x00, 0x01} give 256.
		// Masking with 0xff stops a byte such as 0x80 being sign-extended to -128, so results
		// range from 0 to 65535 and never equal the -1 invalid marker.
		return (Head[0] & 0xff) + (Head[1] & 0xff) * 256;
	}
	
	/**
	 * 获得PortToNet
	 * 
	 * @return byte
	 */
	public static byte[] getPortToNet() {
		if (!DataIsOk)
			return null;
		return PortToNet;
	}
	
	/**
	 * @return the PortToNet
	 */
	public static int getIntPortToNet() {
		if (!DataIsOk)
			return -1;
		// Same low-byte-first rule as getIntHead; bytes {0x02, 0x00} decode to 2.
		return (PortToNet[0] & 0xff) + (PortToNet[1] & 0xff) * 256;
	}
	
	/**
	 * 获得FeedBackState
	 * 
	 * @return byte
	 */
	public static byte[] getFeedBackState() {
		if (!DataIsOk)
			return null;
		return FeedBackState;
	}
	
	/**
	 * @return the FeedBackState
	 */
	public static int getIntFeedBackState() {
		if (!DataIsOk)
			return -1;
		// Decoded low byte first like the other header fields. A caller testing for success
		// compares the result with 0, keeping in mind that -1 means the frame itself was rejected.
		return (FeedBackState[0] & 0xff) + (FeedBackState[1] & 0xff) * 256;
	}
	
	/**
	 * 获得DataLength
	 * 
	 * @return byte
	 */
	public static byte[] getDataLength() {
		if (!DataIsOk)
			return null;
		return DataLength;
	}
	
	/**
	 * @return the DataLength
	 */
	public static int getIntDataLength() {
		if (!DataIsOk)
			return -1;
		// Decoded from the header but never compared with the real frame size; Parser relies only
		// on the total length of 74.
		return (DataLength[0] & 0xff) + (DataLength[1] & 0xff) * 256;
	}
	
	/**
	 * 获得DataType
	 * 
	 * @return byte
	 */
	public static byte[] getDataType() {
		if (!DataIsOk)
			return null;
		return DataType;
	}
	
	/**
	 * @return the DataType
	 */
	public static int getIntDataType() {
		if (!DataIsOk)
			return -1;
		// Low byte first: {0x03, 0x00} decodes to 3.
		return (DataType[0] & 0xff) + (DataType[1] & 0xff) * 256;
	}
	
	/**
	 * 获得Mac
	 * 
	 * @return byte
	 */
	public static byte[] getMac() {
		if (!DataIsOk)
			return null;
		// Returns the live six-byte array; getMacString formats the same bytes.
		return Mac;
	}
	
	/**
	 * 获得Ctrol
	 * 
	 * @return byte
	 */
	public static byte getCtrol() {
		// An invalid frame yields (byte) 0xFF, which reads as -1 when widened to int.
		if (!DataIsOk)
			return (byte) 0xff;
		return Ctrol;
	}
	
	/**
	 * @return the Ctrol
	 */
	public static int getIntCtrol() {
		if (!DataIsOk)
			return -1;
		// Masking turns a stored byte of 0xFF (Java value -1) into 255, so valid results range
		// from 0 to 255.
		return Ctrol & 0xff;
	}
	
	/**
	 * 获得Dec_State
	 * 
	 * @return byte
	 */
	public static byte getDec_State() {
		if (!DataIsOk)
			return (byte) 0xff;
		return Dec_State;
	}
	
	/**
	 * @return the Dec_State
	 */
	public static int getIntDec_State() {
		if (!DataIsOk)
			return -1;
		// Masked the same way as Ctrol; a stored 0x01 reads as 1 and 0xFE as 254.
		return Dec_State & 0xff;
	}
	
	/**
	 * 获得Water_Level
	 * 
	 * @return byte
	 */
	public static byte getWater_Level() {
		if (!DataIsOk)
			return (byte) 0xff;
		return Water_Level;
	}
	
	/**
	 * @return the Water_Level
	 */
	public static int getIntWater_Level() {
		if (!DataIsOk)
			return -1;
		return Water_Level & 0xff;
	}
	
	/**
	 * 获得Temp
	 * 
	 * @return byte
	 */
	public static byte getTemp() {
		if (!DataIsOk)
			return (byte) 0xff;
		return Temp;
	}
	
	/**
	 * @return the Temp
	 */
	public static int getIntTemp() {
		if (!DataIsOk)
			return -1;
		// Returned unscaled as 0 to 255; any offset or unit conversion is left to the caller.
		return Temp & 0xff;
	}
	
	/**
	 * 获得TDS_S
	 * 
	 * @return byte
	 */
	public static byte[] getTDS_S() {
		if (!DataIsOk)
			return null;
		return TDS_S;
	}
	
	/**
	 * @return the TDS_S
	 */
	public static int getIntTDS_S() {
		if (!DataIsOk)
			return -1;
		// Big-endian, unlike the header getters: index 1 is the low byte, so {0x01, 0x2C} gives 44
		// + 1 * 256 = 300.
		return (TDS_S[1] & 0xff) + (TDS_S[0] & 0xff) * 256;
	}
	
	/**
	 * 获得TDS_P
	 * 
	 * @return byte
	 */
	public static byte[] getTDS_P() {
		if (!DataIsOk)
			return null;
		return TDS_P;
	}
	
	/**
	 * @return the TDS_P
	 */
	public static int getIntTDS_P() {
		if (!DataIsOk)
			return -1;
		// Same high-byte-first decoding as getIntTDS_S; {0x00, 0x64} gives 100.
		return (TDS_P[1] & 0xff) + (TDS_P[0] & 0xff) * 256;
	}
	
	/**
	 * 获得Pa
	 * 
	 * @return byte
	 */
	public static byte[] getPa() {
		if (!DataIsOk)
			return null;
		return Pa;
	}
	
	/**
	 * @return the Pa
	 */
	public static int getIntPa() {
		if (!DataIsOk)
			return -1;
		// High byte first; {0x12, 0x34} gives 0x34 + 0x12 * 256 = 4660.
		return (Pa[1] & 0xff) + (Pa[0] & 0xff) * 256;
	}
	
	/**
	 * 获得FILTER_T_1
	 * 
	 * @return byte
	 */
	public static byte[] getFILTER_T_1() {
		if (!DataIsOk)
			return null;
		return FILTER_T_1;
	}
	
	/**
	 * @return the FILTER_T_1
	 */
	public static int getIntFILTER_T_1() {
		if (!DataIsOk)
			return -1;
		// Each FILTER_T getter decodes high byte first within 0 to 65535; {0x01, 0xF4} gives 244 +
		// 256 = 500.
		return (FILTER_T_1[1] & 0xff) + (FILTER_T_1[0] & 0xff) * 256;
	}
	
	/**
	 * 获得FILTER_T_2
	 * 
	 * @return byte
	 */
	public static byte[] getFILTER_T_2() {
		if (!DataIsOk)
			return null;
		return FILTER_T_2;
	}
	
	/**
	 * @return the FILTER_T_2
	 */
	public static int getIntFILTER_T_2() {
		if (!DataIsOk)
			return -1;
		return (FILTER_T_2[1] & 0xff) + (FILTER_T_2[0] & 0xff) * 256;
	}
	
	/**
	 * 获得FILTER_T_3
	 * 
	 * @return byte
	 */
	public static byte[] getFILTER_T_3() {
		if (!DataIsOk)
			return null;
		return FILTER_T_3;
	}
	
	/**
	 * @return the FILTER_T_3
	 */
	public static int getIntFILTER_T_3() {
		if (!DataIsOk)
			return -1;
		return (FILTER_T_3[1] & 0xff) + (FILTER_T_3[0] & 0xff) * 256;
	}
	
	/**
	 * 获得FILTER_T_4
	 * 
	 * @return byte
	 */
	public static byte[] getFILTER_T_4() {
		if (!DataIsOk)
			return null;
		return FILTER_T_4;
	}
	
	/**
	 * @return the FILTER_T_4
	 */
	public static int getIntFILTER_T_4() {
		if (!DataIsOk)
			return -1;
		return (FILTER_T_4[1] & 0xff) + (FILTER_T_4[0] & 0xff) * 256;
	}
	
	/**
	 * 获得FILTER_T_5
	 * 
	 * @return byte
	 */
	public static byte[] getFILTER_T_5() {
		if (!DataIsOk)
			return null;
		return FILTER_T_5;
	}
	
	/**
	 * @return the FILTER_T_5
	 */
	public static int getIntFILTER_T_5() {
		if (!DataIsOk)
			return -1;
		return (FILTER_T_5[1] & 0xff) + (FILTER_T_5[0] & 0xff) * 256;
	}
	
	/**
	 * 获得FILTER_T_6
	 * 
	 * @return byte
	 */
	public static byte[] getFILTER_T_6() {
		if (!DataIsOk)
			return null;
		return FILTER_T_6;
	}
	
	/**
	 * @return the FILTER_T_6
	 */
	public static int getIntFILTER_T_6() {
		if (!DataIsOk)
			return -1;
		return (FILTER_T_6[1] & 0xff) + (FILTER_T_6[0] & 0xff) * 256;
	}
	
	/**
	 * 获得FILTER_T_7
	 * 
	 * @return byte
	 */
	public static byte[] getFILTER_T_7() {
		if (!DataIsOk)
			return null;
		return FILTER_T_7;
	}
	
	/**
	 * @return the FILTER_T_7
	 */
	public static int getIntFILTER_T_7() {
		if (!DataIsOk)
			return -1;
		return (FILTER_T_7[1] & 0xff) + (FILTER_T_7[0] & 0xff) * 256;
	}
	
	/**
	 * 获得FILTER_T_8
	 * 
	 * @return byte
	 */
	public static byte[] getFILTER_T_8() {
		if (!DataIsOk)
			return null;
		return FILTER_T_8;
	}
	
	/**
	 * @return the FILTER_T_8
	 */
	public static int getIntFILTER_T_8() {
		if (!DataIsOk)
			return -1;
		return (FILTER_T_8[1] & 0xff) + (FILTER_T_8[0] & 0xff) * 256;
	}
	
	/**
	 * 获得FILTER_L_1
	 * 
	 * @return byte
	 */
	public static byte[] getFILTER_L_1() {
		if (!DataIsOk)
			return null;
		return FILTER_L_1;
	}
	
	/**
	 * @return the FILTER_L_1
	 */
	public static int getIntFILTER_L_1() {
		if (!DataIsOk)
			return -1;
		// The L-series use the same high-byte-first rule; {0x0B, 0xB8} gives 184 + 11 * 256 =
		// 3000.
		return (FILTER_L_1[1] & 0xff) + (FILTER_L_1[0] & 0xff) * 256;
	}
	
	/**
	 * 获得FILTER_L_2
	 * 
	 * @return byte
	 */
	public static byte[] getFILTER_L_2() {
		if (!DataIsOk)
			return null;
		return FILTER_L_2;
	}
	
	/**
	 * @return the FILTER_L_2
	 */
	public static int getIntFILTER_L_2() {
		if (!DataIsOk)
			return -1;
		return (FILTER_L_2[1] & 0xff) + (FILTER_L_2[0] & 0xff) * 256;
	}
	
	/**
	 * 获得FILTER_L_3
	 * 
	 * @return byte
	 */
	public static byte[] getFILTER_L_3() {
		if (!DataIsOk)
			return null;
		return FILTER_L_3;
	}
	
	/**
	 * @return the FILTER_L_3
	 */
	public static int getIntFILTER_L_3() {
		if (!DataIsOk)
			return -1;
		return (FILTER_L_3[1] & 0xff) + (FILTER_L_3[0] & 0xff) * 256;
	}
	
	/**
	 * 获得FILTER_L_4
	 * 
	 * @return byte
	 */
	public static byte[] getFILTER_L_4() {
		if (!DataIsOk)
			return null;
		return FILTER_L_4;
	}
	
	/**
	 * @return the FILTER_L_4
	 */
	public static int getIntFILTER_L_4() {
		if (!DataIsOk)
			return -1;
		return (FILTER_L_4[1] & 0xff) + (FILTER_L_4[0] & 0xff) * 256;
	}
	
	/**
	 * 获得FILTER_L_5
	 * 
	 * @return byte
	 */
	public static byte[] getFILTER_L_5() {
		if (!DataIsOk)
			return null;
		return FILTER_L_5;
	}
	
	/**
	 * @return the FILTER_L_5
	 */
	public static int getIntFILTER_L_5() {
		if (!DataIsOk)
			return -1;
		return (FILTER_L_5[1] & 0xff) + (FILTER_L_5[0] & 0xff) * 256;
	}
	
	/**
	 * 获得FILTER_L_6
	 * 
	 * @return byte
	 */
	public static byte[] getFILTER_L_6() {
		if (!DataIsOk)
			return null;
		return FILTER_L_6;
	}
	
	/**
	 * @return the FILTER_L_6
	 */
	public static int getIntFILTER_L_6() {
		if (!DataIsOk)
			return -1;
		return (FILTER_L_6[1] & 0xff) + (FILTER_L_6[0] & 0xff) * 256;
	}
	
	/**
	 * 获得FILTER_L_7
	 * 
	 * @return byte
	 */
	public static byte[] getFILTER_L_7() {
		if (!DataIsOk)
			return null;
		return FILTER_L_7;
	}
	
	/**
	 * @return the FILTER_L_7
	 */
	public static int getIntFILTER_L_7() {
		if (!DataIsOk)
			return -1;
		return (FILTER_L_7[1] & 0xff) + (FILTER_L_7[0] & 0xff) * 256;
	}
	
	/**
	 * 获得FILTER_L_8
	 * 
	 * @return byte
	 */
	public static byte[] getFILTER_L_8() {
		if (!DataIsOk)
			return null;
		return FILTER_L_8;
	}
	
	/**
	 * @return the FILTER_L_8
	 */
	public static int getIntFILTER_L_8() {
		if (!DataIsOk)
			return -1;
		return (FILTER_L_8[1] & 0xff) + (FILTER_L_8[0] & 0xff) * 256;
	}
	
	/**
	 * 获得Day
	 * 
	 * @return byte
	 */
	public static byte[] getDay() {
		if (!DataIsOk)
			return null;
		return Day;
	}
	
	/**
	 * @return the Day
	 */
	public static int getIntDay() {
		if (!DataIsOk)
			return -1;
		// High byte first; the number is returned in whatever unit the device sends, without
		// conversion.
		return (Day[1] & 0xff) + (Day[0] & 0xff) * 256;
	}
	
	/**
	 * 获得T_Day
	 * 
	 * @return byte
	 */
	public static byte[] getT_Day() {
		if (!DataIsOk)
			return null;
		return T_Day;
	}
	
	/**
	 * @return the T_Day
	 */
	public static int getIntT_Day() {
		if (!DataIsOk)
			return -1;
		return (T_Day[1] & 0xff) + (T_Day[0] & 0xff) * 256;
	}
	
	/**
	 * 获得S_Day
	 * 
	 * @return byte
	 */
	public static byte[] getS_Day() {
		if (!DataIsOk)
			return null;
		return S_Day;
	}
	
	/**
	 * @return the S_Day
	 */
	public static int getIntS_Day() {
		if (!DataIsOk)
			return -1;
		return (S_Day[1] & 0xff) + (S_Day[0] & 0xff) * 256;
	}
	
	/**
	 * 获得T_L
	 * 
	 * @return byte
	 */
	public static byte[] getT_L() {
		if (!DataIsOk)
			return null;
		return T_L;
	}
	
	/**
	 * @return the T_L
	 */
	public static int getIntT_L() {
		if (!DataIsOk)
			return -1;
		return (T_L[1] & 0xff) + (T_L[0] & 0xff) * 256;
	}
	
	/**
	 * 获得S_L
	 * 
	 * @return byte
	 */
	public static byte[] getS_L() {
		if (!DataIsOk)
			return null;
		return S_L;
	}
	
	/**
	 * @return the S_L
	 */
	public static int getIntS_L() {
		if (!DataIsOk)
			return -1;
		return (S_L[1] & 0xff) + (S_L[0] & 0xff) * 256;
	}
	
	/**
	 * 获得MakeCnt
	 * 
	 * @return byte
	 */
	public static byte[] getMakeCnt() {
		// Four-byte array returned as is; getIntMakeCnt combines it into one number.
		if (!DataIsOk)
			return null;
		return MakeCnt;
	}
	
	/**
	 * @return the MakeCnt
	 */
	public static int getIntMakeCnt() {
		if (!DataIsOk)
			return -1;
		// Four bytes, high byte first: {0x00, 0x01, 0x00, 0x02} gives 2 + 0 * 256 + 1 * 65536 + 0
		// = 65538. The sum is computed as an int, so it covers the full unsigned range only while
		// the first byte is below 0x80.
		return (MakeCnt[3] & 0xff) + (MakeCnt[2] & 0xff) * 256 + (MakeCnt[1] & 0xff) * 256 * 256 + (MakeCnt[0] & 0xff) * 256 * 256 * 256;
	}
	
	/**
	 * 获得CRC
	 * 
	 * @return byte
	 */
	public static byte[] getCRC() {
		if (!DataIsOk)
			return null;
		return CRC;
	}
	
	/**
	 * @return the CRC
	 */
	public static int getIntCRC() {
		if (!DataIsOk)
			return -1;
		// Decodes the stored CRC high byte first for display; tointString prints the raw bytes in
		// hex instead.
		return (CRC[1] & 0xff) + (CRC[0] & 0xff) * 256;
	}
	
	/**
	 * 该数据帧的数据有效性
	 * 
	 * @return boolean
	 */
	public static boolean isDataIsOk() {
		// The only accessor that answers even when parsing failed. Callers can test it before
		// trusting the null, -1 or 0xFF results of the others.
		return DataIsOk;
	}
	
	/**
	 * Prints every stored field through StrTools.byte2TenString without checking DataIsOk, so
	 * after a failed parse it shows whatever bytes are stored, either from an earlier frame or the
	 * initial zeros.
	 */
	@Override
	public String toString() {
		return "Head : " + StrTools.byte2TenString(Head) + "\n" + " PortToNet : " + StrTools.byte2TenString(PortToNet) + " FeedBackState : " + StrTools.byte2TenString(FeedBackState) + "\n"
				+ " DataLength : " + StrTools.byte2TenString(DataLength) + " DataType : " + StrTools.byte2TenString(DataType) + "\n" + " Mac : "
				+ StrTools.byte2TenString(Mac) + " Ctrol : " + StrTools.byte2TenString(Ctrol) + "\n" + " Dec_State : " + StrTools.byte2TenString(Dec_State) + " Water_Level : "
				+ StrTools.byte2TenString(Water_Level) + "\n" + " Temp : " + StrTools.byte2TenString(Temp) + " TDS_S : " + StrTools.byte2TenString(TDS_S) + "\n" + " TDS_P : "
				+ StrTools.byte2TenString(TDS_P) + " Pa : " + StrTools.byte2TenString(Pa) + "\n" + " FILTER_T_1 : " + StrTools.byte2TenString(FILTER_T_1) + " FILTER_T_2 : "
				+ StrTools.byte2TenString(FILTER_T_2) + "\n" + " FILTER_T_3 : " + StrTools.byte2TenString(FILTER_T_3) + " FILTER_T_4 : " + StrTools.byte2TenString(FILTER_T_4) + "\n"
				+ " FILTER_T_5 : " + StrTools.byte2TenString(FILTER_T_5) + " FILTER_T_6 : " + StrTools.byte2TenString(FILTER_T_6) + "\n" + " FILTER_T_7 : "
				+ StrTools.byte2TenString(FILTER_T_7) + " FILTER_T_8 : " + StrTools.byte2TenString(FILTER_T_8) + "\n" + " FILTER_L_1 : " + StrTools.byte2TenString(FILTER_L_1)
				+ " FILTER_L_2 : " + StrTools.byte2TenString(FILTER_L_2) + "\n" + " FILTER_L_3 : " + StrTools.byte2TenString(FILTER_L_3) + " FILTER_L_4 : "
				+ StrTools.byte2TenString(FILTER_L_4) + "\n" + " FILTER_L_5 : " + StrTools.byte2TenString(FILTER_L_5) + " FILTER_L_6 : " + StrTools.byte2TenString(FILTER_L_6) + "\n"
				+ " FILTER_L_7 : " + StrTools.byte2TenString(FILTER_L_7) + " FILTER_L_8 : " + StrTools.byte2TenString(FILTER_L_8) + "\n" + " Day : " + StrTools.byte2TenString(Day)
				+ " T_Day : " + StrTools.byte2TenString(T_Day) + "\n" + " S_Day : " + StrTools.byte2TenString(S_Day) + " T_L : " + StrTools.byte2TenString(T_L) + "\n" + " S_L : "
				+ StrTools.byte2TenString(S_L) + " MackeCnt : " + StrTools.byte2TenString(MakeCnt) + "\n" + " CRC : " + StrTools.byte2TenString(CRC);
	}

	/**
	 * Mixes two sources. Head, Mac and CRC are formatted straight from the arrays in hex, while
	 * every other field goes through its int getter. An invalid frame therefore shows -1 for those
	 * fields but still prints the stored bytes for the three arrays.
	 */
	public static String tointString() {
		return "Head : " + StrTools.bytes2HexString(Head) +
				"\n     \t\t" + "PortToNet : " + getIntPortToNet() +
				"     \t\t" + "FeedBackState : " + getIntFeedBackState() +
				"\n     \t\t" + "DataLength : " + getIntDataLength() + 
				"     \t\t" + "DataType : " + getIntDataType() + 
				"\n     \t\t" + "Mac : " + StrTools.bytes2HexString(Mac) +
				"     \t\t" + "Ctrol : " + getIntCtrol() +
				"\n     \t\t" + "Dec_State : " + getIntDec_State() +
				"     \t\t" + "Water_Level : " + getIntWater_Level() +
				"\n     \t\t" + "Temp : " + getIntTemp() +
				"     \t\t" + "TDS_S : " + getIntTDS_S() +
				"\n     \t\t" + "TDS_P : " + getIntTDS_P() +
				"     \t\t" + "Pa : " + getIntPa() +
				"\n     \t\t" + "FILTER_T_1 : " + getIntFILTER_T_1() +
				"     \t\t" + "FILTER_T_2 : " + getIntFILTER_T_2() +
				"\n     \t\t" + "FILTER_T_3 : " + getIntFILTER_T_3() +
				"     \t\t" + "FILTER_T_4 : " + getIntFILTER_T_4() +
				"\n     \t\t" + "FILTER_T_5 : " + getIntFILTER_T_5() +
				"     \t\t" + "FILTER_T_6 : " + getIntFILTER_T_6() +
				"\n     \t\t" + "FILTER_T_7 : " + getIntFILTER_T_7() +
				"     \t\t" + "FILTER_T_8 : " + getIntFILTER_T_8() +
				"\n     \t\t" + "FILTER_L_1 : " + getIntFILTER_L_1() +
				"     \t\t" + "FILTER_L_2 : " + getIntFILTER_L_2() +
				"\n     \t\t" + "FILTER_L_3 : " + getIntFILTER_L_3()+
				"     \t\t" + "FILTER_L_4 : " + getIntFILTER_L_4() +
				"\n     \t\t" + "FILTER_L_5 : " + getIntFILTER_L_5() +
				"     \t\t" + "FILTER_L_6 : " + getIntFILTER_L_6() +
				"\n     \t\t" + "FILTER_L_7 : " + getIntFILTER_L_7() + 
				"     \t\t" + "FILTER_L_8 : " + getIntFILTER_L_8() +
				"\n     \t\t" + "Day : " + getIntDay() +
				"     \t\t" + "T_Day : " + getIntT_Day() +
				"\n     \t\t" + "S_Day : " + getIntS_Day() +
				"     \t\t" + "T_L : " + getIntT_L() +
				"\n     \t\t" + "S_L : " + getIntS_L() +
				"     \t\t" + "MackeCnt : " + getIntMakeCnt() +
				"\n     \t\t" + "CRC : " + StrTools.bytes2HexString(CRC);
	}
	
	/**
	 * @return 以冒号分隔的 Mac 字符串
	 */
	private static String getMacString() {
		// Joins the six bytes with colons, each formatted by StrTools.byte2HexString. It reads Mac
		// directly without checking DataIsOk.
		return StrTools.byte2HexString(Mac[0]) + ":" + StrTools.byte2HexString(Mac[1]) + ":" + StrTools.byte2HexString(Mac[2]) + ":" + StrTools.byte2HexString(Mac[3]) + ":" + StrTools.byte2HexString(Mac[4]) + ":" + StrTools.byte2HexString(Mac[5]);
	}

	/** 
	 * @return DeviceState
	 */
	public static DeviceState getDeviceState() {
		// Refills the one shared DeviceState on every call and returns that same object, so a
		// caller keeping it sees its values overwritten on the next call. deviceState is created
		// by the constructor, so a frame must be constructed before this is called.
		deviceState.setMac(getMacString());
		// Each value from here on comes from its int getter, so an invalid frame leaves -1 in
		// every numeric property while the Mac string still reflects the stored bytes.
		deviceState.setCtrol(getIntCtrol());
		deviceState.setDec_Statuse(getIntDec_State());
		deviceState.setWater_Level(getIntWater_Level());
		deviceState.setTemp(getIntTemp());
		deviceState.setTDS_S(getIntTDS_S());
		deviceState.setTDS_P(getIntTDS_P());
		deviceState.setPa(getIntPa());
		// FILTER_T_1 to FILTER_T_8 map in order onto the eight T setters, and FILTER_L_1 to
		// FILTER_L_8 map onto the matching L setters below.
		deviceState.setPPF_T(getIntFILTER_T_1());
		deviceState.setUDF_T(getIntFILTER_T_2());
		deviceState.setCTO_T(getIntFILTER_T_3());
		deviceState.setRO_T(getIntFILTER_T_4());
		deviceState.setT33_T(getIntFILTER_T_5());
		deviceState.setSix_T(getIntFILTER_T_6());
		deviceState.setSeven_T(getIntFILTER_T_7());
		deviceState.setEight_T(getIntFILTER_T_8());
		deviceState.setPPF_L(getIntFILTER_L_1());
		deviceState.setUDF_L(getIntFILTER_L_2());
		deviceState.setCTO_L(getIntFILTER_L_3());
		deviceState.setRO_L(getIntFILTER_L_4());
		deviceState.setT33_L(getIntFILTER_L_5());
		deviceState.setSix_L(getIntFILTER_L_6());
		deviceState.setSeven_L(getIntFILTER_L_7());
		deviceState.setEight_L(getIntFILTER_L_8());
		deviceState.setDay(getIntDay());
		deviceState.setT_Day(getIntT_Day());
		deviceState.setT_L((getIntT_L()));
		deviceState.setS_Day(getIntS_Day());
		deviceState.setS_L(getIntS_L());
		// MakeCnt goes through the four-byte decoding, the only field here wider than two bytes.
		deviceState.setMakeCnt(getIntMakeCnt());
		return deviceState;
	}
	
}
