/*
 * Holds the fields shared by every frame; header and payload start as empty arrays instead of
 * null.
 */
package unnamed;

public abstract class Message
{
	int    code, subtype;
	long   id;
	byte[] header  = new byte[0],
	       payload = new byte[0];

	public int getCode() { return this.code; }
}
