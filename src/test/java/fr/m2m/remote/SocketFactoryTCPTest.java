/*
 * Tests the TCP factory's sockets over the loopback address. Before each test, a listening server,
 * a client and the accepted peer are opened on a free port, and after each test all three are
 * closed. The tests check byte and buffer writes in both directions, reads that span several
 * writes, a failed read after the peer closes, a refused connection, and isClosed.
 */
package fr.m2m.remote;

import static org.junit.Assert.*;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.ByteBuffer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class SocketFactoryTCPTest {
	private final ISocketFactory factory = new SocketFactoryTCP();
	private final InetAddress loopback = InetAddress.getLoopbackAddress();
	private IServerSocket server;
	private ISocket client;
	private ISocket peer;

	/**
	 * Binding port 0 lets the system pick a free port; the probe is closed so the port can be
	 * bound again.
	 */
	private static int freePort() throws IOException {
		try (ServerSocket probe = new ServerSocket(0)) {
			return probe.getLocalPort();
		}
	}

	@Before
	public void connect() throws IOException {
		final int port = freePort();
		server = factory.createSocketServer(loopback, port);
		client = factory.createSocket(loopback, port);
		// The client connects before accept runs, so this single thread does not wait on accept.
		peer = server.accept();
	}

	@After
	public void closeAll() throws IOException {
		client.close();
		peer.close();
		server.close();
	}

	private static byte[] readFrom(final ISocket socket, final int length) throws IOException {
		final byte[] data = new byte[length];
		socket.read(data);
		return data;
	}

	@Test
	public void exchangesBytesAndBuffersBothWays() throws IOException {
		client.write(new byte[] { 1, 2, 3 });
		assertArrayEquals(new byte[] { 1, 2, 3 }, readFrom(peer, 3));
		peer.write(new byte[] { 4, 5 });
		assertArrayEquals(new byte[] { 4, 5 }, readFrom(client, 2));

		for (final ByteBuffer buffer : new ByteBuffer[] { ByteBuffer.allocate(4), ByteBuffer.allocateDirect(4) }) {
			// Flip sets the limit to 4 and the position to 0; position(1) leaves 8, 7, 6 to send.
			buffer.put(new byte[] { 9, 8, 7, 6 }).flip().position(1);
			client.write(buffer);
			assertEquals(1, buffer.position());
			assertArrayEquals(new byte[] { 8, 7, 6 }, readFrom(peer, 3));
		}
		assertEquals(loopback, client.getRemoteInetAddress());
	}

	@Test
	public void readFillsTheArrayFromTwoWritesAndFailsWhenThePeerCloses() throws IOException {
		client.write(new byte[] { 1, 2 });
		client.write(new byte[] { 3 });
		// A single read fills three bytes that were sent in two writes.
		assertArrayEquals(new byte[] { 1, 2, 3 }, readFrom(peer, 3));

		client.write(new byte[] { 4 });
		client.close();
		// Only one of the two bytes arrives before the close, so the read throws.
		assertThrows(IOException.class, () -> readFrom(peer, 2));
	}

	@Test
	public void connectingWhereNobodyListensThrows() throws IOException {
		final int port = freePort();
		// Nobody listens on the probed port, so the connection is refused.
		assertThrows(IOException.class, () -> factory.createSocket(loopback, port));
	}

	@Test
	public void closeMakesTheSocketClosed() throws IOException {
		assertFalse(client.isClosed());
		client.close();
		assertTrue(client.isClosed());
	}
}
