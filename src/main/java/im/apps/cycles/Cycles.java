/*
 * Starts the cycles service: main hands a new instance and its arguments to the inherited start,
 * and execute then builds a CyclesConfiguration from the option fields. One GlobalTime is shared
 * by the project list, the job list and the controller, and the job starter joins the controller
 * with both lists. The order matters: jobs are archived before the job list opens, and the starter
 * must exist before in-progress jobs are restarted. The server then runs until the controller
 * reports finish. initializeLog works out the log directory from the data and log options alone.
 */
package im.apps.cycles;

import im.apps.cycles.business.CyclesConfiguration;
import im.apps.cycles.business.CyclesController;
import im.apps.cycles.business.GlobalTime;
import im.apps.cycles.business.JobArchiver;
import im.apps.cycles.business.JobStarter;
import im.apps.cycles.business.ProjectWatcher;
import im.apps.cycles.data.JobsList;
import im.apps.cycles.data.ProjectList;
import im.apps.cycles.ui.CyclesServer;
import im.common.Ensure;
import im.common.Result;
import im.common.ValueResult;
import im.common.applications.Application;
import im.common.applications.Optional;
import im.common.io.Filename;
import im.common.logs.Log;

import javax.annotation.Nullable;

public class Cycles extends Application
{
	public static void main(String[] args)
	{
		start(new Cycles(), Ensure.notNull(args));
	}

	@Override
	public Result execute()
	{
		// All nine option fields go into the configuration; if creation fails, that failed result
		// is returned as is and nothing below runs.
		ValueResult<CyclesConfiguration> config = CyclesConfiguration.create(this.configDataDirectory, this.configLogDirectory, this.configJobsDirectory, this.configJobLogsDirectory, this.configLocalDirectory, this.configProjectDirectory, this.configArchiveDirectory, this.configPort, this.configServerName);
		if (config.failed()) return config;
		var configuration = Ensure.notNull(config.value());

		// The archiver is called on the jobs directory before JobsList opens that same directory.
		JobArchiver.runUsing(configuration.jobsDir, configuration.archiveDir);
		var time = GlobalTime.create();
		var projects = ProjectList.open(time, configuration.projectsDir, configuration.projectStatusDir);
		var jobs = JobsList.open(time, configuration.jobsDir);
		var controller = CyclesController.create(time, configuration);
		var starter = JobStarter.createWith(configuration, controller, projects, jobs);
		// Jobs recorded as in progress are handed to the starter here, before the watcher starts
		// and before the server is listening.
		jobs.restartAnythingThatWasInProgress(starter);
		ProjectWatcher.watch(controller, projects);

		// The server is closed by try-with-resources once waitForFinish returns or throws;
		// starter.close below runs only when the block exits normally.
		try (var server = CyclesServer.start(configuration.port, configuration.name, controller, projects, jobs))
		{
			controller.waitForFinish();
		}
		starter.close();
		return Result.success();
	}

	@Override
	protected void initializeLog()
	{
		Filename directory = CyclesConfiguration.calculateLogDirectory(this.configDataDirectory, this.configLogDirectory);
		Log.toDirectory(directory);
		// A second log, named "rest", is written into the same directory.
		Log.toDirectory("rest", directory);
	}

	@Optional(flag="data", defaultValue = "data", description = "where all output files should be stored")
	public @Nullable String configDataDirectory;

	@Optional(flag="jobslogdir", defaultValue = "", description = "the directory where job logs are stored")
	public @Nullable String configJobLogsDirectory;

	@Optional(flag="jobsdir", defaultValue = "", description = "the directory where jobs are stored")
	public @Nullable String configJobsDirectory;

	@Optional(flag="localDir", defaultValue = "", description = "the root for local git repositories")
	public @Nullable String configLocalDirectory;

	@Optional(flag="logdir", defaultValue = "", description = "the directory where program logs are written ")
	public @Nullable String configLogDirectory;

	@Optional(flag="archivedir", defaultValue = "", description = "the archive directory")
	public @Nullable String configArchiveDirectory;

	@Optional(flag="port", defaultValue = "0", description = "the port to listen on")
	public int configPort;

	@Optional(flag="projectdir", defaultValue = "", description = "the directory where project files are written ")
	public @Nullable String configProjectDirectory;

	@Optional(flag="name", defaultValue = "", description = "the instance name")
	public @Nullable String configServerName;
}
