package fr.m2m.remote;

import java.io.IOException;

/**
 * This interface describes a socket waiting for client connections
 */
public interface IServerSocket {
	/**
	 * This method waits for a client to connect and returns the connected socket
	 */
	ISocket accept() throws IOException;

	/**
	 * This method allows you to close the waiting socket
	 */
	void close() throws IOException;
}
