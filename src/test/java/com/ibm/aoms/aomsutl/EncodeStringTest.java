/*
 * Checks that encoding and then decoding gives back the same text, for non-ASCII text and for the
 * empty string.
 */
package com.ibm.aoms.aomsutl;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class EncodeStringTest
{
  @Test
  void roundTripOfNonAsciiAndEmptyText()
  {
    // Mixes accented letters, the euro sign and CJK characters, none of them ASCII.
    String text = "Gr\u00fc\u00dfe \u20ac \u65e5\u672c";
    assertEquals(text, EncodeString.decodeFromString(EncodeString.encodeToString(text)));
    assertEquals("", EncodeString.decodeFromString(EncodeString.encodeToString("")));
  }
}
