/*
 * Writes each message as a local timestamp, a tag of " [E] " or " [I] ", then the text; errors go
 * to err, info goes to out, and the stream is flushed after every call. Subclasses supply both
 * streams and may pass the same one twice. change returns this same logger, and changeStreams is
 * an empty hook.
 */
package im.common.logs;

import im.common.time.Clock;

import java.io.PrintStream;

public abstract class PrintStreamLogger implements Logger
{
	protected PrintStreamLogger(PrintStream out, PrintStream err)
	{
		this.out = out;
		this.err = err;
	}

	@Override
	public Logger change()
	{
		return this;
	}

	protected void changeStreams()
	{		
	}

	@Override
	public void error(String message)
	{		
		this.err.print(timeStamp());
		this.err.print(" [E] ");
		this.err.println(message);
		this.err.flush();
	}

	@Override
	public void error(String format, Object... args)
	{
		this.err.print(timeStamp());
		this.err.print(" [E] ");
		// The printf variants add no line break of their own, so a message ends its line only when
		// the format contains %n.
		this.err.printf(format, args);
		this.err.flush();
	}

	@Override
	public void error(Throwable error, String message)
	{
		this.err.print(timeStamp());
		this.err.print(" [E] ");
		this.err.print(message);
		// The throwable's toString is appended after a space, for example "<time> [E] load failed
		// java.io.IOException: disk full".
		this.err.print(' ');
		this.err.println(error);
		this.err.flush();
	}

	@Override
	public void error(Throwable error, String format, Object... args)
	{
		this.err.print(timeStamp());
		this.err.print(" [E] ");
		this.err.printf(format, args);
		this.err.print(' ');
		this.err.println(error);
		this.err.flush();
	}

	@Override
	public void info(String message)
	{
		this.out.print(timeStamp());
		this.out.print(" [I] ");
		this.out.println(message);
		this.out.flush();
	}

	@Override
	public void info(String format, Object... args)
	{
		this.out.print(timeStamp());
		this.out.print(" [I] ");
		this.out.printf(format, args);
		this.out.flush();
	}

	private String timeStamp()
	{
		// The timestamp uses local time and leaves out the zone.
		return Clock.nowLocal().toStringNoTimeZone();
	}

	protected final PrintStream err;
	protected final PrintStream out;
}
