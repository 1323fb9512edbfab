/*
 * Stand-in for the maker's small 2D framework (simple.*): files by path. A bare name is a file in
 * the application's private storage; "/assets/..." is a read-only asset.
 */
package simple.output;

import inlogic.android.app.InlogicSimpleActivity;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileSystem
{
	static final String ASSETS = "/assets/";
	static FileSystem pInstance = new FileSystem();

	public static FileSystem getSingleton()
	{
		return pInstance;
	}

	java.io.File getPrivateFile(String strPath)
	{
		return new java.io.File(InlogicSimpleActivity.DEFAULT_ACTIVITY.getFilesDir(), strPath);
	}

	InputStream open(String strPath) throws IOException
	{
		if (strPath.startsWith(ASSETS))
			return InlogicSimpleActivity.DEFAULT_ACTIVITY.getAssets().open(strPath.substring(ASSETS.length()));
		return new FileInputStream(getPrivateFile(strPath));
	}

	public boolean fileExistsAtPath(String strPath)
	{
		try (InputStream pIn = open(strPath))
		{
			return true;
		}
		catch (IOException e)
		{
			return false;
		}
	}

	public File openFileAtPathForReadingOnly(String strPath)
	{
		try
		{
			return new File(new DataInputStream(new BufferedInputStream(open(strPath))), null);
		}
		catch (IOException e)
		{
			return null;
		}
	}

	public File createFileAtPath(String strPath)
	{
		try
		{
			return new File(null, new DataOutputStream(new BufferedOutputStream(new FileOutputStream(getPrivateFile(strPath)))));
		}
		catch (IOException e)
		{
			return null;
		}
	}

	public boolean deleteFileAtPath(String strPath)
	{
		return getPrivateFile(strPath).delete();
	}
}
