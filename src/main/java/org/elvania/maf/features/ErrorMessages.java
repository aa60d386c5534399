/*
 * Keeps the keys of common error messages and looks up their text in a properties file loaded by
 * the constructor. Callers pass one of these key constants to getMessage; an instance must be
 * built first, because the table is filled only then.
 */
package org.elvania.maf.features;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * Description: File contains error messages commonly used
 * 					throughout Meta-Analysis Framework
 * 
 */

public class ErrorMessages
{
    public static final String InputNotValid = "InputNotValid";
    /**
     * Has the same key as InputNotValid, so both constants return the same text.
     */
    public static final String InputFileNotValid = "InputNotValid";
    public static final String CannotMakeClassifierMode =
        "CannotMakeClassifierMode";
    public static final String CannotWriteOutput = "CannotWriteOutput";
    public static final String WritersInvalid = "WritersInvalid";
    public static final String CannotCloseOutput = "CannotCloseOutput";
    public static final String CannotWriteTrainingSet =
        "CannotWriteTrainingSet";
    public static final String CannotWriteTestSet = "CannotWriteTestSet";
    public static final String ConfigFileNotValid = "ConfigFileNotValid";
    public static final String CannotConnectToDatabase =
        "CannotConnectToDatabase"; 
    
    /**
     * Static, yet assigned by the constructor, so each new instance reloads and replaces the
     * table; getMessage throws a NullPointerException before any instance exists.
     */
    private static Properties error_messages;
    private static String error_messages_file = "error_messages.txt" ;
    
    public ErrorMessages(){
    	error_messages = new Properties();
    	try {
			// The relative name is resolved against the working directory; if loading fails, the
			// stack trace is printed and the table stays empty, so getMessage returns null.
			error_messages.load(new FileInputStream(error_messages_file)); 
		} catch (IOException e) {
			e.printStackTrace();
		}
    }
    public static String getMessage(String error_type){
    	return(error_messages.getProperty(error_type));
    }
}
