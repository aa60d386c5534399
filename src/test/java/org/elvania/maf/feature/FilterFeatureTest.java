/*
 * Runs feature filters on mutations built in memory. A filter compares one feature, or the read
 * count, with its values and records its pass or fail code on the mutation. A filter can be
 * limited to mutations that already carry given codes, and the codes of every filter collect on
 * the same mutation.
 */
package org.elvania.maf.feature;

import java.text.ParseException;
import java.util.Vector;

import junit.framework.TestCase;

import org.elvania.maf.region.Mutation;
import org.elvania.maf.sequence.Sequence;

public class FilterFeatureTest extends TestCase {

	private static Vector<String> list(String value) {
		Vector<String> result = new Vector<String>();
		result.add(value);
		return result;
	}

	public void testFiltersOnFreshMutations() throws Exception {
		Mutation known = new Mutation("chr1", 100, 100, new Sequence("A"), new Sequence("G"));
		known.getFeatureTable().putAll(FeatureTable.parseFeatureTable("Gene\tDepth", "BRCA2\t35"));
		Mutation other = new Mutation("chr1", 200, 200, new Sequence("C"), new Sequence("T"));
		other.getFeatureTable().addFeature(new StringFeature("Gene", "TP53"));

		// FEATURE_EQUALS matches "brca2" to "BRCA2", so the comparison ignores case; KNOWN is
		// written on a pass and NOVEL on a fail.
		FilterFeature<Mutation> gene = new FilterFeature<Mutation>("gene", "Gene", list("brca2"), "KNOWN", "NOVEL", FilterFeature.FEATURE_EQUALS);
		assertTrue(gene.filter(known));
		assertFalse(gene.filter(other));
		assertEquals("[KNOWN]", gene.getClassifications(known).toString());
		assertEquals("[NOVEL]", gene.getClassifications(other).toString());

		// Runs only on mutations that already carry the KNOWN code.
		FilterFeature<Mutation> depth = new FilterFeature<Mutation>("depth", "Depth", list("30"), "DEEP", "", FilterFeature.FEATURE_GREATER_THAN, list("known"));
		assertTrue(depth.filter(known));
		// The other mutation has no Depth feature, yet this returns false instead of throwing:
		// without the KNOWN code it is ruled out before the feature is looked up.
		assertFalse(depth.filter(other));
		// The gene filter now reports DEEP as well, so the codes are kept on the mutation, not on
		// each filter.
		assertTrue(gene.getClassifications(known).contains("DEEP"));

		// A filter on a feature the mutation lacks says so.
		try { new FilterFeature<Mutation>("x", "Depth", list("30"), 2).filter(other); fail(); } catch (FeatureNotAvailableException expected) { }
		// Two header columns with only one value is a parse error.
		try { FeatureTable.parseFeatureTable("Gene\tDepth", "BRCA2"); fail(); } catch (ParseException expected) { }
		// A line of more than 100 columns is read in full.
		StringBuilder header = new StringBuilder("c0"), values = new StringBuilder("v0");
		for (int i = 1; i <= 100; i++) { header.append("\tc" + i); values.append("\tv" + i); }
		assertEquals("v100", FeatureTable.parseFeatureTable(header.toString(), values.toString()).get("c100").toString());
	}

	public void testReadFilterOnFreshMutations() throws Exception {
		FilterFeature<Mutation> reads = new FilterFeature<Mutation>("reads", FilterFeature.READS, list("20"), "DEEP", "SHALLOW", FilterFeature.FEATURE_GREATER_THAN);
		String codes = "";
		for (int coverage : new int[] { 40, 10, 25 }) {
			// One filter is reused for all three mutations and each gets its own code: 40 and 25
			// are above 20 and give DEEP, 10 gives SHALLOW. Nothing carries over from the previous
			// mutation.
			Mutation mutation = new Mutation("chr1", 100, 100, new Sequence("A"), new Sequence("G"), coverage, 50.0);
			reads.filter(mutation);
			codes += reads.getClassifications(mutation) + " ";
		}
		assertEquals("[DEEP] [SHALLOW] [DEEP] ", codes);
	}
}
