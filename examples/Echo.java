import fr.m2m.remote.IServerSocket;
import fr.m2m.remote.ISocket;
import fr.m2m.remote.ISocketFactory;
import fr.m2m.remote.SocketFactoryTCP;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;

/**
 * This example sends a message to a local server, which reads it whole and sends it back
 */
public class Echo {
	/**
	 * This method runs the example with a port and a message
	 */
	public static void main(final String[] args) throws Exception {
		if (args.length < 2) {
			System.err.println("usage: java -cp target/classes examples/Echo.java PORT MESSAGE");
			System.exit(2);
		}
		final ISocketFactory factory = new SocketFactoryTCP();
		final InetAddress loopback = InetAddress.getLoopbackAddress();
		final byte[] message = args[1].getBytes(StandardCharsets.UTF_8);
		final int port = Integer.parseInt(args[0]);
		final IServerSocket server = factory.createSocketServer(loopback, port);
		final ISocket client = factory.createSocket(loopback, port);
		final ISocket peer = server.accept();

		client.write(message);
		final byte[] received = new byte[message.length];
		peer.read(received);
		peer.write(received);
		final byte[] echoed = new byte[message.length];
		client.read(echoed);

		System.out.println(factory.getSocketType() + " echo from " + client.getRemoteInetAddress() + ": "
				+ new String(echoed, StandardCharsets.UTF_8));
		client.close();
		peer.close();
		server.close();
	}
}
