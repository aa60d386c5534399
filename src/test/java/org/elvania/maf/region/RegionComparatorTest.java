/*
 * Checks RegionComparator on small BasicRegion sets. The tests cover pairwise overlap size and
 * percentage, splitting regions into overlapping and unique pieces, and searching a set for
 * overlaps linearly, by the sorted fast path and as a map. They also cover expanding and flanking,
 * the gaps between regions, and the split into smallest regions of overlap. Positions count
 * inclusively, and regions on different chromosomes never overlap. All tests use the shared
 * comparator and build their inputs with the r and v helpers.
 */
package org.elvania.maf.region;

import java.util.Hashtable;
import java.util.Vector;

import junit.framework.TestCase;

public class RegionComparatorTest extends TestCase {

	private RegionComparator<BasicRegion, BasicRegion> rc = new RegionComparator<BasicRegion, BasicRegion>();

	private static BasicRegion r(String chr, int start, int end) throws InvalidRegionException {
		return new BasicRegion(chr, start, end);
	}

	/**
	 * Builds a Vector in argument order; the results are compared as Vectors, whose equality
	 * depends on order.
	 */
	private static Vector<BasicRegion> v(BasicRegion... regions) {
		Vector<BasicRegion> result = new Vector<BasicRegion>();
		for (BasicRegion region : regions) {
			result.add(region);
		}
		return result;
	}

	public void testPairwiseOverlap() throws Exception {
		BasicRegion a = r("chr1", 10, 20), b = r("chr1", 15, 40);
		// Counting is inclusive: 15 to 20 is 6 bases, while a spans 11 bases and b spans 26.
		assertEquals(6, RegionComparator.getOverlapInBP(a, b));
		assertEquals(0, RegionComparator.getOverlapInBP(a, r("chr2", 10, 20)));
		assertEquals(0, RegionComparator.getOverlapInBP(a, r("chr1", 25, 30)));
		// The percentage is of the first region's length, so it is asymmetric.
		assertEquals(6.0 / 11, RegionComparator.getPercentageOverlap(a, b), 1e-9);
		assertEquals(6.0 / 26, RegionComparator.getPercentageOverlap(b, a), 1e-9);
		// 6/11 ≈ 0.55 passes the 0.5 minimum, and 6/26 ≈ 0.23 does not.
		assertTrue(RegionComparator.checkIfOverlapMinPercentage(a, b, 0.5));
		assertFalse(RegionComparator.checkIfOverlapMinPercentage(b, a, 0.5));
	}

	public void testOverlapNonOverlapAndUniquePieces() throws Exception {
		BasicRegion a = r("chr1", 10, 20), b = r("chr1", 15, 30);
		assertEquals(r("chr1", 15, 20), rc.getOverlapAsRegion(a, b));
		assertNull(rc.getOverlapAsRegion(a, r("chr1", 25, 30)));
		// The pieces include the overlap's boundary bases 15 and 20 rather than stopping one short
		// of them.
		assertEquals(v(r("chr1", 10, 15), r("chr1", 20, 30)), rc.getNonOverlapAsRegion(a, b));
		assertEquals(v(r("chr1", 10, 15)), rc.getUniqueAsRegion(a, b));
		assertNull("a covered region has nothing unique", rc.getUniqueAsRegion(a, r("chr1", 5, 25)));
		// A cut inside a leaves two pieces, and each keeps one of the cut's ends, 12 or 14.
		assertEquals(v(r("chr1", 10, 12), r("chr1", 14, 20)), rc.getUniqueAsRegion(a, r("chr1", 12, 14)));
		// Each region narrows what the ones before it left; another chromosome leaves it whole.
		assertEquals(v(r("chr1", 10, 20), r("chr1", 30, 50), r("chr1", 60, 100)),
				rc.getUniqueRegions(r("chr1", 10, 100), v(r("chr1", 20, 30), r("chr2", 1, 5), r("chr1", 50, 60))));
		// Two regions that together cover a leave nothing, and that is given as null rather than
		// as an empty vector.
		assertNull(rc.getUniqueRegions(a, v(r("chr1", 5, 15), r("chr1", 15, 25))));
	}

	public void testOverlapSearchInSet() throws Exception {
		BasicRegion q = r("chr1", 100, 200);
		BasicRegion in1 = r("chr1", 150, 160), in2 = r("chr1", 190, 300), out = r("chr1", 300, 400);
		Vector<BasicRegion> set = v(in1, in2, out, r("chr2", 100, 200));
		assertTrue(rc.hasOverlap(q, set));
		assertFalse(rc.hasOverlap(q, v(out)));
		// The result keeps the set's order; out, at 300 to 400, and the chr2 region are left out.
		assertEquals(v(in1, in2), rc.getOverlapRegions(q, set));
		// Sorted by start, a short region ending before q lies between two that overlap it.
		Vector<BasicRegion> sorted = v(r("chr1", 50, 120), r("chr1", 60, 70), in1, out);
		// The set must be sorted by start; [60,70] and out are skipped, and both overlapping
		// regions are still found.
		assertEquals(v(r("chr1", 50, 120), in1), rc.getOverlapRegionsFast(q, sorted));
		assertEquals(new Vector<RegionInterface>(v(r("chr1", 50, 120), in1)),
				RegionComparator.getOverlappingRegionsFast(q, new Vector<RegionInterface>(sorted)));
		assertFalse(RegionComparator.checkIfOverlapWindow(r("chr1", 100, 110), r("chr1", 90000, 90010), 1000, 0.5));
		assertTrue(RegionComparator.checkIfOverlapWindow(r("chr1", 100, 300), r("chr1", 120, 320), 1000, 0.5));

		BasicRegion lonely = r("chr1", 1000, 1100), other = r("chr3", 1, 10);
		// Every query region gets an entry, with an empty vector when nothing overlaps, so the
		// map's size equals the number of queries.
		Hashtable<BasicRegion, Vector<BasicRegion>> map = rc.getOverlappingRegionsAsMap(v(q, lonely, other), v(in1, in2, out));
		assertEquals(3, map.size());
		assertEquals(v(in1, in2), map.get(q));
		assertEquals("an equal region finds the same entry", v(in1, in2), map.get(r("chr1", 100, 200)));
		assertTrue(map.get(lonely).isEmpty());
		assertTrue(map.get(other).isEmpty());
	}

	public void testExpandFlankAndGap() throws Exception {
		Vector<BasicRegion> one = v(r("chr1", 100, 200));
		// Both ends move by 50. At 150 the start would fall to -50, so the region is dropped
		// rather than clipped.
		assertEquals(v(r("chr1", 50, 250)), rc.expandRegions(one, 50));
		assertTrue("a region below 0 is dropped", rc.expandRegions(one, 150).isEmpty());
		// With only the first flag set, just the stretch after the end is returned, from 201. With
		// only the second set, the start moves to 50 and the region itself is kept.
		assertEquals(v(r("chr1", 201, 250)), rc.expandRegionsTo(one, 50, true, false));
		assertEquals(v(r("chr1", 50, 200)), rc.expandRegionsTo(one, 50, false, true));
		// The two flanks share the region's end bases 100 and 200.
		assertEquals(v(r("chr1", 50, 100), r("chr1", 200, 250)), rc.getNeighbourRegions(one, 50));
		// The input is out of order, and the single gap lies strictly between 200 and 300.
		Vector<BasicRegion> gaps = rc.getDistances(v(r("chr1", 300, 400), r("chr1", 100, 200)));
		assertEquals(1, gaps.size());
		assertEquals(201, gaps.get(0).getStartPosition());
		assertEquals(299, gaps.get(0).getEndPosition());
	}

	public void testSROSplit() throws Exception {
		Vector<BasicRegion> regions = v(r("chr1", 10, 20), r("chr1", 20, 30), r("chr1", 100, 110));
		// The touching regions share base 20, which becomes a piece of its own; the parts on
		// either side become 10–19 and 21–30, and the separate region stays whole.
		assertEquals(v(r("chr1", 10, 19), r("chr1", 20, 20), r("chr1", 21, 30), r("chr1", 100, 110)),
				rc.getSRORegionsVectorNGS(regions));
		// Each SRO maps to the regions it lies in: only [20,20] lies in both.
		Hashtable<BasicRegion, Vector<BasicRegion>> map = rc.getSRORegionsMapNGS(regions);
		assertEquals(4, map.size());
		for (BasicRegion sro : map.keySet()) {
			assertEquals(sro.toString(), sro.getLength() == 1 ? 2 : 1, map.get(sro).size());
		}
		assertEquals(2, rc.getSRORegionsDomainVectorMapNGS(regions).size());
	}
}
