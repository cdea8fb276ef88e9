// Part of the server stand-in: a plain replacement for the scheduling server, for running and testing
// the client here.
package com.norvoria.standin;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.function.Supplier;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;

import com.norvoria.protocol.Headm;
import com.norvoria.protocol.Message;
import com.norvoria.protocol.MessageBuffer;
import com.norvoria.protocol.Protocol;

/**
 * One client connection. Every message has a 48-byte header: total length (8 ASCII digits), a
 * 13-character tag, the protocol ("NAT", "XML" or "GSS"), 8 characters (on GSS messages from the server
 * the second is the QOP digit) and the session id (16 characters, blank before the login).
 * <p>
 * The server speaks first: a native message holding the server data record (field 65). Then it answers
 * XML requests through {@link Handlers}. A native logon record (field 66) starts the encrypted login,
 * handed to the {@link Encryption} of the server; after the login, native requests (binary storage) go to
 * {@link StorageHandlers}.
 * <p>
 * All XML is ISO-8859-1, and the login tells the client so.
 */
final class ClientLink implements Runnable {

	/** The server type sent in the server data record. */
	static final String SERVER_TYPE = "CP";
	/** The text encoding of every XML body; the login reply names it. */
	static final Charset XML_CHARSET = StandardCharsets.ISO_8859_1;

	private static final String TAG = "STANDIN:REPLY";
	private static final String BLANK_SESSION = "                ";

	private final StandIn server;
	private final Socket socket;
	private final Session session = new Session();
	private Encryption encryption;
	private boolean established;

	ClientLink(StandIn server, Socket socket) {
		this.server = server;
		this.socket = socket;
	}

	@Override
	public void run() {
		try (Socket s = socket) {
			DataInputStream in = new DataInputStream(s.getInputStream());
			sendServerData();
			while (true) {
				byte[] header = new byte[48];
				try {
					in.readFully(header);
				} catch (EOFException e) {
					return; // the client closed the connection
				}
				int length = Integer.parseInt(new String(header, 0, 8, StandardCharsets.US_ASCII).trim());
				byte[] body = new byte[length - 48];
				in.readFully(body);
				switch (header[21]) {
				case 'X':
					handleXml(established ? encryption.unwrap(body) : body);
					break;
				case 'N':
					handleNative(established ? encryption.unwrap(body) : body);
					break;
				case 'G':
					handleToken(body);
					break;
				default:
					System.err.println("stand-in: unknown protocol in header, closing the connection");
					return;
				}
			}
		} catch (Exception e) {
			if (!socket.isClosed()) {
				System.err.println("stand-in: connection ended: " + e);
			}
		} finally {
			synchronized (server.data()) {
				server.data().sessions().remove(session);
			}
		}
	}

	private void sendServerData() throws IOException {
		StandInData data = server.data();
		StringBuilder record = new StringBuilder();
		pad(record, data.serverVersion(), 32);
		pad(record, SERVER_TYPE, 8);
		pad(record, data.serverName(), 32);
		pad(record, data.systemName(), 32);
		String load = data.root().getAttribute("load");
		record.append(String.format("%04d", load.isEmpty() ? 1 : Integer.parseInt(load)));
		String cps = data.root().getAttribute("cps").trim();
		String[] known = cps.isEmpty() ? new String[0] : cps.split("\\s+");
		record.append(String.format("%04d", known.length));
		for (String cp : known) {
			pad(record, cp, 64);
		}
		String body = "A" + String.format("%07d", record.length()) + record;
		send("NAT", ' ', body.getBytes(StandardCharsets.US_ASCII));
	}

	private static void pad(StringBuilder out, String text, int width) {
		out.append(text);
		for (int i = text.length(); i < width; i++) {
			out.append(' ');
		}
	}

	/**
	 * Reads the native fields: type byte, length, payload. Acts on the logon record, and after the
	 * login on a request message (user data, field 255, with the request number in the local field
	 * 253).
	 */
	private void handleNative(byte[] body) throws Exception {
		byte[] userData = null;
		int number = 0;
		ByteBuffer buf = ByteBuffer.wrap(body);
		while (buf.hasRemaining()) {
			int type = buf.get() & 0xFF;
			int length;
			if (type <= 64) {
				length = buf.get() & 0xFF;
			} else if (type <= 90) {
				byte[] digits = new byte[7];
				buf.get(digits);
				length = Integer.parseInt(new String(digits, StandardCharsets.US_ASCII));
			} else if (type <= 254) {
				length = buf.getShort() & 0xFFFF;
			} else {
				length = buf.getInt();
			}
			byte[] payload = new byte[length];
			buf.get(payload);
			if (type == 'B') {
				startEncryption(new LogonRecord(new String(payload, StandardCharsets.US_ASCII), server.data()));
				return;
			}
			if (type == 255) {
				userData = payload;
			} else if (type == 253) {
				number = requestNumber(payload);
			}
		}
		if (userData != null && session.isLoggedIn()) {
			answerNative(userData, number);
			return;
		}
		System.err.println("stand-in: native request not handled");
	}

	/** @return the request number (field 2) among the fields of the local part */
	private static int requestNumber(byte[] local) {
		ByteBuffer buf = ByteBuffer.wrap(local);
		while (buf.hasRemaining()) {
			int type = buf.get() & 0xFF;
			int length = buf.get() & 0xFF;
			if (type == 2) {
				return buf.getInt();
			}
			buf.position(buf.position() + length);
		}
		return 0;
	}

	/**
	 * The seam to the native requests: the header and the generated message of its name go to
	 * {@link StorageHandlers}; the reply goes back as the request number (field 2) and the user data
	 * (field 255): header, then the reply message, distances counted from the header.
	 */
	private void answerNative(byte[] userData, int number) throws Exception {
		MessageBuffer in = new MessageBuffer(ByteBuffer.wrap(userData));
		Headm header = new Headm();
		header.read(in);
		Message reply = null;
		Message request = generatedMessage(header.getMessage());
		if (request != null) {
			request.read(header.getVersion(), in);
			synchronized (server.data()) {
				reply = StorageHandlers.answerNative(request, session, server.data());
			}
		}
		if (reply == null) {
			System.err.println("stand-in: native message '" + header.getMessage() + "' not handled");
			return;
		}
		Headm out = new Headm();
		out.setMessage(reply.getMessageName());
		out.setVersion(reply.version());
		out.setI2Mandant(header.getI2Mandant());
		out.setI4UsrIdNr(header.getI4UsrIdNr());
		int userDataLen = out.size() + reply.size();
		MessageBuffer buf = Protocol.createWithoutHeader(6 + 5 + userDataLen);
		buf.putByte((byte) 2);
		buf.putByte((byte) 4);
		buf.putInt(number);
		buf.putByte((byte) 255);
		buf.putInt(userDataLen);
		buf.setStartOffset(buf.position());
		out.write(buf);
		reply.write(buf);
		byte[] bytes = buf.backingBuffer().array();
		send("NAT", ' ', established ? encryption.wrap(bytes) : bytes);
	}

	/** @return a new message of the generated class for this wire name (BIN_PUT: BinPut), null if there is none */
	private static Message generatedMessage(String name) {
		StringBuilder className = new StringBuilder("com.norvoria.protocol.generated.");
		boolean upper = true;
		for (char c : name.toCharArray()) {
			if (c == '_') {
				upper = true;
			} else {
				className.append(upper ? Character.toUpperCase(c) : Character.toLowerCase(c));
				upper = false;
			}
		}
		try {
			return (Message) Class.forName(className.toString()).getDeclaredConstructor().newInstance();
		} catch (ReflectiveOperationException | ClassCastException e) {
			return null;
		}
	}

	/** The seam to the encrypted login: the logon record and the user's password go to the {@link Encryption}. */
	private void startEncryption(LogonRecord logon) throws Exception {
		Supplier<Encryption> factory = server.encryption();
		if (factory == null) {
			System.err.println("stand-in: encrypted login is not available, log in with ENCRYPTION=NO; closing the connection");
			socket.close();
			return;
		}
		encryption = factory.get();
		String password = null;
		if (!logon.getClient().isEmpty()) {
			synchronized (server.data()) {
				org.w3c.dom.Element user = server.data().user(Integer.parseInt(logon.getClient()), logon.getUser(), logon.getDepartment());
				if (user != null) {
					password = user.getAttribute("password");
				}
			}
		}
		sendToken(encryption.initToken(logon, password));
	}

	private void handleToken(byte[] token) throws Exception {
		if (encryption == null || established) {
			throw new IOException("unexpected GSS message");
		}
		byte[] next = encryption.accept(token);
		if (next == null) {
			established = true;
		} else {
			sendToken(next);
		}
	}

	private void sendToken(byte[] token) throws IOException {
		send("GSS", (char) ('0' + encryption.qop()), token);
	}

	private void handleXml(byte[] body) throws Exception {
		Document request = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new InputSource(new InputStreamReader(new ByteArrayInputStream(body), XML_CHARSET)));
		Exchange ex = new Exchange(request.getDocumentElement(), session, server.data());
		synchronized (server.data()) {
			server.handlers().dispatch(ex);
		}
		for (Document notice : ex.notices()) {
			sendXml(notice);
		}
		sendXml(ex.replyDocument());
	}

	private void sendXml(Document document) throws Exception {
		Transformer out = TransformerFactory.newInstance().newTransformer();
		out.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
		out.setOutputProperty(OutputKeys.ENCODING, XML_CHARSET.name());
		ByteArrayOutputStream reply = new ByteArrayOutputStream();
		out.transform(new DOMSource(document), new StreamResult(reply));
		byte[] bytes = reply.toByteArray();
		send("XML", ' ', established ? encryption.wrap(bytes) : bytes);
	}

	private void send(String protocol, char qop, byte[] body) throws IOException {
		String sessionId = session.getId() == null ? BLANK_SESSION : session.getId();
		String header = String.format("%08d", body.length + 48) + TAG + protocol + " " + qop + "      " + sessionId;
		OutputStream out = socket.getOutputStream();
		synchronized (out) {
			out.write(header.getBytes(StandardCharsets.US_ASCII));
			out.write(body);
			out.flush();
		}
	}
}
