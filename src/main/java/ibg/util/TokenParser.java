/*
 * Turns a single text token into a value of type E.
 */
package ibg.util;

public interface TokenParser<E> 
{
	public E parse(String token);
}
