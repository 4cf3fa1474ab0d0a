/*
 * A plain stand-in for the server that JavaSocketClient and jutl_tcpclient_t talk to, not a
 * rebuild of it. It takes a sending connection on the first port, then a return connection on
 * the second, and answers each length-prefixed message on the return connection with one framed
 * reply: "ACK " and the number of bytes received as five digits. When the client closes, it waits
 * for the next pair; a zero-length message makes it close both connections and stop.
 *
 * Start it with: java stubs/StandInServer.java <port1> <port2>
 */
package com.ibm.aoms.aomsutl;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

public class StandInServer
{
  public static void main(String[] args) throws IOException
  {
    try (ServerSocket target = new ServerSocket(Integer.parseInt(args[0]));
         ServerSocket ret = new ServerSocket(Integer.parseInt(args[1])))
    {
      serve(target, ret);
    }
  }

  /**
   * Serve pairs of connections until a zero-length message comes.
   * @param target the socket the client sends on
   * @param ret    the socket the replies go back on
   */
  public static void serve(ServerSocket target, ServerSocket ret) throws IOException
  {
    while (true)
    {
      try (Socket ST = target.accept(); Socket SR = ret.accept())
      {
        DataInputStream IS = new DataInputStream(ST.getInputStream());
        for (int len = IS.readInt(); len != 0; len = IS.readInt())
        {
          IS.readFully(new byte[len]);
          byte[] ack = String.format("ACK %05d", len).getBytes(StandardCharsets.US_ASCII);
          SR.getOutputStream().write(ByteBuffer.allocate(4 + ack.length).putInt(ack.length).put(ack).array());
        }
        return;
      } catch (EOFException e)
        {
          // The client closed: wait for the next pair
        }
    }
  }
}
