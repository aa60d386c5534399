package org.elvania.maf.features;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.net.URL;
import java.util.Properties;
import java.util.Vector;

import com.oreilly.servlet.HttpMessage;

import org.apache.log4j.Logger;
import org.elvania.maf.region.InvalidRegionException;

public class GetUCSCUsingProxy implements Serializable {


	private static final long serialVersionUID = 1L;
	/**
	 * Every query goes to this one servlet; the "class" property in each request chooses which
	 * query the servlet runs.
	 */
	private static String Listener = "http://proxy.example:8080/proxy_servlet/" + "Listener";
	static Logger logger = Logger.getLogger(GetFeatures.class);

	/**
	 * Each space-separated token is one feature, and its tab-separated fields go to
	 * UCSCFeature.parseUCSCFeature, so a field that contains a space splits one feature into two
	 * broken ones.
	 */
	private static Vector<UCSCFeature> spaceStringToVector(CaseObject caseObject, String line) throws InvalidRegionException {
		Vector<UCSCFeature> features = new Vector<UCSCFeature>();
		String[] lineSplit = line.split(" ");		
		for (String token : lineSplit) {
			features.add(UCSCFeature.parseUCSCFeature(token.split("\t")));
	   }

		return features;
	}

	/**
	 * Joins the fields with "-" in the fixed order chromosome, CNV id, end, sort, start; e.g. "1",
	 * 7, 2000, "del", 1000 gives "1-7-2000-del-1000". End comes before start.
	 */
	private static String ObjectToDevidedString(CaseObject object) {
		String chrNr = object.getChrNr();
		int CNVid = object.getCNVid();
		int end_pos = object.getEndPos();
		String sort = object.getSort();
		int start_pos = object.getStartPos();
		String dev = "-";
		return chrNr + dev + CNVid + dev + end_pos + dev + sort + dev + start_pos;
	}

	/**
	 * Reads only the first line of the reply. An empty line yields 0. A non-numeric line, a reply
	 * with no line at all (null fails at equals) or any other failure throws IOException.
	 */
	public static int executeQueryRMSK(CaseObject object, String feature) throws IOException {

		int feature_number = 0;

		logger.info("getting: " + feature);

		try {

			// prepare connection
			Properties props = new Properties();

			props.put("class", "RMSK");
			props.put("feature", feature);
			props.put("object", ObjectToDevidedString(object));
	
			URL servletURL = new URL(Listener);
			HttpMessage msg = new HttpMessage(servletURL);
			logger.info("url: " + servletURL);
			InputStream in = msg.sendGetMessage(props);
			DataInputStream dis = new DataInputStream(new BufferedInputStream(in));

			String data = dis.readLine();

			// transform to integer value
			if (!data.equals(""))
				feature_number = Integer.parseInt(data);
			else
				logger.info("data returned: " + data);

		} catch (Exception e) {
			System.out.println("This is our exception1:" + "\n" + e.getMessage());
			e.printStackTrace();
			throw new IOException(e);
		}

		return feature_number;
	}

	/**
	 * Same protocol as executeQueryRMSK but without a feature property, so the count covers the
	 * whole SEGDUP class.
	 */
	public static int executeQuerySEGDUP(CaseObject object) throws IOException {

		int feature_number = 0;

		try {

			// prepare connection
			Properties props = new Properties();

			props.put("class", "SEGDUP");

			URL servletURL = new URL(Listener);
			props.put("object", ObjectToDevidedString(object));
			HttpMessage msg = new HttpMessage(servletURL);
			InputStream in = msg.sendGetMessage(props);
			DataInputStream dis = new DataInputStream(new BufferedInputStream(in));

			String data = dis.readLine();

			// transform to integer value
			if (!data.equals(""))
				feature_number = Integer.parseInt(data);

		} catch (Exception e) {
			System.out.println("This is our exception2:" + "\n" + e.getMessage());
			e.printStackTrace();
			throw new IOException(e);
		}

		return feature_number;
	}

	/**
	 * Returns an empty vector on an empty reply. Any failure, also a single token that fails to
	 * parse, throws IOException.
	 */
	public static Vector<UCSCFeature> getGenes(CaseObject object) throws IOException {
		
		Vector<UCSCFeature> genes = new Vector<UCSCFeature>();

		try {

			// prepare connection
			Properties props = new Properties();

			props.put("class", "Genes");

			URL servletURL = new URL(Listener);
			String devObject = ObjectToDevidedString(object);
			System.err.println("Extracting for object " + devObject);
			props.put("object", devObject);
			HttpMessage msg = new HttpMessage(servletURL);
			InputStream in = msg.sendGetMessage(props);
			DataInputStream dis = new DataInputStream(new BufferedInputStream(in));

			
			String data = dis.readLine();
			System.err.println("data" + data);

			// parse the returned line into features
			if (!data.equals(""))
				genes = spaceStringToVector(object, data);
			dis.close();

		} catch (Exception e) {
			System.out.println("This is our exception3:" + "\n" + e.getMessage());
			e.printStackTrace();
			throw new IOException(e);
		}

		return genes;
	}

	public static int executeQueryIntrons(CaseObject object) throws IOException {

		int intron_number = 0;

		try {

			// prepare connection
			Properties props = new Properties();

			props.put("class", "INTRON");

			URL servletURL = new URL(Listener);
			props.put("object", ObjectToDevidedString(object));
			HttpMessage msg = new HttpMessage(servletURL);
			InputStream in = msg.sendGetMessage(props);

			DataInputStream dis = new DataInputStream(new BufferedInputStream(in));

			String data = dis.readLine();

			// Here the empty marker is "[]" rather than "". An empty line reaches parseInt,
			// throws, and fails through the catch.
			if (!data.equals("[]"))
				intron_number = Integer.parseInt(data);
			else
				System.out.println("data returned: " + data);
			dis.close();

		} catch (Exception e) {
			System.out.println("This is our exception4:" + "\n" + e.getMessage());
			e.printStackTrace();
			throw new IOException(e);
		}

		return intron_number;
	}

	public static int executeQueryExons(CaseObject object) throws IOException {

		int exon_number = 0;

		try {

			// prepare connection
			Properties props = new Properties();

			props.put("class", "EXON");

			URL servletURL = new URL(Listener);
			props.put("object", ObjectToDevidedString(object));
			HttpMessage msg = new HttpMessage(servletURL);
			InputStream in = msg.sendGetMessage(props);

			DataInputStream dis = new DataInputStream(new BufferedInputStream(in));

			String data = dis.readLine();

			// transform to integer value
			if (!data.equals("[]"))
				exon_number = Integer.parseInt(data);
			else
				System.out.println("data returned: " + data);
			dis.close();

		} catch (Exception e) {
			System.out.println("This is our exception5:" + "\n" + e.getMessage());
			e.printStackTrace();
			throw new IOException(e);
		}

		return exon_number;
	}

}
