/*
 * Resolves the server's working directories and machine name from optional flags, creating each
 * directory before anything else runs. Each directory is either its flag's own path or a fixed
 * folder under the data path, so a null or empty flag falls back to the data path. create returns
 * a failing result naming the first directory that cannot be made. On success the constructor
 * takes its fields by position from the same array, so the array order in create and the
 * constructor's indexes must stay in step.
 */
package im.apps.cycles.business;

import im.common.Habitat;
import im.common.StringEx;
import im.common.ValueResult;
import im.common.io.Filename;

import javax.annotation.Nullable;

public class CyclesConfiguration
{
	public static ValueResult<CyclesConfiguration> create(@Nullable String data, @Nullable String log, @Nullable String jobs, @Nullable String jobLogs, @Nullable String local, @Nullable String projects, @Nullable String archive, int port, @Nullable String name)
	{
		// Index 0 is the log directory, which gets no field; calculateLogDirectory yields the same
		// path.
		Filename[] directories = { directory(data, log, "logs"), directory(data, jobs, "jobs"), directory(data, jobLogs, "joblogs"), directory(data, local, "local"), directory(data, projects, "projects"), directory(data, null, "status"), directory(data, archive, "archive") };
		for (Filename directory : directories) if (!directory.ensureDirectory()) return ValueResult.failing("Cannot make " + directory);
		// A null or empty name falls back to the machine name.
		String machine = StringEx.denull(name, "");
		return ValueResult.success(new CyclesConfiguration(directories, port, machine.isEmpty() ? Habitat.machineName() : machine));
	}

	public static Filename calculateLogDirectory(@Nullable String data, @Nullable String log)
	{
		return directory(data, log, "logs");
	}

	private static Filename directory(@Nullable String data, @Nullable String flag, String folder)
	{
		String path = StringEx.denull(flag, "");
		// For example, data "/d" with a null flag gives "/d/logs", while the flag "/x" gives "/x"
		// and ignores the data path.
		return path.isEmpty() ? Filename.from(StringEx.denull(data, "")).slash(folder) : Filename.from(path);
	}

	private CyclesConfiguration(Filename[] directories, int port, String name)
	{
		this.jobsDir = directories[1];
		this.jobLogsDir = directories[2];
		this.localDir = directories[3];
		this.projectsDir = directories[4];
		this.projectStatusDir = directories[5];
		this.archiveDir = directories[6];
		this.port = port;
		this.name = name;
	}

	public final Filename jobsDir;
	public final Filename jobLogsDir;
	public final Filename localDir;
	public final Filename projectsDir;
	public final Filename projectStatusDir;
	public final Filename archiveDir;
	public final int port;
	public final String name;
}
