/*
 * Drives the whole server end to end through its main entry point. A bad flag must leave no data
 * directory behind, and a jobs path that is a file must stop startup before the archive directory
 * is made. The test then sets up a local git repository with one empty commit, a project that
 * succeeds, one that fails, a finished job 1 and a running job 2. It starts the server on a free
 * port and polls the page until both projects and jobs show their expected results. Finally it
 * checks the job log, the archived job, the stop request and both log files.
 */
package im.apps.cycles;

import static org.junit.Assert.*;

import im.common.time.Clock;

import java.io.*;
import java.net.*;
import java.nio.file.*;

import org.junit.Test;

public class CyclesTest
{
	@Test(timeout = 60000)
	public void refusesBadOptionsThenBuildsRestartsArchivesShowsAndStops() throws Exception
	{
		String root = Files.createTempDirectory("cycles").toString(), data = root + "/data", logs = data + "/logs/%s." + Clock.now().toStringSortableShort() + ".log";
		Cycles.main(new String[] { "--bogus", "x", "--data", data });
		assertFalse(new File(data).exists());
		new ProcessBuilder("sh", "-c", "cd " + root + " && git init -q r && cd r && git -c user.name=t -c user.email=t@t commit -q --allow-empty -m 1 && mkdir -p ../data/projects ../data/jobs && printf \"$PWD\\necho built\" > ../data/projects/good && printf \"$PWD\\nexit 1\" > ../data/projects/bad && echo good x failed > ../data/jobs/1 && echo good `git rev-parse HEAD` running > ../data/jobs/2").start().waitFor();
		Cycles.main(new String[] { "--data", data, "--jobsdir", data + "/projects/good" });
		assertFalse(new File(data + "/archive").exists());
		int port;
		// Binds a free port, then releases it for the server.
		try (var socket = new ServerSocket(0)) { port = socket.getLocalPort(); }
		Thread main = new Thread(() -> Cycles.main(new String[] { "--data", data, "--port", "" + port, "--name", "test" }));
		main.start();
		URL url = new URL("http://localhost:" + port + "/");
		String page = "", repository = " " + root + "/r ";
		// The backreference makes every line name the same commit; the last line is optional, so
		// the page matches with or without a second good job.
		while (!page.matches("Cycles on test\nproject bad" + repository + "(\\w+) failed\nproject good" + repository + "\\1 succeeded\njob 2 good \\1 succeeded\njob \\d+ bad \\1 failed\n(job \\d+ good \\1 succeeded\n)?"))
		{
			Thread.sleep(200);
			try { page = new String(url.openStream().readAllBytes()); } catch (IOException notYet) { }
		}
		assertTrue(Files.readString(Path.of(data + "/joblogs/2.log")).contains("built"));
		assertTrue(new File(data + "/archive/1").exists());
		var stop = (HttpURLConnection) new URL(url, "stop").openConnection();
		stop.setRequestMethod("POST");
		stop.getResponseCode();
		main.join();
		assertTrue(Files.readString(Path.of(String.format(logs, "cycles"))).contains("Environment:"));
		assertTrue(Files.readString(Path.of(String.format(logs, "rest"))).contains("POST /stop"));
	}
}
