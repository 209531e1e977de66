package im.common.logs;

/**
 * A concrete destination for log messages.
 *
 * Concrete loggers know how to write log messages somewhere, such as a log file.
 */
public interface Logger
{
	/**
	 * Returns the logger to use from now on. PrintStreamLogger returns itself.
	 */
	Logger change();

	void error(String message);
	void error(String format, Object... args);
	void error(Throwable error, String message);
	void error(Throwable error, String format, Object... args);

	void info(String message);
	void info(String format, Object... args);
}
