/*
 * Converts between int values and little-endian byte arrays; SocketDataHelper uses toInt to decode
 * its 4-byte length header.
 */
package com.alnevio.evanetwork.manager.network.socket.helper;

public class ByteUtil {

    // Little-endian: lowest byte first
    public static byte[] toByteArray(int source, int availLength) {
        byte result[] = new byte[availLength];
        for (int i = 0; i < Integer.SIZE/8; i++) {
            // Only the low availLength bytes are kept, so 0x01020304 with length 2 gives {0x04,
            // 0x03}; slots past four stay zero.
            if(i >= availLength)break;
            result[i] = (byte) ((source >> (i * 8)) & 0xFF);
        }
        return result;
    }

    public static int toInt(byte[] b) {
        int result = 0;
        if(b.length == 0)return result;
        for (int i = 0; i <  Integer.SIZE/8 && i < b.length; i++) {
            // Masking with 0xFF stops negative bytes from sign-extending; bytes after the fourth
            // are ignored, so {0x10, 0x27} gives 10000.
            result += (b[i] & 0xFF) << (i * 8);
        }
        return result;
    }
}
