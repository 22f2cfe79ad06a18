// Replacement for the engine maker's spicedbits library (served by no registry): reads a
// resource of the suite.
package spicedbits.io;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class Resource
{
	// the bytes of the resource at path ("/lang.cfg"), from the JAR or the classpath
	public static byte[] load(String path)
	{
		InputStream in = Resource.class.getResourceAsStream(path);
		if(in == null) throw new IllegalArgumentException("no resource " + path);
		try
		{
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			for(int n; (n = in.read(buffer)) > 0;) out.write(buffer, 0, n);
			in.close();
			return out.toByteArray();
		}
		catch(IOException e)
		{
			throw new IllegalArgumentException(path + ": " + e);
		}
	}
}
