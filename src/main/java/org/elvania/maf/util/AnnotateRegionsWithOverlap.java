/*
 * Computes overlap statistics for each target region against a second set of regions and stores
 * them as features on the target region. annotateRegions first asks RegionComparator for a map
 * from each target region to the regions that overlap it. It then walks the targets in order,
 * accumulating counts, percentages and the outermost start and end of the overlapping regions, and
 * writes seven features whose names begin with prepend. The threshold and prefix are instance
 * state read during that walk, so their setters must be called before annotateRegions. A target
 * with no overlaps still receives all seven features, each set to zero.
 */
package org.elvania.maf.util;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import org.apache.log4j.Logger;
import org.elvania.maf.feature.DoubleFeature;
import org.elvania.maf.feature.IntFeature;
import org.elvania.maf.region.AnnotatedRegionInterface;
import org.elvania.maf.region.BasicRegion;
import org.elvania.maf.region.InvalidChromosomeException;
import org.elvania.maf.region.RegionComparator;

/**
 * <p>Description: Add useful information as features to the regions passed from target
 * The region objects need to implement AnnotatedRegionInterface.
 *
 * For each region in the target vector, add following features:
 *	- number of overlapping regions
 *	- number of overlapping regions with at least the minimum percentage of overlap
 * 	- maximum percentage of overlap from target to any one of the overlapping regions
 * 	- average percentage of overlap over the regions with at least the minimum percentage
 * 	- total percentage of overlap
 * 	- region breakpoint difference:
 * 			- subtract target.startPosition from overlapping regions start position 
 * 			and take the minimum
 * 			- subtract target.endPosition from overlapping regions end position 
 * 			and take the maximum
 *
 */
public class AnnotateRegionsWithOverlap<T extends AnnotatedRegionInterface, S extends BasicRegion> {

    public static Logger logger = Logger.getLogger("RegionOverlapAnnotater");
    /**
     * Threshold on a 0 to 100 percent scale, compared with each overlap scaled by 100. Its value
     * is also concatenated into one feature name, so the default gives
     * "Nr_Overlapping_Regions_WithMinPercentage80.0".
     */
    private double min_percentage_overlap = 80.00;
    /**
     * Joined to the front of every feature name written by annotateRegions. Empty by default,
     * which leaves the names unprefixed.
     */
    private String prepend = "";

    public AnnotateRegionsWithOverlap() {

    }

    public void setPrepend(String prepend) {
        this.prepend = prepend;
    }

    /**
     * Adds the seven features to every element of target and returns true. A target's features are
     * written as soon as it is processed, so a failure partway through leaves the earlier targets
     * annotated.
     */
    public boolean annotateRegions(Vector<T> target, Vector<S> against) {

        // An InvalidChromosomeException, whether from building the map or from an overlap
        // computation, is logged as fatal and swallowed. The method still returns true.
        try {

            //map regions to overlapping regions in target
            Hashtable targetMap = new RegionComparator<S, T>().getOverlappingRegionsAsMap(target, against);



            //add feature for each region in target
            Enumeration iter = target.elements();
            AnnotatedRegionInterface a_region = null;


            while (iter.hasMoreElements()) {
                a_region = (AnnotatedRegionInterface) iter.nextElement();

                // The map is keyed by the target region object itself. A missing key and an empty
                // Vector are handled the same way, by the zero branch.
                Vector overlaps = ((Vector) targetMap.get(a_region));

                if (overlaps != null && overlaps.size() > 0) {

                    double max_percentage_overlap = 0.00;
                    double average_percentage_overlap = 0.00;
                    double total_percentage_overlap = 0.00;
                    int overlappingRegions = 0;
                    int nrWithOverlaps = 0;


                    int min_start = 0;
                    int max_end = 0;

                    Enumeration nested_iter = overlaps.elements();
                    while (nested_iter.hasMoreElements()) {
                        BasicRegion m_region = (BasicRegion) nested_iter.nextElement();
                        // The overlap is scaled by 100 so that it lies on the same percent scale
                        // as min_percentage_overlap.
                        double curr_percentage_overlap = RegionComparator.getPercentageOverlap(a_region, m_region) * 100.0;
                        // The total is a plain sum, so it can pass 100: overlaps of 60 and 70 give
                        // 130.
                        total_percentage_overlap += curr_percentage_overlap;
                        overlappingRegions++;


                        // Both values still at zero marks the first overlapping region, which
                        // seeds the minimum start and maximum end.
                        if (min_start == 0 && max_end == 0) {
                            min_start = m_region.getStartPosition();
                            max_end = m_region.getEndPosition();
                        } else {
                            min_start = Math.min(min_start, m_region.getStartPosition());
                            max_end = Math.max(max_end, m_region.getEndPosition());
                        }

                        if (curr_percentage_overlap >= max_percentage_overlap) {
                            max_percentage_overlap = curr_percentage_overlap;
                        }

                        // Only overlaps at or above the threshold feed the average. Example with
                        // threshold 80 and overlaps of 90, 85 and 40: the qualifying count is 2,
                        // the average is 87.5, the maximum is 90 and the total is 215.
                        if (curr_percentage_overlap >= min_percentage_overlap) {
                            average_percentage_overlap += curr_percentage_overlap;
                            nrWithOverlaps++;
                        }
                    }

                    // Guards the division, so the average stays 0.0 when no overlap reaches the
                    // threshold.
                    if (nrWithOverlaps > 0) {
                        average_percentage_overlap /= (nrWithOverlaps * 1.00);
                    }
                    a_region.getFeatureTable().addFeature(new IntFeature(prepend + "Nr_Overlapping_Regions", overlappingRegions));
                    a_region.getFeatureTable().addFeature(new IntFeature(prepend + "Nr_Overlapping_Regions_WithMinPercentage" + min_percentage_overlap, nrWithOverlaps));
                    a_region.getFeatureTable().addFeature(new DoubleFeature(prepend + "Maximum_Percentage_Overlap", max_percentage_overlap));
                    a_region.getFeatureTable().addFeature(new DoubleFeature(prepend + "Average_Percentage_Overlap", average_percentage_overlap));
                    a_region.getFeatureTable().addFeature(new DoubleFeature(prepend + "Total_Percentage_Overlap", total_percentage_overlap));
                    // Negative when the overlapping regions start before the target. Example: a
                    // target spanning 1000 to 2000 with overlaps spanning 900 to 1500 and 1200 to
                    // 2100 gives min_start 900 and max_end 2100, so the start difference is -100
                    // and the stop difference is 100.
                    a_region.getFeatureTable().addFeature(new IntFeature(prepend + "Start_BreakPoint_Diff", (min_start - a_region.getStartPosition())));
                    a_region.getFeatureTable().addFeature(new IntFeature(prepend + "Stop_BreakPoint_Diff", (max_end - a_region.getEndPosition())));
                } else {
                    // Writes the same seven feature names as the branch above, so every target
                    // carries a uniform feature set.
                    a_region.getFeatureTable().addFeature(new IntFeature(prepend + "Nr_Overlapping_Regions", 0));
                    a_region.getFeatureTable().addFeature(new IntFeature(prepend + "Nr_Overlapping_Regions_WithMinPercentage" + min_percentage_overlap, 0));
                    a_region.getFeatureTable().addFeature(new DoubleFeature(prepend + "Maximum_Percentage_Overlap", 0.0));
                    a_region.getFeatureTable().addFeature(new DoubleFeature(prepend + "Average_Percentage_Overlap", 0.0));
                    a_region.getFeatureTable().addFeature(new DoubleFeature(prepend + "Total_Percentage_Overlap", 0.0));
                    a_region.getFeatureTable().addFeature(new IntFeature(prepend + "Start_BreakPoint_Diff", 0));
                    a_region.getFeatureTable().addFeature(new IntFeature(prepend + "Stop_BreakPoint_Diff", 0));
                }
            }


        } catch (InvalidChromosomeException e) {
            logger.fatal(e.getMessage());
        }


        // The result is true whether or not an exception was caught.
        return true;
    }

    /**
     * Expects a value on the 0 to 100 scale. It takes effect only for later calls to
     * annotateRegions.
     */
    public void setMinPercentageOverlap(double percentage) {
        min_percentage_overlap = percentage;
    }
}
