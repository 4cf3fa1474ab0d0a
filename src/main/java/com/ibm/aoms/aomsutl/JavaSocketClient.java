/*
 * Demo client that sends three fixed text commands to a server and prints each reply. main stores
 * the address and both ports in static fields before any call. SendAndReceive uses those fields to
 * open a fresh jutl_TCPSockClient for each command, send the text as one length-prefixed field,
 * read one field back and close the connection.
 */
package com.ibm.aoms.aomsutl;

public class JavaSocketClient {

	// Parameters passed
	static private String ipaddr;
	static private int port1;
	static private int port2;
	   
	public static void main(String[] args) throws Exception
	{
		
		if (args.length < 3)
		{
			System.out.println("ERROR(JavaSocketClient):  Usage JavaSocketClient <ipaddr> <port1> <port2>");
			return;
		}
		
		ipaddr = args[0];
		port1 = Integer.parseInt(args[1]);
		port2 = Integer.parseInt(args[2]);
		   
		String command1 = "Here is command1";
		String response1 = SendAndReceive(command1);
		System.out.println("INFO(JavaSocketClient):  command1 is \"" + command1 + "\", response1 is \"" + response1 + "\".");
		   
		String command2 = "Next we have command2";
		String response2 = SendAndReceive(command2);
		System.out.println("INFO(JavaSocketClient):  command2 is \"" + command2 + "\", response2 is \"" + response2 + "\".");
		   
		String command3 = "Finally, this is command3";
		String response3 = SendAndReceive(command3);
		System.out.println("INFO(JavaSocketClient):  command3 is \"" + command3 + "\", response3 is \"" + response3 + "\".");
	}
	   
	public static String SendAndReceive(String command) throws Exception
	{
		
		jutl_TCPSockClient client = new jutl_TCPSockClient();
		
	    // Any failure ends the whole process with status 16 instead of returning to main.
	    if( 0 != client.OpenConnection(ipaddr,port1,port2))
	    {
	    	System.out.println("ERROR(JavaSocketClient):  OpenConnection failed." );
	    	System.exit(16);
	   	}
	    
	    jutl_NetorderByteField fsend = new jutl_NetorderByteField();
	    	
	    // The command is encoded with the platform default charset, while the reply below is
	    // decoded as UTF-8.
	    byte[] sndbuf = command.getBytes();
	    long actlen = sndbuf.length;
	    	
	    fsend.StartA();
	    fsend.AppendBytes(sndbuf,actlen);
	    fsend.FinishA();
	    	    		
		if(0 != client.SendBytefield(fsend))
		{
	        System.out.println("ERROR(JavaSocketClient):  SendBytefield failed." );
	        System.exit(16);
		}
		
		jutl_NetorderByteField frecv = new jutl_NetorderByteField();
	    
		if( 0 != client.ReceiveBytefield(frecv))
	    {
	    	System.out.println("ERROR(JavaSocketClient):  ReceiveBytefield failed." );
	        System.exit(16);
		}
	    
		// The reply length comes from the 4-byte header read by ReceiveBytefield; GetNextBytes
		// then empties the field into a buffer of exactly that size.
		int rcvlen = frecv.QueryLength();
		byte[] rcvbuf = new byte[rcvlen];
		
		frecv.StartG();
		frecv.GetNextBytes(rcvbuf, rcvlen);
		frecv.FinishG();
		
		String response = new String(rcvbuf, "UTF-8");
		
		client.CloseConnection();
		
		return response;
	   
	}
	   
}
