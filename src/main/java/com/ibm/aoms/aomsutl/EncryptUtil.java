package com.ibm.aoms.aomsutl;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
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
  	      propvalue = EncodeString.decodeFromString(propvalue);
  	      System.out.println(propvalue);
  	    }		    		  
  	  } 
  	  else
  	  {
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
    BufferedReader reader = new BufferedReader(new FileReader(file));
    List<String> fileContent = new ArrayList<String>();
    String line = "";
    while ((line = reader.readLine()) != null) 
    {
	    if (isProperty(line)) 
	    {
        String key = line.split("=")[0].trim();
        String val = p.getProperty(key);
        fileContent.add(key + "=" + val);
	    } 
	    else 
	    {
        fileContent.add(line);
	    }
    }
    reader.close();

    FileWriter writer = new FileWriter(file.getAbsolutePath());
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
    if (line.startsWith("#") || "".equals(line)) 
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
    if (f.exists() == false) 
    {
      System.err.println("The properties file does not exist.");
      System.exit(-1);
    }

    System.exit(encryptProperty(propertyFilePath, propertyName, encrypt));
    
  }
  
}
