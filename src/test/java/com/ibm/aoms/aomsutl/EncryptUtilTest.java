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
  @TempDir
  Path dir;

  private String propertiesFile() throws Exception
  {
    Path file = dir.resolve("app.properties");
    Files.write(file, List.of("# connection settings", "", "user=admin", "password=s3cret"));
    return file.toString();
  }

  @Test
  void encryptRewritesOnlyThatValue() throws Exception
  {
    String file = propertiesFile();

    assertEquals(0, EncryptUtil.encryptProperty(file, "password", true));

    List<String> lines = Files.readAllLines(Path.of(file));
    assertEquals(List.of("# connection settings", "", "user=admin"), lines.subList(0, 3));
    assertEquals(4, lines.size());
    String value = lines.get(3).substring("password=".length());
    assertTrue(lines.get(3).startsWith("password=") && value.matches("[0-9a-f]+"), lines.get(3));
    assertEquals("s3cret", EncodeString.decodeFromString(value));
  }

  @Test
  void decryptPrintsTheValueAndLeavesTheFile() throws Throwable
  {
    String file = propertiesFile();
    EncryptUtil.encryptProperty(file, "password", true);
    byte[] encrypted = Files.readAllBytes(Path.of(file));

    String printed = StdOut.of(() -> assertEquals(0, EncryptUtil.encryptProperty(file, "password", false)));

    assertEquals("s3cret" + System.lineSeparator(), printed);
    assertArrayEquals(encrypted, Files.readAllBytes(Path.of(file)));
  }

  @Test
  void missingPropertyAndUnreadableFile() throws Exception
  {
    String file = propertiesFile();
    byte[] before = Files.readAllBytes(Path.of(file));

    assertEquals(3, EncryptUtil.encryptProperty(file, "token", true));
    assertArrayEquals(before, Files.readAllBytes(Path.of(file)));
    assertEquals(1, EncryptUtil.encryptProperty(dir.resolve("none.properties").toString(), "password", true));
  }
}
