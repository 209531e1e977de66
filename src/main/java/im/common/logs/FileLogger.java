/*
 * Logger whose info and error output both go to one auto-flushing file in the given directory. The
 * directory is created first. The file is named from the stem and the current time, for example
 * "cycles.<time>.log" by default, and is opened for appending. If the file cannot be opened, a
 * ProgramError is thrown.
 */
package im.common.logs;

import im.common.Habitat;
import im.common.ProgramError;
import im.common.io.Filename;
import im.common.time.Clock;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.PrintStream;

public class FileLogger extends PrintStreamLogger
{
	public static FileLogger create(Filename directory)
	{
		return create(directory, Habitat.applicationName());
	}

	public static FileLogger create(Filename directory, String logFileStem)
	{
		directory.ensureDirectory();

		FileOutputStream stream;
		try
		{
			stream = new FileOutputStream(directory.slash(logFileStem + "." + Clock.now().toStringSortableShort() + ".log").asFile(), true);
		}
		catch (FileNotFoundException theException)
		{
			throw ProgramError.insteadOf(theException);
		}

		return new FileLogger(new PrintStream(stream, true));
	}

	private FileLogger(PrintStream file)
	{
		super(file, file);
	}
}
