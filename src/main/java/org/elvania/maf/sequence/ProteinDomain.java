/*
 * Represents a named feature span on a protein, with inclusive start and end positions, a category
 * ("section") chosen from the name when the object is built, and an optional free-text
 * description. parseUniprotDomain turns one text line into an instance: it splits the line into
 * columns and passes name and positions to the constructor, which calls makeSection before any
 * description is attached. Callers then query the span through overlapsPosition and getLength, or
 * read the name, section and description back.
 */
package org.elvania.maf.sequence;

import java.text.ParseException;

public class ProteinDomain implements Comparable<ProteinDomain>
{

	/**
	 * Start and end are both inclusive, so start 5 and end 7 cover three positions in
	 * overlapsPosition and getLength.
	 */
	protected int protein_start_pos = 0;
	protected int protein_end_pos = 0;
	protected String domain_name = "";
    protected String section = "";
	protected String description = "";

	/**
	 * The section is fixed here from the name and is not recomputed later; a null name makes
	 * makeSection throw a NullPointerException from equalsIgnoreCase.
	 */
	public ProteinDomain( String domain_name, int protein_start_pos, int protein_end_pos )
	{
		this.domain_name = domain_name;
		this.protein_start_pos = protein_start_pos;
		this.protein_end_pos = protein_end_pos;

        makeSection();
	}

	public void addDescription( String description )
	{
		this.description = description;
	}
	/**
	 * Concatenates with no separator, so callers must supply any spacing between appended pieces.
	 */
	public void appendDescription(String str)
	{
		description += str;
	}

    /**
     * Groups are tested in order and compared case-insensitively, so "chain" and "CHAIN" both map
     * to "Molecule processing"; "Binding site" must match including its space, and a name in no
     * group is printed to standard output and gets "unknown section".
     */
    protected void makeSection()
    {
        if( domain_name.equalsIgnoreCase("INIT_MET")
            || domain_name.equalsIgnoreCase("SIGNAL")
            || domain_name.equalsIgnoreCase("TRANSIT")
            || domain_name.equalsIgnoreCase("PROPEP")
            || domain_name.equalsIgnoreCase("CHAIN")
            || domain_name.equalsIgnoreCase("PEPTIDE") )
        {
            section = "Molecule processing";
        }
        else if( domain_name.equalsIgnoreCase("TOPO_DOM")
            || domain_name.equalsIgnoreCase("TRANSMEM")
            || domain_name.equalsIgnoreCase("INTRAMEM")
            || domain_name.equalsIgnoreCase("DOMAIN")
            || domain_name.equalsIgnoreCase("REPEAT")
            || domain_name.equalsIgnoreCase("CA_BIND")
            || domain_name.equalsIgnoreCase("ZN_FING")
            || domain_name.equalsIgnoreCase("DNA_BIND")
            || domain_name.equalsIgnoreCase("NP_BIND")
            || domain_name.equalsIgnoreCase("REGION")
            || domain_name.equalsIgnoreCase("COILED")
            || domain_name.equalsIgnoreCase("MOTIF")
            || domain_name.equalsIgnoreCase("COMPBIAS") )
        {
            section = "Regions";
        }
        else if( domain_name.equalsIgnoreCase("ACT_SITE")
                || domain_name.equalsIgnoreCase("METAL")
                || domain_name.equalsIgnoreCase("Binding site")
                || domain_name.equalsIgnoreCase("SITE") )
        {
            section = "Sites";
        }
        else if( domain_name.equalsIgnoreCase("NON_STD")
            || domain_name.equalsIgnoreCase("MOD_RES")
            || domain_name.equalsIgnoreCase("LIPID")
            || domain_name.equalsIgnoreCase("CARBOHYD")
            || domain_name.equalsIgnoreCase("DISULFID")
            || domain_name.equalsIgnoreCase("BINDING")
            || domain_name.equalsIgnoreCase("CROSSLNK") )
        {
            section = "Amino acid modifications";
        }
        else if( domain_name.equalsIgnoreCase("VAR_SEQ")
                || domain_name.equalsIgnoreCase("VARIANT") )
        {
            section = "Natural variations";
        }
        else if( domain_name.equalsIgnoreCase("MUTAGEN")
                || domain_name.equalsIgnoreCase("UNSURE")
                || domain_name.equalsIgnoreCase("CONFLICT")
                || domain_name.equalsIgnoreCase("NON_CONS")
                || domain_name.equalsIgnoreCase("NON_TER") )
        {
            section = "Experimental info";
        }
        else if( domain_name.equalsIgnoreCase("HELIX")
                || domain_name.equalsIgnoreCase("TURN")
                || domain_name.equalsIgnoreCase("STRAND") )
        {
            section = "Secondary structure";
        }
        else
        {
            System.out.println(domain_name);
            section = "unknown section";
        }
    }

	@Override
	public int compareTo( ProteinDomain obj )
	{
		return 0;
	}

	public static ProteinDomain parseUniprotDomain( String str ) throws ParseException, NumberFormatException
	{
		// Splitting on two or more whitespace characters keeps single-spaced text in one column,
		// so "FT   DOMAIN   10   50   Kinase domain" gives [FT, DOMAIN, 10, 50, Kinase domain];
		// the first column is not used.
		String[] items = str.split( "\\s\\s+" );
        if( items.length < 4 )
        {
            throw new ParseException("I expect at least 4 columns for a domain line " + str, 0);
        }

		// Non-numeric position columns make parseInt throw the declared NumberFormatException.
		int start = Integer.parseInt( items[2] );
		int end = Integer.parseInt( items[3] );

		ProteinDomain domain = new ProteinDomain( items[1], start, end );
		// Only the fifth column becomes the description; any later columns are dropped.
		if( items.length > 4 )
        {
            domain.addDescription( items[4] );
        }

		return domain;
	}

	public boolean overlapsPosition( int pos )
	{
		return pos >= protein_start_pos && pos <= protein_end_pos;
	}

	@Override
	public String toString()
	{
		return domain_name + ":" + protein_start_pos + "-" + protein_end_pos;
	}

	public String getDomainName()
	{
		return domain_name;
	}

	public String getDescription()
	{
		return description;
	}

	public String getSection() { return section; }

	public int getLength()
	{
		return (protein_end_pos - protein_start_pos) + 1;
	}
}
