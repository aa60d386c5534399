/*
 * A region tagged with a reference SNP id. The single-position constructor makes start equal end,
 * and toString puts the id and a tab before the region text.
 */
package org.elvania.maf.region;

public class SNP extends BasicRegion {

	protected String dbSNP_id = "";

	public SNP(String dbSNP_id, String chromosome, int position) throws InvalidRegionException {
		super(chromosome,position,position);
		this.dbSNP_id = dbSNP_id;
	}
	
	public SNP(String dbSNP_id, String chromosome, int start, int end) throws InvalidRegionException {
		super(chromosome,start,end);
		this.dbSNP_id = dbSNP_id;
	}
	
	public String getDbSNP_id() { return dbSNP_id; }
	
	public String toString() { 
		return getDbSNP_id() + "\t" + super.toString(); 
	}
 
}
