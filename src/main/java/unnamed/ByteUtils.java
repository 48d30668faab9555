/*
 * Reads big-endian fields out of byte buffers and saves a received image as a record in the device
 * record store.
 */
package unnamed;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * Big-endian values; a chunk is a word of type, a word of body length, then the body.
 */
public final class ByteUtils
{
	public static void writeUnsigned(byte[] b, int off, long v)
	{
		for(int i = 0; i < 4; i++) b[off + i] = (byte) (v >> (24 - 8 * i));
	}

	public static int readInt(byte[] b, int off)
	{
		// A word here is two bytes, so 0x01 0x02 gives 258.
		return ((b[off] & 0xFF) << 8) | (b[off + 1] & 0xFF);
	}

	public static long readValue(byte[] b, int off, boolean signed)
	{
		long v = ((long) readInt(b, off) << 16) | readInt(b, off + 2);
		// Two words form 32 bits; with signed set, FF FF FF FF gives -1 instead of 4294967295.
		return signed ? (int) v : v;
	}

	public static byte[] readChunk(byte[] b, int off)
	{
		// The length sits after the two-byte type, and the body starts four bytes in.
		byte[] c = new byte[readInt(b, off + 2)];
		System.arraycopy(b, off + 4, c, 0, c.length);
		return c;
	}

	public static void process(byte[] b)
	{
		try
		{
			// The store is created on first use, and each call adds one more record.
			RecordStore s = RecordStore.openRecordStore("firmware", true);
			s.addRecord(b, 0, b.length);
			s.closeRecordStore();
		}
		catch(RecordStoreException e)
		{
			// Any store failure becomes fatal error 233.0.
			throw new ProtocolException(233, 0, (byte) 1);
		}
	}
}
