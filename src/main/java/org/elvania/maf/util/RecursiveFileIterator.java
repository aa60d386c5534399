package org.elvania.maf.util;

import java.io.File;
import java.io.FileFilter;
import java.util.Arrays;
import java.util.Iterator;

/**
 * A recursive file iterator will return the files in all the subdirectories (if any) of the starting file.
 * <b>Note:</b> this implementation
 * will <b>NOT</b> return directory - it will only return files!
 * The optional filter is applied in every subdirectory.
 *
 */
public class RecursiveFileIterator
  implements Iterator<File> {

  private final FlatIterator flatteningIterator;

  /**
   * @see java.util.Iterator#remove()
   */
  public void remove() {
  }


  public RecursiveFileIterator(File f, FileFilter filter) {
    // The root FileIterator yields files plus a nested FileIterator per directory. FlatIterator
    // descends into these, so only files come out, depth-first.
    flatteningIterator = new FlatIterator(new FileIterator(f, filter));
  }

  public RecursiveFileIterator(File f) {
    this(f, null);
  }

  /**
   * @see java.util.Iterator#hasNext()
   */
  public boolean hasNext() {
    return flatteningIterator.hasNext();
  }

  /**
   * @see java.util.Iterator#next()
   */
  public File next() {
    // Only File objects reach here, since every nested FileIterator is expanded first.
    return (File)flatteningIterator.next();
  }

  //FileIterator returns files, and a nested FileIterator for each directory.
  private static class FileIterator
    implements Iterator<Object> {

    private final Iterator<File> files;
    private final FileFilter filter;

    FileIterator(File file, FileFilter filter) {
      // f must be a readable directory. listFiles returns null otherwise, and asList then fails.
      // The filter also applies to directories, so a rejected directory is never entered.
      files = Arrays.asList(file.listFiles(filter)).iterator();
      this.filter = filter;
    }

    /**
     * @see java.util.Iterator#remove()
     */
    public void remove() {
    }

    /**
     * @see java.util.Iterator#next()
     */
    public Object next() {
      File file = files.next();
      if (file.isDirectory())
        return new FileIterator(file, filter);
      else
        return file;
    }

    /**
     * @see java.util.Iterator#hasNext()
     */
    public boolean hasNext() {
      return files.hasNext();
    }
  }
}
