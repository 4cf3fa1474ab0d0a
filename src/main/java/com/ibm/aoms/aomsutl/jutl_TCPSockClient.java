package com.ibm.aoms.aomsutl;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.Socket;
import java.nio.ByteBuffer;

/**
 * TCP/IP client class on top of the java.net.Socket
 * class to facilitate setup of communications to host
 * and send and receive operations.
 * 
 * Since sending is done via one socket and receiving
 * via a different one, two ports must be specified.
 */
public class jutl_TCPSockClient
{
  private String hostn;
  private int targetport;
  private int returnport;
  private Socket ST;
  private Socket SR;
  private DataOutputStream OS;
  private DataInputStream IS;
 
  /**
   * Open send and return connection
   * @param hostname   IP address of host/server to connect to
   * @param targetport Port the server can be reached at
   * @param returnport Port the server sends back data to client
   * @return           0 if successful, 1 if an error occurs
   */
  public int OpenConnection(String hostname, int targetport, int returnport)
  {
    int response = 0;

    // Set socket parameters
    this.hostn = hostname;
    this.targetport = targetport;
    this.returnport = returnport;
    
    // Open socket connections for sending and receiving
    try
    {
       this.ST = new Socket(this.hostn, this.targetport);
       this.ST.setTcpNoDelay(true);
       this.OS = new DataOutputStream(ST.getOutputStream());
       this.SR = new Socket(this.hostn, this.returnport);
       this.SR.setTcpNoDelay(true);
       this.IS = new DataInputStream(SR.getInputStream());
    } catch(Exception e) 
      {
        System.out.println(e.toString());
        response = 1;
        // Close the send socket if it was opened before the error
        try { this.ST.close(); } catch(Exception ce) { /* it was not opened */ }
      }
    return response;
  }
  
  /**
   * Close send and return connection
   * @return 0 if closed normal, 1 if an error occurs
   */
  public int CloseConnection()
  {
    int response = 0;
    try
    {
      this.ST.close();
      this.SR.close();
    } catch(Exception e) 
      {
        System.out.println(e.toString());
        response = 1;
      }
    return response;
  }

  /**
   * Send a byte stream from a field to host
   * @param f the field with the bytes to be sent
   * @return  0 if successful, 1 if an error occurs
   */
  public int SendBytefield(jutl_NetorderByteField f)
  {
    int sendlen = f.QueryLength();
    int response = 0;
    try
    {
       // Length of buffer is sent first in a separate 4 byte header
       byte[] lenbuf = (ByteBuffer.allocate(4).putInt(sendlen)).array();
       this.OS.write(lenbuf,0,4);
       // Get bytes from field
       byte[] sendbuf = new byte[sendlen]; 
       f.StartG();
       f.GetNextBytes(sendbuf, sendlen);
       f.FinishG();
       // Write bytes to output stream
       this.OS.write(sendbuf, 0, sendlen);
    } catch(Exception e) 
      {
        System.out.println(e.toString());
        response = 1;
      }
    return response;
  }
  
  /**
   * Receive a byte stream from host into a field
   * @param rf  the field where to store the bytes
   * @return    0 if successful, 1 if the stream ends early
   */

  public int ReceiveBytefield(jutl_NetorderByteField rf) throws Exception
  {
    int rcvlen, recvd;
    byte[] buf;
    
    // Begin by getting 4 bytes to determine length of buffer
    recvd = 0;
    buf = new byte[4];
    
    while (recvd < 4)
    {
      rcvlen = this.IS.read(buf, recvd, 4-recvd);
      if (rcvlen < 0)
        return 1;
      recvd = recvd + rcvlen;
    }    
    
    rcvlen = (ByteBuffer.allocate(4).put(buf)).getInt(0);
    
    // Now create a receive buffer of correct length
    recvd = 0;
    buf = new byte[rcvlen];
    
    while (recvd < rcvlen)
    {
      int rcvd = this.IS.read(buf,recvd,rcvlen-recvd);
      if (rcvd < 0)
        return 1;
      recvd = recvd + rcvd;
    }
      
    // Store bytes in return field
    rf.StartA(rcvlen);
    rf.AppendBytes(buf,rcvlen);
    rf.FinishA();
    
    return 0;
  }
  

}
