/*
 * Sends the proxy-based UCSC queries to a local HTTP listener and compares them with the direct
 * database queries. The listener starts on a free port, and the JVM's http.proxyHost and
 * http.proxyPort properties route the proxy calls to it. The finally block stops the listener even
 * if an assertion fails, and every call made after that must throw IOException.
 */
package org.elvania.maf.features;

import java.io.IOException;

import com.sun.net.httpserver.HttpServer;

import junit.framework.TestCase;
import ucscproxy.UCSCProxyListener;

/**
 * GetUCSCUsingProxy's five calls go, by the JVM's proxy properties, to the stand-in listener
 * (stubs/ucscproxy) and must give what GetUCSCFeatures gives directly from the UCSC stand-in
 * database (stubs/ucsc-db.sh), for a region with features and one without.
 */
public class GetUCSCUsingProxyTest extends TestCase {

	public void testFiveCallsThroughStandIn() throws Exception {
		Configuration.init("configfile.txt");
		String build = Configuration.getGenomeBuild();
		// Port 0 lets the system pick a free port, which is then read back from the listener's
		// address.
		HttpServer listener = UCSCProxyListener.start(0);
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", Integer.toString(listener.getAddress().getPort()));
		try {
			CaseObject some = new CaseObject(1, "chr4", 93769725, 99612792, "Loss");
			// The region with features is pinned to the stand-in database's counts.
			assertEquals(2652, GetUCSCUsingProxy.executeQueryRMSK(some, "LINE"));
			assertEquals(2156, GetUCSCUsingProxy.executeQueryRMSK(some, "SINE"));
			assertEquals(7, GetUCSCUsingProxy.executeQuerySEGDUP(some));
			assertEquals(21, GetUCSCUsingProxy.getGenes(some).size());
			assertTrue(GetUCSCUsingProxy.executeQueryExons(some) > 0);
			for (CaseObject c : new CaseObject[] { some, new CaseObject(2, "chr4", 1000000, 1001000, "Gain") }) {
				assertEquals(GetUCSCFeatures.executeQueryRMSK(c, "LINE", build), GetUCSCUsingProxy.executeQueryRMSK(c, "LINE"));
				assertEquals(GetUCSCFeatures.executeQuerySEGDUP(c, build), GetUCSCUsingProxy.executeQuerySEGDUP(c));
				assertEquals(GetUCSCFeatures.getGenes(c, build).toString(), GetUCSCUsingProxy.getGenes(c).toString());
				int introns = GetUCSCFeatures.executeQueryIntrons(c, build);
				assertEquals(introns, GetUCSCUsingProxy.executeQueryIntrons(c));
				// Both proxy calls, for introns and for exons, are held to the direct intron
				// count.
				assertEquals(introns, GetUCSCUsingProxy.executeQueryExons(c));
			}
		} finally {
			listener.stop(0);
		}
		// With the listener gone, each call fails instead of answering 0 or no genes.
		CaseObject c = new CaseObject(1, "chr4", 93769725, 99612792, "Loss");
		try { GetUCSCUsingProxy.executeQueryRMSK(c, "LINE"); fail(); } catch (IOException expected) { }
		try { GetUCSCUsingProxy.executeQuerySEGDUP(c); fail(); } catch (IOException expected) { }
		try { GetUCSCUsingProxy.getGenes(c); fail(); } catch (IOException expected) { }
		try { GetUCSCUsingProxy.executeQueryIntrons(c); fail(); } catch (IOException expected) { }
		try { GetUCSCUsingProxy.executeQueryExons(c); fail(); } catch (IOException expected) { }
	}
}
