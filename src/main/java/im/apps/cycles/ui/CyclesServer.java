/*
 * Serves a plain-text status page on every path and method, listing the machine name, then each
 * project with its repository and status, then each job with its project, commit and state. Each
 * request is logged to the "rest" logger. A POST to /stop from a loopback address signals the
 * controller to finish only after the page has been sent, so the caller still gets a response.
 */
package im.apps.cycles.ui;

import im.apps.cycles.business.CyclesController;
import im.apps.cycles.data.JobsList;
import im.apps.cycles.data.ProjectList;
import im.common.ProgramError;
import im.common.applications.Console;
import im.common.logs.Log;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import com.sun.net.httpserver.HttpServer;

public class CyclesServer implements AutoCloseable
{
	public static CyclesServer start(int port, String name, CyclesController controller, ProjectList projects, JobsList jobs)
	{
		HttpServer server;
		try
		{
			// Port 0 lets the system pick a free port, which the console message reports.
			server = HttpServer.create(new InetSocketAddress(port), 0);
		}
		catch (IOException theException)
		{
			throw ProgramError.insteadOf(theException);
		}
		server.createContext("/", exchange ->
		{
			String request = exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath();
			Log.named("rest").info(request);
			String page = "Cycles on " + name + "\n";
			for (ProjectList.Project project : projects.all()) page += "project " + project.name + " " + project.repository + " " + project.status + "\n";
			for (JobsList.Job job : jobs.all()) page += "job " + job.number + " " + job.project + " " + job.commit + " " + job.state + "\n";
			// A length of 0 sends the body in chunks, and closing the exchange ends it.
			exchange.sendResponseHeaders(200, 0);
			exchange.getResponseBody().write(page.getBytes(StandardCharsets.UTF_8));
			exchange.close();
			if (request.equals("POST /stop") && exchange.getRemoteAddress().getAddress().isLoopbackAddress()) controller.finish();
		});
		server.start();
		Console.real().info("Cycles on " + name + " listening on port " + server.getAddress().getPort());
		return new CyclesServer(server);
	}

	private CyclesServer(HttpServer server)
	{
		this.server = server;
	}

	@Override
	public void close()
	{
		this.server.stop(0);
	}

	private final HttpServer server;
}
