// Replacement for the engine maker's spicedbits library (served by no registry): the plain text
// settings format of every .cfg and .level file of the game. One entry a line, key=value; the
// value is kept as written, spaces included, and a list's items are split by '|'. Blank lines
// and lines that start with '#' are skipped. Numbers are decimal, or hexadecimal after "0x".
package spicedbits.tools;

import java.util.Hashtable;

public final class Config
{
	public static final char SEPARATOR = '|';

	private final Hashtable values = new Hashtable();

	public Config(byte[] data)
	{
		String text;
		try
		{
			text = new String(data, "UTF-8");
		}
		catch(java.io.UnsupportedEncodingException e)
		{
			text = new String(data);
		}
		String[] lines = StringUtils.split(text, '\n');
		for(int i = 0; i < lines.length; i++)
		{
			String line = lines[i];
			if(line.endsWith("\r")) line = line.substring(0, line.length() - 1);
			int at = line.indexOf('=');
			if(line.startsWith("#") || at < 0) continue;
			values.put(line.substring(0, at).trim(), line.substring(at + 1));
		}
	}

	// the value, or null where the key is missing
	public String getString(String key)
	{
		return (String)values.get(key);
	}

	// the items of a list, or null where the key is missing
	public String[] getStrings(String key)
	{
		String value = getString(key);
		return value == null ? null : StringUtils.split(value, SEPARATOR);
	}

	// the number, or 0 where the key is missing
	public int getInt(String key)
	{
		String value = getString(key);
		return value == null ? 0 : parse(value);
	}

	// the numbers of a list, or null where the key is missing
	public int[] getInts(String key)
	{
		String[] items = getStrings(key);
		if(items == null) return null;
		int[] numbers = new int[items.length];
		for(int i = 0; i < items.length; i++) numbers[i] = parse(items[i]);
		return numbers;
	}

	private static int parse(String number)
	{
		number = number.trim();
		if(number.startsWith("0x")) return Integer.parseInt(number.substring(2), 16);
		return Integer.parseInt(number);
	}
}
