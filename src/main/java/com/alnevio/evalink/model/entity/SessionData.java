/*
 * Builds a 30-byte session packet: a 10-byte constant prefix, the UID zero-padded to 12 bytes at
 * offset 10, the MAC zero-padded to 6 bytes at offset 22, and a 2-byte CRC16 at offsets 28 and 29.
 * The two padding helpers are called by getSessionData and can also be used alone.
 */
package com.alnevio.evalink.model.entity;

import com.alnevio.utils.CalcCRC_16;

public class SessionData {
	
	/*
	 * 	组装会话数据包：UID、MAC及CRC16校验
	 * */
	public static byte[] getSessionData(byte[] uid,byte[] mac){
		
		byte[] re={(byte)0xbb,0x00,0x09,(byte)0x80,0x00,0x00,0x14,
				0x00,0x02,
				0x00,
				0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00, //UID
				0x00,0x00,0x00,0x00,0x00,0x00, //MAC
				0x00,0x00, //CRC校验
				};
		// Same 28 bytes as re but without the CRC slots, so the CRC covers exactly the prefix, UID
		// and MAC.
		byte[] temp={(byte)0xbb,0x00,0x09,(byte)0x80,0x00,0x00,0x14,0x00,0x02,
				0x00,
				0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,
				0x00,0x00,0x00,0x00,0x00,0x00};
		
		byte[] uidtemp=getUIDData(uid);
		for(int i=0;i<uidtemp.length;i++){
			temp[i+10]=uidtemp[i];
		}
		byte[] mactemp=getMACData(mac);
		for(int i=0;i<mactemp.length;i++){
			temp[i+10+12]=mactemp[i];

		}
		// Copies the 28 filled bytes into re, leaving only the last two for the CRC.
		for(int j=0;j<temp.length;j++){
			re[j]=temp[j];
		}
		
		
		byte[] crc=CalcCRC_16.calcCrc16(temp);
		// crc[0] goes to byte 28 and crc[1] to byte 29, in the order calcCrc16 returns them.
		re[re.length-2]=crc[0];
		re[re.length-1]=crc[1];
		
		return re;		
	}
	
	/*
	 * UID补齐为12字节
	 * 
	 */
	public static byte[] getUIDData(byte[] uid){
		byte[] re={(byte)0x00,(byte)0x00,(byte)0x00,(byte)0x00,(byte)0x00,(byte)0x00,
				(byte)0x00,(byte)0x00,(byte)0x00,(byte)0x00,(byte)0x00,(byte)0x00};
		// A shorter UID leaves trailing zeros; one longer than 12 bytes throws
		// ArrayIndexOutOfBoundsException, and null throws NullPointerException.
		for(int i=0;i<uid.length;i++){
			re[i]=uid[i];
		}
		return re;
	}
	
	/*
	 * MAC补齐为6字节
	 * 
	 * */
	public static byte[] getMACData(byte[] mac){
		byte[] re={(byte)0x00,(byte)0x00,(byte)0x00,(byte)0x00,(byte)0x00,(byte)0x00};
		// Same rule as the UID: up to 6 bytes are copied and the rest stay zero; more than 6
		// throws ArrayIndexOutOfBoundsException.
		for(int i=0;i<mac.length;i++){
			re[i]=mac[i];
		}
		return re;
	}

}
