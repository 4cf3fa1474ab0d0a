package com.ibm.aoms.aomsutl;

import java.util.ArrayList;

/**
 * Class to facilitate transmission of network-
 * order byte fields over the wire. It can be
 * used as send or receive buffer.
 */
public class jutl_NetorderByteField 
{
  private ArrayList<Byte> bytes;
  
  /**
   * Open accu for appending data.
   */
  public void StartA()
  {
    this.bytes = new ArrayList<>();
  }

  /**
   * Open accu for appending data.
   */
  public void StartA(int len)
  {
    this.bytes = new ArrayList<>(len);
  }

  /**
   * Append an array of bytes of desired length
   * to the field.
   * @param bytearray  The byte array with data
   * @param datalen    number of usable bytes in the array
   */
  public void AppendBytes(byte[] bytearray, long datalen)
  {
    for(int i = 0; i < datalen; i++)
      bytes.add(bytearray[i]);  
  }

  /**
   * Close the field for appending data.
   */
  public void FinishA()
  {
    // Nothing to do
  }

  /**
   * Return the length of the field
   */      
  public int QueryLength()
  {
    return this.bytes.size();
  }
  
  /**
   * Open the field for getting bytes.
   */
  public void StartG()
  {
    // Nothing to do
  }

  /**
   * Return 'lenreq' number of bytes from the
   * field and remove them from the field.
   * @param bytearray  The target buffer to return the bytes in
   * @param lenreq     Requested number of bytes to return
   */
  public void GetNextBytes(byte[] bytearray, long lenreq) 
  { 
    for(int i = 0; i < lenreq; i++)
      bytearray[i] = bytes.remove(0);
  }
  
  /**
   * Close field after extracting data.
   */
  public void FinishG()
  {
    // Nothing to do
  }
  
}
