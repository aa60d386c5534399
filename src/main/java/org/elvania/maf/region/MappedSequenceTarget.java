/*
 * Holds a genomic region with three measured values (a read count, a base-pair count and an
 * average coverage), all stored as doubles. The values are set only by the constructors and read
 * back through getters, and the region's midpoint is derived from its coordinates.
 */
package org.elvania.maf.region;

public class MappedSequenceTarget extends BasicRegion {
	
	protected double average_coverage; // per range
	protected double nr_reads;
	protected double nr_bps;
	
	
	/*
	 * Constructor without read and coverage values
	 */
	public MappedSequenceTarget(String chromosome, int start_pos, int end_pos) throws InvalidRegionException {
		super(chromosome, start_pos, end_pos);
		this.average_coverage = 0.0d;
		this.nr_reads = 0.0d;
		this.nr_bps = 0.0d;
	}
	
	/*
	 * The start constructor for the Mapped Target Sequence object
	 */
	public MappedSequenceTarget(String chromosome, int start_pos, int end_pos, double nr_reads, double nr_bps, double av_coverage) throws InvalidRegionException {
		super(chromosome, start_pos, end_pos);
		this.average_coverage = av_coverage;
		this.nr_reads = nr_reads;
		this.nr_bps = nr_bps;
		
	}
	
	/* 
	 * Constructor taking the coordinates from an existing region
	 */
	public MappedSequenceTarget(BasicRegion o, double nr_reads, double nr_bps, double av_coverage) throws InvalidRegionException{
		// Unlike the other two constructors, this one also passes the source region's genome build
		// to the superclass.
		super(o.chromosome, o.start_pos, o.end_pos, o.genome_build);
		this.average_coverage = av_coverage;
		this.nr_reads = nr_reads;
		this.nr_bps = nr_bps;
	}
	
	public double getCoverage() {
		return average_coverage;
	}
	
	public double getNrReads(){
		return nr_reads;
	}
	
	public double getNrBps(){
		return nr_bps;
	}
	
	public double getAveragePosition(){
		// The integer sum is cast to double before halving, so start 100 and end 201 give 150.5
		// rather than 150.
		return (double)(this.end_pos + this.start_pos) / 2.0d ;
	}
	
	
}
