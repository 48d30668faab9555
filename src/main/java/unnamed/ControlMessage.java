/*
 * Marks a frame as a control message, which Network sends with tag 1.
 */
package unnamed;

public class ControlMessage extends Message
{
}
