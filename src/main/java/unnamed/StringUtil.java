/*
 * Splits text at newline characters into an array of lines.
 */
package unnamed;

import java.util.Vector;

public final class StringUtil
{
	// With check, empty lines are left out.
	public static String[] split(String s, boolean check)
	{
		Vector v = new Vector();

		// i may equal the length, so "a\n" yields "a" and then a trailing empty line.
		for(int i = 0, j; i <= s.length(); i = j + 1)
		{
			j = s.indexOf('\n', i);
			if(j < 0) j = s.length();
			if(!check || j > i) v.addElement(s.substring(i, j));
		}

		String[] r = new String[v.size()];
		v.copyInto(r);
		return r;
	}
}
