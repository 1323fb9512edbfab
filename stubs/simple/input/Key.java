/*
 * Stand-in for the maker's small 2D framework (simple.*): one key event. iValue is the character
 * if the key has one, else the Android key code; iAction is 1 pressed, 2 released; iGameAction is
 * 1 up, 2 left, 5 right, 6 down, 8 fire, 0 none.
 */
package simple.input;

public class Key
{
	public int iValue;
	public int iAction;
	public int iGameAction;
}
