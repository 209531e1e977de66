/*
 * Writes straight to the standard streams. Instances come only from real(), because the
 * constructor is private. show prints a result only when it has failed.
 */
package im.common.applications;

import im.common.Result;

/**
 *	Abstraction for writing messages to the console. 
 */
public class Console
{
	public static Console real()
	{
		return new Console();
	}

	private Console()
	{
	}

	public void error(String message, Object... arguments)
	{
		System.err.println(String.format(message, arguments));
	}

	public void error(Throwable exception)
	{
		System.out.println(exception.toString());
	}

	public void info(String string)
	{
		System.out.println(string);
	}

	public void show(Result result)
	{
		if (result.failed())
			System.err.println(result);
	}
}
