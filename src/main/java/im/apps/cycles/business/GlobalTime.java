/*
 * Hands out strictly increasing millisecond stamps, which serve as job numbers.
 */
package im.apps.cycles.business;

public class GlobalTime
{
	public static GlobalTime create()
	{
		return new GlobalTime();
	}

	private GlobalTime()
	{
	}

	public synchronized long next()
	{
		// If the clock has not moved, as with last 1000 and clock 1000, the result is 1001.
		return this.last = Math.max(this.last + 1, System.currentTimeMillis());
	}

	private long last;
}
