/*
 * Wraps a File path with joining, directory creation, and whole-file text reading and writing.
 * read treats a missing file as empty text, and I/O errors from read or write become ProgramError.
 * ensureDirectory returns true when the directory is made now or already exists, and false when a
 * file holds the path or the directory cannot be made.
 */
package im.common.io;

import im.common.ProgramError;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class Filename
{
	public static Filename from(String path)
	{
		return new Filename(new File(path));
	}

	private Filename(File file)
	{
		this.file = file;
	}

	public Filename slash(String name)
	{
		return new Filename(new File(this.file, name));
	}

	public File asFile()
	{
		return this.file;
	}

	public boolean ensureDirectory()
	{
		return this.file.mkdirs() || this.file.isDirectory();
	}

	public String read()
	{
		if (!this.file.exists()) return "";
		try
		{
			return Files.readString(this.file.toPath());
		}
		catch (IOException theException)
		{
			throw ProgramError.insteadOf(theException);
		}
	}

	public void write(String text)
	{
		try
		{
			Files.writeString(this.file.toPath(), text);
		}
		catch (IOException theException)
		{
			throw ProgramError.insteadOf(theException);
		}
	}

	@Override
	public String toString()
	{
		return this.file.getPath();
	}

	private final File file;
}
