package org.elvania.maf.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.channels.FileChannel;

public class FileFunctions
{
  /**
   * Appends a suffix to a filename, inserting it before the last '.' of the extension
   * Format: <name>.<ext> to <name><suffix>.<ext>
   *
   * @param fileName: the name of the file
   * @param suffix: a suffix to be appended to the name of the file
   * @return Name of the file minus the extension with the suffix added to it
   */
  public static String appendToFileName(final String fileName, final String suffix)
  {
    // The last dot is used, so "a.b.txt" with suffix "_x" gives "a.b_x.txt". A name without any
    // dot is returned unchanged and the suffix is dropped.
    int pos = fileName.lastIndexOf('.');
    return(pos < 0 ? fileName : fileName.substring(0, pos) + suffix + fileName.substring(pos));
  }

  /**
   * getFilenameFromPath
   *
   * @param pathName String containing the complete path of a file
   * @return String containing only the filename without path
   */
  public static String getFilenameFromPath(final String pathName)
  {
    // Splits on the platform separator only. Without a separator, lastIndexOf gives -1 and the
    // whole string is returned, e.g. "/data/x.bam" gives "x.bam" and "x.bam" stays "x.bam".
    int pos = pathName.lastIndexOf(File.separator);
    return(pathName.substring(pos + 1));
  }

  /**
   * Counterpart of getFilenameFromPath: returns the part of the path before the last separator.
   *
   * @param pathName String containing the complete path of a file
   * @return String containing only the path without the filename
   */
  public static String getPathFromFilename(final String pathName)
  {
    // The path must contain a separator. Otherwise substring(0, -1) throws
    // StringIndexOutOfBoundsException.
    return(pathName.substring(0, pathName.lastIndexOf(File.separator)));
  }

  /**
   * Prefixes a filename with a prefix, inserted after the last path separator
   * Format: <name>.<ext> to <prefix><name>.<ext>
   *
   * @param fileName: the name of the file
   * @param prefix: a prefix to be put before the name of the file
   * @return Name of the file with the prefix
   */
  public static String prefixToFileName(final String fileName, final String prefix)
  {
    // With no separator pos is -1, so the prefix goes at the very start: "x.bam" with "s_" gives
    // "s_x.bam".
    int pos = fileName.lastIndexOf(File.separator);
    return(fileName.substring(0, pos + 1) + prefix + fileName.substring(pos + 1));
  }

  /**
   * Changes the extension of a filename
   * Format: <name>.<ext> to <name>.<ext_new>
   *
   * @param fileName: the name of the file
   * @param newExtension: the new extension
   * @return Name of the file with the new extension
   */
  public static String changeExtension(final String fileName, final String newExtension)
  {
    int pos = fileName.lastIndexOf('.');
    // The dot is kept, so newExtension is given without one: "x.bam" with "bai" gives "x.bai". A
    // name without a dot is returned unchanged.
    return(pos < 0 ? fileName : fileName.substring(0, pos + 1) + newExtension);
  }

  /**
   * Overwrites dtFile. Failures are printed and then thrown to the caller.
   */
  public static void copyFile(final String srFile, final String dtFile) throws IOException
  {
    try
    {
      File f1 = new File(srFile);
      File f2 = new File(dtFile);
      InputStream in = new FileInputStream(f1);

      //For Overwrite the file.
      OutputStream out = new FileOutputStream(f2);

      //By the use of channels
      FileChannel inChannel = ((FileInputStream)in).getChannel();
      FileChannel outChannel = ((FileOutputStream)out).getChannel();
      // Copies from position 0 up to the source size read at this moment; one transfer may move
      // fewer bytes, so it is repeated from where the last one stopped.
      long size = inChannel.size(), done = 0;
      while (done < size)
        done += inChannel.transferTo(done, size - done, outChannel);

      in.close();
      out.close();
      outChannel.close();
      inChannel.close();
    }
    catch (IOException e)
    {
      System.out.println("Could not copy " + srFile + " to " + dtFile);
      e.printStackTrace();
      throw e;
    }
  }

}
