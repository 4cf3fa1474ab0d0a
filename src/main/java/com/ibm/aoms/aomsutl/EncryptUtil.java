/*
 * Command-line tool that replaces one property in a properties file with its EncodeString hex
 * form, or prints the decoded value without touching the file. encryptProperty loads the whole
 * file into Properties to find the value. replaceFile then rewrites the file line by line:
 * comments, blank lines and unchanged properties stay as they were, and only lines whose value
 * differs from the loaded Properties are regenerated.
 */
package com.ibm.aoms.aomsutl;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * A helper class to encrypt or decrypt properties in a property file.
 */
public class EncryptUtil 
{

  /**
   * @param propertyFilePath path of the property file
   * @param propertyName     name of the property
   * @param encrypt          true to encrypt, false to decrypt and print
   * @return 0 if successful, 1 on I/O error, 3 if the property is missing
   */
	public static int encryptProperty(String propertyFilePath, String propertyName, boolean encrypt) 
	{
		
    int returnCode = 0;
    Properties p = new Properties();
    FileInputStream fis = null;

    try 
    {
  	  fis = new FileInputStream(propertyFilePath);
  	  p.load(fis);
  	  if (p.containsKey(propertyName)) 
  	  {
  	    String propvalue = p.getProperty(propertyName);
	  	  if (encrypt) 
	  	  {
	  	    p.setProperty(propertyName, EncodeString.encodeToString(propvalue));
	  	    replaceFile(new File(propertyFilePath), p);
	  	    System.out.println("Successfullly cncrypted property of " + propertyName +
	  	      " in file " + propertyFilePath);
	  	  } 
  	    else 
  	    {
  	      // The stored value must be the hex text written by the encrypt branch; decoding reverses
  	      // the hex step and then the mask.
  	      propvalue = EncodeString.decodeFromString(propvalue);
  	      System.out.println(propvalue);
  	    }		    		  
  	  } 
  	  else
  	  {
  	    // Code 3 means the key was absent, and main passes it on as the exit status.
  	    returnCode = 3;
  	  }
    }
    catch (IOException ioe) 
    {
  	  returnCode = 1;
    }
    finally 
    {
  	  closeSilently(fis);
    }
	    
    return returnCode;

	}
	
	private static void closeSilently(InputStream is)
    {
		try 
		{
	      if (is!=null)
	    	is.close();
		}
		catch(IOException e) 
		{
		  /* Do nothing */
		}
    }
	
	public static void replaceFile(File file, Properties p) throws IOException 
	{
    // ISO 8859-1, as Properties.load reads the file, keeps each line as it was
    BufferedReader reader = new BufferedReader(new FileReader(file, StandardCharsets.ISO_8859_1));
    List<String> fileContent = new ArrayList<String>();
    String line = "";
    String next = "";
    while ((line = reader.readLine()) != null) 
    {
	    if (isProperty(line)) 
	    {
        // A line that ends in an odd number of backslashes goes on in the next one
        while ((line.length() - line.replaceAll("\\\\+$", "").length()) % 2 == 1 && (next = reader.readLine()) != null)
        {
          // The joined lines keep a line separator between them, so the text written back still
          // spans the same physical lines.
          line = line + System.lineSeparator() + next;
        }
        Properties lineProperty = new Properties();
        // Parsing this one line with its own Properties gives the key exactly as load reads it,
        // with escapes resolved, ready to look up in p.
        lineProperty.load(new StringReader(line));
        String key = lineProperty.stringPropertyNames().iterator().next();
        String val = p.getProperty(key);
        // A line whose parsed value still matches p is kept unchanged, including its continuation
        // lines and spacing.
        if (lineProperty.getProperty(key).equals(val))
        {
          fileContent.add(line);
        }
        else
        {
          // Properties.store writes the changed property with its escapes
          Properties changed = new Properties();
          changed.setProperty(key, val);
          ByteArrayOutputStream out = new ByteArrayOutputStream();
          changed.store(out, null);
          // store writes a timestamp comment line first, so index 1 of the split output is the
          // key=value line.
          fileContent.add(out.toString("ISO-8859-1").split("\\R")[1]);
        }
	    } 
	    else 
	    {
        fileContent.add(line);
	    }
    }
    reader.close();

    // Every collected line is written back followed by the platform line separator, replacing the
    // whole original file.
    FileWriter writer = new FileWriter(file.getAbsolutePath(), StandardCharsets.ISO_8859_1);
    BufferedWriter bWriter = new BufferedWriter(writer);
    for (String s : fileContent) 
    {
	    bWriter.write(s);
	    bWriter.newLine();
    }

    bWriter.close();
  }

  public static boolean isProperty(String line) 
  {
    boolean isProp = true;
    // Lines that start with # or ! after trimming, and blank lines, are copied unchanged by
    // replaceFile.
    if (line.trim().startsWith("#") || line.trim().startsWith("!") || "".equals(line.trim())) 
    {
	    isProp = false;
    }

    return isProp;
	}
	
  public static void main(String[] args) 
  {
	  	    
    String propertyFilePath = "";
    String propertyName = "";
    boolean encrypt = true;
    
    // Two arguments mean encrypt; a third argument of any value selects decrypt.
    if (args.length == 2) 
    {
      propertyFilePath = args[0];
      propertyName = args[1];
    } 
    else if (args.length == 3) 
    {
      propertyFilePath = args[0];
      propertyName = args[1];
      encrypt = false;
    } 
    else 
    {
      System.out.println("Usage: EncryptUtil " +
        "property_file_path property_name [direction]\n");
      System.exit(-1);
    }

    File f = new File(propertyFilePath);
    // A missing file exits with -1, the same status as a usage error, so both differ from
    // encryptProperty's codes.
    if (f.exists() == false) 
    {
      System.err.println("The properties file does not exist.");
      System.exit(-1);
    }

    System.exit(encryptProperty(propertyFilePath, propertyName, encrypt));
    
  }
  
}
