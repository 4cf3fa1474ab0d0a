/*
 * Checks hex conversion both ways: bytes become lowercase two-digit pairs, and parsing accepts
 * either letter case.
 */
package com.ibm.aoms.aomsutl;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class ByteArrayFormatterTest
{
  @Test
  void hexFormatting()
  {
    assertEquals("007f80ff", ByteArrayFormatter.byteArrayToString(new byte[] {0x00, 0x7f, (byte) 0x80, (byte) 0xff}));
    assertArrayEquals(new byte[] {(byte) 0xab, (byte) 0xcd, 0x0f}, ByteArrayFormatter.stringToByteArray("ABcd0F"));
    // An odd-length string leaves one lone digit, which the test expects as a byte of its own, so
    // "c" becomes 0x0c.
    assertArrayEquals(new byte[] {(byte) 0xab, 0x0c}, ByteArrayFormatter.stringToByteArray("abc"));
  }
}
