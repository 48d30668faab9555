package unnamed;

/**
 * Where an entry that carries no address comes from.
 */
public class Origin
{
}
