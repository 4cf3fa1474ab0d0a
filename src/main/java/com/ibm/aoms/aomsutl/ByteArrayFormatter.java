package com.ibm.aoms.aomsutl;

/**
 * 
 *  Helper class for byte array conversions
 */
public class ByteArrayFormatter {
	
	/**
	 * 
	 * @param byteArray
	 * @return Readable hex string
	 */
	public static String byteArrayToString (byte[] byteArray) {
		
		byte part1;
		byte part2;
		StringBuffer str = new StringBuffer();
		
		for (int i=0; i<byteArray.length; i++) {
			
			/*the byte is signed, so the shifted high nibble has to be masked to drop the sign extension*/
			part1 = (byte) ((byteArray[i] & 0xF0) >> 4);
			str.append(numToChar(part1));
			part2 = (byte) (byteArray[i] & 0x0F);
			str.append(numToChar(part2));
		}		
		return str.toString();
	}
	
	/**
	 * 
	 * @param hexString
	 * @return byte array
	 */
	public static byte[] stringToByteArray(String hexString) {
		
		char[] charArray = hexString.toCharArray();
		int idx2 = 0;
		
		int arraySize = charArray.length / 2;
		if (charArray.length%2 > 0) {
			arraySize++;
		}
		byte[] byteArray = new byte[arraySize];
		for (int idx=0; idx<charArray.length; idx++,idx++, idx2++)  {
			if (idx+1 < charArray.length) {
				byteArray[idx2] = charsToByte(charArray[idx],charArray[idx+1]);
			} else {
				byteArray[idx2] = charToByte(charArray[idx]);
			}
		}
		return byteArray;
	}
	
	private static byte charsToByte( char hex1, char hex2 ) {
		return (byte) ((charToByte(hex1) << 4) + charToByte(hex2));
	}
	
	private static byte charToByte(char ch) {
		
		byte byteValue = 0;
		
		if (ch>='0' && ch<='9') {
			byteValue = (byte) (ch-'0');
		}
		else if (ch>='a' && ch<='f') {
			byteValue = (byte) (ch-'a'+10);
		}
		else if (ch>='A' && ch<='F') {
			byteValue = (byte) (ch-'A'+10);
		}
		return byteValue;		
	}
	
	private static char numToChar( byte val ) {
		char hexval;
		
		if( val <= 9 ) {
			hexval = (char) ('0' + val);
		} else {
			hexval = (char) ('a' + (val - 10));
		}
		return hexval;
	}	
}
