/*
 * Marks a frame as an acknowledgement, which Network sends with tag 2.
 */
package unnamed;

public class AckMessage extends Message
{
}
