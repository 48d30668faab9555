/*
 * The only message kind that keeps subtype, id, header and payload when received; its type is
 * stored in the shared code field.
 */
package unnamed;

public class DataMessage extends Message
{
	public DataMessage(int type, int subtype, long id, byte[] header, byte[] payload)
	{
		this.code    = type;
		this.subtype = subtype;
		this.id      = id;
		this.header  = header;
		this.payload = payload;
	}

	public int    getType()    { return this.code; }
	public int    getSubtype() { return this.subtype; }
	public byte[] getPayload() { return this.payload; }
}
