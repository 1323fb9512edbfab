/*
 * Stand-in for the maker's small 2D framework (simple.*): one touch event in logical screen
 * coordinates; iAction is 2 pressed, 3 released, 4 dragged.
 */
package simple.input;

public class Pointer
{
	public int iAction;
	public int iPositionX;
	public int iPositionY;
}
