/*
 * Abstract named, sized resource that supplies input and output streams and must be closed; the
 * package-private constructor limits subclasses to this package.
 */
package unnamed;

import java.io.InputStream;
import java.io.OutputStream;

public abstract class FileAccess
{
	FileAccess() {}
	
	public abstract String getName();
	public abstract void   setName(String name);
	public abstract long   getSize();
	
	public abstract OutputStream openOutput();
	public abstract InputStream  openInput();
	public abstract void         close();
	
	/**
	 * Passes both arguments straight to StringUtil.split.
	 */
	public static String[] splitString(String s, boolean check) { return StringUtil.split(s, check); }
}
