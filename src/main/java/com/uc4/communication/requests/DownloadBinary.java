package com.uc4.communication.requests;

import com.norvoria.protocol.Message;
import com.norvoria.protocol.generated.BinData;
import com.norvoria.protocol.generated.BinGet;
import com.uc4.api.PlatformSwHwType;
import com.uc4.api.UC4ObjectName;
import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.Encoding;
import com.uc4.util.NATDocument;
import com.uc4.util.XMLDocument;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.StringReader;
import java.nio.ByteBuffer;

import org.w3c.dom.Element;

/**
 * Downloads the binary content of a STORE entry.
 */
public class DownloadBinary extends XMLRequest {

	final private UC4ObjectName storeObject;
	final private String entryName;
	private String resname;

	private String platform;
	private String sw;
	private String hw;

	private byte[] content;
	private boolean text;
	private boolean sent;

	private File outputFile;
	private IOException outputFileException;

	/**
	 * Downloads the binary content of a STORE entry.
	 *
	 * @param storeObject
	 *            The STORE object name (e.g. type or folder)
	 * @param entryName
	 *            The name of the STORE entry
	 * @param platformSwHw
	 *            SW and HW attributes and platform (appearing in the HOSTNAME
	 *            attribute)
	 */
	public DownloadBinary(UC4ObjectName storeObject, String entryName,
			PlatformSwHwType platformSwHw) {
		// Null or empty store name, null entry name and names over 200 characters are rejected
		// before any field is set. A null storeObject or platformSwHw ends in a
		// NullPointerException instead.
		if (storeObject.isEmpty()) {
			throw new IllegalArgumentException(
					"STORE object name must not be empty.");
		}

		if (entryName == null) {
			throw new IllegalArgumentException("Entry name must not be null.");
		}

		if (entryName.length() > 200) {
			throw new IllegalArgumentException("Entry name too long (200):"
					+ entryName.length());
		}

		this.storeObject = storeObject;
		// The entry name is upper-cased once here, so the subname sent later never depends on the
		// caller's casing.
		this.entryName = entryName.toUpperCase();
		this.platform = platformSwHw.getPlatform();
		this.sw = platformSwHw.getSw();
		this.hw = platformSwHw.getHw();
	}

	/**
	 * Writes the BINARY content of a STORE object into a given file.
	 *
	 * @param storeObject
	 *            The STORE object name (e.g. type or folder)
	 * @param entryName
	 *            The name of the STORE entry
	 * @param platformSwHw
	 *            SW and HW attributes and platform (appearing in the HOSTNAME
	 *            attribute)
	 * @param outputFile
	 *            The file to write
	 */
	public DownloadBinary(UC4ObjectName storeObject, String entryName,
			PlatformSwHwType platformSwHw, File outputFile) {
		this(storeObject, entryName, platformSwHw);
		if (outputFile == null) {
			throw new IllegalArgumentException("Given file is null.");
		}
		this.outputFile = outputFile;
	}

	/**
	 * Repeats the checks of the three-argument constructor instead of chaining to it, because
	 * resname must be set alongside them. Keep both sets of checks in step.
	 */
	public DownloadBinary(UC4ObjectName storeObject, String entryName,
			PlatformSwHwType platformSwHw, String resname) {
		if (storeObject.isEmpty()) {
			throw new IllegalArgumentException(
					"STORE object name must not be empty.");
		}

		if (entryName == null) {
			throw new IllegalArgumentException("Entry name must not be null.");
		}
		if (entryName.length() > 200) {
			throw new IllegalArgumentException("Entry name too long (200):" + entryName.length());
		}
		this.storeObject = storeObject;
		this.entryName = entryName.toUpperCase();
		this.platform = platformSwHw.getPlatform();
		this.sw = platformSwHw.getSw();
		this.hw = platformSwHw.getHw();
		this.resname = resname;
	}

	public DownloadBinary(UC4ObjectName storeObject, String entryName, PlatformSwHwType platformSwHw, File outputFile,
			String resname) {
		this(storeObject, entryName, platformSwHw, resname);
		if (outputFile == null) {
			throw new IllegalArgumentException("Given file is null.");
		}
		this.outputFile = outputFile;
	}

	@Override
	protected String getSrc() {
		return "*";
	}

	@Override
	protected void createRequest(XMLDocument doc, Element request,
			ConnectionAttributes sessionInfo) {	
	}

	@Override
	protected Message createNATRequest(ConnectionAttributes sessionInfo) {
		// Only the NAT form is built; a server below version 11 is rejected here, which is why
		// createRequest leaves the XML request empty.
		assertServerVersion(sessionInfo, 11);
		BinGet get = new BinGet();
		get.setName(storeObject.getName());
		get.setSubname(entryName);
		get.setHostattrtype(platform);
		get.setSw(sw);
		get.setHw(hw);
		return get;
	}

	@Override
	protected void handleContent(XMLDocument doc, ConnectionAttributes session) {

		// Set only when the content has arrived, so the getters keep throwing before a reply and
		// after an error reply.
		sent = true;
		NATDocument nat = (NATDocument) doc;
		BinData data = (BinData) nat.getMessage();
		content = data.getContent();
		// Only a type of exactly "T" counts as text; any other value, or null, makes the content
		// binary.
		text = "T".equals(data.getType());

		// A write failure is stored, not thrown, so the downloaded content stays readable; callers
		// must check isOutputFileOK.
		if (outputFile != null) {

			FileOutputStream outputStream = null;
			try {
				outputStream = new FileOutputStream(outputFile);
				outputStream.write(content);
			} catch (IOException ex) {
				outputFileException = ex;
			} finally {
				// A failure on close is ignored, so a close error never replaces a write error or
				// clears the result.
				if (outputStream != null) {
					try {
						outputStream.close();
					} catch (IOException exc) {
					}
				}
			}
		}
	}

	private void checkState() {
		if (!sent) {
			throw new IllegalStateException("This request has not been sent");
		}
	}

	/**
	 * Returns TRUE if the downloaded content is a text file.
	 *
	 * @return True if content is a text file.
	 */
	public boolean isText() {
		checkState();
		return text;
	}

	/**
	 * Returns TRUE if the downloaded content is a binary file.
	 *
	 * @return True if content is a binary file.
	 */
	public boolean isBinary() {
		checkState();
		return !text;
	}

	/**
	 * Returns the binary content of a STORE entry as it was downloaded. To get
	 * the content as text, use {@link #getContentAsText(String)}.
	 *
	 * @return Buffer with the STORE entry.
	 */
	public ByteBuffer getBinaryContent() {
		checkState();
		// Wraps the array without copying it, so changes through the buffer show in later calls.
		return ByteBuffer.wrap(content);
	}

	/**
	 * Gets the content downloaded as text with all line separators replaced by
	 * the system line separator.
	 */
	public String getContentAsText() {
		return getContentAsText(System.getProperty("line.separator"));
	}

	/**
	 * Gets the content downloaded as text with all line separators replaced by
	 * the given String.<br>
	 * <br>
	 * Throws an {@link IllegalArgumentException} if the method is called for
	 * binary content.
	 *
	 */
	public String getContentAsText(String lineSeparator) {
		checkState();
		if (!isText()) {
			throw new IllegalArgumentException("This is not a text file");
		}
		// Decodes with the library charset, not the platform default. readLine splits on \n, \r or
		// \r\n, and every line, the last one included, gets the separator. For example "A\r\nB"
		// with "\n" gives "A\nB\n".
		String ret = new String(content, Encoding.getCharset());
		StringBuilder st = new StringBuilder();
		BufferedReader br = new BufferedReader(new StringReader(ret));
		String line = null;
		try {
			while ((line = br.readLine()) != null) {
				st.append(line);
				st.append(lineSeparator);
			}
		} catch (IOException e) {
			// Can not happen
		}

		return st.toString();
	}

	/**
	 * Returns false if the file has not been written correctly, true
	 * otherwise (also if no file has been specified). If false is returned,
	 * call {@link #getFileIOException()} to get the error details.
	 *
	 * @return True if no error occurred when writing the file.
	 */
	public boolean isOutputFileOK() {
		checkState();
		return outputFileException == null;
	}

	/**
	 * Provides the {@link IOException} if the file could not be written. Returns
	 * null if the file has been written successfully or if no file was
	 * specified.
	 *
	 * @return The {@link IOException} that occurred when writing the file.
	 */
	public IOException getFileIOException() {
		checkState();
		return outputFileException;
	}

	public String getResourceName() {
		checkState();
		return resname;
	}
}
