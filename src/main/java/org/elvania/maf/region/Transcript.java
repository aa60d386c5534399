/*
 * Models a transcript as a genomic region with an id and an ordered list of exon components. It
 * derives intron and splice-site pieces from the gaps between neighbouring exons. It also converts
 * positions between genomic, cDNA and protein coordinates. Each conversion walks the coding exons
 * (type EXON_REGION) in ascending genomic order, finds the exon holding the position and sums the
 * lengths of the exons before it. On the '-' strand, cDNA and protein numbering is mirrored
 * against the total coding length. The class never adds exons to exonVector itself; getExons hands
 * out the live vector, and the exons must be in ascending order before any derivation runs.
 */
package org.elvania.maf.region;

import java.util.Vector;

import org.elvania.maf.util.Definitions;

public class Transcript extends GenomicRegion {
    /**
     * Transcript identifier; it is printed by toString, and getIntrons() uses it to label the
     * intron pieces it builds.
     */
    protected String id;
    /**
     * Exons in the order they were added. Every walk here treats entries i and i+1 as genomic
     * neighbours, so the vector must be sorted by ascending start. The constructor leaves it
     * empty.
     */
    protected Vector<GeneComponent> exonVector;

    public Transcript( String chromosome, int start, int end, char strand, int type, String id ) throws InvalidRegionException {
        super( chromosome, start, end, strand, type );
        this.id = id;
        exonVector = new Vector<GeneComponent>();
    }
    
    /**
     * Writes the region fields, the id and the exon count, then ",start-end" for each exon
     * directly after the count, then the summed length of all exons, coding or not; e.g. exons
     * 100-149 and 300-349 give "2,100-149,300-349" before the total.
     */
    public String toString( ) {
        String tmp = "";
        int totalLength = 0;
        for ( GeneComponent exon : exonVector ) {
            tmp += "," + exon.getStartPosition( ) + "-" + exon.getEndPosition( );
            totalLength += exon.getLength( );
        }
        
        return super.toString( ) + '\t' + id + '\t' + exonVector.size( ) + tmp + '\t' + totalLength;
    }
    
    public String getHeader( ) {
        return super.getHeader( ) + '\t' + "ID" + '\t' + "ExonString" + '\t' + "CodingLength";
    }
    
    public String getId( ) {
        return id;
    }
    
    /**
     * Returns the live vector, so adding or removing through it changes this transcript and every
     * method below that reads exons.
     */
    public Vector<GeneComponent> getExons( ) {
        return exonVector;
    }
    
    /**
     * Shallow copy: the vector is new but holds the same GeneComponent objects, so reordering the
     * copy is harmless while changing an exon in it also changes this transcript.
     */
    public Vector<GeneComponent> getCopyOfExonVector( ) {
        Vector<GeneComponent> tmp = new Vector<GeneComponent>( );
        for ( GeneComponent exon : exonVector ) {
            tmp.add( exon );
        }
        
        return tmp;
    }
    
    /**
     * Keeps only EXON_REGION entries, in stored order; every coordinate conversion below works on
     * this filtered list.
     */
    public Vector<GeneComponent> getCodingExons( ) {
        Vector<GeneComponent> codingExons = new Vector<GeneComponent>( );
        for ( GeneComponent exon : getExons( ) ) {
            if ( exon.getType( ) == Definitions.EXON_REGION ) {
                codingExons.add( exon );
            }
        }
        
        return codingExons;
    }
    
    public int getNrOfExons( ) {
        return exonVector.size( );
    }
    
    public int getNrOfCodingExons( ) {
        return getCodingExons( ).size( );
    }
    
    public int getExonRegionLength( ) {
        int exonLength = 0;
        for ( GeneComponent exon : exonVector ) {
            exonLength += exon.getLength( );
        }
        return exonLength;
    }
    
    public int getCodingRegionLength( ) {
        int codingLength = 0;
        for ( GeneComponent exon : getCodingExons( ) ) {
            codingLength += exon.getLength( );
        }
        
        return codingLength;
    }
    
    /**
     * Plain introns without splice-site pieces, labelled with this transcript's own id.
     */
    public Vector<GeneComponent> getIntrons( ) throws InvalidRegionException {
        return getIntrons( getId( ), false );
    }
    
    protected Vector<GeneComponent> getIntrons( String id ) throws InvalidRegionException {
        return getIntrons( id, false );
    }
    
    /**
     * Splits each gap between consecutive coding exons into pieces; the local exonVector shadows
     * the field, so exons of other types are skipped. Gaps where downstream start minus upstream
     * end exceeds 60 become five adjacent pieces that tile the gap. Narrower gaps with at least
     * one base between the exons become one whole intron, and touching or overlapping exons give
     * nothing. The id argument, not the field, labels the pieces.
     */
    public Vector<GeneComponent> getNonCodingRegions( String id ) throws InvalidRegionException {
        Vector<GeneComponent> temp      = new Vector<GeneComponent>( );
        Vector<GeneComponent> exonVector=getCodingExons( );
        
        for ( int i = 0; i < exonVector.size( ) - 1; i++ ) {
            
            GeneComponent upstreamExon   = exonVector.get( i );
            GeneComponent downstreamExon = exonVector.get( i + 1 );
            
                    GeneComponent newIntron;
                    

            // On '+' the donor side follows the upstream exon: upstream end 100 and downstream
            // start 200 give canonical donor 101-102, donor 103-108, intron 109-179, acceptor
            // 180-197 and canonical acceptor 198-199.
            if ( strand == '+' ) {
                if ( downstreamExon.getStartPosition( ) - upstreamExon.getEndPosition( ) > 60 ) {
                    
                    newIntron = new GeneComponent( getChromosome( ), upstreamExon.getEndPosition( ) + 1 + 8, downstreamExon.getStartPosition( ) - 1 - 20, getStrand( ), i + 1,  exonVector.size( ) - 1, 0, id, Definitions.INTRON_REGION ); 
                    temp.add( newIntron);
                   
                    newIntron = new GeneComponent( getChromosome( ), upstreamExon.getEndPosition( ) + 1, upstreamExon.getEndPosition( ) + 2, getStrand( ), i + 1,  exonVector.size( ), 0, id, Definitions.SD_SITE_CANONICAL ); 
	                temp.add(newIntron );
	                                    
                    newIntron = new GeneComponent( getChromosome( ), downstreamExon.getStartPosition( ) - 2,  downstreamExon.getStartPosition( ) - 1, getStrand( ), i + 1 + 1,  exonVector.size( ), 0, id, Definitions.SA_SITE_CANONICAL ); 
	                temp.add(newIntron );
	                    
                    newIntron = new GeneComponent( getChromosome( ), upstreamExon.getEndPosition( ) + 1 + 2, upstreamExon.getEndPosition( ) + 8, getStrand( ), i + 1,  exonVector.size( ), 0, id, Definitions.SD_SITE ); 
	                temp.add( newIntron );
	                                    

                    newIntron = new GeneComponent( getChromosome( ), downstreamExon.getStartPosition( ) - 20,   downstreamExon.getStartPosition( ) - 1 - 2, getStrand( ), i + 1 + 1, exonVector.size( ), 0, id, Definitions.SA_SITE ); 
	                temp.add( newIntron );
                    
                }
                	else if ( upstreamExon.getEndPosition( )<downstreamExon.getStartPosition( )-1) {
	                
	                newIntron = new GeneComponent( getChromosome( ), upstreamExon.getEndPosition( ) + 1, downstreamExon.getStartPosition( ) - 1, getStrand( ), i + 1,  exonVector.size( ), 0, id, Definitions.INTRON_REGION ); 	                
	                temp.add( newIntron );
                	}

            } else {
                //On the minus strand, the exons/introns are reversed
                if ( downstreamExon.getStartPosition( ) - upstreamExon.getEndPosition( ) > 60 ) {
                    // On '-' the roles swap: with the same ends 100 and 200, the canonical
                    // acceptor is 101-102, acceptor 103-120, intron 121-191, donor 192-197 and
                    // canonical donor 198-199. Numbering counts from the far end, as size minus i.
                    newIntron = new GeneComponent( getChromosome( ), upstreamExon.getEndPosition( ) + 1 + 20, downstreamExon.getStartPosition( ) - 1 - 8, getStrand( ), exonVector.size( ) - i - 1,  exonVector.size( ) - 1, 0, id, Definitions.INTRON_REGION ); 
                    temp.add( newIntron );
                    
                    newIntron = new GeneComponent( getChromosome( ), upstreamExon.getEndPosition( ) + 1, upstreamExon.getEndPosition( ) + 2, getStrand( ), exonVector.size( ) - i,  exonVector.size( ), 0, id, Definitions.SA_SITE_CANONICAL ); 
	               temp.add( newIntron );

	                newIntron = new GeneComponent( getChromosome( ), downstreamExon.getStartPosition( ) - 2,  downstreamExon.getStartPosition( ) - 1, getStrand( ), exonVector.size( ) - i - 1,  exonVector.size( ), 0, id, Definitions.SD_SITE_CANONICAL ); 
	                temp.add( newIntron );
	                                    

                    newIntron = new GeneComponent( getChromosome( ), upstreamExon.getEndPosition( ) + 1 + 2, upstreamExon.getEndPosition( ) + 20, getStrand( ), exonVector.size( ) - i,  exonVector.size( ), 0, id, Definitions.SA_SITE ); 
	                temp.add( newIntron );
	                                    

                    newIntron = new GeneComponent( getChromosome( ), downstreamExon.getStartPosition( ) - 8,   downstreamExon.getStartPosition( ) - 1 - 2, getStrand( ), exonVector.size( ) - i - 1, exonVector.size( ), 0, id, Definitions.SD_SITE ); 
	                temp.add( newIntron );
                    
                    
                }
                else if ( upstreamExon.getEndPosition( ) < downstreamExon.getStartPosition( ) - 1 ) {
	                newIntron = new GeneComponent( getChromosome( ), upstreamExon.getEndPosition( ) + 1, downstreamExon.getStartPosition( ) - 1, getStrand( ), exonVector.size( ) - i,  exonVector.size( ), 0, id, Definitions.INTRON_REGION );
	                temp.add( newIntron );
                }
            }
        }
        return temp;
    }
      
    /**
     * Walks every exon, not only coding ones, so exons of other types still bound introns. The
     * trim test here needs end minus start of at least 60, i.e. at least 61 intron bases, while
     * getNonCodingRegions splits from 60 intron bases; a 60-base intron is therefore split there
     * but kept whole here.
     */
    protected Vector<GeneComponent> getIntrons( String id, boolean saveSpliceSites ) throws InvalidRegionException {
        int numberOfExons = exonVector.size( );
        Vector<GeneComponent> temp = new Vector<GeneComponent>( );
        for ( int i = 0; i < numberOfExons - 1; i++ ) {
            int intronStart = exonVector.elementAt( i ).end_pos + 1;
            int intronEnd = exonVector.elementAt( i + 1 ).start_pos - 1;
            
            int exonNr = 0;
            int nrOfExons = 0;
            
            //Assumes introns are preceded by an exon, numbers refer to upstream exon
            if ( strand == '+' ) {
                // E.g. with three exons, '+' numbers the introns 1 and 2, and '-' numbers them 3
                // and 2.
                exonNr = i + 1;
                nrOfExons = numberOfExons;
            } else {
                exonNr = numberOfExons - i;
                nrOfExons = numberOfExons;
            }
            

            // Trims only when end minus start is at least 60, e.g. 101-199 becomes 109-179 on '+'
            // and 121-191 on '-'. Shorter introns are kept whole.
            if (intronEnd - intronStart >= 60 ){
            	intronStart+= strand == '+' ? 8 : 20;
            	intronEnd-= strand == '+' ? 20 : 8;
            }
            temp.add( new GeneComponent( getChromosome( ), intronStart, intronEnd, getStrand( ), exonNr, nrOfExons, id, Definitions.INTRON_REGION ) );
            
            // Sites are placed around the intron after any trim: a trimmed 109-179 on '+' gets
            // donor 101-108 and acceptor 180-199, which meet the exons. For an untrimmed intron
            // such as 101-150, the 8- and 20-base windows (93-100, 151-170) reach into the
            // flanking exons.
            if (saveSpliceSites){
            	if ( strand == '+' ) {
            		temp.add( new GeneComponent( getChromosome( ), intronStart-8, intronStart-1, getStrand( ), exonNr, nrOfExons, id, Definitions.SD_SITE ) );
            		temp.add( new GeneComponent( getChromosome( ), intronEnd+1, intronEnd+20, getStrand( ), exonNr, nrOfExons, id, Definitions.SA_SITE ) );
            	}
            	else{
            		temp.add( new GeneComponent( getChromosome( ), intronStart-20, intronStart-1, getStrand( ), exonNr, nrOfExons, id, Definitions.SA_SITE ) );
            		temp.add( new GeneComponent( getChromosome( ), intronEnd+1, intronEnd+8, getStrand( ), exonNr, nrOfExons, id, Definitions.SD_SITE ) );
            	}
            }
        }
        return temp;
    }




    public int getLocalCodingPosition( int genome_pos ) {
        return getLocalCodingPosition( genome_pos, 0 );
    }

    /**
     * Returns a 0-based offset into the concatenated coding exons, counted in ascending genomic
     * order on both strands. lengthSubst lets a span whose start lies outside coding sequence be
     * placed by its end point.
     */
    public int getLocalCodingPosition( int genome_pos, int lengthSubst ) {
    	
        Vector<GeneComponent> codingExons = getCodingExons( );

        GeneComponent mutationExon = null;
        boolean secondPartSubst    = false;
        Vector<GeneComponent> allButExonOfInterrestVector = new Vector<GeneComponent>( );
        
        for ( GeneComponent gex : codingExons ) {

        	// Each exon is tested for the start first, then for the end point genome_pos +
        	// lengthSubst. The first exon matching either test wins, and only the exons before it
        	// are counted.
        	if (genome_pos >= gex.getStartPosition( ) && genome_pos <= gex.getEndPosition( )){
        		mutationExon = gex;
        		break;
        	}
        	else if (genome_pos + lengthSubst >= gex.getStartPosition( ) && genome_pos + lengthSubst <= gex.getEndPosition( )){
        		mutationExon = gex;
        		secondPartSubst = true;
        		break;
        	}
        	allButExonOfInterrestVector.add(gex);
        }

        // When neither point lies in a coding exon, this prints a message and returns 0.
        if ( mutationExon == null ) {
            System.out.println( "Mutation exon was not found????" );
            return 0;
        }

        //The local position in cdna coordinates
        int local_position = genome_pos - mutationExon.getStartPosition( );
        
        // If only the end point hit, counting starts at that exon's first base, so the result
        // equals the total length of the earlier exons.
        if (secondPartSubst){
        	local_position = 0;
        }

        // E.g. earlier exons totalling 150 bases and genome_pos 20 past the hit exon's start give
        // 170.
        for ( GeneComponent gex : allButExonOfInterrestVector ) {
            local_position += gex.getLength( );
        }

        return local_position;
    }

    /**
     * Returns a 1-based residue number, or -1 if the position is in no coding exon. On '-' the
     * number is counted back from the last residue.
     */
    public int getProteinPosition( int chromosomalPosition ) {

        Vector<GeneComponent> codingExons = getCodingExons( );
        GeneComponent mutationExon = null;
        char rgnStrand = getStrand( );
        int chromosomalPosOnWtTranscript = 0;

        Vector<GeneComponent> allButExonOfInterrestVector = new Vector<GeneComponent>( );
        int codingRegionLength = getCodingRegionLength( );

        // This only prints a warning; the integer division below drops the remainder, so 301
        // coding bases give 100 residues.
        if ( codingRegionLength % 3 != 0 ) {
            System.out.println( "Coding region length is not divisible by three: " + String.valueOf( codingRegionLength ) );
        }
        int aminoAcidTranscriptLength = codingRegionLength / 3;

        
        //The mutation exon is the reference exon
        for ( GeneComponent gex : codingExons ) {
        	
        	if (chromosomalPosition >= gex.getStartPosition( ) && chromosomalPosition <= gex.getEndPosition( )){
        		mutationExon = gex;
        		break;
        	}
        	allButExonOfInterrestVector.add(gex);
        	
        }

        if ( mutationExon == null ) {
            System.out.println( "Mutation exon was not found?" );
            return -1;
        }

        // The local position on the reference exon in chomosomal coordinates
        int refExonPos = chromosomalPosition - mutationExon.getStartPosition( );

        // The local position on the reference exon in cdna coordinates
        chromosomalPosOnWtTranscript = mutationExon.getCodingFrame( ) + refExonPos;

        // The local position on the transcript in cdna coordinates
        int localPos = 0;

        for ( GeneComponent gex : allButExonOfInterrestVector ) {
            localPos += gex.getLength( );
        }

        int aaFrame = localPos % 3;

        int proteinPos = 0;
        if ( rgnStrand == '+' ) {
            // E.g. localPos 150 (aaFrame 0), codingFrame 0 and refExonPos 20 give 1 + 170 / 3 =
            // 57.
            proteinPos = 1 + ( localPos - aaFrame + chromosomalPosOnWtTranscript ) / 3; 	
        } 
        else {
            // The codingFrame terms cancel here, leaving residues minus (localPos + refExonPos) /
            // 3; e.g. 300 coding bases (100 residues), localPos 150 and refExonPos 20 give 100 -
            // 56 = 44.
            proteinPos = aminoAcidTranscriptLength - ( localPos - mutationExon.getCodingFrame( ) + chromosomalPosOnWtTranscript ) / 3;
        }

        return proteinPos;

    }
    
    
    /**
     * Converts transcript cdna position into genome position
     * @return the genomic position, or -1 if no coding exon contains the cdna position
     */
    public int getGenomicPosition( int cdnaPosition ) {

        Vector<GeneComponent> codingExons = getCodingExons( );
        char rgnStrand = getStrand( );

        int codingRegionLength = getCodingRegionLength( );

        int originalCdnaPosition = cdnaPosition;
        
        // cdnaPosition is 1-based. On '-' it is mirrored so that the walk can still run in
        // ascending genomic order; with 100 coding bases, position 10 becomes 91.
        if (rgnStrand == '-'){
        	cdnaPosition = codingRegionLength - cdnaPosition + 1;
        }
        
        //Summed length of the coding exons passed so far
        int cdnaExonLength = 0;

        for ( GeneComponent gex : codingExons ) {
        	
        	// Exon length is counted here as end - start + 1, so this walk does not use getLength.
        	if (cdnaPosition <= cdnaExonLength + 1 + gex.getEndPosition( ) - gex.getStartPosition( )){
        	
        		
	        	if (rgnStrand == '-'){
	        		
	        		// newCdnaExonLength is the number of coding bases above this exon in the
	        		// genome, which come first on '-'. With exons 100-149 and 300-349, cDNA 10
	        		// maps to 340 and cDNA 60 maps to 140.
	        		int newCdnaExonLength = codingRegionLength - (cdnaExonLength + 1 + gex.getEndPosition( ) - gex.getStartPosition( ));        		
	        		return gex.getEndPosition( ) - (originalCdnaPosition - newCdnaExonLength) + 1;        	
	        	}
	        	else{
	        		// With the same exons on '+', cDNA 60 passes the 50-base first exon and lands
	        		// at 300 + 10 - 1 = 309.
	        		return gex.getStartPosition( ) + (originalCdnaPosition-cdnaExonLength) - 1;   
	        	}
        		
        	}
        	
        	cdnaExonLength += 1 + gex.getEndPosition( ) - gex.getStartPosition( );

        }
        
        // On '+', any position beyond the total coding length ends up here.
        System.out.println( "No overlapping region with cDNA position!" );
        return -1;

    }

    /**
     * The whole-transcript overlap test rejects early before the exon scan. The result is true if
     * br overlaps any coding exon, even partly.
     */
    public boolean isWithinCodingRegion( BasicRegion br ) {
        if ( !RegionComparator.hasOverlap( this, br ) ) return false;

        for ( GeneComponent gex : this.getCodingExons( ) ) {
            if ( gex.getType( ) == Definitions.EXON_REGION ) if ( RegionComparator.hasOverlap( gex, br ) ) return true;
        }
        return false;
    }
    
    /**
     * Sites come from getNonCodingRegions, so only gaps between coding exons wide enough to be
     * split have site pieces; a br inside a narrower intron gives false.
     */
    public boolean isWithinSpliceSite( BasicRegion br ) throws InvalidRegionException {
        if ( !RegionComparator.hasOverlap( this, br ) ) return false;

        for ( GeneComponent gex : this.getNonCodingRegions( getId() ) ) {
            if ( gex.getType( ) == Definitions.SA_SITE || gex.getType( ) == Definitions.SD_SITE || gex.getType( ) == Definitions.SA_SITE_CANONICAL || gex.getType( ) == Definitions.SD_SITE_CANONICAL ){
            	if (RegionComparator.hasOverlap( gex, br )) return true;
            }
        }
        return false;
    }

    /**
     * Returns a 1-based cDNA position, or -1 if no coding exon holds the position. codingFrame
     * cancels on both strands, so the result is localPos + refExonPos + 1 on '+' and coding length
     * minus (localPos + refExonPos) on '-'.
     */
    public int getCdnaPosition( int chromosomalPosition ) {

        Vector<GeneComponent> codingExons = getCodingExons( );
        GeneComponent mutationExon = null;
        char rgnStrand = getStrand( );
        int chromosomalPosOnWtTranscript = 0;

        Vector<GeneComponent> allButExonOfInterrestVector = new Vector<GeneComponent>( );
        int codingRegionLength = getCodingRegionLength( );

        //This should not occur
        if ( codingRegionLength % 3 != 0 ) {
            System.out.println( "Coding region length is not divisible by three: " + String.valueOf( codingRegionLength ) );
        }

        //The mutation exon is the reference exon
        for ( GeneComponent gex : codingExons ) {
            if ( chromosomalPosition >= gex.getStartPosition( ) && chromosomalPosition <= gex.getEndPosition( ) ) {
                mutationExon = gex;
                break;
            }
            allButExonOfInterrestVector.add( gex );
        }

        if ( mutationExon == null ) {
            System.out.println( "Mutation exon was not found????" );
            return -1;
        }

        // The local position on the reference exon in chomosomal coordinates
        int refExonPos = chromosomalPosition - mutationExon.getStartPosition( );

        // The local position on the reference exon in cdna coordinates
        chromosomalPosOnWtTranscript = mutationExon.getCodingFrame( ) + refExonPos;

        // The local position on the transcript in cdna coordinates
        int localPos = 0;

        for ( GeneComponent gex : allButExonOfInterrestVector ) {
            localPos += gex.getLength( );
        }

        int cdnaPos = 0;
        if ( rgnStrand == '+' ) {
            // E.g. earlier exons of 50 bases and a position 9 past its exon start give 60 on '+'.
            // With 100 coding bases and a position 40 past the start, '-' gives 100 - 90 = 10,
            // matching getGenomicPosition.
            cdnaPos = localPos - mutationExon.getCodingFrame( ) + chromosomalPosOnWtTranscript + 1;
        } else {
            cdnaPos = codingRegionLength - ( localPos - mutationExon.getCodingFrame( ) + chromosomalPosOnWtTranscript );
        }

        return cdnaPos;

    }

    /**
     * Compares the inherited region fields and the exons pairwise in order. The id is not
     * compared, so two transcripts that differ only in id are equal.
     */
    public boolean equals( Object obj ) {

        if ( !( obj instanceof Transcript ) ) return false;
        Transcript transcript = (Transcript) obj;

        if ( !super.equals( obj ) ) return false;

        if ( getExons( ).size( ) != transcript.getExons( ).size( ) ) return false;

        for ( int i = 0; i < getExons( ).size( ); i++ ) {
            if ( !getExons( ).get( i ).equals( transcript.getExons( ).get( i ) ) ) return false;
        }

        return true;
    }
}
