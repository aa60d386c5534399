package org.elvania.maf.region;

import java.text.ParseException;
import java.util.Vector;

import org.elvania.maf.sequence.InvalidSequenceException;
import org.elvania.maf.sequence.Sequence;

/**
 * PileupPosition: processes a set of mpileup line data for a specific position
 * 
 * Quality scores are stored in an integer vector.
 * A null quality vector implicates posiiton doesn't have any base calls!
 * 
 * BaseCalls, BaseCount, BaseQuality and Strand Counts are stored in
 * seperate arrays according to the order..
 * A C G T N + -
 * 
 */
public class PileupPosition extends BasicRegion {
    
    // Data storage
    private String ref;                     // The reference sequence at this position
    /**
     * Equal to ref when no variant was inferred; an indel sequence when sign is '+' or '-'.
     */
    private String mut;                     // The mutation (if any)
    private int reads;                       // The total number of reads
    private char sign;                        // indel char: '+','-' or ' '
    
    // Data storage for inheritance tables
    static private final String mat = "MATERNAL";
    /**
     * MATERNAL, PATERNAL, POSSIBLE de novo, OTHER, SHARED and UNKNOWN head a determineInheritance
     * result. LOW_COVERAGE, CALLS, X-LINKED and NON_MENDELIAN appear only in the note after the
     * tab.
     */
    static private final String pat = "PATERNAL";
    static private final String pdn = "POSSIBLE de novo";
    static private final String oth = "OTHER";
    static private final String shared = "SHARED";
    static private final String unknown = "UNKNOWN";
    static private final String low_cov = "LOW_COVERAGE";
    static private final String nr_calls = "CALLS";
    static private final String x_link = "X-LINKED";
    static private final String n_mend = "NON_MENDELIAN";
    
    // Data storage for arrays
    static private final int number_of_bases = 8;
    /**
     * Indexed in getBasePos order: A C G T N + -.
     */
    private int[] baseCount;
    private double[] baseQual;
    private int[] strandCount;
    /**
     * Null for positions without reads; otherwise one entry per quality character.
     */
    private Vector<Integer> quality;        // The Qscore for each read
    private Vector<String> baseCalls;       // The Base Call for each read
    
    /**
    * Constructor PileupPosition
    */
    public PileupPosition(String chromosome, int start_pos, int end_pos,
            String reference_base, String mutation, int coverage, char indel_sign,
            Vector<Integer> quality, Vector<String> base_calls,
            int[] reads, int[] strand, double[] bqs)
            throws org.elvania.maf.region.InvalidRegionException {
        // The arrays and vectors are stored by reference, so later changes by the caller show
        // here. With mutation null the variant is inferred from the counts, which must already be
        // set. A coverage of 0 or less leaves mut null.
        super(chromosome, start_pos, end_pos);
        
        this.ref = reference_base;
        this.reads = coverage;
        this.sign = indel_sign;
        this.quality = quality;
        this.baseCalls = base_calls;
        this.baseCount = reads;
        this.baseQual = bqs;
        this.strandCount = strand;
        
        // Store mutation seperately
        if (mutation == null) {
            // Process variants
            storeVariant();
        } else {
            this.mut = mutation;
        }
    }
    
    /**
    * Constructor PileupPosition - Stores the reference base
    * 
    * @param chromosome - The Chromosome
    * @param start_pos - The position to store
    * @param reference_base - The base to store
    * @throws InvalidRegionException, InvalidSequenceException
    */
    public PileupPosition(String chromosome, int start_pos, int end_pos,
            String reference_base)
            throws org.elvania.maf.region.InvalidRegionException, org.elvania.maf.sequence.InvalidSequenceException {
        super(chromosome, start_pos, end_pos);
        
        this.ref = reference_base;
        this.mut = null;
        this.reads = 0;
        // A blank sign marks a position without an indel.
        this.sign = ' ';
        this.quality = null;
        this.baseCalls = null;
        this.baseCount = null;
        this.baseQual = null;
        this.strandCount = null;
    }
    
    /**
    * Constructor PileupPosition
    * 
    * @param chromosome - The Chromosome
    * @param start_pos - The position to store
    * @throws InvalidRegionException, InvalidSequenceException
    */
    public PileupPosition(String chromosome, int start_pos, int end_pos)
            throws org.elvania.maf.region.InvalidRegionException, org.elvania.maf.sequence.InvalidSequenceException {
        super(chromosome, start_pos, end_pos);
        
        this.ref = null;
        this.mut = null;
        this.reads = 0;
        this.sign = ' ';
        this.quality = null;
        this.baseCalls = null;
        this.baseCount = null;
        this.baseQual = null;
        this.strandCount = null;
    }
    
    /*
    * Training Methods
    */
    
    /**
    * parseQualityLine
    * 
    * returns if the quality line has been parsed successfully
    */
    private boolean parseQualityLine(String qualstr) {
        // Must run after parseMatchLine. It reads baseCalls and baseCount, and takes the i-th
        // quality character to belong to the i-th stored call.
        quality = new Vector();
        baseQual = new double[number_of_bases];
        for (int i = 0; i < baseQual.length; i++) {
            baseQual[i] = 0.0;
        }
        int score;
        for (int i = 0; i < qualstr.length(); i++) {
            // Check for placeholder
            if (qualstr.charAt(i) == '~') {
                // A '~' placeholder is stored as quality 0 and left out of the per-base sum.
                quality.add(0);
            } else {
                // Phred+33 encoding: character '5' (code 53) gives 20.
                score = qualstr.charAt(i) - 33;
                quality.add(score);
                
                // Increment baseQual
                int bpos = PileupPosition.getBasePos(baseCalls.get(i));
                baseQual[bpos] += score;
            }
        }
        
        // normalize on baseCount
        for (int i = 0; i < baseQual.length; i++) {
            // Turns sums into a mean quality per base: three A calls of 30, 30 and 36 give 32.0. A
            // base with no calls gives 0.0/0, which is NaN in Java.
            baseQual[i] = baseQual[i] / baseCount[i];
        }
        
        // Set to "real" size
        quality.setSize(qualstr.length());
        
        return true;
    }
    
    /**
    * parseMatchLine
    * 
    * @param matches
    * @return if the match line has been parsed successfully
    */
    private boolean parseMatchLine(String matches)
        throws org.elvania.maf.sequence.InvalidSequenceException, java.text.ParseException,
            org.elvania.maf.region.InvalidRegionException {
        
        Vector<String> calls = new Vector<>();
        
        // MATCH / MISMATCH
        int bases[] = new int[number_of_bases];
        for (int i = 0; i < bases.length; i++) {
            bases[i] = 0;
        }
        
        // INDEL / SNP
        int strand[] = new int[4];
        for (int i = 0; i < strand.length; i++) {
            strand[i] = 0;
        }
        
        // Starts from the coverage column; the indel branch below can raise it.
        int matchers = reads;
        
        int cnum = 0;
        
        // Static storage for longest indel sequence
        String str_indel = ref;
        char ch_indel = ' ';
        
        String base;
        int pos = 0;
        while (pos < matches.length()) {
            
            base = null;
            char ch = matches.charAt(pos);
            
            if (ch == '.') {
                // At reference position on the + strand
                strand[0]++;
                base = ref;
            } else if (ch == ',') {
                // At reference position on the - strand
                strand[2]++;
                base = ref;
            } else if (ch == '$') {
                // Skip $ char
                base = null;
            } else if (ch == '^') {
                // Skip read start + mapping quality char
                base = null;
                // A '^' is followed by a mapping-quality character. This extra step plus the pos++
                // at the end of the loop skips both.
                pos++;
            } else if (ch == '*') {
                // Deletion
                base = "*";
            } else if ((ch == '-') || (ch == '+')) {
                // Flanking INDEL
                if (ch == '-') {
                    base = "-";
                }
                if (ch == '+') {
                    base = "+";
                }
                
                // Check the +/- sign before 
                boolean inInt = true;
                int intLength = 1;
                
                while (inInt) {
                    try {
                        // Counts the digits after the sign. For "+12ACGTACGTACGT" the loop stops
                        // with intLength 3, so the length is read from "12" and the sequence
                        // starts three characters after the sign.
                        Integer.parseInt(String.valueOf(matches.charAt(pos + intLength)));
                        intLength++;
                    } catch (NumberFormatException e) {
                        inInt = false;
                    }
                }
                
                int insLength = Integer.parseInt(matches.substring(pos + 1, pos + intLength));
                String indelSeq = matches.substring(pos + intLength, pos + intLength + insLength);
                
                // If the indel sequence is longer than the reference
                // Then store it as the reference sequence info
                if (indelSeq.length() >= str_indel.toString().length()) {
                    ch_indel = ch;
                    str_indel = indelSeq;
                }
                // Leaves pos on the last indel character so the pos++ at the end of the loop steps
                // past it. For "+2AG" with the sign at 10, pos becomes 13, the 'G'.
                pos = pos + (intLength - 1) + insLength;
                // Every indel token adds one to the read total on top of the coverage column, so
                // reads can exceed the pileup depth. Indel tokens never touch the strand counters.
                matchers++;
            } else {
                // Given match/mismatch with the +/- strand
                base = "" + ch;
                // Lowercase letters are reverse-strand calls. Strand slots are 0 +ref, 1 +non-ref,
                // 2 -ref, 3 -non-ref, the order getStrands and getHeader print.
                if (Character.isUpperCase(ch)) {
                    // At match/mismatch position on the + strand
                    strand[1]++;
                } else {
                    // At match/mismatch position on the - strand
                    strand[3]++;
                }
            }
            
            // Update Reference/Mutation sequence data
            if (base != null) {
                int bpos = PileupPosition.getBasePos(base);
                try {
                    // Check for an invalid position
                    if (bpos == -1) {
                        // Any character other than ACGTN (either case), '.', ',', '$', '^', '*',
                        // '+' and '-' ends the whole line with this exception.
                        throw new org.elvania.maf.region.InvalidRegionException("[PP] Invalid basepos for: "
                                + base + " at " + pos + " in;\n" + matches);
                    }
                    bases[bpos]++;
                    // Indel tokens have no quality character, so they are counted but not stored
                    // as calls.
                    if (ch != '+' && ch != '-') calls.add(base);
                    cnum++;
                } catch (IndexOutOfBoundsException e) {
                    String err = "Storing base calls, Index out of bounds! " + e.getMessage() + " \n ";
                    err += "nr:" + cnum + " for:" + base + " at:" + bpos + "\n";
                    err += "pos: " + pos + " in: " + matches;
                    // Turns an index failure into a ParseException whose offset is the number of
                    // calls stored so far.
                    throw new java.text.ParseException(err, cnum);
                }
            }
            pos++;
        }
        
        this.baseCalls = calls;
        this.baseCount = bases;
        this.strandCount = strand;
        this.reads = matchers;
        
        // Reset ref/mut, since we have an indel
        if (ch_indel != ' ') {
            // The region is widened to the longest indel sequence: start 100 with "+3ACG" gives
            // end 103. This only happens when an indel was seen, so SNV-only lines keep end =
            // start + 1.
            this.end_pos = this.start_pos + str_indel.toString().length();
            
            // Store the mutation sequence
            this.mut = str_indel;
            
            // Store +/- for insertion/deletion
            this.sign = ch_indel;
        }
        
        return true;
    }
    
    /*
    * Score the Pileup
    */
    
    /**
    * storeVariant - store the inferred reference base (if unknown)
    * and the inferred mutation base
    * 
    * store the variants by default: minCount = 0
    * 
    * @return - if the inferred variants have been stored successfully
    */
    private boolean storeVariant() {
        // With minCount 0 any base with at least one call qualifies, since the search also needs a
        // count above 0.
        return storeVariant(0);
    }
    
    /**
    * storeVariant - store the inferred reference base (if unknown)
    * and the inferred mutation base
    * 
    * @return - if the inferred variants have been stored successfully
    */
    private boolean storeVariant(int minCount) {
        
        // Invalid entry
        if (reads <= 0) return true;
        
        // Store reference if none was set
        if (ref.equals("N")) {
            // Only A, C, G and T can become the reference. The strict > keeps the lowest index on
            // ties and needs at least one call, so all-zero counts leave maxLoc at -1.
            int counter = 0;
            int maxLoc = -1;
            for (int i = 0; i < number_of_bases / 2; i++) {
                if (baseCount[i] >= minCount) {
                    if (baseCount[i] > counter) {
                        counter = baseCount[i];
                        maxLoc = i;
                    }
                }
            }
            // No valid data in pileupreads
            if (maxLoc == -1) {
                // Returns before mut is set, so mut stays as it was (null straight after parsing).
                return false;
            }
            
            ref = "" + getBase(maxLoc);
        }
        
        // Store mutation position
        int maxLoc = -1;
        int counter = 0;
        // The reference's own counter is skipped. A multi-character ref maps to 5 and so takes
        // insertions out of the search.
        int brefpos = PileupPosition.getBasePos(ref);
        
        // Searches every counter except N and the reference, so an indel counter (5 or 6) beats a
        // substitution when it has more calls.
        for (int i = 0; i < baseCount.length; i++) {
            if (i == brefpos) {
                continue;
            }
            // "+" and "-" are bases 5 and 6
            if (i == 4) { // Skip the N counter
                continue;
            }
            if (baseCount[i] >= minCount) {
                if (baseCount[i] > counter) {
                    counter = baseCount[i];
                    maxLoc = i;
                }
            }
        }
        
        // No qualifying alternative: mut equals ref with a blank sign, which isMutation reads as
        // no mutation.
        if (maxLoc == -1) {
            // No mutation position
            mut = ref;
            sign = ' ';
            return true;
        }
        
        // Stop if we have the same refinement
        if (mut != null) {
            // getMutPos gives 5 or 6 for a stored indel. So when the indel counter still wins, the
            // indel sequence and sign from parseMatchLine are kept; otherwise they are replaced by
            // a single base below.
            if (maxLoc == this.getMutPos()) {
                return true;
            }
        }
        
        // Store a change in the inferred mutation position
        mut = "" + getBase(maxLoc);
        // A single-base result clears any indel sign and widened end set earlier.
        if (sign != ' ') end_pos = start_pos + 1;
        sign = ' ';
        return true;
    }
    
    /*
    * Processing Static Methods
    */
    
    /**
    * parsePileupLine
    * 
    * Parsing the pileup line into a single sample pileup entry.
    * Expects pileup rows in the order 
    * chr | pos | ref | cov | matches | quality
    * 
    * @param  line  A mpileup row for a single sample
    * @return Processed PileupPosition
    * @throws ParseException, InvalidSequenceException, InvalidRegionException
    */
    public static PileupPosition parsePileupLine(String line)
            throws java.text.ParseException, org.elvania.maf.sequence.InvalidSequenceException, org.elvania.maf.region.InvalidRegionException {
        
        // Check for non null input
        if (line == null)
            throw new java.text.ParseException("Empty line " + line, 0);
        
        // util vars
        String tmp = "";
        int i = 0;
        int j = 0;
        
        // Parse a given line
        Object t = null;
        
        String[] stats = line.split("\t");
        
        // Expect at least six columns
        if (stats.length <= 5) {
            // Rows with fewer than six tab-separated columns are rejected. Columns after the sixth
            // are ignored, so only the first sample of a multi-sample row is read.
            throw new java.text.ParseException("Invalid pileup line " + line, 0);
        }
        
        // Static positional data
        String chr;
        int pos;
        int endPos;
        String refBase;
        
        try {
            // Format the chromosome name if needed
            chr = stats[0].replace("seq", "chr");
            if (!chr.startsWith("chr")) {
                chr = "chr" + chr;
            }
            
            pos = Integer.parseInt(stats[1]);
            // A pileup row covers one base, so the region is [pos, pos + 1).
            endPos = pos + 1;
            
            refBase = stats[2];
        } catch (NumberFormatException e) {
            throw new java.text.ParseException("Could not parse integer from " + line, 0);
        }
        
        // The four-argument constructor leaves mut, the count arrays and the quality vector null.
        // Zero-coverage rows are returned in that state, and every reads <= 0 guard in the getters
        // relies on it.
        PileupPosition entry = new PileupPosition(chr, pos, endPos, refBase);
        
        // Outside the try block, so a non-numeric coverage throws NumberFormatException, not
        // ParseException. The steps below must stay in order: the match line fills baseCount and
        // baseCalls, storeVariant needs baseCount, and the quality parser needs both.
        entry.reads = Integer.parseInt(stats[3]);
        
        // Check for no coverage
        if (entry.reads == 0) {
            // Return a pileup without any other data
            return entry;
        }
        
        // Scan the base calls and Store the Pileup Position
        boolean ret = entry.parseMatchLine(stats[4]);
        // Check for failure
        if (!ret) {
            throw new java.text.ParseException("Could not parse Matches from " + stats[4], 1);
        }
        
        // Store the variants
        ret = entry.storeVariant();
        
        // store quality
        ret = entry.parseQualityLine(stats[5]);
        // Check for null quality vector
        if (!ret || (entry.quality == null)) {
            throw new java.text.ParseException("Could not parse Quality from " + stats[5], 2);
            
        }
        
        return entry;
    }
    
    /**
    * parseMultiSamplePileupLine
    * 
    * Joins two parts of three columns each into a single pileup row:
    * statsA: chr | pos | ref
    * statsB: cov | matches | quality
    * Else throw an exception.
    * 
    * @param  statsA 	The first three columns
    * @param  statsB 	The last three columns
    * @return the processed PileupPosition
    * @throws ParseException, InvalidSequenceException, InvalidRegionException
    */
    public static PileupPosition parseMultiSamplePileupLine(String[] statsA, String[] statsB)
            throws java.text.ParseException, org.elvania.maf.sequence.InvalidSequenceException,
            org.elvania.maf.region.InvalidRegionException {
        
        // Each part must be exactly three columns.
        if ((statsA.length != 3) || (statsB.length != 3)) {
            throw new java.text.ParseException("Invalid line lengths\n" + statsA.length + "\n" + statsB.length, 2);
        }
        
        /*
        * Call the ParseLine function on the joined six column line.
        */
        String lineA = statsA[0] + "\t" + statsA[1] + "\t" + statsA[2];
        String lineB = statsB[0] + "\t" + statsB[1] + "\t" + statsB[2];
        // Rejoined with tabs, so a tab inside any field shifts the columns parsePileupLine sees.
        String line = lineA + "\t" + lineB;
        return parsePileupLine(line);
        
    }
    
    /*
    * Info Methods
    */
    /**
    * getQCCalls
    * 
    * Returns the number of calls for base fullfill a quality check
    * 
    * @param check The base of interest
    * @param minQual The minimal qscore
    * @return totCount - The total quality checked numer of calls
    */
    public int getQCCalls(String check, double minQual) {
        // Needs a parsed entry, since baseCalls and quality are null for zero-coverage rows. Calls
        // match case-insensitively, so 'a' and 'A' both count for "A".
        int totCount = 0;
        
        for (int i = 0; i < baseCalls.size(); i++) {
            if (baseCalls.get(i).equalsIgnoreCase(check)) {
                // Check the quality
                if ((quality.get(i)) >= minQual) {
                    totCount++;
                }
            }
        }
        return totCount;
    }
    
    /**
    * getQualCalls
    * 
    * @param minQual The minimal qscore
    * @return totCount - The total quality checked numer of calls
    */
    public int getQualCalls(double minQual) {
        
        // Walks the first baseCalls.size() quality entries; '~' placeholders count as 0.
        int totCount = 0;
        
        // Check all Calls
        for (int i = 0; i < baseCalls.size(); i++) {
            // Check the quality
            if ((quality.get(i)) >= minQual) {
                totCount++;
            }
        }
        
        return totCount;
    }
    
    /**
    * isInDel - checks if we have any variants
    */
    public boolean isInDel() {
        return (sign != ' ');
    }
    
    /*
    * Updated Methods
    */
    
    /**
    * isDeletion: return true if we observe a deletion
    * 
    * @return - if we have a deletion
    */
    public boolean isDeletion() {
        return (sign == '-');
    }
    
    /**
    * isInsertion
    * 
    * @return if we have an insertion
    */
    public boolean isInsertion() {
        return (sign == '+');
    }
    
    /**
    * adjustStartToNonIndel - adjust start pos for deletions and insertions
    * 
    * @return - the adjusted position
    */
    public PileupPosition adjustStartToNonIndel() {
        
        // Changes this object's start and returns the same instance, not a copy. end_pos is
        // untouched, and each call moves start one further left.
        PileupPosition tmp = this;
        tmp.start_pos = tmp.start_pos - 1;
        
        return tmp;
    }
    
    /**
    * checkInherited - check for inherited bases with a certain threshold
    * 
    * @param var A single possible mutation
    * @param threshold A percentage cutoff for the parent
    * @return -Any mutation found in the parent
    */
    public boolean[] checkInherited(PileupPosition var, double threshold) {
        
        // One flag per counter in getBasePos order (A C G T N + -). All start true and are only
        // ever cleared.
        boolean[] inherit = new boolean[7];
        for (int i = 0; i < inherit.length; i++) {
            inherit[i] = true;
        }
        int indelPos = -1;
        
        // Compare two given indels
        if (sign != ' ') {
            
            if (sign == '+') {
                indelPos = 5;
            }
            if (sign == '-') {
                indelPos = 6;
            }
            
            // check for two different indels
            if (sign != var.sign) {
                // Different indel types, or this is an indel and var is not: only this position's
                // indel flag is cleared.
                inherit[indelPos] = false;
                return inherit;
            }
            
            String mutSeq = mut.toString().toUpperCase();
            String varSeq = var.mut.toString().toUpperCase();
            
            // Only the shared prefix length is compared and index 0 is skipped, so "AGT" and "CG"
            // count as the same indel.
            int len = Math.min(mutSeq.length(), varSeq.length());
            
            // Suppose the mutations share a positive match
            for (int i = 1; i < len; i++) {
                if (mutSeq.charAt(i) != varSeq.charAt(i)) {
                    inherit[indelPos] = false;
                }
            }
            
            // Compare two given SNVs
        } else {
            
            double varpct;
            
            // Check all options
            for (int i = 0; i < 4; i++) {
                varpct = var.getPercentage(i);
                // threshold is a percentage (0-100). A base seen here that var shows at or below
                // threshold is marked not inherited. Counters 4 to 6 stay true for SNVs.
                if ((baseCount[i] >= 1) && (varpct <= threshold)) {
                    inherit[i] = false;
                }
            }
        }
        
        return inherit;
    }
    
    /**
    * determineInheritance
    * 
    * Given a child trio, the function will try to find a mutation
    * 
    * The mutation should meet a certain quality threshold (QC and %)
    */
    public static String determineInheritance(PileupPosition c, PileupPosition f,
            PileupPosition m, double qc, int minAltQual, double qcLow) {
        
        double perc;
        
        // The child's counter index is also used to read both parents, so the parents are scored
        // on the same base or indel counter as the child.
        int bpos = c.getMutPos();
        // Check for ACGT (unscored mutation)
        if (bpos == -1) {
            // Every result is a label, a tab and a note, which may be empty.
            return unknown + 
                    "\t" + "invalid base in BAM";
        }
        
        // qc and qcLow are on a 0-100 scale because getPercentage multiplies by 100.
        perc = c.getPercentage(bpos);
        // Check for quality threshold (QC filter)
        if (perc < qc) {
            return unknown + "\t" + "mutation does not meet % variation QC in BAM";
        }
        
        // Check for unknown coverage for both parental samples
        if (m.getReads() < minAltQual && f.getReads() < minAltQual) {
            return unknown + "\t" + "insufficient coverage for both parental samples";
        }
        
        // Check for missing data, still infer both sources
        String note = "";
        // Only one parent is low: the note is added and inference continues.
        if (m.getReads() < minAltQual || f.getReads() < minAltQual) {
            note = new String(note + low_cov);
        }
        
        // Now determine % variant for parents
        double fperc;
        double mperc;
        
        /*
        * First check child quality
        */
        int calls = c.getBaseCallCount(minAltQual);
        // More than two of A, C, G and T pass minAltQual in the child; the count goes in front of
        // the note.
        if (calls > 2) {
            note = new String(calls + " " + nr_calls + "," + note);
        }
        
        // Variant absent in both parents: possible de novo
        fperc = f.getPercentage(bpos);
        mperc = m.getPercentage(bpos);
        // Checked before the X and Y rules, so a variant at or below qc in both parents is always
        // possible de novo, whatever the chromosome. With qc 5, father 2% and mother 0% give
        // POSSIBLE de novo.
        if ((fperc <= qc) && (mperc <= qc)) {
            return pdn + "\t" + note;
        }
        
        // Check X linked mutations
        if (c.getChromosome().equals("chrX")) {
            // Only X calls at or above qcLow get the X rules; lower ones fall through to the
            // general rules below.
            if (perc >= qcLow) {
                
                // a single X mutation if
                // mother contains the same mutation at med level
                
                // Mutation at both parents: shared
                if ((fperc > qc) && (mperc > qc)) {
                    return shared + "\t" + note;
                } else if ((mperc > qc) && (mperc < qcLow)) {
                    // Mother above qc but below qcLow, with the father not above qc, is labelled
                    // X-linked.
                    return oth + "\t" + x_link + "," + note;
                } else {
                    return oth + "\t" + n_mend + "," + note;
                }
                
            }
        }
        
        // Check for male Y linked mutations
        if (c.getChromosome().equals("chrY")) {
            // Check if only father has a variant
            // If he has, then attribute the mutation to him.
            if (fperc > qc) {
                // On chrY the father is checked first, so a variant above qc in both parents is
                // paternal.
                return pat + "\t" + note;
            }
            if (mperc > qc) {
                return oth + "\t" + n_mend + "," + note;
            }
        }
        
        /*
        * Check for a homozygote in the child
        */
        if (perc >= qcLow) {
            /*
            * First cover two cases:
            * Both parents contain the homoz. mutation,
            * or one a high level mutation which isn't shared
            */
            if ((fperc > qc) && (mperc > qc)) {
                // Shared, presence in both parents
                return shared + "\t" + note;
            } else {
                // Either mother only, or other parent only
                // other: possible non mendelian inheritance
                return oth + "\t" + n_mend + "," + note;
            }
        }
        
        /*
        * If we infer a heterozygote in the child
        * then the mutation should be present in the mutation source
        * at a similar percentage.
        */
        if (perc < qcLow) {
            // Heterozygous child: the branches are tried in order, so a parent at or below qc
            // decides before any level comparison. With qc 5 and qcLow 80, child 45%, father 50%
            // and mother 0% give PATERNAL.
            if ((fperc >= qcLow) && (mperc >= qcLow)) {
                // High level mutation at both parents. Other
                return oth + "\t" + n_mend + "," + note;
            } // Shared in the mid quality range for both parents
            else if (((fperc > qc) && (fperc < qcLow)) &&
                    ((mperc > qc) && (mperc < qcLow))) {
                return shared + "\t" + note;
            }
            // Check if we only got pat or mat
            else if (mperc <= qc) {
                return pat + "\t" + note;
            } else if (fperc <= qc) {
                return mat + "\t" + note;
            } else if (fperc >= qcLow) {
                // Reached only when both parents are above qc and one is at or above qcLow; the
                // father wins when both are.
                return pat + "\t" + note;
            } else if (mperc >= qcLow) {
                return mat + "\t" + note;
            }
        }
        
        // something is wrong scorewise
        System.err.println("" + qc);
        System.err.println("" + qcLow);
        System.err.println(c.toString());
        System.err.println("" + perc);
        System.err.println(f.toString());
        System.err.println("" + fperc);
        System.err.println(m.toString());
        System.err.println("" + mperc);
        return null;
    }
    
    /**
    * refineMutation - infer the mutation base again, counting
    * only bases with at least minAltQual calls.
    * 
    * @param minAltQual - The minimal number of calls
    * @return - If refining succeeded
    */
    public boolean refineMutation(int minAltQual) {
        // Calls below minAltQual are ignored here. A base at or above it may replace the stored
        // mutation and clear an indel sign.
        return storeVariant(minAltQual);
    }
    
    /**
    * setReferenceBase - store the provided reference base at this
    * position. Fails for a null reference. Will set mutation to
    * previous reference position if reference was updated.
    * 
    * @param reference - The reference base to add to the profile
    * @return - If adding succeeded
    */
    public boolean setReference(String reference) {
        
        // Invalid updating ref
        if (reference == null) {
            return false;
        }
        
        // Invalid entry
        if (reads <= 0) {
            // Entries without reads keep their reference and report success.
            return true;
        }
        
        // Stop if both refs are the same
        if (ref.equalsIgnoreCase(reference)) {
            return true;
        }
        
        // Change the references
        mut = ref;
        ref = reference;
        
        return true;
    }
    
    /**
    * getBaseCallCount
    * 
    * returns the number of bases (ACGT) with at least
    * minCount hits per base.
    * 
    * @param minCount
    * @return the number of bases
    */
    public int getBaseCallCount(int minCount) {
        
        // Invalid entry
        if (reads <= 0) {
            return 0;
        }
        
        // Counts only A, C, G and T; with minCount 0 the result is always 4.
        int count = 0;
        for (int i = 0; i < number_of_bases / 2; i++) {
            if (baseCount[i] >= minCount) {
                count++;
            }
        }
        return count;
    }
    
    /*
    * Data Storage Methods
    */
    
    /**
    * getInfo();
    * 
    * Makes a standard info string [ Chr | Pos | Ref/Mut ]
    * 
    * @return info - The info string
    */
    public String getInfo() {
        
        // Invalid entry
        if (reads <= 0) {
            return "NO READS";
        }
        
        String info = "";
        
        // Get referece count
        int rpos = PileupPosition.getBasePos(ref);
        int ref_ct = baseCount[rpos];
        
        // Get mutation count
        int mpos = getMutPos();
        int mut_ct = (mpos == -1) ? 0 : baseCount[mpos];
        
        // Single-base SNV form, e.g. "chr1:100 (A) G (30)12"; the blank sign prints as a space
        // before the mutation.
        if (!isInDel() && (end_pos - start_pos == 1)) {
            info = chromosome + ":" + start_pos + " (" + ref.toString() + ")";
            info += sign + mut + " (" + ref_ct + ")" + mut_ct;
        } else {
            info = chromosome + ":" + start_pos + "-" + end_pos + " (" + ref.toString() + ")" + sign + mut +
                    "  (" + ref_ct + ")" + mut_ct;
        }
        
        return info;
    }
    
    /**
    * getMutInfo();
    * 
    * Creates a readable mutation representation string,
    * formatted as follows:
    * 
    * [   mutation    | Ref / Mut ] or
    * [ # Reads ] 
    * 
    * mutation and Ref/Mut are only returned it is a mutation
    * AND has a coverage of at least minCount
    * 
    * else the number of reads is returned
    * 
    * @param minCount
    * @return info
    */
    public String getMutInfo(int minCount) {
        
        // Invalid entry
        if (reads <= 0) {
            return "NO READS";
        }
        
        int mutPos;
        int refPos;
        
        String info = "";
        int mut_ct = 0;
        int ref_ct = 0;
        
        // Get referece count
        refPos = PileupPosition.getBasePos(ref);
        if (refPos != -1) {
            ref_ct += baseCount[refPos];
        }
        
        // Get mutation count
        mutPos = getMutPos();
        if (mutPos != -1) {
            mut_ct += baseCount[mutPos];
        } else {
            // An unmapped mutation is printed to stdout and counted as 0.
            System.out.println("Invalid mutation:|" + mut + "| " + this.toString());
        }
        
        if (isMutation() && (mut_ct >= minCount)) {
            info = sign + mut + " " + ref_ct + "/" + mut_ct;
        } else {
            // Below minCount, or without a mutation, only the read total is returned.
            info = "" + reads;
        }
        
        return info;
    }
    
    /**
    * getMutSeq
    * 
    * Make the complete mutation sequence readable
    */
    public String getMutSeq() {
        return sign + mut;
    }
    
    /**
    * getReads
    * 
    * @return - Return the read depth
    */
    public int getReads() {
        return reads;
    }
    
    /**
    * getBaseCount();
    * 
    * Text representation of the counts per base
    * in the order A C G T N + -
    * 
    * @return alleles - The base counts
    */
    public String getBaseCount() {
        
        // Invalid entry
        if (reads <= 0) {
            return "NO READS";
        }
        
        String alleles = "";
        
        for (int i = 0; i < baseCount.length; i++) {
            alleles = alleles + baseCount[i] + " ";
        }
        
        return alleles;
    }
    
    /**
    * getBaseCoverage
    * 
    * Returns the count for a given base
    *
    */
    public int getBaseCoverage(String base) {
        
        // Invalid entry
        if (reads <= 0) {
            return 0;
        }
        
        int pos = PileupPosition.getBasePos(base);
        // Invalid base
        if (pos == -1) {
            return 0;
        }
        
        return (baseCount[pos]);
    }
    
    /**
    * getStrands();
    * 
    * The strand counts in the order
    * +Ref +Var -Ref -Var
    * This allows easy checking for a strand bias.
    * 
    * @return strands Basic strand info
    */
    public String getStrands() {
        
        // Invalid entry
        if (reads <= 0) {
            return "NO READS";
        }
        
        String strands = "";
        
        for (int i = 0; i < strandCount.length; i++) {
            strands = strands + strandCount[i] + " ";
        }
        
        return strands;
    }
    
    /**
    * getQualityArray();
    * 
    * Returns the Quality in Vector Format
    * 
    * @return qual
    */
    public Vector<Integer> getQualityArray() {
        return quality;
    }
    
    /**
    * getAverageQuality
    * 
    * @return - average BAM quality of the read
    */
    public double getAvgQuality() {
        
        // Invalid entry
        if (reads <= 0) {
            return 0.0;
        }
        
        // '~' placeholders are averaged in as 0.
        double total = 0.0;
        for (int q : quality) {
            total += q;
        }
        return (total / quality.size());
    }
    
    /**
    * getQuality();
    * 
    * returns the quality score for
    * each read at this position.
    * 
    * The qscores are returned as numbers
    * 
    * @return qual - the read specific quality score
    */
    public String getQuality() {
        
        // Invalid entry
        if (reads <= 0) {
            return "NO READS";
        }
        
        String qual = "";
        
        // Check for empty optional data
        if (quality == null) {
            return qual;
        }
        
        for (int i : quality) {
            qual = qual + i + " ";
        }
        
        return qual;
    }
    
    /**
    * getCalls();
    * 
    * Returns the CallSequence
    * A sequence makeup of all the read specific
    * base calls (ACGT)
    * 
    * @return coll_seq The total read calls
    */
    public String getCalls() {
        
        // Invalid entry
        if (reads <= 0) {
            return "NO READS";
        }
        
        String coll_seq = "";
        
        // Check for empty optional data
        if (baseCalls == null) {
            return coll_seq;
        }
        
        for (String i : baseCalls) {
            coll_seq = coll_seq + i + " ";
        }
        
        return coll_seq;
    }
    
    /**
    * getMisCalls
    * 
    * @return - the number of possible mismatches in the pileups
    */
    public int getMisCalls() {
        
        // Invalid entry
        if (reads <= 0) {
            return 0;
        }
        
        int calls = 0;
        
        // Letter calls on both strands; indel tokens and '*' are left out.
        calls = strandCount[1] + strandCount[3];
        
        return calls;
    }
    
    /**
    * getTotCalls
    * 
    * @return - the total number of calls in the pileups
    */
    public int getTotCalls() {
        
        // Invalid entry
        if (reads <= 0) {
            return 0;
        }
        
        int calls = 0;
        
        // Sum of the four strand counters. It leaves out indel tokens and '*', so it can be below
        // getReads.
        for (int i = 0; i < 4; i++) {
            calls += strandCount[i];
        }
        
        return calls;
    }
    
    /**
    * getGenotype
    * 
    * Return an artificial genotype
    * 
    * @param minCount
    * @param per
    * @return geno
    */
    public String[] getGenotype(int minCount, double per) {
        
        String no_info = "---";
        String no_qual = "0.0";
        
        // Slots 0 and 1 hold the two alleles and 2 and 3 their mean qualities; "---" and "0.0"
        // mean no call.
        String[] geno = new String[4]; // allele (2) & score (2)
        geno[0] = no_info;
        geno[1] = no_info;
        geno[2] = no_qual;
        geno[3] = no_qual;
        
        // Invalid entry
        if (reads <= 0) {
            return geno;
        }
        
        String base;
        String qual;
        
        // Find highest allele first
        int nr = 0;
        int hit = -1;
        
        // Need more than minCount hits to be processed
        if (reads < minCount) return geno;
        
        // The top allele is the most frequent of A, C, G and T; ties keep the lower index.
        for (int i = 0; i < number_of_bases / 2; i++) {
            if (baseCount[i] > nr) {
                nr = baseCount[i];
                hit = i;
            }
        }
        
        // Store only if we have a base
        if (nr <= 0) return geno;
        base = "" + getBase(hit);
        qual = "" + baseQual[hit];
        
        // Starts homozygous for the top allele; only the second allele slot may change below.
        geno[0] = base;
        geno[1] = base;
        geno[2] = qual;
        geno[3] = qual;
        
        // find second highest allele
        int nr2 = 0;
        int hit2 = -1;
        
        for (int i = 0; i < number_of_bases / 2; i++) {
            if (i == hit) continue;
            if (baseCount[i] > nr2) {
                nr2 = baseCount[i];
                hit2 = i;
            }
        }
        
        // Store only if we have a minimal % of cov. for an alternative base
        if (nr2 <= 0) return geno;
        // The ratio is against the top allele's count, not the depth. Top 40 and second 10 give
        // 25.0, which is heterozygous for per 20 but not for per 25.
        double varPer = nr2 / (nr * 1.0) * 100;
        if (varPer <= per) return geno;
        base = "" + getBase(hit2);
        qual = "" + baseQual[hit2];
        
        geno[1] = base;
        geno[3] = qual;
        
        return geno;
    }
    
    /**
    * isReference
    * 
    * Checks if the inferred genotype is true reference
    * or not.
    * 
    * @param minCt The minimal number of reads
    * @param per The minimal % for an alternative allele
    * @return ret 1 if reference, 0 if not, -1 without enough reads
    */
    public int isReference(int minCt, double per) {
        // Invalid entry
        if (reads <= 0) {
            return -1;
        }
        
        // Need more than minCount hits to be processed
        if (reads < minCt) {
            return -1;
        }
        
        String[] geno = getGenotype(minCt, per);
        // Both alleles must equal ref. The comparison is case-sensitive, the alleles are upper
        // case, and a "---" genotype never matches.
        String all = geno[0] + geno[1];
        String refStr = ref.toString();
        // Check if we have ONLY refs
        if (all.startsWith(refStr) && all.endsWith(refStr)) {
            return 1;
        } else {
            return 0;
        }
    }
    
    /**
    * getMutPos
    * 
    * :return: The Base position of the mutation
    */
    public int getMutPos() {
        
        // An unset mutation gives -1, which the percentage methods turn into 0.0.
        if (mut == null) return -1;
        
        // mutation is complex, override with the +/- code
        if (sign != ' ') {
            // The indel sign takes precedence over the text of mut, so an indel always reads from
            // counter 5 or 6.
            if (sign == '+') return 5;
            if (sign == '-') return 6;
        }
        
        // Return the given base position
        return getBasePos(mut);
    }
    
    /**
    * isMutationBase
    * 
    * :return: If the mutation is a mutation
    */
    public boolean isMutation() {
        // Check for unequal bases
        if (!ref.equalsIgnoreCase(mut)) return true;
        
        // Check for any indel, if so, it is a mutation!
        if (isInDel()) return true;
        
        // Check for messed up positions
        if (getBasePos(mut) != getBasePos(ref)) return true;
        
        return false;
    }
    
    /**
    * isHomozygous()
    * 
    * :return: If allele is a homozygous mutation
    */
    public boolean isHomozygous(double per) {
        // per is a fraction here because getPercentageVar is 0-1. With per 0.8, values above 0.8
        // or below 0.2 count as homozygous.
        double varPer = getPercentageVar();
        if (varPer > per) return true;
        else if (varPer < (1 - per)) return true;
        else return false;
    }
    
    /**
    * getMutation
    * 
    * Returns the mutation as a Mutation
    * 
    * @return mut The complete mutation object, or null without a mutation
    */
    public Mutation getMutation()
            throws org.elvania.maf.sequence.InvalidSequenceException,
            org.elvania.maf.region.InvalidRegionException {
        // return null if we have no mutation
        if (mut == null) {
            return null;
        }
        
        // A mutation starting with N gives null, the same as no mutation.
        if (mut.startsWith("N")) {
            return null;
        }
        
        // Creates a new mutation
        Mutation result;
        // Get the variation percentage
        double per = this.getPercentage(getMutPos());
        
        // For a deletion the variant sequence is empty
        if (this.isInDel()) {
            if (this.isDeletion()) {
                // A deletion is stored with an empty variant, and an insertion as ref followed by
                // the inserted bases. per is in percent.
                result = new Mutation(chromosome, start_pos, end_pos, new Sequence(ref), new Sequence(""), reads, per);
            } else {
                result = new Mutation(chromosome, start_pos, end_pos, new Sequence(ref), new Sequence(ref + mut), reads, per);
            }
        } else {
            // For a SNV store the variant base
            result = new Mutation(chromosome, start_pos, end_pos, new Sequence(ref), new Sequence(mut), reads, per);
        }
        
        return result;
    }
    
    /**
    * get inferred variant sequence
    */
    public String getVariant() {
        if (mut == null) {
            return "";
        }
        return sign + "" + mut.toString();
    }
    
    /**
    * getReference
    * 
    * :return: The Reference
    */
    public String getReference() {
        return ref;
    }
    
    /**
    * getPercentageVar
    * 
    * Gets the percentage of reads with a mutation
    * 
    * :return: The % a mutation is visible (out of 1)
    */
    public double getPercentageVar() {
        
        // Invalid entry
        if (reads <= 0) {
            return 0.0;
        }
        
        if (mut == null) {
            return 0.0;
        }
        
        if (mut.equalsIgnoreCase(ref)) {
            return 0.0;
        }
        
        // Return the percentage of variation
        if (getMutPos() == -1) {
            return 0.0;
        } else {
            // Returns a fraction from 0 to 1, while getPercentage returns 0 to 100. With 12
            // variant calls in 40 reads this gives 0.3 and getPercentage gives 30.0.
            return (baseCount[getMutPos()] * 1.0) / (reads * 1.0);
        }
    }
    
    /**
    * getPercentageVar
    * 
    * Gets the percentage of a reads with a nonreference call
    * 
    * :return: The i varience at a certain base
    */
    public double getPercentageVar(String base) {
        
        // Invalid entry
        if (reads <= 0) {
            return 0.0;
        }
        
        // The base must be one getBasePos maps to a counter.
        return (baseCount[getBasePos(base)] * 1.0) / (reads * 1.0);
    }
    
    /**
    * getPercentageVar
    * 
    * Gets the percentage of a reads with a certain call
    * 
    * :return: The i varience at a certain base
    */
    public double getPercentageVar(PileupPosition var) {
        
        // Invalid entry
        if (reads <= 0) {
            return 0.0;
        }
        
        if (var.getMutPos() == -1) {
            return 0.0;
        } else {
            // Reads var's counter index from this entry's counts, so two samples can be compared
            // at the same base.
            return (baseCount[var.getMutPos()] * 1.0) / (reads * 1.0);
        }
    }
    
    /**
    * getPercentage
    * 
    * Gets the percentage of a reads for this base position
    * 
    * :return: The i varience at a certain base
    */
    public double getPercentage(int bpos) {
        
        // Invalid entry
        if (reads <= 0) {
            return 0.0;
        }
        
        if (bpos != -1) {
            // Percent of the read total including indel tokens: 12 of 40 reads give 30.0.
            return (baseCount[bpos] / (reads * 1.0)) * 100;
        } else {
            return 0.0;
        }
    }
    
    /**
    * getPercentage
    * 
    * Gets the percentage of a reads for this base position
    */
    public double getPercentage(String base) {
        
        // Invalid entry
        if (reads <= 0) {
            return 0.0;
        }
        
        int bpos = getBasePos(base);
        if (bpos != -1) {
            return (baseCount[bpos] / (reads * 1.0)) * 100;
        } else {
            return 0.0;
        }
    }
    
    /**
    * getBasePos
    * 
    * Gets the position in base count array that
    * represents given base. Supports upper and 
    * lower case comparisons
    * 
    * :return: The baseCount vector index
    */
    private static int getBasePos(String base) {
        
        // null and any other single character give -1, which callers treat as an invalid base.
        if (base == null) {
            return -1;
        }
        
        // Index layout shared by baseCount, baseQual and checkInherited: A 0, C 1, G 2, T 3, N 4,
        // insertion 5, deletion 6. Case is ignored.
        String upper = base.toUpperCase();
        
        if (upper.equalsIgnoreCase("A")) {
            return 0;
        }
        if (upper.equalsIgnoreCase("C")) {
            return 1;
        }
        if (upper.equalsIgnoreCase("G")) {
            return 2;
        }
        if (upper.equalsIgnoreCase("T")) {
            return 3;
        }
        if (upper.equalsIgnoreCase("N") || base.equals('N')) {
            return 4;
        }
        if (upper.equalsIgnoreCase("+") || base.equals('+')) {
            return 5;
        }
        // Checked before '-', so an empty string and any string longer than one character (an
        // indel sequence such as "AG") map to the insertion counter 5. Only a single '-' or '*'
        // reaches 6.
        if (upper.equalsIgnoreCase("")) {
            return 5;
        }
        if (upper.length() > 1) {
            return 5;
        }
        if (upper.equalsIgnoreCase("-") || base.equals('-')) {
            return 6;
        }
        // Deletion filler position
        if (upper.equalsIgnoreCase("*") || base.equals('*')) {
            // A '*' placeholder shares the deletion counter with '-' tokens.
            return 6;
        }
        // Not ACGTNID
        return -1;
    }
    
    private char getBase(int pos) {
        // Turns an index from getBasePos back into an upper-case symbol for 0 to 6; negative
        // indexes give 'N'.
        if ((pos > number_of_bases - 1) || (pos < 0)) {
            return 'N';
        } else {
            char[] bases = {'A', 'C', 'G', 'T', 'N', '+', '-'};
            return bases[pos];
        }
    }
    
    /*
    * Printing Methods
    */
    
    /**
    * Prints out a readable heading
    */
    @Override
    public String getHeader() {
        // ACGT
        String head = "Summary" + "\t";
        head += "A C G T N + -" + "\t";
        head += "+Ref +Var -Ref -Var" + "\t";
        
        // The base qualities and called bases
        head += "Quality" + "\t"; // "11~~~~~~"
        head += "Calls" + "\t"; // "CCCATTTGG"
        
        return head;
    }
    
    /**
    * toString();
    * 
    * Prints out the complete record in a single line
    */
    @Override
    public String toString() {
        
        // Invalid entry
        if (reads <= 0) {
            return "NO READS";
        }
        
        String result = "";
        
        result += getInfo();            // The summarized freq. analysis
        result += "\t" + getBaseCount();
        result += "\t" + getStrands();
        result += "\t" + getQuality();
        result += "\t" + getCalls();
        
        return result;
    }
    
    /**
    * toGenotypeString();
    * 
    * Prints out one line per observed base (ACGT)
    */
    public java.util.Vector<String> toGenotypeString() {
        
        // Invalid entry for empty positions
        if (reads <= 0) {
            // Returns null, not an empty vector, for positions without reads.
            return null;
        }
        
        java.util.Vector<String> result = new java.util.Vector<>();
        
        for (int i = 0; i < number_of_bases / 2; i++) {
            try {
                if (baseCount[i] > 0) {
                    // The fraction is against getTotCalls rather than reads.
                    result.add(super.toString() + "\t" + ref.toString() + "\t" + getBase(i) + "\t" + String.valueOf(baseCount[i]) + "\t" + String.valueOf(baseCount[i] / (double) (this.getTotCalls())));
                }
            } catch (ArrayIndexOutOfBoundsException ex) {
                System.out.println("Break here");
            }
        }
        return result;
    }
}
