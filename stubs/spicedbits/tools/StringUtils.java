// Replacement for the engine maker's spicedbits library (served by no registry).
package spicedbits.tools;

import java.util.Vector;

public final class StringUtils
{
	// the pieces of text between the separators; "a,,b" gives "a", "" and "b"
	public static String[] split(String text, char separator)
	{
		Vector parts = new Vector();
		int from = 0;
		for(int at; (at = text.indexOf(separator, from)) >= 0; from = at + 1)
			parts.addElement(text.substring(from, at));
		parts.addElement(text.substring(from));
		String[] result = new String[parts.size()];
		parts.copyInto(result);
		return result;
	}
}
