/*
 * Keeps jobs in memory keyed by number, each mirrored by a file in the jobs directory that is
 * named by the number and holds "project commit state". open loads every file there. create adds a
 * running job numbered by the global clock. restartAnythingThatWasInProgress hands jobs still
 * marked running back to the starter. The concurrent sorted map lets the status page list jobs in
 * ascending number while the worker adds new ones.
 */
package im.apps.cycles.data;

import im.apps.cycles.business.GlobalTime;
import im.apps.cycles.business.JobStarter;
import im.common.Ensure;
import im.common.io.Filename;

import java.util.Collection;
import java.util.concurrent.ConcurrentSkipListMap;

public class JobsList
{
	public static JobsList open(GlobalTime time, Filename jobsDir)
	{
		var list = new JobsList(time, jobsDir);
		// Every file name must parse as a number, and every file must hold at least three
		// space-separated words, or opening fails.
		for (String name : Ensure.notNull(jobsDir.asFile().list()))
			list.jobs.put(Long.valueOf(name), new Job(jobsDir, Long.parseLong(name), jobsDir.slash(name).read()));
		return list;
	}

	private JobsList(GlobalTime time, Filename jobsDir)
	{
		this.time = time;
		this.jobsDir = jobsDir;
	}

	public Collection<Job> all()
	{
		return this.jobs.values();
	}

	public Job create(String project, String commit)
	{
		// The constructor writes nothing; setState creates the job's file.
		var job = new Job(this.jobsDir, this.time.next(), project + " " + commit + " running");
		job.setState("running");
		this.jobs.put(job.number, job);
		return job;
	}

	public void restartAnythingThatWasInProgress(JobStarter starter)
	{
		for (Job job : all()) if (job.state.equals("running")) starter.restart(job);
	}

	public static class Job
	{
		private Job(Filename jobsDir, long number, String line)
		{
			String[] fields = line.trim().split(" ");
			this.file = jobsDir.slash(Long.toString(number));
			this.number = number;
			this.project = fields[0];
			this.commit = fields[1];
			this.state = fields[2];
		}

		public void setState(String state)
		{
			// The file is written before the field changes, so a failed write leaves the in-memory
			// state as it was.
			this.file.write(this.project + " " + this.commit + " " + state);
			this.state = state;
		}

		public final long number;
		public final String project;
		public final String commit;
		public volatile String state;
		private final Filename file;
	}

	private final ConcurrentSkipListMap<Long, Job> jobs = new ConcurrentSkipListMap<>();
	private final GlobalTime time;
	private final Filename jobsDir;
}
