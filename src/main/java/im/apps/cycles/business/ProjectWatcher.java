/*
 * Polls each project's remote HEAD on a background thread, once straight away and then every ten
 * seconds until the controller finishes. It starts a build for any commit that the project's
 * status does not already name.
 */
package im.apps.cycles.business;

import im.apps.cycles.data.ProjectList;
import im.common.ProgramError;
import im.common.logs.Log;

public class ProjectWatcher
{
	public static void watch(CyclesController controller, ProjectList projects)
	{
		new Thread(() ->
		{
			do for (ProjectList.Project project : projects.all()) check(controller, project);
			while (!controller.waitForFinish(10000));
		}).start();
	}

	private static void check(CyclesController controller, ProjectList.Project project)
	{
		try
		{
			Process git = new ProcessBuilder("git", "ls-remote", project.repository, "HEAD").redirectErrorStream(true).start();
			String output = new String(git.getInputStream().readAllBytes()).trim();
			if (git.waitFor() != 0) throw ProgramError.withMessage(output);
			// ls-remote prints the hash before the ref name, so the first token is the commit.
			String head = output.split("\\s")[0];
			// The status starts with the commit of the last recorded build, so a match means this
			// commit is already building or done.
			if (project.status.startsWith(head + " ")) return;
			project.record(head, "building");
			controller.build(project, head);
		}
		catch (Exception theException)
		{
			Log.error(theException, "Cannot read " + project.repository);
		}
	}
}
