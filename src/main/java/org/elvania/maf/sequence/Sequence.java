package org.elvania.maf.sequence;

import java.util.Hashtable;
import java.util.Vector;

/**
 * A sequence contains a DNA fragment that may be used in a DNA alignment, variant,
 * VCF, etc
 */
public class Sequence implements Comparable<Sequence>, Cloneable
{

    //! The sequence (starting and ending at 0)
    protected String sequence = "";

    /**
     * Constructs a new sequence using the provided String as sequence
     * @param sequence The DNA which may contain ACGTN+-.* sequences
     * @throws InvalidSequenceException Thrown when sequence contains others than ATGCN+-.* letters
     */
    public Sequence( String sequence ) throws InvalidSequenceException
    {

        // Validation accepts lowercase letters and "<DEL>", and those are stored unchanged, not
        // uppercased.
        if( isValidSequence( sequence ) )
        {
            // A lone "+" is stored as an empty sequence. Longer runs of '+' are kept as they are.
            if( sequence.equals( String.valueOf( '+' ) ) )
            {
                sequence = "";
            }

            this.sequence = sequence;
        }
        else
        {
            throw new InvalidSequenceException( "Sequence not valid: " + sequence );
        }
    }

    /**
     * @param base Any nucleotide code from the iubcode
     * @throws InvalidSequenceException Thrown when base is invalid
     */
    public Sequence(char base) throws InvalidSequenceException
    {
        this( Character.toString( base ) );
    }

    /**
     * Returns the sequence as String
     * @return Sequence as String
     */
    public String getSequence()
    {
        return sequence;
    }

    @Override
    public int compareTo( Sequence obj )
    {
        return sequence.compareTo( obj.sequence );
    }

    /**
     * Get the length of the sequence
     * @return Lenth of sequence
     */
    public int getLength()
    {
        return sequence.length();
    }

    /**
     * Get the GC content [0-1]
     * @return The GC content of the sequences
     */
    public double getGCContent()
    {
        char bases[] = getSequence().toCharArray();

        int gc = 0;
        for( char base : bases )
        {
            // Only uppercase C and G are counted. An empty sequence divides 0 by 0 and gives NaN.
            if( base == 'C' || base == 'G' )
            {
                ++gc;
            }
        }

        return (double) gc / getLength();
    }

    /**
     * Get the number of bases matching occurences with provided symbol
     * @param symbol Symbol to match
     * @return Number of bases matching the provided symbol
     */
    public int getNumberOf( char symbol )
    {
        if( sequence == null )
        {
            return -1;
        }

        int num = 0;
        for( char s : sequence.toCharArray() )
        {
            if( s == symbol )
            {
                ++num;
            }
        }

        return num;
    }

    /**
     * Get the number of insertion symbols in the sequence
     * @return Number of insertion symbols
     */
    public int getNumberOfInsertions()
    {
        return getNumberOf('+');
    }

    /**
     * Check if this sequence has the provided sequence at the provided position
     * @param motif Motif to check if it is at position
     * @param position position to check
     * @return Returns true if this sequence has motif at position
     */
    public boolean hasSequenceAtPosition(String motif, int position)
    {
        // String.startsWith returns false for a negative position or one past the end, and the
        // match is case-sensitive.
        return sequence.startsWith( motif, position );
    }

    /**
     * Create a complement sequence of this sequence and assign it to this sequence
     */
    public void complement()
    {
        sequence = getComplementSequence().getSequence();
    }

    /**
     * Create a complement sequence (A=T and C=G)
     * @return New sequence that represents complement sequence
     */
    public Sequence getComplementSequence()
    {
        // The output always has the same length and order as the input, so callers reverse
        // separately.
        char newseq[] = new char[sequence.length()];

        int i = 0;
        int c = 'z';
        // Perhaps a basic table lookup would be enough? Probably the table lookup would have longer access?
        for( char char_in_seq : sequence.toCharArray() )
        {
            // 'z' marks a base without a known complement
            c = 'z';
            // Lowercase a, c, g and t become uppercase complements. For example, "AcG+" becomes
            // "TGC+".
            if( char_in_seq == '+' )
            {
                c = '+';
            }
            if( char_in_seq == '-' )
            {
                c = '-';
            }
            if( char_in_seq == 'N' )
            {
                c = 'N';
            }
            if( char_in_seq == 'a' || char_in_seq == 'A' )
            {
                c = 'T';
            }
            if( char_in_seq == 'c' || char_in_seq == 'C' )
            {
                c = 'G';
            }
            if( char_in_seq == 'g' || char_in_seq == 'G' )
            {
                c = 'C';
            }
            if( char_in_seq == 't' || char_in_seq == 'T' )
            {
                c = 'A';
            }
            // Any other symbol, including '.', '*', lowercase 'n' or the characters of "<DEL>",
            // makes the whole result an empty sequence instead of a partial one.
            if( c == 'z' )
            {
                System.out.println( "[S] Could not get complement base of " + char_in_seq + " in sequence" + sequence );

                try
                {
                    return new Sequence("");
                }
                catch ( InvalidSequenceException ex )
                {
                    System.out.println( ex.getMessage() );
                }

                return null; // This should never happen
            }

            newseq[i++] = (char) c;
        }

        try
        {
            return new Sequence(String.copyValueOf(newseq));
        }
        catch ( InvalidSequenceException e )
        {
            System.out.println( e.getMessage() );
        }

        return null; // This should never happen
    }

    /**
     * Tests whether a sequence is an insertion sequence
     * @return True is this sequence is an insertion sequence (entirely of type +)
     */
    public boolean isInsertion()
    {
        for( char i : sequence.toCharArray() )
        {
           if( i != '+' )
           {
               return false;
           }
        }

        return true;
    }

    /**
     * Tests whether a sequence is a deletion sequence (entirely of type -)
     * @return True is this sequence is an deletion sequence (entirely of type -)
     */
    public boolean isDeletion()
    {
        for( char i : sequence.toCharArray() )
        {
            if( i != '-' )
            {
                return false;
            }
        }

        return true;
    }

    /**
     * Check is sequence is equal to this one
     * @param sequence Check if sequence is equal to sequence
     * @return True of equal, false otherwise.
     */
    public boolean equals( Sequence sequence )
    {
        // This overloads rather than overrides equals(Object), so hash-based collections still use
        // identity. The comparison ignores case, unlike compareTo.
        return sequence.getSequence().equalsIgnoreCase( getSequence() );
    }

    @Override
    public String toString()
    {
        return sequence;
    }

    /**
     * Check if the input string is a valid sequence i.e. contains A,C,G,T,+,-,.,N,* symbols
     * @param sequence
     * @return true if sequence contains only symbols representing sequence, false otherwise
     */
    public static boolean isValidSequence( String sequence )
    {
        // Uppercasing first lets lowercase bases pass. An empty string has no characters to reject
        // and is valid.
        sequence = sequence.toUpperCase();

        if( sequence.equalsIgnoreCase( "<DEL>" ) )
        {
            return true;
        }

        for( char i : sequence.toCharArray() )
        {
            if( !( i == 'C' || i == 'T' || i == 'G'
                    || i == 'A' || i == '+'
                    || i == '-' || i == '.'
                    || i == 'N' || i == '*' ) )
            {
                return false;
            }
        }

        return true;
    }

    /**
     *
     * @param iubcode Any nucleotide code from the iubcode
     * @return Returns a list of sequences connected to iubcode
     * @throws InvalidSequenceException Error from Sequence class
     */
    public static Vector<Sequence> translateIUBCode(String iubcode) throws InvalidSequenceException
    {
        // The table is rebuilt on every call, so each caller gets its own Vectors and may modify
        // them freely.
        Hashtable<String, Vector<Sequence>> table = new Hashtable<String, Vector<Sequence>>();
        Vector<Sequence> sequences = null;

        // Hardcoded lookup table
        try
        {
            //A Adenine
            sequences = new Vector<Sequence>();
            sequences.add(new Sequence("A"));
            table.put("A", sequences);

            //C Cytosine
            sequences = new Vector<Sequence>();
            sequences.add(new Sequence("C"));
            table.put("C", sequences);

            //G Guanine
            sequences = new Vector<Sequence>();
            sequences.add(new Sequence("G"));
            table.put("G", sequences);

            //T Thymine
            sequences = new Vector<Sequence>();
            sequences.add(new Sequence("T"));
            table.put("T", sequences);

            //R A or G
            sequences = new Vector<Sequence>();
            sequences.add(new Sequence("A"));
            sequences.add(new Sequence("G"));
            table.put("R", sequences);

            //Y C or T
            sequences = new Vector<Sequence>();
            sequences.add(new Sequence("C"));
            sequences.add(new Sequence("T"));
            table.put("Y", sequences);

            //K G or T
            sequences = new Vector<Sequence>();
            sequences.add(new Sequence("G"));
            sequences.add(new Sequence("T"));
            table.put("K", sequences);

            //M A or C
            sequences = new Vector<Sequence>();
            sequences.add(new Sequence("A"));
            sequences.add(new Sequence("C"));
            table.put("M", sequences);

            //S G or C
            sequences = new Vector<Sequence>();
            sequences.add(new Sequence("G"));
            sequences.add(new Sequence("C"));
            table.put("S", sequences);

            //W A or T
            sequences = new Vector<Sequence>();
            sequences.add(new Sequence("A"));
            sequences.add(new Sequence("T"));
            table.put("W", sequences);

            //B C or G or T
            sequences = new Vector<Sequence>();
            sequences.add(new Sequence("C"));
            sequences.add(new Sequence("G"));
            sequences.add(new Sequence("T"));
            table.put("B", sequences);

            //D A or G or T
            sequences = new Vector<Sequence>();
            sequences.add(new Sequence("A"));
            sequences.add(new Sequence("G"));
            sequences.add(new Sequence("T"));
            table.put("D", sequences);

            //H A or C or T
            sequences = new Vector<Sequence>();
            sequences.add(new Sequence("A"));
            sequences.add(new Sequence("C"));
            sequences.add(new Sequence("T"));
            table.put("H", sequences);

            //V A or C or G
            sequences = new Vector<Sequence>();
            sequences.add(new Sequence("A"));
            sequences.add(new Sequence("C"));
            sequences.add(new Sequence("G"));
            table.put("V", sequences);

            //N ANY BASE
            sequences = new Vector<Sequence>();
            sequences.add(new Sequence("A"));
            sequences.add(new Sequence("G"));
            sequences.add(new Sequence("C"));
            sequences.add(new Sequence("T"));
            table.put("N", sequences);
        }
        catch ( InvalidSequenceException ex )
        {
        }

        // Keys are uppercase single letters and lookup is case-sensitive, so "r" is rejected while
        // "R" returns A and G.
        sequences = table.get( iubcode );
        if( sequences == null )
        {
            throw new InvalidSequenceException("IUBCode " + iubcode + " does not exist");
        }
        return sequences;
    }

    public AminoAcidSequence getAminoAcidTranslation() throws InvalidSequenceException, InvalidAminoAcidException
    {
        return getAminoAcidTranslation( 0 );
    }

    // The from argument is currently ignored; translation always starts at the first base
    public AminoAcidSequence getAminoAcidTranslation( int from ) throws InvalidSequenceException, InvalidAminoAcidException {
        AminoAcidSequence aas = new AminoAcidSequence();

        // An empty sequence passes this check because 0 % 3 is 0, which is why emptiness is tested
        // separately below.
        if( getLength() % 3 != 0 )
        {
            throw new InvalidSequenceException( "Sequence must be multiple of 3 bps for Amino Acid translation" );
        }

        if( getLength() == 0 )
        {
            throw new InvalidSequenceException( "Sequence is empty" );
        }

        AminoAcid aa = null;
        // Each step takes the next 3 bases, e.g. "ATGTAA" is read as ATG, then TAA.
        for( int i = 0; i < getLength(); i += 3 )
        {
            aa = AminoAcid.getAminoAcidFromCodon( getSequence().substring( i, i + 3 ) );
            if( aa == null ) {
                throw new InvalidSequenceException( "Could not get amino acid from codon: " + getSequence().substring( i, i + 3 ) );
            }

            aas.add( aa );
        }

        return aas;
    }

    /**
     * Checks whether the first or last part of the sequence is a polyA or polyT tail
     * @param length The length of the tail that has to be present to be called
     * @param mm_allowed The number of mismatches allowed in the tail
     * @param check_from_start Check from start or from end of sequence for tail
     * @return "polyA", "polyT" or ""
     */
    public String getPolyAOrTMapping( int length, int mm_allowed,
                                      boolean check_from_start )
    {
        String out = "";

        // A sequence shorter than the requested tail length is reported as "".
        if( sequence.length() >= length )
        {
            try
            {
                Sequence seq = null;

                if( check_from_start )
                {
                    seq = new Sequence( sequence.substring( 0, length ) );
                }
                else
                {
                    seq = new Sequence( sequence.substring( sequence.length() - length, sequence.length() ) );
                }

                // Only uppercase bases count. With length 9 and mm_allowed 1, at least 8 of the 9
                // tail bases must match. The A test runs first, so when both counts reach the
                // threshold the result is "polyA".
                if( seq.getNumberOf( 'A' ) >= (length - mm_allowed) )
                {
                    out = "polyA";
                }
                else if( seq.getNumberOf( 'T' ) >= (length - mm_allowed) )
                {
                    out = "polyT";
                }
            }
            catch ( InvalidSequenceException e )
            {
            }
        }

        return out;
    }

    /**
     * Get the codon(column) that has base at position
     * @param position Get column of this position
     * @return Column at position
     */
    public Sequence getCodon(int position, char base)
    {
        // Positions are 0-based, and the codon is the 3-base block containing the position. For
        // example, position 4 returns bases 3 to 5. A position equal to the length skips the loop
        // and yields an empty sequence.
        if( position > getLength() )
        {
            return null;
        }

        int i;
        for( i = 0; i < getLength(); i+=3 )
        {
            if( (i+3) > position )
            {
                try
                {
                    return new Sequence(this.getSequence().substring(i,i+3));
                }
                catch ( InvalidSequenceException e )
                {
                    e.printStackTrace();
                }
            }
        }

        try
        {
            return new Sequence(""); // This should never happen
        }
        catch ( InvalidSequenceException e )
        {
        }

        return null;
    }

    /**
     * Single or substitution
     * @param position position where substitution need to happen, starting at zero
     * @param replacement replacement string
     * @throws StringIndexOutOfBoundsException if (position < 0) || (position > length())
     */
    public void substitute(int position, Sequence replacement)
            throws StringIndexOutOfBoundsException
    {
        // Overwrites as many bases as the replacement holds, so in-range calls keep the length.
        // For example, "ACGT" substitute(1, "TT") gives "ATTT".
        String part1 = sequence.substring(0,position);
        String part2 = sequence.substring(position+replacement.getLength() );
        sequence = part1+replacement.getSequence()+part2;
    }

    /**
     * Delete or remove a part of the sequence. Handles out of bounds errors silently.
     * @param position begin position, starting from zero
     * @param length number of bases to delete, note that length=sequence.length is a legal value
     * @throws StringIndexOutOfBoundsException startIndex is negative or greater than length()
     */
    public void delete(int position, int length)
            throws StringIndexOutOfBoundsException
    {
        String part0 = sequence.substring(0,position);
        String part1 = "";
        // A range running past the end truncates at position. For example, "ACGTA" delete(3, 10)
        // gives "ACG".
        if( (sequence.length()-(position+length)<0) ) {
            part1 = "";
        } else {
            part1 = sequence.substring(position+length);
        }
        sequence = part0+part1;
    }

    /**
     * Insert a sequence into the current sequence. Note that the char position is starting from 0
     * @param position insert at position, first base is zero
     * @param replacement sequence that needs to be added to the existing sequence
     * @throws StringIndexOutOfBoundsException
     */
    public void insert(int position, Sequence replacement)
            throws StringIndexOutOfBoundsException {
        // A position equal to the length appends. For example, "ACG" insert(3, "T") gives "ACGT".
        String part1 = sequence.substring(0,position);
        String part2 = sequence.substring(position);
        sequence = part1+replacement.getSequence()+part2;
    }

    /**
     * Revert the current sequence into reverse order.
     */
    public void reverse()
    {
        sequence = (new StringBuilder(sequence)).reverse().toString();

	}

    /**
     * Add a sequence to the end of this sequence.
     * @param obj
     */
    public void append(Sequence obj) {
        sequence = sequence + obj.toString();
    }

    /**
     * Add a sequence to the front of this sequence.
     * @param obj
     */
    public void prepend(Sequence obj) {
        sequence = obj.toString() + sequence;
    }

    /**
     * Reverse the input sequence and simultaneously complement the characters.
     */
    public void reverseComplement() {
        // Complementing keeps the length and order, so reversing first gives the same result as
        // reversing afterwards.
        reverse();
        complement();
    }

    /**
     * Extract subsequence of this metaseq
     * @param start
     * @param end
     * @return
     */
    public Sequence getSubSequence(int start, int end)
    {
        if( start <0 || end > sequence.length() )
        {
            return null;
        }
        try
        {
            return new Sequence( sequence.substring(start,end) );
        }
        catch ( InvalidSequenceException e )
        {
            return null;
        }

    }

    @Override
    public Sequence clone()
    {
        try
        {
            // Builds a new Sequence through the constructor instead of super.clone(), so a
            // subclass such as SequenceRead clones to a plain Sequence and loses its extra fields.
            return new Sequence( sequence );
        }
        catch ( InvalidSequenceException e )
        {
            System.out.println( e.getMessage() );
            return null;
        }
    }

    /**
     * Get No Base Sequence
     * @return Returns a sequence with the no base symbol N
     */
    public static Sequence getNoBaseSequence()
    {
        try
        {
            return new Sequence( 'N' );
        }
        catch ( InvalidSequenceException e )
        {
            System.out.println( "Could not create a no base sequence, this should never error should never occur" );
        }

        return null;
    }
}
