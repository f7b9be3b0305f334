package fr.m2m.remote;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.channels.Channels;
import java.nio.channels.WritableByteChannel;

/**
 * This class implements the methods for the creation and use of a TCP type socket
 */
public class SocketTCP implements ISocket {
	private final Socket socket;
	private final BufferedInputStream reader;
	private final BufferedOutputStream writer;

	/**
	 * <p>
	 * This is the constructor of the class
	 * </p>
	 * <p>
	 * It allows to initialize the different part of the class
	 * </p>
	 * 
	 * @param remoteAddr
	 *            Internet address of the remote machine
	 * @param remotePort
	 *            Internet port of the remote machine
	 * @throws IOException
	 *             In case of link error (or end of communication)
	 */
	public SocketTCP(final InetAddress remoteAddr, final int remotePort) throws IOException {
		// Creating the Socket opens the connection at once, so connection failures surface from
		// this constructor.
		this(new Socket(remoteAddr, remotePort));
	}

	/**
	 * <p>
	 * This is the constructor of the class
	 * </p>
	 * <p>
	 * It allows to initialize the different part of the class
	 * </p>
	 * 
	 * @param socket
	 *            The socket created
	 * @throws IOException
	 *             In case of link error (or end of communication)
	 */
	public SocketTCP(final Socket socket) throws IOException {
		this.socket = socket;
		reader = new BufferedInputStream(socket.getInputStream());
		writer = new BufferedOutputStream(socket.getOutputStream());
	}

	/**
	 * This method allows to read a message from a remote machine
	 */
	@Override
	public void read(final byte[] data) throws IOException {
		int size = data.length;
		int offset = 0;
		int readSize = 0;

		// A single read may return fewer bytes than asked, so this loops until the array is full.
		// An empty array returns at once. End of stream before then throws, leaving only part of
		// the array filled.
		while (size > 0) {
			readSize = reader.read(data, offset, size);
			if (readSize == -1)
				throw new IOException("EOF");
			size -= readSize;
			offset += readSize;
		}
	}

	/**
	 * This method returns the address to which the socket is connected
	 */
	@Override
	public InetAddress getInetAddress() {
		return socket.getInetAddress();
	}

	/**
	 * This method returns the remote address to which the socket is connected
	 */
	@Override
	public InetAddress getRemoteInetAddress() {
		// This only works on a connected socket, since an unconnected one gives a null address
		// here.
		return ((InetSocketAddress) socket.getRemoteSocketAddress()).getAddress();
	}

	/**
	 * This method allows you to test a socket is closed
	 */
	@Override
	public boolean isClosed() {
		return socket.isClosed();
	}

	/**
	 * This method allows you to close a socket
	 */
	@Override
	public void close() throws IOException {
		// Closing the socket also closes the buffered streams built on it.
		socket.close();
	}

	/**
	 * This method allows to send a message to a remote machine
	 */
	@Override
	public void write(final byte[] data) throws IOException {
		writer.write(data);
		// Flushing sends each message at once instead of leaving it in the buffer.
		writer.flush();
	}

	/**
	 * This method allows to send a message to a remote machine
	 */
	@Override
	public void write(final ByteBuffer buffer) throws IOException {
		if (buffer.isDirect()) {
			final WritableByteChannel outputChannel = Channels.newChannel(writer);

			// Working on a duplicate leaves the caller's buffer position unchanged in both
			// branches.
			final ByteBuffer data = buffer.duplicate();
			// A channel write may send only part of the buffer, hence the loop.
			while (data.hasRemaining())
				outputChannel.write(data);
		} else {
			final byte[] bytes = new byte[buffer.remaining()];
			buffer.duplicate().get(bytes);
			writer.write(bytes);
		}

		writer.flush();
	}
}
