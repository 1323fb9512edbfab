/*
 * Stand-in for the maker's small 2D framework (simple.*): the key subsystem. It turns key presses
 * and releases into events and keeps the table of held keys, by value and by game action.
 */
package simple.input;

import java.util.ArrayList;

import simple.events.Event;

public class Keys
{
	public static final int KEY_FNLEFT = -6;
	public static final int KEY_FNRIGHT = -7;

	// {iValue, iGameAction} of each held key, copied: the application changes dispatched keys
	ArrayList<int[]> vecHeld = new ArrayList<>();

	public static boolean isEventSender(Event e)
	{
		return e.getSender() instanceof Keys;
	}

	public boolean isKeyPressed(int iCode)
	{
		for (int[] aiKey : vecHeld)
		{
			if (aiKey[0] == iCode || (aiKey[1] != 0 && aiKey[1] == iCode))
				return true;
		}
		return false;
	}

	public Event createEvent(int iAction, int iValue, int iGameAction)
	{
		vecHeld.removeIf(aiKey -> aiKey[0] == iValue);
		if (iAction == 1)
			vecHeld.add(new int[] { iValue, iGameAction });

		Key pKey = new Key();
		pKey.iAction = iAction;
		pKey.iValue = iValue;
		pKey.iGameAction = iGameAction;
		return new Event(this, pKey);
	}
}
