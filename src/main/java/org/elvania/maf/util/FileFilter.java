package org.elvania.maf.util;

import java.io.File;
import java.io.FilenameFilter;

/**
 * @description filters a directory for files containing a particular string
 */
public class FileFilter implements FilenameFilter {

    /*
     * Constructor
     */
    public FileFilter(String aFilterString) {
        filter_string = aFilterString;
    }
    /**
     * The field initializer runs before the constructor body, so the constructor's value replaces
     * this default.
     */
    String filter_string = "";

    @Override
    public boolean accept(File dir, String name) {
        // Case-sensitive substring match anywhere in the name. The directory is ignored, and an
        // empty filter accepts every name.
        return (name.indexOf(filter_string) >= 0);
    }
}
