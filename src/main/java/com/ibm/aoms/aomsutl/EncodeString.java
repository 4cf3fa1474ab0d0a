/*
 * Turns a string into a masked byte form and back, and wraps both directions in hex text through
 * ByteArrayFormatter. Each char becomes two big-endian bytes, followed by a closing zero pair.
 * encodeBytes then adds a random 9-byte mask and XORs a random 7-byte key, and puts both in front
 * of the payload so that decodeBytes can undo the steps in reverse order.
 */
package com.ibm.aoms.aomsutl;

import java.util.Random;

/**
 *
 * 
 * Text <--> non text encoding
 */
public class EncodeString {

	
	public static byte[] encode(String str) {
			
		// Example: "A" becomes 00 41 00 00, which comes out as the 16 prefix bytes plus 4 masked
		// bytes, 20 bytes in all.
		return encodeBytes(charArrayToByteArray(str.toCharArray()));
	}
	
	public static String decode(byte[] byteArray) {
		
		char[] ca = byteArrayToCharArray(decodeBytes(byteArray));
		return new String(ca);
	}
	
	public static String encodeToString(String str) {
		
		return ByteArrayFormatter.byteArrayToString(encode(str));
	}
	
	public static String decodeFromString(String str) {
		
		return decode(ByteArrayFormatter.stringToByteArray(str));
	}	
	
	private static byte[] encodeBytes(byte[] byteArray) {
		
		if (byteArray.length==0)
			return new byte[0];
			
	    int arLen = byteArray.length;  
		byte[] mask = new byte[9];
	    byte[] key = new byte[7];
	    
	    // Seeded from the clock, so the same text encodes differently each time; decoding needs
	    // only the bytes, since the mask and key travel with them.
	    Random r = new Random(System.currentTimeMillis());

	    r.nextBytes(key);
	    r.nextBytes(mask);
	        
	    byte[] newb = new byte[arLen];

	    for(int i = 0; i < arLen; i++) {
	      newb[i] = (byte)(byteArray[i] + mask[i % mask.length]);
	      newb[i]= (byte)(newb[i] ^ key[i % key.length]);
	     }
	 
	     byte[] keyandbytes = new byte[arLen + 16];
	     System.arraycopy(mask, 0, keyandbytes, 0, 9);
	     System.arraycopy(key, 0, keyandbytes, 9, 7);
	     System.arraycopy(newb, 0, keyandbytes, 16, arLen);
	    
		return keyandbytes;
	}
	
	private static byte[] decodeBytes(byte[] bytes) {
		  
		int arLen = bytes.length;
		// Sixteen bytes or fewer hold no payload after the mask and key prefix.
		if (arLen<=16)
			return new byte[0];
		
		arLen = arLen-16;
		byte[] mask = new byte[9];
			    byte[] key = new byte[7];
			    byte[] newb = new byte[arLen];
			    System.arraycopy(bytes, 0, mask, 0, 9);
			    System.arraycopy(bytes, 9, key, 0, 7);
			    System.arraycopy(bytes, 16, newb, 0, arLen);
			    byte[] decoded = new byte[arLen];
			    for(int i = 0; i < arLen; i++) {
			      // XOR comes before subtraction, the exact inverse of encodeBytes, which adds
			      // first and XORs second.
			      decoded[i] = (byte)(newb[i] ^ key[i % key.length]);
			      decoded[i]= (byte)(decoded[i] - mask[i % mask.length]);
			    }
		
		return decoded;
	} 
	  
	private static byte[] charArrayToByteArray(char[] carray) {
	  // The extra char slot leaves two zero bytes at the end, which byteArrayToCharArray uses as
	  // its end marker.
	  byte[] barray = new byte[ (carray.length+1)*2 ];
	    int c = 0, b = 0;
	    while( c < carray.length ) {
	      barray[b++] = (byte)(carray[c] >> 8);
	      barray[b++] = (byte)(carray[c++]);
	    }
	    return barray;
	  }
	  
	private static char[] byteArrayToCharArray(byte[] barray) {
	  char[] carray = new char[ barray.length/2 ];
	    int c = 0, b = 0;
	    while( b < barray.length ) {
	      carray[c++] = (char)(((barray[b++] & 0xff) << 8 ) + (barray[b++] & 0xff));
	      // Stops at the first zero char, and the c-1 copy below drops that char, so the decoded
	      // text ends just before it.
	      if (carray[c-1]==0) break;
	    }
	    char[] rarray = new char[c-1];
		System.arraycopy(carray, 0, rarray, 0, rarray.length);
		return rarray;
	  }

}
