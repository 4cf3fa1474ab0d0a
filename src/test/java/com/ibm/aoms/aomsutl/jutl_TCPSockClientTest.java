/*
 * Each test starts StandInServer in a background thread on two loopback server sockets with free
 * ports. One socket takes the client's messages and the other carries the replies. The tests pass
 * host, sending port and return port to the two client programs, and call jutl_TCPSockClient
 * directly for the error cases. Closing both server sockets after each test makes the blocked
 * accept throw, which ends the server thread.
 */
package com.ibm.aoms.aomsutl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The socket client and the two programs that use it, against the stand-in server.
 */
class jutl_TCPSockClientTest
{
  /**
   * The port the client sends on; ret is the port the framed replies come back on.
   */
  private ServerSocket target;
  private ServerSocket ret;
  private Thread server;

  @BeforeEach
  void startStandIn() throws IOException
  {
    // Port 0 lets the system choose a free port, so tests never clash over a fixed number.
    target = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
    ret = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
    server = new Thread(() -> {
      try
      {
        StandInServer.serve(target, ret);
      } catch (IOException e)
        {
          // The test closed the server sockets
        }
    });
    server.start();
  }

  @AfterEach
  void stopStandIn() throws Exception
  {
    target.close();
    ret.close();
    // The timeout keeps a server thread that never finishes from hanging the test run.
    server.join(5000);
  }

  private String[] args()
  {
    return new String[] {"127.0.0.1", "" + target.getLocalPort(), "" + ret.getLocalPort()};
  }

  @Test
  void javaSocketClientGetsEachResponse() throws Throwable
  {
    String printed = StdOut.of(() -> JavaSocketClient.main(args()));

    assertTrue(printed.contains("command1 is \"Here is command1\", response1 is \"ACK 00016\"."), printed);
    assertTrue(printed.contains("command2 is \"Next we have command2\", response2 is \"ACK 00021\"."), printed);
    assertTrue(printed.contains("command3 is \"Finally, this is command3\", response3 is \"ACK 00025\"."), printed);
  }

  @Test
  void tcpclientRunsThroughAndStopsTheServer() throws Throwable
  {
    String printed = StdOut.of(() -> jutl_tcpclient_t.main(args()));

    assertTrue(printed.contains("Bytes in field 9"), printed);
    assertFalse(printed.contains("failed") || printed.contains("Wrong response length"), printed);
    // Only a zero-length message makes serve return while its sockets are still open, so a dead
    // thread here shows the client stopped the server.
    server.join(5000);
    assertFalse(server.isAlive());
  }

  @Test
  void errorPaths() throws Exception
  {
    // The port is bound and released at once, so nothing should be listening on it and
    // OpenConnection is expected to fail with 1.
    int unused;
    try (ServerSocket s = new ServerSocket(0, 50, InetAddress.getLoopbackAddress()))
    {
      unused = s.getLocalPort();
    }
    assertEquals(1, new jutl_TCPSockClient().OpenConnection("127.0.0.1", unused, unused));

    jutl_TCPSockClient client = new jutl_TCPSockClient();
    assertEquals(0, client.OpenConnection("127.0.0.1", target.getLocalPort(), ret.getLocalPort()));
    jutl_NetorderByteField empty = new jutl_NetorderByteField();
    empty.StartA();
    empty.FinishA();
    // An empty field is expected to send without error, while the receive that follows is expected
    // to return 1.
    assertEquals(0, client.SendBytefield(empty));
    assertEquals(1, client.ReceiveBytefield(new jutl_NetorderByteField()));
    client.CloseConnection();
  }
}
