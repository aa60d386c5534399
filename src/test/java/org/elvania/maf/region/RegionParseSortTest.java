/*
 * Parses BasicRegion and AnnotatedRegion rows from tab-separated and SAM formats and sorts regions
 * with RegionSorter. It also checks relative positions inside a GenomicRegion. With both sorter
 * flags off, regions are ordered by chromosome and then by start, and contigs outside the
 * organism's list are ordered by name. Each annotated parser stores its value as a named feature.
 * A row one column short must raise ParseException.
 */
package org.elvania.maf.region;

import java.text.ParseException;
import java.util.Collections;
import java.util.Vector;

import junit.framework.TestCase;

public class RegionParseSortTest extends TestCase {

	public void testParseAndSort() throws Exception {
		// A column after the end, here a name, is accepted.
		BasicRegion a = BasicRegion.parseBasicRegion("chr2\t300\t400\tname");
		// An end one below the start is read as a single base.
		BasicRegion b = BasicRegion.parseBasicRegion("chr1\t100\t99");
		assertEquals(1, b.getLength());
		Vector<BasicRegion> regions = new Vector<BasicRegion>();
		regions.add(a);
		regions.add(b);
		RegionSorter byPosition = new RegionSorter();
		// With both flags off the order is ascending by position, so chr1 comes before chr2
		// whatever order the regions were added in.
		byPosition.sortOnLength = false;
		byPosition.sortHighLow = false;
		Collections.sort(regions, byPosition);
		assertSame(b, regions.get(0));

		// Contigs outside the organism's list sort by name, then by position.
		regions.clear();
		regions.add(BasicRegion.parseBasicRegion("chrUn_g1\t500\t600"));
		regions.add(BasicRegion.parseBasicRegion("chrUn_g1\t100\t200"));
		regions.add(BasicRegion.parseBasicRegion("chrUn_a\t900\t950"));
		Collections.sort(regions, byPosition);
		// Regions print as tab-separated chromosome, start and end.
		assertEquals("[chrUn_a\t900\t950, chrUn_g1\t100\t200, chrUn_g1\t500\t600]", regions.toString());

		// Offsets from the end count -1 at the end itself, as the start counts 1.
		GenomicRegion g = new GenomicRegion("chr1", 100, 110, '+', 0);
		assertEquals("1 -2 -1", g.getRelativeLocalPosition(100) + " " + g.getRelativeLocalPosition(109) + " " + g.getRelativeLocalPosition(110));
	}

	public void testLossOfFunctionLine() throws Exception {
		String lof = "chr1\t100\t100\tA\tT\tx\tGENE\tx\tnonsense\tstop_gained\tx\tx\tx\tx\tx\tx\tx\tx";
		// The feature value joins the tenth column and the ninth, then chromosome:position and the
		// two bases.
		assertEquals("stop_gained - nonsense ( chr1:100 A > T )", AnnotatedRegion.parseLOFRegion(lof).getFeatureTable().getFeatureValue("Loss of function"));
	}

	public void testShortLinesGiveParseException() throws Exception {
		// A 4M read at 100 covers 100 to 103, that is, start plus aligned length minus one.
		assertEquals(103, BasicRegion.parseBasicRegionFromSAM("r\t0\tchr1\t100\t30\t4M\t*\t0\t0\tACGT").getEndPosition());
		// The covered value lands in the Bps coverage feature; the same call on a three-column row
		// fails below.
		assertEquals("50", AnnotatedRegion.parseCoveredRegion("chr1\t101\t200\t50", 3).getFeatureTable().getFeatureValue("Bps coverage"));
		// The positions come from the fourth and fifth columns and the score from the sixth.
		assertEquals("0.5", AnnotatedRegion.parseConservedRegion("chr1\tx\ty\t100\t200\t0.5").getFeatureTable().getFeatureValue("Conserved region score"));
		// One column short: the parser's own ParseException, not an index error.
		try { BasicRegion.parseBasicRegionFromSAM("r\t0\tchr1\t100\t30\t4M\t*\t0\t0"); fail(); } catch (ParseException expected) { }
		try { AnnotatedRegion.parseCoveredRegion("chr1\t101\t200", 3); fail(); } catch (ParseException expected) { }
		try { AnnotatedRegion.parseConservedRegion("chr1\tx\ty\t100\t200"); fail(); } catch (ParseException expected) { }
	}
}
