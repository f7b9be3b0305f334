package fr.m2m.remote;

import java.io.IOException;
import java.net.InetAddress;

/**
 * This class implements the creation of socket server and socket client TCP
 */
public class SocketFactoryTCP implements ISocketFactory {
	/**
	 * This method returns the type of the socket implemented
	 */
	@Override
	public SocketType getSocketType() {
		return SocketType.TCP;
	}
	
	/**
	 * This method allows to create a new connection with the server
	 */
	@Override
	public ISocket createSocket(final InetAddress remoteAddr, final int remotePort) throws IOException {
		// The returned socket is already connected, so an unreachable host or a refused port
		// raises IOException here, not on first use.
		return new SocketTCP(remoteAddr, remotePort);
	}

	/**
	 * This method allows to create a waiting client connection socket
	 */
	@Override
	public IServerSocket createSocketServer(final InetAddress remoteAddress, final int portLocal) throws IOException {
		return new SocketServerTCP(portLocal);
	}
}
