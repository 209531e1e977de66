/*
 * Routes log messages to a default logger that prints to standard output and error until
 * toDirectory swaps in a file logger. named returns the logger registered under that name, or the
 * default logger when none was registered.
 */
package im.common.logs;

import im.common.io.Filename;

import java.util.HashMap;
import java.util.Map;

public class Log
{
	public static void toDirectory(Filename directory)
	{
		log = FileLogger.create(directory);
	}

	public static void toDirectory(String name, Filename directory)
	{
		named.put(name, FileLogger.create(directory, name));
	}

	public static Logger named(String name)
	{
		return named.getOrDefault(name, log);
	}

	public static void info(String message)
	{
		log.info(message);
	}

	public static void error(Throwable error, String message)
	{
		log.error(error, message);
	}

	private static Logger log = new PrintStreamLogger(System.out, System.err) {};
	private static final Map<String, Logger> named = new HashMap<>();
}
