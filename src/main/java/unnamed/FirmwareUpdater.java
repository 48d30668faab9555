/*
 * State machine that opens a transport to host:port, runs a fixed message exchange and records a
 * version string from one reply. connect() must run first: it fails at once on an empty file name
 * and otherwise sets state 0. handleMessage then moves the state from 0 toward 4 by one step per
 * accepted message and ignores messages that don't match. Progress, completion and failure are all
 * read from the same state field.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public final class FirmwareUpdater extends StateMachine
{
	private String fileName, host, port;
	private int    state; // -1 failed, 4 complete
	private String version;
	
	public FirmwareUpdater(String name, String host, String port)
	{
		super(true, false);
		
		this.version  = null;
		this.fileName = name;
		this.host     = host;
		this.port     = port;
	}

	protected final void connect()
	{
		if(this.fileName.length() == 0)
		{
			this.state = -1; return;
		}

		try
		{
			Network.transport.open(host + ':' + port);
			this.state = 0;
		}
		catch(ProtocolException e)
		{
			this.state = -1;
			throw e;
		}
	}

	protected final boolean handleMessage(Message m)
	{
		try
		{
			boolean r = false;

			byte[] b;
			
			switch(this.state)
			{
			case 0:
				if(!(m instanceof ControlMessage)) break;
				
				if(m.getCode() != 1) break;
				
				Network.transport.send(new ControlMessage());
				
				// Builds an 8-byte payload holding two unsigned values, written at offsets 0 and
				// 4.
				b = new byte[8]; ByteUtils.writeUnsigned(b, 0, 65536L); ByteUtils.writeUnsigned(b, 4, 0L);
				Network.transport.send(new DataMessage(23, 12, 12L, new byte[0], b));
				this.state = 1; r = true;
				break;
			
			case 1:
								
				if(!(m instanceof DataMessage)) break;

				DataMessage dm = (DataMessage) m;
				
				if(dm.getType() != 23    ||
				   dm.getSubtype() != 13) break;
				
				b    = dm.getPayload();
				int i = 0;
				
				// payload is a sequence of typed chunks
				while(i < b.length)
				{
					byte[] chunk = ByteUtils.readChunk(b, i);
					int    type  = ByteUtils.readInt(b, i);
					
					// Skips a 4-byte header plus the chunk body, so the next chunk is read from
					// there.
					i += 4 + chunk.length;
				 
					switch(type)
					{
					case 1: ByteUtils.process(chunk); break;
					case 2: Display.setImage(Image.createImage(chunk, 0, chunk.length)); break;
					}
				}	
				
				Network.complete();
				this.state = 2; r = true;
				break;
				
			case 2:
				
				if(!(m instanceof DataMessage)) break; dm = (DataMessage) m;
				
				if(dm.getType() == 23 &&
				   dm.getSubtype() == 5)
				{
					b = dm.getPayload();
					
					// The reply is rejected unless the int at offset 0 is 1 and the int at offset
					// 10 matches, and each mismatch throws a distinct ProtocolException.
					if(ByteUtils.readInt(b, 0) != 1)
					{
						this.state = -1;
						throw new ProtocolException(232, 0, (byte) 0);
					}
					
					if(ByteUtils.readInt(b, 10) != 11520)
					{
						this.state = -1;
						throw new ProtocolException(232, 1, (byte) 0);
					}

					this.version = String.valueOf(ByteUtils.readValue(b, 46, false));

					this.state = 3; r = true;
				}
				else if(dm.getType() == 23 &&
						dm.getSubtype() == 1)
				{
					// This reply advances the state but leaves version null, so the final ack in
					// state 3 will fail.
					this.state = 3; r = true;
				}
				
				break;
				
			case 3:
								
				if(!(m instanceof AckMessage)) break;
				
				if(m.getCode() == 3)
				{
					Network.transport.finish();
					r = true;
					
					if(this.version != null) this.state = 4;
					else
					{						
						this.state = -1;
						throw new ProtocolException(230, 0, (byte) 0);		
					}
				}
				
				break;

			default:
				break;
			}
			
			return r;
		}
		catch(ProtocolException e)
		{
			// A non-fatal error leaves the state unchanged, and both kinds of error are rethrown.
			if(e.fatal) this.state = -1;
			throw e;
		}
	}

	public final boolean isComplete()
	{
		return this.state == 4;
	}

	public final boolean isFailed()
	{
		return this.state == -1;
	}

	public final int getProgress()
	{
		// For example, state 3 gives 300/4 = 75 and state 4 gives 100, while states 0 and -1 give
		// 0.
		return (this.state > 0 ? (this.state * 100) / 4 : 0);
	}
	
	public final void onAction(int id)
	{
		switch(id)
		{
		case 1: Display.prompt(this.version, this.fileName);
		case 2: 
		case 3: Network.restart();
		}	
	}	
}
