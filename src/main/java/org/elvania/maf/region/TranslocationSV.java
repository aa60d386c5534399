/*
 * Holds a translocation hit parsed from text. A '>' header line and one or two alignment lines
 * become a TranslocationSV whose left and optional right MappedSequenceRead hold the sequence on
 * each side of the breakpoint. Gene names, the variant type and the length are stored as features.
 * The primary region is taken from the left read, and the right read is attached afterwards during
 * parsing.
 */
package org.elvania.maf.region;

import java.text.ParseException;
import java.util.Vector;

import org.elvania.maf.feature.FeatureTable;
import org.elvania.maf.feature.IntFeature;
import org.elvania.maf.feature.StringFeature;
import org.elvania.maf.sequence.InvalidSequenceException;
import org.elvania.maf.util.Definitions;

public class TranslocationSV extends StructuralVariation {
	
	protected MappedSequenceRead left_region;
	/**
	 * This stays null when the one-read constructor is used or a parsed hit has no partner;
	 * getReads then holds null as its second element.
	 */
	protected MappedSequenceRead right_region;
	protected int deviation_length;
	protected int var_reads;
	protected int tot_reads;
	protected double percentage_var_reads;
	
	
	public TranslocationSV( MappedSequenceRead left_region, int tot_reads, double percentage_var_reads, int deviation_length) throws InvalidRegionException, InvalidRegionTypeException {
		this( left_region, null, tot_reads, percentage_var_reads, deviation_length);
		
	}
	
	public TranslocationSV( MappedSequenceRead left_region, MappedSequenceRead right_region, int tot_reads, double percentage_var_reads, int deviation_length) throws InvalidRegionException, InvalidRegionTypeException {
		// The superclass length is end - start of the left read, and the id is always "ID".
		super( left_region.chromosome, left_region.start_pos, left_region.end_pos, left_region.end_pos-left_region.start_pos, left_region.genome_build, Definitions.SV_TYPE_TRANSLOCATION, "ID" );
		
		this.left_region=left_region;
		this.right_region=right_region;
		this.tot_reads=tot_reads;
		this.deviation_length=deviation_length;
		this.percentage_var_reads=percentage_var_reads;
		// The count is truncated toward zero: 37 reads at 50.0 percent give 18.5, stored as 18.
		this.var_reads=(int) ((tot_reads)/100.0*percentage_var_reads);
		
	}
	
	public FeatureTable getFeatureTable() {
		return this.features;
	}
	
	public String toString() {
        return this.tot_reads+"\t"+this.var_reads+"\t"+this.percentage_var_reads+"\t"+this.deviation_length;
    }
	
	public Vector<MappedSequenceRead> getReads() {
		Vector<MappedSequenceRead> reads = new Vector<MappedSequenceRead>();
		reads.add(this.left_region);
		reads.add(this.right_region);
		return reads;
	}
	
	/**
	 * Header columns are tab-separated, and the -1 limit keeps trailing empty fields. Column 0 is
	 * '>' plus the chromosome, 1 the breakpoint, 2 the location and 3 the gene name. Columns 4-7
	 * give the same for a partner, or column 4 is '?' for none. Column 8 holds the variant reads,
	 * 10 the length or "-", and 11 the type. seqLines needs one line per region, in the same
	 * order.
	 */
	public static TranslocationSV parseStructVarsHit( String structVarsLine, String[] seqLines ) throws ParseException, InvalidRegionException, InvalidSequenceException, InvalidRegionTypeException {
		
		/*Parse the structural variation line */
		if ( structVarsLine.substring( 0, 1 ).compareTo( ">" ) != 0 )
			throw new ParseException( "[SV] Could not parse structural variation from " + structVarsLine + ", line does not start with > character", 0 );

		String[] strVarFields = structVarsLine.split( "\t", -1 );
		if ( strVarFields.length < 12 )
			throw new ParseException( "[SV] Could not parse structural variation from " + structVarsLine + " Number of columns is smaller than 12!", 0 );

		String[] chro     = { "", "" };
		int[]    bkPnt    = { 0, 0 };
		String[] gLoc     = { "", "" };
		String[] gName    = { "", "" };
		
		int varReads = 0;
		double percentageVarReads = 0.0;
		int deviationLength  = 0;
		String contigSeq     = "";
		
		String strVarType = "";
		
		int nrRegions = 1;

		boolean hasAltGenomicLocation = strVarFields[4].compareTo( "?" ) != 0;
		
		TranslocationSV tlSV = null;
		
		try {

			// A NumberFormatException from any of these columns is rethrown as ParseException with
			// offset 0.
			chro[0]  = strVarFields[0].substring( 1 );
			bkPnt[0] = Integer.parseInt( strVarFields[1] );
			gLoc[0]  = strVarFields[2];
			gName[0] = strVarFields[3];

			if ( hasAltGenomicLocation ) {
				nrRegions = 2;
				chro[1]   = strVarFields[4];
				bkPnt[1]  = Integer.parseInt( strVarFields[5] );
				gLoc[1]   = strVarFields[6];
				gName[1]  = strVarFields[7];
			}

			varReads = Integer.parseInt( strVarFields[8] );
			strVarType = strVarFields[11];

			//The length field may be "-"
			if ( strVarFields[10].compareTo( "-" ) != 0 ) {
				deviationLength = Integer.parseInt( strVarFields[10] );
			}

		} catch ( NumberFormatException e ) {
			throw new ParseException( "[SV] Could not parse values from SV line: " + structVarsLine, 0 );
		}


		/*Parse the sequence line */
		for ( int nc = 0; nc < nrRegions; nc++ ) {
		  
			// Whitespace runs collapse to one space before the split. Field 1 is the alignment
			// start with its last character dropped, field 2 the aligned sequence and field 3 the
			// end.
			String tmpSeqLine = seqLines[nc].replaceAll( "\\s+", " ");
			
			String seqFields[] = tmpSeqLine.split( " " );

			seqFields[1] = seqFields[1].substring( 0, seqFields[1].length( ) - 1 );

			String shrtGeneSeq = "";
			
			// Gap '-' characters are removed so that string indexes match genomic offsets from
			// newStart.
			for ( int j = 0; j < seqFields[2].length( ); j++ ) {
				if ( seqFields[2].charAt( j ) != '-' )
					shrtGeneSeq += seqFields[2].charAt( j );
			}
			
			int newStart       = Integer.parseInt( seqFields[1] );
			int newEnd     	   = Integer.parseInt( seqFields[3] );
			
			int offsetAlignPos = 0;		
			
			String sequence    = "";
			String gLocation   = ""; 
			
			offsetAlignPos = newEnd - newStart + 1;

			gLocation = gLoc[nc];
			// E.g. with start 1000, end 1099 and breakpoint 1040, a "-->" location keeps the 41
			// bases up to the breakpoint (1000-1040). Otherwise it keeps the bases from the
			// breakpoint on (1040-1099, 60 bases). The gapless sequence must be at least end -
			// start + 1 long or substring throws.
			if ( gLoc[nc].startsWith( "-->" ) ) {
				sequence = shrtGeneSeq.substring( 0, bkPnt[nc] - newStart + 1 );
				newEnd   = bkPnt[nc];
			} else {
				sequence   = shrtGeneSeq.substring( bkPnt[nc] - newStart, offsetAlignPos );
				newStart   = bkPnt[nc];
			}
			
			// The first pass creates the object, so the partner pass must come second and only
			// sets right_region.
			if (nc==1){
				tlSV.right_region = new MappedSequenceRead( "", chro[nc], newStart, newEnd, gLocation, varReads, sequence );
			}
			else{
				MappedSequenceRead read = new MappedSequenceRead( "", chro[nc], newStart, newEnd, gLocation, varReads, sequence );
				tlSV = new TranslocationSV( read, varReads, percentageVarReads, deviationLength);
			}
			
			// Without a partner, gName[1] stays empty, so the name pair is the first gene name
			// followed by a lone slash.
			tlSV.getFeatureTable( ).addFeature( new StringFeature( "Roche Gene name", gName[0] + "/" + gName[1] ) );
			tlSV.getFeatureTable( ).addFeature( new StringFeature( "Roche struct var type", strVarType ) );
			tlSV.getFeatureTable( ).addFeature( new IntFeature( "Roche struct var length", deviationLength ) );
			
		}

		return tlSV;
	}

}
