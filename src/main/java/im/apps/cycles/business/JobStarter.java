/*
 * Runs builds on one background thread, so jobs execute one at a time in the order they were
 * submitted. createWith registers the starter with the controller, which then forwards build
 * requests here. build creates a running job and restart schedules its work. Each job fetches or
 * clones the project's local copy, checks out the job's commit, and runs the project's command
 * through a shell, appending all output to a per-job log. It then writes the result to both the
 * job and the project.
 */
package im.apps.cycles.business;

import im.apps.cycles.data.JobsList;
import im.apps.cycles.data.ProjectList;
import im.common.Ensure;
import im.common.Habitat;
import im.common.logs.Log;

import java.io.File;
import java.lang.ProcessBuilder.Redirect;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class JobStarter
{
	public static JobStarter createWith(CyclesConfiguration configuration, CyclesController controller, ProjectList projects, JobsList jobs)
	{
		var starter = new JobStarter(configuration, projects, jobs);
		controller.register(starter);
		return starter;
	}

	private JobStarter(CyclesConfiguration configuration, ProjectList projects, JobsList jobs)
	{
		this.configuration = configuration;
		this.projects = projects;
		this.jobs = jobs;
	}

	public void build(ProjectList.Project project, String commit)
	{
		restart(this.jobs.create(project.name, commit));
	}

	public void restart(JobsList.Job job)
	{
		// An unknown project name throws here, on the caller's thread, before any work is
		// scheduled.
		var project = Ensure.notNull(this.projects.get(job.project));
		File clone = this.configuration.localDir.slash(project.name).asFile();
		File log = this.configuration.jobLogsDir.slash(job.number + ".log").asFile();
		this.worker.execute(() ->
		{
			// The steps short-circuit: the first failed start or non-zero exit skips the rest and
			// marks the job failed.
			boolean built = (clone.isDirectory() ? run(clone, log, "git", "fetch") : run(new File("."), log, "git", "clone", project.repository, clone.getPath()))
				&& run(clone, log, "git", "checkout", "-f", job.commit)
				&& run(clone, log, Habitat.selectByPlatform("cmd", "sh"), Habitat.selectByPlatform("/c", "-c"), project.command);
			job.setState(built ? "succeeded" : "failed");
			project.record(job.commit, job.state);
		});
	}

	public void close()
	{
		this.worker.shutdown();
	}

	private static boolean run(File directory, File log, String... command)
	{
		try
		{
			return new ProcessBuilder(command).directory(directory).redirectErrorStream(true).redirectOutput(Redirect.appendTo(log)).start().waitFor() == 0;
		}
		catch (Exception theException)
		{
			Log.error(theException, "Cannot run " + command[0]);
			return false;
		}
	}

	private final ExecutorService worker = Executors.newSingleThreadExecutor();
	private final CyclesConfiguration configuration;
	private final ProjectList projects;
	private final JobsList jobs;
}
