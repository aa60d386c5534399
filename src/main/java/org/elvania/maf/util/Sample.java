/*
 * Reads tab-separated sample sheets into Sample objects. Each object holds a file path, family,
 * individual and parent IDs, sex and an integer phenotype. readSampleFile checks that the path
 * exists, skips lines starting with '#', and passes every other line to parseSampleInformation.
 * readSampleFiles joins several sheets in the order given. The static helpers turn a list of
 * samples into its files, or into one string of individual IDs separated by tabs.
 */
package org.elvania.maf.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.text.ParseException;
import java.util.Vector;

import org.apache.log4j.Logger;

public class Sample {
  private File file;
  private String family_ID;
  private String individual_ID;
  private String paternal_ID;
  private String maternal_ID;
  private String sex;
  private int phenotype;

  public static Logger logger = Logger.getLogger("Sample");

  public Sample(File file, String family_ID, String individual_ID, String paternal_ID, String maternal_ID, String sex, int phenotype)
  {
    this.file = file;
    this.family_ID = family_ID;
    this.individual_ID = individual_ID;
    this.paternal_ID = paternal_ID;
    this.maternal_ID = maternal_ID;
    this.sex = sex;
    this.phenotype = phenotype;
  }

  @Override
  public String toString()
  {
    String tab = "\t";
    // Every call repeats this header, which ends with a tab before the newline. Printing several
    // samples therefore prints one header per sample.
    String header = "FilePath" + tab + "FamilyID" + tab + "SampleID" + tab + "PaternalID" + tab + "MaternalID" + tab + "Sex" + tab + "Phenotype" + tab + "\n";
    return header +
           file + tab +
           family_ID + tab +
           individual_ID + tab +
           paternal_ID + tab +
           maternal_ID + tab +
           sex + tab +
           phenotype;
  }

  public static void main(String[] args)
  {
    try {
      // Only args[0] is read, as the path of a single sheet.
      for (Sample sample :
          readSampleFile(args[0])) {
        System.out.println(sample.toString());
      }
    } catch (IOException e) {
      logger.error("Sample: Main: IOException");
      e.printStackTrace();
    } catch (ParseException e) {
      logger.error("Sample: Main: ParseException");
      e.printStackTrace();
    }
  }

  public String getIndividual_ID()
  {
    return this.individual_ID;
  }

  public static Vector<Sample> readSampleFiles(String[] paths) throws IOException, ParseException
  {
    Vector<Sample> samples = new Vector<Sample>();
    for (int i = 0; i < paths.length; i++) {
      samples.addAll(Sample.readSampleFile(paths[i]));
    }
    return samples;
  }

  public static Vector<Sample> readSampleFile(String path) throws IOException, ParseException
  {
    File sampleFile = new File(path);
    if (!sampleFile.exists())
      throw new IOException("Could not open sample file: " + path);
    Vector<Sample> samples = new Vector<Sample>();
    FileReader       fileReader = new FileReader(sampleFile);
    BufferedReader   bufferedReader = new BufferedReader(fileReader);
    String fileline = null;
    while(null != (fileline = bufferedReader.readLine()))
    {
      // Only a leading '#' marks a line to skip. An empty line is still parsed, and it fails
      // there.
      if(!fileline.startsWith("#"))
      {
        samples.add(parseSampleInformation(fileline));
      }
    }
    bufferedReader.close();
    fileReader.close();
    return samples;
  }

  private static Sample parseSampleInformation(String line) throws ParseException {
    Sample sample = null;
    // Columns after the seventh are ignored. An empty line splits into a single field, so it
    // throws here.
    if(line.split("\t").length < 7)
    {
      throw new ParseException("Their should be minimal 7 columns.", 0);
    }
    else
    {
      String[] info = line.split("\t");
      File file = new File(info[0]);
      // The listed file has to be readable at the moment the sheet is parsed.
      if(!file.canRead())
        throw new ParseException("File does not exist or cannot be read: " + info[0], 0);
      // The seventh column must be an integer. Otherwise Integer.parseInt throws
      // NumberFormatException, which is not a ParseException.
      sample = new Sample(file, info[1], info[2], info[3], info[4], info[5], Integer.parseInt(info[6]));
      // Each parsed sample is also printed to standard output, with its header.
      System.out.println(sample);
    }
    return sample;
  }

  public static Vector<File> getFilesForSamples(Vector<Sample> samples)
  {
    Vector<File> files = new Vector<File>();
    for (Sample sample : samples) {
      files.add(sample.file);
    }
    return files;
  }

  public static String getSampleNamesForSamples(Vector<Sample> samples)
  {
    String sampleNames = "";
    for (Sample sample : samples) {
      sampleNames+=(sample.getIndividual_ID()+"\t");
    }
    if (sampleNames.isEmpty())
      return sampleNames;
    // Removes the trailing tab. For example, IDs "A" and "B" give "A", then a tab, then "B".
    return sampleNames.substring(0, sampleNames.length()-1);
  }
}
