package fr.m2m.remote;

import java.io.IOException;
import java.net.InetAddress;

/**
 * This interface describes the creation of socket server and socket client
 */
public interface ISocketFactory {
	/**
	 * This method returns the type of the socket implemented
	 */
	SocketType getSocketType();

	/**
	 * This method allows to create a new connection with the server
	 */
	ISocket createSocket(final InetAddress remoteAddr, final int remotePort) throws IOException;

	/**
	 * This method allows to create a waiting client connection socket
	 */
	IServerSocket createSocketServer(final InetAddress remoteAddress, final int portLocal) throws IOException;
}
