/*
 * Stand-in for the maker's small 2D framework (simple.*): an open file, read or written in Java's
 * DataInput encoding (big-endian ints, one byte per boolean). Reading past the end gives 0 / false.
 */
package simple.output;

import java.io.Closeable;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class File
{
	DataInputStream pIn;
	DataOutputStream pOut;

	File(DataInputStream pIn, DataOutputStream pOut)
	{
		this.pIn = pIn;
		this.pOut = pOut;
	}

	public int readInt()
	{
		try
		{
			return pIn.readInt();
		}
		catch (IOException e)
		{
			return 0;
		}
	}

	public boolean readBool()
	{
		try
		{
			return pIn.readBoolean();
		}
		catch (IOException e)
		{
			return false;
		}
	}

	public void writeInt(int iValue)
	{
		try
		{
			pOut.writeInt(iValue);
		}
		catch (IOException e)
		{
			throw new IllegalStateException(e);
		}
	}

	public void writeBool(boolean bValue)
	{
		try
		{
			pOut.writeBoolean(bValue);
		}
		catch (IOException e)
		{
			throw new IllegalStateException(e);
		}
	}

	public void close()
	{
		try
		{
			((Closeable) (pIn != null ? pIn : pOut)).close();
		}
		catch (IOException e)
		{
			throw new IllegalStateException(e);
		}
	}
}
