/*
 * Formats a zoned time either as an eight-digit year-month-day string that sorts in date order, or
 * as the date and time to the millisecond with no zone.
 */
package im.common.time;

import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;

public class DateTime
{
	public static DateTime from(ZonedDateTime time)
	{
		return new DateTime(time);
	}

	private DateTime(ZonedDateTime time)
	{
		this.time = time;
	}

	public String toStringSortableShort()
	{
		return this.time.format(DateTimeFormatter.ofPattern("yyyyMMdd"));
	}

	public String toStringNoTimeZone()
	{
		return this.time.format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss.SSS"));
	}

	private final ZonedDateTime time;
}
