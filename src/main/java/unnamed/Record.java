/*
 * Holds one entry; the constructor leaves compressed false and origin null.
 */
package unnamed;

public class Record
{
	long    length;
	String  address, name;
	int     kind;
	boolean compressed;
	Origin  origin;

	public Record(long length, String address, String name, int kind)
	{
		this.length  = length;
		this.address = address;
		this.name    = name;
		this.kind    = kind;
	}
}
