/*
 * Moves each job file whose text does not end in " running" from the jobs directory into the
 * archive directory, keeping its name.
 */
package im.apps.cycles.business;

import im.common.Ensure;
import im.common.io.Filename;

public class JobArchiver
{
	public static void runUsing(Filename jobsDir, Filename archiveDir)
	{
		for (String name : Ensure.notNull(jobsDir.asFile().list()))
			if (!jobsDir.slash(name).read().trim().endsWith(" running")) jobsDir.slash(name).asFile().renameTo(archiveDir.slash(name).asFile());
	}
}
