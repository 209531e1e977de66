/*
 * Unchecked exception for failures that callers do not handle; insteadOf wraps a checked cause and
 * takes the cause's description as the message.
 */
package im.common;

import javax.annotation.Nullable;

public class ProgramError extends RuntimeException
{
	public static ProgramError withMessage(String message)
	{
		return new ProgramError(message, null);
	}

	public static ProgramError insteadOf(Throwable cause)
	{
		return new ProgramError(cause.toString(), cause);
	}

	private ProgramError(String message, @Nullable Throwable cause)
	{
		super(message, cause);
	}
}
