/*
 * Record of an archive entry that also stores a digest: one constructor sets an address and
 * compressed flag with kind 0, the other sets an origin and kind instead.
 */
package unnamed;

public final class ArchiveEntry extends Record
{
	public String digest;
	
	public ArchiveEntry(String name, String addr, long len, String digest, boolean compressed)
	{
		super(len, addr, name, 0);
		this.digest  	 = digest;
		this.compressed  = compressed;
	}
	
	public ArchiveEntry(String name, Origin origin, int kind, long len, String digest)
	{
		super(len, null, name, kind);
		this.origin = origin;
		this.digest = digest;
	}
}
