package fr.m2m.remote;

import java.io.IOException;
import java.net.InetAddress;
import java.nio.ByteBuffer;

/**
 * This interface describes a socket connected to a remote machine
 */
public interface ISocket {
	/**
	 * This method allows to read a message of the array's length from a remote machine
	 */
	void read(final byte[] data) throws IOException;

	/**
	 * This method allows to send a message to a remote machine
	 */
	void write(final byte[] data) throws IOException;

	/**
	 * This method allows to send the remaining bytes of a buffer to a remote machine
	 */
	void write(final ByteBuffer buffer) throws IOException;

	/**
	 * This method returns the address to which the socket is connected
	 */
	InetAddress getInetAddress();

	/**
	 * This method returns the remote address to which the socket is connected
	 */
	InetAddress getRemoteInetAddress();

	/**
	 * This method allows you to test a socket is closed
	 */
	boolean isClosed();

	/**
	 * This method allows you to close a socket
	 */
	void close() throws IOException;
}
