/*
 * Result that also carries a value on success; a failing result holds a null value, so callers
 * check failed before reading value.
 */
package im.common;

import javax.annotation.Nullable;

public class ValueResult<T> extends Result
{
	public static <T> ValueResult<T> success(T value)
	{
		return new ValueResult<>(value, null);
	}

	public static <T> ValueResult<T> failing(String message)
	{
		return new ValueResult<>(null, message);
	}

	private ValueResult(@Nullable T value, @Nullable String message)
	{
		super(message);
		this.value = value;
	}

	public @Nullable T value()
	{
		return this.value;
	}

	private final @Nullable T value;
}
