/*
 * Represents a genomic segment that carries segmentation statistics (marker count, mean value,
 * confidence), copy-number or mosaicism state, probe and cytoband bounds, overlap results and
 * GeCCO values. A segment is built in one of three ways: from coordinates, from a raw segmentation
 * row split into an array, or from a tab-separated line that parseFromSegmentLine reads. getHeader
 * names 24 columns, and parseFromSegmentLine reads them back, choosing among layouts by column
 * count. Overlap vectors are filled through addOverlapRegion and then checked by
 * inTypeSpecificRegion. getLossGain turns the state of CN sets into LOSS or GAIN.
 */
package org.elvania.maf.region;

import java.text.ParseException;
import java.util.Vector;

import org.elvania.maf.util.Definitions;

public class SegmentRegion extends BasicRegion {
    public static final String SET_CN                 = "CN";
    public static final String SET_LOH                = "LOH";
    public static final String SET_CNNeutralLOH       = "CNNeutralLOH";
    public static final String LOSS                   = "LOSS";
    public static final String GAIN                   = "GAIN";
    public static final String NA                     = "NA";

    private int                segmentID              = 0;
    private int                markerCount            = 0;
    private int                meanMarkerDistance     = 0;
    private double             value                  = 0;
    private double             confidence             = 0;
    /**
     * Filled by addOverlapRegion: type 0 goes to the control list and type 1 to the affected list.
     */
    public Vector<OverlapMapRegion> overlappingControlRegions;
    public Vector<OverlapMapRegion> overlappingAffectedRegions;
    
    private String             cytoBandStart;
    private String             cytoBandEnd;
    private String             probeStart;
    private String             probeEnd;

    private String             setName                = null;

    public double                    controlOverlapPerc;
    public int                    controlOverlapCount;
    public double                    affectedOverlapPerc;
    public int                    affectedOverlapCount;
    public int                    geCCOClassification;
    public double                 geCCOScore;
    public int                relevancy;

    /**
     * Holds the copy number that addConiferValues derives for CN sets, or a parsed State column
     * for mosaicism and line input; getLossGain compares it against 2.
     */
    private double             state                  = 0;
    private double             mixture                = 0;
    
    /**
     * Set only by parseFromSegmentLine; the other constructors leave it 0, and toString writes
     * getLength() into the Size column rather than this field.
     */
    private int                size                   = 0;

    /**
     * Resets every field, with the GeCCO values set to 0 here, whereas the array constructor sets
     * them to -1.
     */
    public SegmentRegion(String chr, int start, int stop, int genome_build) throws InvalidRegionException {
        super(chr, start, stop, genome_build);
        segmentID = 0;
        markerCount = 0;
        meanMarkerDistance = 0;
        value = 0;
        confidence = 0;
        setName = null;
        size = 0;
        overlappingControlRegions = new Vector<OverlapMapRegion>();
        overlappingAffectedRegions = new Vector<OverlapMapRegion>();

        controlOverlapPerc = 0;
        controlOverlapCount = 0;
        affectedOverlapPerc = 0;
        affectedOverlapCount = 0;
        geCCOClassification = 0;
        geCCOScore          = 0;
        
        cytoBandStart = null;
        cytoBandEnd = null;
        probeStart = null;
        probeEnd = null;
        
        state = 0;
        mixture = 0;
        relevancy = 0; 
        
    }

    public SegmentRegion(String chr, int start, int stop) throws InvalidRegionException {
        // Defaults the genome build to Definitions.UCSC_HG18.
        this(chr, start, stop, Definitions.UCSC_HG18);
    }

    public SegmentRegion(String fromSegmentLine) throws InvalidRegionException, ParseException {
        // Placeholder coordinates satisfy the superclass constructor; parseFromSegmentLine then
        // overwrites chromosome, start, end and build.
        super("chr1", 0, 1);
        parseFromSegmentLine(fromSegmentLine);
    }

    /**
     * 
     * 1 = ChrNum
     * 2 = Start
     * 3 = Stop
     * 4 = NrMarks
     * 5 = MeanMarkerDist
     * 6 = Mean
     * 7 = Confidence
     * 8 = State
     * 9 = Mixture
     */
    public SegmentRegion(String[] fromSegmentLine, int genome_build, String type) throws ParseException, NumberFormatException, InvalidRegionException {
        // Columns 1 to 3 give the coordinates, and the chromosome gets a "chr" prefix, so "7"
        // becomes "chr7".
        super("chr" + fromSegmentLine[1], Integer.parseInt(fromSegmentLine[2]), Integer.parseInt(fromSegmentLine[3]), genome_build);
        this.setName = type;
        
        if (fromSegmentLine == null || fromSegmentLine[0].compareTo("") == 0) {
            throw new ParseException("Can't parse from a null value or empty string", 0);
        }

            segmentID = Integer.parseInt(fromSegmentLine[0]);
            markerCount = Integer.parseInt(fromSegmentLine[4]);
            meanMarkerDistance = Integer.parseInt(fromSegmentLine[5]);
            value = Double.parseDouble(fromSegmentLine[6]);
            confidence = Double.parseDouble(fromSegmentLine[7]);
            
            state = 0;
            mixture = 0;

            // Columns 8 and 9 are read only for sets whose name starts with "Mosaicism", so other
            // rows need only 8 columns; their state and mixture stay 0.
            if (setName.startsWith("Mosaicism")) {
                state = Double.parseDouble(fromSegmentLine[8]);
                mixture = Double.parseDouble(fromSegmentLine[9]);
            }
            
            cytoBandStart = null;
            cytoBandEnd = null;
            probeStart = null;
            probeEnd = null;
            
            overlappingControlRegions = new Vector<OverlapMapRegion>();
            overlappingAffectedRegions = new Vector<OverlapMapRegion>();
            controlOverlapPerc = 0;
            controlOverlapCount = 0;
            affectedOverlapPerc = 0;
            affectedOverlapCount = 0;
            
            // -1 marks GeCCO values that have not been computed yet; setGeCCOValues replaces them.
            geCCOClassification = -1;
            geCCOScore = -1;
            
            relevancy = 0;
    }

    public void parseFromSegmentLine(String fromSegmentLine) throws ParseException {
        // String.split drops trailing empty strings, so a row that ends in empty columns yields a
        // shorter array and can fall into a different layout branch below.
        String[] data = fromSegmentLine.split("\t");

        if (fromSegmentLine == null || data[0].compareTo("") == 0) {
            throw new ParseException("Can't parse from a null value or empty string", 0);
        }

        segmentID = Integer.parseInt(data[0]);
        // The layout is chosen by column count: 21 columns put the build in index 20, 23 columns
        // put it in index 22, and any other count reads index 23, the GenomeBuild column of
        // getHeader. A 24-column row therefore takes its build from index 23.
        if (data.length == 21) {
            // Older format: genome build in column 20
           genome_build = Integer.parseInt(data[20]);
        } else if(data.length == 23) {
          // Older format: genome build in column 22
          genome_build = Integer.parseInt(data[22]);
        } else {
          // Current format, columns as in getHeader()
          genome_build = Integer.parseInt(data[23]);
        }
        // These assignments write the inherited coordinate fields directly instead of going
        // through the superclass constructor.
        chromosome = data[1];
        start_pos = Integer.parseInt(data[2]);
        end_pos = Integer.parseInt(data[3]);
        // Column 4 holds the Size value, which toString fills from getLength().
        size = Integer.parseInt(data[4]);
        markerCount = Integer.parseInt(data[5]);
        meanMarkerDistance = Integer.parseInt(data[6]);
        value = Double.parseDouble(data[7]);
        confidence = Double.parseDouble(data[8]);
        setName = data[9];

        cytoBandStart = data[10];
        cytoBandEnd = data[11];
        probeStart = data[12];
        probeEnd = data[13];

        controlOverlapPerc = Double.parseDouble(data[14]);
        controlOverlapCount = Integer.parseInt(data[15]);
        affectedOverlapPerc = Double.parseDouble(data[16]);
        affectedOverlapCount = Integer.parseInt(data[17]);

        state = Double.parseDouble(data[18]);
        mixture = Double.parseDouble(data[19]);

        // Relevancy and the GeCCO columns exist only in rows longer than 21 columns. In 21-column
        // rows, relevancy, geCCOScore and geCCOClassification keep their previous values.
        if (data.length > 21) {
            // In 21-column rows, index 20 is the genome build rather than relevancy, so relevancy
            // is read only from longer rows. In 23-column rows, index 22 is read both as the build
            // above and as geCCOClassification below.
            relevancy = Integer.parseInt(data[20]);
        }
        
        if (data.length > 21) {
            geCCOScore          = Double.parseDouble(data[21]);
            geCCOClassification = Integer.parseInt(data[22]);
        }
    }

    public static String getHeaderString() throws InvalidRegionException {
        // getHeader is an instance method, so a throwaway segment is built on chr1 from 0 to 1 to
        // reach it.
        return new SegmentRegion("chr1", 0, 1).getHeader();
    }
    
    @Override
    public String getHeader() {
        // Lists 24 columns; GenomeBuild sits at index 23, which matches the default branch of
        // parseFromSegmentLine.
        return "SegmentID\tChromosome\tStartPosition\tStopPosition\tSize\tMarkerCount\tMeanMarkerDistance\tValue\tConfidence\tSetName\tCytoBandStart\tCytoBandEnd\tProbeStart\tProbeEnd\tControlOverlapPerc\tControlOverlapCount\tAffectedOverlapPerc\tAffectedOverlapCount\tState\tMixture\tRelevancy\tGeCCOScore\tGeCCOClassification\tGenomeBuild";
    }

    @Override
    public String toString() {
          // Writes values in header order, except that the Size column comes from getLength()
          // instead of the size field.
          return segmentID + "\t" + super.toString() +
              "\t" + this.getLength()+ "\t" + markerCount + "\t" + meanMarkerDistance + "\t" + value + "\t" +
              confidence + "\t" + setName + "\t" + cytoBandStart + "\t" + cytoBandEnd + "\t" + probeStart + "\t" +
              probeEnd + "\t" + controlOverlapPerc + "\t" + controlOverlapCount + "\t" + affectedOverlapPerc + "\t" +
              affectedOverlapCount + "\t" + state + "\t" + mixture + "\t" + relevancy + "\t" + geCCOScore + "\t" +
              geCCOClassification + "\t" + genome_build;
    }
    
    public void convertToAffy() {
        // Moves the end coordinate one base outward; for example, an end of 1000 becomes 1001.
        // Each further call adds one more.
        this.end_pos++;
    }

    public void setProbeInfo(String[] fields) {
        // The input order is probe start, cytoband start, probe end, cytoband end, which differs
        // from the order of the output columns.
        probeStart    = fields[0];
        cytoBandStart = fields[1];
        probeEnd      = fields[2];
        cytoBandEnd   = fields[3];
    }
    
    public void setGeCCOValues(int geCCOClassification, double geCCOScore) {
        this.geCCOClassification = geCCOClassification;
        this.geCCOScore          = geCCOScore;
    }

    // type 0 = control, 1 = affected
    public void addOverlapRegion(OverlapMapRegion overlapRegion, int type) {
        // Type values other than 0 and 1 are ignored without error.
        if(type == 0) {
          overlappingControlRegions.add(overlapRegion);
        }
        if(type == 1) {
            overlappingAffectedRegions.add(overlapRegion);
        }
    }

    /**
     * Only column 5, the z-score, is read. State becomes the copy number it gives, which
     * getLossGain() uses.
     */
    public void addConiferValues(String[] fields, int segmentID) {
        this.value = Double.parseDouble(fields[5]);
        this.state = CNV.determineCNfromZScore(this.value);
        this.segmentID = segmentID;
        this.setName = SET_CN;
    }
    
    /**
     * Returns false as soon as a control overlap reaches maxOverlap and has region type "mixed" or
     * the requested type. Otherwise it returns true, including when there are no control overlaps
     * at all; affected overlaps are never checked.
     */
    public boolean inTypeSpecificRegion(String regionType, double maxOverlap) {
        double overlap = 0;
        for(OverlapMapRegion r : overlappingControlRegions) {
            // Each control region is rescored with RegionComparator on every call; the stored
            // controlOverlapPerc is not used here.
            overlap = RegionComparator.getPercentageOverlap(this, r);
            if(overlap >= maxOverlap) {
              if(r.regionType.equals("mixed")) {
                return false;
              }
              if(r.regionType.equals(regionType)) {
                return false;
              }
            }
        }
        return true;
    }

    public String getSetName() {
        return setName;
    }

    public int getSegmentID() {
        return segmentID;
    }

    public int getMarkerCount() {
        return markerCount;
    }

    public int getMeanMarkerDistance() {
        return meanMarkerDistance;
    }

    public double getValue() {
        return value;
    }

    public double getConfidence() {
        return confidence;
    }

    public String getCytoBandStart() {
        return cytoBandStart;
    }

    public String getCytoBandEnd() {
        return cytoBandEnd;
    }

    public double getControlOverlapPerc() {
        return controlOverlapPerc;
    }

    public int getControlOverlapCount() {
        return controlOverlapCount;
    }

    public double getAffectedOverlapPerc() {
        return affectedOverlapPerc;
    }

    public int getAffectedOverlapCount() {
        return affectedOverlapCount;
    }

    public String getProbeStart() {
        return probeStart;
    }
    
    public String getProbeEnd() {
        return probeEnd;
    }
    
    public double getState() {
        return state;
    }

    public double getMixture() {
        return mixture;
    }

    public String getLossGain() {
        // Only CN sets are classified. A state below 2 is LOSS, so state 1 gives LOSS while states
        // 2 and 3 both give GAIN; every other set gives NA.
        if (setName.equals(SET_CN)) {
            if (state < 2) {
                return LOSS;
            } else {
                return GAIN;
            }
        } else {
            return NA;
        }
    }

    public int getSize() {
        return size;
    }

    public int getRelevancy() {
        return relevancy;
    }
    
    public int getGeCCOClassification() {
      return geCCOClassification;
    }
    
    public double getGeCCOScore() {
      return geCCOScore;
    }
}
