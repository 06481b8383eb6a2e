/*
 * Reads device packets from a socket stream and passes them to an Android Handler. getDevInfo
 * treats each read as one packet and has PackageClassifier sort it by length and type byte. Valid
 * general packets are parsed through DevInfoParser, which yields both a DeviceState and a text
 * form. Other packets are forwarded as hex strings under SocketManager.WHAT_RECEVICE_MSG.
 * getDataBody reads length-prefixed messages, using ByteUtil and the getData loop.
 */
package com.alnevio.evanetwork.manager.network.socket.helper;

import android.os.Handler;
import android.os.Message;

import com.alnevio.evanetwork.manager.network.entity.DevInfoParser;
import com.alnevio.evanetwork.manager.network.entity.DeviceState;
import com.alnevio.evanetwork.manager.network.socket.SocketManager;
import com.alnevio.utils.PackageClassifier;
import com.alnevio.utils.StrTools;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class SocketDataHelper {

    /**
     * Shared by every caller, since it is static; it holds the text of the last valid general
     * packet.
     */
    static String msg = "";

    /**
     * Reassigned for each general packet, but the reads that follow go through DevInfoParser's
     * static methods, not this field.
     */
    private static DevInfoParser parser;

    /**
     * Blocks until the stream ends and returns the DeviceState from the last valid general packet,
     * or a blank DeviceState if none arrived.
     */
    public static DeviceState getDevInfo(final InputStream in, Handler handler) throws IOException{
        byte[] bit = new byte[1024];

        int i = 0;
        DeviceState devInfoObj = new DeviceState();
        while ((i = in.read(bit)) != -1) {
            // Copying only the i bytes actually read lets classification see the true length, for
            // example 24 for a type-3 packet.
            byte[] b = new byte[i];
            for (int j = 0; j < i; j++) {
                b[j] = bit[j];
            }

            int packageType = PackageClassifier.packageClassifier(b);

            switch (packageType) {
                // A 24-byte read sends what = 4 with no payload.
                case 3:
                    handler.sendEmptyMessage(4);
                    break;
                case PackageClassifier.HEART_PACKAGE:
                    Message heartMsg = new Message();
                    heartMsg.what = SocketManager.WHAT_RECEVICE_MSG;
                    heartMsg.obj =StrTools.bytes2HexString(b);
                    handler.sendMessage(heartMsg);
                    break;
                case PackageClassifier.GENERAL_PACKAGE:
                        parser = new DevInfoParser(b);
                        // Only data that passes this check updates devInfoObj and reaches the
                        // handler; any other general packet is dropped without notice.
                        if (DevInfoParser.isDataIsOk()) {
                            msg = DevInfoParser.tointString();
                            devInfoObj = DevInfoParser.getDeviceState();

                            new DevInfoParser(b);
                            msg = DevInfoParser.tointString();
                            Message message = new Message();
                            message.what = SocketManager.WHAT_RECEVICE_MSG;
                            message.obj = msg;
                            handler.sendMessage(message);
                        }
                    break;
                // Catches -1, meaning reads of eight bytes or fewer or an unknown type byte, and
                // forwards the raw bytes as hex.
                default:
                        Message msghexString = new Message();
                        msghexString.what = SocketManager.WHAT_RECEVICE_MSG;
                        msghexString.obj = StrTools.bytes2HexString(b);
                        handler.sendMessage(msghexString);
                    break;
            }
        }

        return devInfoObj;
    }

    // Reads a 4-byte length header and then the body; the body is consumed but not returned
    public static String getDataBody(InputStream input) throws IOException{
        String msg = null;

        // The header is four little-endian bytes, so {0x0A, 0, 0, 0} announces a 10-byte body.
        byte[] headBuf = getData(input, 4);
        int contentLen = ByteUtil.toInt(headBuf);
        // If the stream ends early, fewer bytes are consumed and no error is raised.
        getData(input, contentLen);
        return msg;
    }

    /**
     * Loops until length bytes are collected or the stream ends, so the result can be shorter than
     * asked; a length of zero or less gives an empty array.
     */
    private static byte[] getData(InputStream input, int length) throws IOException{
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int count = 0;
        int readBytes = 0;
        byte[] buffer = new byte[1024 * 5];
        while (count < length) {
            // Asking for no more than the remaining count keeps the next message's bytes unread;
            // length 6000 reads at most 5120, then 880.
            if(length - count >= buffer.length ){
                readBytes = input.read(buffer);
            }else{
                readBytes = input.read(buffer, 0, length - count);
            }
            if (readBytes <= 0 ) {
                break;
            }else{
                baos.write(buffer, 0, readBytes);
                count += readBytes;
            }
        }
        return baos.toByteArray();
    }
}
