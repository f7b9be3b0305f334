package fr.m2m.remote;

/**
 * This enumeration lists the types of socket implemented
 */
public enum SocketType {
	/** Socket over a TCP connection */
	TCP
}
