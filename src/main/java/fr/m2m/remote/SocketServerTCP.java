package fr.m2m.remote;

import java.io.IOException;
import java.net.ServerSocket;

/**
 * This class implements a TCP socket waiting for client connections
 */
public class SocketServerTCP implements IServerSocket {
	private final ServerSocket serverSocket;

	/**
	 * This is the constructor of the class, listening on the given local port
	 */
	public SocketServerTCP(final int portLocal) throws IOException {
		serverSocket = new ServerSocket(portLocal);
	}

	/**
	 * This method waits for a client to connect and returns the connected socket
	 */
	@Override
	public ISocket accept() throws IOException {
		return new SocketTCP(serverSocket.accept());
	}

	/**
	 * This method allows you to close the waiting socket
	 */
	@Override
	public void close() throws IOException {
		serverSocket.close();
	}
}
