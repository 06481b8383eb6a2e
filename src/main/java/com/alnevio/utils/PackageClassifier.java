/*
 * Sorts a received packet by its length and its byte at index 8: 24 bytes gives 3, eight bytes or
 * fewer gives -1, then byte 8 gives heartbeat for 1 and general for 0, and any other value gives
 * -1.
 */
package com.alnevio.utils;

public class PackageClassifier {

	public static final int GENERAL_PACKAGE = 1;
	public static final int HEART_PACKAGE = 2;

	public static int packageClassifier(byte[] msg) {
		int packageType = GENERAL_PACKAGE;
		if (msg.length == 24) {
			packageType = 3;
		}else if(msg.length <= 8){
			packageType = -1;
		}else if(msg[8] == 1){
			packageType = HEART_PACKAGE;
		}else if(msg[8] == 0){
			packageType = GENERAL_PACKAGE;
		} else {
			packageType = -1;
		}
		return packageType;
	}
}
