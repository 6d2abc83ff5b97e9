// Stand-in for the results server that pending result entries are posted to, which can't be had
// here. It takes POSTs on the port given on its command line, answers 200 and prints each body
// on a line of its own. Start it with: java stubs/ResultsServer.java PORT
import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class ResultsServer
{
	public static void main( String[] args ) throws Exception
	{
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", Integer.parseInt(args[0])), 0);
		server.createContext("/", exchange ->
		{
			String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			if (exchange.getRequestMethod().equals("POST"))
			{
				System.out.println(body);
			}

			exchange.sendResponseHeaders(exchange.getRequestMethod().equals("POST") ? 200 : 405, -1);
			exchange.close();
		});
		server.start();
		System.out.println("listening on " + server.getAddress().getPort());
	}

}
