package com.ibm.aoms.aomsutl;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.function.Executable;

/**
 * Test helper: runs a piece of code and returns what it printed on standard output.
 */
final class StdOut
{
  static String of(Executable code) throws Throwable
  {
    PrintStream old = System.out;
    ByteArrayOutputStream buf = new ByteArrayOutputStream();
    System.setOut(new PrintStream(buf, true));
    try
    {
      code.execute();
    } finally
      {
        System.setOut(old);
      }
    return buf.toString();
  }
}
