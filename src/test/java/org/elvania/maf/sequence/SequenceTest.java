/*
 * Unit tests for Sequence and AminoAcidChange. They check polyA/polyT tail detection at either end
 * of a sequence, then a chain of append, translation, clone, reverse complement, delete and
 * subsequence on one sequence. The last test builds an AminoAcidChange from feature values stored
 * on an AnnotatedRegion.
 */
package org.elvania.maf.sequence;

import junit.framework.TestCase;

import org.elvania.maf.feature.StringFeature;
import org.elvania.maf.region.AnnotatedRegion;

/**
 * Tests for the Sequence class
 */
public class SequenceTest extends TestCase
{
    /**
     * Test getPolyAOrTMapping
     */
    public void testPolymerStretch()
    {
        try
        {
            // With a window of 9 and one mismatch allowed, the window needs at least 8 A or 8 T to
            // be called.
            int length = 9;
            int mm_allowed = 1;

            Sequence seq0 = new Sequence("AAAAAAAAACGATGCATGAC");
            // The first nine bases "AAATAAAAA" hold 8 A, which is exactly enough for polyA.
            Sequence seq1 = new Sequence("AAATAAAAACGATGCATGAC");
            Sequence seq2 = new Sequence("CGATGCATGACAAAAAAAAA");
            Sequence seq3 = new Sequence("CGATGCATGACAAATAAAAA");
            Sequence seq4 = new Sequence("TTTTTTTTTCGATGCATGAC");
            Sequence seq5 = new Sequence("TTTATTTTTCGATGCATGAC");
            Sequence seq6 = new Sequence("CGATGCATGACTTTTTTTTT");
            Sequence seq7 = new Sequence("CGATGCATGACTTTATTTTT");
            Sequence seq8 = new Sequence("CGATGACCCCAGGTATATCAA");
            // The first window "AAAGAAAAG" holds only 7 A, one short of the 8 needed, so the
            // expected result is "".
            Sequence seq9 = new Sequence("AAAGAAAAGGGAAAAA");
            // The first window "TTTTTAAAA" holds 5 T and 4 A, so neither tail is called.
            Sequence seq10 = new Sequence("TTTTTAAAAA");

            assertEquals("polyA", seq0.getPolyAOrTMapping( length, mm_allowed, true ));
            assertEquals("polyA", seq1.getPolyAOrTMapping( length, mm_allowed, true ));
            assertEquals("polyA", seq2.getPolyAOrTMapping( length, mm_allowed, false ));
            assertEquals("polyA", seq3.getPolyAOrTMapping( length, mm_allowed, false ));

            assertEquals("polyT", seq4.getPolyAOrTMapping( length, mm_allowed, true ));
            assertEquals("polyT", seq5.getPolyAOrTMapping( length, mm_allowed, true ));
            assertEquals("polyT", seq6.getPolyAOrTMapping( length, mm_allowed, false ));
            assertEquals("polyT", seq7.getPolyAOrTMapping( length, mm_allowed, false ));

            assertEquals("", seq8.getPolyAOrTMapping( length, mm_allowed, true ));
            assertEquals("", seq9.getPolyAOrTMapping( length, mm_allowed, true ));
            assertEquals("", seq10.getPolyAOrTMapping( length, mm_allowed, true ));
        }
        catch ( InvalidSequenceException e )
        {
            fail();
        }
    }

    public void testEditTranslateAndComplement() throws Exception
    {
        Sequence coding = new Sequence( "ATGAAA" );
        // Lower case is accepted as it is.
        coding.append( new Sequence( "tag" ) );
        // The codons ATG, AAA and tag are expected to give "MK*", showing that a lower-case codon
        // still translates.
        assertEquals( "MK*", coding.getAminoAcidTranslation().toString() );
        Sequence reverse = coding.clone();
        // The reverse is "gatAAAGTA"; complementing it maps lower case to upper case, giving
        // "CTATTTCAT".
        reverse.reverseComplement();
        assertEquals( "CTATTTCAT", reverse.toString() );
        // The clone is edited separately, so the original keeps its mixed case.
        assertEquals( "ATGAAAtag", coding.toString() );
        // Removes indices 3 to 5, the "AAA" codon.
        coding.delete( 3, 3 );
        assertEquals( "ATGtag", coding.toString() );
        // Zero-based, end exclusive: the whole sequence is a valid subsequence.
        assertEquals( "ATGtag", coding.getSubSequence( 0, 6 ).toString() );
        // The vector prints its entries in insertion order, A before G.
        assertEquals( "[A, G]", Sequence.translateIUBCode( "R" ).toString() );
        // U is outside the accepted alphabet, so the constructor throws.
        try { new Sequence( "ACGU" ); fail(); } catch ( InvalidSequenceException expected ) { }
        // Five bases are not a multiple of three, so translation throws.
        try { new Sequence( "ACGTA" ).getAminoAcidTranslation(); fail(); } catch ( InvalidSequenceException expected ) { }
    }

    public void testAminoAcidChangeFromAnnotatedRegion() throws Exception
    {
        AnnotatedRegion region = new AnnotatedRegion( "chr1", 100, 102 );
        region.getFeatureTable().addFeature( new StringFeature( "Reference Amino Acid", "K" ) );
        region.getFeatureTable().addFeature( new StringFeature( "Mutation Amino Acid", "E" ) );
        region.getFeatureTable().addFeature( new StringFeature( "AminoAcid position", "12" ) );
        AminoAcidChange change = AminoAcidChange.parseFromAnnotatedRegion( region );
        // The reference amino acid, position and mutant amino acid are expected to join as "K12E".
        assertEquals( "K12E", change.toString() );
        assertSame( region, change.getAnnotatedRegion() );
    }
}
