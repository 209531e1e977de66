/*
 * Gives the current time as a DateTime, in UTC or in the system's zone.
 */
package im.common.time;

import java.time.ZoneOffset;
import java.time.ZonedDateTime;

public class Clock
{
	public static DateTime now()
	{
		return DateTime.from(ZonedDateTime.now(ZoneOffset.UTC));
	}

	public static DateTime nowLocal()
	{
		return DateTime.from(ZonedDateTime.now());
	}
}
