/*
 * Cuts a byte array off just after its first double-quote byte; with no quote, the whole array is
 * copied.
 */
package com.alnevio.utils;

import java.util.ArrayList;
import java.util.List;

public class DataParser {
	
	// Copies bytes up to and including the first '"'
	public static byte[] DataParser(byte [] b){
		List<Byte> parser = new ArrayList<Byte>();
		
		for (byte bid: b) {
			if(bid == '\"'){
				parser.add(bid);
				break;
			}
			parser.add(bid);
		}
		
		// An empty input gives an empty array.
		byte[] par = new byte[parser.size()];
		
		int i = 0;
		for (byte byte1 : parser) {
			par[i] = byte1;
			i++;
		}
		
		return par;
	}
	
}
