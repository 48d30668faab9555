/*
 * Holds one socket connection, shared through the static transport, and writes and reads frames in
 * the layout above. Fields go out as big-endian values, and the header and payload each carry a
 * length prefix. open must run before send or receive. Every I/O failure becomes a fatal
 * ProtocolException 231 whose detail gives the step: 0 open, 1 send, 2 receive, 3 finish.
 * StateMachine.start sets the static session, so restart can close the socket and run that same
 * session again.
 */
package unnamed;

import java.io.*;

import javax.microedition.io.Connector;
import javax.microedition.io.StreamConnection;

/**
 * A message is one frame: tag (0 data, 1 control, 2 ack), code, subtype, id, header, payload.
 */
public final class Network
{
	public static final Network transport = new Network();
	static StateMachine         session;

	private StreamConnection conn;
	private DataInputStream  in;
	private DataOutputStream out;

	public void open(String address)
	{
		try
		{
			this.conn = (StreamConnection) Connector.open("socket://" + address);
			this.in   = this.conn.openDataInputStream();
			this.out  = this.conn.openDataOutputStream();
		}
		catch(IOException e)
		{
			throw new ProtocolException(231, 0, (byte) 1);
		}
	}

	public void send(Message m)
	{
		try
		{
			// Any message that is neither data nor control, acknowledgements included, goes out as
			// tag 2.
			this.out.writeByte(m instanceof DataMessage ? 0 : m instanceof ControlMessage ? 1 : 2);
			this.out.writeInt(m.code);
			this.out.writeInt(m.subtype);
			this.out.writeLong(m.id);
			this.out.writeInt(m.header.length);
			this.out.write(m.header);
			this.out.writeInt(m.payload.length);
			this.out.write(m.payload);
			this.out.flush();
		}
		catch(IOException e)
		{
			throw new ProtocolException(231, 1, (byte) 1);
		}
	}

	public Message receive()
	{
		try
		{
			byte   tag  = this.in.readByte();
			int    code = this.in.readInt(), subtype = this.in.readInt();
			long   id   = this.in.readLong();
			// Each length is read just before its bytes, so the header and payload are consumed in
			// stream order.
			byte[] h    = new byte[this.in.readInt()], p;
			this.in.readFully(h);
			this.in.readFully(p = new byte[this.in.readInt()]);

			if(tag == 0) return new DataMessage(code, subtype, id, h, p);

			// Control and ack frames keep only their code; the rest of the frame is read and then
			// dropped.
			Message m = tag == 1 ? (Message) new ControlMessage() : new AckMessage();
			m.code    = code;
			return m;
		}
		catch(IOException e)
		{
			throw new ProtocolException(231, 2, (byte) 1);
		}
	}

	public void finish()
	{
		try
		{
			// If open never succeeded, there is nothing to close.
			if(this.conn != null) this.conn.close();
		}
		catch(IOException e)
		{
			throw new ProtocolException(231, 3, (byte) 1);
		}
	}

	// Tells the device that its data reply was taken.
	public static void complete()
	{
		Message m = new AckMessage();
		m.code    = 13;
		transport.send(m);
	}

	public static void restart()
	{
		transport.finish();
		session.start();
	}
}
