/*
 * Static helpers that report facts about the host and the running process: system-property paths,
 * platform tests, debugger detection, an environment dump, machine name, OS, process id and user
 * name. Each platform test goes through the three-argument selectByPlatform, which matches on the
 * lowercased os.name. Lookups that can fail fall back to a fixed value instead of throwing: false
 * for the debugger test, "whoknows" for the host name and 0 for the process id.
 */
package im.common;

import im.common.collections.MapEx;
import im.common.io.Filename;
import im.common.logs.Log;
import im.common.time.DateTime;

import java.lang.management.ManagementFactory;
import java.lang.management.RuntimeMXBean;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.util.Map;
import java.util.Properties;

public class Habitat
{
	public static String applicationName()
	{
		return "cycles";
	}

	public static Filename currentDirectory()
	{
		return Filename.from(Ensure.notNull(System.getProperty("user.dir")));
	}

	public static boolean isMac()
	{
		return selectByPlatform(false, false, true);
	}

	public static boolean isUnix()
	{
		return selectByPlatform(false, true, false);
	}

	/**
	 * The two-argument form passes the same value for unix and mac, so this is true on any OS
	 * whose name lacks "windows".
	 */
	public static boolean isUnixOrMac()
	{
		return selectByPlatform(false, true);
	}

	public static boolean isUnderDebugger()
	{
		try
		{
			// The JVM arguments are joined into one lowercase string such as
			// "[-agentlib:jdwp=transport=dt_socket, -xmx1g]"; that string starts with "[", so a
			// match is never at position 0.
			return ManagementFactory.getRuntimeMXBean().getInputArguments().toString().toLowerCase().indexOf("-agentlib:jdwp") > 0;
		}
		catch (Throwable theException)
		{
			return false;
		}
	}

	public static boolean isWindows()
	{
		return selectByPlatform(true, false);
	}

	public static void logEnvironment()
	{
		// Nothing is logged while a debugger agent is attached.
		if (isUnderDebugger()) return;

		try
		{
			StringBuilder out = new StringBuilder("-----------------------------------------------------------------------------\nEnvironment:");
			Map<String,String> environment = Ensure.notNull(System.getenv());
			// Sorting by key keeps the dump in a stable order from run to run; system properties
			// are cast to a string map below so they can be sorted the same way.
			for (Map.Entry<String,String> entry : MapEx.sortedByKey(environment))
			{
				out.append("\n").append(entry.getKey()).append("=").append(entry.getValue());
			}

			out.append("\n-----------------------------------------------------------------------------\nProperties:");
			Properties properties = Ensure.notNull(System.getProperties());
			Map<String,String> propertiesT = MapEx.cast(properties);
			for (Map.Entry<String,String> property : MapEx.sortedByKey(propertiesT))
			{
				out.append("\n").append(property.getKey()).append("=").append(property.getValue());
			}

			out.append("\n-----------------------------------------------------------------------------");

			// The whole dump goes out as one info message; any throwable raised while gathering it
			// is logged as an error and not rethrown.
			Log.info(Ensure.notNull(out.toString()));
		}
		catch (Throwable throwable)
		{
			Log.error(throwable, "Error gathering environment");
		}
	}

	public static String machineName()
	{
		try
		{
			return Ensure.notNull(InetAddress.getLocalHost().getHostName());
		}
		catch (Exception theException)
		{
			return "whoknows";
		}
	}

	@Deprecated
	private static DateTime now()
	{
		throw ProgramError.withMessage("Use Clock.now");
	}

	@Deprecated
	private static DateTime nowLocal()
	{
		throw ProgramError.withMessage("Use Clock.nowLocal");
	}

	public static String operatingSystem()
	{
		return StringEx.denull(System.getProperty("os.name"), "unknown");
	}

	public static int processId()
	{
		try
		{
			// Reads the process id through the JVM's internal management object; returns 0 if that is not available.
			RuntimeMXBean runtime = ManagementFactory.getRuntimeMXBean();
			Field jvm = runtime.getClass().getDeclaredField("jvm");
			jvm.setAccessible(true);
			Object mgmt = jvm.get(runtime);
			Method pid_method =  mgmt.getClass().getDeclaredMethod("getProcessId");
			pid_method.setAccessible(true);
			// A ClassCastException from this unboxing is a RuntimeException, so it is also caught
			// and gives 0.
			return (Integer) pid_method.invoke(mgmt);
		}
		catch (Exception theException)
		{
			return 0;
		}
	}

	public static <T> T selectByPlatform(T windows, T unixOrMac)
	{
		return selectByPlatform(windows, unixOrMac, unixOrMac);
	}

	public static <T> T selectByPlatform(T windows, T unix, T mac)
	{
		// "windows" is checked before "mac", and any other name counts as unix; for example "Mac
		// OS X" gives mac and "Linux" gives unix.
		String osName = System.getProperty("os.name").toLowerCase();
		if (osName.contains("windows")) return windows;
		if (osName.contains("mac")) return mac;
		return unix;
	}

	public static Filename temp()
	{
		return Filename.from(Ensure.notNull(System.getProperty("java.io.tmpdir")));
	}

	public static String userName()
	{
		return Ensure.notNull(System.getProperty("user.name"));
	}
}
