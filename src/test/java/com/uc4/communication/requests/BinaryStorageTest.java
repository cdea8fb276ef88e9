/*
 * Uploads, lists, downloads, opens and deletes STORE entries over one connection to
 * StandInConnections, made once for the class. Entries uploaded in one test remain for the rest,
 * since only TOOL.BIN is deleted. Argument checks fail in constructors, and server-side refusals
 * come back as message boxes.
 */
package com.uc4.communication.requests;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.Predicate;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.uc4.api.PlatformSwHwType;
import com.uc4.api.StorageItem;
import com.uc4.api.UC4ObjectName;
import com.uc4.api.objects.ResourceItem;
import com.uc4.api.objects.Storage;
import com.uc4.communication.Connection;
import com.uc4.communication.StandInConnections;

/**
 * A file uploaded into a STORE object of the server stand-in over the native protocol, listed,
 * downloaded byte for byte and deleted.
 */
class BinaryStorageTest {

	private static final UC4ObjectName STORE = new UC4ObjectName("STORE.SCRIPTS");

	private static StandInConnections server;
	private static Connection con;

	@BeforeAll
	static void start() throws IOException {
		server = StandInConnections.start();
		con = server.login(0, "UC", "UC", "UC");
	}

	@AfterAll
	static void stop() throws IOException {
		server.close();
	}

	@Test
	void uploadedFileComesBackByteForByte(@TempDir Path dir) throws Exception {
		// Varies the bytes across all 5000 positions; e.g. i = 300 gives 300 * 31 + 1 = 9301,
		// stored as its low byte 85.
		byte[] bytes = new byte[5000];
		for (int i = 0; i < bytes.length; i++) {
			bytes[i] = (byte) (i * 31 + i / 256);
		}
		File file = dir.resolve("tool.bin").toFile();
		Files.write(file.toPath(), bytes);

		// The entry name TOOL.BIN and the file name tool.bin differ: the listing is searched by
		// entry name, and the download asks for the file name.
		UploadBinary upload = new UploadBinary(STORE, "TOOL.BIN", PlatformSwHwType.ALL, false, file);
		upload.setFileName("tool.bin");
		con.sendRequestAndWait(upload);
		assertTrue(upload.isFileUploadOK());

		GetStorageItems items = new GetStorageItems(STORE);
		con.sendRequestAndWait(items);
		StorageItem item = entry(items, i -> i.getName().getName().equals("TOOL.BIN"));
		assertEquals("tool.bin", item.getFileName());
		assertEquals(bytes.length, item.getSize());

		File back = dir.resolve("back.bin").toFile();
		DownloadBinary download = new DownloadBinary(STORE, "tool.bin", PlatformSwHwType.ALL, back);
		con.sendRequestAndWait(download);
		assertTrue(download.isBinary());
		assertTrue(download.isOutputFileOK());
		assertArrayEquals(bytes, Files.readAllBytes(back.toPath()));

		OpenObject open = new OpenObject(STORE);
		con.sendRequestAndWait(open);
		// The object is closed right after opening; its resource items are then read from the
		// model already built.
		con.sendRequestAndWait(new CloseObject(open.getUC4Object()));
		// A method reference turns resourceItemsIterator into an Iterable so entry can search it.
		Iterable<ResourceItem> entries = ((Storage) open.getUC4Object()).resourceItems()::resourceItemsIterator;
		ResourceItem entry = entry(entries, e -> e.getName().equals("TOOL.BIN"));
		assertEquals(bytes.length, entry.getSize());
		con.sendRequestAndWait(new DeleteStorageEntry(entry));
		GetStorageItems after = new GetStorageItems(STORE);
		con.sendRequestAndWait(after);
		// The count drops by exactly one only because nothing else changes the store between the
		// two listings.
		assertEquals(items.size() - 1, after.size());
		assertNull(entry(after, i -> i.getName().getName().equals("TOOL.BIN")));
	}

	@Test
	void onlyTheBytesBetweenPositionAndLimitAreUploaded() throws Exception {
		// wrap with offset 2 and length 3 gives position 2 and limit 5 over xxABCyy, so only ABC
		// is sent and the entry size must be 3.
		UploadBinary upload = new UploadBinary(STORE, "PART.TXT", PlatformSwHwType.ALL, false,
				ByteBuffer.wrap("xxABCyy".getBytes(), 2, 3));
		upload.setFileName("part.txt");
		con.sendRequestAndWait(upload);
		assertTrue(upload.isFileUploadOK());
		GetStorageItems items = new GetStorageItems(STORE);
		con.sendRequestAndWait(items);
		assertEquals(3, entry(items, i -> i.getName().getName().equals("PART.TXT")).getSize());
	}

	/**
	 * Linear search giving the first match or null; it serves both the request results and the
	 * resource items.
	 */
	private static <T> T entry(Iterable<T> items, Predicate<T> test) {
		for (T item : items) {
			if (test.test(item)) {
				return item;
			}
		}
		return null;
	}

	@Test
	void mistakesAreRefused() throws Exception {
		// Both are refused in the constructor, before anything is sent: an empty entry name, and a
		// 201-character name for download.
		assertThrows(IllegalArgumentException.class,
				() -> new UploadBinary(STORE, "", PlatformSwHwType.ALL, false, ByteBuffer.wrap(new byte[1])));
		assertThrows(IllegalArgumentException.class, () -> new DownloadBinary(STORE, "X".repeat(201), PlatformSwHwType.ALL));

		// The store object named here does not exist, so the answer is a message box instead of an
		// upload.
		UploadBinary noStore = new UploadBinary(new UC4ObjectName("STORE.MISSING"), "A.TXT", PlatformSwHwType.ALL, false,
				ByteBuffer.wrap("a".getBytes()));
		con.sendRequestAndWait(noStore);
		assertFalse(noStore.isFileUploadOK());
		assertEquals(4006960, noStore.getMessageBox().getNumber());

		// Two uploads under the same entry name: the first succeeds and the second gets a message
		// box.
		UploadBinary first = new UploadBinary(STORE, "TWICE.TXT", PlatformSwHwType.ALL, false, ByteBuffer.wrap("1".getBytes()));
		UploadBinary second = new UploadBinary(STORE, "TWICE.TXT", PlatformSwHwType.ALL, false, ByteBuffer.wrap("2".getBytes()));
		con.sendRequestAndWait(first);
		con.sendRequestAndWait(second);
		assertTrue(first.isFileUploadOK());
		assertEquals(4007124, second.getMessageBox().getNumber());

		DownloadBinary missing = new DownloadBinary(STORE, "NONE.BIN", PlatformSwHwType.ALL);
		con.sendRequestAndWait(missing);
		assertEquals(4007125, missing.getMessageBox().getNumber());
		// With no file downloaded, asking about the output file throws rather than returning
		// false.
		assertThrows(IllegalStateException.class, missing::isOutputFileOK);
	}
}
