/*
 * Models a structural variant as a region with a type code, an id, a size and a FeatureTable of
 * annotations. Each constructor rejects a type code that Definitions does not accept before it
 * stores any fields. toString writes the base region columns, then the type name, then the
 * features, and getHeader names them in the same order. The sequence and mutation-class queries
 * give fixed answers here: null sequences and false for every class test.
 */
package org.elvania.maf.region;

import java.text.ParseException;

import org.elvania.maf.feature.FeatureNotAvailableException;
import org.elvania.maf.feature.FeatureTable;
import org.elvania.maf.sequence.Sequence;
import org.elvania.maf.util.Definitions;

public class StructuralVariation extends BasicRegion implements AnnotatedRegionInterface {
    protected String id;
    protected FeatureTable features = new FeatureTable();
    protected int type;
    protected int size;

    public StructuralVariation(String chr, int start, int stop, int size, int type, String id)
            throws InvalidRegionException, InvalidRegionTypeException
    {
        super(chr, start, stop);
        // Validation comes after the superclass constructor, so invalid coordinates are reported
        // before an invalid type.
        if (!Definitions.isValidStructuralVariant(type)) {
            throw new InvalidRegionTypeException("Unknown StructuralVariant type: " + type);
        }
        this.size = size;
        this.type = type;
        this.id   = id;
    }

    public StructuralVariation(String chr, int start, int stop, int size, int genomeBuild, int type, String id)
            throws InvalidRegionException, InvalidRegionTypeException
    {
        super(chr, start, stop, genomeBuild);
        if (!Definitions.isValidStructuralVariant(type)) {
            throw new InvalidRegionTypeException("Unknown StructuralVariant type: " + type);
        }
        this.size = size;
        this.type = type;
        this.id   = id;
    }

    public StructuralVariation(String line, int type)
            throws InvalidRegionException, InvalidRegionTypeException
    {
        // Splits the line on single whitespace characters: token 0 becomes the chromosome with a
        // "chr" prefix, tokens 1 and 2 become start and stop, the size is stop minus start and the
        // id is "-1". For example, "3 100 250" gives chr3, 100 to 250, size 150. Consecutive
        // spaces produce empty tokens and shift the fields.
        this(
             "chr" + line.split("\\s")[0],
             Integer.parseInt(line.split("\\s")[1]),
             Integer.parseInt(line.split("\\s")[2]),
             Integer.parseInt(line.split("\\s")[2]) - Integer.parseInt(line.split("\\s")[1]),
             type,
             "-1");
    }

    public static StructuralVariation parseVCFLine(String line) throws ParseException {
        // Parsing is delegated to CNV, so the object returned is whatever CNV.parseVCFLine builds.
        return CNV.parseVCFLine(line);
    }

    public String getTypeAsString() {
        try {
            // When the conversion throws, the stack trace is printed and null is returned.
            return Definitions.svTypeAsString(type);
        } catch (InvalidRegionException e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    public int getType() {
        return type;
    }

    @Override
    public String toString() {
        // "NONE" is written when the type code cannot be turned into a name.
        String typeString = "NONE";
        try {
            typeString = Definitions.svTypeAsString(type);
        } catch (InvalidRegionTypeException e) {
            e.printStackTrace();
        }
        return super.toString() + "\t" + typeString + "\t" + features.toString();
    }

    @Override
    public String getHeader() {
        // The feature names follow the Type column, in the same order that toString writes the
        // feature values.
        return super.getHeader() + "\t" + "Type" + "\t" + features.getFeatureNames();
    }


    @Override
    public FeatureTable getFeatureTable() {
        return features;
    }

    public boolean isMisSense() throws FeatureNotAvailableException {
        return false;
    }

    public boolean isNonSense() throws FeatureNotAvailableException {
        return false;
    }

    public boolean isSynonymous() throws FeatureNotAvailableException {
        return false;   
    }

    public boolean isInDel() {
        return false;
    }

    @Override
    public Sequence getMutationSequence() {
        return null;
    }

    @Override
    public Sequence getReferenceSequence() {
        return null;
    }
}
