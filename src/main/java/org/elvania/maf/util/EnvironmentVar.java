/*
 * Holds one environment variable's name and value in two public, mutable fields.
 */
package org.elvania.maf.util;

/**
 * @description holds an ENVIRONMENT variable
 *
 */
class EnvironmentVar {

    public EnvironmentVar(String aName, String aValue) {
        fName = aName;
        fValue = aValue;
    }

    public String fName = null;
    public String fValue = null;
}
