/*
 * Framework-wide constants together with lookup and validation helpers. The only mutable state is
 * one static organism, HUMAN by default and shared by all callers. The chromosome methods delegate
 * to it, so setOrganism changes every later chromosome lookup. Alongside it sit fixed human
 * chromosome names with per-build sizes, and integer codes for methods, features, structural
 * variants, copy numbers, genome builds and region types. Each set of codes has a converter to a
 * label that throws a checked exception on an unknown code. getGenomeBuild turns build names into
 * codes, and getChromosomeSizeMap uses it.
 */
package org.elvania.maf.util;

import java.util.HashMap;

import org.elvania.maf.region.InvalidChromosomeException;
import org.elvania.maf.region.InvalidFeatureTypeException;
import org.elvania.maf.region.InvalidGenomeBuildException;
import org.elvania.maf.region.InvalidMethodException;
import org.elvania.maf.region.InvalidRegionTypeException;

/**
 * <p>Description: Contains the constants used in the framework
 *
 */
public abstract class Definitions {

    /**
     * Replaced only by setOrganism. Every chromosome method below answers for whichever organism
     * was set last.
     */
    private static Organisms organism = Organisms.HUMAN;

    /**
     * Sets the organism that is currently used in the framework
     *
     */
    public static void setOrganism(String o_text) {
        // Organisms.getOrganism resolves the text. Whatever it returns becomes the organism for
        // every later call from any caller.
        organism = Organisms.getOrganism(o_text);
    }

    /**
     * get organism being used
     */
    public static Organisms getOrganism() {
        return organism;
    }

    /**
     * Return all chromosomes covered for this organism.
     *
     */
    public static String[] getChromosomes() {
        // Follows the current organism, unlike the fixed chrs array below.
        return organism.getChromosomes();
    }

    /**
     * Get the chromosome number
     */
    public static int getChromosomeNumber(String chromosome) throws InvalidChromosomeException {
        // Delegates to the current organism, which may throw InvalidChromosomeException for a name
        // it does not recognise.
        return organism.getChromosomeNumber(chromosome);
    }

    /**
     * Get the chromosome text.
     */
    public static String getChromosomeText(int chromosomeNr) throws InvalidChromosomeException {
        // Number-to-name lookup, delegated to the current organism.
        return organism.getChromosomeText(chromosomeNr);
    }

    /**
     * Get the chromosome text for a chromosome identifier
     */
    public static String getChromosomeText(String chromosomeText) throws InvalidChromosomeException {
        // Name-to-name lookup, delegated to the current organism.
        return organism.getChromosomeText(chromosomeText);
    }
    /**
     * Holds 25 names in a fixed order: chr1 to chr22, then chrX, chrY and chrM. Each
     * CHROMOSOME_SIZES array uses the same order, and getChromosomeSizeMap pairs them by index, so
     * a name added here needs a size at the same index in every array. This array does not depend
     * on the current organism.
     */
    public static final String[] chrs = new String[]{"chr1", "chr2", "chr3", "chr4",
        "chr5", "chr6", "chr7", "chr8",
        "chr9", "chr10", "chr11", "chr12",
        "chr13", "chr14", "chr15", "chr16",
        "chr17", "chr18", "chr19", "chr20",
        "chr21", "chr22", "chrX", "chrY", "chrM"};
    /**
     * Matches the numbered names at the head of chrs: indices 0 to 21 hold chr1 to chr22, and
     * indices 22 to 24 hold chrX, chrY and chrM.
     */
    public final static int autosomes = 22;
    /**
     * Has 25 entries in chrs order, so index 0 belongs to chr1 and index 24 to chrM.
     */
    public static final int[] CHROMOSOME_SIZES_HG17 = {245522847, 243018229, 199505740, 191411218, 180857866, 170975699, 158628139, 146274826, 138429268, 135413628, 134452384, 132449811, 114142980, 106368585,
        100338915, 88827254, 78774742, 76117153, 63811651, 62435964, 46944323, 49554710, 154824264, 57701691, 16571};
    /**
     * Has the same 25-entry layout as the hg17 array and is selected by getChromosomeSizeMap for
     * "hg18".
     */
    public static final int[] CHROMOSOME_SIZES_HG18 = {247249719, 242951149, 199501827, 191273063, 180857866, 170899992, 158821424, 146274826, 140273252, 135374737, 134452384, 132349534, 114142980, 106368585,
        100338915, 88827254, 78774742, 76117153, 63811651, 62435964, 46944323, 49691432, 154913754, 57772954, 16571};
    /**
     * Has the same 25-entry layout and is selected by getChromosomeSizeMap for "hg19".
     */
    public static final int[] CHROMOSOME_SIZES_HG19 = {249250621, 243199373, 198022430, 191154276, 180915260, 171115067, 159138663, 146364022, 141213431, 135534747, 135006516, 133851895,
        115169878, 107349540, 102531392, 90354753, 81195210, 78077248, 59128983, 63025520, 48129895, 51304566, 155270560, 59373566, 16571};
    /**
     * These three characters are the only strand values that isValidStrand accepts.
     */
    public static final char MINUS_STRAND = '-';
    public static final char PLUS_STRAND = '+';
    public static final char UNKNOWN_STRAND = '*';

    /**
     * Map each chromosome name to its size in the given genome build.
     */
    public static HashMap<String, Integer> getChromosomeSizeMap(String genomeBuild) throws InvalidGenomeBuildException {
        // Builds a new map on every call, so a caller can change it without affecting later calls.
        // Example: "hg19" maps to UCSC_HG19, which selects the hg19 sizes, so chr1 maps to
        // 249250621 and chrM to 16571.
        HashMap<String, Integer> sizeMap = new HashMap<String, Integer>();
        int[] sizes;

        // getGenomeBuild throws InvalidGenomeBuildException for any string other than exactly
        // "hg17", "hg18" or "hg19", before this switch runs.
        switch (getGenomeBuild(genomeBuild)) {
            case UCSC_HG17:
                sizes = CHROMOSOME_SIZES_HG17;
                break;
            case UCSC_HG18:
                sizes = CHROMOSOME_SIZES_HG18;
                break;
            case UCSC_HG19:
                sizes = CHROMOSOME_SIZES_HG19;
                break;
            default:
                sizes = null;
                break;
        }

        if (sizes == null) {
            throw new InvalidGenomeBuildException("Unknown genome build " + genomeBuild);
        }

        // Pairs names and sizes by position, so each size array must have at least as many entries
        // as chrs.
        for (int i = 0; i < chrs.length; i++) {
            sizeMap.put(chrs[i], sizes[i]);
        }

        return sizeMap;
    }

    /**
     * Only '-', '+' and '*' return true; any other character, such as '.' or 'x', returns false.
     */
    public static boolean isValidStrand(char typedStrand) {
        if (typedStrand != MINUS_STRAND && typedStrand != PLUS_STRAND && typedStrand != UNKNOWN_STRAND) {
            return false;
        } else {
            return true;
        }
    }
    //method types
    public final static int METHOD_GTC = 0;
    /**
     * Method codes run from 0 to 2, and each label equals its constant's name.
     */
    public final static int METHOD_CHAS = 1;
    public final static int METHOD_PT = 2;
    public final static String METHOD_GTC_LABEL = "METHOD_GTC";
    public final static String METHOD_CHAS_LABEL = "METHOD_CHAS";
    public final static String METHOD_PT_LABEL = "METHOD_PT";

    /**
     * Maps the three method codes to their labels. Any other int, such as 3 or -1, throws
     * InvalidMethodException.
     */
    public static String methodTypeAsString(int type) throws InvalidMethodException {
        String returnString;

        switch (type) {
            case METHOD_CHAS:
                returnString = METHOD_CHAS_LABEL;
                break;
            case METHOD_GTC:
                returnString = METHOD_GTC_LABEL;
                break;
            case METHOD_PT:
                returnString = METHOD_PT_LABEL;
                break;
            default:
                throw new InvalidMethodException("Invalid method type " + type);
        }

        return returnString;
    }
    public static final String ABBERATION_TYPE_LOSS = "loss";
    public static final String ABBERATION_TYPE_GAIN = "gain";
    public static final String ABBERATION_TYPE_UNKNOWN = "unknown";

    /**
     * The comparison ignores case, so "LOSS", "Gain" and "unknown" all pass. A null argument
     * throws NullPointerException at the first equalsIgnoreCase call.
     */
    public static boolean isValidAberrationType(String typedAberration) {
        if (!typedAberration.equalsIgnoreCase(ABBERATION_TYPE_LOSS) && !typedAberration.equalsIgnoreCase(ABBERATION_TYPE_GAIN) && !typedAberration.equalsIgnoreCase(ABBERATION_TYPE_UNKNOWN)) {
            return false;
        } else {
            return true;
        }
    }
    // nucleotide characters
    public static final char INSERTION_BASE_CHARACTER = '+';
    public static final char ALT_DELETION_BASE_CHARACTER = '.';
    public static final char DELETION_BASE_CHARACTER = '-';
    /**
     * Several characters here repeat values from other groups. '+' is also PLUS_STRAND, '-' is
     * also MINUS_STRAND and NO_AMINOACID_CHAR, and '*' is also UNKNOWN_STRAND and
     * STOP_AMINOACID_CHAR. A character's meaning therefore depends on which constant it is checked
     * against.
     */
    public static final char MISSING_BASE_CHARACTER = '*';
    public static final char INDEL_BASE_CHARACTER = '?';
    public static final char NO_BASE_CHARACTER = 'N';

    // amino acid translation characters
    public static final char STOP_AMINOACID_CHAR = '*';
    public static final char NO_AMINOACID_CHAR = '-';
    public static final char UNIDENTIFIED_AMINOACID_CHAR = 'X';

    // feature types
    public final static int STRING_FEATURE = 0;
    /**
     * featureTypeAsInt maps the one-letter codes below onto these integer codes.
     */
    public final static int DOUBLE_FEATURE = 1;
    public final static int INT_FEATURE = 2;
    public final static char STRING_FEATURE_CHAR = 'S';
    public final static char DOUBLE_FEATURE_CHAR = 'D';
    public final static char INT_FEATURE_CHAR = 'I';

    // VCF SNV feature definitions
    public final static String VCF_DP = "_reads";
    public final static String VCF_AC = "_variation_reads";
    public final static String VCF_PV = "_percentage_variation";
    public final static String VCF_GT = "_genotype";
    public final static String VCF_R_FWD = "_ref+";
    public final static String VCF_R_REV = "_ref-";
    public final static String VCF_A_FWD = "_alt+";
    public final static String VCF_A_REV = "_alt-";

    /**
     * The labels returned here, such as "FEATURE_TYPE_DOUBLE", differ from the constant names. Any
     * code other than 0, 1 or 2 throws.
     */
    public static String featureTypeAsString(int type) throws InvalidFeatureTypeException {
        String returnString;

        switch (type) {
            case STRING_FEATURE:
                returnString = "FEATURE_TYPE_STRING";
                break;
            case DOUBLE_FEATURE:
                returnString = "FEATURE_TYPE_DOUBLE";
                break;
            case INT_FEATURE:
                returnString = "FEATURE_TYPE_INT";
                break;
            default:
                throw new InvalidFeatureTypeException("Invalid feature type " + type);
        }

        return returnString;
    }

    /**
     * Matching is case-sensitive: only 'S', 'D' and 'I' are accepted, and 's' throws
     * InvalidFeatureTypeException.
     */
    public static int featureTypeAsInt(char type) throws InvalidFeatureTypeException {
        int returnInt;

        switch (type) {
            case STRING_FEATURE_CHAR:
                returnInt = STRING_FEATURE;
                break;
            case DOUBLE_FEATURE_CHAR:
                returnInt = DOUBLE_FEATURE;
                break;
            case INT_FEATURE_CHAR:
                returnInt = INT_FEATURE;
                break;
            default:
                throw new InvalidFeatureTypeException("Invalid feature type " + type);
        }

        return returnInt;
    }
    public static final String DELETION_MULTIBASE = "<DEL>";

    /**
     * Definitions of the structural variants
     */
    public static final String SV_UNDEFINED_ID = "Undefined";
    /**
     * At -1, this lies outside the 0 to 7 range of the other codes, so isValidStructuralVariant
     * returns false for it and svTypeAsString throws.
     */
    public static final int SV_TYPE_UNKNOWN = -1;
    public static final int SV_TYPE_DELETION = 0;
    public static final int SV_TYPE_INSERTION = 1;
    public static final int SV_TYPE_INVERSION = 2;
    public static final int SV_TYPE_TRANSLOCATION = 3;
    public static final int SV_TYPE_DUPLICATION = 4;
    public static final int SV_TYPE_CNV = 5;
    public static final int SV_TYPE_COMPLEXREPEAT = 6;
    public static final int SV_TYPE_EVERSION = 7;
    public static final String SV_USE_BREAKPOINTS = "Use Breakpoints";

    /**
     * The listed cases only break and leave the result true, and only the default branch clears
     * it. Codes 0 to 7 are therefore valid and everything else, including SV_TYPE_UNKNOWN, is not.
     */
    public static boolean isValidStructuralVariant(int typedSVtype) {
        boolean returnBool = true;

        switch (typedSVtype) {
            case SV_TYPE_DELETION:
                break;
            case SV_TYPE_INSERTION:
                break;
            case SV_TYPE_INVERSION:
                break;
            case SV_TYPE_TRANSLOCATION:
                break;
            case SV_TYPE_DUPLICATION:
                break;
            case SV_TYPE_CNV:
                break;
            case SV_TYPE_COMPLEXREPEAT:
                break;
            case SV_TYPE_EVERSION:
                break;
            default:
                returnBool = false;
                break;
        }

        return returnBool;
    }

    /**
     * Each label equals its constant's name. An unlisted code throws InvalidRegionTypeException.
     */
    public static String svTypeAsString(int typedSVtype) throws InvalidRegionTypeException {
        String returnString;

        switch (typedSVtype) {
            case SV_TYPE_DELETION:
                returnString = "SV_TYPE_DELETION";
                break;
            case SV_TYPE_INSERTION:
                returnString = "SV_TYPE_INSERTION";
                break;
            case SV_TYPE_INVERSION:
                returnString = "SV_TYPE_INVERSION";
                break;
            case SV_TYPE_TRANSLOCATION:
                returnString = "SV_TYPE_TRANSLOCATION";
                break;
            case SV_TYPE_DUPLICATION:
                returnString = "SV_TYPE_DUPLICATION";
                break;
            case SV_TYPE_CNV:
                returnString = "SV_TYPE_CNV";
                break;
            case SV_TYPE_COMPLEXREPEAT:
                returnString = "SV_TYPE_COMPLEXREPEAT";
                break;
            case SV_TYPE_EVERSION:
                returnString = "SV_TYPE_EVERSION";
                break;
            default:
                throw new InvalidRegionTypeException("Unknown structural variant type " + typedSVtype);
        }

        return returnString;
    }
    /**
     * Definitions of the translocation types
     */
    public static final int TRANSLOCATION_TYPE_BALANCED = 0;
    public static final int TRANSLOCATION_TYPE_UNBALANCED = 1;

    /**
     * There is no default branch, but the result starts false, so only 0 and 1 return true.
     */
    public static boolean isValidTranslocation(int typedTranslocation) {
        boolean returnBool = false;

        switch (typedTranslocation) {
            case TRANSLOCATION_TYPE_BALANCED:
                returnBool = true;
                break;
            case TRANSLOCATION_TYPE_UNBALANCED:
                returnBool = true;
                break;
        }

        return returnBool;
    }
    /**
     * Definitions of the different CNV's
     */
    public static final int CNV_TYPE_CN_ZERO = 0;
    /**
     * Each CNV constant equals the copy count it names.
     */
    public static final int CNV_TYPE_CN_ONE = 1;
    public static final int CNV_TYPE_CN_TWO = 2;
    public static final int CNV_TYPE_CN_THREE = 3;
    public static final int CNV_TYPE_CN_FOUR = 4;
    public static final String CNV_UNDEFINED_PROBE = "Undefined";
    public static final String CNV_DIRECTION_GAIN = "Gain";
    public static final String CNV_DIRECTION_LOSS = "Loss";
    public static final String CNV_DIRECTION_NEUTRAL = "Neutral";

    /**
     * Any non-negative count is valid, including values above CNV_TYPE_CN_FOUR such as 7, which
     * copyNumberAsString reports as HIGH_COPY_GAIN. The initial true is overwritten on every path.
     */
    public static boolean isValidCopyNumber(int typedCopyNumber) {
        boolean returnBool = true;

        if (typedCopyNumber >= 0) {
            returnBool = true;
        } else {
            returnBool = false;
        }

        return returnBool;
    }

    /**
     * Counts above 4 are handled before the switch, so only negative input reaches the default
     * branch and throws. Examples: 6 gives HIGH_COPY_GAIN, 1 gives HETEROZYGOUS_DELETION and -1
     * throws.
     */
    public static String copyNumberAsString(int typedCopyNumber) throws InvalidRegionTypeException {
        String returnString;

        if (typedCopyNumber > CNV_TYPE_CN_FOUR) {
            returnString = "HIGH_COPY_GAIN";
        } else {
            switch (typedCopyNumber) {
                case CNV_TYPE_CN_ZERO:
                    returnString = "HOMOZYGOUS_DELETION";
                    break;
                case CNV_TYPE_CN_ONE:
                    returnString = "HETEROZYGOUS_DELETION";
                    break;
                case CNV_TYPE_CN_TWO:
                    returnString = "COPY_NEUTRAL";
                    break;
                case CNV_TYPE_CN_THREE:
                    returnString = "SINGLE_COPY_GAIN";
                    break;
                case CNV_TYPE_CN_FOUR:
                    returnString = "DOUBLE_COPY_GAIN";
                    break;
                default:
                    throw new InvalidRegionTypeException("Unknown copy number variant type " + typedCopyNumber);
            }
        }

        return returnString;
    }

    /**
     * A count of 0 or 1 gives Loss, 2 gives Neutral and anything above 2 gives Gain. A negative
     * count throws, so the initial empty string is never returned.
     */
    public static String copyNumberDirection(int typedCopyNumber) throws InvalidRegionTypeException {
        String returnString = "";

        if (typedCopyNumber >= CNV_TYPE_CN_ZERO && typedCopyNumber < CNV_TYPE_CN_TWO) {
            returnString = CNV_DIRECTION_LOSS;
        } else if (typedCopyNumber > CNV_TYPE_CN_TWO) {
            returnString = CNV_DIRECTION_GAIN;
        } else if (typedCopyNumber == CNV_TYPE_CN_TWO) {
            returnString = CNV_DIRECTION_NEUTRAL;
        } else {
            throw new InvalidRegionTypeException("Unknown copy number variant type " + typedCopyNumber);
        }

        return returnString;
    }
    /**
     * Definitions of the different genome builds
     */
    public final static int UCSC_HG17 = 0;
    /**
     * Build codes are contiguous from 0 to 2. A new build would need the range check in
     * isValidGenomeBuild and the switches in genomeBuildAsString, getGenomeBuild and
     * getChromosomeSizeMap extended together.
     */
    public final static int UCSC_HG18 = 1;
    public final static int UCSC_HG19 = 2;

    /**
     * Validates by range rather than case by case, so any int from 0 to 2 passes.
     */
    public static boolean isValidGenomeBuild(int typedGenomeBuild) {
        if (typedGenomeBuild < UCSC_HG17 || typedGenomeBuild > UCSC_HG19) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * The inverse of getGenomeBuild: genomeBuildAsString(getGenomeBuild("hg18")) returns "hg18".
     */
    public static String genomeBuildAsString(int typedGenomeBuild) throws InvalidGenomeBuildException {
        String returnString;

        switch (typedGenomeBuild) {
            case UCSC_HG17:
                returnString = "hg17";
                break;
            case UCSC_HG18:
                returnString = "hg18";
                break;
            case UCSC_HG19:
                returnString = "hg19";
                break;
            default:
                throw new InvalidGenomeBuildException("Unknown genome build " + typedGenomeBuild);
        }

        return returnString;
    }

    /**
     * Uses exact, case-sensitive equals, so "HG19" or " hg19" throws. A null argument throws
     * NullPointerException.
     */
    public static int getGenomeBuild(String typedGenomBuild) throws InvalidGenomeBuildException {
        int build;

        if (typedGenomBuild.equals("hg17")) {
            build = UCSC_HG17;
        } else if (typedGenomBuild.equals("hg18")) {
            build = UCSC_HG18;
        } else if (typedGenomBuild.equals("hg19")) {
            build = UCSC_HG19;
        } else {
            throw new InvalidGenomeBuildException("Unknown genome build " + typedGenomBuild);
        }

        return build;
    }
    /**
     * Definitions of the different region types
     */
    public final static int EXON_REGION = 0;
    /**
     * Region type codes are contiguous from 0 to 13.
     */
    public final static int SD_SITE_CANONICAL = 1;
    public final static int SA_SITE_CANONICAL = 2;
    public final static int SD_SITE = 3;
    public final static int SA_SITE = 4;
    public final static int PRIME3_UTR = 5;
    public final static int PRIME5_UTR = 6;
    public final static int UNTRANSLATED_EXON_REGION = 7;
    public final static int TRANSCRIPT_REGION = 8;
    public final static int GENE_REGION = 9;
    public final static int INTRON_REGION = 10;
    public final static int UNKNOWN_REGION = 11;
    public final static int CONSERVED_REGION = 12;
    public final static int MIRNA_REGION = 13;

    /**
     * Each label equals its constant's name. Any code outside 0 to 13 throws
     * InvalidRegionTypeException.
     */
    public static String regionTypeAsString(int typedRegionType) throws InvalidRegionTypeException {
        String returnString;

        switch (typedRegionType) {
            case EXON_REGION:
                returnString = "EXON_REGION";
                break;
            case SD_SITE_CANONICAL:
                returnString = "SD_SITE_CANONICAL";
                break;
            case SA_SITE_CANONICAL:
                returnString = "SA_SITE_CANONICAL";
                break;
            case SD_SITE:
                returnString = "SD_SITE";
                break;
            case SA_SITE:
                returnString = "SA_SITE";
                break;
            case PRIME3_UTR:
                returnString = "PRIME3_UTR";
                break;
            case PRIME5_UTR:
                returnString = "PRIME5_UTR";
                break;
            case UNTRANSLATED_EXON_REGION:
                returnString = "UNTRANSLATED_EXON_REGION";
                break;
            case TRANSCRIPT_REGION:
                returnString = "TRANSCRIPT_REGION";
                break;
            case GENE_REGION:
                returnString = "GENE_REGION";
                break;
            case INTRON_REGION:
                returnString = "INTRON_REGION";
                break;
            case UNKNOWN_REGION:
                returnString = "UNKNOWN_REGION";
                break;
            case CONSERVED_REGION:
                returnString = "CONSERVED_REGION";
                break;
            case MIRNA_REGION:
                returnString = "MIRNA_REGION";
                break;
            default:
                throw new InvalidRegionTypeException("Unknown region type " + typedRegionType);
        }

        return returnString;
    }
    /**
     * Splice site sizes.
     */
    public final static int CANONICAL_SPLICE_SITE_SIZE = 2;
    public final static int DONOR_SPLICE_SITE_SIZE = 8;
    public final static int ACCEPTOR_SPLICE_SITE_SIZE = 20;
    /**
     * Bioscope version constants.
     */
    public final static int BIOSCOPE_VERSION_1 = 0;
    public final static int BIOSCOPE_VERSION_12 = 1;
    public final static int BIOSCOPE_VERSION_13 = 2;
}
