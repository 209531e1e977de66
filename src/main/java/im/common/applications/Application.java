/*
 * Runs a command-line program whose public fields marked Optional become flags. Each such field
 * first gets its default, and the arguments are then read in flag and value pairs. An unknown
 * flag, or a flag with no value after it, returns a failure listing the usage. After parsing come
 * the initializeLog hook, the environment log and execute, and start shows the result or any
 * thrown error on the console.
 */
package im.common.applications;

import im.common.Habitat;
import im.common.Result;

import java.lang.reflect.Field;
import java.util.HashMap;

public abstract class Application
{
	public static void start(Application application, String[] args)
	{
		try
		{
			Console.real().show(application.run(args));
		}
		catch (Throwable theException)
		{
			Console.real().error(theException);
		}
	}

	public abstract Result execute();

	protected void initializeLog()
	{
	}

	private Result run(String[] args) throws IllegalAccessException
	{
		String usage = "";
		var options = new HashMap<String, Field>();
		for (Field field : getClass().getFields())
		{
			Optional option = field.getAnnotation(Optional.class);
			if (option == null) continue;
			options.put("--" + option.flag(), field);
			usage += "\n  --" + option.flag() + "  " + option.description();
			set(field, option.defaultValue());
		}
		for (int i = 0; i < args.length; i += 2)
		{
			Field field = options.get(args[i]);
			if (field == null || i + 1 == args.length) return Result.failure("Unknown option " + args[i] + usage);
			set(field, args[i + 1]);
		}
		initializeLog();
		Habitat.logEnvironment();
		return execute();
	}

	private void set(Field field, String value) throws IllegalAccessException
	{
		// Int fields are parsed, so a non-number throws, and start reports the error.
		field.set(this, field.getType() == int.class ? Integer.valueOf(value) : value);
	}
}
