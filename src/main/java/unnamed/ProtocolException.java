/*
 * An unchecked error whose message reads like "Protocol error 231.2"; any nonzero flags make it
 * fatal.
 */
package unnamed;

public class ProtocolException extends RuntimeException
{
	public final boolean fatal;

	public ProtocolException(int code, int detail, byte flags)
	{
		super("Protocol error " + code + '.' + detail);
		this.fatal = flags != 0;
	}
}
