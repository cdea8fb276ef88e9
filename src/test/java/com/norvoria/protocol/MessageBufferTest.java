/*
 * Writes an Exstaj message behind a Headm into a buffer sized to PREFIX plus both sizes, then
 * reads it back in the same layout. The reader skips the prefix, sets the start offset there,
 * reads the header, then reads the message with the version the header carries. On each side the
 * buffer position must match the exact byte count. A buffer one byte short must throw rather than
 * yield a partial message. A separate test reads ServerData records one after another from
 * fixed-width text.
 */
package com.norvoria.protocol;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

import com.norvoria.protocol.generated.Exstaj;
import com.norvoria.protocol.generated.Outfile;
import com.norvoria.protocol.generated.StatusValue;
import com.norvoria.protocol.generated.Steplist;

/**
 * Native messages written behind a {@link Headm} and read back, as the connection does.
 */
public class MessageBufferTest {

	/** Bytes before the header, like the field type and length in a real body. */
	private static final int PREFIX = 5;

	@Test
	void messageBehindHeaderReadsBackWhatWasWritten() {
		Exstaj msg = sample();
		byte[] bytes = write(msg);

		MessageBuffer in = new MessageBuffer(ByteBuffer.wrap(bytes));
		// The reader skips and marks the same prefix as the writer. Distances are counted from the
		// start offset, so both sides must agree on it.
		in.skip(PREFIX);
		in.setStartOffset(PREFIX);
		Headm header = new Headm();
		header.read(in);
		assertEquals("EXSTAJ", header.getMessage());
		assertEquals(4, header.getVersion());
		assertEquals(100, header.getI2Mandant());
		assertEquals(12345, header.getI4UsrIdNr());
		Exstaj back = new Exstaj();
		// The version comes from the header, which write filled from msg.version().
		back.read(header.getVersion(), in);

		// read takes exactly the bytes write put
		assertEquals(bytes.length, in.position());
		assertEquals(-7, back.getAhIdnr());
		assertEquals("P42", back.getProcessid());
		// Written as 300 characters and read back as 255: the fixed-width field keeps only its
		// first 255.
		assertEquals("X".repeat(255), back.getProgname());
		// Never set on the sample, so this null string reads back as empty.
		assertEquals("", back.getRemoteInsert());
		assertEquals(3, back.getRemoteStatus());
		assertEquals("RP1", back.getInfotextAlt().getLastRp());
		assertEquals(2024, back.getEndzeit().getJjjj());
		assertEquals(987654321, back.getEndzeit().getNs());
		assertEquals(2, back.getSteplist().length);
		assertEquals("STEP1", back.getSteplist()[0].getStepName());
		assertEquals(-1, back.getSteplist()[0].getStepRetcode());
		assertEquals("", back.getSteplist()[1].getStepName());
		assertArrayEquals(new byte[] { 1, 0, -1 }, back.getRestartinfo());
		assertEquals("v", back.getStatusv()[0].getValue());
		assertEquals("out2.txt", back.getOutfiles()[1].getOutfile());
		// distances count from the start of the header
		assertEquals('S', bytes[PREFIX + back.getSteplistDist()]);
	}

	@Test
	void cutMessageGivesBufferUnderflow() {
		byte[] bytes = write(sample());
		// The cut removes only the last byte, so the header still reads in full and the shortfall
		// shows up in the message.
		MessageBuffer in = new MessageBuffer(ByteBuffer.wrap(Arrays.copyOf(bytes, bytes.length - 1)));
		in.skip(PREFIX);
		in.setStartOffset(PREFIX);
		Headm header = new Headm();
		header.read(in);

		assertThrows(BufferUnderflowException.class, () -> new Exstaj().read(header.getVersion(), in));
	}

	@Test
	void serverDataReadsExactlyItsRecord() {
		// Each record is fixed width: 32, 8, 32 and 32 characters, then two four-digit numbers.
		// The first number is the count, and the second is how many 64-character entries follow.
		// That makes the first record 112 characters and the second 112 + 64 = 176.
		String noCps = String.format("%-32s%-8s%-32s%-32s%04d%04d", "12.2.0+hf.1.build.10401", "CP", "SRV", "SYS", 1, 0);
		String oneCp = String.format("%-32s%-8s%-32s%-32s%04d%04d%-64s", "11.2.0", "JCP", "SRV2", "SYS", 3, 1, "host:2217");
		// ISO-8859-1 gives one byte per character, so the widths above are byte counts; the
		// trailing # marks where the two records must end.
		MessageBuffer in = new MessageBuffer(ByteBuffer.wrap((noCps + oneCp + "#").getBytes(StandardCharsets.ISO_8859_1)));

		ServerData first = new ServerData();
		first.read(in);
		ServerData second = new ServerData();
		second.read(in);

		assertEquals("12.2.0+hf.1.build.10401", first.getServerVersion());
		assertEquals("CP", first.getServerType());
		assertEquals(1, first.getCount());
		// With no entries the list stays null rather than empty.
		assertNull(first.getKnownCPs());
		assertEquals("JCP", second.getServerType());
		assertEquals("SRV2", second.getServerName());
		assertEquals(3, second.getCount());
		assertArrayEquals(new String[] { "host:2217" }, second.getKnownCPs());
		// The next byte is #, so the two reads took exactly 112 + 176 = 288 bytes.
		assertEquals('#', in.getByte());
	}

	private static byte[] write(Exstaj msg) {
		Headm header = new Headm();
		header.setMessage(msg.getMessageName());
		header.setVersion(msg.version());
		header.setI2Mandant((short)100);
		header.setI4UsrIdNr(12345);
		// The capacity is exactly prefix, header and message, so the position check below holds
		// only when write fills the buffer to the end.
		MessageBuffer out = Protocol.createWithoutHeader(PREFIX + header.size() + msg.size());
		out.skip(PREFIX);
		out.setStartOffset(PREFIX);
		header.write(out);
		msg.write(out);
		// write puts exactly size() bytes
		assertEquals(out.backingBuffer().capacity(), out.position());
		// The whole backing array is returned, untouched prefix bytes included, which is why
		// readers skip PREFIX.
		return out.backingBuffer().array();
	}

	/** Ints, shorts, fixed strings (one too long, one null), nested structures, a distance-addressed
	 * binary and tables of terminated strings. */
	private static Exstaj sample() {
		Exstaj msg = new Exstaj();
		msg.setAhIdnr(-7);
		msg.setProcessid("P42");
		msg.setProgname("X".repeat(300));
		msg.setRemoteStatus(3);
		msg.getInfotextAlt().setLastRp("RP1");
		msg.getEndzeit().setJjjj((short)2024);
		msg.getEndzeit().setNs(987654321);
		// Each table is set together with its count, and every count matches its array length: 2
		// steps, 3 restart bytes, 1 status value, 2 out files.
		msg.setSteplist(new Steplist[] { step("STEP1", (short)-1), step("", (short)2) });
		msg.setStepcount(2);
		msg.setRestartinfo(new byte[] { 1, 0, -1 });
		msg.setRestartLen(3);
		StatusValue status = new StatusValue();
		status.setName("n");
		status.setValue("v");
		msg.setStatusv(new StatusValue[] { status });
		msg.setStatusvEntries(1);
		msg.setOutfiles(new Outfile[] { outfile("out1.txt"), outfile("out2.txt") });
		msg.setOutfileCount(2);
		return msg;
	}

	private static Steplist step(String name, short retcode) {
		Steplist step = new Steplist();
		step.setStepName(name);
		step.setStepRetcode(retcode);
		return step;
	}

	private static Outfile outfile(String name) {
		Outfile file = new Outfile();
		file.setOutfile(name);
		return file;
	}
}
