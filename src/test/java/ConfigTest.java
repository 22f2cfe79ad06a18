/*
 * Parses one config text that mixes CRLF endings, a comment, a blank line, padded values, lists
 * and numbers, then asks for missing keys.
 */
import org.junit.Test;

import spicedbits.tools.Config;

import static org.junit.Assert.*;

public class ConfigTest
{
	@Test
	public void parsesKeysListsAndNumbers() throws Exception
	{
		Config cfg = new Config("# a comment=1\r\nname = two words \r\n\nlist=a| b|\nnums=3|0x1F| -2\nn=42\n".getBytes("UTF-8"));
		// keys are trimmed, values kept as written, comments and blank lines skipped
		assertEquals(" two words ", cfg.getString("name"));
		// That line holds '=' but starts with '#', so it is skipped.
		assertNull(cfg.getString("# a comment"));
		// Items are not trimmed, and a trailing '|' gives an empty last item.
		assertArrayEquals(new String[] { "a", " b", "" }, cfg.getStrings("list"));
		assertArrayEquals(new int[] { 3, 31, -2 }, cfg.getInts("nums"));
		assertEquals(42, cfg.getInt("n"));
		// a missing key
		assertNull(cfg.getString("none"));
		assertNull(cfg.getStrings("none"));
		assertNull(cfg.getInts("none"));
		// getInt gives 0 for a missing key, not null.
		assertEquals(0, cfg.getInt("none"));
	}
}
