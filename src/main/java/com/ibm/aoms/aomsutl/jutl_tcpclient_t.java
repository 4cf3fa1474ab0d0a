package com.ibm.aoms.aomsutl;

import java.nio.ByteBuffer;

/**
 * Test class for jutl_TCPSockClient
 */
public class jutl_tcpclient_t
{
  /**
   * Main
   */
  public static void main(String[] args) throws Exception
  {
    byte[] sndbuf;
    byte[] rcvbuf = new byte[256];
    long actlen;
 
    // Create and open socket connection
    jutl_TCPSockClient sock = new jutl_TCPSockClient();
    if( 0 != sock.OpenConnection(args[0], Integer.parseInt(args[1]), Integer.parseInt(args[2])))
    {
      System.out.println(" Opening connection failed!\n");
      return;      
    }
    
    // Create a field and put some data in it
    jutl_NetorderByteField fsend = new jutl_NetorderByteField();
    sndbuf = "Somethingod".getBytes();
    actlen = 11;

    fsend.StartA();
    fsend.AppendBytes(sndbuf,actlen);

    sndbuf = ByteBuffer.allocate(2).putShort((short)432).array();
    actlen = 2;
    fsend.AppendBytes(sndbuf,actlen);

    sndbuf = ByteBuffer.allocate(4).putInt(9999).array();
    actlen = 4;
    fsend.AppendBytes(sndbuf,actlen);

    sndbuf = ByteBuffer.allocate(8).putLong(123456789).array();
    actlen = 8;
    fsend.AppendBytes(sndbuf,actlen);

    fsend.FinishA();

    // Send the field via the connection
    if( 0 != sock.SendBytefield(fsend))
    {
      System.out.println("Sending failed\n");
    }
    
    // Get the field back
    if( 0 != sock.ReceiveBytefield(fsend))
    {
      System.out.println("Receive failed!\n");
    } else
           {
             // Display the bytes returned
             actlen = fsend.QueryLength();
             System.out.println("Bytes in field " + actlen);
             fsend.StartG();
             fsend.GetNextBytes(rcvbuf, actlen);
             fsend.FinishG();
             for (int i = 0; i < actlen; i++)
             {
               byte b = rcvbuf[i];
               System.out.printf("%x",b);
             }
             System.out.println("----");
            }

    // Send and receive a few times
    for (int i = 0; i < 10000; i++)
    {
      fsend.StartA();
      sndbuf = "Somethingodd".getBytes();
      actlen = 12;
      fsend.AppendBytes(sndbuf,actlen);
      fsend.FinishA();

      // Send the field via the connection
      if( 0 != sock.SendBytefield(fsend))
      {
        System.out.println("Sending failed\n");
      }
    
      // Get the field back
      if( 0 != sock.ReceiveBytefield(fsend))
      {
        System.out.println("Receive failed!\n");
      } else
             {
               // Check the response length
               actlen = fsend.QueryLength();
               if (actlen != 9)
                 System.out.println("Wrong response length!\n");
               // Drain the bytes returned
               fsend.StartG();
               fsend.GetNextBytes(rcvbuf, actlen);
               fsend.FinishG();
             }
    }

  
    // Send a length zero field to teminate the server
    fsend.StartA();
    fsend.FinishA();

    // Send the field via the connection
    if( 0 != sock.SendBytefield(fsend))
    {
      System.out.println("Sending failed\n");
    }    
    
    // Close the socket connection
    sock.CloseConnection();   
  
  }

}
