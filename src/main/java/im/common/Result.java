/*
 * Success or failure outcome in which a null message means success; toString gives the failure
 * message, or an empty string on success.
 */
package im.common;

import javax.annotation.Nullable;

public class Result
{
	public static Result success()
	{
		return new Result(null);
	}

	public static Result failure(String message)
	{
		return new Result(message);
	}

	protected Result(@Nullable String message)
	{
		this.message = message;
	}

	public boolean failed()
	{
		return this.message != null;
	}

	@Override
	public String toString()
	{
		return StringEx.denull(this.message, "");
	}

	private final @Nullable String message;
}
