/*
 * Extends a structural variant with its alternative allele sequence and, with the third
 * constructor, a reference sequence. The two constructors that take no size derive it as stop
 * minus start, so start 1000 and stop 1500 give size 500. getMutationSequence returns the
 * alternative sequence, and getReferenceSequence returns ref_seq, which stays null unless the
 * third constructor was used.
 */
package org.elvania.maf.region;

import org.elvania.maf.sequence.Sequence;

public class SequenceSV extends StructuralVariation {
    private Sequence alt_seq;
    private Sequence ref_seq;

    public SequenceSV(String chr, int start, int stop, int type, String id, Sequence alt_seq)
            throws InvalidRegionException
    {
        super(chr, start, stop, stop - start, type, id);
        this.alt_seq = alt_seq;
    }

    public SequenceSV(String chr, int start, int stop, int size, int type, String id, Sequence alt_seq)
            throws InvalidRegionException
    {
        super(chr, start, stop, size, type, id);
        this.alt_seq = alt_seq;
    }

    public SequenceSV(String chr, int start, int stop, int type, String id, Sequence alt_seq, Sequence ref_seq)
            throws InvalidRegionException
    {
        super(chr, start, stop, stop - start, type, id);
        this.alt_seq = alt_seq;
        this.ref_seq = ref_seq;
    }

    public Sequence getSequence() {
        return alt_seq;
    }

    @Override
    public Sequence getReferenceSequence() {
        return ref_seq;
    }

    @Override
    public String getHeader() {
        return super.getHeader() + "\t" + "AlternativeSequence";
    }

    @Override
    public String toString() {
        // Adds the AlternativeSequence column named by getHeader.
        return super.toString() + "\t" + alt_seq.toString();
    }

    @Override
    public Sequence getMutationSequence() {
        return getSequence();
    }
}
