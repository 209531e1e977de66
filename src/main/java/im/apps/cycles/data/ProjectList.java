/*
 * Loads the projects once from a directory with one file per project. The file's first line is the
 * repository and the remaining text is the build command. Each project's last status comes from a
 * matching file in the status directory. The map is sorted by name and never changes after open;
 * only a project's status changes, through record, which rewrites its status file as "commit
 * result".
 */
package im.apps.cycles.data;

import im.apps.cycles.business.GlobalTime;
import im.common.Ensure;
import im.common.io.Filename;

import java.util.Collection;
import java.util.TreeMap;

import javax.annotation.Nullable;

public class ProjectList
{
	public static ProjectList open(GlobalTime time, Filename projectsDir, Filename statusDir)
	{
		var list = new ProjectList();
		for (String name : Ensure.notNull(projectsDir.asFile().list()))
			list.projects.put(name, new Project(name, projectsDir.slash(name).read(), statusDir.slash(name)));
		return list;
	}

	private ProjectList()
	{
	}

	public Collection<Project> all()
	{
		return this.projects.values();
	}

	public @Nullable Project get(String name)
	{
		return this.projects.get(name);
	}

	public static class Project
	{
		private Project(String name, String text, Filename statusFile)
		{
			// The added newline guarantees two parts: "/r\necho built" gives repository "/r" and
			// command "echo built", while "/r" alone gives an empty command.
			String[] lines = (text.trim() + "\n").split("\n", 2);
			this.name = name;
			this.repository = lines[0].trim();
			this.command = lines[1];
			this.statusFile = statusFile;
			this.status = statusFile.read().trim();
		}

		public synchronized void record(String commit, String result)
		{
			this.status = commit + " " + result;
			this.statusFile.write(this.status);
		}

		public final String name;
		public final String repository;
		public final String command;
		public volatile String status;
		private final Filename statusFile;
	}

	private final TreeMap<String, Project> projects = new TreeMap<>();
}
