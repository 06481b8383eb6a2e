/*
 * Decodes a fixed 74-byte device status frame into static byte arrays and exposes each field
 * through paired getters: one returns the raw bytes, the other an unsigned integer. Constructing a
 * DevInfoParser runs Parser on the frame, records in a shared flag whether the frame was accepted,
 * and replaces the shared DeviceState. Every getter reads that shared state, so the most recent
 * construction wins for all callers. Getters check the flag first and return null, (byte) 0xFF or
 * -1 when the last frame was rejected; getDeviceState copies the integer values into the
 * DeviceState object, and two string methods dump the fields.
 */
package com.alnevio.evalink.model.entity;

import com.alnevio.utils.StrTools;

/**
 * <p>
 * 设备工作数据解析类
 */
public class DevInfoParser {
    /**
     * Created anew by each constructor call and refilled by getDeviceState; it stays null until
     * the first DevInfoParser is built.
     */
    private static DeviceState deviceState;

    /**
     * Gates every getter except the two string dumps and getMacString. It is false before the
     * first parse and after any frame whose length is not 74.
     */
    private static boolean DataIsOk = false;// 数据是否有效 在构造方法里面赋值

    // 协议头
    public static byte[] Head = new byte[2];
    /**
     * Bytes 2-3 of the frame; like Head, FeedBackState, DataLength and DataType, its integer
     * getter reads the low byte first.
     */
    public static byte[] PortToNet = new byte[2];
    // 上位机控制反馈状态码
    public static byte[] FeedBackState = new byte[2];
    // 数据长度
    public static byte[] DataLength = new byte[2];
    // 数据类型
    public static byte[] DataType = new byte[2];
    /**
     * Bytes 10-15, returned raw by getMac and formatted as colon-separated hex by getMacString.
     */
    public static byte[] Mac = new byte[6];
    // 控制状态
    public static byte Ctrol = (byte) 0x00;
    // 净水器工作状态
    public static byte Dec_State = (byte) 0x00;
    // Water_Level 水位
    public static byte Water_Level = (byte) 0x00;
    // 温度
    public static byte Temp = (byte) 0x00;
    // 以下为两个byte的大端模式
    // TDS
    private static byte[] TDS_S = new byte[2];
    // TDS_P
    private static byte[] TDS_P = new byte[2];
    // 水压
    private static byte[] Pa = new byte[2];
    // 1-8号滤芯 T 值
    private static byte[] FILTER_T_1 = new byte[2];
    private static byte[] FILTER_T_2 = new byte[2];
    private static byte[] FILTER_T_3 = new byte[2];
    private static byte[] FILTER_T_4 = new byte[2];
    private static byte[] FILTER_T_5 = new byte[2];
    private static byte[] FILTER_T_6 = new byte[2];
    private static byte[] FILTER_T_7 = new byte[2];
    private static byte[] FILTER_T_8 = new byte[2];
    // 1-8号滤芯 L 值
    private static byte[] FILTER_L_1 = new byte[2];
    private static byte[] FILTER_L_2 = new byte[2];
    private static byte[] FILTER_L_3 = new byte[2];
    private static byte[] FILTER_L_4 = new byte[2];
    private static byte[] FILTER_L_5 = new byte[2];
    private static byte[] FILTER_L_6 = new byte[2];
    private static byte[] FILTER_L_7 = new byte[2];
    private static byte[] FILTER_L_8 = new byte[2];
    // day 当日用水量
    private static byte[] Day = new byte[2];
    // 历史用水量
    private static byte[] T_Day = new byte[2];
    // 前一日用水量
    private static byte[] S_Day = new byte[2];
    // 当日废水量
    private static byte[] T_L = new byte[2];
    // 前一日废水量
    private static byte[] S_L = new byte[2];
    // 出水总数
    private static byte[] MakeCnt = new byte[4];
    // CRC校验位
    private static byte[] CRC = new byte[2];

    /**
     * 构造方法
     *
     * @param doc 待解析数据
     */
    public DevInfoParser(byte[] doc) {
        // Parser writes straight into the static fields, so building a second parser overwrites
        // the values that every earlier instance and every static caller sees; instances built on
        // different threads write the same arrays.
        DataIsOk = Parser(doc);
        // A fresh DeviceState is made per construction, so a DeviceState returned earlier keeps
        // its old values while later getDeviceState calls fill the new one.
        deviceState = new DeviceState();
    }

    /**
     * 数据解析函数
     *
     * @param info 待解析数据
     * @return 当数据正确时返回真 数据不正确时 返回false;
     */
    public boolean Parser(byte[] info) {
        // Length is the only acceptance test: the header, DataLength and CRC bytes are copied as
        // received. On rejection the fields keep whatever the previous accepted frame left, but
        // the flag hides them from the getters. A null array throws NullPointerException here.
        if (info.length != 74) {
            return false;
        } else {
            // Offsets are fixed: 10 header bytes, 6 MAC bytes, 4 single-byte readings at 16-19,
            // then 2-byte fields from 20 through 67, a 4-byte count at 68-71 and the CRC at 72-73.
            // That totals exactly 74.
            Head[0] = info[0];
            Head[1] = info[1];

            PortToNet[0] = info[2];
            PortToNet[1] = info[3];

            FeedBackState[0] = info[4];
            FeedBackState[1] = info[5];

            DataLength[0] = info[6];
            DataLength[1] = info[7];

            DataType[0] = info[8];
            DataType[1] = info[9];

            Mac[0] = info[10];
            Mac[1] = info[11];
            Mac[2] = info[12];
            Mac[3] = info[13];
            Mac[4] = info[14];
            Mac[5] = info[15];

            // The single-byte values at 16-19 are stored as signed Java bytes; their int getters
            // mask with 0xFF to give 0-255.
            Ctrol = info[16];

            Dec_State = info[17];

            Water_Level = info[18];

            Temp = info[19];

            // From here on the 2-byte fields are big-endian, with index 0 as the high byte, which
            // is the opposite of the header fields above.
            TDS_S[0] = info[20];
            TDS_S[1] = info[21];

            TDS_P[0] = info[22];
            TDS_P[1] = info[23];

            Pa[0] = info[24];
            Pa[1] = info[25];

            // Bytes 26-41 hold the eight T values in order, two bytes each. getDeviceState maps
            // filters 1-8 to the PPF, UDF, CTO, RO, T33, Six, Seven and Eight setters.
            FILTER_T_1[0] = info[26];
            FILTER_T_1[1] = info[27];

            FILTER_T_2[0] = info[28];
            FILTER_T_2[1] = info[29];

            FILTER_T_3[0] = info[30];
            FILTER_T_3[1] = info[31];

            FILTER_T_4[0] = info[32];
            FILTER_T_4[1] = info[33];

            FILTER_T_5[0] = info[34];
            FILTER_T_5[1] = info[35];

            FILTER_T_6[0] = info[36];
            FILTER_T_6[1] = info[37];

            FILTER_T_7[0] = info[38];
            FILTER_T_7[1] = info[39];

            FILTER_T_8[0] = info[40];
            FILTER_T_8[1] = info[41];

            // Bytes 42-57 hold the eight L values, with the same ordering and byte order as the T
            // values.
            FILTER_L_1[0] = info[42];
            FILTER_L_1[1] = info[43];

            FILTER_L_2[0] = info[44];
            FILTER_L_2[1] = info[45];

            FILTER_L_3[0] = info[46];
            FILTER_L_3[1] = info[47];

            FILTER_L_4[0] = info[48];
            FILTER_L_4[1] = info[49];

            FILTER_L_5[0] = info[50];
            FILTER_L_5[1] = info[51];

            FILTER_L_6[0] = info[52];
            FILTER_L_6[1] = info[53];

            FILTER_L_7[0] = info[54];
            FILTER_L_7[1] = info[55];

            FILTER_L_8[0] = info[56];
            FILTER_L_8[1] = info[57];

            // Bytes 58-67 are five 2-byte counters, read in the order Day, T_Day, S_Day, T_L, S_L.
            Day[0] = info[58];
            Day[1] = info[59];
            // 历史用水量
            T_Day[0] = info[60];
            T_Day[1] = info[61];
            // 前一日用水量
            S_Day[0] = info[62];
            S_Day[1] = info[63];
            // 当日废水量
            T_L[0] = info[64];
            T_L[1] = info[65];
            // 前一日废水量
            S_L[0] = info[66];
            S_L[1] = info[67];
            // 总出水量
            MakeCnt[0] = info[68];
            MakeCnt[1] = info[69];
            MakeCnt[2] = info[70];
            MakeCnt[3] = info[71];
            // CRC
            CRC[0] = info[72];
            CRC[1] = info[73];

            return true;
        }
    }

    /**
     * Array getters hand back the static array itself, not a copy. A caller that writes into it
     * changes what every other getter and the string dumps report until the next accepted parse.
     */
    public static byte[] getHead() {
        if (!DataIsOk)
            return null;
        else
            return Head;
    }

    /**
     * Header values are little-endian: bytes 0x34, 0x12 give 0x34 + 0x12 * 256 = 52 + 4608 = 4660.
     * Results lie in 0-65535, so -1 cannot be a decoded value.
     */
    public static int getIntHead() {
        if (!DataIsOk)
            return -1;
        else
            return (Head[0] & 0xFF) + (Head[1] & 0xFF) * 256;
    }

    public static byte[] getPortToNet() {
        if (!DataIsOk)
            return null;
        else
            return PortToNet;
    }

    public static int getIntPortToNet() {
        if (!DataIsOk)
            return -1;
        else
            return (PortToNet[0] & 0xFF) + (PortToNet[1] & 0xFF) * 256;
    }

    public static byte[] getFeedBackState() {
        if (!DataIsOk)
            return null;
        else
            return FeedBackState;
    }

    public static int getIntFeedBackState() {
        if (!DataIsOk)
            return -1;
        else
            return (FeedBackState[0] & 0xFF) + (FeedBackState[1] & 0xFF) * 256;
    }

    public static byte[] getDataLength() {
        if (!DataIsOk)
            return null;
        else
            return DataLength;
    }

    public static int getIntDataLength() {
        if (!DataIsOk)
            return -1;
        else
            return (DataLength[0] & 0xFF) + (DataLength[1] & 0xFF) * 256;
    }

    public static byte[] getDataType() {
        if (!DataIsOk)
            return null;
        else
            return DataType;
    }

    public static int getIntDataType() {
        if (!DataIsOk)
            return -1;
        else
            return (DataType[0] & 0xFF) + (DataType[1] & 0xFF) * 256;
    }

    public static byte[] getMac() {
        if (!DataIsOk)
            return null;
        else
            return Mac;
    }

    /**
     * The rejection marker (byte) 0xFF equals a genuine 0xFF reading, so callers that must tell
     * them apart should check isDataIsOk or use getIntCtrol.
     */
    public static byte getCtrol() {
        if (!DataIsOk)
            return (byte) 0xFF;
        else
            return Ctrol;
    }

    /**
     * Masking with 0xFF stops sign extension: a stored 0x80 gives 128 rather than -128.
     */
    public static int getIntCtrol() {
        if (!DataIsOk)
            return -1;
        else
            return Ctrol & 0xFF;
    }

    public static byte getDec_State() {
        if (!DataIsOk)
            return (byte) 0xFF;
        else
            return Dec_State;
    }

    public static int getIntDec_State() {
        if (!DataIsOk)
            return -1;
        else
            return Dec_State & 0xFF;
    }

    public static byte getWater_Level() {
        if (!DataIsOk)
            return (byte) 0xFF;
        else
            return Water_Level;
    }

    public static int getIntWater_Level() {
        if (!DataIsOk)
            return -1;
        else
            return Water_Level & 0xFF;
    }

    public static byte getTemp() {
        if (!DataIsOk)
            return (byte) 0xFF;
        else
            return Temp;
    }

    public static int getIntTemp() {
        if (!DataIsOk)
            return -1;
        else
            return Temp & 0xFF;
    }

    public static byte[] getTDS_S() {
        if (!DataIsOk)
            return null;
        else
            return TDS_S;
    }

    /**
     * Big-endian decode: bytes 0x01, 0x2C give 0x2C + 0x01 * 256 = 44 + 256 = 300. The same
     * pattern repeats for TDS_P, Pa, the sixteen filter fields, the day counters and CRC.
     */
    public static int getIntTDS_S() {
        if (!DataIsOk)
            return -1;
        else
            return (TDS_S[1] & 0xFF) + (TDS_S[0] & 0xFF) * 256;
    }

    public static byte[] getTDS_P() {
        if (!DataIsOk)
            return null;
        else
            return TDS_P;
    }

    public static int getIntTDS_P() {
        if (!DataIsOk)
            return -1;
        else
            return (TDS_P[1] & 0xFF) + (TDS_P[0] & 0xFF) * 256;
    }

    public static byte[] getPa() {
        if (!DataIsOk)
            return null;
        else
            return Pa;
    }

    public static int getIntPa() {
        if (!DataIsOk)
            return -1;
        else
            return (Pa[1] & 0xFF) + (Pa[0] & 0xFF) * 256;
    }

    public static byte[] getFILTER_T_1() {
        if (!DataIsOk)
            return null;
        else
            return FILTER_T_1;
    }

    public static int getIntFILTER_T_1() {
        if (!DataIsOk)
            return -1;
        else
            return (FILTER_T_1[1] & 0xFF) + (FILTER_T_1[0] & 0xFF) * 256;
    }

    public static byte[] getFILTER_T_2() {
        if (!DataIsOk)
            return null;
        else
            return FILTER_T_2;
    }

    public static int getIntFILTER_T_2() {
        if (!DataIsOk)
            return -1;
        else
            return (FILTER_T_2[1] & 0xFF) + (FILTER_T_2[0] & 0xFF) * 256;
    }

    public static byte[] getFILTER_T_3() {
        if (!DataIsOk)
            return null;
        else
            return FILTER_T_3;
    }

    public static int getIntFILTER_T_3() {
        if (!DataIsOk)
            return -1;
        else
            return (FILTER_T_3[1] & 0xFF) + (FILTER_T_3[0] & 0xFF) * 256;
    }

    public static byte[] getFILTER_T_4() {
        if (!DataIsOk)
            return null;
        else
            return FILTER_T_4;
    }

    public static int getIntFILTER_T_4() {
        if (!DataIsOk)
            return -1;
        else
            return (FILTER_T_4[1] & 0xFF) + (FILTER_T_4[0] & 0xFF) * 256;
    }

    public static byte[] getFILTER_T_5() {
        if (!DataIsOk)
            return null;
        else
            return FILTER_T_5;
    }

    public static int getIntFILTER_T_5() {
        if (!DataIsOk)
            return -1;
        else
            return (FILTER_T_5[1] & 0xFF) + (FILTER_T_5[0] & 0xFF) * 256;
    }

    public static byte[] getFILTER_T_6() {
        if (!DataIsOk)
            return null;
        else
            return FILTER_T_6;
    }

    public static int getIntFILTER_T_6() {
        if (!DataIsOk)
            return -1;
        else
            return (FILTER_T_6[1] & 0xFF) + (FILTER_T_6[0] & 0xFF) * 256;
    }

    public static byte[] getFILTER_T_7() {
        if (!DataIsOk)
            return null;
        else
            return FILTER_T_7;
    }

    public static int getIntFILTER_T_7() {
        if (!DataIsOk)
            return -1;
        else
            return (FILTER_T_7[1] & 0xFF) + (FILTER_T_7[0] & 0xFF) * 256;
    }

    public static byte[] getFILTER_T_8() {
        if (!DataIsOk)
            return null;
        else
            return FILTER_T_8;
    }

    public static int getIntFILTER_T_8() {
        if (!DataIsOk)
            return -1;
        else
            return (FILTER_T_8[1] & 0xFF) + (FILTER_T_8[0] & 0xFF) * 256;
    }

    public static byte[] getFILTER_L_1() {
        if (!DataIsOk)
            return null;
        else
            return FILTER_L_1;
    }

    public static int getIntFILTER_L_1() {
        if (!DataIsOk)
            return -1;
        else
            return (FILTER_L_1[1] & 0xFF) + (FILTER_L_1[0] & 0xFF) * 256;
    }

    public static byte[] getFILTER_L_2() {
        if (!DataIsOk)
            return null;
        else
            return FILTER_L_2;
    }

    public static int getIntFILTER_L_2() {
        if (!DataIsOk)
            return -1;
        else
            return (FILTER_L_2[1] & 0xFF) + (FILTER_L_2[0] & 0xFF) * 256;
    }

    public static byte[] getFILTER_L_3() {
        if (!DataIsOk)
            return null;
        else
            return FILTER_L_3;
    }

    public static int getIntFILTER_L_3() {
        if (!DataIsOk)
            return -1;
        else
            return (FILTER_L_3[1] & 0xFF) + (FILTER_L_3[0] & 0xFF) * 256;
    }

    public static byte[] getFILTER_L_4() {
        if (!DataIsOk)
            return null;
        else
            return FILTER_L_4;
    }

    public static int getIntFILTER_L_4() {
        if (!DataIsOk)
            return -1;
        else
            return (FILTER_L_4[1] & 0xFF) + (FILTER_L_4[0] & 0xFF) * 256;
    }

    public static byte[] getFILTER_L_5() {
        if (!DataIsOk)
            return null;
        else
            return FILTER_L_5;
    }

    public static int getIntFILTER_L_5() {
        if (!DataIsOk)
            return -1;
        else
            return (FILTER_L_5[1] & 0xFF) + (FILTER_L_5[0] & 0xFF) * 256;
    }

    public static byte[] getFILTER_L_6() {
        if (!DataIsOk)
            return null;
        else
            return FILTER_L_6;
    }

    public static int getIntFILTER_L_6() {
        if (!DataIsOk)
            return -1;
        else
            return (FILTER_L_6[1] & 0xFF) + (FILTER_L_6[0] & 0xFF) * 256;
    }

    public static byte[] getFILTER_L_7() {
        if (!DataIsOk)
            return null;
        else
            return FILTER_L_7;
    }

    public static int getIntFILTER_L_7() {
        if (!DataIsOk)
            return -1;
        else
            return (FILTER_L_7[1] & 0xFF) + (FILTER_L_7[0] & 0xFF) * 256;
    }

    public static byte[] getFILTER_L_8() {
        if (!DataIsOk)
            return null;
        else
            return FILTER_L_8;
    }

    public static int getIntFILTER_L_8() {
        if (!DataIsOk)
            return -1;
        else
            return (FILTER_L_8[1] & 0xFF) + (FILTER_L_8[0] & 0xFF) * 256;
    }

    public static byte[] getDay() {
        if (!DataIsOk)
            return null;
        else
            return Day;
    }

    public static int getIntDay() {
        if (!DataIsOk)
            return -1;
        else
            return (Day[1] & 0xFF) + (Day[0] & 0xFF) * 256;
    }

    public static byte[] getT_Day() {
        if (!DataIsOk)
            return null;
        else
            return T_Day;
    }

    public static int getIntT_Day() {
        if (!DataIsOk)
            return -1;
        else
            return (T_Day[1] & 0xFF) + (T_Day[0] & 0xFF) * 256;
    }

    public static byte[] getS_Day() {
        if (!DataIsOk)
            return null;
        else
            return S_Day;
    }

    public static int getIntS_Day() {
        if (!DataIsOk)
            return -1;
        else
            return (S_Day[1] & 0xFF) + (S_Day[0] & 0xFF) * 256;
    }

    public static byte[] getT_L() {
        if (!DataIsOk)
            return null;
        else
            return T_L;
    }

    public static int getIntT_L() {
        if (!DataIsOk)
            return -1;
        else
            return (T_L[1] & 0xFF) + (T_L[0] & 0xFF) * 256;
    }

    public static byte[] getS_L() {
        if (!DataIsOk)
            return null;
        else
            return S_L;
    }

    public static int getIntS_L() {
        if (!DataIsOk)
            return -1;
        else
            return (S_L[1] & 0xFF) + (S_L[0] & 0xFF) * 256;
    }

    public static byte[] getMakeCnt() {
        if (!DataIsOk)
            return null;
        else
            return MakeCnt;
    }

    /**
     * Big-endian over four bytes: 0x00, 0x01, 0x00, 0x02 gives 2 + 0 * 256 + 1 * 65536 + 0 =
     * 65538. The sum uses int arithmetic, so a first byte of 0x80 or more wraps negative. All four
     * bytes 0xFF yield -1, identical to the rejection value.
     */
    public static int getIntMakeCnt() {
        if (!DataIsOk)
            return -1;
        else
            return (MakeCnt[3] & 0xFF) + (MakeCnt[2] & 0xFF) * 256 + (MakeCnt[1] & 0xFF) * 256 * 256
                    + (MakeCnt[0] & 0xFF) * 256 * 256 * 256;
    }

    /**
     * Returns the CRC bytes exactly as received; getIntCRC reads them big-endian like the payload
     * fields.
     */
    public static byte[] getCRC() {
        if (!DataIsOk)
            return null;
        else
            return CRC;
    }

    public static int getIntCRC() {
        if (!DataIsOk)
            return -1;
        else
            return (CRC[1] & 0xFF) + (CRC[0] & 0xFF) * 256;
    }

    /**
     * Reports whether the last frame passed the length check. Callers can use it to tell a
     * rejected frame apart from a reading that happens to equal a getter's rejection value.
     */
    public static boolean isDataIsOk() {
        return DataIsOk;
    }

    @Override
    public String toString() {
        // Reads the static arrays directly without checking the flag, so after a rejected frame it
        // prints the last accepted bytes, or zeros before any parse. Every field, arrays and
        // single bytes alike, goes through StrTools.byte2TenString.
        return "Head : " + StrTools.byte2TenString(Head) +
                "\n PortToNet : " + StrTools.byte2TenString(PortToNet) + " FeedBackState : " + StrTools.byte2TenString(FeedBackState) +
                "\n DataLength : " + StrTools.byte2TenString(DataLength) + " DataType : " + StrTools.byte2TenString(DataType) +
                "\n Mac : " + StrTools.byte2TenString(Mac) + " Ctrol : " + StrTools.byte2TenString(Ctrol) +
                "\n Dec_State : " + StrTools.byte2TenString(Dec_State) + " Water_Level : " + StrTools.byte2TenString(Water_Level) +
                "\n Temp : " + StrTools.byte2TenString(Temp) + " TDS_S : " + StrTools.byte2TenString(TDS_S) +
                "\n TDS_P : " + StrTools.byte2TenString(TDS_P) + " Pa : " + StrTools.byte2TenString(Pa) +
                "\n FILTER_T_1 : " + StrTools.byte2TenString(FILTER_T_1) + " FILTER_T_2 : " + StrTools.byte2TenString(FILTER_T_2) +
                "\n FILTER_T_3 : " + StrTools.byte2TenString(FILTER_T_3) + " FILTER_T_4 : " + StrTools.byte2TenString(FILTER_T_4) +
                "\n FILTER_T_5 : " + StrTools.byte2TenString(FILTER_T_5) + " FILTER_T_6 : " + StrTools.byte2TenString(FILTER_T_6) +
                "\n FILTER_T_7 : " + StrTools.byte2TenString(FILTER_T_7) + " FILTER_T_8 : " + StrTools.byte2TenString(FILTER_T_8) +
                "\n FILTER_L_1 : " + StrTools.byte2TenString(FILTER_L_1) + " FILTER_L_2 : " + StrTools.byte2TenString(FILTER_L_2) +
                "\n FILTER_L_3 : " + StrTools.byte2TenString(FILTER_L_3) + " FILTER_L_4 : " + StrTools.byte2TenString(FILTER_L_4) +
                "\n FILTER_L_5 : " + StrTools.byte2TenString(FILTER_L_5) + " FILTER_L_6 : " + StrTools.byte2TenString(FILTER_L_6) +
                "\n FILTER_L_7 : " + StrTools.byte2TenString(FILTER_L_7) + " FILTER_L_8 : " + StrTools.byte2TenString(FILTER_L_8) +
                "\n Day : " + StrTools.byte2TenString(Day) + " T_Day : " + StrTools.byte2TenString(T_Day) +
                "\n S_Day : " + StrTools.byte2TenString(S_Day) + " T_L : " + StrTools.byte2TenString(T_L) +
                "\n S_L : " + StrTools.byte2TenString(S_L) + " MackeCnt : " + StrTools.byte2TenString(MakeCnt) +
                "\n CRC : " + StrTools.byte2TenString(CRC);
    }

    public static String tointString() {
        // Uses two paths: Head, Mac and CRC are printed as hex straight from the arrays, while
        // every other field goes through its int getter and so shows -1 when the last frame was
        // rejected.
        return "Head : " + StrTools.bytes2HexString(Head) +
                "\n     \t\tPortToNet : " + getIntPortToNet() + "     \t\tFeedBackState : " + getIntFeedBackState() +
                "\n     \t\tDataLength : " + getIntDataLength() + "     \t\tDataType : " + getIntDataType() +
                "\n     \t\tMac : " + StrTools.bytes2HexString(Mac) + "     \t\tCtrol : " + getIntCtrol() +
                "\n     \t\tDec_State : " + getIntDec_State() + "     \t\tWater_Level : " + getIntWater_Level() +
                "\n     \t\tTemp : " + getIntTemp() + "     \t\tTDS_S : " + getIntTDS_S() +
                "\n     \t\tTDS_P : " + getIntTDS_P() + "     \t\tPa : " + getIntPa() +
                "\n     \t\tFILTER_T_1 : " + getIntFILTER_T_1() + "     \t\tFILTER_T_2 : " + getIntFILTER_T_2() +
                "\n     \t\tFILTER_T_3 : " + getIntFILTER_T_3() + "     \t\tFILTER_T_4 : " + getIntFILTER_T_4() +
                "\n     \t\tFILTER_T_5 : " + getIntFILTER_T_5() + "     \t\tFILTER_T_6 : " + getIntFILTER_T_6() +
                "\n     \t\tFILTER_T_7 : " + getIntFILTER_T_7() + "     \t\tFILTER_T_8 : " + getIntFILTER_T_8() +
                "\n     \t\tFILTER_L_1 : " + getIntFILTER_L_1() + "     \t\tFILTER_L_2 : " + getIntFILTER_L_2() +
                "\n     \t\tFILTER_L_3 : " + getIntFILTER_L_3() + "     \t\tFILTER_L_4 : " + getIntFILTER_L_4() +
                "\n     \t\tFILTER_L_5 : " + getIntFILTER_L_5() + "     \t\tFILTER_L_6 : " + getIntFILTER_L_6() +
                "\n     \t\tFILTER_L_7 : " + getIntFILTER_L_7() + "     \t\tFILTER_L_8 : " + getIntFILTER_L_8() +
                "\n     \t\tDay : " + getIntDay() + "     \t\tT_Day : " + getIntT_Day() +
                "\n     \t\tS_Day : " + getIntS_Day() + "     \t\tT_L : " + getIntT_L() +
                "\n     \t\tS_L : " + getIntS_L() + "     \t\tMackeCnt : " + getIntMakeCnt() +
                "\n     \t\tCRC : " + StrTools.bytes2HexString(CRC);
    }

    /**
     * Skips the flag check, so it formats the MAC bytes of the last accepted frame, or six zero
     * bytes before any, even when the current frame was rejected.
     */
    private static String getMacString() {
        // XX:XX:XX:XX:XX:XX
        return StrTools.byte2HexString(Mac[0]) + ":" + StrTools.byte2HexString(Mac[1]) +
                ":" + StrTools.byte2HexString(Mac[2]) + ":" + StrTools.byte2HexString(Mac[3]) +
                ":" + StrTools.byte2HexString(Mac[4]) + ":" + StrTools.byte2HexString(Mac[5]);
    }

    /**
     * 将解析得出的设备状态数据实体化
     */
    public static DeviceState getDeviceState() {
        // Requires a prior constructor call, since deviceState is null until then; the same object
        // is refilled on each call until the next construction replaces it.
        deviceState.setMac(getMacString());
        deviceState.setCtrol(getIntCtrol());
        deviceState.setDec_Statuse(getIntDec_State());
        deviceState.setWater_Level(getIntWater_Level());
        deviceState.setTemp(getIntTemp());
        deviceState.setTDS_S(getIntTDS_S());
        deviceState.setTDS_P(getIntTDS_P());
        deviceState.setPa(getIntPa());
        // Filter T values 1-8 go to the named setters in frame order; the L block below follows
        // the same mapping.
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
        deviceState.setT_L(getIntT_L());
        deviceState.setS_Day(getIntS_Day());
        deviceState.setS_L(getIntS_L());
        deviceState.setMakeCnt(getIntMakeCnt());
        // Only the MAC and the decoded readings reach the DeviceState; the header fields and CRC
        // are not copied. After a rejected frame every numeric field holds -1, while the MAC
        // string still reflects older bytes.
        return deviceState;
    }
}
