/*
 * Forwards build requests to the registered job starter and holds a one-shot finish signal that
 * other threads block on or poll. register must come before build, since starter is null until
 * then.
 */
package im.apps.cycles.business;

import im.apps.cycles.data.ProjectList.Project;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

public class CyclesController
{
	public static CyclesController create(GlobalTime time, CyclesConfiguration configuration)
	{
		return new CyclesController();
	}

	private CyclesController()
	{
	}

	public void register(JobStarter starter)
	{
		this.starter = starter;
	}

	public void build(Project project, String commit)
	{
		this.starter.build(project, commit);
	}

	public void finish()
	{
		this.finished.complete(true);
	}

	public void waitForFinish()
	{
		this.finished.join();
	}

	public boolean waitForFinish(long milliseconds)
	{
		// Waits on a copy, so a timeout completes only the copy with false and leaves the shared
		// signal open; the result is true once finish has run.
		return this.finished.copy().completeOnTimeout(false, milliseconds, TimeUnit.MILLISECONDS).join();
	}

	private final CompletableFuture<Boolean> finished = new CompletableFuture<>();
	private JobStarter starter;
}
