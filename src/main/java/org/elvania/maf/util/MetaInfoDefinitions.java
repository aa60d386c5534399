/*
 * Holds fixed strings as public static final constants in several groups: lowercase keys with
 * underscores for project settings, three words for variant effects, and readable labels for
 * mapping, SNP, coverage, post-processing and repeat statistics. These are compile-time constants,
 * so Java copies their values into any class that reads them, and a changed value only takes
 * effect once those classes are recompiled too. The class has no methods and no instance state.
 */
package org.elvania.maf.util;

/**
 * Declared abstract although it has nothing to implement, so it cannot be instantiated directly.
 * Its static fields are all it offers.
 */
public abstract class MetaInfoDefinitions
{

  /**
   * The keys in this group are lowercase with underscores, except snp_token, whose value is
   * "SNP_file" with mixed case. Any comparison by equals has to match the case exactly.
   */
  public static final String project_group_name_token = "project_group_name";
  public static final String project_name_token = "project_name";
  public static final String mapping_folder_token = "mapping_folder";
  public static final String output_folder_token = "output_folder";
  public static final String output_level_token = "output_level";
  public static final String regions_file_token = "regions_file";
  public static final String run_tools_token = "run_tools";
  public static final String run_annotations_token = "annotation_tools";
  public static final String snp_token = "SNP_file";
  public static final String fasta_folder_token = "fasta_folder";
  public static final String phylop_folder_token = "phylop_folder";
  public static final String genome_build_token = "genome_build";
  public static final String pipeline_version_token = "pipeline_version";
  public static final String refgene_version_token = "refgene_version";
  public static final String stringency_token = "snp_parameters";
  public static final String flow_cel_token = "flow_cel";
  public static final String machine_token = "machine";
  public static final String run_token = "run";

  /**
   * All three effect words are lowercase, unlike most of the labels further down.
   */
  public static final String NONSENSE = "nonsense";
  public static final String MISSENSE = "missense";
  public static final String SYNONYMOUS = "synonymous";

  //Sequence statistics
  public static final String totalReadsInRegionsToken = "Total mapped reads in regions:";
  /**
   * Each label in this run, including the one above it, ends with a colon. That colon is part of
   * the value, so any text compared with it needs it too.
   */
  public static final String totalReadsNearRegionsToken = "Total mapped reads near regions:";
  public static final String totalReadsOutsideRgionsToken = "Total mapped reads outside regions:";
  public static final String totalBpsInRegionsToken = "Total mapped bases in regions:";
  public static final String totalBpsNearRegionsToken = "Total mapped bases near regions:";
  public static final String totalBpsOutsideRegionsToken = "Total mapped bases outside regions:";
  public static final String usedFileToken = "Bam file used:";
  /**
   * Unlike the labels around them, these five values are single words in camel case or with a
   * hyphen, with no spaces and no colon.
   */
  public static final String ISBASEINXSQ = "IsBaseInXSQ";
  public static final String TOTALMAPPED = "Tag1-NumMapped";
  public static final String TOTALFRAGMENTS = "NumFragmentsTotal";
  public static final String READLENGTH = "ReadLength";
  public static final String LIBTYPE = "LibraryType";

  //SNP Counter and annotation
  public static final String CHR_WITH_SNPS = "Chromosomes with SNPs";
  public static final String CHR_WITH_INDELS = "Chromosomes with Indels";
  public static final String SAME_SNP = "dbSNP matches";
  public static final String OVERLAPPING_SNP = "dbSNP overlaps";
  public static final String IN_GENES = "Variants in genes";
  public static final String IN_EXONS = "Variants in exons";
  public static final String IN_SPLICE_SITES = "Variants in splicesites";
  public static final String IN_CAN_SS = "Variants in canonical splicesites";
  public static final String DGDB_VERSION = "DGDB version";
  public static final String VARS_IN_MIRNAS = "Variants in microRNAs";

  //Coverage statistics
  public static final String MEAN = "Mean coverage";
  public static final String MEDIAN = "Median coverage";
  public static final String COVERAGE = "Coverage";
  /**
   * Starts with a space and is only a fragment, not a whole label. Concatenating COVERAGE +
   * COVERED gives "Coverage >= 10x".
   */
  public static final String COVERED = " >= 10x";

  //Post process
  public static final String TOTAL_VARIANTS = "Total mutations";
  public static final String TRANSITIONS = "transitions";
  public static final String TRANSVERSIONS = "transversions";
  public static final String DELETIONS = "deletions";
  public static final String INSERTIONS = "insertions";
  /**
   * The value stops right after "(>". Any threshold or closing text that follows has to be added
   * separately.
   */
  public static final String HOMOZYGOUS = "homozyous (>";
  public static final String CHRX_COUNT = "Variants on chrX";
  public static final String CHRY_COUNT = "Variants on chrY";
  public static final String TRTI_RATIO = "Ratio";

  //segmental Duplications and repeats
  public static final String SEGMENTAL_DUPS = "segmental duplications";
  public static final String SIMPLE_REPEATS = "simple repeats";
  public static final String SELF_CHAIN = "self chain";
  public static final String REPEAT_MASKER = "repeat masker";
  public static final String DGV_STRUCT_VAR = "DGV structural variation";

}
