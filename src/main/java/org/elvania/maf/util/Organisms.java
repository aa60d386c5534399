/*
 * Lists the chromosome names for each supported organism in a fixed order, and converts between
 * those names and 1-based numbers taken from that order. getOrganism picks a constant by its name,
 * and getChromosomeNumber turns a name into its position plus one. The two getChromosomeText
 * methods map a number or a name back to the stored spelling. Names and numbers that are rejected
 * raise InvalidChromosomeException, while getOrganism returns null when no constant matches.
 */
package org.elvania.maf.util;

import org.elvania.maf.region.InvalidChromosomeException;

public enum Organisms
{

  /**
   * The array order sets the chromosome numbers: each number is the position plus one. In HUMAN
   * that makes chrX 23, chrY 24 and chrM 25. In DOG, chrX is 39, chrUn 40 and chrM 41.
   */
  HUMAN(new String[]{"chr1", "chr2", "chr3", "chr4", "chr5", "chr6", "chr7", "chr8", "chr9", "chr10", "chr11",
                     "chr12", "chr13", "chr14", "chr15", "chr16", "chr17", "chr18", "chr19", "chr20", "chr21", "chr22",
                     "chrX", "chrY", "chrM"}), DOG(new String[]{"chr1", "chr2", "chr3", "chr4", "chr5", "chr6", "chr7",
                                                                 "chr8", "chr9", "chr10", "chr11", "chr12", "chr13",
                                                                 "chr14", "chr15", "chr16", "chr17", "chr18", "chr19",
                                                                 "chr20", "chr21", "chr22", "chr23", "chr24", "chr25",
                                                                 "chr26", "chr27", "chr28", "chr29", "chr30", "chr31",
                                                                 "chr32", "chr33", "chr34", "chr35", "chr36", "chr37",
                                                                 "chr38", "chrX", "chrUn", "chrM"}),
  /**
   * The first 24 names match HUMAN, but position 25 holds "chrMT" instead of "chrM", and the
   * contig names are numbered from 26 on.
   */
  HUMAN_WITH_CONTIGS(new String[]{"chr1", "chr2", "chr3", "chr4", "chr5", "chr6", "chr7", "chr8", "chr9", "chr10",
                                  "chr11", "chr12", "chr13", "chr14", "chr15", "chr16", "chr17", "chr18", "chr19",
                                  "chr20", "chr21", "chr22", "chrX", "chrY", "chrMT", "chrGL000207.1", "chrGL000226.1",
                                  "chrGL000229.1", "chrGL000231.1", "chrGL000210.1", "chrGL000239.1", "chrGL000235.1",
                                  "chrGL000201.1", "chrGL000247.1", "chrGL000245.1", "chrGL000197.1", "chrGL000203.1",
                                  "chrGL000246.1", "chrGL000249.1", "chrGL000196.1", "chrGL000248.1", "chrGL000244.1",
                                  "chrGL000238.1", "chrGL000202.1", "chrGL000234.1", "chrGL000232.1", "chrGL000206.1",
                                  "chrGL000240.1", "chrGL000236.1", "chrGL000241.1", "chrGL000243.1", "chrGL000242.1",
                                  "chrGL000230.1", "chrGL000237.1", "chrGL000233.1", "chrGL000204.1", "chrGL000198.1",
                                  "chrGL000208.1", "chrGL000191.1", "chrGL000227.1", "chrGL000228.1", "chrGL000214.1",
                                  "chrGL000221.1", "chrGL000209.1", "chrGL000218.1", "chrGL000220.1", "chrGL000213.1",
                                  "chrGL000211.1", "chrGL000199.1", "chrGL000217.1", "chrGL000216.1", "chrGL000215.1",
                                  "chrGL000205.1", "chrGL000219.1", "chrGL000224.1", "chrGL000223.1", "chrGL000195.1",
                                  "chrGL000212.1", "chrGL000222.1", "chrGL000200.1", "chrGL000193.1", "chrGL000194.1",
                                  "chrGL000225.1", "chrGL000192.1"});

  /**
   * Each constant passes its own array, and only this constructor sets it.
   */
  private Organisms(String[] s)
  {
    value = s;
  }

  /**
   * The null initializer runs before the constructor body, so each constant still ends up holding
   * the array it was given.
   */
  private String[] value = null;

  /**
   * Compares with the constant's name ignoring case, so "human" returns HUMAN. A null or unknown
   * name returns null.
   */
  public static Organisms getOrganism(String s)
  {
    for (Organisms o : values())
      if (o.toString().equalsIgnoreCase(s))
        return o;
    return null;
  }

  /**
   * Returns the stored array itself.
   */
  public String[] getChromosomes()
  {
    return this.value;
  }

  public int getChromosomeNumber(String s) throws InvalidChromosomeException
  {

    // The "chr" prefix check is case-sensitive, so "CHR1" is rejected here, but the match below
    // ignores case, so in HUMAN "chrx" gives 23. Names shorter than four characters, such as
    // "chr", are rejected as well.
    if (s.length() < "chrN".length() || !s.startsWith("chr"))
      throw new InvalidChromosomeException("Chromosome should have format chrN, not " + s);
    for (int i = 0; i < value.length; i++)
    {
      if (value[i].equalsIgnoreCase(s))
        return i + 1;
    }
    throw new InvalidChromosomeException("Chromosome should fit the chromosomes mentioned for your specific organism");
  }

  public String getChromosomeText(int i) throws InvalidChromosomeException
  {
    // Only values from 1 up to the array length are accepted. For HUMAN, 0 or 26 throws.
    if (i >= 1 && i - 1 < value.length)
      return value[i - 1];
    else
      throw new InvalidChromosomeException("Chromosome does not exist");
  }

  public String getChromosomeText(String s) throws InvalidChromosomeException
  {
    if (s == null || s.length() < "chrN".length() || !s.startsWith("chr"))
      throw new InvalidChromosomeException("Chromosome should have format chrN, not " + s);
    try
    {
      // Removes every "chr" and, if the rest parses as an integer, treats it as a position, not a
      // name. In HUMAN, "chr23" therefore returns "chrX". An out-of-range number such as "chr0"
      // throws from the int overload and skips the fallback below.
      return getChromosomeText(Integer.parseInt(s.replace("chr", "")));
    }
    catch (NumberFormatException nfe)
    {
      // Non-numeric names such as "chrx" or "chrGL000207.1" are matched ignoring case, and the
      // stored spelling is returned.
      for (String s1 : value)
        if (s1.toLowerCase().equals(s.toLowerCase()))
          return s1;
      throw new InvalidChromosomeException("Chromosome does not exist: " + s);
    }

  }
}
