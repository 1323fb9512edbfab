/*
 * Stand-in for the maker's small 2D framework (simple.*): the device, with its logical screen, its
 * keys and its properties.
 */
package simple.core;

import android.content.Context;

import simple.input.Keys;
import simple.video.Screen;

public class Device
{
	static Device pInstance;

	Context pContext;
	Screen pScreen;
	Keys pKeys = new Keys();

	public Device(Context pContext, Screen pScreen)
	{
		this.pContext = pContext;
		this.pScreen = pScreen;
		pInstance = this;
	}

	public static Device getSingleton()
	{
		return pInstance;
	}

	public Screen getScreen()
	{
		return pScreen;
	}

	public Keys getKeys()
	{
		return pKeys;
	}

	// "locale" is the device's locale, e.g. "fr_FR"
	public String getPropertyAsString(String strName)
	{
		if ("locale".equals(strName))
			return pContext.getResources().getConfiguration().getLocales().get(0).toString();
		return "";
	}
}
