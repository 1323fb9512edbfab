/*
 * Stand-in for the maker's small 2D framework (simple.*): an input event, sent by the key or the
 * pointer subsystem, carrying a Key or a Pointer.
 */
package simple.events;

public class Event
{
	Object pSender;
	Object pData;

	public Event(Object pSender, Object pData)
	{
		this.pSender = pSender;
		this.pData = pData;
	}

	public Object getSender()
	{
		return pSender;
	}

	public Object getData()
	{
		return pData;
	}
}
