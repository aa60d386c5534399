/*
 * Ties a mutation to the ReferenceSequence whose mapped reads back it, so that read names can be
 * listed and written out. Read names come from two lists on that sequence: mapped_var_reads for
 * reads carrying the variant and mapped_reads for the others. toString adds both name lists after
 * the base mutation columns, and getAnnotationHeaders adds the two matching header names.
 */
package org.elvania.maf.region;

import java.util.Vector;

import org.elvania.maf.sequence.InvalidAminoAcidException;
import org.elvania.maf.sequence.Sequence;

public class SequenceMutation extends Mutation {
    protected ReferenceSequence sequence = null;

    public SequenceMutation(Mutation mut, ReferenceSequence sequence) throws InvalidRegionException, InvalidAminoAcidException {
        this(mut.getChromosome(), mut.getStartPosition(), mut.getEndPosition(), mut.getReferenceSequence(), mut.getMutationSequence(), mut.read_coverage, mut.percentage_variation_reads, sequence);
        // Assigns the same FeatureTable object, so feature changes made through either mutation
        // are visible through both.
        this.features = mut.features;
    }

    public SequenceMutation(String chromosome, int start_pos, int end_pos, Sequence referenceSequence,
                            Sequence mutationSequence, int read_coverage, double percentage_variation_reads, ReferenceSequence sequence)
            throws InvalidRegionException, InvalidAminoAcidException
    {
        super(chromosome, start_pos, end_pos, referenceSequence, mutationSequence, read_coverage, percentage_variation_reads);
        // Unlike setSequence, this constructor stores the sequence without checking that it
        // overlaps the mutation.
        this.sequence = sequence;
    }

    public ReferenceSequence getSequence() {
        return sequence;
    }

    public void setSequence(ReferenceSequence sequence) {
        // The sequence is replaced only when it overlaps the mutation by at least one base;
        // otherwise a message is printed and the previous sequence is kept.
        if (RegionComparator.getOverlapInBP(this, sequence) > 0) {
            this.sequence = sequence;
        } else {
            System.out.println("Sequence should contain the mutation position! (" + this.getPositionString() + " != " + sequence.getPositionString() );
        }
    }

    public Vector<MappedSequenceRead> getSequenceReads() {
        // Returns the sequence's own mapped_reads vector, so changes to the result change the
        // sequence.
        return sequence.mapped_reads;
    }

    public Vector<String> getVariationReadIds() {
        Vector<String> readIds = new Vector<String>();

        for (MappedSequenceRead mappedSequenceRead : sequence.mapped_var_reads) {
            readIds.add(mappedSequenceRead.getName());
        }
        return readIds;
    }

    public Vector<String> getOtherReadIds() {
        Vector<String> readIds = new Vector<String>();

        for (MappedSequenceRead mappedSequenceRead : sequence.mapped_reads) {
            readIds.add(mappedSequenceRead.getName());
        }
        return readIds;
    }

    /**
     * Variation read names come first, then the other reads; a name present in both lists appears
     * twice.
     */
    public Vector<String> getReadIds() {
        Vector<String> readIds = new Vector<String>();

        for (MappedSequenceRead mappedSequenceRead : sequence.mapped_var_reads) {
            readIds.add(mappedSequenceRead.getName());
        }
        for (MappedSequenceRead mappedSequenceRead : sequence.mapped_reads) {
            readIds.add(mappedSequenceRead.getName());
        }
        return readIds;
    }

    @Override
    public String toString() {
        // Each Vector is printed in its standard bracketed form, for example "[r1, r2]".
        return super.toString() + "\t" + getVariationReadIds() + "\t" + getOtherReadIds();
    }

    @Override
    public String getAnnotationHeaders() {
        return super.getAnnotationHeaders() + "\tVariation reads\tOther reads";
    }
}
