/*
 * Holds one called region read from an input file: an id, a chromosome label, start and end
 * positions, a length, a sort label such as loss or gain, and an MR label. The constructor fills
 * every field except MR, and the length is derived there once. Readers create one object per data
 * line and then set the length and MR through the setters.
 */
package org.elvania.maf.features;

/**
 * CaseObject stores data read from an input file to be classified e.g., from
 * Affymetrix .cn files.
 * 
 */
public class CaseObject {
	private int CNVid;
	private String ChrNr;
	private int StartPos;
	private int EndPos;
	private int Length;
	private String Sort;
	private String MR;

	public CaseObject(int CNVid, String ChrNr, int StartPos, int EndPos,
			String Sort) {
		this.CNVid = CNVid;
		this.ChrNr = ChrNr;
		this.StartPos = StartPos;
		this.EndPos = EndPos;
		// Length is end minus start, e.g. 119032 - 71814 = 47218; later setStartPos or setEndPos
		// calls do not update it, only setLength does.
		this.Length = this.EndPos - this.StartPos;
		this.Sort = Sort;
	}

	public void setCNVid(int CNVid) {
		this.CNVid = CNVid;
	}

	public int getCNVid() {
		return (this.CNVid);
	}
	
	/**
	 * Only this setter rewrites "chr23" and "chrx" to "chrX"; the constructor keeps the label
	 * exactly as passed, and a null argument throws here.
	 */
	public void setChrNr(String ChrNr) {
		if(ChrNr.equals("chr23")){ ChrNr = "chrX";}
		if(ChrNr.equals("chrx")){ ChrNr = "chrX";}
		this.ChrNr = ChrNr;
	}

	public String getChrNr() {
		return (this.ChrNr);
	}

	public void setStartPos(int StartPos) {
		this.StartPos = StartPos;
	}

	public int getStartPos() {
		return (this.StartPos);
	}

	public void setEndPos(int EndPos) {
		this.EndPos = EndPos;
	}

	public int getEndPos() {
		return (this.EndPos);
	}

	public void setLength(int Length) {
		this.Length = Length;
	}

	public int getLength() {
		return (this.Length);
	}

	public void setSort(String Sort) {
		this.Sort = Sort;
	}

	public String getSort() {
		return (this.Sort);
	}

	public void setMR(String MR) {
		this.MR = MR;
	}

	public String getMR() {
		return (this.MR);
	}

	public  String toShortString(){
		return getCNVid()+ "\t"+
		getChrNr()+"\t"+
		getStartPos()+"\t"+getEndPos();
	}
	
	/**
	 * Joins the fields with the given delimiter and leaves a trailing delimiter after the
	 * upper-cased sort; MR is left out, and a null sort throws a NullPointerException.
	 */
	public  String toString(String delimeter){
		return getCNVid()+ delimeter+
		getChrNr()+delimeter+
		getStartPos()+delimeter+
		getEndPos()+delimeter+
		getLength()+delimeter+
		getSort().toUpperCase()+delimeter+
		"";
		
	}
}
