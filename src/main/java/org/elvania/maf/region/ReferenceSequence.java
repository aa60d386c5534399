/*
 * Holds a reference sequence as a region running from its start to start plus the sequence length,
 * with two lists of mapped reads. parseDiffsReferenceLine builds it from one header line.
 * addDiffsReadLine then parses each following read line against its chromosome and start and adds
 * it to the variant or the ordinary list.
 */
package org.elvania.maf.region;

import java.text.ParseException;
import java.util.Vector;

import org.elvania.maf.sequence.InvalidSequenceException;
import org.elvania.maf.sequence.Sequence;

public class ReferenceSequence extends BasicRegion {

	protected Sequence sequence = null;
	protected Vector<MappedSequenceRead> mapped_reads = new Vector<MappedSequenceRead>();
	protected Vector<MappedSequenceRead> mapped_var_reads = new Vector<MappedSequenceRead>();
	
	public String getReference_name() {
		return super.getChromosome();
	}
	
	public String getReferenceSequence() {
		return sequence.getSequence();
	}

	public ReferenceSequence(String chromosome, int start, Sequence sequence)
			throws InvalidRegionException {
		super(chromosome, start, start + sequence.getLength());
		this.sequence = sequence;
	}
	
	public static ReferenceSequence parseDiffsReferenceLine(String line)
			throws InvalidRegionException, InvalidSequenceException,
			ParseException {
		// Fields are split on runs of spaces and at least four are needed; a shorter line prints a
		// message and returns null instead of throwing.
		String[] data = line.split(" +");
		if (data.length < 4) {
			System.out.println("Could not parse " + line);
			return null;
		} else {
			
			String reference_name = data[0];
			int idx_seperator = data[0].indexOf("|");
			
			// The name is the text before the first "|", so "ref1|x" gives "ref1".
			if (idx_seperator >= 0) {
				reference_name = data[0].substring(0,idx_seperator);
			}
			int reference_start = 0;
			Sequence reference_sequence = null;
			try {
				// Drops the last character of field 1 before parsing, so "100:" gives start 100.
				reference_start = Integer.parseInt(data[1].substring(0,
						data[1].length() - 1));
				reference_sequence = new Sequence(data[2].trim());
			} catch (NumberFormatException e) {
				throw new ParseException("Could not parse integers in " + line,
						0);
			}

			return new ReferenceSequence(reference_name, reference_start,
					reference_sequence);
		}
	}
	
	public void addDiffsReadLine(String line, boolean variant_reads) throws InvalidRegionException, InvalidSequenceException, ParseException {
			if (variant_reads)
			
				this.mapped_var_reads.add(
					MappedSequenceRead.parseDiffsReadLine(line,
						this.getChromosome(), this.getStartPosition()));
		
			else
				mapped_reads.add(
					MappedSequenceRead.parseDiffsReadLine(line,
							this.getChromosome(), this.getStartPosition()));
			
	}

	/**
	 * Both getters return the vectors themselves, so changes made by callers show up in this
	 * object.
	 */
	public Vector<MappedSequenceRead> getMappedSequences() {
		return mapped_reads;
	}
	
	public Vector<MappedSequenceRead> getMappedVariationSequences() {
		return mapped_var_reads;
	}

}
