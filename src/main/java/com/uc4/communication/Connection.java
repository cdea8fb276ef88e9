package com.uc4.communication;

import com.norvoria.protocol.Headm;
import com.norvoria.protocol.Message;
import com.norvoria.protocol.MessageBuffer;
import com.norvoria.protocol.Protocol;
import com.norvoria.protocol.ServerData;
import com.uc4.api.Form;
import com.uc4.api.MessageBox;
import com.uc4.api.Template;
import com.uc4.communication.requests.CreateObject;
import com.uc4.communication.requests.CreateSession;
import com.uc4.communication.requests.GetSessionTZ;
import com.uc4.communication.requests.XMLRequest;
import com.uc4.jgssapi.GssHelper;
import com.uc4.jgssapi.KeyManagementCalls;
import com.uc4.jgssapi.Manager;
import com.uc4.keymgr.GUIKeyManager;
import com.uc4.keymgr.LogonParameter;
import com.uc4.translate.MessageFactory;
import com.uc4.util.Encoding;
import com.uc4.util.Maxim;
import com.uc4.util.NATDocument;
import com.uc4.util.SecureXmlParser;
import com.uc4.util.XMLDocument;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;
import java.nio.channels.AsynchronousCloseException;
import java.nio.channels.SocketChannel;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Properties;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Result;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.ietf.jgss.GSSContext;
import org.ietf.jgss.GSSCredential;
import org.ietf.jgss.GSSException;
import org.ietf.jgss.GSSManager;
import org.ietf.jgss.GSSName;
import org.ietf.jgss.MessageProp;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class Connection implements AEConnection, Closeable{

	private static final String ASCII = "US-ASCII";
	private static final int SIGNATURE_READ_TIMEOUT=60;
	
	private static final int GSS_TOKEN_READ_TIMEOUT=60;
	private final boolean encryption;
	
	private SocketChannel cp;
	//Reused for the header of each received message
	private ByteBuffer headerBuffer;
	//Information read from the server_data message
	private ServerData server_data;
	//Transformer used to serialize the outgoing documents.
	//The transformer is created in init()
	private Transformer xformer;
	//Document builder used to parse incoming documents.
	//The builder is created in init()
	private DocumentBuilder builder;

	//All information about the current session (and the current connection)
	volatile ConnectionAttributes sessioninfo;

	//Incremented for each request while holding the lock
	private int requestNumber;

	//All documents that are received by the receiver Thread and have no id of a waiting
	//request are stored in this map. Must be accessed while holding the lock object
	private HashMap<String,XMLDocument> reveivedDocuments;
	//Map of all possible result listeners (Request number to result)
	//Access to it must be synchronized with the lock object
	private HashMap<String, IResponseHandler> resultListener;
	//Exception thrown by the receiver thread (or a thread without result listener)
	//Access to it must be synchronized with the lock object
	private IOException backgroundException;
	//If there is at least one listener a copy of the received document is sent to it
	//Access to it must be synchronized with the lock object
	private List<INotificationListener> notificationListener;
	private List<IKickEventListener> kickEventListeners;

	private AtomicReference<TraceListener> listenerRef = new AtomicReference<>();
	
	//Xformer is not thread capable, send and receive use different thread, so two transformers are
	//needed. This is the transformer that is used to print information to the trace/debug listener
	//It is only used if a trace listener is registered.
	private volatile Transformer traceTransformer;
	

	/**
	 * Reference to the thread that does all the background receiving (parsing XML, sending
	 * notifications, ...). It is created in open().
	 */
	protected volatile Thread backgroundThread;
	private String agentName;


	/**
	 * Main lock of the class. Functions that call wait, notify, notifyAll, other blocking methods
	 * have to be syncronized with this object
	 */
	protected Object lock;

	//The context is filled in encryptionInit
	private volatile GSSContext context;
	private AtomicBoolean contextReady;

	//GSS tokens received before the context is established, taken by readToken()
	private BlockingQueue<ByteBuffer> gssInitMessage;

	//The properties describing how the GSS Token is sent / encrypted
	private static final MessageProp messageProperties = new MessageProp(3,true);

	//The credential is created in encryptionInit and disposed in close
	private GSSCredential credential;

	//Timeout in milliseconds when waiting for a response, 0 means no timeout
	private int timeout;
	private boolean disableNativeMessageTracing;

	private ExecutorService service;

	private InetSocketAddress cpAddress;



	protected Connection(InetSocketAddress addr, boolean encryption, boolean skipVersionCheck) throws IOException {
		this(addr, encryption, skipVersionCheck, null);
	}
	
	protected Connection(InetSocketAddress addr, boolean encryption, boolean skipVersionCheck, DebugAndTraceListener listener) throws IOException {
		// Capacity one: the handshake passes one token at a time from the receiver thread to
		// readToken.
		this.gssInitMessage = new ArrayBlockingQueue<>(1);
		this.service = Executors.newCachedThreadPool();
		this.encryption = encryption;
		// Reused for every frame header. It has to stay untouched until the current frame is
		// handled, because handleGSSMessage reads from it during dispatch.
		this.headerBuffer = ByteBuffer.allocateDirect(48);
		listenerRef.set(listener); //Must be set as early as possible to trace everything
		this.lock = new Object();
		this.contextReady = new AtomicBoolean(false);
		
		ConnectTracingStopwatch getIp = ConnectTracingStopwatch.createStarted(listener, "Getting IP address for %s", addr.getHostString());
		InetAddress[] addressList = InetAddress.getAllByName(addr.getHostString());
		// Prefers the first IPv4 address and falls back to the first address of any family. The
		// resolved address replaces addr for the connect and for cpAddress.
		if (addressList.length > 0) {
			//choose the first IPv4 address
			InetAddress chosenAddress = null;
			for (InetAddress address : addressList) {
				if (address instanceof Inet4Address) {	
					chosenAddress = address;
					break;
				}
			}
			if (chosenAddress == null) {
			 // and if there is no ipv4 address let's take the first address
				chosenAddress = addressList[0];
			}
		addr = new InetSocketAddress(chosenAddress, addr.getPort());
		}
		
		getIp.logFinished();
		
		cpAddress = addr;

		
		ConnectTracingStopwatch socketOpen;
		Timer timer;
		try {
			socketOpen = ConnectTracingStopwatch.createStarted(listener, "Opening socket to %s", addr);
			this.cp = SocketChannel.open(addr);
			socketOpen.logFinished();
			timer = null;
		} catch (IOException e) {
			//Wrap exception in IOE with addr information
			throw new ConnectionException(e,addr);
		}
		try {
			// If server_data does not arrive within 60 s, the timer closes the channel. The
			// blocking read then fails and the constructor throws.
			timer = scheduleTimeout(this.cp, SIGNATURE_READ_TIMEOUT);
			this.cp.configureBlocking(true);

			// The server sends server_data first. It is read synchronously here because the
			// receiver thread does not exist yet.
			ConnectTracingStopwatch readServerMessage = ConnectTracingStopwatch.createStarted(listener, "Reading server_data message");
			//Receive server_data Message
			readMessage();
			readServerMessage.logFinished();
			
			// isValidServerVersion accepts major versions 9 through 12, e.g. "12.3" passes and
			// "13.0" does not.
			if (!skipVersionCheck && !isValidServerVersion(this.server_data.getServerVersion())) {
				throw new IOException("Different versions on server (" + this.server_data.getServerVersion() + ") and client ("+"12.2.0+hf.1.build.10401".substring(0, 5)+").");
			}
		} catch (IOException e) {
			// On failure the channel is closed so no socket stays open.
			this.cp.close();
			throw e;
		}finally{
			cancelTimer(timer);
		}
		try {
			initTraceTransformer();
		} catch (Exception e) {
			//Don't fail the connection, just trace the problem
			traceLoginException(listener, "Problem initializing XML trace transformer for the whole session", e);
		}
	}

	/**
	 * Daemon timer, so it never keeps the JVM alive. Closing the channel from another thread
	 * unblocks a pending read. Each call starts its own timer thread until it is cancelled.
	 */
	private static Timer scheduleTimeout(final SocketChannel channel, int seconds) {
		Timer timer = new Timer(true);
		timer.schedule(new TimerTask() {
			
			@Override
			public void run() {
				try {
					channel.close();
				} catch (IOException e) {
				}
			}
		}, seconds * 1000);
		return timer;
	} 

	private static void cancelTimer(Timer t) {
		if (t != null) {
			t.cancel();
		}
	}

	/**
	 * Only the part before the first dot is checked; a non-numeric major throws
	 * NumberFormatException.
	 */
	private static boolean isValidServerVersion(String serverVersion) {
		String majorVersion = serverVersion.split("\\.")[0];
		int major = Integer.parseInt(majorVersion);
		return major >= 9 && major <= 12;
	}


	/** 
	 * Sets the timeout for read operations within UC4 Client for a specific connection.
	 * After the timeout has expired without the read operation being completed successfully,
	 * a TimeoutException will be thrown.
	 * <p> Note that this method and the following getMethod are only available in this class 
	 * as they are not implemented within the external interface.
	 * 
	 * @param millis the timeout in milliseconds
	 */
	public void setTimeout(int millis){
		if (millis < 0){
			throw new IllegalArgumentException("Timeout cannot < 0:" + millis);}
		this.timeout = millis;
	}

	/**
	 * Returns the timeout in milliseconds assigned to a specific connection 
	 * for read operations within UC4 Client.
	 * A value of 0 means the timeout is not used.
	 * The default value of the timeout is 0.
	 * 
	 * @return the timeout in milliseconds or 0
	 * @see #setTimeout(int millis)
	 */
	public int getTimeout(){
		return this.timeout;
	}

	/**
	 * Creates the xslt transformers and the hash maps
	 * @throws ParserConfigurationException 
	 * @throws TransformerConfigurationException 
	 */
	protected void init() throws TransformerConfigurationException, ParserConfigurationException {
		TransformerFactory tf = TransformerFactory.newInstance();

		synchronized (lock) {
			this.sessioninfo = new ConnectionAttributes();
			this.reveivedDocuments = new HashMap<String,XMLDocument>();
			this.notificationListener = new LinkedList<INotificationListener>();
			this.kickEventListeners = new LinkedList<>();
			this.xformer = tf.newTransformer();
			this.xformer.setOutputProperty (OutputKeys.OMIT_XML_DECLARATION, "yes");

			this.builder = SecureXmlParser.newBuilder();
			this.service = Executors.newCachedThreadPool();
		}
		if (this.server_data != null) {
			this.sessioninfo.setSystemName(server_data.getSystemName());
			this.sessioninfo.setServerName(server_data.getServerName());
		}

	}

	/**
	 * Connects to the server running at the given address (either the CP or the JCP)
	 * 
	 * @param servername ip-Address of the server
	 * @param port port of the host
	 * @return A new Connection
	 * @throws IOException If the server does not reply or the version doesn't match
	 */
	public static Connection open(String servername, int port) throws IOException {
		return open(servername, port, (Properties) null);
	}

	/**
	 * Connects to the server running at the given address (either the CP or the JCP)
	 * 
	 * @param servername ip-Address of the server
	 * @param port port of the host
	 * @param options additional options for the connection. This map may be null to use default settings.
	 *        The following optins can be specified:
	 *        <pre>
	 *        DISABLE_NATIVE_TRACING: <code>YES</code> or <code>NO</code>. If enabled, only xml messages will be traced. Defaults to <code>NO</code>
	 *        DIRECT: <code>YES</code> or <code>NO</code>. If <code>YES</code>, a direct connection to the host is established. No load balancing is done. Defaults to <code>NO</code>
	 *        ENCRYPTION: <code>YES</code> or <code>NO</code>. Defaults to <code>YES</code>
	 *        SKIP_VERSION_CHECK: <code>YES</code> or <code>NO</code>. If <code>YES</code> no check with the server version is done. Defaults to <code>NO</code>
	 *        HOSTNAME: Defines the remote hostname for the security check in the AE. If not set the hostname of the system is used
	 *        WORKFLOW_ID: Workflow ID for security check in the AE. Defaults to <code>0</code>
	 *        REMOTE_ID: Information about the user for security check
	 *        AGENTNAME: Agent name for security check
	 *        SECRET_TYPE: Defines how the api call secret is sent
	 *        </pre>
	 * @return A new Connection
	 * @throws IOException If the server cannot be contacted or the version doesn't match
	 */
	public static Connection open(String servername, int port, Properties options) throws IOException {
		return open(servername, port, options, null);
	}

	public static Connection open(String servername, int port, Properties options, DebugAndTraceListener traceListener) throws IOException {
		boolean directCon=false;
		boolean encryption=true;
		boolean skipVersionCheck=false;
		long araRunID=0;
		boolean disableNativeMessageTracing = false;

		String agentName = null;
		String remoteID = "";
		String hostName = null;
		String passwordType = null;



		// Option values are compared case-sensitively; only an exact "YES" or "NO" changes a
		// default. WORKFLOW_ID must parse as a long.
		if (options != null) {
			if (options.containsKey("WORKFLOW_ID"))
				araRunID = Long.parseLong(options.getProperty("WORKFLOW_ID"));
			if (options.getProperty("DIRECT", "NO").equals("YES"))
				directCon = true;
			if (options.getProperty("ENCRYPTION", "YES").equals("NO"))
				encryption = false;
			if (options.getProperty("SKIP_VERSION_CHECK", "NO").equals("YES"))
				skipVersionCheck = true;
			if (options.getProperty("DISABLE_NATIVE_TRACING", "NO").equals("YES")) {
				disableNativeMessageTracing  = true;
			}

			agentName = options.getProperty("AGENTNAME");
			hostName = options.getProperty("HOSTNAME");
			remoteID = options.getProperty("REMOTE_ID");
			passwordType = options.getProperty("SECRET_TYPE");
		}

		//If it was not overwritten try to get the local hostname
		if(hostName==null) {
			// If the local host cannot be resolved, hostName stays null.
			InetAddress myhost = null;
			try {
				myhost = InetAddress.getLocalHost();
				hostName = myhost.getHostName();
			} catch (UnknownHostException e1) {
			}
		}
		InetSocketAddress cpAddress = new InetSocketAddress(servername, port);
		final Connection result;
		//Open connection
		if (directCon){
			ConnectTracingStopwatch connect = ConnectTracingStopwatch.createStarted(traceListener, "Opening direct connection to %s", cpAddress);
			result = new Connection(cpAddress,encryption,skipVersionCheck);
			connect.logFinished();
		}
		else{
			ConnectTracingStopwatch connect = ConnectTracingStopwatch.createStarted(traceListener, "Opening load balanced connection starting with %s", cpAddress);
			result = Connection.loadBalancing(cpAddress,encryption,skipVersionCheck,traceListener);
			connect.logFinished();
		}
		String serverType = result.server_data.getServerType().trim();
		// A direct connection must reach a CP. The load-balanced path already rejects other server
		// types.
		if (directCon && result != null && !result.server_data.getServerType().trim().equals("CP")){
			//only check when a direct connection should be established
			result.close();
			throw new IOException("Connected with a " + serverType + " instead of a CP.");
		}
		//init internal hash maps, xformer, builder
		try{
			// Must run before the receiver thread starts, because dispatching needs the builder,
			// maps and listener lists created by init.
			result.init();
		} catch (Exception e1) {
			throw new InternalException(e1);
		}

		ConnectTracingStopwatch creatingThread = ConnectTracingStopwatch.createStarted(traceListener, "Creating background thread");
		//Create background thread
		result.backgroundThread = new Thread(){
			@Override
			public void run(){
				try{
					// Runs until interrupted or until the first exception. close ends it with
					// AsynchronousCloseException, which counts as a normal end.
					while(!this.isInterrupted()){
						result.readMessage();
					}
					//TODO Make sure last notification is sent before thread is set to null
				}
				//That is ok
				catch(AsynchronousCloseException e){}
				catch(IOException e){
					// The error is recorded and all waiters are woken, so waitForResult throws it
					// instead of waiting.
					synchronized(result.lock){
						result.backgroundException(e);
						result.lock.notifyAll();
					}
				}
				catch(Exception e){
					// Unchecked exceptions, such as the InternalException from parseData, are
					// wrapped so waiters always see an IOException.
					synchronized(result.lock){
						result.backgroundException((IOException) new IOException("Exception in Receiver Thread (" + 
								e.getClass().getName() + " " + e.getMessage() + ")").initCause(e));
						result.lock.notifyAll();
					}
				}
			}
		};

		result.backgroundThread.setName("UC4 API Background Thread");	
		// Daemon, so an open connection does not keep the JVM alive.
		result.backgroundThread.setDaemon(true);
		result.backgroundThread.start();

		result.agentName = agentName;
		result.sessioninfo.setRemoteHost(hostName);
		result.sessioninfo.setRemoteID(remoteID);
		result.sessioninfo.setWFRunID(araRunID);
		result.sessioninfo.setPasswordType(passwordType);
		result.disableNativeMessageTracing = disableNativeMessageTracing;
		creatingThread.logFinished();
		traceLogin(traceListener, "Connected to %s", result);
		return result;
	}

	private static void traceLogin(DebugAndTraceListener listener, String string, Object... args) {
		if (listener == null) {
			return;
		}
		try {
			listener.messageDebug(String.format(string, args));
		} catch (Exception e) {
			//Exception is ignored by the api
		}
	}

	private static void traceLoginException(DebugAndTraceListener listener, String message, Throwable e) {
		if (listener == null) {
			return;
		}
		StringWriter stringWriter = new StringWriter();
		PrintWriter printWriter = new PrintWriter(stringWriter);
		e.printStackTrace(printWriter);
		printWriter.close();
		
		traceLogin(listener, message+" %s", stringWriter);
		
	}

	protected static Connection loadBalancing(InetSocketAddress addr, boolean encryption, boolean skipVersionCheck) throws IOException {
		return loadBalancing(addr, encryption, skipVersionCheck, null);
	}

	/**
	 * Connects to addr for the list of known CPs, then connects to each one to compare load
	 * numbers. It keeps the connection with the lowest count and closes the others, and stops
	 * early once a CP with a count of 1 or less is held.
	 */
	protected static Connection loadBalancing(InetSocketAddress addr, boolean encryption, boolean skipVersionCheck, DebugAndTraceListener listener) throws IOException {
		Connection min = null;
		ConnectTracingStopwatch initialConnection = ConnectTracingStopwatch.createStarted(listener, "Connecting to %s to get the server list", addr);
		Connection currentConnection = min = new Connection(addr,encryption,skipVersionCheck,listener);
		initialConnection.logFinished();
		
		String serverType = min.server_data.getServerType().trim();
		// Only a CP or JCP can supply the CP list.
		if (!serverType.equals("CP") && !serverType.equals("JCP")) {
			min.close();
			throw new IOException("Connected with a " + serverType + " instead of a CP.");
		}

		String[] knownCPs = min.server_data.getKnownCPs();
		final int cpCount = knownCPs == null ? 0 : knownCPs.length;
		
		for(int i=0;i<cpCount;i++){
			try{
				// do/while(false) runs once; break ends the handling of the current candidate.
				do{
					if (min.server_data.getCount() <= 1 && min.server_data.getServerType().trim().equals("CP")) {
						traceLogin(listener, "Load number for %s is optimal (%d). Finished search.", min.cpAddress, min.server_data.getCount());
						return min;
					}
					String currentAdress=knownCPs[i];
					int portIndex = currentAdress.indexOf(':');
					// Entries without a port are skipped.
					if (portIndex != -1){
						InetSocketAddress currentInetAddr = toSocketAddr(currentAdress);
						ConnectTracingStopwatch checkCp = ConnectTracingStopwatch.createStarted(listener, "Connecting to %s to check its load number.",currentInetAddr );
						currentConnection = new Connection(currentInetAddr, encryption,skipVersionCheck,listener);
						checkCp.logFinished();
						// A JCP minimum is always replaced, even by a CP with a higher count.
						if(useOtherConnection(min, currentConnection)){
							if (min == currentConnection) {
								break;
							} else {
								traceLogin(listener, "New minimum load number on %s: %d", min, currentConnection.server_data.getCount());
								ConnectTracingStopwatch close = ConnectTracingStopwatch.createStarted(listener, "Closing connection previous minimum %s", min);
								min.close();
								close.logFinished();
								min = currentConnection;
							}
						}else{
							if(min != currentConnection){
								ConnectTracingStopwatch close = ConnectTracingStopwatch.createStarted(listener, "Closing connection %s because load number %d is not a new minimum.",currentConnection, currentConnection.server_data.getCount());

								currentConnection.close();
								close.logFinished();
							}
						}
					}
				} while (false);// once
			}catch(IOException e){
			
			// A candidate that fails is skipped; the current minimum stays open.
			traceLoginException(listener, "Skipping connection due to problem.", e);
			
			//The min connection is ok so keep it
			}
		}// end of for loop
		//The JCP cannot be used for a connection	only the CP
		if(min.server_data.getServerType().trim().equals("JCP")){
			// A JCP is only used to find CPs and is never returned.
			min.close();
			throw new IOException("Connection with JCP succeeded, but no CPs are available.");
		}

		return min;
	}

	private static boolean useOtherConnection(Connection existing, Connection other){
		return existing.server_data.getCount() > other.server_data.getCount()
				|| existing.server_data.getServerType().trim().equals("JCP");
	}

	/**
	 * Splits at the last colon, e.g. "host:2217" gives host "host" and port 2217. The port must be
	 * numeric.
	 */
	private static InetSocketAddress toSocketAddr(final String str) {
		int portIndex = str.lastIndexOf(':');
		if (portIndex == -1) return null;
		return new InetSocketAddress(str.substring(0, portIndex), Integer.parseInt(str.substring(portIndex+1))); 
	}


	/**
	 * Read a message from the socket and dispatches it. All exeptions in this method count as errors.
	 *
	 * @throws IOException
	 */
	protected void readMessage() throws IOException{
		//Read header from socket
		headerBuffer.clear();
		// Every frame starts with a fixed 48-byte header. Bytes 0-7 hold the total frame length as
		// ASCII digits, header included. Byte 21 holds the protocol letter, and for GSS frames
		// byte 25 holds the QOP digit.
		readByteBuffer(headerBuffer);

		//Read message size
		headerBuffer.flip();
		byte[] len = new byte[8];
		headerBuffer.get(len);
		//Allocate memory for message (the size includes the header)
		int messageSize;
		try {
			messageSize = Integer.parseInt(new String(len, ASCII).trim());
		} catch (NumberFormatException e) {
			throw (IOException) new IOException("Invalid message length in header").initCause(e);
		}
		// A length below 48 would give a negative body size; exactly 48 gives an empty body.
		if (messageSize < 48) {
			throw new IOException("Invalid message length in header: " + messageSize);
		}
		// The body buffer is sized exactly to the body, so its backing array can be unwrapped as
		// it is. Example: "00000148" leaves 100 bytes to read.
		ByteBuffer message = ByteBuffer.allocate(messageSize - 48);
		//Read the rest of the data into the buffer
		readByteBuffer(message);
		message.flip();
		// headerBuffer still holds this frame's header because it is only refilled on the next
		// call.
		headerBuffer.position(21);
		byte protocol = headerBuffer.get();

		switch (protocol) {
		case 'G':
			handleGSSMessage(message);
			break;
		case 'N':
			handleNativeMessage(message);
			break;
		case 'X':
			handleXMLMessage(message);
			break;
		default:
			throw new IOException("Invalid message protcol");
		}
	}
	
	private void handleXMLMessage(ByteBuffer message) throws IOException {
		byte[] out = decryptGSSMessage(message);

		//Parse message body
		this.dispatchXML(parseData(out));
	}

	/**
	 * Once the context is established, each body is unwrapped as a whole; before that it is
	 * returned as received.
	 */
	private byte[] decryptGSSMessage(ByteBuffer message) throws IOException {
		//The server encrypts (and signs)
		if(this.contextReady.get()){
			try {
				byte[] received = message.array();
				return this.context.unwrap(received, 0, received.length, Connection.messageProperties);
			} catch (GSSException e) {
				throw (IOException)new IOException("Unable to decrypt GSS message").initCause(e);
			}
		}else{
			return message.array();
		}
	}

	private void handleNativeMessage(ByteBuffer message) throws IOException {
		byte[] decrypted = decryptGSSMessage(message);
		MessageBuffer buffer = new MessageBuffer(ByteBuffer.wrap(decrypted));
		
		printNAT(listenerRef.get(),buffer, false);
		int id = 0;
		// The body is a sequence of fields: a type byte, a length whose encoding depends on the
		// type (see readLengh), then the data. Type 2 carries the request number, 65 the server
		// data, and 254/255 the message itself, which ends parsing.
		while (buffer.hasRemaining()) {
			//Id of structure
			int fieldType = buffer.getByte() & 0xFF;
			int len = readLengh(fieldType, buffer);
			switch (fieldType) {
				// The request number has to come before the 254/255 field, otherwise the message
				// is delivered under id "0".
				case 2:
					id = buffer.getInt();
					break;
				case 65:
					this.server_data = new ServerData();
					this.server_data.read(buffer);
					break;
				case 254:
				case 255: {
					// A zipped body is parsed as XML and routed by its request attribute, not by
					// the id read above.
					if(isZippedResponse(buffer)){
						//decompress the text
						dispatchXML(this.decompress(buffer));
						return;
					}
					buffer.setStartOffset(buffer.backingBuffer().position());
					Headm header = new Headm();
					header.read(buffer);
					
					String name = header.getMessage();
					Message msg = loadGeneratedClass(name);
					// A message name with no generated class gives null, and the message is
					// dropped without reaching any waiter.
					if (msg != null) {
						msg.read(header.getVersion(), buffer);
						this.notifyReceiver(Integer.toString(id), new NATDocument(msg));
						}
					return;
				}
				// Fields not handled here are skipped by their declared length.
				default:
					buffer.skip(len);
			}
		}
	}

	/**
	 * Checks if this is a response with compression by comparing the signature of the zip
	 * 
	 * @param buffer message 
	 * @return <code>true</code> if response is compressed
	 */
	private static boolean isZippedResponse(MessageBuffer buffer) {
		// Peeks without moving the position; 31 and 139 are the gzip signature bytes. At least two
		// bytes must follow the position.
		int index = buffer.position();
		ByteBuffer b = buffer.backingBuffer();
		byte first = b.get(index);
		byte second = b.get(index+1);
		return (first == 31) && ((second&0xff) == 139);
	}

	/**
	 * @param msg 
	 * @return Decompressed data
	 * @throws IOException If there is a problem with the decompression.
	 */
	private Document decompress(MessageBuffer msg) throws IOException {
		byte[] input = msg.backingBuffer().array();
		Inflater inflater = new Inflater();
		// The two signature bytes are skipped, and everything from there to the end of the backing
		// array is inflated.
		int offset = msg.position() + 2; //skip signature of zip stream
		inflater.setInput(input, offset, input.length-offset);

		ByteArrayOutputStream outputStream = new ByteArrayOutputStream(msg.backingBuffer().capacity());
		byte[] buffer = new byte[1024];
		try {
			while (!inflater.finished()) {
				int count = inflater.inflate(buffer);
				outputStream.write(buffer, 0, count);
			}
			outputStream.close();
			byte[] output = outputStream.toByteArray();

			ByteArrayInputStream bin = new ByteArrayInputStream(output);
			// Decoded with the session encoding, which is replaced by the server's encoding after
			// a successful login.
			return this.builder.parse(new InputSource(new InputStreamReader(bin, this.sessioninfo.getEncoding())));
		} catch (SAXException e) {
			throw new InternalException(e);
		} catch (DataFormatException e) {
			throw new InternalException(e);
		}
	}
	
	/**
	 * Message names map to classes in the generated package. Any failure, such as an unknown name
	 * or no usable constructor, gives null.
	 */
	private static Message loadGeneratedClass(String messageName) {
		String className = "com.norvoria.protocol.generated." + convertToJava(messageName);
		try {
			@SuppressWarnings("unchecked")
			Class<Message> cls = (Class<Message>)Class.forName(className);
			return cls.newInstance();
		} catch (Exception e) {
			return null;
		} 
	}

	/**
	 * Example: "SERVER_DATA" gives "ServerData". An underscore is dropped and the next letter is
	 * upper-cased; all other letters after the first are lower-cased. Null gives null.
	 */
	private static String convertToJava(String messageName) {
		if (messageName == null) return null;
		StringBuilder out = new StringBuilder(messageName.length());
		boolean camel = false;
		for (int i=0;i<messageName.length();i++) {
			char c = messageName.charAt(i);
			if (i==0 || camel) {
				out.append(Character.toUpperCase(c));
				camel = false;				
			}
			//Ignore _, and upper case start char of word 
			else if (c == '_') {
				camel = true;
			} else {
				out.append(Character.toLowerCase(c));
			}
		}
		return out.toString();
	}

	/**
	 * Maps a field type to its length encoding: 1-64 use one unsigned byte, 65-90 seven ASCII
	 * digits, 91-254 an unsigned short and 255 a four-byte int. Type 0 is rejected. Example: type
	 * 70 followed by "0000123" gives 123.
	 */
	int readLengh(int unsigned, MessageBuffer message) throws IOException {
		if (unsigned==0) throw new IOException("Invalid native message with zero as ID.");
		//1-64 is followed by a one byte length
		if (unsigned<=64){
			return message.getUnsignedByte();
		}
		//65-90 is an 7 digit string with the length
		if (unsigned<=90){
			String text = message.getString(7);
			try {
				return Integer.parseInt(text);
			} catch (NumberFormatException e) {
				throw new IOException("Invalid native message, clear text length is not a number. " + e.getMessage());
			}
		}
		//91-254 is a two byte unsigned field
		if (unsigned<=254){
			return message.getUnsignedShort();
		}
		//255 is a four byte length
		return message.getInt();
	}


	/**
	 * Reads the GSS message
	 * @param message
	 * @throws IOException 
	 */
	private void handleGSSMessage(ByteBuffer message) throws IOException {
		if(!this.contextReady.get()){
			// Byte 25 of the current header. It is valid only because readMessage dispatches
			// before reading the next header.
			this.headerBuffer.position(25);
			char qop = (char) this.headerBuffer.get();

			if(Character.isDigit(qop)){
				// messageProperties is static, so the QOP and privacy set here apply to every
				// Connection in this JVM. The digit is converted from ASCII, e.g. '2' gives QOP 2,
				// and '0' also turns privacy off.
				Connection.messageProperties.setQOP(qop -48);
				Connection.messageProperties.setPrivacy(qop != '0');
			}
			// The queue holds one token. If readToken has not taken the previous one, this throws
			// on the receiver thread and ends it.
			if(!this.gssInitMessage.offer(message)){
				throw new IOException("Unexpected GSS token, there is already a token for readToken()");
			}
		}else{
			throw new IOException("Unexpected GSS message, context is already established");

		}

	}

	//TODO: Dispatcher to all receivers
	/**
	 * Called by readMessage to process a XML-Document from the CP. Checks which
	 * internal receiver has to be notified or (if this is a kick) which
	 * notification listener
	 *
	 * @param result Document that is sent by the CP
	 */
	private void dispatchXML(Document result) {
		if(this.listenerRef.get() != null)
			this.printXML(result,false);
		// Kicks, activation protocols, async messages and forms go to listeners only and are never
		// handed to a waiting request.
		boolean foundKick = handleKicks(result);
		if (foundKick)return; 
		//"Normal" XML-Document -> Store the result so that the waiting request can read it
		String nr = result.getDocumentElement().getAttribute("request");
		int posUnderscore = nr.indexOf('_');
		if (posUnderscore!=-1)
		{
			nr = nr.substring(nr.lastIndexOf('_')+1);
		}
		this.notifyReceiver(nr, new XMLDocument(result));
	}
	
	private void notifyReceiver(String nr, XMLDocument result) {
		final IResponseHandler handler;
		//Check if this is a normal request-response cycle (if there is a request that can handle the response)
		synchronized(this.lock){
		// A registered handler gets the response on the executor, not on the receiver thread, and
		// is removed after its first response. Without a handler, the document is stored for
		// sendRequestAndWait and the waiters are woken.
		if (this.resultListener != null && this.resultListener.containsKey(nr)) {
			handler = this.resultListener.get(nr);
			// Once close has shut the service down, the entry is still removed below, so the
			// response is dropped.
			if(handler != null && !this.service.isShutdown())
				this.service.submit(new Runnable() {
					@Override
					public void run() {
						handler.handleResponse(result, Connection.this.sessioninfo);
					}
				});
			this.resultListener.remove(nr);
		// No valid request ID or request ID isn't in the hash table of receivers 
		} else {
		// Wake up the waiting sendRequestAndWait
			synchronized(this.lock){
				//Overwrite the old document (that should be already processed
				this.reveivedDocuments.put(nr,result);
				// A stored document with the same key replaces the earlier one.
				this.lock.notifyAll();
			}
		}
		}
	}

	/**
	 * Checked in this order, and the first match wins. A document with a kick element is handled
	 * as a kick even if it also contains the other elements.
	 */
	private boolean handleKicks(Document result) {
		if(result.getElementsByTagName("kick").getLength() != 0){
			this.sendKickEvent(new KickEvent(new XMLDocument(result))); //pass in org.w3c.dom.Document wrapped in API interface
			this.sendNotification(new Kick(result));
			return true;
		}
		if (result.getElementsByTagName("actprint").getLength()!=0) {
			this.sendNotification(new ActivationProtocol(result,this.sessioninfo.getTranslator()));
			return true;
		}
		if(isAsyncMessage(result)){
			
			this.sendNotification(new AsyncMessage(result, this.sessioninfo));
			return true;
		}
		if (result.getElementsByTagName("ucread").getLength()!=0) {
			this.sendNotification(new Form(result));
			return true;
		}
		return false;
	}

	/**
	 * Parses the received byte array and returns the resulting document. All exeptions in this method count as errors.
	 *
	 * @param data
	 * @return the parsed document
	 * @throws InternalException
	 */
	private Document parseData(byte[] data) {
		try {
			return this.builder.parse(new InputSource(new InputStreamReader(new ByteArrayInputStream(data),this.sessioninfo.getEncoding())));
		} catch (Exception e) {
			try{
				throw (InternalException) new InternalException("Received document could not be parsed: '" + new String(data, ASCII) + "'").initCause(e);
			}catch(UnsupportedEncodingException e1){
				throw new InternalException("Received document could not be parsed");
			}
		}
	}

	private void readByteBuffer(ByteBuffer message) throws IOException {
		while(message.hasRemaining()){
			int ret = this.cp.read(message);
			if(ret == -1)
				throw new IOException("End of stream reading message");
			if(!message.hasRemaining())
				break;
		}
	}

	private static boolean isAsyncMessage(Document result){
		if(result != null){
			Element message =(Element) result.getElementsByTagName("asyncmsg").item(0);
			if(message != null){
				if(message.getElementsByTagName("message").item(0) != null)
					return true;
			}

			Element asyncMsgBox = (Element) result.getElementsByTagName("asyncmessagebox").item(0);
			if(asyncMsgBox != null){
				if(asyncMsgBox.getElementsByTagName("message").item(0)!= null)
					return true;
			}

		}
		return false;
	}

	/**
	 * Sends a notification to all listeners that are added with addNotificationListener
	 * @param notification The only valid types are Kick, AsyncMessage, Form and ActivationProtocol.
	 * (other objects are ignored)
	 */
	private void sendNotification(Object notification) {
		// Listeners are called on the receiver thread while holding lock.
		synchronized(this.lock){
			if(this.notificationListener.size() == 0)
				return;
			Iterator<INotificationListener> it = this.notificationListener.iterator();
			while(it.hasNext()){
				INotificationListener notif= it.next();
				try{
					if(notification instanceof Kick){
						Kick kick = (Kick) notification;
						kick.sendKickTo(notif);
					}
					else if(notification instanceof AsyncMessage){
						notif.asyncMessage((AsyncMessage)notification);
					}else if(notification instanceof Form){
						notif.read((Form)notification);
					} else if (notification instanceof ActivationProtocol) {
						ActivationProtocol prot = (ActivationProtocol)notification;
						notif.activationMessages(prot.getRunID(), prot.getName(), prot.getMessages());
					}
				}catch (Exception e) {
					this.backgroundException(this.backgroundException);
					// A listener that throws is removed and gets no further notifications.
					it.remove();
				}
			}
		}
	}

	private void sendKickEvent(KickEvent event){
		for(IKickEventListener kl : this.kickEventListeners){
			kl.kickPerformed(event);
		}
	}

	public void addNotificationListener(INotificationListener l){
		synchronized(this.lock){
			this.notificationListener.add(l);
		}
	}
	public void removeNotificationListener(INotificationListener l){
		synchronized(this.lock){
			this.notificationListener.remove(l);
		}
	}

	public void addKickEventListener(IKickEventListener l){
		synchronized(this.lock){
			this.kickEventListeners.add(l);
		}
	}

	public void removeKickEventListener(IKickEventListener l){
		synchronized(this.lock){
			this.kickEventListeners.remove(l);
		}
	}

	/**
	 * Sends the XML request. Writes the result to the trace writer if set.
	 * @param nr Request number of the XMLRequest.
	 * @throws IOException Occurs at network errors
	 */
	private void send(XMLRequest sendableMessage, String nr) throws IOException {
		// The receiver thread is the one that delivers responses, so a request sent from it would
		// wait for itself.
		Thread back = this.getBackgroundThread();
		if (back != null) {
			if(this.backgroundThread == Thread.currentThread())
				throw new IllegalStateException("Cannot send a request from the receiver thread");
			// A dead receiver thread means no response can arrive; its recorded error is rethrown
			// if there is one.
			if(!this.backgroundThread.isAlive()){
				if(this.backgroundException != null)
					throw this.backgroundException;
				else
					throw new IOException("Receiver Thread died");
			}
		}


		// Requests that have a native form are sent as NAT; only the rest are serialized as XML.
		if(sendNATRequest(sendableMessage, nr)){
			//The request was sent as NAT
			return;
		}
		//Fill document with values of xml message
		Document doc = this.builder.newDocument();
		sendableMessage.send(doc, this.sessioninfo, nr);

		StringWriter re = new StringWriter();


		if(this.listenerRef.get() != null) {
			this.printXML(doc,true);
		}
		//Convert doc to string and add it to the message buffer
		Source input = new DOMSource(doc);
		Result output = new StreamResult(re);
		try{
			this.xformer.transform(input, output);
		}catch (TransformerException e) {
			throw (InternalException) new InternalException("The document cannot not be serialized.").initCause(e);
		}

		String result = re.toString();
		byte[] bytesToSend = result.getBytes(this.sessioninfo.getEncoding());
		this.send("XML", bytesToSend);
	}

	private boolean sendNATRequest(XMLRequest sendableMessage, String nr) throws IOException {
		Message nativeMessage = Helper.createNAT(sendableMessage, this.sessioninfo);
		if(nativeMessage == null)
			return false;
		//Send request as generated nat message

		//Header
		Headm header = new Headm();
		header.setVersion(nativeMessage.version());

		// Client and user id come from the login data, so these parses only succeed once a login
		// has set them.
		header.setI2Mandant(Short.parseShort(this.sessioninfo.getClient()));
		header.setI4UsrIdNr(Integer.parseInt(this.sessioninfo.getUserIdnr()));
		header.setMessage(nativeMessage.getMessageName());

		//Native content
		int addMessageLen = 19;
		
		// The 15 bytes are the fields before the user data (1+1+8+1+4). The 19 bytes are the local
		// block after it (1+2+16).
		int userDataLen = header.size() + nativeMessage.size();
		int messageLen = 15+userDataLen+addMessageLen;
		MessageBuffer out = Protocol.createWithoutHeader(messageLen);

		//Add native message
		out.putByte((byte)1);

		//additional message: user, number
		out.putByte((byte)8);
		// Field type 1 with a one-byte length of 8 (types up to 64 use one length byte), so the
		// routine name is padded to 8 characters.
		out.putString(nativeMessage.routine(), 8);
		// -1 is field type 255, which is followed by a four-byte length.
		out.putByte((byte)-1);

		//Add user data
		out.putInt(userDataLen);
		out.setStartOffset(out.position());

		header.write(out);
		nativeMessage.write(out);

		//Add local message
		out.putByte((byte)-3);
		// -3 is field type 253, whose length is an unsigned short. 16 covers the two fields that
		// follow (1+1+8 and 1+1+4).
		out.putShort((short)16);

		//additional message: user, number
		out.putByte((byte)1);
		out.putByte((byte)8);
		out.putString("UCGUIX_R", 8);
		out.putByte((byte)2);
		out.putByte((byte)4);
		// Field type 2 with length 4 carries the request number; the receive side reads the same
		// field type as the id of the response. nr must therefore parse as an int.
		out.putInt(Integer.parseInt(nr));

		printNAT(listenerRef.get(),out, true);
		this.send("NAT", out.backingBuffer().array());

		return true;
	}

	private void printNAT(TraceListener traceListener, MessageBuffer out, boolean send) {
		if (!this.disableNativeMessageTracing && traceListener != null) {
			String msg = bufferToString(out.backingBuffer());
			if (send) {
				traceListener.messageOut(msg);
			} else {
				traceListener.messageIn(msg);
			}
		}
	}

	/**
	 * Returns a hex dump of the complete buffer, the position of the buffer is restored
	 * @param buffer
	 */
	private static String bufferToString(ByteBuffer buffer) {
		// Dumps the whole buffer, 16 bytes per line: an 8-digit hex offset, the bytes in groups of
		// four, then the characters between > and <, with control characters shown as '.'.
		if (buffer == null) return "";
		int oldPos = buffer.position();
		// clear sets position 0 and limit to capacity. Only the position is restored, so the limit
		// is left at capacity.
		buffer.clear();
		StringWriter st = new StringWriter(buffer.limit());
		int line = 0;
		while (buffer.hasRemaining()) {
			String hexLine = Integer.toHexString(line).toUpperCase();
			for(int h = 8-hexLine.length();h>0;h--){
				st.write('0');
			}
			st.write(hexLine);
			StringBuilder lineChar = new StringBuilder();
			for(int i=0;i<16;i++) {
				if (i%4==0){
					st.write(' ');
				}
				if(buffer.hasRemaining()){
					int b = 0xFF & buffer.get();
					String pc = Integer.toHexString(b).toUpperCase();
					if(pc.length()==1)
						st.write('0');
					st.write(pc);
					char c = (char) b;
					if(Character.isISOControl(c)){ 
						//Non-printable character
						lineChar.append('.');
					} else {
						lineChar.append(c);
					} 
				} else{
					st.write("  ");
					lineChar.append(' ');
				}
			}
			st.write("  >");
			st.write(lineChar.toString());
			st.write('<');
			if (buffer.hasRemaining()) st.write("\n");
			line+=16;
		}
		buffer.position(oldPos);
		return st.toString();
	}


	private static class Helper extends XMLRequest {

		@Override
		protected String getSrc() {
			return null;
		}

		@Override
		protected void createRequest(XMLDocument doc, Element request,
				ConnectionAttributes sessionInfo) {
			//No xml request
		}
		
		public static Message createNAT(
				XMLRequest r, ConnectionAttributes info) {
			return XMLRequest.createNATFor(r, info);
		}
	} 

	protected void send(String protocol,byte[] bytesToSend) throws IOException{
		ByteBuffer out;
		//The CP encrypts (and signs)
		if(this.contextReady.get() && this.context != null){
			try {
				out = ByteBuffer.wrap(this.context.wrap(bytesToSend, 0, bytesToSend.length, Connection.messageProperties));
				out.position(out.capacity());
				this.sendToCP(protocol,out);
			} catch (GSSException e) {
				throw (IOException) new IOException("Error encrypting message").initCause(e);
			}
		}else{
			out = ByteBuffer.wrap(bytesToSend);
			this.sendToCP(protocol,out);
		}

	}

	/**
	 * Builds the 48-byte header: the total length as 8 zero-padded ASCII digits, a 13-byte tag,
	 * the 3-character protocol, 8 spaces and a 16-byte session id (8+13+3+8+16 = 48). The protocol
	 * lands at offset 21, where readMessage looks for it. Example: a 100-byte body gives the size
	 * field "00000148".
	 */
	private void sendToCP(String protcol, ByteBuffer body) throws IOException{
		ByteBuffer sendBuffer = ByteBuffer.allocate(48 + body.capacity());

		// The size comes from capacity, not remaining, so callers pass a buffer whose limit equals
		// its capacity. The whole buffer from position 0 is sent.
		String msgSize = Integer.toString(body.capacity() + 48);

		for(int i = 8 - msgSize.length();i > 0;i--)
			sendBuffer.put((byte)'0');
		sendBuffer.put(msgSize.getBytes(ASCII));
		sendBuffer.put("UC4:global001".getBytes(ASCII));

		sendBuffer.put (protcol.getBytes(ASCII));
		sendBuffer.put ("        ".getBytes(ASCII));
		// A non-null session id is written as it is, so it has to be exactly 16 ASCII characters
		// for the body to start at offset 48.
		String sessionId = this.sessioninfo.getSessionId();
		//The session id field has 16 characters
		if(sessionId == null){
			sessionId = "                ";
		}
		sendBuffer.put(sessionId.getBytes(ASCII));
		body.position(0);
		sendBuffer.put(body);

		sendBuffer.flip();
		this.writeBuffer(sendBuffer);
	}

	private void writeBuffer(ByteBuffer buffer) throws IOException{
		int ret = 0;
		while(ret < buffer.remaining()){
			ret += this.cp.write(buffer);
		}
	}

	/**
	 * Appends the xml-document to the debug window. Only called when debug mode is enabled.
	 * @param doc
	 * @param sent true if the document has been sent (beeing send)
	 */
	private void printXML(Document doc, boolean sent) {
		TraceListener listener = this.listenerRef.get();
		if(listener == null || this.traceTransformer==null)
			return;
		// traceTransformer is used by both the sending and the receiving thread, so transforms run
		// under lock.
		synchronized(this.lock){
			StringWriter st = new StringWriter();

			Source input = new DOMSource(doc);
			Result output = new StreamResult(st);
			try {
				this.traceTransformer.transform(input, output);
			} catch (TransformerException e) {
				//Should never happen
				throw new InternalException(e);
			}
			if(sent)
				listener.messageOut(st.toString());
			else
				listener.messageIn(st.toString());
		}
	}

	/**
	 * Closes the connection to the CP-Server
	 * @throws IOException At network error
	 */
	@Override
	public void close() throws IOException {
		// Closing the channel first ends the receiver thread's blocking read with
		// AsynchronousCloseException, which the thread ignores.
		this.cp.close();
		this.backgroundThread = null;
		this.service.shutdown();
		// GSS objects are only disposed here after a successful handshake. encryptionInit disposes
		// them itself when the handshake fails.
		if(this.contextReady.get() && this.context != null){
			try {
				this.context.dispose();
				this.credential.dispose();
				this.context = null;
				this.contextReady.set(false);
				this.credential = null;
			} catch (GSSException e) {
				throw (IOException) new IOException("Error disposing GSS objects").initCause(e);
			}
		}
	}

	/**
	 * Sends the given xmlRequest and waits for a result.
	 *
	 * @param sendableMessage xmlRequest to be send
	 * @throws IOException At connection error with the CP-Server
	 */
	@Override
	public void sendRequestAndWait(XMLRequest sendableMessage) throws IOException, TimeoutException {
		if (this.sessioninfo.getSessionId() == null && !(sendableMessage instanceof CreateSession)){
			throw new IllegalStateException("Not logged in");
		}
		// Send and wait run under one lock, so only one sendRequestAndWait is in flight and
		// requestNumber stays unique. The monitor is reentrant, so createFolder can call back into
		// this method.
		synchronized (this.lock) {
			//FOLD objects are created with several requests
			boolean executed = this.checkCreateFolder(sendableMessage);
			if(executed)
				return;
			String nr = sendableMessage.getRequestID(Integer.toString(++this.requestNumber));
			//Send the request to the UC4-CP-Server

			try {
				this.send(sendableMessage,nr);
				XMLDocument result = this.waitForResult(nr);
				// The response is taken out of the map so it cannot be read again for a later
				// request with the same key.
				if(this.reveivedDocuments.remove(nr) != null){
					sendableMessage.handleResponse(result, this.sessioninfo);
				} else {
					throw new InternalException("Cannot remove result from internal map.");
				}

			} catch (InterruptedException e) {
				throw (InternalException) new InternalException("The current thread was interruped.").initCause(e);
			}
		}
	}

	private XMLDocument waitForResult(String nr) throws InterruptedException,IOException {
		//Used to calculate the time passed since the request was sent
		long before;
		XMLDocument result = null;
		// Must be called holding lock. wait releases it so the receiver thread can store the
		// response and notify. Because send and wait run under the same lock, the response cannot
		// be stored before this thread is waiting.
		before = System.currentTimeMillis();
		do{
			//timeout == 0 means unlimited /blocking)
			this.lock.wait(this.timeout);

			// A recorded background error fails every later wait, including requests sent after
			// it.
			if(this.backgroundException != null){
				throw this.backgroundException;
			}

			result = this.reveivedDocuments.get(nr);

			// timeout happened, wait has not been notified
			if(this.timeout != 0){
				// Elapsed time is measured from the first wait, so wakeups for other responses do
				// not extend it. Example: with a timeout of 5000 the request fails after about 5 s
				// in total.
				long passedTime = System.currentTimeMillis() - before;
				if( passedTime >= this.timeout){
					throw new TimeoutException(passedTime) ;
				}
			}
		}while(result == null);
		return result;
	}

	private boolean checkCreateFolder(XMLRequest sendableMessage) throws IOException {
		if(sendableMessage instanceof CreateObject){
			CreateObject co = (CreateObject) sendableMessage;
			if(co.getTemplate().equals(Template.FOLD)){
				this.createFolder(co);
				return true;
			}
		}
		return false;
	}

	/**
	 * A FOLD object is made in three steps: create it, rename it to the requested name and title,
	 * and delete it again if the rename fails. Any message box is passed on to co.
	 */
	private void createFolder(CreateObject co) throws IOException{
		//Create folder
		CreateFolder fold = new CreateFolder(co);
		this.sendRequestAndWait(fold);
		if(fold.getMessageBox() != null){
			co.setMessageBox(fold.getMessageBox());
		}else{
			//rename the folder
			DCRename ren = new DCRename(co.getFolder().getId(),fold.getId(),co.getName().getName(),co.getTitle());
			this.sendRequestAndWait(ren);
			//If there is a messagebox an error has occured => remove the folder and forward the messagebox
			if(ren.getMessageBox() != null){
				this.sendRequestAndWait(new DeleteFolder(fold.getId(),co.getFolder().getId()));
				co.setMessageBox(ren.getMessageBox());
			}
		}
	}

	/**
	 * Sends the given xmlRequest and returns the request number. The result of the request
	 * is sent to the given handler
	 *
	 * @param sendableMessage xmlRequest to be send
	 * @throws IOException At connection error with the CP-Server
	 */
	@Override
	public String sendRequest(XMLRequest sendableMessage, IResponseHandler handler) throws IOException {
		String nr;
		synchronized (this.lock) {
			if (this.sessioninfo.getSessionId() == null && !(sendableMessage instanceof CreateSession))
				throw new IllegalStateException("Not logged in");
			if(sendableMessage instanceof CreateObject){
				CreateObject co = (CreateObject) sendableMessage;
				if(co.getTemplate().equals(Template.FOLD)){
					throw new IllegalArgumentException("Use sendRequestAndWait to create FOLD objects");
				}
			}
			//Initalize the result-map if necessary
			if (this.resultListener == null) {
				this.resultListener = new HashMap<String,IResponseHandler>();
			}
			//Store the result listener together with a new request number in the resultListener container
			nr = Integer.toString(++this.requestNumber);
			// The handler is stored before the request goes out, so the response cannot arrive
			// without a handler for it.
			this.resultListener.put(nr,handler);
			//Send the request to the UC4-CP-Server
			this.send(sendableMessage,nr);
		}
		return nr;

	}


	/**
	 * With a SPNEGO token, the login is sent with user "X" and an empty department. Otherwise a
	 * Kerberos token is created, and the principal "USER@REALM" is split into user and department.
	 */
	public CreateSession login(SSOConfiguration config) throws IOException {
		String serviceName = config.getServerPrincipal();
		if (config.getSpnegoToken() != null) {
			if (serviceName == null) {
				// The default service name is "HTTP@" plus the host name of the connected server.
				serviceName = "HTTP@" + this.cp.socket().getInetAddress().getHostName();
			}
			if(config.isDebug())
				System.out.println("Using service name " + serviceName);
			this.sessioninfo.setSpnegoToken(config.getSpnegoToken());
			return updateUserDepartment(this.login(config.getClient(), "X", "", null, config.getLanguage(), config.getKicks()));
		}
		SingleSignOn sso=new SingleSignOn();
		String[] myName;
		byte[] token;
		if (serviceName != null) {
			token = sso.createToken(config.isDebug(), serviceName);
		} else {
			token = sso.createToken(config.isDebug(), this.cp.socket().getInetAddress(),server_data.getSystemName());
		}
		this.sessioninfo.setKerberosToken(token);
		// The principal must contain '@', otherwise myName[1] fails.
		myName=sso.getMyName().split("@");
		return updateUserDepartment(this.login(config.getClient(),myName[0],myName[1],null,config.getLanguage(),config.getKicks()));
		
	}

	/*
	 * The login dialog doesn't demand for User, Department & Password if a login is done using Kerberos, therefore no such information is send with the login request
	 * but the information has to be retrieved afterwards (and should be prefilled in the login dialog) 
	 * This is done by filling the ConnectionAttributes and passing the information on with the CreateSession object
	 */
	private CreateSession updateUserDepartment(CreateSession ret) {
		// Expects "USER/DEPARTMENT", e.g. "ADMIN/IT" sets user ADMIN and department IT. A value
		// without '/' fails.
		if (!ret.getUserObject().isEmpty()) {
			String[] arr = ret.getUserObject().toString().split("/");
			this.sessioninfo.setUserName(arr[0]);
			this.sessioninfo.setDepartment(arr[1]);
		}
		return ret;
	}

	/**
	 * Performs a login to a productive client
	 *
	 * @param client Client number
	 * @param user User name
	 * @param department
	 * @param password
	 * @param language
	 * @return The login request
	 */
	public CreateSession login(int client, String user, String department, String password, char language) throws IOException{
		return login(client, user, department, password, language, "");
	}


	/**
	 * Performs a login to a productive client
	 *
	 * @param client Client number
	 * @param user User name
	 * @param department
	 * @param password
	 * @param language
	 * @param kicks Kicks to be performed
	 * @return The login request
	 */
	public CreateSession login(int client, String user, String department, String password, char language, String kicks) throws IOException {
		String dep = department;
		String pw = password;

		if(!this.cp.isConnected()){
			throw new IllegalStateException("Not connected with the CP Server");
		}
		
		// The client is sent as four digits, e.g. 5 becomes "0005", so values above 9999 cannot be
		// represented.
		if (client < 0 || client > 9999) {
			throw new IllegalArgumentException("Client must be between 0 and 9999");
		}
		if (user.length() == 0) {
			throw new IllegalArgumentException("User must not be empty");
		}
		if (dep == null) {
			dep = "";
		}
		if (pw == null) {
			pw = "";
		}else{
			pw = Maxim.deMaxim(password);
		}

		String coding = "F2";
		// Use F2u or F2h if the password is longer than 32 characters
		if (pw.length() > 32) {
			// Passwords over 32 characters need a different coding: agents get F2h and other users
			// get F2u.
			if (this.agentName != null) {
				coding = "F2h";
			} else {
				coding = "F2u";
			}
		} 
		// False only when the handshake did not establish a context. The connection is closed by
		// then, and no login request is sent.
		if (!this.encryptionInit(client, user, dep, pw, coding)) {
			//Encryption init failed during key manager interaction
			com.uc4.translate.Message translator = MessageFactory.newMessage(language);
			return new CreateSession(new MessageBox(3210, "", translator));
		}

		this.sessioninfo.setSystemName(this.server_data.getSystemName());
		this.sessioninfo.setClient(String.format("%04d", client));
		this.sessioninfo.setUserName(user);
		this.sessioninfo.setDepartment(dep);
		this.sessioninfo.setPassword(pw);

		this.sessioninfo.setLanguage(Character.toString(language));
		this.sessioninfo.setTranslator(MessageFactory.newMessage(language));

		this.sessioninfo.setServerVersion(this.server_data.getServerVersion());
		this.sessioninfo.setAgentName(this.agentName);

		this.sessioninfo.setKicks(kicks);
		//Send login request and wait for result
		return this.sendLogin(kicks);
	}


	/**
	 * Sends the login request to client and initializes environment (e.g. time zone) 
	 * @param kicks
	 * @return The result of the login request
	 * @throws IOException
	 */
	private CreateSession sendLogin(String kicks) throws IOException {
		CreateSession login;

		login = new CreateSession();
		login.setKicks(kicks);
		this.sendRequestAndWait(login);

		// Password and Kerberos token are cleared right after the login request, whether it
		// succeeded or not.
		this.sessioninfo.setPassword(null);
		this.sessioninfo.setKerberosToken(null);

		if(login.isLoginSuccessful()){
			// Encoding and session id must be set before the following requests. Parsing uses the
			// encoding, and sendRequestAndWait rejects requests without a session id.
			this.sessioninfo.setEncoding(login.getEncoding());
			MessageBuffer.setCharset(Encoding.getCharset());
			this.sessioninfo.setSessionId(login.getSessionID());
			this.sessioninfo.setUserIdnr(login.getUserIdnr());
			this.sessioninfo.setSystemName(login.getSystemName());
			this.sessioninfo.setToken(login.getToken());
			//Read the session settings and privileges
			InitSessionSettings initSettings = new InitSessionSettings();
			this.sendRequestAndWait(initSettings);
			this.sessioninfo.setPrivilege(initSettings.getPrivilege());

			this.sessioninfo.setDefaultJobPlanElse(initSettings.getJobPlanDefaultElseAction());
			this.sessioninfo.setDeploymentClient(initSettings.isDeployment());
			this.sessioninfo.setSettings(initSettings.getSettings());
			//initialize GetSessionTZ
			GetSessionTZ sTZ = new GetSessionTZ();
			this.sendRequestAndWait(sTZ);
			// If the server answers with a message box, UTC is used.
			if(sTZ.getMessageBox()==null){
				this.sessioninfo.setSessionTimeZone(sTZ.getTimeZone());
			}else{
				this.sessioninfo.setSessionTimeZone(TimeZone.getTimeZone("UTC"));
			}
			this.backgroundThread.setName("UC4 System=" + this.sessioninfo.getSystemName() + ", Client=" + this.sessioninfo.getClient() +", User=" + this.sessioninfo.getUserName() + ", SessionID=" + this.sessioninfo.getSessionId());			
		}
		return login;
	}


	/**
	 * Sends the logon record as NAT, then runs the GSS handshake as acceptor. Without encryption
	 * nothing is sent and true is returned.
	 */
	private boolean encryptionInit(int client,String clientUser,String clientDepartment,String password,String coding) throws IOException{
		if (!this.encryption)
			return true;

		String user = clientUser;
		String department = clientDepartment;

		SimpleDateFormat sdF = new SimpleDateFormat("yyyyMMddHHmmss");
		DecimalFormat df = new DecimalFormat("0000");
		String timeStamp = sdF.format(new Date());

		//Layout: B0000440, 4: client (blank for agents), 200: user, 200: department, 8: coding, 14: timestamp, 14: reserved
		StringBuilder buffer = new StringBuilder();
		// With the fixed widths the record is 8+4+200+200+8+14+14 = 448 characters. addWithSpaces
		// never truncates, so a user or department over 200 characters lengthens the record and
		// shifts the later fields.
		buffer.append("B0000440");
		// Agents send four blanks for the client, their agent name as user and an empty
		// department.
		if (this.agentName != null) {
			buffer.append("    ");
			department = "";
			user = this.agentName;
		} else
			buffer.append(df.format(client));
		addWithSpaces(buffer,user,200);
		addWithSpaces(buffer,department,200);
		addWithSpaces(buffer,coding,8);
		buffer.append(timeStamp);
		addWithSpaces(buffer,"",14);
		//Send it using native protocol
		ByteBuffer out = ByteBuffer.wrap(buffer.toString().getBytes(ASCII));
		out.position(out.capacity());
		sendToCP("NAT", out);
		LogonParameter par = new LogonParameter(this.server_data.getServerName(), this.server_data.getSystemName(), this.server_data.getServerVersion(), this.server_data.getServerType());
		par.setM_CodingSchema(coding);
		par.setM_SystemTimestamp(timeStamp);
		KeyManagementCalls kmCalls = new GUIKeyManager(password,par);

		GSSManager mgr = Manager.getInstance(kmCalls);
		try {
			// identify user via client, department and user
			String gssName = "\\" + df.format(client) + "\\" + department + "\\" + user;
			// E.g. client 5, department "D" and user "U" give "\0005\D\U".
			GSSName name = mgr.createName(gssName, GSSName.NT_USER_NAME);

			this.credential = mgr.createCredential(name, GSSCredential.DEFAULT_LIFETIME, GssHelper.STDMECH, GSSCredential.ACCEPT_ONLY);
			//Create a new context
			this.context = mgr.createContext(this.credential);
			byte[] outTok;
			// Handshake: exchange of tokens
			byte[] inTok = this.readToken();
			// The first token always comes from the server; each readToken waits up to 60 s.
			outTok = this.context.acceptSecContext(inTok, 0, inTok.length);

			if (outTok != null)
				this.sendToken(outTok);

			// The loop ends when the context is established or when no output token is produced;
			// the check below covers the second case.
			while (!this.context.isEstablished()) {
				inTok = this.readToken();
				outTok = this.context.acceptSecContext(inTok, 0, inTok.length);
				if (outTok == null)
					break;
				this.sendToken(outTok);
			}

			if (!this.context.isEstablished()) {
				this.context.dispose();
				this.credential.dispose();
				this.context = null;
				this.close();
				return false;
			}
		} catch (GSSException e) {
			throw (IOException) new IOException("Error initializing encryption").initCause(e);
		}

		// Set only after the handshake. Until then, incoming GSS frames go to readToken, and no
		// message is wrapped or unwrapped.
		this.contextReady.set(true);
		return true;
	}


	private void sendToken(byte[] outTok) throws IOException{
		ByteBuffer out = ByteBuffer.wrap(outTok);
		out.position(out.capacity());
		this.sendToCP("GSS", out);
	}

	private byte[] readToken() throws IOException{
		ByteBuffer token;
		try {
			// A recorded background error is rethrown first, because a dead receiver thread can
			// never deliver a token.
			if(this.backgroundException != null)
				throw this.backgroundException;
			token = this.gssInitMessage.poll(Connection.GSS_TOKEN_READ_TIMEOUT, TimeUnit.SECONDS);
		} catch (InterruptedException e) {
			throw (IOException) new IOException("Reading from blocking queue has been interrupted").initCause(e);
		}
		if(token == null)
			throw new IOException("Read GSS token timed out");

		return token.array();
	}

	//Appends the text and pads it with spaces to the given number of characters
	private static void addWithSpaces(StringBuilder buffer, String textToAdd, int numCharacters) {
		// Text longer than numCharacters is appended in full, with no padding.
		buffer.append(textToAdd);
		int spacesToAdd = numCharacters-textToAdd.length();
		for (int i=0;i<spacesToAdd;i++)
			buffer.append(' ');
	}

	/**
	 * Called while holding lock. Listener exceptions are ignored so the error is always recorded,
	 * and once recorded it fails every later wait and token read.
	 */
	protected void backgroundException(final IOException e) {
		try {
			if(this.notificationListener != null){
				for (INotificationListener listener : this.notificationListener){
					listener.handleIOException(e);
				}
			}

			if(this.resultListener != null ){
				Iterator<IResponseHandler> it = this.resultListener.values().iterator();
				while(it.hasNext()){
					IResponseHandler listener = it.next();
					if(listener != null)
						listener.handleIOException(e);
				}
			}
		} catch (Exception e1) {
			//Exceptions of the listeners are ignored
		}
		this.backgroundException = e;
	}

	/**
	 * Sets the trace listener.
	 * @param listener Listener the sent and received messages are passed to,
	 * if null, tracing is disabled
	 * @see TraceListener
	 */
	public void setTraceListener(TraceListener listener) {
		// The transformer is created before the listener is published, so printXML does not skip
		// traces for lack of a transformer.
		if (listener != null){
			this.initTraceTransformer();
		}
		this.listenerRef.set(listener);
	}

	private void initTraceTransformer() {
		if (this.traceTransformer == null) {
			//Remember that the transformation between xml and dom has to be synchronized
			TransformerFactory factory = TransformerFactory.newInstance();
			Transformer traceF=null;
			try {
				traceF =  factory.newTransformer();
			} catch (TransformerConfigurationException e) {
				//Should never happen
				throw new InternalException(e);
			}
			traceF.setOutputProperty (OutputKeys.INDENT, "yes");
			traceF.setOutputProperty (OutputKeys.OMIT_XML_DECLARATION, "yes");
			// The indent amount is a processor-specific property. A processor that rejects it
			// throws IllegalArgumentException, and the output is then indented without a fixed
			// amount.
			try{
				traceF.setOutputProperty ("{http://xml.apache.org/xslt}indent-amount", "3");
			}catch (IllegalArgumentException e) {
				//No indention, no problem
			}
			this.traceTransformer = traceF;
		}
	}

	public TraceListener getTraceListener() {
		return this.listenerRef.get();
	}
	
	
	public InetSocketAddress getCpAddress() {
		return cpAddress;
	}

	/**
	 * Sets the debug writer.
	 * @param traceWriter Writer the sent and received messages are written to,
	 * if null, tracing is disabled
	 * @param requestTest enable xml requests to the server
	 * @see Connection#isDebug()
	 * @see ConnectionAttributes#getRequestTest()
	 * @deprecated use {@link #setTraceListener(TraceListener)}
	 */
	@Deprecated
	public void setDebug(final PrintWriter traceWriter, boolean requestTest) {
		if (traceWriter == null) {
			this.setTraceListener(null);
			return;
		}
		TraceListener pwListener = new TraceListener() {
			@Override
			public void messageOut(String msg) {
				traceWriter.write("\nSend (" + new Date() + ")\n");
				traceWriter.write(msg);
				traceWriter.flush();
			}

			@Override
			public void messageIn(String msg) {
				traceWriter.write("\nReceive (" + new Date() + ")\n");
				traceWriter.write(msg);
				traceWriter.flush();
			}
		};
		this.setTraceListener(pwListener);
		this.sessioninfo.setRequesetTest(requestTest);
	}

	/**
	 * @deprecated use {@link #getTraceListener()}
	 */
	@Deprecated
	public boolean isDebug() {
		return this.listenerRef.get() != null;
	}

	/**
	 * @return Connection Attributes
	 */
	@Override
	public ConnectionAttributes getSessionInfo() {
		// Validity is only ever cleared here, never set back to true.
		if(this.sessioninfo == null){
			return new ConnectionAttributes();
		}
		if(!this.cp.isConnected())
			this.sessioninfo.setValid(false);
		if(this.backgroundThread == null|| !this.backgroundThread.isAlive())
			this.sessioninfo.setValid(false);
		if(this.backgroundException != null)
			this.sessioninfo.setValid(false);
		return this.sessioninfo;
	}

	public Iterator<InetSocketAddress> cpIterator(){
		if(this.server_data == null)
			return null;
		ArrayList<InetSocketAddress> list = new ArrayList<InetSocketAddress>();
		list.add(new InetSocketAddress(this.cp.socket().getInetAddress(), this.cp.socket().getPort()));
		String[] array = this.server_data.getKnownCPs();
		if(array == null)
			return list.iterator();
		for(int i = 0; i < array.length;i++){
			list.add(toSocketAddr(array[i]));
		}
		return list.iterator();
	}

	public Thread getBackgroundThread(){
		return this.backgroundThread;
	}

	@Override
	public String toString(){
		StringBuilder st = new StringBuilder();
		if(this.sessioninfo != null){
			st.append("client=");
			st.append(this.sessioninfo.getClient());
			st.append(" user=");
			st.append(this.sessioninfo.getUserName());
			st.append(" department=");
			st.append(this.sessioninfo.getDepartment());
		}
		else
			st.append(super.toString());
		st.append(" cp=");
		st.append(this.cpAddress);
		return st.toString();
	}
}
