package com.uc4.communication.requests;

import com.norvoria.protocol.generated.BinPut;
import com.norvoria.protocol.generated.Quitt;
import com.uc4.api.InvalidUC4NameException;
import com.uc4.api.PlatformSwHwType;
import com.uc4.api.UC4ObjectName;
import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.NATDocument;
import com.uc4.util.XMLDocument;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Arrays;

import org.w3c.dom.Element;

/**
 * Uploads one entry into a STORE object, sent only as a NAT message; the XML request body stays
 * empty. Status getters throw until createNATRequest has run.
 */
public class UploadBinary extends XMLRequest
{
	private byte[] data;
	private String fileName;
	private String version;
	private final UC4ObjectName storeObject;
	private final UC4ObjectName entryName;
	private String contentType;
	private String platform;
	private String sw;
	private String hw;
	private File inputFile;
	private Exception inputFileException;
	private long contentLen = 0;
	private boolean sent;
	private boolean isUpdate;
	private boolean uploadOk = false;
	
	/**
	 * 71 MB, so 74,448,896 bytes; checked against both the file length and the buffer's remaining
	 * bytes.
	 */
	public static final int MAX_UPLOAD_SIZE = 71 * 1024 * 1024;
	
	/**
	 * prepare an upload STORE request, use data in a file 
	 * @param storeObject Name of the STORE object for the upload
	 * @param entryName the entry name in the STORE object
	 * @param osPlatformHw the platform, software and hardware attributes of the entry.
	 * @param isUpdate true, if an existing entry may be overwritten
	 * @param inputFile the file to upload
	 */
	public UploadBinary( UC4ObjectName storeObject, final String entryName, PlatformSwHwType osPlatformHw, boolean isUpdate, File inputFile)
	{
		// Delegates all name and platform checks first, so a bad entry name fails before the file
		// is looked at.
		this( storeObject, entryName, osPlatformHw , isUpdate, (ByteBuffer) null);
		if (inputFile == null)
		{
			throw new IllegalArgumentException("Given file is null.");
		}
		// The length is read here but the file is only read at send time, so a file that grows in
		// between is read only up to this length.
		if (inputFile.length() > MAX_UPLOAD_SIZE)
		{
			// Integer division reports whole megabytes, so a file just over the limit shows 71.
			throw new IllegalArgumentException("File too big: (71 MB)" + (inputFile.length() / 1024 / 1024));
		}

		this.inputFile = inputFile;
		// For a missing file File.length() returns 0, so this passes and the failure only shows up
		// when sending.
		this.contentLen = inputFile.length();
	}

	/**
	 * prepare an upload STORE request, use data in a bytebuffer
	 * @param storeObject Name of the STORE object for the upload
	 * @param entryName the entry name in the STORE object
	 * @param osPlatformHw the platform, software and hardware attributes of the entry.
	 * @param isUpdate true, if an existing entry may be overwritten
	 * @param data the file content to upload as bytebuffer
	 */
	public UploadBinary( UC4ObjectName storeObject, final String entryName, PlatformSwHwType osPlatformHw, boolean isUpdate, ByteBuffer data)
	{
		if (storeObject.isEmpty())
		{
			throw new IllegalArgumentException("STORE object name must not be empty.");
		}
		
		try
		{
			this.entryName = new UC4ObjectName(entryName);
			
			if (this.entryName.containsVariable())
			{
				throw new IllegalArgumentException("Invalid entry name.");
			}
		} 
		catch (InvalidUC4NameException e)
		{
			throw new IllegalArgumentException("Invalid entry name.");
		}
		
		if (this.entryName.isEmpty())
		{
			throw new IllegalArgumentException("Entry name is required.");
		}
		
		this.storeObject = storeObject;

		// Copies the bytes between position and limit from the backing array, so a buffer with no
		// accessible array throws here.
		this.data = data == null ? null : Arrays.copyOfRange(data.array(), data.arrayOffset() + data.position(), data.arrayOffset() + data.limit());

		
		if (this.data != null)
		{
			if (this.data.length > MAX_UPLOAD_SIZE)
			{
				throw new IllegalArgumentException("ByteBuffer too big: (71 MB)" + (this.data.length / 1024 / 1024));
			}
			
			this.contentLen = this.data.length;
		}

		// Empty defaults so the NAT message always gets non-null strings unless the setters change
		// them.
		this.fileName = "";
		this.version = "";
		this.platform = osPlatformHw.getPlatform();
		this.sw = osPlatformHw.getSw();
		this.hw = osPlatformHw.getHw();
		this.isUpdate = isUpdate;
	}
	
	@Override
	protected com.norvoria.protocol.Message createNATRequest( ConnectionAttributes sessionInfo) 
	{
		// Needs a server with major version 11 or higher; older servers make this throw before
		// anything is marked as sent.
		assertServerVersion(sessionInfo, 11);
		
		// Set before the file is read so the status getters work even when loading fails.
		sent = true;
		
		if (inputFile != null)
		{
			data = loadInputFile();
			
			// A read or close failure yields no message; the cause stays available through
			// getFileException.
			if (inputFileException != null)
			{
				return null;
			}
		}
		
		BinPut put = new BinPut();
		put.setContent(data);
		put.setName(storeObject.getName());
		put.setSubname(entryName.getName());
		// With neither a file nor a buffer, data is null and this line throws.
		put.setContentLen(data.length);
		put.setOverwrite(isUpdate ? "Y" : "N");
		put.setVersion(version);
		put.setFileName(fileName);
		// The length is the character count, which matches the byte count only for single-byte
		// text.
		put.setFileNameLen(fileName.length());
		put.setReplaceVar((byte) 0);
		// Stays null unless setContentType was called.
		put.setFileType(contentType);
		put.setHostattrtype(platform);
		put.setSw(sw);
		put.setHw(hw);
		
		return put;
	}

	private byte[] loadInputFile()
	{
		byte[] data = null;
		
		if (inputFile != null)
		{
			// The cast is safe because the constructor capped the size at 71 MB.
			data = new byte[(int) inputFile.length()];
			FileInputStream fis = null;
		
			try 
			{
				 fis = new FileInputStream(inputFile);
				 // A single read call is not guaranteed to fill the array; any bytes not read stay
				 // zero.
				 fis.read(data);
			} 
			catch (Exception e) 
			{
				inputFileException = e;
			}
			finally
			{
				if (fis != null)
				{
					try
					{
						fis.close();
					}
					catch (IOException e)
					{
						// A close failure overwrites an earlier read failure.
						inputFileException = e;
					}
				}
			}
		}
		
		return data;
	}

	@Override
	protected boolean isAllowedInClientZero() 
	{
		return true;
	}
	
	@Override
	protected String getSrc() 
	{
		return "*";
	}

	@Override
	protected void createRequest( XMLDocument doc, Element request, ConnectionAttributes sessionInfo) 
	{
	}
	
	public void setVersion( String version)
	{
		// The limit is 512 characters; null throws NullPointerException.
		if (version.length() > 512)
		{
			throw new IllegalArgumentException("Version too long (512):" + version.length());
		}
		
		this.version = version;
	}
	
	public void setFileName( String fileName)
	{
		if (fileName.length() > 512)
		{
			throw new IllegalArgumentException("File name too long (512):" + fileName.length());
		}
		
		// An empty name throws StringIndexOutOfBoundsException here, not IllegalArgumentException.
		if (fileName.charAt(0) == ' ')
		{
			throw new IllegalArgumentException("Leading blanks are not allowed.");
		}
		
		if (fileName.charAt(fileName.length()-1) == ' ')
		{
			throw new IllegalArgumentException("Trailing blanks are not allowed.");
		}
		
		this.fileName = fileName;
	}
	
	public static enum ContentType
	{
		BINARY("B"),
		TEXT("T");
		
		private String value;
		
		private ContentType(String value)
		{
			this.value = value;
		}
		
		public String getValue()
		{
			return value;
		}

		/**
		 * Returns null for unknown codes; a null codedValue throws.
		 */
		public static ContentType parse(String codedValue)
		{
			for (ContentType type : values())
			{
				if (codedValue.equals(type.getValue()))
				{
					return type;
				}
			}
			return null;
		}
	}

	public String getEntryName()
	{
		return entryName.getName();
	}

	public void setContentType( UploadBinary.ContentType contentType)
	{
		this.contentType = contentType.getValue();
	}
	
	public boolean isFileUploadOK()
	{
		checkState();
		// True only if the file was read without error and the server answered with the quittance
		// "OK".
		return inputFileException == null && uploadOk;
	}
	
	public Exception getFileException()
	{
		checkState();
		return inputFileException;
	}
	
	public long getContentLen()
	{
		return contentLen;
	}

	private void checkState()
	{
		if (!sent)
		{
			throw new IllegalStateException("This request has not been sent");
		}
	}
	
	/**
	 * The reply is always handled, even when it carries a message box, so uploadOk reflects the
	 * quittance.
	 */
	@Override
	protected boolean ignoreMessageBox()
	{
		return true;
	}

	@Override
	protected void handleContent(	XMLDocument doc, ConnectionAttributes session)
	{
		// Expects a NAT reply whose message is a Quitt; any other reply throws ClassCastException.
		Quitt message = (Quitt) ((NATDocument) doc).getMessage();
		uploadOk = "OK".equals(message.getQuitt());
	}

}
