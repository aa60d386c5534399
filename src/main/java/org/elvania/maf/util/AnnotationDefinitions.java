/*
 * Defines the column names that serve as annotation keys, a sort number for each column, and a
 * lookup from name to number. The first call to getFeatureOrder fills the shared static table
 * feature_orders from pairs of these constants, and every later call reads the same table. A
 * lookup matches the exact text of a constant, so case, spaces and punctuation all count. Sorting
 * names by the returned numbers, smallest first, gives the fixed column order. A name with no
 * entry in the table gets 1000.
 */
package org.elvania.maf.util;

import java.util.Hashtable;

/**
 * The class keeps track of the colum ids that are used throughout the application
 * It also contains a public static method <code>getFeatureOrder</code> that returns a feature order for each columnId.
 * The output order is fixed and defined in this class. Columns with a lower sort position are printed top down to higher ordered columns.
 * Any addition of new columns in the application have to be added to this class to make the ordering work properly
 *
 */
public abstract class AnnotationDefinitions{

    /**
     * Lazily built lookup from column name to sort number. Null means the table has not been
     * filled yet, and getFeatureOrder checks for that before every lookup. Because the field is
     * static and protected, all callers and any subclass of this abstract class share one table.
     * Hashtable accepts neither null keys nor null values, and get(null) throws
     * NullPointerException.
     */
    protected static Hashtable<String,Integer> feature_orders = null;
    /**
     * getFeatureOrder has no entry for this name, so it returns 1000 for it. An unmapped column
     * therefore sorts among the last columns, level with the filter information column.
     */
    public static final String PLATFORM = "Platform";
    /**
     * The space in the text is part of the key. A lookup for "SampleID" or "sample id" is a
     * different string and would not match this constant.
     */
    public static final String SAMPLE_ID = "Sample ID";
    //Properties
    public static final String NR_OVERLAP_REGIONS = "Nr_Overlapping_Regions";
    /**
     * The names in this group use underscores between words, while most annotation names below use
     * spaces. Copy the exact literal when building a key, because "Nr Overlapping Regions" and
     * this text are different table keys.
     */
    public static final String NR_PERC_OVERLAP_REGIONS = "Nr_Overlapping_Regions_WithMinPercentage";
    /**
     * Like the other names in this group, this one gets no explicit sort number, so
     * getFeatureOrder returns 1000 for it.
     */
    public static final String MAX_PERC_OVERLAP = "Maximum_Percentage_Overlap";
    public static final String AVG_PERC_OVERLAP = "Average_Percentage_Overlap";
    public static final String TOT_PERC_OVERLAP = "Total_Percentage_Overlap";
    /**
     * Start and stop breakpoint names follow the underscore style of this group. Any code that
     * reads these columns by name must use the same spelling.
     */
    public static final String START_BREAK_DIFF = "Start_BreakPoint_Diff";
    public static final String STOP_BREAK_DIFF = "Stop_BreakPoint_Diff";
    /**
     * Unlike its neighbours, this name uses spaces rather than underscores. The mixed style means
     * no naming pattern can be relied on, so always reference the constant instead of retyping the
     * text.
     */
    public static final String CONSERVED_REGION_SCORE = "Conserved region score";
    //Annotation
    public static final String PROTEIN_DOMAIN_COLUMN = "Protein domain";
    /**
     * getFeatureOrder maps this name to 83, right after the protein domain name at 82. A domain
     * and its description therefore print side by side.
     */
    public static final String PROTEIN_DOMAIN_DESC_COLUMN = "Domain description";
    /**
     * The protein id sorts at 80, which starts the protein domain block (80 to 84) after the amino
     * acid block that ends at 78.
     */
    public static final String PROTEIN_ID_COLUMN = "Protein Id";
    /**
     * The protein variant sorts at 81, between the protein id at 80 and the protein domain at 82.
     */
    public static final String PROTEIN_VARIANT_COLUMN = "Protein variant";
    /**
     * PROTEIN_GENE_DOMAIN_ORDER holds 84 for this column. The lookup result for this name comes
     * only from the table, not from that constant.
     */
    public static final String PROTEIN_GENE_DOMAIN_COLUMN = "Gene domains";
    public static final String PROTEIN_NR_DOMAIN_COLUMN = "Nr domains";
    public static final String PROTEIN_DOMAIN_SIZE_COLUMN = "Domain size";
    /**
     * The table maps this name to 73, after the reference amino acid (70), mutation amino acid
     * (71) and synonymous flag (72). The codon position follows at 74.
     */
    public static final String AMINO_ACID_POSITION = "AminoAcid position";
    /**
     * The codon position sorts at 74, directly after the amino acid position at 73.
     */
    public static final String CODON_POSITION = "Codon position";
    /**
     * The amino acid changes column sorts at 75, and the mRNA changes column at 76 follows it.
     */
    public static final String AMINO_ACID_STRING = "AminoAcid changes";
    public static final String MRNA_STRING = "mRNA changes";
    /**
     * The space before "=" is only formatting. The key itself is the text "AA Sequence", which
     * sorts at 77.
     */
    public static final String AA_SEQUENCE= "AA Sequence";
    /**
     * This name maps to 4, the smallest number in the table. Every column with a larger number,
     * including all unmapped names at 1000, prints after it.
     */
    public static final String ABBERATION_COLUMN = "Abberation";
    public static final String ALPHASAT_COLUMN = "Alpha Satalites";
    /**
     * The reference amino acid sorts at 70, the first number of the amino acid block.
     */
    public static final String REF_AMINO_ACID_COLUMN ="Reference Amino Acid";
    public static final String MUT_AMINO_ACID_COLUMN ="Mutation Amino Acid";
    /**
     * The literal is a single word, "Synonymous", and it sorts at 72.
     */
    public static final String SYNONYMOUS_AMINO_ACID_COLUMN ="Synonymous";
    public static final String PROTEIN_LENGTH_COLUMN ="Protein length";
    /**
     * These probe and target count names begin with digits or dots. They are still plain string
     * keys: "250k Probe count" is compared as text, never parsed as a number.
     */
    public static final String ARRAY_PROBE_COUNT_250k = "250k Probe count";
    public static final String ARRAY_PROBE_COUNT_60 = "6.0 Probe count";
    public static final String ARRAY_PROBE_COUNT_27M = "2.7M Probe count";
    public static final String EXOME_TARGET_COUNT_35Mb = "35Mb Target count";
    public static final String EXOME_TARGET_COUNT_38Mb = "38Mb Target count";
    public static final String EXOME_TARGET_COUNT_50Mb = "50Mb Target count";
    /**
     * The leading "#" and "%" are literal characters of the key. "# in Blindness Samples" and "%
     * in Blindness Samples" are two distinct names.
     */
    public static final String NR_BLINDNESS_SAMPLES = "# in Blindness Samples";
    public static final String PERCENTAGE_BLINDNESS_SAMPLES = "% in Blindness Samples";
    /**
     * The diagnostic CNV column maps to 16, right after the SNP block that ends at 15.
     */
    public static final String DIAG_CNV_COLUMN = "Diag CNVs";
    public static final String HAPMAP_SAMPLES_COLUMN = "Hapmap CN samples";
    public static final String HAPMAP_STATE_COLUMN = "Hapmap CN states";
    public static final String BIG_SAMPLES_COLUMN = "BIG CN samples";
    public static final String BIG_STATE_COLUMN = "BIG CN states";
    public static final String CONRAD_SAMPLES_COLUMN = "Conrad CN samples";
    public static final String CONRAD_STATE_COLUMN = "Conrad CN states";
    /**
     * The key is case sensitive. "phastCons" sorts at 86, but "PhastCons" or "PHASTCONS" would
     * fall through to 1000.
     */
    public static final String PHASTCONS_COLUMN = "phastCons";
    /**
     * The text "phyloP" maps to 87 through PHYLOP_ORDER, whose name omits the word VERTEBRATE that
     * this constant carries.
     */
    public static final String PHYLOP_VERTEBRATE_COLUMN = "phyloP";
    /**
     * The plain score sorts at 90, the element score at 91 and the coding score at 92, so the
     * three columns stay together.
     */
    public static final String GERP_COLUMN = "GERP";
    public static final String GERP_ELEMENTS_COLUMN = "Gerp element score";
    public static final String GERP_CODING_ELEMENTS_COLUMN = "Gerp coding score";
    /**
     * The names "phyloP Max" and "phyloP Mean" differ from "phyloP" by a suffix. Each is its own
     * key, and only an exact match gets a table number.
     */
    public static final String PHYLOP_VERTEBRATE_MAX_COLUMN = "phyloP Max";
    public static final String PHYLOP_VERTEBRATE_MEAN_COLUMN = "phyloP Mean";
    /**
     * The matching sort numbers 88 and 89 are declared as PHYLOP_PRIMATE_ORDER and
     * PHYLOP_MAMMAL_ORDER. They sit between phyloP at 87 and GERP at 90.
     */
    public static final String PHYLOP_PRIMATE_COLUMN = "phyloP Primate";
    public static final String PHYLOP_MAMMAL_COLUMN = "phyloP Mammal";
    public static final String CPG_TOTAL_COLUMN = "CPG Total";
    public static final String CPG_NAMES_COLUMN = "CPG Names";
    public static final String CPG_POSITIONS_COLUMN = "CPG Positions";
    public static final String CPG_RATIO_COLUMN = "CPG Ratio";
    /**
     * In the table these three names map to 132, 133 and 134, and the INDEX, PATERNAL and MATERNAL
     * detail names follow at 135, 136 and 137.
     */
    public static final String DNC_INHERIT_COLUMN = "DNC_Inherited";
    public static final String DNC_INHTYPE_COLUMN = "DNC_InheritanceType";
    public static final String DNC_COMMENT_COLUMN = "DNC_Comments";
    /**
     * These keys are short upper-case words, so a differently cased header such as "Index" would
     * not match. The calls columns further down use other texts ("Index calls" and so on) and sort
     * separately at 152 to 154.
     */
    public static final String INDEX_DETAILS_COLUMN = "INDEX";
    public static final String PATERNAL_DETAILS_COLUMN = "PATERNAL";
    public static final String MATERNAL_DETAILS_COLUMN = "MATERNAL";
    /**
     * "%Variation" has no space and a capital V. A later constant holds "% variation" with a space
     * and a lower-case v, so the two are different keys.
     */
    public static final String PERC_VAR_COLUMN = "%Variation";
    /**
     * The whole text, including its spaces and symbols, is one column name, not a list of seven
     * columns.
     */
    public static final String BASES_COLUMN = "A C G T N + -";
    /**
     * Like BASES_COLUMN, this is a single key whose spaces and plus and minus signs belong to the
     * name.
     */
    public static final String STRANDS_COLUMN = "+Ref +Var -Ref -Var";
    public static final String QUALIITY_COLUMN = "Quality";
    public static final String CALLS_COLUMN = "Calls";
    public static final String NR_EXOME_SAMPLES = "# in Exome Samples";
    public static final String PERCENTAGE_EXOME_SAMPLES = "% in Exome Samples";
    /**
     * The gene name maps to 40, which opens the gene location block. "Other overlap" at 41 and
     * "Gene id" at 42 follow it.
     */
    public static final String GENE_NAME_COLUMN = "Gene name";
    /**
     * "Other overlap" sorts at 41, directly after the gene name. The related "Other IDs" and
     * "Other 1st Exon" names have no table entry and get 1000.
     */
    public static final String OTHER_OVERLAP_COLUMN = "Other overlap";
    public static final String OTHER_OVERLAP_IDS_COLUMN = "Other IDs";
    public static final String OTHER_ISFIRSTEXON_COLUMN = "Other 1st Exon";
    public static final String OTHER_MAJORITYEXONS_COLUMN = "Exons > 50%";
    public static final String OTHER_FRAMESHIFT_COLUMN = "Other Frameshift";
    public static final String GENE_COUNT_COLUMN = "Gene count";
    /**
     * "Gene id" sorts at 42, "Gene size" at 43, "Gene start" at 44 and "Gene end" at 45.
     */
    public static final String GENE_ID_COLUMN = "Gene id";
    public static final String GENE_SIZE_COLUMN = "Gene size";
    public static final String GENE_START_COLUMN = "Gene start";
    public static final String GENE_END_COLUMN = "Gene end";
    /**
     * This constant lacks the _COLUMN suffix but is a column key like the others, mapped to 46.
     * Its text is just "Strand", while a separate constant below holds "RNA Strand".
     */
    public static final String GENE_STRAND = "Strand";
    /**
     * "Total exons" sorts at 47 and "Total coding exons" at 48.
     */
    public static final String TOTAL_EXONS_COLUMN = "Total exons";
    public static final String TOTAL_CODING_EXONS_COLUMN = "Total coding exons";
    /**
     * Although its name sits with the exon totals, "Total coding size" sorts at 56, after "Local
     * position string" at 55.
     */
    public static final String TOTAL_CODING_EXONS_SIZE_COLUMN = "Total coding size";
    /**
     * The gene component columns take 49 through 55 in this order: component, component nr, start,
     * end, local position, exon size, local position string.
     */
    public static final String GENE_COMPONENT_COLUMN = "Gene component";
    public static final String COMPONENT_NR_COLUMN = "Component nr";
    public static final String COMPONENT_START_COLUMN = "Component start";
    public static final String COMPONENT_END_COLUMN = "Component end";
    public static final String LOCAL_POS_COLUMN = "Local position";
    public static final String EXON_SIZE_COLUMN = "Exon size";
    public static final String LOCAL_POS_STR_COLUMN = "Local position string";
    /**
     * "Exon_Count" uses an underscore and differs from "Total exons". A lookup for one does not
     * find the other.
     */
    public static final String EXON_COUNT_COLUMN = "Exon_Count";
    public static final String CODING_EXON_COUNT_COLUMN = "Coding_Exon_Count";
    /**
     * The cytoband names follow the underscore style. They have no table entry, so each sorts at
     * 1000.
     */
    public static final String START_CYTOBAND = "Start_cytoBand";
    public static final String END_CYTOBAND = "End_cytoBand";
    public static final String GNF_UPREG_COLUMN = "GNF Upreg.";
    public static final String GNF_DOWNREG_COLUMN = "GNF Downreg.";
    public static final String AFFY_UPREG_COLUMN = "Affy Upreg.";
    public static final String AFFY_DOWNREG_COLUMN = "Affy Downreg.";
    public static final String GC_COLUMN = "GCPercent";
    /**
     * This name maps to 103, after the two GO columns at 101 and 102.
     */
    public static final String GENECARD_COLUMN = "GeneCard link";
    /**
     * Both spaces before "=" are formatting only. The key is the quoted text, leading "#"
     * included.
     */
    public static final String GVA_MDB_COLUMN  = "# MDB Variants in Gene";
    public static final String GVA_SNP_COLUMN  = "# SNPs in Gene";
    public static final String MDB_OCCURENCES_COLUMN  = "Occurences";
    public static final String MDB_GENE_VARIANTS_COLUMN  = "MDB Gene Variants";
    public static final String MDB_GENE_VARIANTS_NUMBERS_COLUMN  = "MDB # Gene Variants";
    public static final String MDB_GENE_MISSENSE_VARIANTS_COLUMN  = "MDB Gene missense variants";
    public static final String MDB_GENE_MISSENSE_VARIANTS_NUMBERS_COLUMN  = "MDB # Gene missense variants";
    public static final String MDB_GENE_TRUNCATING_VARIANTS_COLUMN  = "MDB Gene truncating variants";
    public static final String MDB_GENE_TRUNCATING_VARIANTS_NUMBERS_COLUMN  = "MDB Gene # truncating variants";
    public static final String MDB_EXON_VARIANTS_COLUMN  = "MDB Exon Variants";
    public static final String MDB_EXON_VARIANTS_NUMBERS_COLUMN  = "MDB # Exon Variants";
    public static final String MDB_EXON_MISSENSE_VARIANTS_COLUMN  = "MDB Exon missense variants";
    public static final String MDB_EXON_MISSENSE_VARIANTS_NUMBERS_COLUMN  = "MDB # Exon missense variants";
    public static final String MDB_EXON_TRUNCATING_VARIANTS_COLUMN  = "MDB Exon truncating variants";
    public static final String MDB_EXON_TRUNCATING_VARIANTS_NUMBERS_COLUMN  = "MDB # Exon truncating variants";
    
    public static final String MDB_COMPONENT_VARIANTS_COLUMN  = "MDB component variants";
    public static final String MDB_COMPONENT_UNIQUE_VARIANTS_COLUMN  = "MDB unique component variants";
    public static final String MDB_COMPONENT_EXON_VARIANTS_COLUMN  = "MDB component coding variants";
    public static final String MDB_COMPONENT_MISSENSE_VARIANTS_COLUMN  = "MDB component missense variants";
    public static final String MDB_COMPONENT_TRUNCATING_VARIANTS_COLUMN  = "MDB component truncating variants";
    
    /**
     * Lookups for this name return 1000 because getFeatureOrder adds no entry for it.
     */
    public static final String GFF3_TYPE_COLUMN = "GFF3 Type";
    /**
     * The Grantham score sorts at 93, after the three GERP columns (90 to 92) and before the
     * substitution frequency at 94.
     */
    public static final String GRANTHAM_COLUMN = "Grantham Score";
    /**
     * "GO term" sorts at 101 and "GO description" at 102.
     */
    public static final String GO_TERM_COLUMN = "GO term";
    public static final String GO_DESCRIPTION_COLUMN = "GO description";
    /**
     * These four names are lower-case with underscores, so they must be matched in exactly that
     * form.
     */
    public static final String CTCF_COLUMN = "ctcf_gm12878";
    public static final String K4ME3_COLUMN = "k4me3_gm12878";
    public static final String K27ME3_COLUMN = "k27me3_gm12878";
    public static final String POL2B_COLUMN = "pl2b_gm12878";
    /**
     * The KEGG name sorts at 116, the class at 117 and the link at 118, whatever order the table
     * puts them in.
     */
    public static final String KEGG_NAME_COLUMN ="KEGG Name";
    public static final String KEGG_CLASS_COLUMN ="KEGG Class";
    public static final String KEGG_LINK_COLUMN ="KEGG Link";
    /**
     * The RNA columns sort at 60 to 63 in this order: names, type, positions, strand.
     */
    public static final String RNA_NAMES_COLUMN = "RNA Names";
    public static final String RNA_TYPE_COLUMN = "RNA Type";
    public static final String RNA_POSITIONS_COLUMN = "RNA positions";
    /**
     * "RNA Strand" is distinct from the gene-level "Strand" key, and the two sort at 63 and 46.
     */
    public static final String RNA_STRAND_COLUMN = "RNA Strand";
    public static final String DBRIP_COLUMN = "dbRip";
    public static final String MEI3RDPARTY_COLUMN = "MEI 3rd Party";
    public static final String OTHER_OVERLAP_ENTREZ_ID_COLUMN = "Other Entrez id";
    /**
     * "Entrez id" sorts at 121, and the two mouse phenotype names follow at 122 and 123. "Other
     * Entrez id" is a separate key with no table entry.
     */
    public static final String ENTREZ_ID_COLUMN = "Entrez id";
    public static final String MOUSE_PHENO_COLUMN = "Mouse phenotypes";
    /**
     * The low-level name extends the previous text with " - Low level". Exact matching keeps the
     * two apart: the shorter name sorts at 122, the longer at 123.
     */
    public static final String MOUSE_PHENO_COLUMN_LOW_LEVEL = "Mouse phenotypes - Low level";
    /**
     * The depth quality name sorts at 9, just before the SNP block that starts at 10.
     */
    public static final String GATK_QUAL_DEPTH_COLUMN = "Quality by Depth";
    public static final String PHDSNP_PREDICTION = "PhD-SNP Prediction";
    public static final String PHDSNP_RI         = "PhD-SNP RI (Reliability Index)";
    /**
     * The causative names sort from 20 to 25, in this order: frequency, number of samples,
     * mutation score, projects, samples, zygosity.
     */
    public static final String MDB_C_FREQUENCY_COLUMN = "Causative - Frequency";
    public static final String MDB_C_NR_OF_SAMPLES_COLUMN = "Causative - # samples";
    public static final String MDB_C_MUTATION_SCORE_COLUMN = "Causative - Mutation Score";
    public static final String MDB_C_PROJECTS_COLUMN = "Causative - Projects";
    public static final String MDB_C_SAMPLES_COLUMN = "Causative - Samples";
    public static final String MDB_C_ZYGOSITY_COLUMN = "Causative - Zygosity";
    /**
     * The non-causative names repeat the causative pattern six places later, from 26 to 31. Each
     * pair, such as frequency at 20 and 26, stays the same distance apart.
     */
    public static final String MDB_NC_FREQUENCY_COLUMN = "NonCausative - Frequency";
    public static final String MDB_NC_NR_OF_SAMPLES_COLUMN = "NonCausative - # samples";
    public static final String MDB_NC_MUTATION_SCORE_COLUMN = "NonCausative - Mutation Score";
    public static final String MDB_NC_PROJECTS_COLUMN = "NonCausative - Projects";
    public static final String MDB_NC_SAMPLES_COLUMN = "NonCausative - Samples";
    public static final String MDB_NC_ZYGOSITY_COLUMN = "NonCausative - Zygosity";
    /**
     * "OMIM" sorts at 111 and "OMIM_DISEASE" at 112. Those are the only two numbers in the 110s
     * that the table uses.
     */
    public static final String OMIM_COLUMN = "OMIM";
    public static final String OMIM_DISEASE_COLUMN = "OMIM_DISEASE";
    public static final String HUMAN_PHENOTYPE_COLUMN = "Human phenotypes";
    public static final String ZEBRAFISH_PHENOTYPE_COLUMN = "Zebrafish phenotypes";
    public static final String POLYPHEN_COLUMN = "PolyPhen";
    
    /**
     * The names from here to the repeat names have no entries in the order table. Each returns
     * 1000 from getFeatureOrder.
     */
    public static final String AVERAGE_RATIO_COLUMN = "Average var read align ratio";
    public static final String AVERAGE_LENGTH_COLUMN = "Average var read Align length";
    public static final String DECODE_FEMALE_COLUMN = "decodeFemale";
    public static final String DECODE_MALE_COLUMN = "decodeMale";
    public static final String MARSHFIELD_FEMALE_COLUMN = "marshfieldFemale";
    public static final String MARSHFIELD_MALE_COLUMN = "marshfieldMale";
    public static final String REPEAT_COLUMN = "Repeat";
    public static final String REPCLASS_COLUMN = "repClass";
    public static final String REPNAME_COLUMN = "repName";
    public static final String SELFCHAIN_COLUMN = "SelfChain";
    public static final String SEGMENTALDUPLICATION_COLUMN = "Segmental Duplications";
    public static final String GENOMIC_ELEMENTS_COLUMN = "Genomic elements";
    public static final String REPEATMASK_NAME_COLUMN = "Repeat Name";
    public static final String REPEATMASK_CLASS_COLUMN = "Repeat Class";
    public static final String REPEATMASK_FAMILY_COLUMN = "Repeat Family";
    
    //column names used in the CMAF output
    public static final String VAR_READ_IDS_ANNOTATION = "Variation reads";
    public static final String OTHER_READ_IDS_ANNOTATION = "Other reads";
    
    //Roche only columns
    public static final String ROCHE_GENE_NAME_COLUMN = "Roche Gene name";
    /**
     * None of the names in this group is added to the order table. They all sort at 1000 and keep
     * whatever relative order the caller's sort leaves them in.
     */
    public static final String ROCHE_SNP_ID_COLUMN = "Roche SNP";
    public static final String ROCHE_REF_AA_COLUMN = "Roche ref amino acid";
    public static final String ROCHE_MUT_AA_COLUMN = "Roche mutation amino acid";
    public static final String ROCHE_STRAND_COLUMN = "Roche coding frame";
    public static final String ROCHE_SV_TYPE_COLUMN = "Roche struct var type";
    public static final String ROCHE_SV_LENGTH_COLUMN = "Roche struct var length";
    /**
     * The three SIFT names are distinct keys that differ only in their last word. None has a sort
     * number.
     */
    public static final String SIFT_PREDICTION = "SIFT prediction";
    public static final String SIFT_SCORE = "SIFT score";
    public static final String SIFT_MEDIAN = "SIFT median";
    
    //SOliD only columns
    public static final String SNP_ID_COLUMN = "SNP id";
    public static final String SNP_STATE_COLUMN = "SNP state";
    public static final String SNP_REF_COLUMN = "SNP reference";
    public static final String SNP_MUT_COLUMN = "SNP variant";
    /**
     * The capital F in "SNP Frequency" is part of the key, while "SNP count" uses a lower-case c.
     * Exact text matters for both.
     */
    public static final String SNP_FREQUENCY_COLUMN = "SNP Frequency";
    public static final String SNP_COUNT_COLUMN = "SNP count";
   
    
    /**
     * The text is just "Score", and it maps to 5. Any header spelled exactly "Score", from any
     * source, sorts at 5.
     */
    public static final String SOLID_SCORE_COLUMN = "Score";
    /**
     * This name sorts at 6, and "Unique starts" follows at 7.
     */
    public static final String SOLID_ALLELE_QUALITY_COLUMN = "Novel allele mean QV";
    public static final String SOLID_UNIQUE_READS_COLUMN = "Unique starts";
    /**
     * "% variation" maps to 8, while PERC_VAR_COLUMN holds "%Variation" and gets 1000. For
     * example, getFeatureOrder("% variation") returns 8 and getFeatureOrder("%Variation") returns
     * 1000.
     */
    public static final String SOLID_PERC_VAR_READS_COLUMN = "% variation";
    /**
     * The substitution frequency sorts at 94, after the Grantham score at 93.
     */
    public static final String SUBSTITUTION_FREQUENCY = "Substitution frequency";
    
    public static final String THOUSANDGENOMES_OVERLAP_COLUMN = "1000Genomes overlap";
    /**
     * The text "gwasCatalog" sorts at 95, then the homolog columns at 96 and 97.
     */
    public static final String GWAS_COLUMN = "gwasCatalog";
    /**
     * Loss of function sorts at 85. That places it between the domain description at 83 and
     * phastCons at 86, next to the protein domain columns rather than the scores.
     */
    public static final String LOF_COLUMN = "Loss of function";
    
    public static final String DISEASE_COLUMN = "DISEASE";
    public static final String PROTEIN_ACCESSION_COLUMN = "Protein Accession";
    /**
     * "PolyPhen2" and "PolyPhen2 Score" are separate keys. A separate constant holds "PolyPhen"
     * without the 2.
     */
    public static final String POLYPHEN2_COLUMN = "PolyPhen2";
    public static final String POLYPHEN2_SCORE_COLUMN = "PolyPhen2 Score";
    /**
     * The filter information name maps to FILTER_INFORMATION_ORDER, which is 1000. That is the
     * same number the lookup returns for unmapped names.
     */
    public static final String FILTER_INFO = "Filter information";
    
    //De novo columns
    public static final String DENOVO_ASSESMENT_COLUMN = "De novo assessment";
    /**
     * The de novo assessment sorts at 151, then index, paternal and maternal calls at 152, 153 and
     * 154.
     */
    public static final String INDEX_CALLS_COLUMN = "Index calls";
    public static final String PATERNAL_CALLS_COLUMN = "Paternal calls";
    public static final String MATERNAL_CALLS_COLUMN = "Maternal calls";
    
    //HOPE Analysis data
    public static final String REF_OCCURENCE_COLUMN = "hope: Reference Amino Acid Occurence";
    /**
     * Each name in this group starts with the same lower-case prefix and a colon. The prefix is
     * part of the key, so the short form without it does not match.
     */
    public static final String MUT_OCCURENCE_COLUMN = "hope: Mutated Amino Acid Occurence";
    public static final String ENTROPY_COLUMN = "hope: Mutated Residue Entropy";
    public static final String RELIABILITY_COLUMN = "hope: Variability Reliability";
    public static final String MEMBRANE_PROTEIN_COLUMN = "hope: Is Membrane Protein?";
    public static final String VARIANT_COLUMN = "hope: Variants";
    public static final String RESIDUE_INFO_COLUMN = "hope: Mutated Residue Info";
    /**
     * The apostrophe and question marks in this group are literal characters of the keys.
     */
    public static final String REGION_INFO_COLUMN = "hope: Info about the Mutation's Region";
    public static final String MOLECULAR_FUNCTION_COLUMN = "hope: Molecular function";
    
    /**
     * The homolog names are upper case with an underscore. They sort at 96 and 97.
     */
    public static final String HOMOLOGS_COLUMN = "HOMOLOGS";
    public static final String HOMOLOG_SPECIES_COLUMN = "HOMOLOG_SPECIES";
    public static final String GAP_COUNT_COLUMN = "Gap count";
    /**
     * The text ends with a trailing space, so a lookup for "ENCODE" without it is a different key.
     */
    public static final String ENCODE_COLUMN = "ENCODE ";
    /**
     * The gene expression and protein interaction names have no sort number, so each gets 1000.
     */
    public static final String GENE_EXPRESSION_COLUMN = "Gene expression";
    public static final String EXPRESSED_TISSUE_NUMBER_COLUMN = "Expressed tissue number";
    public static final String PROTEIN_INTERACTION_COLUMN = "Protein interactions";
    public static final String PROTEIN_INTERACTION_NUMBER_COLUMN = "Protein interaction number";
    public static final String PROTEIN_DISEASE_INTERACTION_NUMBER_COLUMN = "Disease interaction number";
    public static final String PERCENTAGE_DISEASE_INTERACTION = "Percentage disease interaction";
    
    /**Arbitrary starting position for any abberation/mutation**/
    public static final int ABBERATION_ORDER = 4;
    /** Solid - Solid score**/
    public static final int SOLID_SCORE_ORDER = 5;
    /** Solid - Quality of the base call**/
    public static final int SOLID_ALLELE_QUALITY_ORDER = 6;
    /** Solid - Reads starting at same location**/
    public static final int SOLID_UNIQUE_READS_ORDER = 7;
    /** Solid - % of variation reads**/
    public static final int SOLID_PERC_VAR_READS_ORDER = 8;
    /**GATK score**/
    public static final int GATK_QUAL_DEPTH_ORDER = 9;
    /**SNP ID**/
    public static final int SNP_ID_ORDER = 10;
    /** SNP State**/
    public static final int SNP_STATE_ORDER = 11;
    /** SNP Reference**/
    public static final int SNP_REF_ORDER = 12;
    /** SNP Mutation or variant**/
    public static final int SNP_MUT_ORDER = 13;
    /** SNP frequency**/
    public static final int SNP_FREQ_ORDER = 14;
    /** SNP count**/
    public static final int SNP_COUNT_ORDER = 15;
    /**Diagnostic CNVs**/
    public static final int DIAG_CNV_ORDER = 16;
    /** Frequency in all samples in causative information**/
    public static final int MDB_C_FREQUENCY_ORDER = 20;
    /** Total number of samples where the mutation is seen as causative**/
    public static final int MDB_C_NR_OF_SAMPLES_ORDER = 21;
    /** Accomulative mutation score of all causative samples **/
    public static final int MDB_C_MUTATION_SCORE_ORDER = 22;
    /** Number of projects the causative samples are seen **/
    public static final int MDB_C_PROJECTS_ORDER = 23;
    /** SampleIDs of all the samples where the mutation is seen as causative**/
    public static final int MDB_C_SAMPLES_ORDER = 24;
    /** Frequency of homo,hetro and hemi zygosity of all causative samples**/
    public static final int MDB_C_ZYGOSITY_ORDER = 25;
    /** Frequency in all samples in non-causative information**/
    public static final int MDB_NC_FREQUENCY_ORDER = 26;
    /** Total number of samples where the mutation is seen as non-causative**/
    public static final int MDB_NC_NR_OF_SAMPLES_ORDER = 27;
    /** Accomulative mutation score of all non-causative samples **/
    public static final int MDB_NC_MUTATION_SCORE_ORDER = 28;
     /** Number of projects the non-causative samples are seen **/
    public static final int MDB_NC_PROJECTS_ORDER = 29;
    /** SampleIDs of all the samples where the mutation is seen as non-causative**/
    public static final int MDB_NC_SAMPLES_ORDER = 30;
    /** Frequency of homo,hetro and hemi zygosity of all non-causative samples**/
    public static final int MDB_NC_ZYGOSITY_ORDER = 31;
    
    /**Gene name if annotated**/
    public static final int GENE_NAME_ORDER = 40;
    /**Other overlapping gene names**/
    public static final int OTHER_OVERLAP_ORDER = 41;
    /** Gene id if annotated **/
    public static final int GENE_ID_ORDER = 42;
    /**Gene size if annotated**/
    public static final int GENE_SIZE_ORDER = 43;
    /**Gene start if annonated**/
    public static final int GENE_START_ORDER = 44;
    /**Gene end if annotaed**/
    public static final int GENE_END_ORDER = 45;
    /**Gene strand if annotaed**/
    public static final int GENE_STRAND_ORDER = 46;
    /**Number of exons if annotated**/
    public static final int TOTAL_EXONS_ORDER = 47;
    /**Number of coding exons**/
    public static final int TOTAL_CODING_EXONS_ORDER = 48;
    /**Gene component annotation**/
    public static final int GENE_COMPONENT_ORDER = 49;
     /**Component nr of the gene where the mutation is located**/
    public static final int COMPONENT_NR_ORDER = 50;
     /**Component start of the gene where the mutation is located**/
    public static final int COMPONENT_START_ORDER = 51;
     /**Component end of the gene where the mutation is located**/
    public static final int COMPONENT_END_ORDER = 52;
     /**Local position of the mutation within a component of a gene**/
    public static final int LOCAL_POS_ORDER = 53;
    /**Exon size if annotated - either UTR coding of intronic**/
    public static final int EXON_SIZE_ORDER = 54;
    /**Local position string of the exon component**/
    public static final int LOCAL_POS_STR_ORDER = 55;
    /**total size of coding exons**/
    public static final int TOTAL_CODING_EXONS_SIZE_ORDER = 56;
    /**RNA names**/
    public static final int RNA_NAMES_ORDER = 60;
    /**RNA type**/
    public static final int RNA_TYPE_ORDER = 61;
    /**RNA positions**/
    public static final int RNA_POSITIONS_ORDER = 62;
    /**RNA strand**/
    public static final int RNA_STRAND_ORDER = 63;
    /** Colum positions for protein information**/
    public static final int REF_AMINO_ACID_ORDER = 70;
    /** Colum positions for protein information**/
    public static final int MUT_AMINO_ACID_ORDER = 71;
    /** Colum positions for protein information**/
    public static final int SYNONYMOUS_AMINO_ACID_ORDER = 72;
    /** Colum positions for protein information**/
    public static final int AMINO_ACID_POSITION_ORDER = 73;
    /** Colum positions for protein information**/
    public static final int CODON_POSITION_ORDER = 74;
    /**Amino acid string of reference and mutation**/
    public static final int AMINO_ACID_STRING_ORDER = 75;
    /**mRNA string of reference and mutation**/
    public static final int MRNA_STRING_ORDER = 76;
    /** Amino acid sequence **/
    public static final int AA_SEQUENCE_ORDER = 77;
    /**Protein length if available **/
    public static final int PROTEIN_LENGTH_ORDER = 78;
    /** Colum positions for protein domain information**/
    public static final int PROTEIN_ID_ORDER = 80;
    /** Colum positions for protein domain information**/
    public static final int PROTEIN_VARIANT_ORDER = 81;
    /** Colum positions for protein domain information**/
    public static final int PROTEIN_DOMAIN_ORDER = 82;
    /**Domain description if annotated**/
    public static final int PROTEIN_DOMAIN_DESC_ORDER = 83;
    /** Gene domains if annotated**/
    public static final int PROTEIN_GENE_DOMAIN_ORDER = 84;
    /** Loss of function property **/
    public static final int LOF_ORDER = 85;
    /**Phastcons score**/
    public static final int PHASTCONS_ORDER = 86;
    /**PhyloP score**/
    public static final int PHYLOP_ORDER = 87;
    /**PhyloP score for primate dataset**/
    public static final int PHYLOP_PRIMATE_ORDER = 88;
    /**PhyloP score for Mammal dataset**/
    public static final int PHYLOP_MAMMAL_ORDER = 89;
    /**Gerp score**/
    public static final int GERP_ORDER = 90;
    /**Gerp element score**/
    public static final int GERP_ELEMENTS_ORDER = 91;
     /**Gerp coding score**/
    public static final int GERP_CODING_ELEMENTS_ORDER = 92;
    /**Grantham score**/
    public static final int GRANTHAM_ORDER = 93;
      /**Substitution frequency**/
    public static final int SUBSTITUTION_FREQUENCY_ORDER = 94;
     /**GWAS catalog SNP overlap**/
    public static final int GWAS_ORDER = 95;
    /**Homologs**/
    public static final int HOMOLOGS_ORDER = 96;
    /**Species corresponding to the homologs**/
    public static final int HOMOLOG_SPECIES_ORDER = 97;
    /**GO Terms**/
    public static final int GO_TERM_ORDER = 101;
    /**GO description**/
    public static final int GO_DESCRIPTION_ORDER = 102;
    /** Gene card link**/
    public static final int GENECARD_ORDER = 103;
    /**OMIM disease**/
    public static final int OMIM_ORDER = 111;
    /**OMIM descriptions**/
    public static final int OMIM_DISEASE_ORDER = 112;
    /** Kegg information**/
    public static final int KEGG_NAME_ORDER = 116;
    /** Kegg information**/
    public static final int KEGG_CLASS_ORDER = 117;
    /** Kegg link**/
    public static final int KEGG_LINK_ORDER = 118;
    /** Entrez id**/
    public static final int ENTREZ_ID_ORDER = 121;
    /** MOUSE PHENOTYPE**/
    public static final int MOUSE_PHENO_ORDER = 122;
    /** MOUSE PHENOTYPE LOW LEVEL**/
    public static final int MOUSE_PHENO_LL_ORDER = 123;
    /**Protein accession id**/
    public static final int PROTEIN_ACCESSION_ORDER = 124;
     /**PolyPhen2 prediction**/
    public static final int POLYPHEN2_ORDER = 125;
    /**PolyPhen2 score**/
    public static final int POLYPHEN2_SCORE_ORDER = 126;
    //Inheritance data
    /** Inherited attribute**/
    public static final int DNC_INHERIT_ORDER = 132;
    /** Inherited type attribute**/
    public static final int DNC_INHTYPE_ORDER = 133;
    /** Comment attribute**/
    public static final int DNC_COMMENT_ORDER = 134;
      /** Index data**/
    public static final int INDEX_DETAILS_ORDER = 135;
    /** Paternal data**/
    public static final int PATERNAL_DETAILS_ORDER = 136;
    /**Maternal data**/
    public static final int MATERNAL_DETAILS_ORDER = 137;
    
   /** De novo assessment**/
    public static final int DENOVO_ASSESMENT_ORDER = 151;
    /** Index calls**/
    public static final int INDEX_CALLS_ORDER = 152;
    /** Paternal calls**/
    public static final int PATERNAL_CALLS_ORDER = 153;
      /** Maternal calls**/
    public static final int MATERNAL_CALLS_ORDER = 154;
    
    /**
     * These numbers continue after the maternal calls at 154 and run from 155 to 163. The texts in
     * the same group above keep the same order.
     */
    public static final int REF_OCCURENCE_ORDER = 155;
    public static final int MUT_OCCURENCE_ORDER = 156;
    public static final int ENTROPY_ORDER = 157;
    public static final int RELIABILITY_ORDER = 158;
    public static final int MEMBRANE_PROTEIN_ORDER = 159;
    public static final int VARIANT_ORDER = 160;
    public static final int RESIDUE_INFO_ORDER = 161;
    public static final int REGION_INFO_ORDER = 162;
    /**
     * The last number in this run is 163. The next declared value, 1000, leaves everything from
     * 164 to 999 unassigned.
     */
    public static final int MOLECULAR_FUNCTION_ORDER = 163;
    
    /**
     * This value equals the fallback in getFeatureOrder. The filter column and every unmapped name
     * therefore share 1000, and their relative order depends on the caller's sort.
     */
    public static final int FILTER_INFORMATION_ORDER = 1000;
     /**
     * This method defined the order of the various column values.
     * Column names that are not defined in this method are placed at the bottom of the ordering
     * It is important to give each column a different column number in order to output a fixed
     * column output order
     * @param featureName Feature name for which the order has to be determined
     * @return column number in which the attribute shold be ordered
     */
    public static int getFeatureOrder(String featureName){

        // The table is built only while the field is still null. Once filled, every later call
        // skips the puts and goes straight to the lookup.
        if(feature_orders == null){
            // A fresh empty table is assigned before any put, so the field stays non-null from
            // here on.
            feature_orders = new Hashtable<String, Integer>();


             // Each put pairs a column text with its sort number, which is autoboxed to Integer.
             // If the same key were put again, the later value would replace the earlier one.
             feature_orders.put(AnnotationDefinitions.ABBERATION_COLUMN, AnnotationDefinitions.ABBERATION_ORDER);

             //Solid score order
             feature_orders.put(AnnotationDefinitions.SOLID_ALLELE_QUALITY_COLUMN, AnnotationDefinitions.SOLID_ALLELE_QUALITY_ORDER);
             // These puts are not in numeric order. Only the stored number matters, because a
             // Hashtable does not keep insertion order and the lookup reads just the value for the
             // key.
             feature_orders.put(AnnotationDefinitions.SOLID_PERC_VAR_READS_COLUMN, AnnotationDefinitions.SOLID_PERC_VAR_READS_ORDER);
             feature_orders.put(AnnotationDefinitions.SOLID_SCORE_COLUMN, AnnotationDefinitions.SOLID_SCORE_ORDER);
             feature_orders.put(AnnotationDefinitions.SOLID_UNIQUE_READS_COLUMN, AnnotationDefinitions.SOLID_UNIQUE_READS_ORDER);
             feature_orders.put(AnnotationDefinitions.SOLID_SCORE_COLUMN, AnnotationDefinitions.SOLID_SCORE_ORDER);

             // This entry maps to 9, which sits between the score columns (5 to 8) and the SNP
             // columns (10 to 15).
             feature_orders.put(AnnotationDefinitions.GATK_QUAL_DEPTH_COLUMN, AnnotationDefinitions.GATK_QUAL_DEPTH_ORDER);
             //Solid columns control
             feature_orders.put(AnnotationDefinitions.SNP_ID_COLUMN, AnnotationDefinitions.SNP_ID_ORDER);
             // Putting the variant before the reference does not change their output order: the
             // stored numbers 13 and 12 still put the reference first.
             feature_orders.put(AnnotationDefinitions.SNP_MUT_COLUMN, AnnotationDefinitions.SNP_MUT_ORDER);
             feature_orders.put(AnnotationDefinitions.SNP_REF_COLUMN, AnnotationDefinitions.SNP_REF_ORDER);
             feature_orders.put(AnnotationDefinitions.SNP_STATE_COLUMN, AnnotationDefinitions.SNP_STATE_ORDER);
             feature_orders.put(AnnotationDefinitions.SNP_FREQUENCY_COLUMN, AnnotationDefinitions.SNP_FREQ_ORDER);
             feature_orders.put(AnnotationDefinitions.SNP_COUNT_COLUMN, AnnotationDefinitions.SNP_COUNT_ORDER);
             
            
             //CNV order
             feature_orders.put(AnnotationDefinitions.DIAG_CNV_COLUMN, AnnotationDefinitions.DIAG_CNV_ORDER);

             //MDB causative info order
             feature_orders.put(AnnotationDefinitions.MDB_C_FREQUENCY_COLUMN, AnnotationDefinitions.MDB_C_FREQUENCY_ORDER);
             // The mutation score is added before the number of samples, yet it sorts later: 22
             // comes after 21.
             feature_orders.put(AnnotationDefinitions.MDB_C_MUTATION_SCORE_COLUMN, AnnotationDefinitions.MDB_C_MUTATION_SCORE_ORDER);
             feature_orders.put(AnnotationDefinitions.MDB_C_NR_OF_SAMPLES_COLUMN, AnnotationDefinitions.MDB_C_NR_OF_SAMPLES_ORDER);
             feature_orders.put(AnnotationDefinitions.MDB_C_SAMPLES_COLUMN, AnnotationDefinitions.MDB_C_SAMPLES_ORDER);
             feature_orders.put(AnnotationDefinitions.MDB_C_ZYGOSITY_COLUMN, AnnotationDefinitions.MDB_C_ZYGOSITY_ORDER);
             feature_orders.put(AnnotationDefinitions.MDB_C_PROJECTS_COLUMN, AnnotationDefinitions.MDB_C_PROJECTS_ORDER);

             //MDB non-causative info order
             feature_orders.put(AnnotationDefinitions.MDB_NC_FREQUENCY_COLUMN, AnnotationDefinitions.MDB_NC_FREQUENCY_ORDER);
             // The non-causative block mirrors the causative one. Each value here is its causative
             // counterpart plus 6.
             feature_orders.put(AnnotationDefinitions.MDB_NC_MUTATION_SCORE_COLUMN, AnnotationDefinitions.MDB_NC_MUTATION_SCORE_ORDER);
             feature_orders.put(AnnotationDefinitions.MDB_NC_NR_OF_SAMPLES_COLUMN, AnnotationDefinitions.MDB_NC_NR_OF_SAMPLES_ORDER);
             feature_orders.put(AnnotationDefinitions.MDB_NC_SAMPLES_COLUMN, AnnotationDefinitions.MDB_NC_SAMPLES_ORDER);
             feature_orders.put(AnnotationDefinitions.MDB_NC_ZYGOSITY_COLUMN, AnnotationDefinitions.MDB_NC_ZYGOSITY_ORDER);
             feature_orders.put(AnnotationDefinitions.MDB_NC_PROJECTS_COLUMN, AnnotationDefinitions.MDB_NC_PROJECTS_ORDER);

             //Location annotation
             feature_orders.put(AnnotationDefinitions.GENE_NAME_COLUMN, AnnotationDefinitions.GENE_NAME_ORDER);
             // Other overlap gets 41, between the gene name at 40 and the gene id at 42.
             feature_orders.put(AnnotationDefinitions.OTHER_OVERLAP_COLUMN, AnnotationDefinitions.OTHER_OVERLAP_ORDER);

             feature_orders.put(AnnotationDefinitions.GENE_ID_COLUMN, AnnotationDefinitions.GENE_ID_ORDER);
             feature_orders.put(AnnotationDefinitions.GENE_SIZE_COLUMN, AnnotationDefinitions.GENE_SIZE_ORDER);
             feature_orders.put(AnnotationDefinitions.GENE_START_COLUMN, AnnotationDefinitions.GENE_START_ORDER);
             feature_orders.put(AnnotationDefinitions.GENE_END_COLUMN, AnnotationDefinitions.GENE_END_ORDER);
             // GENE_STRAND holds the key "Strand", so a call with "Strand" returns 46.
             feature_orders.put(AnnotationDefinitions.GENE_STRAND, AnnotationDefinitions.GENE_STRAND_ORDER);
             feature_orders.put(AnnotationDefinitions.TOTAL_EXONS_COLUMN, AnnotationDefinitions.TOTAL_EXONS_ORDER);
             feature_orders.put(AnnotationDefinitions.TOTAL_CODING_EXONS_COLUMN, AnnotationDefinitions.TOTAL_CODING_EXONS_ORDER);
             feature_orders.put(AnnotationDefinitions.GENE_COMPONENT_COLUMN, AnnotationDefinitions.GENE_COMPONENT_ORDER);
             feature_orders.put(AnnotationDefinitions.COMPONENT_NR_COLUMN, AnnotationDefinitions.COMPONENT_NR_ORDER);
             feature_orders.put(AnnotationDefinitions.COMPONENT_START_COLUMN, AnnotationDefinitions.COMPONENT_START_ORDER);
             // The space before the comma is formatting only. The key is COMPONENT_END_COLUMN, and
             // it maps to 52.
             feature_orders.put(AnnotationDefinitions.COMPONENT_END_COLUMN , AnnotationDefinitions.COMPONENT_END_ORDER);
             feature_orders.put(AnnotationDefinitions.LOCAL_POS_COLUMN, AnnotationDefinitions.LOCAL_POS_ORDER);
             feature_orders.put(AnnotationDefinitions.EXON_SIZE_COLUMN, AnnotationDefinitions.EXON_SIZE_ORDER);
             // The size is put before the local position string but sorts after it: 56 against 55.
             feature_orders.put(AnnotationDefinitions.TOTAL_CODING_EXONS_SIZE_COLUMN, AnnotationDefinitions.TOTAL_CODING_EXONS_SIZE_ORDER);
             feature_orders.put(AnnotationDefinitions.LOCAL_POS_STR_COLUMN, AnnotationDefinitions.LOCAL_POS_STR_ORDER);

             //RNA information order
             feature_orders.put(AnnotationDefinitions.RNA_NAMES_COLUMN, AnnotationDefinitions.RNA_NAMES_ORDER);
             // Positions and strand are added before the type, but by number the type (61) prints
             // ahead of positions (62) and strand (63).
             feature_orders.put(AnnotationDefinitions.RNA_POSITIONS_COLUMN, AnnotationDefinitions.RNA_POSITIONS_ORDER);
             feature_orders.put(AnnotationDefinitions.RNA_STRAND_COLUMN, AnnotationDefinitions.RNA_STRAND_ORDER);
             feature_orders.put(AnnotationDefinitions.RNA_TYPE_COLUMN, AnnotationDefinitions.RNA_TYPE_ORDER);

             //Amino acid sequences and changes
             feature_orders.put(AnnotationDefinitions.REF_AMINO_ACID_COLUMN, AnnotationDefinitions.REF_AMINO_ACID_ORDER);
             // The amino acid entries span 70 to 77. PROTEIN_LENGTH_ORDER holds 78, which
             // continues this block.
             feature_orders.put(AnnotationDefinitions.MUT_AMINO_ACID_COLUMN, AnnotationDefinitions.MUT_AMINO_ACID_ORDER);
             feature_orders.put(AnnotationDefinitions.SYNONYMOUS_AMINO_ACID_COLUMN, AnnotationDefinitions.SYNONYMOUS_AMINO_ACID_ORDER);
             // Here the constant AMINO_ACID_POSITION is used as a key directly, because it has no
             // _COLUMN suffix.
             feature_orders.put(AnnotationDefinitions.AMINO_ACID_POSITION, AnnotationDefinitions.AMINO_ACID_POSITION_ORDER);
             feature_orders.put(AnnotationDefinitions.CODON_POSITION, AnnotationDefinitions.CODON_POSITION_ORDER);
             feature_orders.put(AnnotationDefinitions.AMINO_ACID_STRING, AnnotationDefinitions.AMINO_ACID_STRING_ORDER);
             feature_orders.put(AnnotationDefinitions.MRNA_STRING, AnnotationDefinitions.MRNA_STRING_ORDER);
             feature_orders.put(AnnotationDefinitions.AA_SEQUENCE, AnnotationDefinitions.AA_SEQUENCE_ORDER);


             // The protein entries take 80 to 83, and Loss of function follows at 85.
             feature_orders.put(AnnotationDefinitions.PROTEIN_ID_COLUMN, AnnotationDefinitions.PROTEIN_ID_ORDER);
             feature_orders.put(AnnotationDefinitions.PROTEIN_VARIANT_COLUMN, AnnotationDefinitions.PROTEIN_VARIANT_ORDER);
             feature_orders.put(AnnotationDefinitions.PROTEIN_DOMAIN_COLUMN, AnnotationDefinitions.PROTEIN_DOMAIN_ORDER);
             feature_orders.put(AnnotationDefinitions.PROTEIN_DOMAIN_DESC_COLUMN, AnnotationDefinitions.PROTEIN_DOMAIN_DESC_ORDER);
             // Loss of function maps to 85. PROTEIN_GENE_DOMAIN_ORDER holds 84, the number between
             // this entry and the domain description.
             feature_orders.put(AnnotationDefinitions.LOF_COLUMN, AnnotationDefinitions.LOF_ORDER);


            //Annotation that is related to an abberation
            
             feature_orders.put(AnnotationDefinitions.PHASTCONS_COLUMN , AnnotationDefinitions.PHASTCONS_ORDER);
             // phyloP maps through PHYLOP_ORDER to 87, one after phastCons at 86.
             feature_orders.put(AnnotationDefinitions.PHYLOP_VERTEBRATE_COLUMN, AnnotationDefinitions.PHYLOP_ORDER);

             // The GERP key "GERP" is matched case sensitively and maps to 90.
             feature_orders.put(AnnotationDefinitions.GERP_COLUMN, AnnotationDefinitions.GERP_ORDER);
             feature_orders.put(AnnotationDefinitions.GERP_ELEMENTS_COLUMN, AnnotationDefinitions.GERP_ELEMENTS_ORDER);
              feature_orders.put(AnnotationDefinitions.GERP_CODING_ELEMENTS_COLUMN, AnnotationDefinitions.GERP_CODING_ELEMENTS_ORDER);
             // Grantham at 93 follows the GERP coding score at 92 without a gap.
             feature_orders.put(AnnotationDefinitions.GRANTHAM_COLUMN, AnnotationDefinitions.GRANTHAM_ORDER);
             // The space inside the second argument does not affect the value. It still resolves
             // to SUBSTITUTION_FREQUENCY_ORDER, which is 94.
             feature_orders.put(AnnotationDefinitions.SUBSTITUTION_FREQUENCY ,AnnotationDefinitions. SUBSTITUTION_FREQUENCY_ORDER);
             // With this entry at 95, the homolog entries at 96 and 97 close the scoring block
             // before the GO terms at 101.
             feature_orders.put(AnnotationDefinitions.GWAS_COLUMN, AnnotationDefinitions.GWAS_ORDER);

            // HOMOLOGS maps to 96 and HOMOLOG_SPECIES to 97, keeping the list and its species
            // adjacent.
            feature_orders.put(AnnotationDefinitions.HOMOLOGS_COLUMN, AnnotationDefinitions.HOMOLOGS_ORDER);
            feature_orders.put(AnnotationDefinitions.HOMOLOG_SPECIES_COLUMN, AnnotationDefinitions.HOMOLOG_SPECIES_ORDER);

             // The GO term (101), GO description (102) and gene card link (103) form a contiguous
             // block.
             feature_orders.put(AnnotationDefinitions.GO_TERM_COLUMN, AnnotationDefinitions.GO_TERM_ORDER);
             feature_orders.put(AnnotationDefinitions.GO_DESCRIPTION_COLUMN, AnnotationDefinitions.GO_DESCRIPTION_ORDER);
             feature_orders.put(AnnotationDefinitions.GENECARD_COLUMN, AnnotationDefinitions.GENECARD_ORDER);
             // Class is put before name, yet name sorts first: 116 against 117.
             feature_orders.put(AnnotationDefinitions.KEGG_CLASS_COLUMN, AnnotationDefinitions.KEGG_CLASS_ORDER);
             feature_orders.put(AnnotationDefinitions.KEGG_NAME_COLUMN, AnnotationDefinitions.KEGG_NAME_ORDER);
             feature_orders.put(AnnotationDefinitions.KEGG_LINK_COLUMN, AnnotationDefinitions.KEGG_LINK_ORDER);

              //OMIM fields
             feature_orders.put(AnnotationDefinitions.OMIM_COLUMN, AnnotationDefinitions.OMIM_ORDER);
             // OMIM at 111 and its disease text at 112 come after the gene card link at 103 and
             // before the KEGG block at 116.
             feature_orders.put(AnnotationDefinitions.OMIM_DISEASE_COLUMN, AnnotationDefinitions.OMIM_DISEASE_ORDER);
             
             // Nijmegen specific DNC attributes
             feature_orders.put(AnnotationDefinitions.ENTREZ_ID_COLUMN, AnnotationDefinitions.ENTREZ_ID_ORDER);
             // The mouse phenotype entries take 122 and 123, right after the Entrez id at 121.
             feature_orders.put(AnnotationDefinitions.MOUSE_PHENO_COLUMN, AnnotationDefinitions.MOUSE_PHENO_ORDER);
             feature_orders.put(AnnotationDefinitions.MOUSE_PHENO_COLUMN_LOW_LEVEL, AnnotationDefinitions.MOUSE_PHENO_LL_ORDER);
             // The inheritance entries take 132 to 134, and the three detail entries follow at 135
             // to 137.
             feature_orders.put(AnnotationDefinitions.DNC_INHERIT_COLUMN, AnnotationDefinitions.DNC_INHERIT_ORDER);
             feature_orders.put(AnnotationDefinitions.DNC_INHTYPE_COLUMN, AnnotationDefinitions.DNC_INHTYPE_ORDER);
             feature_orders.put(AnnotationDefinitions.DNC_COMMENT_COLUMN, AnnotationDefinitions.DNC_COMMENT_ORDER);
             // The keys here are the texts INDEX, PATERNAL and MATERNAL, in upper case, each
             // matched exactly.
             feature_orders.put(AnnotationDefinitions.INDEX_DETAILS_COLUMN, AnnotationDefinitions.INDEX_DETAILS_ORDER);
             feature_orders.put(AnnotationDefinitions.PATERNAL_DETAILS_COLUMN, AnnotationDefinitions.PATERNAL_DETAILS_ORDER);
             feature_orders.put(AnnotationDefinitions.MATERNAL_DETAILS_COLUMN, AnnotationDefinitions.MATERNAL_DETAILS_ORDER);
             
             // De Novo variants data
             feature_orders.put(AnnotationDefinitions.ENTREZ_ID_COLUMN, AnnotationDefinitions.ENTREZ_ID_ORDER);
             feature_orders.put(AnnotationDefinitions.MOUSE_PHENO_COLUMN, AnnotationDefinitions.MOUSE_PHENO_ORDER);
             feature_orders.put(AnnotationDefinitions.MOUSE_PHENO_COLUMN_LOW_LEVEL, AnnotationDefinitions.MOUSE_PHENO_LL_ORDER);
             feature_orders.put(AnnotationDefinitions.DNC_INHERIT_COLUMN, AnnotationDefinitions.DNC_INHERIT_ORDER);
             feature_orders.put(AnnotationDefinitions.DNC_INHTYPE_COLUMN, AnnotationDefinitions.DNC_INHTYPE_ORDER);
             feature_orders.put(AnnotationDefinitions.DNC_COMMENT_COLUMN, AnnotationDefinitions.DNC_COMMENT_ORDER);
             feature_orders.put(AnnotationDefinitions.INDEX_DETAILS_COLUMN, AnnotationDefinitions.INDEX_DETAILS_ORDER);
             feature_orders.put(AnnotationDefinitions.PATERNAL_DETAILS_COLUMN, AnnotationDefinitions.PATERNAL_DETAILS_ORDER);
             feature_orders.put(AnnotationDefinitions.MATERNAL_DETAILS_COLUMN, AnnotationDefinitions.MATERNAL_DETAILS_ORDER);
             
             
             //Denovo sample Calls
            feature_orders.put(AnnotationDefinitions.DENOVO_ASSESMENT_COLUMN, AnnotationDefinitions.DENOVO_ASSESMENT_ORDER);
            // The calls entries take 152 to 154, after the de novo assessment at 151.
            feature_orders.put(AnnotationDefinitions.INDEX_CALLS_COLUMN, AnnotationDefinitions.INDEX_CALLS_ORDER);
            feature_orders.put(AnnotationDefinitions.PATERNAL_CALLS_COLUMN, AnnotationDefinitions.PATERNAL_CALLS_ORDER);
            feature_orders.put(AnnotationDefinitions.MATERNAL_CALLS_COLUMN, AnnotationDefinitions.MATERNAL_CALLS_ORDER);
             
             //Filter info
             feature_orders.put(AnnotationDefinitions.FILTER_INFO, AnnotationDefinitions.FILTER_INFORMATION_ORDER);
        
        }

        // The lookup compares the argument to the stored keys by string equality. A null
        // featureName makes Hashtable.get throw NullPointerException, since Hashtable does not
        // accept null keys.
        Integer order = feature_orders.get(featureName);
        // A null result means the name has no table entry. Examples are an unmapped constant such
        // as "Platform" or any text that differs by case or spacing.
        if(order == null) {
            // The fallback 1000 puts unknown names at the end of the order, level with the filter
            // information column. For example, "Platform" returns 1000 while "Gene name" returns
            // 40.
            order = new Integer(1000);
        }

        // The Integer is auto-unboxed to the int return value. It is never null at this point,
        // because the fallback above replaces a missing entry.
        return order;
    }

}
