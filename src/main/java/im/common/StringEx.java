/*
 * Substitutes the fallback string when the value is null.
 */
package im.common;

import javax.annotation.Nullable;

public class StringEx
{
	public static String denull(@Nullable String value, String instead)
	{
		return value == null ? instead : value;
	}
}
