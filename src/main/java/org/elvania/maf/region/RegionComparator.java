package org.elvania.maf.region;

import java.util.Collections;
import java.util.Hashtable;
import java.util.Vector;

import org.apache.log4j.Logger;

/**
  * Class for comparing regions
  */
public class RegionComparator<T extends RegionInterface, S extends RegionInterface> {

	public static Logger logger = Logger.getLogger("RegionComparator");
	
	/**
	 * Check if region has overlap with one or more regions in a vector
	 * @param region
	 * @param regionVector
	 * @return true if there is an overlap
	 */
	public boolean hasOverlap(T region, Vector<S> regionVector) {
		int overlap;
		for (RegionInterface r: regionVector) {
			// An empty vector gives false. The overlap must be at least one position.
			overlap = getOverlapInBP(region, r);
			if (overlap > 0) {
				return true;
			}
		}
		return false;
	}
	
	
	/**
	 * Check if there is overlap between two regions
	 * @param region1
	 * @param region2
	 * @return true if yes, false if no
	 */
	public static boolean hasOverlap(RegionInterface region1, RegionInterface region2) {
		try {
			if (region1.getChromosomeNumber() != region2.getChromosomeNumber()) {
				return false;
			}
			// Ends are inclusive, so [10,20] and [20,30] overlap here.
			if (region2.getStartPosition() > region1.getEndPosition() || region2.getEndPosition() < region1.getStartPosition()) {
				return false;
			}
		} catch (InvalidChromosomeException e) {
			logger.error("[BR] Comparing regions with invalid chromosomes! " + region1.getChromosome() + " <-> " + region2.getChromosome());
			return false;
		}
		return true;
	}

	public Vector<BasicRegion> getOverlappingRegionsForList(Vector<S> L1, Vector<T> L2) {
		Vector<BasicRegion> overlapList = new Vector<BasicRegion>();
		BasicRegion overlapRegion;
		
		for (RegionInterface region1: L1) {
			for (RegionInterface region2: L2) {
				try {
					// Pairs that only touch yield no region, and a pair that fails to build is
					// printed and skipped.
					overlapRegion = getOverlapAsRegion((S) region1, (T) region2);
					if (overlapRegion != null) {
						overlapList.add(overlapRegion);
					}
				} catch (InvalidRegionException e) {
					e.printStackTrace();
				}
			}
		}
		return overlapList;
	}		
	
	
	public Vector<BasicRegion> expandRegions(Vector<T> regions, int size) {
		Vector<BasicRegion> extendedRegions = new Vector<BasicRegion>();
		for (RegionInterface r: regions) {
			try {
				// [100,200] with size 50 gives [50,250]. A region the constructor rejects is
				// logged and dropped, so the result can be shorter than the input.
				extendedRegions.add(new BasicRegion(r.getChromosome(), r.getStartPosition()-size, r.getEndPosition()+size));
			} catch (InvalidRegionException e) {
				logger.error(e.getMessage()); // This exception is thrown when creating an invalid region.
			}
		}
		return extendedRegions;
	}
	
	public Vector<BasicRegion> expandRegionsTo(Vector<T> regions, int size, boolean rightSide, boolean includeRegion) {
		Vector<BasicRegion> extendedRegions = new Vector<BasicRegion>();
		for (T r: regions) {
			try {
				// Exactly one branch runs. [100,200] with size 50 gives [100,250], [201,250],
				// [50,200] or [50,100] in the order below.
				if (rightSide && includeRegion) {
					extendedRegions.add(new BasicRegion(r.getChromosome(), r.getStartPosition(), r.getEndPosition()+size));
				}
				if (rightSide && !includeRegion) {
					extendedRegions.add(new BasicRegion(r.getChromosome(), r.getEndPosition()+1, r.getEndPosition()+size));
				}
				if (!rightSide && includeRegion) {
					extendedRegions.add(new BasicRegion(r.getChromosome(), r.getStartPosition()-size, r.getEndPosition()));
				}
				if (!rightSide && !includeRegion) {
					extendedRegions.add(new BasicRegion(r.getChromosome(), r.getStartPosition()-size, r.getStartPosition()));
				}
			} catch (InvalidRegionException e) {
				logger.error(e.getMessage()); // This exception is thrown when creating an invalid region.
			}
		}
		return extendedRegions;
	}
	
	
	public BasicRegion getOverlapAsRegion(S region1, T region2) throws InvalidRegionException {
		
		if (region1.getChromosome().compareTo(region2.getChromosome()) != 0) {
			return null;
		}
		
		int start1 = region1.getStartPosition();
		int end1 = region1.getEndPosition();
		int start2 = region2.getStartPosition();
		int end2 = region2.getEndPosition();
		
		// The comparisons are strict, so [10,20] and [20,30] give null even though hasOverlap says
		// true. [10,20] and [15,30] give [15,20].
		if (start2 > start1 && end2 > end1 && start2 < end1) {
			return new BasicRegion(region1.getChromosome(), start2, end1);
		}
		
		if (start1 > start2 && end1 > end2 && start1 < end2) {
			return new BasicRegion(region1.getChromosome(), start1, end2);
		}
		
		if (start1 >= start2 && end1 <= end2) {
			return new BasicRegion(region1.getChromosome(), start1, end1);
		}
		
		if (start2 >= start1 && end2 <= end1) {
			return new BasicRegion(region1.getChromosome(), start2, end2);
		}
		
		return null;
	}
	
	/**
	 * Returns the regions left after the overlapping region of region1 and region2
	 * @param region1
	 * @param region2
	 * @return
	 * @throws InvalidRegionException
	 */
	public Vector<BasicRegion> getNonOverlapAsRegion(S region1, T region2) throws InvalidRegionException {

		Vector<BasicRegion> regionList = new Vector<BasicRegion>();
		
		if (region1.getChromosome().compareTo(region2.getChromosome()) != 0) {
			return null;
		}
		
		int start1 = region1.getStartPosition();
		int end1 = region1.getEndPosition();
		int start2 = region2.getStartPosition();
		int end2 = region2.getEndPosition();
		
		// The leftover pieces share their edge positions with the overlap: [10,20] and [15,30]
		// give [10,15] and [20,30].
		if (start2 > start1 && end2 > end1 && start2 < end1) {
			regionList.add(new BasicRegion(region1.getChromosome(), start1, start2));
			regionList.add(new BasicRegion(region1.getChromosome(), end1, end2));
			return regionList;
		}
		
		if (start1 > start2 && end1 > end2 && start1 < end2) {
			regionList.add(new BasicRegion(region1.getChromosome(), start2, start1));
			regionList.add(new BasicRegion(region1.getChromosome(), end2, end1));
			return regionList;
		}
		
		if (start1 >= start2 && end1 <= end2) {
			regionList.add(new BasicRegion(region1.getChromosome(), start2, start1));
			regionList.add(new BasicRegion(region1.getChromosome(), end1, end2));
			return regionList;
		}
		
		if (start2 >= start1 && end2 <= end1) {

			regionList.add(new BasicRegion(region1.getChromosome(), start1, start2));
			regionList.add(new BasicRegion(region1.getChromosome(), end2, end1));			
			return regionList;
		}
		
		// With no overlap, both inputs are returned and must be BasicRegion instances, or the cast
		// throws.
		regionList.add((BasicRegion) region1);
		regionList.add((BasicRegion) region2);
		
		return regionList;
	}
	
	/**
	 * Returns the regions left after the overlapping region of region1 and region2
	 * @param region1
	 * @param region2
	 * @return
	 * @throws InvalidRegionException
	 */
	public Vector<BasicRegion> getUniqueAsRegion(T region1, S region2) throws InvalidRegionException {

		Vector<BasicRegion> regionList = new Vector<BasicRegion>();
		
		if (region1.getChromosome().compareTo(region2.getChromosome()) != 0) {
			regionList.add((BasicRegion) region1);
			return regionList;
		}
		
		int start1 = region1.getStartPosition();
		int end1 = region1.getEndPosition();
		int start2 = region2.getStartPosition();
		int end2 = region2.getEndPosition();
		
		// Only region1's part is kept: [10,20] against [15,30] gives [10,15].
		if (start2 > start1 && end2 > end1 && start2 < end1) {
			regionList.add(new BasicRegion(region1.getChromosome(), start1, start2));
			return regionList;
		}
		
		if (start1 > start2 && end1 > end2 && start1 < end2) {
			regionList.add(new BasicRegion(region1.getChromosome(), end2, end1));
			return regionList;
		}
		
		if (start1 >= start2 && end1 <= end2) {
			return null; // region1 completely covered by region2, no unique regions left.
		}
		
		if (start2 >= start1 && end2 <= end1) {
			regionList.add(new BasicRegion(region1.getChromosome(), start1, start2));
			regionList.add(new BasicRegion(region1.getChromosome(), end2, end1));			
			return regionList;
		}
		
		// With no overlap, region1 is returned whole and must be a BasicRegion.
		regionList.add((BasicRegion) region1);
		
		return regionList;
	}	
	
	
	/**
	 * Returns the regions of region1 left after comparing it with each region in region2List
	 * @param region1
	 * @param region2List
	 * @return
	 * @throws InvalidRegionException
	 */
	public Vector<BasicRegion> getUniqueRegions(T region1, Vector<S> region2List) throws InvalidRegionException {

		Vector<RegionInterface> regionList = new Vector<RegionInterface>();
		Vector<BasicRegion> toCompare, unique, result = new Vector<BasicRegion>(); 
		
		// Each region2 is compared against the pieces left by the ones before it, and a covered
		// piece is dropped. Null as soon as no piece of region1 is left.
		regionList.add(region1);		
		
		for (RegionInterface region2: region2List) {
			toCompare = new Vector<BasicRegion>();
			for (RegionInterface simpleRegion1: regionList) {
				unique = getUniqueAsRegion((T) simpleRegion1, (S) region2);
				if (unique != null) {
					toCompare.addAll(unique);
				}
			}
			if (toCompare.isEmpty()) {
				return null;
			}
			result = toCompare;
			regionList = new Vector<RegionInterface>(toCompare);
		}
		
		return result;
	}

	/**
	 * hasOverlapInBP
	 * @param region1
	 * @param region2
	 * @return
	 */
	public static boolean hasOverlapInBP(RegionInterface region1, RegionInterface region2) {
		return (getOverlapInBP(region1, region2) > 0);
	}
	
	/**
	 * Determine the size of the length of overlap in BP
	 * @param region1
	 * @param region2
	 * @return Length of the overlap in base pairs
	 */
	public static int getOverlapInBP(RegionInterface region1, RegionInterface region2) {
		// Chromosomes are compared as strings here, while hasOverlap compares chromosome numbers.
		if (region1.getChromosome().compareTo(region2.getChromosome()) != 0) {
			return 0;
		}
		
		int start1 = region1.getStartPosition();
		int end1 = region1.getEndPosition();
		int start2 = region2.getStartPosition();
		int end2 = region2.getEndPosition();
		
		// Lengths count both ends: [10,20] and [15,30] overlap by 20 - 15 + 1 = 6. Disjoint
		// [10,20] and [25,30] give -4, clamped to 0.
		if (start2 > start1 && end2 > end1) {
			return Math.max(0, end1-start2+1);
		}
		
		if (start1 > start2 && end1 > end2) {
			return Math.max(0, end2-start1+1);
		}
		
		// Equal starts or equal ends fall through to these containment cases.
		if (start1 >= start2 && end1 <= end2) {
			return region1.getLength();
		}
		
		if (start2 >= start1 && end2 <= end1) {
			return region2.getLength();
		}
		
		return 0;
	}
	
	/**
	 * Get percentage overlap between region1 and region2, based on size region1
	 * @param region1
	 * @param region2
	 * @return Percentage overlap (between 0 and 1)
	 */
	public static double getPercentageOverlap(RegionInterface region1, RegionInterface region2) {
		int overlap = getOverlapInBP(region1, region2);
		if (overlap <= 0) {
			return 0;
		}
		
		// The fraction is measured against region1 only, so swapping the arguments changes it. An
		// overlap of 6 on an 11-position region1 gives about 0.545.
		return (double) overlap / ((double) region1.getLength()) ;
	}
	
	/**
	 * Check if regions overlap with at least a certain percentage
	 * @param region1
	 * @param region2
	 * @param percentage
	 * @return True if OK percentage or more, false otherwise.
	 */
	public static boolean checkIfOverlapMinPercentage(RegionInterface region1, RegionInterface region2, double percentage) {
		double overlap = getPercentageOverlap(region1, region2);
		// No overlap always fails, even for a percentage of 0 or less.
		if (overlap <= 0) {
			return false;
		}
		
		if (overlap >= percentage) {
			return true;
		}
		return false;
	}
	
	/**
	 * Check if the averaged start and end positions of both regions lie within the given window
	 * @param region1
	 * @param region2
	 * @param window
	 * @param percentage
	 * @return True if within the window, false otherwise.
	 * @throws InvalidRegionException 
	 * @throws InvalidChromosomeException 
	 */
	public static boolean checkIfOverlapWindow(RegionInterface region1, RegionInterface region2, int window, double percentage) 
	throws InvalidChromosomeException, InvalidRegionException {
		if (region1 instanceof StructuralVariation) {
			StructuralVariation sv1 = (StructuralVariation) region1;
			// region2 must also be a StructuralVariation when region1 is one.
			StructuralVariation sv2 = (StructuralVariation) region2;
			if (sv1.getType() != sv2.getType()) {
				return false;
			}
			if (sv1.getChromosomeNumber() != sv2.getChromosomeNumber()) {
				return false;
			}
			// The centers, each region's averaged start and end, must lie within window of each
			// other. [100,300] and [120,320] give 200 and 220, 20 apart.
			int center1 = (region1.getStartPosition() + region1.getEndPosition()) / 2;
			int center2 = (region2.getStartPosition() + region2.getEndPosition()) / 2;
			if (Math.abs(center2 - center1) <= window) {
				return true;
			}
		} else { 
			if (region1.getChromosomeNumber() != region2.getChromosomeNumber()) {
				return false;
			}
			int center1 = (region1.getStartPosition() + region1.getEndPosition()) / 2;
			int center2 = (region2.getStartPosition() + region2.getEndPosition()) / 2;
			if (Math.abs(center2 - center1) <= window) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Check if the breakpoints of two regions lie within a window of each other.
	 * Translocations are compared by the overlap percentage of their widened breakpoint regions,
	 * other variations by the distance between their centers.
	 * @param region1
	 * @param region2
	 * @param window
	 * @param percentage
	 * @return True if the breakpoints match, false otherwise.
	 * @throws InvalidRegionException 
	 * @throws InvalidChromosomeException 
	 */
	public static boolean checkIfOverlapBreakpointWindow(RegionInterface region1, RegionInterface region2, int window, double percentage) 
	throws InvalidChromosomeException, InvalidRegionException {
	
		if (region1 instanceof Translocation && region2 instanceof Translocation) {
			Translocation t1 = (Translocation) region1;
			Translocation t2 = (Translocation) region2;
			
			if (t1.getChromosomeNumber() != t2.getChromosomeNumber()) {
				return false;
			}
			
			if (t1.getAltRegion().getChromosomeNumber() != t2.getAltRegion().getChromosomeNumber()) {
				return false;
			}
			
			int start1, end1, start2, end2;
			// Each breakpoint is widened by window/2 on both sides, with the start clamped at 0.
			// With window 200, [1000,1000] becomes [900,1100].
			start1 = t1.getStartPosition() - window/2;
			start1 = (start1 < 0) ? 0 : start1;
			end1 = t1.getEndPosition() + window/2;
			start2 = t2.getStartPosition() - window/2;
			start2 = (start2 < 0) ? 0 : start2;
			end2 = t2.getEndPosition() + window/2;
			BasicRegion window1 = new BasicRegion(region1.getChromosome(), start1, end1);
			BasicRegion window2 = new BasicRegion(region2.getChromosome(), start2, end2);
			window1.setOrganism(region1.getOrganism());
			window2.setOrganism(region1.getOrganism());
			
			// Both the main and the alt breakpoint windows must meet the percentage, measured
			// against region1's window.
			if (checkIfOverlapMinPercentage(window1, window2, percentage)) {
				start1 = t1.getAltRegion().getStartPosition() - window/2;
				start1 = (start1 < 0) ? 0 : start1;
				end1 = t1.getAltRegion().getEndPosition() + window/2;
				start2 = t2.getAltRegion().getStartPosition() - window/2;
				start2 = (start2 < 0) ? 0 : start2;
				end2 = t2.getAltRegion().getEndPosition() + window/2;
				// The alt windows carry the main chromosomes, which were checked above.
				BasicRegion altW1 = new BasicRegion(region1.getChromosome(), start1, end1);
				BasicRegion altW2 = new BasicRegion(region2.getChromosome(), start2, end2);				
				
				return checkIfOverlapMinPercentage(altW1, altW2, percentage);
			}
		} else if (region1 instanceof StructuralVariation || region1 instanceof SequenceSV || region1 instanceof CNV) {
			// SequenceSV and CNV instances are cast to StructuralVariation, and region2 must be a
			// BasicRegion, or the casts throw.
			StructuralVariation sv1 = (StructuralVariation) region1;
			BasicRegion r2 = (BasicRegion) region2;
			
			if (sv1.getType() != r2.getType()) {
				return false;
			}
			
			if (sv1.getChromosomeNumber() != r2.getChromosomeNumber()) {
				return false;
			}
			
			// Computing start + half the length keeps start + end from overflowing an int. For
			// [100,300] this gives 200.
			int center1 = sv1.getStartPosition() + (sv1.getEndPosition() - sv1.getStartPosition()) / 2;
			int center2 = r2.getStartPosition() + (r2.getEndPosition() - r2.getStartPosition()) / 2;
			
			if (Math.abs(center2 - center1) <= window) {
				return true;
			}			
		}
		return false;
	}
	
	/**
	 * Function for creating flanking regions (neighbours).
	 * @param regions
	 * @param size
	 * @return
	 */
	public Vector<BasicRegion> getNeighbourRegions(Vector<T> regions, int size) {
		Vector<BasicRegion> neighbourRegions = new Vector<BasicRegion>();
		
		BasicRegion upstream = null;
		
		for (RegionInterface r: regions) {
			try {
				// Both flanks include the region's own edge position: [100,200] with size 50 gives
				// [50,100] and [200,250]. If the upstream flank fails, the downstream one is
				// skipped too.
				upstream = new BasicRegion(r.getChromosome(), r.getStartPosition() - size, r.getStartPosition());
				neighbourRegions.add(upstream);
				
				BasicRegion downStream = new BasicRegion(r.getChromosome(), r.getEndPosition(), r.getEndPosition() + size);
				neighbourRegions.add(downStream);
				
			} catch (InvalidRegionException e) {
				logger.error("[RC] Could not create neighbour regions " + e.getMessage());
			}
		}
		
		logger.info("[AP] Made " + String.valueOf(neighbourRegions.size()) + " neighbouring regions of size " + String.valueOf(size));
		
		return neighbourRegions;
	}	
	
	public int getTotalRegionLength(Vector<T> regions) {
		int sum = 0;
		for (RegionInterface region: regions) {
			// Overlapping regions are counted once each, and the int sum can overflow on large
			// inputs.
			sum += region.getLength();
		}		
		return sum;
	}
	
	
	public static Vector<RegionInterface> getOverlappingRegionsFast(RegionInterface r, Vector<RegionInterface> target) {
		Vector<RegionInterface> overlappingRegions = new Vector<RegionInterface>();
		int insertPos;
		
		BasicRegion placeholder = null;
		try {
			placeholder = new BasicRegion(r.getChromosome(), 0, 0);
		} catch (InvalidRegionException e) {
			logger.error("[RC] Could not create a start region " + e.getMessage());
			return overlappingRegions;
		}

		// With no exact hit, binarySearch returns -(p)-1, so p = 3 gives -4, then -3, then 3. An
		// exact hit at k starts the scan at k+1.
		insertPos = Math.abs(Collections.binarySearch(target, placeholder) + 1);
		
		int i = insertPos;
		boolean overlap = false;
		boolean stopCriterion;
		RegionInterface otherRegion;
		
		while (i < target.size()) {
			otherRegion = target.get(i);
			// Sorting keeps each chromosome's regions together, so the first region on another
			// chromosome ends the scan. The test ignores case.
			if (!otherRegion.getChromosome().equalsIgnoreCase(r.getChromosome())) {
				return overlappingRegions;
			}
			
			stopCriterion = otherRegion.getStartPosition() > r.getEndPosition(); // Stop if start of the otherRegion is beyond the end of the current.
			
			// After the first hit, the start test ends the scan and each later region is added
			// only if it overlaps.
			if (overlap) {
				if (stopCriterion) {
					return overlappingRegions;
				} else if (RegionComparator.hasOverlap(otherRegion, r)) {
					overlappingRegions.add(otherRegion);
				}
			} else {
				if (!stopCriterion && RegionComparator.hasOverlap(otherRegion, r)) {
					overlappingRegions.add(otherRegion);
					overlap = true;
				}
			}
			
			i++;
		}
		
		return overlappingRegions;
	}
	
	public static boolean hasOverlapFast(RegionInterface r, Vector<RegionInterface> target) {
		return getOverlappingRegionsFast(r, target).size() > 0;
	}
	

	
	/**
	 * Get overlapping regions in target.
	 * @param r Region for which to search for overlapping regions
	 * @param regions Vector of regions
	 * @return
	 */
	public Vector<S> getOverlapRegions(T r, Vector<S> regions) {
		Vector<S> overlappingRegions = new Vector<S>();
		int overlap;
		for (S query: regions) {
			overlap = getOverlapInBP(r, query);
			if (overlap > 0) {
				overlappingRegions.add(query);
			}
		}		
		return overlappingRegions;
	}
	
	
	/**
	 * Get overlapping regions in target.
	 * @param r Region for which to search for overlapping regions
	 * @param regions Vector of regions, needs to be sorted, otherwise it will not work.
	 * @return
	 */
	public Vector<S> getOverlapRegionsFast(T r, Vector<S> regions) {
		Vector<S> overlappingRegions = new Vector<S>();
		int insertPos;
		
		BasicRegion placeholder = null;
		try {
			placeholder = new BasicRegion(r.getChromosome(), 0, 0);
		} catch (InvalidRegionException e) {
			logger.error("[RC] Could not create a start region " + e.getMessage());
			return overlappingRegions;
		}

		// With no exact hit, p = 3 gives -4, then 4 - 1 = 3. The vector must be sorted so that a
		// chromosome's regions follow its position-0 placeholder.
		insertPos = Math.abs(Collections.binarySearch(regions, placeholder)) - 1;
		
		int i = insertPos;
		boolean overlap = false;
		boolean stopCriterion;
		RegionInterface otherRegion;
		
		while (i < regions.size()) {
			otherRegion = regions.get(i);
			if (!otherRegion.getChromosome().equalsIgnoreCase(r.getChromosome())) {
				return overlappingRegions;
			}
			
			stopCriterion = (otherRegion.getStartPosition() > r.getEndPosition()); // Stop if start of the otherRegion is beyond the end of the current.
			// i.e. since the genes are ordered.
			
			if (overlap) {
				// After the first hit, only a region starting beyond r's end ends the scan; a
				// shorter one that ends before r is skipped.
				if (stopCriterion) {
					return overlappingRegions;
				} else if (RegionComparator.hasOverlap(otherRegion, r)) {
					overlappingRegions.add((S) otherRegion);
				}
			} else {
				if (!stopCriterion && RegionComparator.hasOverlap(otherRegion, r)) {
					overlappingRegions.add((S) otherRegion);
					overlap = true;
				}
			}
			
			i++;
		}
		
		return overlappingRegions;
	}	
	
	/**
	 * Returns a Hashtable with regions from <b>regions</b> as Key's and an according Vector of over-lapping regions from <b>others</b> as Value's 
	 * @param regions Vector of query regions to check overlap for
	 * @param others Vector of other regions.
	 * @return
	 */
	public Hashtable<S, Vector<T>> getOverlappingRegionsAsMap(Vector<S> regions, Vector<T> others) throws InvalidChromosomeException {
		Hashtable<S, Vector<T>> result = new Hashtable<S, Vector<T>>();

		RegionComparator<S, T> rc2 = new RegionComparator<S, T>();
		
		// Put all the regions in a Hashtable with chromosomes as keys
		Hashtable<String, Vector<T>> otherHT = getRegionsPerChromosome2(others);
		Hashtable<String, Vector<S>> regionHT = rc2.getRegionsPerChromosome2(regions);
		
		// Iterate through all the possible chromosomes and compare to eachother...
		for (String chromosome: regionHT.keySet()) {
			Vector<S> qChromosomes = regionHT.get(chromosome);
			Vector<T> oChromosomes = otherHT.get(chromosome);
			Vector<BasicRegion> qDomains, oDomains;
			Vector<Vector<S>> qDomainVec;
			Vector<Vector<T>> oDomainVec;
			
			// Every query region ends up as a key, with an empty list when nothing overlaps.
			// Chromosomes that appear only in others are never looked at.
			if (oChromosomes == null) {
				// Other does not have the particular chromosome in the list, so add all regions in qChromosomes as keys to the result, with an empty list of values.
				for (S current: qChromosomes) {
					result.put(current, new Vector<T>());
				}
				continue;
			}
			
			Collections.sort(qChromosomes);
			Collections.sort(oChromosomes);
			
			// Count the NON-OVERLAPPING Domains... and store them!
			oDomains = getDomainRegionsVector(oChromosomes);
			qDomains = rc2.getDomainRegionsVector(qChromosomes);
			
			// return a vector with vector of non-overlapping regions (one vector per domain)
			oDomainVec = getDomainRegionsVectorOfVectors(oChromosomes);
			qDomainVec = rc2.getDomainRegionsVectorOfVectors(qChromosomes);
			
			// Walk through both domain lists side by side
			int qIndex = 0, oIndex = 0;
			int lastQIndex = -1;

			// Both domain lists are walked merge-style: the side whose current domain ends first
			// moves on. A query domain can meet several other domains in turn.
			while (qIndex < qDomains.size()) {
				if (RegionComparator.hasOverlap(oDomains.get(oIndex), qDomains.get(qIndex))) {
					Vector<S> qRegions = qDomainVec.get(qIndex);
					Vector<T> oRegions = oDomainVec.get(oIndex);
					
					// Adjust the regions top overlap. 
					if (lastQIndex == qIndex) {
						for (S r1: qRegions) {
							Vector<T> match = new Vector<T>();
							for (T r2: oRegions) {
								if (RegionComparator.hasOverlap(r1, r2)) {
									match.add(r2);
								}
							}
							result.get(r1).addAll(match);
						}
					} else {
						for (S r1: qRegions) {
							Vector<T> match = new Vector<T>();
							for (T r2: oRegions) {
								if (RegionComparator.hasOverlap(r1, r2)) {
									match.add(r2);
								}
							}
							result.put(r1, match);
						}
					}
				} else {
					// Only do this when we start a new region!
					if (lastQIndex != qIndex) {
						for (S r1: qDomainVec.get(qIndex)) {
							result.put(r1, new Vector<T>());
						}
					}
				}
				
				lastQIndex = qIndex;
				
				if (oDomains.get(oIndex).getEndPosition() < qDomains.get(qIndex).getEndPosition()) {
					oIndex++;
				} else {
					qIndex++;
				}
				
				// Other domains ran out only just after oIndex moved, so the current query domain
				// is already done. Every later query domain gets empty lists.
				if (oIndex == oDomains.size()) {
					// go through remaining qdomains and add the regions to the map...
					qIndex++; // Move up one Domain (the last one was processed above)
					while (qIndex < qDomains.size()) {
						for (S q: qDomainVec.get(qIndex)) {
							result.put(q, new Vector<T>());
						}				
						qIndex++;
					}
				}
				
			}
			
		}

		return result;
	}
	
	
	public Vector<Vector<T>> getRegionsPerChromosome(Vector<T> regions) {
		Vector<Vector<T>> regionsPerChromosome = new Vector<Vector<T>>();
		
		Collections.sort(regions);

		Vector<String> chromosomes = new Vector<String>();
		// Split the regions up per chromosome...
		for (T r: regions) {
			// Sorting must place each chromosome's regions together, because every region is added
			// to the most recently created list.
			if (!chromosomes.contains(r.getChromosome())) {
				regionsPerChromosome.add(new Vector<T>());
				chromosomes.add(r.getChromosome());
			}
			regionsPerChromosome.lastElement().add(r);
		}
	
		return regionsPerChromosome;
	}	
	
	public Hashtable<String, Vector<T>> getRegionsPerChromosome2(Vector<T> regions) {
		Hashtable<String, Vector<T>> regionsPerChromosome = new Hashtable<String, Vector<T>>();
		
		// Null input gives an empty table. Otherwise the caller's vector is sorted in place.
		if (regions == null) {
			return regionsPerChromosome;
		}
		
		Collections.sort(regions);

		// Split the regions up per chromosome...
		for (T r: regions) {
			if (!regionsPerChromosome.keySet().contains(r.getChromosome())) {
				regionsPerChromosome.put(r.getChromosome(), new Vector<T>());
			}
			regionsPerChromosome.get(r.getChromosome()).add(r);
		}
	
		return regionsPerChromosome;
	}
	
	/**
	 * Shrinks the regions to Domains
	 * @param regions
	 * @return
	 */
	public Vector<BasicRegion> getDomainRegionsVector(Vector<T> regions) {
		Vector<BasicRegion> domainRegions = new Vector<BasicRegion>();
		
		if (regions.size() < 1) {
			return domainRegions;
		} 
		
		Collections.sort(regions);
		
		BasicRegion domainRegion = null;
		int r = 0, dr = 0;
		
		try {
			domainRegion = new BasicRegion(regions.get(r).getChromosome(), regions.get(r).getStartPosition(), regions.get(r).getEndPosition());
			domainRegion.setOrganism(regions.get(r).getOrganism());
			domainRegions.add(domainRegion);
			r++;
			
			while (r < regions.size()) {
				// Sorted input means a region can only join the most recent domain. Touching
				// regions also join, so [10,20], [15,30], [40,50] give [10,30] and [40,50].
				if (RegionComparator.hasOverlap(regions.get(r), domainRegions.get(dr))) {
					if (regions.get(r).getEndPosition() > domainRegions.get(dr).getEndPosition()) {
						// A region lying inside the domain never shrinks its end.
						domainRegions.get(dr).end_pos = (regions.get(r).getEndPosition());
					}
				} else {
					domainRegion = new BasicRegion(regions.get(r).getChromosome(), regions.get(r).getStartPosition(), regions.get(r).getEndPosition());
					domainRegion.setOrganism(regions.get(r).getOrganism());
					domainRegions.add(domainRegion);
					// Go to the next domain!
					dr++;
				}
				r++;
			}
			
		} catch (InvalidRegionException e) {
			logger.fatal("[RC] Could not create a start region " + e.getMessage());
			return null;
		}
		
		return domainRegions;
	}	
	
	/**
	 * Convert a vector of regions to an annoRegSet.
	 * @param regions
	 * @return
	 */
	public AnnotatedRegionSet<AnnotatedRegion> getAnnotatedRegions(Vector<T> regions) {
		AnnotatedRegionSet<AnnotatedRegion> annotatedRegions = new AnnotatedRegionSet<AnnotatedRegion>();
		AnnotatedRegion annotatedRegion;
		
		for (RegionInterface r: regions) {
			try {
				annotatedRegion = new AnnotatedRegion(r.getChromosome(), r.getStartPosition(), r.getEndPosition());
				annotatedRegions.add(annotatedRegion);
			} catch (InvalidRegionException e) {
				logger.fatal(e.getMessage());
				// The first failure ends the conversion, and the set built so far is returned.
				return annotatedRegions;
			}
		}
		
		return annotatedRegions;
	}	
	
	/**
	 * Groups the regions per Domain
	 * @param regions
	 * @return
	 */
	public Vector<Vector<T>> getDomainRegionsVectorOfVectors(Vector<T> regions) {
		Vector<Vector<T>> domainRegionVector = new Vector<Vector<T>>();
		Vector<BasicRegion> domainRegions = new Vector<BasicRegion>();
		
		if (regions.size() < 1) {
			return domainRegionVector;
		} 
		
		Collections.sort(regions);
		
		BasicRegion domainRegion = null;
		int r = 0, dr = 0;
		
		try {
			// This groups regions exactly as getDomainRegionsVector does, so group i belongs to
			// domain i. getOverlappingRegionsAsMap relies on that pairing.
			domainRegion = new BasicRegion(regions.get(r).getChromosome(), regions.get(r).getStartPosition(), regions.get(r).getEndPosition());
			domainRegion.setOrganism(regions.get(r).getOrganism());
			domainRegionVector.add(new Vector<T>());
			domainRegionVector.get(dr).add(regions.get(r));
			domainRegions.add(domainRegion);
			r++;
			
			while (r < regions.size()) {
				if (RegionComparator.hasOverlap(regions.get(r), domainRegions.get(dr))) {
					domainRegionVector.get(dr).add(regions.get(r));
					if (regions.get(r).getEndPosition() > domainRegions.get(dr).getEndPosition()) {
						domainRegions.get(dr).end_pos = regions.get(r).getEndPosition();
					}
				} else {
					domainRegion = new BasicRegion(regions.get(r).getChromosome(), regions.get(r).getStartPosition(), regions.get(r).getEndPosition());
					domainRegion.setOrganism(regions.get(r).getOrganism());
					domainRegionVector.add(new Vector<T>());
					// Go to the next domain!
					dr++;
					// Add the current region to that domain
					domainRegionVector.get(dr).add(regions.get(r));
					domainRegions.add(domainRegion);
				}
				r++;
			}
			
		} catch (InvalidRegionException e) {
			logger.fatal("[RC] dRVOV Could not create a start region " + e.getMessage());
			// Null here, not an empty vector, tells callers that a region could not be built.
			return null;
		}
		
		return domainRegionVector;
	}
	
	/**
	 * Cut regions into stressed regions.
	 * @param regions When there are overlapping regions, Domain regions need to be passed to the function.
	 * @return Vector of Vectors of BasicRegions, first vector is for the domains, second vector is for the regions!
	 */
	public Vector<Vector<BasicRegion>> getSRORegionsNGS(Vector<T> regions) {
		Vector<Vector<BasicRegion>> total = new Vector<Vector<BasicRegion>>();
		Vector<BasicRegion> sro;
		Vector<BasicRegion> boundaries;
		
		// Get the domains, or chromosomes among which to create regions...
		Vector<Vector<T>> domainRegions = getDomainRegionsVectorOfVectors(regions);
		
		// Foreach vector of domain regions, determine the SRO regions inside.
		for (Vector<T> vr: domainRegions) {
			boundaries = new Vector<BasicRegion>();
			sro = new Vector<BasicRegion>();
			
			for (RegionInterface r: vr) {
				try {
					// Each region yields a start marker (start equal to end) and an end marker one
					// position wide. The loop below tells the two kinds apart only by that
					// difference.
					boundaries.add(new BasicRegion(r.getChromosome(), r.getStartPosition(), r.getStartPosition()));
					boundaries.add(new BasicRegion(r.getChromosome(), r.getEndPosition(), r.getEndPosition() + 1));
				} catch (InvalidRegionException e) {
					logger.fatal("[RC] gSRNGS Could not create a start region " + e.getMessage());
					return null;
				}
			}			
			
			Collections.sort(boundaries);
			
			// Remove duplicates from boundaries:
			int i = 1;
			while (i < boundaries.size()) {
				if (boundaries.get(i-1).getStartPosition() == boundaries.get(i).getStartPosition() &&
					boundaries.get(i-1).getEndPosition() == boundaries.get(i).getEndPosition()
				) {
					boundaries.removeElementAt(i);
				} else {
					i++;
				}
			}
			
			// A domain always holds at least one region, so there are at least two markers here.
			String chromosome = boundaries.get(0).getChromosome();
			int lastPosition = boundaries.get(0).getStartPosition();
			int currentPosition;
			
			// Walking the sorted markers turns them into consecutive segments. For [10,20] and
			// [15,30] the markers 10s, 15s, 20e, 30e give [10,14], [15,20], [21,30]. For [10,20]
			// and [20,30] they give [10,19], [20,20], [21,30].
			for (i = 1; i < boundaries.size(); i ++) {
				try {
					currentPosition = boundaries.get(i).getStartPosition();
					if (currentPosition <= lastPosition) {
						// An end marker at the current position becomes a one-position segment.
						// Any other marker at or behind lastPosition adds nothing.
						if (currentPosition == lastPosition && currentPosition != boundaries.get(i).getEndPosition()) {
							 sro.add(new BasicRegion(chromosome, lastPosition, lastPosition));
							 lastPosition++;
						} else {
							continue;
						}
					} else {
						if (currentPosition == boundaries.get(i).getEndPosition()) {
							sro.add(new BasicRegion(chromosome, lastPosition, currentPosition-1));
							lastPosition = currentPosition;
						} else {
							sro.add(new BasicRegion(chromosome, lastPosition, currentPosition));
							lastPosition = currentPosition + 1;
						}
					}
				} catch (InvalidRegionException e) {
					logger.fatal("[RC] gSRNGS2 Could not create a start region " + e.getMessage());
					return null;
				}
			}
			
			total.add(sro);
		}
		
		return total;
	}
	
	
	/**
	 * This function split the input regions up into stressed regions
	 * @param regions
	 * @return
	 */	
	public Vector<BasicRegion> getSRORegionsVectorNGS(Vector<T> regions) {
		Vector<BasicRegion> sroRegions = new Vector<BasicRegion>();
		Vector<Vector<BasicRegion>> vectors =  getSRORegionsNGS(regions);
		
		for (Vector<BasicRegion> v: vectors) {
			sroRegions.addAll(v);
		}
		
		return sroRegions;
	}
	
	/**
	 * For each domain, maps the SRO regions of that domain to the overlapping regions of the domain.
	 * @param regions
	 * @return
	 * @throws InvalidChromosomeException
	 */
	public Vector<Hashtable<BasicRegion, Vector<T>>> getSRORegionsDomainVectorMapNGS(Vector<T> regions) throws InvalidChromosomeException { 
		Vector<Hashtable<BasicRegion, Vector<T>>> result = new Vector<Hashtable<BasicRegion, Vector<T>>>();
		
		Vector<Vector<T>> domains = getDomainRegionsVectorOfVectors(regions);
		Vector<Vector<BasicRegion>> sroVecVec = getSRORegionsNGS(regions);
		RegionComparator<T, BasicRegion> rc = new RegionComparator<T, BasicRegion>();		

		for (int i = 0; i < sroVecVec.size(); i++) {
			// Index i of the SRO list and of the domain list must describe the same domain. Both
			// come from the same sorted grouping of regions.
			result.add(rc.getOverlappingRegionsAsMap(sroVecVec.get(i), domains.get(i)));
		}
		
		return result;
	}
	
	/**
	 * This function split the input regions up into stressed regions
	 * @param regions
	 * @return Hashtable with key = SRO region, value = vector of overlapping regions. Contains all SRO's.
	 */
	public Hashtable<BasicRegion, Vector<T>> getSRORegionsMapNGS(Vector<T> regions) throws InvalidChromosomeException {
		Hashtable<BasicRegion, Vector<T>> sroMap = new Hashtable<BasicRegion, Vector<T>>();
		
		Vector<BasicRegion> sroRegions = getSRORegionsVectorNGS(regions);
		
		RegionComparator<T, BasicRegion> rc = new RegionComparator<T, BasicRegion>();
		sroMap = rc.getOverlappingRegionsAsMap(sroRegions, regions);
		
		return sroMap;
	}	
	
	public Vector<BasicRegion> getDistances(Vector<T> regions) throws InvalidChromosomeException, InvalidRegionException {
		Vector<BasicRegion> intergenicRegions= new Vector<BasicRegion>();
		
		// The caller's vector is sorted in place, and only neighbouring pairs are compared.
		Collections.sort(regions);
		
		// Only get the intergenic regions on the same chromosome!
		for (int i = 0; i < regions.size() - 1; i ++) {
			RegionInterface prev = regions.get(i);
			RegionInterface current = regions.get(i + 1);
			
			if (prev.getChromosomeNumber() != current.getChromosomeNumber()) {
				continue;
			}
					
			// The gap is [prev end + 1, current start - 1], so [10,20] and [31,40] give [21,30].
			// Adjacent regions such as [10,20] and [21,30] give no gap.
			if (prev.getEndPosition() + 1 > current.getStartPosition() - 1) {
				logger.fatal("[RC] getDistances: No new distance region could be created. Regions are overlapping or adjacent to each other.");
				logger.info("[RC] getDistances: details region1 " + prev + "\ndetails region2 " + current);
			} else {
				intergenicRegions.add(new BasicRegion(prev.getChromosome(), prev.getEndPosition() + 1, current.getStartPosition() - 1));
			}
		}
		
		return intergenicRegions;
	}
	
	
	/**
	 * split
	 * @param regions
	 * @return vector of + and - strands
	 */
	public Vector<Vector<T>> splitOnStrands(Vector<T> regions) {
		Vector<Vector<T>> result = new Vector<Vector<T>>();
		
		Vector<T> plusStrand = new Vector<T>();
		Vector<T> minusStrand = new Vector<T>();
		
		char strand;
		
		for (RegionInterface r: regions) {
			// Every region must be a GenomicRegion. Regions with a strand other than '+' or '-'
			// are logged and left out.
			strand = ((GenomicRegion) r).getStrand();
			
			if (strand == '+') {
				plusStrand.add((T)r);
			} else if (strand == '-') {
				minusStrand.add((T)r);
			} else {
				logger.fatal("No Strand found for region: " + r);
				continue;
			}
		}
		
		// The result always holds two vectors: index 0 is the plus strand and index 1 the minus
		// strand.
		result.add(plusStrand);
		result.add(minusStrand);
		
		return result;
	}
	


}
