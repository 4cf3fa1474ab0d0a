/*
 * Runs encryptProperty on a properties file written afresh for each test into a temporary folder.
 * The tests check three things: the return codes, that only the chosen value is rewritten, and
 * that decrypting prints the value without touching the file. In encrypt mode the new value must
 * be lowercase hex that EncodeString.decodeFromString turns back into the plain text.
 */
package com.ibm.aoms.aomsutl;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class EncryptUtilTest
{
  // Properties in the other forms that a properties file allows, and the one that is encrypted last
  private static final List<String> SETTINGS = List.of("# connection settings", "", "user=admin",
    "host: example.org", "! a note \\", "path = C:\\\\dir", "list = a,\\", "    b", "name=caf\u00e9", "password=s3cret");

  @TempDir
  Path dir;

  /**
   * Each call writes SETTINGS into the per-test temporary folder, so every test starts from the
   * same plain file.
   */
  private String propertiesFile() throws Exception
  {
    Path file = dir.resolve("app.properties");
    Files.write(file, SETTINGS);
    return file.toString();
  }

  @Test
  void encryptRewritesOnlyThatValue() throws Exception
  {
    String file = propertiesFile();

    assertEquals(0, EncryptUtil.encryptProperty(file, "password", true));

    List<String> lines = Files.readAllLines(Path.of(file));
    // All lines but the last must come back exactly as written. That covers the comments, the
    // blank line, the colon separator, the continuation lines, the escaped backslash and the
    // non-ASCII value.
    assertEquals(SETTINGS.subList(0, SETTINGS.size() - 1), lines.subList(0, lines.size() - 1));
    String last = lines.get(lines.size() - 1);
    String value = last.substring("password=".length());
    assertTrue(last.startsWith("password=") && value.matches("[0-9a-f]+"), last);
    assertEquals("s3cret", EncodeString.decodeFromString(value));
  }

  @Test
  void decryptPrintsTheValueAndLeavesTheFile() throws Throwable
  {
    String file = propertiesFile();
    EncryptUtil.encryptProperty(file, "password", true);
    byte[] encrypted = Files.readAllBytes(Path.of(file));

    // The false flag selects the decrypt path, which prints the plain value on standard output and
    // still returns 0.
    String printed = StdOut.of(() -> assertEquals(0, EncryptUtil.encryptProperty(file, "password", false)));

    assertEquals("s3cret" + System.lineSeparator(), printed);
    assertArrayEquals(encrypted, Files.readAllBytes(Path.of(file)));
  }

  @Test
  void missingPropertyAndUnreadableFile() throws Exception
  {
    String file = propertiesFile();
    byte[] before = Files.readAllBytes(Path.of(file));

    // A key missing from the file gives 3 and leaves the file byte for byte as it was.
    assertEquals(3, EncryptUtil.encryptProperty(file, "token", true));
    assertArrayEquals(before, Files.readAllBytes(Path.of(file)));
    // A file that does not exist gives 1.
    assertEquals(1, EncryptUtil.encryptProperty(dir.resolve("none.properties").toString(), "password", true));
  }
}
