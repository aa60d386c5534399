/*
 * Stand-in for the proxy servlet http://proxy.example:8080/proxy_servlet/Listener that
 * org.elvania.maf.features.GetUCSCUsingProxy calls; the servlet itself can't be had.
 * It answers GET ?class=RMSK|SEGDUP|Genes|INTRON|EXON&feature=REPCLASS&object=chr-CNVid-end-sort-start
 * with one line, got by running the project's own GetUCSCFeatures queries on the object's region in
 * the configured GenomeBuild (EXON, like GetFeatures, by the intron query): a count, "" (RMSK,
 * SEGDUP, Genes) or "[]" (INTRON, EXON) for nothing, or the genes, space-separated, each with the
 * tab-separated fields name, number, chromosome, start, end that UCSCFeature.parseUCSCFeature reads (the
 * chromosome as the query gives it: UCSCFeature.toString would turn chrX into chr23). Point the client at it with the JVM's proxy properties
 * -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT; it then gets the absolute-form request line
 * (GET http://proxy.example:8080/proxy_servlet/Listener?... HTTP/1.1), whose URI path the server
 * matches like an origin-form one.
 *
 * Start: java -cp "$CP" stubs/ucscproxy/UCSCProxyListener.java PORT [CONFIG]
 * (CONFIG defaults to configfile.txt; the UCSC stand-in database of stubs/ucsc-db.sh must run).
 */
package ucscproxy;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.StringJoiner;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.elvania.maf.features.CaseObject;
import org.elvania.maf.features.Configuration;
import org.elvania.maf.features.GetUCSCFeatures;
import org.elvania.maf.features.UCSCFeature;

public class UCSCProxyListener {

	/** Starts the listener on 127.0.0.1:port (0 = any free port); Configuration must be read. */
	public static HttpServer start(int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/proxy_servlet/Listener", UCSCProxyListener::handle);
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException {
		Configuration.init(args.length > 1 ? args[1] : "configfile.txt");
		HttpServer server = start(Integer.parseInt(args[0]));
		System.out.println("UCSC proxy stand-in on 127.0.0.1:" + server.getAddress().getPort()
				+ " (" + Configuration.getGenomeBuild() + ")");
	}

	static void handle(HttpExchange ex) throws IOException {
		int status = 200;
		String body;
		try {
			body = reply(ex.getRequestURI().getRawQuery()) + "\n";
		} catch (Exception e) {
			status = 500;
			body = e + "\n";
		}
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
		ex.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(bytes);
		}
	}

	static String reply(String rawQuery) throws Exception {
		Map<String, String> q = new HashMap<String, String>();
		for (String pair : rawQuery.split("&")) {
			String[] kv = pair.split("=", 2);
			q.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
		}
		String[] o = q.get("object").split("-"); // chr-CNVid-end-sort-start
		CaseObject region = new CaseObject(Integer.parseInt(o[1]), o[0], Integer.parseInt(o[4]),
				Integer.parseInt(o[2]), o[3]);
		String build = Configuration.getGenomeBuild();
		switch (q.get("class")) {
		case "RMSK":
			return count(GetUCSCFeatures.executeQueryRMSK(region, q.get("feature"), build), "");
		case "SEGDUP":
			return count(GetUCSCFeatures.executeQuerySEGDUP(region, build), "");
		case "INTRON":
		case "EXON":
			return count(GetUCSCFeatures.executeQueryIntrons(region, build), "[]");
		case "Genes":
			StringJoiner genes = new StringJoiner(" ");
			for (UCSCFeature gene : GetUCSCFeatures.getGenes(region, build))
				genes.add(gene.getFeatureName() + "\t" + gene.getFeatureNr() + "\t" + gene.getChromosome()
						+ "\t" + gene.getStartPosition() + "\t" + gene.getEndPosition());
			return genes.toString();
		default:
			throw new IllegalArgumentException("unknown class " + q.get("class"));
		}
	}

	private static String count(int n, String none) {
		return n == 0 ? none : Integer.toString(n);
	}
}
