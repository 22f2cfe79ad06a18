// Replacement for the engine maker's spicedbits library (served by no registry): one string kept
// in the MIDP record store of the same name, so that it survives a restart.
package spicedbits.io;

import javax.microedition.rms.RecordStore;

public final class RecordStorage
{
	public static void write(String name, String value)
	{
		try
		{
			RecordStore store = RecordStore.openRecordStore(name, true);
			byte[] data = value.getBytes("UTF-8");
			// the store holds one record, the first one added, whose id is 1
			if(store.getNumRecords() == 0) store.addRecord(data, 0, data.length);
			else store.setRecord(1, data, 0, data.length);
			store.closeRecordStore();
		}
		catch(Exception e)
		{
			// the value is lost; the game goes on with what it holds in memory
		}
	}

	// the stored string, or def where there is no record
	public static String read(String name, String def)
	{
		try
		{
			RecordStore store = RecordStore.openRecordStore(name, false);
			try
			{
				if(store.getNumRecords() > 0) return new String(store.getRecord(1), "UTF-8");
			}
			finally
			{
				store.closeRecordStore();
			}
		}
		catch(Exception e)
		{
			// no such store
		}
		return def;
	}
}
