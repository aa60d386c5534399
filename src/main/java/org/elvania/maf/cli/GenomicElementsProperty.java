/*
 * Holds the options that describe an annotation file and uses them to turn its lines into
 * tab-separated region rows. The constructor tokenizes a command string with CommandLineParser.
 * parseGenomicElementsString then checks the required options, reads every flag and value into
 * fields, and validates combinations. After that, getAnnotationColumnsAsAnnotatedRegionHeader and
 * parseLineToAnnotatedRegionString build a header and one row per line from the same fields.
 * printParameters prints usage text for these options.
 */
package org.elvania.maf.cli;

import java.text.ParseException;
import java.util.Arrays;
import java.util.Vector;

import org.elvania.maf.region.InvalidRegionException;

public class GenomicElementsProperty {
  
  /**
   * The scan loop matches these names in any case. containsAllRequiredArguments matches exactly,
   * so the four required options must be written in this lowercase form.
   */
  private static final String OPTION_FILE = "-file";
  private static final String OPTION_START = "-start";
  private static final String OPTION_END = "-end";
  private static final String OPTION_CHR = "-chr";
  private static final String OPTION_SORTED = "-sorted"; 
  private static final String OPTION_ANNOTATION_NAMES = "-annotation_column_names";
  private static final String OPTION_ANNOTATION_POSITIONS = "-annotation_column_positions";
  private static final String OPTION_ADD_META_INFO = "-add_meta_info";
  private static final String OPTION_OVERLAP_NAME = "-overlap_name";
  private static final String OPTION_OVERLAP_COLUMN_NAME = "-overlap_column_name";
  private static final String OPTION_ONE_BASED = "-one_based";
  private static final String OPTION_COLUMN_DELIMITER = "-delimiter";
  private static final String OPTION_HAS_HEADER = "-header";
  private static final String OPTION_ONLY_FIRST_OVERLAP = "-only_first_overlap";

  /**
   * These are 0-based column indexes into each annotation line, not genomic coordinates.
   */
  private int start;
  private int end;
  private int chr;
  private String file;
  /**
   * Used as a regular expression by String.split, so characters that have regex meaning act as
   * regex syntax.
   */
  private String column_delimiter="\t";
  private String overlap_name = "has overlap";
  /**
   * Stays empty unless -overlap_column_name is given. Used as the single annotation column when no
   * names are set.
   */
  private String overlap_column_name = "";
  private boolean sorted=false;
  private boolean one_based=false;
  private boolean add_meta_info=false;
  private boolean has_header=false;
  private boolean report_first_overlap_only=false;
  
  /**
   * Names and positions pair up by index. Each occurrence of the option appends to these lists
   * rather than replacing them.
   */
  private Vector<String> annotation_column_names = new Vector<String>();
  private Vector<Integer> annotation_column_positions = new Vector<Integer>();
  
  /**
   * ParseException comes either from unbalanced quotes during tokenizing or from the validation in
   * parseGenomicElementsString.
   */
  public GenomicElementsProperty(String args) throws ParseException {
    String[] arglist = CommandLineParser.translateCommandline(args);
    Vector<String> arguments = new Vector<String>(Arrays.asList(arglist));
    parseGenomicElementsString(arguments);
  }
  
  /**
   * Options that take a value read the next element without skipping it, so a value equal to an
   * option name also acts as that option. A value option given last throws
   * ArrayIndexOutOfBoundsException. A non-numeric column number throws NumberFormatException. For
   * single-valued options, the last occurrence wins.
   */
  public void parseGenomicElementsString(Vector<String> arguments)
      throws ParseException {
    if (!containsAllRequiredArguments(arguments))
      throw new ParseException("The genomic elements string is missing one or more required args: -file" +
      		                     "-chr-start-end", 0);

    for (int i=0;i<arguments.size();i++){
      
      // Add annotated meta info (useful for MUTATION files)
      if (arguments.get(i).equalsIgnoreCase(OPTION_ADD_META_INFO))
        add_meta_info=true;
      
      //annotation file must be located at following path
      else if (arguments.get(i).equalsIgnoreCase(OPTION_FILE))
        file = arguments.get(i+1);
      
      else if (arguments.get(i).equalsIgnoreCase(OPTION_START))
        start = Integer.parseInt(arguments.get(i+1));
      
      else if (arguments.get(i).equalsIgnoreCase(OPTION_END))
        end = Integer.parseInt(arguments.get(i+1));
      
      else if (arguments.get(i).equalsIgnoreCase(OPTION_CHR))
        chr = Integer.parseInt(arguments.get(i+1));
      
      //annotation file is sorted and thus can be searched more efficiently
      else if (arguments.get(i).equalsIgnoreCase(OPTION_SORTED))
        sorted = true;
      
      else if (arguments.get(i).equalsIgnoreCase(OPTION_ANNOTATION_NAMES))
        parseAnnotationNames(arguments.get(i+1));
      
      else if (arguments.get(i).equalsIgnoreCase(OPTION_ANNOTATION_POSITIONS))
        parseAnnotationPositions(arguments.get(i+1));
             
      else if (arguments.get(i).equalsIgnoreCase(OPTION_OVERLAP_NAME))
        overlap_name=arguments.get(i+1); 
      
      else if (arguments.get(i).equalsIgnoreCase(OPTION_ONE_BASED))
        one_based=true;

      //Column delimiter
      else if (arguments.get(i).equalsIgnoreCase(OPTION_COLUMN_DELIMITER))
        column_delimiter=arguments.get(i+1);
      
      //Whether an annotation file has a header
      else if (arguments.get(i).equalsIgnoreCase(OPTION_HAS_HEADER))
        has_header=true;

      //Simply returns boolean whether a region has overlap with an annotation region or not
      else if (arguments.get(i).equalsIgnoreCase(OPTION_OVERLAP_COLUMN_NAME))
        overlap_column_name=arguments.get(i+1);

      //Only report the first overlapping annotation region when multiple are found
      else if (arguments.get(i).equalsIgnoreCase(OPTION_ONLY_FIRST_OVERLAP))
        report_first_overlap_only=true;
    }

    // For example, names "a;b" with positions "4" give sizes 2 and 1 and are rejected.
    if (this.annotation_column_names.size() != this.annotation_column_positions.size())
      throw new ParseException("The values for parameters: " + OPTION_ANNOTATION_NAMES + " and " + OPTION_ANNOTATION_POSITIONS +
                               " should contain the same number of semi-colons.", 0);

    // Requires either annotation names or an overlap column name to be given.
    if (this.annotation_column_names.size() == 0 && this.overlap_column_name == "")
      throw new ParseException("Either " + OPTION_ANNOTATION_NAMES + " OR " + OPTION_OVERLAP_COLUMN_NAME + "must be specified", 0);
  }

  /**
   * String.split drops trailing empty strings, so "gene;score;" yields two names.
   */
  private void parseAnnotationNames(String column_names)
  {
    String[] names = column_names.split(";");
    for (String n : names)
      this.annotation_column_names.add(n);
  }

  /**
   * "3;7" yields positions 3 and 7. A non-integer entry throws NumberFormatException.
   */
  private void parseAnnotationPositions(String column_positions)
  {
    String[] positions = column_positions.split(";");
    for (String p : positions)
      this.annotation_column_positions.add(Integer.parseInt(p));
  }

  /**
   * Checks only that each option is present, not that it has a valid value.
   */
  private boolean containsAllRequiredArguments(Vector<String> arguments)
  {
    if(arguments.contains(OPTION_FILE) &&
       arguments.contains(OPTION_CHR) &&
       arguments.contains(OPTION_START) &&
       arguments.contains(OPTION_END))
      return true;

    else
      return false;
  }

  public int getChromosomeColumn()
  {
    return this.chr;
  }

  public int getStartColumn()
  {
    return this.start;
  }

  public int getEndColumn()
  {
    return this.end;
  }

  public String getFileName()
  {
    return this.file;
  }

  public String getColumnDelimiter()
  {
    return this.column_delimiter;
  }

  public String getOverlapName()
  {
    return this.overlap_name;
  }

  public boolean getSortedValue()
  {
    return this.sorted;
  }

  public boolean getMetaInfoValue()
  {
    return this.add_meta_info;
  }

  public boolean getHeaderValue()
  {
    return this.has_header;
  }

  public boolean getOneBasedValue()
  {
    return this.one_based;
  }

  public boolean onlyReportFirstOverlap()
  {
    return this.report_first_overlap_only;
  }

  /**
   * When names exist, returns the field's own vector. Otherwise returns a new one-element vector
   * holding the overlap column name, which may be empty.
   */
  public Vector<String> getAnnotationColumnNames()
  {
    if (this.annotation_column_names.size() > 0)
      return this.annotation_column_names;

    Vector<String> result = new Vector<String>();
    result.add(this.overlap_column_name);
    return result;
  }

  public Vector<Integer> getAnnotationColumnPositions()
  {
    // Returns the internal vector itself, so changes made by the caller alter this object.
    return this.annotation_column_positions;
  }

  public static void printParameters()
  {
    System.out.println("[REQUIRED PARAMETERS]");
    System.out.println("\t"+OPTION_FILE+": location of file (annotation file), whose contents you want to use for annotation.");    
    System.out.println("\t"+OPTION_CHR+": column nr [0-based] which contains chromosome information in "+OPTION_FILE);    
    System.out.println("\t"+OPTION_START+": column nr [0-based] which contains chr start information in "+OPTION_FILE);    
    System.out.println("\t"+OPTION_END+": column nr [0-based] which contains chr end information in "+OPTION_FILE+"\n");

    System.out.println("[SEMI-REQUIRED PARAMETERS]");
    System.out.println("\t"+OPTION_ANNOTATION_POSITIONS+": [REQUIRED WHEN "+OPTION_ANNOTATION_NAMES+
                       " IS ALSO SPECIFIED] column number(s) [0-based] from "+OPTION_FILE+" from which you" +
                       " want to extract information and add as a Feature to your REGION/MUTATION when it" +
                       " overlaps. Numbers should be semi-colon (;) seperated.");
    System.out.println("\t"+OPTION_ANNOTATION_NAMES+":  Feature Names (Column Names) for the extracted" +
                       " information specified in "+OPTION_ANNOTATION_POSITIONS+" [REQUIRED WHEN "+
                       OPTION_ANNOTATION_POSITIONS+" IS ALSO SPECIFIED] Feature Names should be" +
                       " semi-colon seperated (;) and ");
    System.out.println("\t"+OPTION_OVERLAP_COLUMN_NAME+": [REQUIRED WHEN "+OPTION_ANNOTATION_NAMES+" AND "
                       +OPTION_ANNOTATION_POSITIONS+" ARE NOT SPECIFIED] The name of the column" +
                       " when a REGION/MUTATION overlaps with a region in "+OPTION_FILE+". This parameter is" +
                       " different from "+OPTION_ANNOTATION_NAMES+" as the column/feature will only hold" +
                       " information whether the region has overlap and does not contain extracted information" +
                       " from "+OPTION_FILE+"\n");
    
    System.out.println("[OPTIONAL PARAMETERS]");
    System.out.println("\t" +OPTION_SORTED+": switch to indicate whether the annotation file is chromosome" +
                       " and position sorted. Overlapping will be faster, but only turn this switch on when" +
                       " the annotation file is sorted, otherwise faulty overlap may occur.");
    System.out.println("\t"+OPTION_ADD_META_INFO+": switch to indicate whether meta info should be added. Only" +
                       " for MUTATIONS.");
    System.out.println("\t"+OPTION_OVERLAP_NAME+": When the parameter "+OPTION_OVERLAP_COLUMN_NAME+
                       " is used, the value of this parameter is used to fill in the column / feature when" +
                       " overlap occurs. Default value is: 'has overlap'"); 
    System.out.println("\t"+OPTION_ONE_BASED+": switch to indicate whether the annotation file is 1-based. ");
    System.out.println("\t"+OPTION_COLUMN_DELIMITER+": how are the columns in the annotation file seperated. Default is \\t");
    System.out.println("\t"+OPTION_HAS_HEADER+": switch to indicate whether the file has a header." +
                       " Header may only be 1 line long.");
    System.out.println("\t"+OPTION_ONLY_FIRST_OVERLAP+": switch to indicate that only the first found" +
                       " overlapping annotation region should be reported when multiple overlaps are found.");
  }

  /**
   * Names from annotation_column_names are joined with tabs and the trailing tab is cut. For
   * example, names gene and score give "Chr\tStart\tEnd\tgene\tscore". With no names, the overlap
   * column name follows End directly. Validation keeps this column count equal to the positions
   * used by parseLineToAnnotatedRegionString.
   */
  public String getAnnotationColumnsAsAnnotatedRegionHeader()
  {
    StringBuilder result = new StringBuilder("Chr\tStart\tEnd\t");
    if (this.annotation_column_names.size() == 0)
      {
        result.append(this.overlap_column_name);
        return result.toString();
      }

    for (String name : this.annotation_column_names)
      {
        result.append(name);
        result.append("\t");
      }
    return result.substring(0, result.length()-1);
  }

  public String parseLineToAnnotatedRegionString(String line) throws InvalidRegionException
  {
    StringBuilder result = new StringBuilder();

    // Strips trailing CR/LF characters so the last column carries no line ending.
    line=line.replaceAll("[\r\n]+$", "");
    // A limit of -1 keeps trailing empty columns, so a position that points at an empty last field
    // still resolves.
    String[] columns = line.split(this.column_delimiter, -1);
    try
      {
        result.append(columns[this.chr]);
        result.append("\t");
        // A 0-based start is shifted to 1-based, so "99" becomes 100. The end is copied unchanged.
        // A non-numeric start throws NumberFormatException, which this method does not catch.
        if (this.one_based) result.append(columns[this.start]);
        else result.append(Integer.parseInt(columns[this.start])+1);
        result.append("\t");
        result.append(columns[this.end]);
        result.append("\t");

        // With no positions, the fixed overlap_name value fills the single annotation column.
        if (this.annotation_column_positions.size() == 0)
          {
            result.append(this.overlap_name);
            result.append("\t");
          }
        else
            for (Integer position : this.annotation_column_positions)
            {
              result.append(columns[position]);
              result.append("\t");
            }
          
        // Cuts the final tab appended after the last column.
        return result.substring(0, result.length()-1);
      }
    catch (ArrayIndexOutOfBoundsException e)
      {
        // A line with too few columns for any configured index is reported on stderr and then
        // raised as InvalidRegionException carrying the line.
        System.err.println("Skipping line " + line);
        System.err.println(e.getMessage());
        throw new InvalidRegionException(line);
      }
  }

}
