/*
 * Builds 24-byte binary command frames and holds the byte constants they are made from. Each
 * command builder picks an operation code and two 4-byte data words and passes them to getTemp,
 * which lays out a 22-byte frame stamped with the current minute count. It then computes a 16-bit
 * CRC over that frame with getCRC16 and appends the first two checksum bytes through getData.
 * Builders that take caller data first right-align each array into four bytes with makeData. The
 * static TIME array is shared state: every frame build overwrites it with the latest time bytes.
 */
package com.alnevio.evanetwork.manager.network.entity;

import com.alnevio.utils.CalcCRC_16;
import com.alnevio.utils.StrTools;

/**
 * All members are static and the class holds no per-instance state, so frames are built without
 * creating an object.
 */
public class DataHexPackage {
    /**
     * 开关机
     */
    public static final byte[] C_POWER_ON_OFF = new byte[]{0x01, 0x00};
    /**
     * 开始暂停
     */
    public static final byte[] C_START_PAUSE = new byte[]{0x02, 0x00};
    /**
     * 洗牌指令
     */
    public static final byte[] C_WASH_ON_OFF = new byte[]{0x03, 0x00};
    /**
     * 添加牌型
     */
    public static final byte[] C_COMBO_ADD = new byte[]{0x04, 0x00};
    /**
     * 移除牌型
     */
    public static final byte[] C_COMBO_CLEAR = new byte[]{0x05, 0x00};
    public static final byte[] C_INIT = new byte[]{0x05, 0x00};
    public static final byte[] C_PUMP = new byte[]{0x06, 0x00};

    /**
     * 重置1套滤网
     */
    public static final byte[] C_RESET_FILTER_1 = new byte[]{0x11, 0x00};
    /**
     * 重置2套滤网
     */
    public static final byte[] C_RESET_FILTER_2 = new byte[]{0x12, 0x00};
    /**
     * 重置3套滤网
     */
    public static final byte[] C_RESET_FILTER_3 = new byte[]{0x13, 0x00};
    /**
     * 重置4套滤网
     */
    public static final byte[] C_RESET_FILTER_4 = new byte[]{0x14, 0x00};
    /**
     * 重置5套滤网
     */
    public static final byte[] C_RESET_FILTER_5 = new byte[]{0x15, 0x00};
    /**
     * 重置6套滤网
     */
    public static final byte[] C_RESET_FILTER_6 = new byte[]{0x16, 0x00};
    /**
     * 重置7套滤网
     */
    public static final byte[] C_RESET_FILTER_7 = new byte[]{0x17, 0x00};
    /**
     * 重置8套滤网
     */
    public static final byte[] C_RESET_FILTER_8 = new byte[]{0x18, 0x00};

    /**
     * 设置1套滤网生命剩余时间
     */
    public static final byte[] C_SET_FILTER_1 = new byte[]{0x21, 0x00};
    /**
     * 设置2套滤网生命剩余时间
     */
    public static final byte[] C_SET_FILTER_2 = new byte[]{0x22, 0x00};
    /**
     * 设置3套滤网生命剩余时间
     */
    public static final byte[] C_SET_FILTER_3 = new byte[]{0x23, 0x00};
    /**
     * 设置4套滤网生命剩余时间
     */
    public static final byte[] C_SET_FILTER_4 = new byte[]{0x24, 0x00};
    /**
     * 设置5套滤网生命剩余时间
     */
    public static final byte[] C_SET_FILTER_5 = new byte[]{0x25, 0x00};
    /**
     * 设置6套滤网生命剩余时间
     */
    public static final byte[] C_SET_FILTER_6 = new byte[]{0x26, 0x00};
    /**
     * 设置7套滤网生命剩余时间
     */
    public static final byte[] C_SET_FILTER_7 = new byte[]{0x27, 0x00};
    /**
     * 设置8套滤网生命剩余时间
     */
    public static final byte[] C_SET_FILTER_8 = new byte[]{0x28, 0x00};

    /**
     * 替换1套滤网
     */
    public static final byte[] C_REPLACE_FILTER_1 = new byte[]{0x31, 0x00};
    /**
     * 替换2套滤网
     */
    public static final byte[] C_REPLACE_FILTER_2 = new byte[]{0x32, 0x00};
    /**
     * 替换3套滤网
     */
    public static final byte[] C_REPLACE_FILTER_3 = new byte[]{0x33, 0x00};
    /**
     * 替换4套滤网
     */
    public static final byte[] C_REPLACE_FILTER_4 = new byte[]{0x34, 0x00};
    /**
     * 替换5套滤网
     */
    public static final byte[] C_REPLACE_FILTER_5 = new byte[]{0x35, 0x00};
    /**
     * 替换6套滤网
     */
    public static final byte[] C_REPLACE_FILTER_6 = new byte[]{0x36, 0x00};
    /**
     * 替换7套滤网
     */
    public static final byte[] C_REPLACE_FILTER_7 = new byte[]{0x37, 0x00};
    /**
     * 替换8套滤网
     */
    public static final byte[] C_REPLACE_FILTER_8 = new byte[]{0x38, 0x00};


    /**
     * The (byte) casts are needed where a value such as 0xbb or 0x80 exceeds the signed byte
     * maximum of 127. The stored value is negative (0xbb becomes -69), but the bits sent are
     * unchanged.
     */
    public static final byte[] HEAD = new byte[]{(byte) 0xbb, 0x00};
    public static final byte[] NETToPORT = new byte[]{0x06, 0x00};
    public static final byte[] PORTToNET = new byte[]{0x07, (byte) 0x80};
    public static final byte[] FAILE = new byte[]{0x10, 0x00};
    public static final byte[] SUCCESS = new byte[]{0x00, 0x00};
    public static byte[] DATA1 = new byte[]{0x00, 0x00, 0x00, 0x00};
    public static byte[] DATA2 = new byte[]{0x00, 0x00, 0x00, 0x00};
    /**
     * Not final: getCurrentTime replaces this reference on each call, so it holds the time bytes
     * of whichever frame was built last.
     */
    public static byte[] TIME = new byte[]{0x00, 0x00, 0x00, 0x00};

    /**
     * Returns a two-byte length of data.length + 2, low byte first, so a 14-byte input gives
     * {0x10, 0x00}. The cast keeps only the low eight bits, so lengths of 254 or more wrap (254
     * gives 0x00), and the second byte is always zero.
     */
    public static byte[] getdataLength(byte[] data) {
        byte[] dataLength = new byte[]{(byte) (data.length + 2), 0x00};
        return dataLength;
    }

    /**
     * 得到当前系统时间（自1970年起的分钟数）
     *
     * @return 分钟数转换成的byte数组
     */
    public static byte[] getCurrentTime() {
        // Integer division, applied twice, turns milliseconds since the epoch into whole minutes
        // and drops the seconds. Frames built within the same minute therefore carry the same time
        // bytes.
        long time = (System.currentTimeMillis() / 1000) / 60;
        // Long.toHexString writes no leading zeros and puts the most significant digits first, so
        // the digit count follows the value: 0x12345678 gives "12345678". The conversion must
        // yield at least four bytes, because getTemp reads time[0] to time[3].
        TIME = StrTools.hexStringToBytes(Long.toHexString(time));
        return TIME;
    }

    /**
     * 获得16位crc校验码
     *
     * @param data 需要校验的byte数组
     * @return 校验码
     */
    public static byte[] getCRC16(byte[] data) {
        // The checksum covers the whole 22-byte frame, header included. getData reads only the
        // first two elements of the result, so it must hold at least two.
        byte[] result = CalcCRC_16.calcCrc16(data);
        return result;
    }

    /**
     * 获取设备信息包
     */
    public static byte[] GetDevInfo() {
        // Uses operation code 0x00 with both data words zero. Like every builder it stamps the
        // current minute, so two calls in different minutes give different bytes and different
        // checksums.
        byte operateCode = 0x00;
        byte[] temp = getTemp(operateCode, new byte[]{0x00, 0x00, 0x00, 0x00}, new byte[]{0x00, 0x00, 0x00, 0x00});
        byte[] crc = getCRC16(temp);
        return getData(temp,crc);
    }

    /**
     * 组装不含校验码的数据帧
     *
     * @param operateCode 操作码
     * @param d1          4字节数据1
     * @param d2          4字节数据2
     */

    public static byte[] getTemp(byte operateCode, byte[] d1, byte[] d2) {
        // Frame layout, 22 bytes: HEAD at 0-1, NETToPORT at 2-3, SUCCESS at 4-5, length 0x0e 0x00
        // at 6-7, a zero at 8, the operation code at 9, d1 at 10-13, d2 at 14-17 and the minute
        // count at 18-21. The length 14 counts bytes 8 through 21: 1 + 1 + 4 + 4 + 4. Two-byte
        // fields carry the low byte first. d1 and d2 must hold at least four bytes, and only their
        // first four are read. The time bytes come from one getCurrentTime call, which also
        // overwrites TIME.
        byte[] time = getCurrentTime();
        byte[] temp = new byte[]{HEAD[0], HEAD[1], NETToPORT[0], NETToPORT[1], SUCCESS[0], SUCCESS[1], 0x0e, 0x00,
                0x00, operateCode, d1[0], d1[1], d1[2], d1[3], d2[0], d2[1], d2[2], d2[3],
                time[0], time[1], time[2], time[3]
        };
        return temp;
    }

    /**
     * 在数据帧后追加校验码
     *
     * @param temp 不含校验码的数据帧
     * @param crc  校验码
     */

    public static byte[] getData(byte[] temp, byte[] crc) {
        // Copies exactly the first 22 bytes of temp and the first two of crc into a new 24-byte
        // array, with the checksum at offsets 22 and 23. A shorter temp or crc throws
        // ArrayIndexOutOfBoundsException, and bytes past those counts are dropped.
        byte[] data = new byte[]{temp[0], temp[1], temp[2], temp[3], temp[4], temp[5], temp[6], temp[7],
                temp[8], temp[9], temp[10], temp[11], temp[12], temp[13], temp[14], temp[15],
                temp[16], temp[17], temp[18], temp[19], temp[20], temp[21], crc[0], crc[1]
        };
        return data;
    }


    /**
     * 开机
     */
    public static byte[] POWER_ON() {
        // Power on and off share operation code 0x01 and differ only in the last byte of d1, at
        // frame offset 13: 0x01 here and 0x00 in POWER_OFF.
        byte operateCode = 0x01;
        byte[] temp = getTemp(operateCode, new byte[]{0x00, 0x00, 0x00, 0x01}, new byte[]{0x00, 0x00, 0x00, 0x00});
        byte[] crc = getCRC16(temp);
        return getData(temp, crc);
    }

    public static byte[] POWER_OFF() {
        byte operateCode = 0x01;
        byte[] temp = getTemp(operateCode, new byte[]{0x00, 0x00, 0x00, 0x00}, new byte[]{0x00, 0x00, 0x00, 0x00});
        byte[] crc = getCRC16(temp);
        return getData(temp, crc);
    }

    /**
     * START and PAUSE share code 0x02 with the opposite pairing to power: offset 13 is 0x00 for
     * START and 0x01 for PAUSE.
     */
    public static byte[] START() {
        byte operateCode = 0x02;
        byte[] temp = getTemp(operateCode, new byte[]{0x00, 0x00, 0x00, 0x00}, new byte[]{0x00, 0x00, 0x00, 0x00});
        byte[] crc = getCRC16(temp);
        return getData(temp, crc);
    }

    public static byte[] PAUSE() {
        byte operateCode = 0x02;
        byte[] temp = getTemp(operateCode, new byte[]{0x00, 0x00, 0x00, 0x01}, new byte[]{0x00, 0x00, 0x00, 0x00});
        byte[] crc = getCRC16(temp);
        return getData(temp, crc);
    }

    /**
     * WASH_ON and WASH_OFF share code 0x03, with offset 13 set to 0x01 for on and 0x00 for off.
     */
    public static byte[] WASH_ON() {
        byte operateCode = 0x03;
        byte[] temp = getTemp(operateCode, new byte[]{0x00, 0x00, 0x00, 0x01}, new byte[]{0x00, 0x00, 0x00, 0x00});
        byte[] crc = getCRC16(temp);
        return getData(temp, crc);
    }

    public static byte[] WASH_OFF() {
        byte operateCode = 0x03;
        byte[] temp = getTemp(operateCode, new byte[]{0x00, 0x00, 0x00, 0x00}, new byte[]{0x00, 0x00, 0x00, 0x00});
        byte[] crc = getCRC16(temp);
        return getData(temp, crc);
    }

    /**
     * 添加牌型
     *
     * @param d1 数据1，最多4字节，右对齐放入
     * @param d2 数据2，最多4字节，右对齐放入
     */
    public static byte[] COMBO_ADD(byte[] d1, byte[] d2) {
        // Each data array passes through makeData, so up to four caller bytes land right-aligned
        // at offsets 10-13 and 14-17. A null array, or one longer than four bytes, throws while
        // the arguments are evaluated, before getTemp runs, so TIME stays unchanged.
        byte operateCode = 0x04;
        byte[] temp = getTemp(operateCode, makeData(d1), makeData(d2));
        byte[] crc = getCRC16(temp);
        return getData(temp, crc);
    }

    /**
     * 移除牌型
     *
     * @param d1 数据1，最多4字节，右对齐放入
     * @param d2 数据2，最多4字节，右对齐放入
     */
    public static byte[] COMBO_CLEAR(byte[] d1, byte[] d2) {
        // Follows the same path as COMBO_ADD, with operation code 0x05.
        byte operateCode = 0x05;
        byte[] temp = getTemp(operateCode, makeData(d1), makeData(d2));
        byte[] crc = getCRC16(temp);
        return getData(temp, crc);
    }

    /**
     * Uses code 0x06 with both data words zero.
     */
    public static byte[] RESET() {
        byte operateCode = 0x06;
        byte[] temp = getTemp(operateCode, new byte[]{0x00, 0x00, 0x00, 0x00}, new byte[]{0x00, 0x00, 0x00, 0x00});
        byte[] crc = getCRC16(temp);
        return getData(temp, crc);
    }

    /**
     * 点泵消息
     *
     * @param d1 数据1，最多4字节，右对齐放入
     * @param d2 数据2，最多4字节，右对齐放入
     */
    public static byte[] PUMP(byte[] d1, byte[] d2) {
        // Code 0x07 carries caller data. For example, d1 {0x02} and d2 {0x01, 0x00} give offsets
        // 10-13 as 00 00 00 02 and offsets 14-17 as 00 00 01 00.
        byte operateCode = 0x07;
        byte[] temp = getTemp(operateCode, makeData(d1), makeData(d2));
        byte[] crc = getCRC16(temp);
        return getData(temp, crc);
    }

    /**
     * 第1组滤网重置
     *
     * @param d1 数据1，最多4字节，右对齐放入
     * @param d2 数据2，最多4字节，右对齐放入
     */
    public static byte[] RESET_FILTER_1(byte[] d1, byte[] d2) {
        // The eight RESET_FILTER_n methods differ only in their code, which runs from 0x0b for
        // group 1 to 0x12 for group 8, that is 0x0a + n. Their d1 and d2 handling matches
        // COMBO_ADD.
        byte operateCode = 0x0b;
        byte[] temp = getTemp(operateCode, makeData(d1), makeData(d2));
        byte[] crc = getCRC16(temp);
        return getData(temp, crc);
    }

    public static byte[] RESET_FILTER_2(byte[] d1, byte[] d2) {
        byte operateCode = 0x0c;
        byte[] temp = getTemp(operateCode, makeData(d1), makeData(d2));
        byte[] crc = getCRC16(temp);
        return getData(temp, crc);
    }

    public static byte[] RESET_FILTER_3(byte[] d1, byte[] d2) {
        byte operateCode = 0x0d;
        byte[] temp = getTemp(operateCode, makeData(d1), makeData(d2));
        byte[] crc = getCRC16(temp);
        return getData(temp, crc);
    }

    public static byte[] RESET_FILTER_4(byte[] d1, byte[] d2) {
        byte operateCode = 0x0e;
        byte[] temp = getTemp(operateCode, makeData(d1), makeData(d2));
        byte[] crc = getCRC16(temp);
        return getData(temp, crc);
    }

    public static byte[] RESET_FILTER_5(byte[] d1, byte[] d2) {
        byte operateCode = 0x0f;
        byte[] temp = getTemp(operateCode, makeData(d1), makeData(d2));
        byte[] crc = getCRC16(temp);
        return getData(temp, crc);
    }

    public static byte[] RESET_FILTER_6(byte[] d1, byte[] d2) {
        byte operateCode = 0x10;
        byte[] temp = getTemp(operateCode, makeData(d1), makeData(d2));
        byte[] crc = getCRC16(temp);
        return getData(temp, crc);
    }

    public static byte[] RESET_FILTER_7(byte[] d1, byte[] d2) {
        byte operateCode = 0x11;
        byte[] temp = getTemp(operateCode, makeData(d1), makeData(d2));
        byte[] crc = getCRC16(temp);
        return getData(temp, crc);
    }

    public static byte[] RESET_FILTER_8(byte[] d1, byte[] d2) {
        byte operateCode = 0x12;
        byte[] temp = getTemp(operateCode, makeData(d1), makeData(d2));
        byte[] crc = getCRC16(temp);
        return getData(temp, crc);
    }


    /**
     * SET_FILTER_n codes run from 0x15 to 0x1c, that is 0x14 + n, so SET_FILTER_3 sends 0x17.
     * makeData right-aligns the data words as in the other caller-data builders.
     */
    public static byte[] SET_FILTER_1(byte[] d1, byte[] d2) {
        byte operateCode = 0x15;
        byte[] temp = getTemp(operateCode, makeData(d1), makeData(d2));
        byte[] crc = getCRC16(temp);
        return getData(temp, crc);
    }

    public static byte[] SET_FILTER_2(byte[] d1, byte[] d2) {
        byte operateCode = 0x16;
        byte[] temp = getTemp(operateCode, makeData(d1), makeData(d2));
        byte[] crc = getCRC16(temp);
        return getData(temp, crc);
    }

    public static byte[] SET_FILTER_3(byte[] d1, byte[] d2) {
        byte operateCode = 0x17;
        byte[] temp = getTemp(operateCode, makeData(d1), makeData(d2));
        byte[] crc = getCRC16(temp);
        return getData(temp, crc);
    }

    public static byte[] SET_FILTER_4(byte[] d1, byte[] d2) {
        byte operateCode = 0x18;
        byte[] temp = getTemp(operateCode, makeData(d1), makeData(d2));
        byte[] crc = getCRC16(temp);
        return getData(temp, crc);
    }

    public static byte[] SET_FILTER_5(byte[] d1, byte[] d2) {
        byte operateCode = 0x19;
        byte[] temp = getTemp(operateCode, makeData(d1), makeData(d2));
        byte[] crc = getCRC16(temp);
        return getData(temp, crc);
    }

    public static byte[] SET_FILTER_6(byte[] d1, byte[] d2) {
        byte operateCode = 0x1a;
        byte[] temp = getTemp(operateCode, makeData(d1), makeData(d2));
        byte[] crc = getCRC16(temp);
        return getData(temp, crc);
    }

    public static byte[] SET_FILTER_7(byte[] d1, byte[] d2) {
        byte operateCode = 0x1b;
        byte[] temp = getTemp(operateCode, makeData(d1), makeData(d2));
        byte[] crc = getCRC16(temp);
        return getData(temp, crc);
    }

    public static byte[] SET_FILTER_8(byte[] d1, byte[] d2) {
        byte operateCode = 0x1c;
        byte[] temp = getTemp(operateCode, makeData(d1), makeData(d2));
        byte[] crc = getCRC16(temp);
        return getData(temp, crc);
    }

    /**
     * REPLACE_FILTER_n codes run from 0x1f to 0x26, that is 0x1e + n. REPLACE_FILTER_2 sends 0x20,
     * so the code crosses from 0x1f to 0x20 between groups 1 and 2.
     */
    public static byte[] REPLACE_FILTER_1(byte[] d1, byte[] d2) {
        byte operateCode = 0x1f;
        byte[] temp = getTemp(operateCode, makeData(d1), makeData(d2));
        byte[] crc = getCRC16(temp);
        return getData(temp, crc);
    }

    public static byte[] REPLACE_FILTER_2(byte[] d1, byte[] d2) {
        byte operateCode = 0x20;
        byte[] temp = getTemp(operateCode, makeData(d1), makeData(d2));
        byte[] crc = getCRC16(temp);
        return getData(temp, crc);
    }

    public static byte[] REPLACE_FILTER_3(byte[] d1, byte[] d2) {
        byte operateCode = 0x21;
        byte[] temp = getTemp(operateCode, makeData(d1), makeData(d2));
        byte[] crc = getCRC16(temp);
        return getData(temp, crc);
    }

    public static byte[] REPLACE_FILTER_4(byte[] d1, byte[] d2) {
        byte operateCode = 0x22;
        byte[] temp = getTemp(operateCode, makeData(d1), makeData(d2));
        byte[] crc = getCRC16(temp);
        return getData(temp, crc);
    }

    public static byte[] REPLACE_FILTER_5(byte[] d1, byte[] d2) {
        byte operateCode = 0x23;
        byte[] temp = getTemp(operateCode, makeData(d1), makeData(d2));
        byte[] crc = getCRC16(temp);
        return getData(temp, crc);
    }

    public static byte[] REPLACE_FILTER_6(byte[] d1, byte[] d2) {
        byte operateCode = 0x24;
        byte[] temp = getTemp(operateCode, makeData(d1), makeData(d2));
        byte[] crc = getCRC16(temp);
        return getData(temp, crc);
    }

    public static byte[] REPLACE_FILTER_7(byte[] d1, byte[] d2) {
        byte operateCode = 0x25;
        byte[] temp = getTemp(operateCode, makeData(d1), makeData(d2));
        byte[] crc = getCRC16(temp);
        return getData(temp, crc);
    }

    public static byte[] REPLACE_FILTER_8(byte[] d1, byte[] d2) {
        byte operateCode = 0x26;
        byte[] temp = getTemp(operateCode, makeData(d1), makeData(d2));
        byte[] crc = getCRC16(temp);
        return getData(temp, crc);
    }

    public static byte[] RESPONSE_HEART() {
        // The value 0xff needs the cast because it exceeds 127. It is stored as -1 and sent as the
        // byte 0xff at offset 9, with both data words zero.
        byte operateCode = (byte) 0xff;
        byte[] temp = getTemp(operateCode, new byte[]{0x00, 0x00, 0x00, 0x00}, new byte[]{0x00, 0x00, 0x00, 0x00});
        byte[] crc = getCRC16(temp);
        return getData(temp, crc);
    }

    /**
     * 将数组右对齐放入4字节数组，不足处补0
     */
    private static byte[] makeData(byte[] b) {
        // Starts from four zero bytes, so any positions the input does not reach stay zero. An
        // empty array therefore yields 00 00 00 00.
        byte[] temp = new byte[]{0x00, 0x00, 0x00, 0x00};
        for (int i = 0; i < b.length; i++) {
            // Copies from the end of b backwards into the end of temp, so the last input byte
            // always lands at index 3. For b = {0x0A, 0x0B}, i=0 puts 0x0B at index 3 and i=1 puts
            // 0x0A at index 2, giving 00 00 0A 0B. With five or more bytes, i=4 targets index -1
            // and throws ArrayIndexOutOfBoundsException.
            temp[3 - i] = b[b.length - 1 - i];
        }
        return temp;
    }

}
