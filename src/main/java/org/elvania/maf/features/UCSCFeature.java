/*
 * UCSC-backed numeric features: column-name constants, a tab-separated text form, and a factory
 * that builds one feature from split fields, used by GetUCSCUsingProxy for each space-separated
 * reply token.
 */
package org.elvania.maf.features;

import java.util.Vector;

import org.elvania.maf.region.InvalidChromosomeException;
import org.elvania.maf.region.InvalidRegionException;

public class UCSCFeature extends NumericFeature {
	protected static final String feature_name_SEGDUP = "SEGDUP";
	protected static final String feature_name_INTRON = "INTRON";
	protected static final String feature_name_EXON = "EXON";
	protected static final String column_name_chrStart = "chromStart";
	protected static final String column_name_chrEnd = "chromEnd";
	public static final String column_name_intrStart = "tStart";
	public static final String column_name_intrEnd = "tEnd";
	public static final String column_name_exonStart = "txStart";
	public static final String column_name_exonEnd = "txEnd";
	public static final String column_name_exon_list_Start = "exonStarts";
	public static final String column_name_exon_list_End = "exonEnds";
	public static final String column_name_number_of_exons = "exonCount";
	public static final String column_name_name = "name";
	protected static final String column_name_repClass = "repClass";
	/**
	 * Same column names as the exon start and end constants.
	 */
	public static final String column_name_gene_start = "txStart";
	public static final String column_name_gene_end = "txEnd";

	public UCSCFeature(String feature_name, int featureNr, String chromosome, int startPos, int endPos) throws InvalidRegionException {
		super(feature_name, featureNr, chromosome, startPos, endPos);
	}

	/**
	 * Feature value stays -1 here, as in the NumericFeature vector constructor.
	 */
	public UCSCFeature(String feature_name, Vector<UCSCFeature> embedded_features, CaseObject case_object) throws InvalidRegionException {
		super(feature_name, embedded_features, case_object.getChrNr(), case_object.getStartPos(), case_object.getEndPos());
	}

	public UCSCFeature(String feature_name, int featureNr, CaseObject case_object) throws InvalidRegionException {
		super(feature_name, featureNr, case_object.getChrNr(), case_object.getStartPos(), case_object.getEndPos());
	}

	/**
	 * Fields are name, number, "chr" plus chromosome, start and end; returns null when the
	 * chromosome lookup throws InvalidChromosomeException.
	 */
	public String toString() {

		try {
			return this.getFeatureName() + "\t" + this.getFeatureNr() + "\t" + "chr" + this.getChromosomeNumber() + "\t" + this.getStartPosition() + "\t" + this.getEndPosition();

		} catch (InvalidChromosomeException e) {
			e.printStackTrace();
		}
		return null;

	}

	/**
	 * Needs at least five fields in the order name, number, chromosome, start, end; extra fields
	 * are ignored, fewer throw ArrayIndexOutOfBoundsException, and a non-numeric number or
	 * position throws NumberFormatException. For example {"EXON","3","1","100","200"} gives name
	 * EXON, number 3, chromosome "1", region 100 to 200.
	 */
	public static UCSCFeature parseUCSCFeature(String[] fields) throws InvalidRegionException {
		String feature_name = fields[0];
		int nr = Integer.parseInt(fields[1]);
		String chromosome = fields[2];
		int startPos = Integer.parseInt(fields[3]);
		int endPos = Integer.parseInt(fields[4]);

		return new UCSCFeature(feature_name, nr, chromosome, startPos, endPos);

	}
}
