package org.elvania.maf.util;

/*
  general Interface for logging. Used to write log to Logfile or print to Sysout or anything else.
 */
public interface ILogDevice {

  /*
    Use the log method to log a new line.
    The implementing class should take care of making sure the line is written.
   */
  public void log(String logLine);

}
