/*
 * Stand-in for the maker's small 2D framework (simple.*): the pointer subsystem, which turns
 * touches into events.
 */
package simple.input;

import simple.events.Event;

public class Pointers
{
	public static boolean isEventSender(Event e)
	{
		return e.getSender() instanceof Pointers;
	}

	public Event createEvent(int iAction, int iX, int iY)
	{
		Pointer pPointer = new Pointer();
		pPointer.iAction = iAction;
		pPointer.iPositionX = iX;
		pPointer.iPositionY = iY;
		return new Event(this, pPointer);
	}
}
