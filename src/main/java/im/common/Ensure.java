/*
 * Returns the value unchanged, or throws a ProgramError when it is null.
 */
package im.common;

import javax.annotation.Nullable;

public class Ensure
{
	public static <T> T notNull(@Nullable T value)
	{
		if (value == null) throw ProgramError.withMessage("Unexpected null");
		return value;
	}
}
